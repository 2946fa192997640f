// Stand-in for the TT ad SDK's express (SDK-drawn) ad: render gives a placeholder view; interstitials show it in a dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import adstandin.AdPlaceholder;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private View view;
    private Dialog dialog;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored here; the real SDK uses it for its own dislike dialog, while this
     * stub reports the close mark as an immediate selection.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    /**
     * Ignored in this stub; the real carousel banner rotates its creatives at this interval.
     */
    public void setSlideIntervalTime(int ms) {
    }

    public void render() {
        View ad = AdPlaceholder.view(context, AdPlaceholder.title(slot.codeId), () -> {
            if (listener != null) listener.onAdClicked(view, 0);
        });
        // The close mark is the dislike button; it shows only where a dislike callback is set.
        view = dislike == null ? ad : AdPlaceholder.withCorner(ad, AdPlaceholder.button(context, "×", () -> {
            dislike.onShow();
            dislike.onSelected(0, "close", false);
        }));
        View shown = view;
        AdPlaceholder.onShown(shown, () -> {
            if (listener != null && view == shown) listener.onAdShow(shown, 0);
        });
        AdPlaceholder.post(() -> {
            if (listener != null && view == shown) {
                listener.onRenderSuccess(shown, slot.expressWidth, slot.expressHeight);
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        if (view == null || dialog != null) return;
        dialog = AdPlaceholder.dialog(activity, view, () -> {
            if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        });
    }

    public void destroy() {
        listener = null;
        view = null;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
