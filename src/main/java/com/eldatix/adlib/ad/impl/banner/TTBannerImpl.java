/*
 * Loads one express banner through the bytedance openadsdk and reports it to an AdLoadListener.
 * requestAD checks that the SDK ad manager exists, builds an AdSlot sized from AdParam and asks
 * for a banner. The load callback takes the first ad, sets its slide interval, wires listeners
 * through registerInteractionListener, stores it in mTTNativeExpressAd and starts rendering.
 * Success is reported only when rendering finishes, and it carries the rendered View rather than
 * the ad object that getAdEntity returns.
 */
package com.eldatix.adlib.ad.impl.banner;

import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.eldatix.adlib.ad.model.AdParam;

import java.util.List;

public class TTBannerImpl implements AdInterface<TTNativeExpressAd> {

    public TTNativeExpressAd mTTNativeExpressAd;

    /**
     * Routes the ad's click, show and render callbacks to the listener, and hooks the dislike
     * dialog only when an Activity is available; a null ad is ignored, and every listener call is
     * guarded against a null listener.
     */
    private void registerInteractionListener(AdParam adParam, final TTNativeExpressAd nativeExpressAd,
                                             final AdLoadListener listener) {
        if (nativeExpressAd == null) {
            return;
        }
        nativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (listener != null) {
                    // The SDK's message and code are not forwarded here; the listener gets code
                    // "-1" with a fixed text.
                    listener.loadAdError("-1", "TTBannerImpl render failed.");
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (listener != null) {
                    listener.loadAdSuccess(view);
                }
            }
        });
        // The dislike callback needs an Activity, so without one the ad keeps only the interaction
        // listener registered above.
        if (adParam.getActivity() == null) {
            return;
        }
        nativeExpressAd.setDislikeCallback(adParam.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (listener != null) {
                    listener.onAdDismiss();
                }
                // Choosing a dislike reason reports a dismiss and also destroys the ad object;
                // cancelling the dialog only reports a dismiss.
                nativeExpressAd.destroy();
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
    }


    @Override
    public void destroy() {
        if (mTTNativeExpressAd != null) {
            mTTNativeExpressAd.destroy();
            mTTNativeExpressAd = null;
        }
    }

    @Override
    public void requestAD(@NonNull final AdParam adParam, @NonNull final AdLoadListener listener) {
        // Without an ad manager no request is made and the listener gets error "-1" straight away.
        if (TTAdSdk.getAdManager() != null) {
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(adParam.getContext());
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adParam.getAdCodeId())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(adParam.getWidth(), adParam.getHeight())
                    .setImageAcceptedSize(640, 320)
                    .build();

            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String msg) {
                    listener.loadAdError(String.valueOf(code), msg);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // A null or empty result is turned into a load error with code "-1".
                    if (list == null || list.size() == 0) {
                        listener.loadAdError("-1", "TTBannerImpl TTNativeExpressAd list is null.");
                        return;
                    }
                    TTNativeExpressAd ad = list.get(0);
                    // 30 * 1000 = 30000 ms, so 30 seconds between banner slides.
                    int interval = 30 * 1000;
                    ad.setSlideIntervalTime(interval);
                    // Listeners are registered before render() so the render success or failure
                    // callback reaches the listener; the ad is stored before rendering so
                    // destroy() can release it while rendering is still pending.
                    registerInteractionListener(adParam, ad, listener);
                    mTTNativeExpressAd = ad;
                    //调用render开始渲染广告
                    ad.render();
                }
            });
        } else {
            listener.loadAdError("-1", "TT sdk not init.");
        }
    }

    @Override
    public TTNativeExpressAd getAdEntity() {
        return mTTNativeExpressAd;
    }
}
