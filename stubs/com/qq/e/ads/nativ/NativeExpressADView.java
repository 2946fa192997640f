// Stand-in for the GDT ad SDK's express ad view: render fills it with a placeholder and a close mark.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import adstandin.AdPlaceholder;

public class NativeExpressADView extends FrameLayout {
    private final String codeId;
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String codeId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.codeId = codeId;
        this.listener = listener;
    }

    public void render() {
        removeAllViews();
        addView(AdPlaceholder.withCorner(
                AdPlaceholder.view(getContext(), AdPlaceholder.title(codeId), () -> {
                    if (listener != null) listener.onADClicked(this);
                }),
                AdPlaceholder.button(getContext(), "×", () -> {
                    if (listener != null) listener.onADClosed(this);
                })));
        AdPlaceholder.onShown(this, () -> {
            if (listener != null) listener.onADExposure(this);
        });
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onRenderSuccess(this);
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
