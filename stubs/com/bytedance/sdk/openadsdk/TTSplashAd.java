// Stand-in for the TT ad SDK's splash ad: a placeholder with a Skip button that ends itself after a countdown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adstandin.AdPlaceholder;

public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;
    private boolean over;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context, AdSlot slot) {
        View ad = AdPlaceholder.view(context, AdPlaceholder.title(slot.codeId), () -> {
            if (listener != null) listener.onAdClicked(getSplashView(), 0);
        });
        Runnable timeOver = () -> end(false);
        view = AdPlaceholder.withCorner(ad, AdPlaceholder.button(context, "Skip", () -> {
            AdPlaceholder.cancel(timeOver);
            end(true);
        }));
        AdPlaceholder.onShown(view, () -> {
            if (listener != null) listener.onAdShow(view, 0);
            AdPlaceholder.postDelayed(timeOver, AdPlaceholder.SPLASH_MS);
        });
    }

    private void end(boolean skipped) {
        if (over || listener == null) return;
        over = true;
        if (skipped) listener.onAdSkip();
        else listener.onAdTimeOver();
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return view;
    }
}
