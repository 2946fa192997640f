/*
 * Loads a TT interaction express ad, renders it and shows it over the activity once rendering
 * succeeds. requestAD builds an AdSlot for one ad sized from AdParam width and height. It stores
 * the first ad returned in nativeExpressAd and passes it to setExpressInteractionAd, which
 * attaches interaction and dislike callbacks and then starts rendering. Success is reported only
 * from onRenderSuccess, together with the rendered view. A dismissal or a dislike choice releases
 * the ad through destroy.
 */
package com.eldatix.adlib.ad.impl.insert;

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

import org.jetbrains.annotations.NotNull;

public class TTInsertImpl implements AdInterface{

    /**
     * Holds the ad between loading and rendering; the render call and onRenderSuccess read this
     * field rather than the method argument.
     */
    public TTNativeExpressAd nativeExpressAd;

    /**
     * 设置广告的互动监听回调
     *
     * @param ad 广告对象
     */
    private void setExpressInteractionAd(TTNativeExpressAd ad, AdParam param, AdLoadListener listener){
        // With no ad or no activity, no callbacks are set and render is never called, so the
        // listener gets no result.
        if (ad == null || param.getActivity() == null){
            return;
        }
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (listener != null){
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (listener != null){
                    listener.onAdShow();
                }
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                if (listener != null){
                    // The SDK's int code becomes the error code string, and its text becomes the
                    // message.
                    listener.loadAdError(String.valueOf(i), s);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Example: if the activity is finishing when rendering completes, nothing is shown
                // and error -1 is reported instead of success.
                if (nativeExpressAd != null && param.getActivity() != null && ! param.getActivity().isFinishing()){
                    nativeExpressAd.showInteractionExpressAd(param.getActivity());
                    if (listener != null){
                        listener.loadAdSuccess(view);
                    }
                }else {
                    if (listener != null){
                        listener.loadAdError("-1", "Can`t show insert screen ad.");
                    }
                }
            }

            @Override
            public void onAdDismiss() {
                if (listener != null){
                    listener.onAdDismiss();
                }
                // Releasing the ad after notifying clears nativeExpressAd, so a later request
                // starts from an empty field.
                destroy();
            }
        });

        //dislike设置
        ad.setDislikeCallback(param.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Any dislike choice releases the ad at once, whatever position or value was
                // picked; cancel and show are ignored.
                destroy();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });

        //调用render方法后，等待解析成功的回调，
        nativeExpressAd.render();
    }

    @Override
    public void destroy() {
        if (nativeExpressAd != null){
            // The SDK object is destroyed before the reference is cleared; a second call finds
            // null and does nothing.
            nativeExpressAd.destroy();
            nativeExpressAd = null;
        }
    }

    @Override
    public void requestAD(@NonNull @NotNull AdParam param, @NonNull @NotNull AdLoadListener listener) {
        // If the SDK manager is missing, the request fails immediately with code -1.
        if (TTAdSdk.getAdManager() != null) {
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(param.getContext());
            // Requests exactly one ad, whose accepted image size comes from AdParam width and
            // height.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(param.getAdCodeId())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize(param.getWidth(), param.getHeight())
                    .build();
            ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    listener.loadAdError(String.valueOf(code), message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // Only the first element is used; a null or empty list is reported as error
                    // -1.
                    if (list != null && list.size() > 0){
                        nativeExpressAd = list.get(0);
                        setExpressInteractionAd(nativeExpressAd, param, listener);
                    }else {
                        listener.loadAdError("-1", "insert screen ad is null.");
                    }
                }
            });
        }else {
            listener.loadAdError("-1", "TT sdk not init.");
        }
    }
}
