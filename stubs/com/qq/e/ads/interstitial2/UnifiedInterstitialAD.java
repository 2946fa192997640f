// Stand-in for the GDT ad SDK's interstitial: show puts a placeholder in a dialog over the activity.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.qq.e.comm.util.AdError;

import adstandin.AdPlaceholder;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String codeId;
    private UnifiedInterstitialADListener listener;
    private boolean loaded, shown;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String codeId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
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
            loaded = true;
            listener.onADReceive();
            // Unlike the GDT SDK with a video ad, this stub never calls onVideoCached.
            if (listener != null) listener.onRenderSuccess();
        });
    }

    /**
     * The GDT SDK loads a full-screen video interstitial here; this stub loads the same dialog
     * placeholder as loadAD.
     */
    public void loadFullScreenAD() {
        loadAD();
    }

    public boolean isValid() {
        return loaded && !shown && listener != null;
    }

    public void show() {
        if (!isValid()) return;
        shown = true;
        UnifiedInterstitialADListener l = listener;
        View ad = AdPlaceholder.view(activity, AdPlaceholder.title(codeId), l::onADClicked);
        AdPlaceholder.onShown(ad, l::onADExposure);
        dialog = AdPlaceholder.dialog(activity, ad, () -> {
            dialog = null;
            l.onADClosed();
        });
        l.onADOpened();
    }

    public void close() {
        if (dialog != null) dialog.dismiss();
    }

    public void destroy() {
        listener = null;
    }
}
