/*
 * Shows a full-width dialog pinned to the bottom edge, with two choice buttons and a cancel
 * button. The choice goes to the DtatListener given to the constructor, which setDtatListener can
 * replace later. Each button dismisses the dialog first, then calls the listener where one
 * applies, then reports the click to the analytics helper.
 */
package com.dralelio.drama.uicomponent.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dralelio.drama.R;

/**
 * 选择拍照或相册的Dialog
 */
public class CameraDialog extends Dialog {

    public Context context;
    public DtatListener listener;
    public TextView camera_tv1, camera_tv2, cancel;

    public CameraDialog(Context context ,DtatListener listener) {
        super(context, R.style.CameraDialog);
        this.context = context;
        this.listener = listener;
        Window win = this.getWindow();
        // Zero decor padding together with MATCH_PARENT width lets the content reach both screen
        // edges, and BOTTOM gravity keeps it at the bottom.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        win.setAttributes(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_camera);
        camera_tv1 =  findViewById(R.id.camera_tv1);
        camera_tv2 =  findViewById(R.id.camera_tv2);
        cancel =  findViewById(R.id.cancel);
        camera_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // There is no null check, so the listener must be set before the user taps;
                // camera_tv1 maps to tu() and camera_tv2 to pai().
                dismiss();
                listener.tu();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        camera_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                listener.pai();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Cancel only closes the dialog; the listener is not told.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public interface DtatListener{
        void pai();
        void tu();
    }

    /**
     * Replaces the constructor's listener; the click handlers read the field on each tap, so a
     * change here applies to the next tap.
     */
    public void setDtatListener(DtatListener listener) {
        this.listener = listener;
    }
}
