// Stand-in for the GDT ad SDK's rewarded video: a placeholder shown full screen that "plays" for a while, then grants the reward.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qq.e.comm.util.AdError;

import java.util.Collections;

import adstandin.AdPlaceholder;

public class RewardVideoAD {
    private final Context context;
    private final String codeId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String codeId, RewardVideoADListener listener) {
        this.context = context;
        this.codeId = codeId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.post(() -> {
            // Loading fails here only when AdPlaceholder.noCode holds for the code id, unlike the
            // GDT SDK, which can also fail when it has no ad to fill.
            if (AdPlaceholder.noCode(codeId)) {
                listener.onError(AdError.noCode());
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /** Needs the activity it was loaded for; each loaded ad shows once. */
    public void showAD() {
        if (!loaded || !(context instanceof Activity)) {
            listener.onError(new AdError(4014, "ad not loaded or no activity"));
            return;
        }
        loaded = false;
        Runnable played = () -> {
            listener.onVideoComplete();
            listener.onReward(Collections.singletonMap("transId", codeId + ":" + System.currentTimeMillis()));
        };
        View ad = AdPlaceholder.view(context, AdPlaceholder.title(codeId), listener::onADClick);
        AdPlaceholder.onShown(ad, () -> {
            listener.onADShow();
            listener.onADExpose();
            AdPlaceholder.postDelayed(played, AdPlaceholder.PLAY_MS);
        });
        AdPlaceholder.dialog((Activity) context, ad, () -> {
            AdPlaceholder.cancel(played);
            listener.onADClose();
        });
    }
}
