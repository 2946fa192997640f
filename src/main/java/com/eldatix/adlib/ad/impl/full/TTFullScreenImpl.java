/*
 * Requests a full-screen video ad from the TT SDK and reports the outcome through AdLoadListener.
 * requestAD checks that the SDK manager exists and builds an AdSlot whose orientation follows
 * AdParam.isVertical. When the ad loads, fullScreenVideoAdLoad attaches the interaction listener
 * and stores the ad for getAdEntity. Success is reported only from the cached callback that
 * receives the ad, so the caller learns of it only once the video is cached.
 */
package com.eldatix.adlib.ad.impl.full;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.eldatix.adlib.ad.model.AdParam;

public class TTFullScreenImpl implements AdInterface<TTFullScreenVideoAd>{

    /**
     * Set only after its interaction listener is attached; stays null on a failed or null load and
     * after destroy.
     */
    public TTFullScreenVideoAd mTTFullScreenVideoAd;

    /**
     * Wires playback events to the listener and then stores the ad, so an ad reached through
     * getAdEntity always has its callbacks attached.
     */
    private void fullScreenVideoAdLoad(TTFullScreenVideoAd ad, AdLoadListener listener) {
        if (ad == null){
            // A null ad counts as a load error with code -1, and the field keeps its previous
            // value.
            listener.loadAdError("-1", "TTFullScreenVideoAd is null.");
            return;
        }
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdClose() {
                listener.onAdDismiss();
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete();
            }

            @Override
            public void onSkippedVideo() {
                // Skipping reaches the listener as onAdSkip, separate from onAdDismiss, which
                // follows on close.
                listener.onAdSkip();
            }
        });
        mTTFullScreenVideoAd = ad;
    }

    @Override
    public void destroy() {
        if (mTTFullScreenVideoAd != null){
            // Only the reference is dropped here; no SDK release method is called on the video ad.
            mTTFullScreenVideoAd = null;
        }
    }

    @Override
    public void requestAD(@NonNull AdParam adParam, @NonNull AdLoadListener listener) {
        // If the SDK manager is missing, the request fails at once with code -1 and no slot is
        // built.
        if (TTAdSdk.getAdManager() != null) {

            TTAdNative ttAdNative = TTAdSdk.getAdManager()
                    .createAdNative(adParam.getContext());
            int orientation;
            if (adParam.isVertical()){
                orientation = TTAdConstant.VERTICAL;
            }else {
                orientation = TTAdConstant.HORIZONTAL;
            }
            // The express size is fixed at 500 by 500 whatever AdParam holds; only the code id and
            // orientation come from the parameters.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adParam.getAdCodeId())
                    .setExpressViewAcceptedSize(500, 500)
                    .setSupportDeepLink(true)
                    .setOrientation(orientation)
                    .build();
            ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    // The SDK error code becomes a string, and the message is passed through
                    // unchanged.
                    listener.loadAdError(String.valueOf(code), message);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    fullScreenVideoAdLoad(ad, listener);
                }

                // This overload without the ad does nothing; success is reported only by the
                // overload below.
                @Override
                public void onFullScreenVideoCached() {
                    //已缓存onFullScreenVideoAdLoad返回后
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                    //已缓存onFullScreenVideoAdLoad返回前就已经缓存好了
                    listener.loadAdSuccess(null);
                }
            });
        }else {
            listener.loadAdError("-1", "TT sdk not init.");
        }
    }

    @Override
    public TTFullScreenVideoAd getAdEntity() {
        return mTTFullScreenVideoAd;
    }
}
