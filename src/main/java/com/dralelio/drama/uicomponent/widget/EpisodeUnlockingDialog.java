/*
 * Shows a small centred modal that offers to unlock an episode through a rewarded ad. newInstance
 * packs the episode id and position into the fragment arguments, and onCreate reads them back.
 * onViewCreated wires both buttons to onClick, and onActivityCreated sizes and styles the dialog
 * window. Unlock records a positive analytics event, dismisses and passes the id and position to
 * loadRewardAd; close records a negative event and dismisses. When a listener is set, every
 * dismissal reaches its dismiss through onDismiss. Lifecycle overrides also forward fragment
 * events to the analytics tracker.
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
import com.dralelio.drama.common.utils.SensorsUtils;

import org.jetbrains.annotations.NotNull;

public class EpisodeUnlockingDialog extends DialogFragment implements View.OnClickListener {

    public TextView tvUnlocking;
    public ImageView imvClose;

    public static final String EpisodeUnlocking_ID = "EpisodeUnlocking_ID";
    public static final String EpisodeUnlocking_POSITION = "EpisodeUnlocking_POSITION";


    public Context mContext;
    public int episodeId, position;
    /**
     * Held only in this field, not in the arguments, so a dialog recreated by the system has no
     * listener until setUnlockingDialogListener is called again; the null checks then skip the
     * callbacks.
     */
    public OnUnlockingDialogListener onUnlockingDialogListener;



    private void initAttr(){

        // 获取dialog
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, and then window setup
        // is skipped.
        if (dialog == null){
            return;
        }

        // 设置点击外部是否可取消
        dialog.setCanceledOnTouchOutside(false);
        // 配置修改dialog属性
        if (dialog.getWindow() != null){
            Window window = dialog.getWindow();
            WindowManager.LayoutParams  lp = window.getAttributes();
            // Fixed width of 270 dp, turned into pixels for the screen density; height follows the
            // content.
            lp.width = SizeUtils.dp2px(270f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            // A transparent window background lets the layout's own background show in place of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    private void initView(View view){
        tvUnlocking = view.findViewById(R.id.tv_unlocking);
        imvClose = view.findViewById(R.id.imv_close);
        tvUnlocking.setOnClickListener(this);
        imvClose.setOnClickListener(this);
    }

    private void initData(){

    }

    public static EpisodeUnlockingDialog newInstance(int episodeId, int position) {
        EpisodeUnlockingDialog dialog = new EpisodeUnlockingDialog();
        Bundle bundle = new Bundle();
        // Arguments survive fragment recreation, unlike constructor parameters, so the values
        // travel in the bundle.
        bundle.putInt(EpisodeUnlocking_ID, episodeId);
        bundle.putInt(EpisodeUnlocking_POSITION, position);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog has been created, so getDialog and its window are there to
        // configure.
        initAttr();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Lint flags resource ids in a switch because they are not compile-time constants in
        // library modules, hence the SuppressLint above.
        switch (v.getId()){
            case R.id.tv_unlocking:
                SensorsUtils.adreward_video(true);
                // Dismissing here means the listener's dismiss callback also fires on the unlock
                // path, alongside loadRewardAd.
                dismiss();
                if (onUnlockingDialogListener != null)
                    onUnlockingDialogListener.loadRewardAd(episodeId, position);
                break;
            case R.id.imv_close:
                SensorsUtils.adreward_video(false);
                dismiss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            // Missing keys fall back to 0, so a dialog built without newInstance reports episode 0
            // at position 0.
            episodeId = getArguments().getInt(EpisodeUnlocking_ID, 0);
            position = getArguments().getInt(EpisodeUnlocking_POSITION, 0);
        }
        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_episode_unlocking_layout, container, false);
    }

    @Override
    public void onDismiss(@NonNull @NotNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Fires for both buttons and for other dismissals such as the back key, since only outside
        // touches are blocked.
        if (onUnlockingDialogListener != null)
            onUnlockingDialogListener.dismiss();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void setUnlockingDialogListener(OnUnlockingDialogListener onUnlockingDialogListener) {
        this.onUnlockingDialogListener = onUnlockingDialogListener;
    }

    public void showAllowStatusLoss(FragmentManager fragmentManager) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this, EpisodeUnlockingDialog.class.getSimpleName());
        // Allowing state loss means showing after the host has saved its state does not throw, but
        // the dialog may not come back after recreation.
        fragmentTransaction.commitAllowingStateLoss();
    }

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

    public interface OnUnlockingDialogListener {

        void loadRewardAd(int episodeId, int position);

        void dismiss();

    }
}
