/*
 * Loads one feed ad through the bytedance openadsdk, choosing between draw-feed and plain native
 * express loading from AdParam.isTemplateDraw. requestAD builds the AdSlot and hands the result to
 * a static NativeExpressAdListener. That listener stores the first ad back into this object
 * through a weak reference, wires its interaction callbacks to the AdLoadListener and starts
 * rendering. Success reaches the listener only when rendering succeeds; destroy releases the
 * stored ad and clears the field.
 */
package com.eldatix.adlib.ad.impl.feed;

import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.eldatix.adlib.ad.model.AdParam;

import java.lang.ref.WeakReference;
import java.util.List;

public class TTFeedImpl implements AdInterface<TTNativeExpressAd> {

    public TTNativeExpressAd mTTNativeExpressAd;

    @Override
    public void destroy() {
        if (mTTNativeExpressAd != null) {
            mTTNativeExpressAd.destroy();
            mTTNativeExpressAd = null;
        }
    }

    @Override
    public void requestAD(@NonNull AdParam adParam, @NonNull final AdLoadListener listener) {
        if (TTAdSdk.getAdManager() != null) {
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(adParam.getContext());
            // For a draw feed the slot height is AdParam's height; otherwise 0 is passed. For
            // example, width 360 and height 640 give 360x640 for draw and 360x0 for native
            // express.
            boolean isDivide = adParam.isTemplateDraw();
            int height = 0;
            if (isDivide) {
                height = adParam.getHeight();
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adParam.getAdCodeId())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(adParam.getWidth(), height)
                    .setImageAcceptedSize(640, 320)
                    .build();
            if (isDivide) {
                mTTAdNative.loadExpressDrawFeedAd(adSlot, new NativeExpressAdListener(listener, this));
            } else {
                mTTAdNative.loadNativeExpressAd(adSlot, new NativeExpressAdListener(listener, this));
            }
        } else {
            // If the ad manager is missing, nothing is requested and the listener gets code "-1"
            // immediately.
            listener.loadAdError("-1", "TT sdk not init.");
        }
    }

    @Override
    public TTNativeExpressAd getAdEntity() {
        return mTTNativeExpressAd;
    }

    /**
     * Static and holding the owner only weakly, so the pending SDK callback does not keep the
     * TTFeedImpl reachable; the private constructor leaves creation to requestAD.
     */
    public static class NativeExpressAdListener implements TTAdNative.NativeExpressAdListener {
        public WeakReference<TTFeedImpl> weakReference;
        public AdLoadListener adLoadListener;

        private NativeExpressAdListener(AdLoadListener adLoadListener, TTFeedImpl acrossBaseAd) {
            this.adLoadListener = adLoadListener;
            weakReference = new WeakReference<>(acrossBaseAd);
        }

        @Override
        public void onError(int code, String msg) {
            if (adLoadListener != null) {
                adLoadListener.loadAdError(String.valueOf(code), msg);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads == null || ads.size() == 0) {
                if (adLoadListener != null) {
                    adLoadListener.loadAdError("-1", "TTFeedImpl TTNativeExpressAd list is null.");
                }
            } else {
                TTNativeExpressAd ad = ads.get(0);
                // If the owning TTFeedImpl has been collected, the ad is still rendered and
                // reported, but nothing keeps it for destroy() or getAdEntity.
                if (weakReference.get() != null) {
                    weakReference.get().mTTNativeExpressAd = ad;
                }
                // The interaction listener is set before render() below so the render result
                // callbacks reach the AdLoadListener; loadAdSuccess receives the rendered View,
                // not the ad object.
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdShow(View view, int type) {
                        if (adLoadListener != null) {
                            adLoadListener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adLoadListener != null) {
                            adLoadListener.onAdClick();
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float w, float h) {
                        if (adLoadListener != null) {
                            adLoadListener.loadAdSuccess(view);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (adLoadListener != null) {
                            // Unlike onError, a render failure reports code "-1" with the SDK
                            // message appended, and the SDK's own code is dropped.
                            adLoadListener.loadAdError("-1", "TTFeedImpl render failed. message=" + msg);
                        }
                    }
                });
                ad.render();
            }
        }
    }


}
