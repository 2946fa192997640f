// Stand-in for the TT ad SDK's rewarded video: a placeholder shown full screen that "plays" for a while, then grants the slot's reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import adstandin.AdPlaceholder;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private boolean complete;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (activity == null || listener == null) return;
        RewardAdInteractionListener l = listener;
        Runnable played = () -> {
            complete = true;
            l.onVideoComplete();
            // The reward is always verified here with the slot's amount and name; the real SDK can
            // report it unverified with an error code.
            l.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
        };
        View ad = AdPlaceholder.view(activity, AdPlaceholder.title(slot.codeId), l::onAdVideoBarClick);
        AdPlaceholder.onShown(ad, () -> {
            l.onAdShow();
            AdPlaceholder.postDelayed(played, AdPlaceholder.PLAY_MS);
        });
        AdPlaceholder.dialog(activity, ad, () -> {
            AdPlaceholder.cancel(played);
            if (!complete) l.onSkippedVideo();
            l.onAdClose();
        });
    }
}
