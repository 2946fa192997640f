// Stand-in for the GDT ad SDK's splash ad: a placeholder with a Skip button in the container, dismissed by skip or after a countdown.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adstandin.AdPlaceholder;

public class SplashAD {
    private final Activity activity;
    private final String codeId;
    private final SplashADListener listener;
    private boolean over;

    /**
     * fetchDelay is ignored here; the GDT SDK takes it as the timeout for fetching the ad.
     */
    public SplashAD(Activity activity, String codeId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.codeId = codeId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        AdPlaceholder.post(() -> {
            if (AdPlaceholder.noCode(codeId)) {
                listener.onNoAD(AdError.noCode());
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            Runnable end = () -> {
                if (!over) {
                    over = true;
                    listener.onADDismissed();
                }
            };
            View ad = AdPlaceholder.view(activity, AdPlaceholder.title(codeId), listener::onADClicked);
            View view = AdPlaceholder.withCorner(ad, AdPlaceholder.button(activity, "Skip", () -> {
                AdPlaceholder.cancel(end);
                end.run();
            }));
            AdPlaceholder.onShown(view, () -> {
                listener.onADPresent();
                listener.onADExposure();
                // This stub never calls onADTick, while the SDK calls it with the time the
                // countdown has left.
                AdPlaceholder.postDelayed(end, AdPlaceholder.SPLASH_MS);
            });
            container.removeAllViews();
            container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        });
    }
}
