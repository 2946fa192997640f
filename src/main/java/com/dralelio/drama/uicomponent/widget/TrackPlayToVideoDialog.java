/*
 * Asks the user to confirm leaving audio playback for video and reports the choice to a
 * caller-supplied callback. Callers pass the callback to showDialog, which stores it before
 * show(); the first show runs onCreate, which inflates the layout, wires both buttons and sizes
 * the window. Confirming cancels the play notification, pauses the track, posts a HIDE
 * floating-window event, dismisses, then calls toIntent; closing dismisses and calls cancel.
 */
package com.dralelio.drama.uicomponent.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dralelio.drama.R;
import com.dralelio.drama.business.ximalaya.notification.XMLYPlayNotification;
import com.dralelio.drama.common.annotation.FloatingUpdateType;
import com.dralelio.drama.common.event.FloatingWindowEvent;
import com.dralelio.ximalaya.XimalayaManager;

import org.greenrobot.eventbus.EventBus;

public class TrackPlayToVideoDialog extends Dialog {

    public TrackPlayToVideoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_track_or_video);
        initView();
        initDialog();
    }

    private void initView() {
        TextView tvClose = findViewById(R.id.tv_close);
        TextView tvConfirm = findViewById(R.id.tv_confirm);

        // The callback is checked for null because the field is public and show() can be called
        // directly without showDialog.
        tvClose.setOnClickListener(v -> {
            dismiss();
            if (null != callBack) {
                callBack.cancel();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The audio is stopped and the floating window hidden before dismissing and calling
        // toIntent, so the callback runs with playback already paused.
        tvConfirm.setOnClickListener(v -> {
            // Stop audio playback before switching to video
            XMLYPlayNotification.get().cancelNotification();
            XimalayaManager.get().pauseTrack();
            EventBus.getDefault().post(new FloatingWindowEvent(FloatingUpdateType.HIDE));
            dismiss();
            if (null != callBack) {
                callBack.toIntent();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void initDialog() {
        Window window = getWindow();
        if (null == window) {
            return;
        }
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 70% of the screen width, truncated to int; for example, a 1080px screen gives
        // 756px.
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.7);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only the two buttons close the dialog by choice, since touching outside it does nothing.
        setCanceledOnTouchOutside(false);
    }

    public TrackPlayToVideoDialogCallBack callBack;

    public void showDialog(TrackPlayToVideoDialogCallBack callBack) {
        this.callBack = callBack;
        show();
    }

    /**
     * Implementers only have to supply toIntent, because cancel defaults to doing nothing.
     */
    public interface TrackPlayToVideoDialogCallBack {
        default void cancel() {
        }

        void toIntent();
    }
}
