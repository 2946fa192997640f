// Stand-in for the WindAd ad SDK's rewarded video: a placeholder shown full screen that "plays" for a while; closing reports whether it was watched.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.view.View;

import com.sigmob.windad.WindAdError;

import java.util.Map;

import adstandin.AdPlaceholder;

public class WindRewardedVideoAd {
    private final String placementId;
    private WindRewardedVideoAdListener listener;
    private boolean ready, complete;

    public WindRewardedVideoAd(Activity activity, WindRewardAdRequest request) {
        placementId = request.placementId;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.post(() -> {
            if (listener == null) return;
            // Loading fails here only when AdPlaceholder.noCode holds for the placement id, and
            // onVideoAdPlayError is never called, whereas the SDK can also fail to load or play.
            if (AdPlaceholder.noCode(placementId)) {
                listener.onVideoAdLoadError(new WindAdError(600100, "placement id is empty"), placementId);
                return;
            }
            ready = true;
            listener.onVideoAdPreLoadSuccess(placementId);
            listener.onVideoAdLoadSuccess(placementId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, Map<String, String> options) {
        if (!ready || listener == null) return;
        ready = false;
        WindRewardedVideoAdListener l = listener;
        Runnable played = () -> {
            complete = true;
            l.onVideoAdPlayEnd(placementId);
        };
        View ad = AdPlaceholder.view(activity, AdPlaceholder.title(placementId), () -> l.onVideoAdClicked(placementId));
        AdPlaceholder.onShown(ad, () -> {
            l.onVideoAdPlayStart(placementId);
            AdPlaceholder.postDelayed(played, AdPlaceholder.PLAY_MS);
        });
        AdPlaceholder.dialog(activity, ad, () -> {
            AdPlaceholder.cancel(played);
            l.onVideoAdClosed(new WindRewardInfo(complete), placementId);
        });
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
