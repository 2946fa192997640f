/*
 * A plain Dialog that asks whether to keep playing on the current network. initDialog must run
 * once before showDialog, because it sets the content and the button handlers. showDialog stores
 * the callback and shows the dialog, and each button dismisses it and then calls play or cancel.
 */
package com.dralelio.drama.uicomponent.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dralelio.drama.R;

/**
 * Asks before playing over mobile data: play goes on, cancel leaves the choice to the caller.
 */
public class PlayNetStatusDialog extends Dialog {

    public interface PlayNetStatusDialogCallBack {
        void play();

        void cancel();
    }

    public PlayNetStatusDialogCallBack callBack;

    public PlayNetStatusDialog(@NonNull Context context) {
        super(context);
    }

    public void initDialog() {
        // requestWindowFeature has to come before setContentView, and the platform enforces this
        // order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_play_net_status);
        // Back presses and outside taps don't close it, so it closes only through the two buttons
        // or through code that calls dismiss.
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        findViewById(R.id.net_status_play).setOnClickListener(this::onPlay);
        findViewById(R.id.net_status_cancel).setOnClickListener(this::onCancel);
    }

    public void showDialog(PlayNetStatusDialogCallBack callBack) {
        // Each showing replaces the previous callback. A null callback is allowed, and then the
        // buttons only close the dialog.
        this.callBack = callBack;
        show();
    }

    private void onPlay(View v) {
        dismiss();
        if (callBack != null) {
            callBack.play();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCancel(View v) {
        dismiss();
        if (callBack != null) {
            callBack.cancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
