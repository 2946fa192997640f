/*
 * A DialogFragment that offers to clear the player's ads, with one button that leads to a reward
 * ad and a close icon. Views are bound in onViewCreated, and the window is sized in
 * onActivityCreated, once the dialog and its window exist. Each click dismisses the dialog and
 * then forwards to an optional OnClearPlayerAdDialogListener. The remaining lifecycle overrides
 * call super and then report the event to the Sensors analytics helpers.
 */
package com.dralelio.drama.uicomponent.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.SizeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.dralelio.drama.R;

import org.jetbrains.annotations.NotNull;

/**
 * 清除播放器广告对话框
 */
public class ClearPlayerAdDialog extends DialogFragment implements View.OnClickListener {

    public Context mContext;

    public TextView tvClearAd;
    public ImageView imvClose;

    public OnClearPlayerAdDialogListener onClearPlayerAdDialogListener;

    /**
     * Always attaches an empty arguments bundle, so getArguments() returns non-null for code that
     * later puts values into it.
     */
    public static ClearPlayerAdDialog newInstance() {
        ClearPlayerAdDialog instance = new ClearPlayerAdDialog();
        instance.setArguments(new Bundle());
        return instance;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has inflated the layout, because initView looks up children of
        // the returned view.
        initView(view);
        initData();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initView(View view) {
        tvClearAd = view.findViewById(R.id.tv_clear_ad);
        imvClose = view.findViewById(R.id.imv_close);
        tvClearAd.setOnClickListener(this);
        imvClose.setOnClickListener(this);
    }

    private void initData() {
    }

    @Override
    public void onActivityCreated(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAttr();
    }

    private void initAttr() {
        // getDialog() is null when the fragment is not shown as a dialog, so the window setup is
        // skipped instead of failing.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // Only taps outside are ignored; setCancelable is never called, so the back key can still
        // cancel.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A fixed 270 dp width converted to pixels at the current density, e.g. 810 px at density
        // 3.0; the height follows the content.
        layoutParams.width = SizeUtils.dp2px(270);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_clear_player_ad_layout, container, false);
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured in onCreate, when the fragment is attached and getContext() returns the host
        // context.
        mContext = getContext();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Clicks from any other view match neither case and only reach the tracking call below.
        switch (view.getId()) {
            case R.id.tv_clear_ad: {
                // The dialog is dismissed before the callback, so it is already closing when the
                // reward ad starts loading.
                dismiss();
                if (onClearPlayerAdDialogListener != null) {
                    onClearPlayerAdDialogListener.loadRewardAd();
                }
            }
            break;

            case R.id.imv_close: {
                dismiss();
                if (onClearPlayerAdDialogListener != null) {
                    onClearPlayerAdDialogListener.dismiss();
                }
            }
            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Sets the listener used by both click branches; with none set, clicks only dismiss the
     * dialog.
     */
    public void setUnlockingDialogListener(OnClearPlayerAdDialogListener onClearPlayerAdDialogListener) {
        this.onClearPlayerAdDialogListener = onClearPlayerAdDialogListener;
    }

    public void showAllowStatusLoss(FragmentManager fragmentManager) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this, ClearPlayerAdDialog.class.getSimpleName());
        // commitAllowingStateLoss avoids the exception a plain commit throws after the host has
        // saved its state, at the cost that this add may be lost if the host is restored; the
        // simple class name serves as the tag.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * This and the overrides below call super first and then only report the event to the
     * analytics SDK.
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

    public interface OnClearPlayerAdDialogListener {
        /**
         * 加载激励广告
         */
        void loadRewardAd();

        /**
         * 广告取消
         */
        void dismiss();
    }
}
