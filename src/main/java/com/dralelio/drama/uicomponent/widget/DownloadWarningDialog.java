/*
 * A DialogFragment with a fixed-size window that shows a warning with cancel and confirm buttons.
 * Views are bound in onViewCreated, and the window is sized in onActivityCreated. Cancel only
 * dismisses; confirm first calls the optional OnClickListener and then dismisses. The remaining
 * overrides call super and then pass lifecycle events to the analytics helpers.
 */
package com.dralelio.drama.uicomponent.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.SizeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.dralelio.drama.R;

/**
 * 下载提示对话框
 */
public class DownloadWarningDialog extends DialogFragment {

    public LinearLayout closeImage;
    public TextView cancelBt;
    public TextView loginBt;
    public TextView contentText;
    public OnClickListener onClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_login_warning, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAttr();
    }

    /**
     * getDialog() is null when the fragment is not shown as a dialog, so the window setup is
     * skipped.
     */
    private void initAttr() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // Only taps outside are ignored; the back key can still cancel because cancelability keeps
        // its default.
        dialog.setCanceledOnTouchOutside(false);
        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // A fixed 266 by 256 dp window converted to pixels at the current density, e.g. 798 by 768
        // px at density 3.0.
        lp.width = SizeUtils.dp2px(266);
        lp.height = SizeUtils.dp2px(256);
        window.setAttributes(lp);
        // A transparent background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initView(View view) {
        closeImage = view.findViewById(R.id.login_warning_close);
        contentText = view.findViewById(R.id.login_warning_content);
        cancelBt = view.findViewById(R.id.cancel_bt);
        loginBt = view.findViewById(R.id.long_bt);
        cancelBt.setOnClickListener(view1 -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        // The callback runs before dismiss, and the dialog closes even when no listener is set.
        loginBt.setOnClickListener(view1 -> {
            if (onClickListener != null) {
                onClickListener.onClick();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
    }

    /**
     * The lambda reads this field on each tap, so setting it any time before the confirm tap is
     * enough.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * This and the overrides below only add analytics reporting after the super call.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Fired by the confirm button with no arguments, so the caller must keep any context it needs.
     */
    public interface OnClickListener {
        void onClick();
    }
}
