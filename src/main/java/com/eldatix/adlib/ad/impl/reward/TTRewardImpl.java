/*
 * Loads a reward video through the TT open ad SDK, shows it as soon as it is cached, and forwards
 * playback events to an AdLoadListener. requestAD first checks that the SDK manager exists, then
 * builds an AdSlot from AdParam plus fixed size, reward and extra settings, and starts the load.
 * The load callback stores the ad in mTTRewardVideoAd and attaches the interaction listener. The
 * cached callback shows that stored ad, clears the field and then reports success, so getAdEntity
 * returns the ad only between load and cache.
 */
package com.eldatix.adlib.ad.impl.reward;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.eldatix.adlib.ad.model.AdParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 穿山甲广告
 */
public class TTRewardImpl implements AdInterface<TTRewardVideoAd> {

    public TTRewardVideoAd mTTRewardVideoAd;

    /**
     * Returns without registering when the ad is null; otherwise it maps each SDK interaction
     * callback onto the listener, checking the listener for null each time.
     */
    private void registerInteractionListener(TTRewardVideoAd rewardVideoAd, AdLoadListener listener) {

        if (rewardVideoAd == null) {
            return;
        }
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {

                if (listener != null) {

                    listener.onAdShow();
                }
            }

            @Override
            public void onAdVideoBarClick() {

                if (listener != null) {

                    listener.onAdClick();
                }
            }

            @Override
            public void onAdClose() {

                if (listener != null) {

                    listener.onAdDismiss();
                }
            }

            @Override
            public void onVideoComplete() {

                if (listener != null) {

                    listener.onVideoComplete();
                }
            }

            @Override
            public void onVideoError() {

                if (listener != null) {

                    // A playback failure is reported through loadAdError with the fixed code "-1",
                    // so the listener sees it the same way as a failed load.
                    listener.loadAdError("-1", "TT reward video load failed.");
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                       int errorCode, String errorMsg) {

                // Only verified rewards reach the listener, and the map carries the name and
                // amount under the keys rewardName and rewardAmount. The SDK's error code and
                // message are not forwarded.
                if (rewardVerify && listener != null) {

                    Map<String, Object> map = new HashMap<>();
                    map.put("rewardName", rewardName);
                    map.put("rewardAmount", rewardAmount);
                    listener.onReward(map);
                }
            }

            @Override
            public void onSkippedVideo() {

                if (listener != null) {

                    listener.onAdSkip();
                }
            }
        });
    }

    @Override
    public void requestAD(@NonNull AdParam param, @NonNull AdLoadListener listener) {

        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        if (ttAdManager != null) {

            TTAdNative ttAdNative = ttAdManager.createAdNative(param.getContext());

            int orientation = TTAdConstant.VERTICAL;
            // Orientation defaults to vertical and switches to horizontal only when AdParam
            // reports the ad as not vertical.
            if (param.isVertical() == false) { // 横向

                orientation = TTAdConstant.HORIZONTAL;

            }

            // Only the code id and orientation come from AdParam. Image size, express view size,
            // reward name and amount, and media extra are fixed.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(param.getAdCodeId())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(500, 500)//期望模板广告view的size,单位dp
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)  //奖励的数量
                    .setMediaExtra("media_extra")
                    .setOrientation(orientation)
                    .build();

            ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

                @Override
                public void onError(int i, String s) {

                    listener.loadAdError(String.valueOf(i), s);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                    // The ad is kept in the field so that the cached callback can show it, and its
                    // interactions are wired here, before it is shown.
                    mTTRewardVideoAd = ad;
                    registerInteractionListener(ad, listener);
                }

                // Left empty; showing happens only in the overload that receives the ad.
                @Override
                public void onRewardVideoCached() {

                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {

                    // Because the stored ad is cleared after showing, it is shown at most once per
                    // load even if this callback runs again. Success is still reported each time
                    // it runs.
                    if (mTTRewardVideoAd != null) {
                        mTTRewardVideoAd.showRewardVideoAd(param.getActivity());
                        mTTRewardVideoAd = null;
                    }

                    listener.loadAdSuccess(null);
                }
            });
        } else {

            // When getAdManager returns null, no request is made and the failure is reported at
            // once with code -1.
            listener.loadAdError("-1", "TT sdk not init.");
        }
    }

    @Override
    public TTRewardVideoAd getAdEntity() {
        return mTTRewardVideoAd;
    }
}
