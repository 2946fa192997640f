// Stand-in for the GDT ad SDK's banner: the view itself holds a placeholder with a close mark.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import adstandin.AdPlaceholder;

public class UnifiedBannerView extends FrameLayout {
    private final String codeId;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String codeId, UnifiedBannerADListener listener) {
        super(activity);
        this.codeId = codeId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.post(() -> {
            if (listener == null) return;
            if (AdPlaceholder.noCode(codeId)) {
                listener.onNoAD(AdError.noCode());
                return;
            }
            removeAllViews();
            addView(AdPlaceholder.withCorner(
                    AdPlaceholder.view(getContext(), AdPlaceholder.title(codeId), () -> {
                        if (listener != null) listener.onADClicked();
                    }),
                    AdPlaceholder.button(getContext(), "×", () -> {
                        if (listener != null) listener.onADClosed();
                    })));
            AdPlaceholder.onShown(this, () -> {
                if (listener != null) listener.onADExposure();
            });
            listener.onADReceive();
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
