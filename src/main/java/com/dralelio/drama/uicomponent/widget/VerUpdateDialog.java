/*
 * Shows a new app version's name and release notes and lets the user either close the dialog or
 * start a background download. newInstance puts the version bean into the fragment arguments;
 * onCreate reads it back and captures the context, onViewCreated binds the views and fills the
 * text, and onActivityCreated sizes the dialog window. Click results go to an optional listener
 * before the dialog dismisses itself. The overridden lifecycle methods also forward to the
 * SensorsData fragment tracker.
 */
package com.dralelio.drama.uicomponent.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.dralelio.drama.R;
import com.dralelio.drama.common.download.NewVerDownloadManager;
import com.dralelio.drama.common.utils.VerUpdateUtil;
import com.dralelio.drama.model.VerUpdateBean;

public class VerUpdateDialog extends DialogFragment implements View.OnClickListener {

    public TextView verName;
    public TextView verContent;
    public TextView verClose;
    public TextView verUpdate;
    public Context mContext;

    /**
     * Null if the fragment was created without arguments; initData then tries to obtain it some
     * other way.
     */
    public VerUpdateBean verUpdateBean;

    public static final String VER_UPDATE_BEAN_TAG = "VER_UPDATE_BEAN_TAG";


    /**
     * Passing the bean through arguments rather than a field lets the fragment framework restore
     * it when it recreates the fragment.
     */
    public static VerUpdateDialog newInstance(VerUpdateBean verUpdateBean) {
        VerUpdateDialog verUpdateDialog = new VerUpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(VER_UPDATE_BEAN_TAG, verUpdateBean);
        verUpdateDialog.setArguments(bundle);
        return verUpdateDialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window sizing runs here rather than in onCreateView because the dialog and its window
        // must already exist.
        initAttr();
    }

    private void initAttr() {
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not showing as a dialog, in which case no
        // sizing is done.
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        int screenWidth = ScreenUtils.getScreenWidth();
        // Width is the screen width minus 105dp; for example, a 1080px screen at density 3 gives
        // 1080 - 315 = 765px.
        params.width = screenWidth - SizeUtils.dp2px(105);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // 把对话框背景改为透明
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ver_update_layout, container, false);
        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read in onCreate so the bean is ready before onViewCreated fills in the text.
            verUpdateBean = getArguments().getParcelable(VER_UPDATE_BEAN_TAG);
        }
        mContext = getContext();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initData, because initData writes into verContent and
        // verName.
        initView(view);
        initData();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initData() {
        if (verUpdateBean != null) {
            verContent.setText(verUpdateBean.getContent());
            // The label is the version name with a leading "V"; for example, "2.3.0" is shown as
            // "V2.3.0".
            verName.setText("V" + verUpdateBean.getVerName());
        } else {
            // In this branch neither label is set here, and the bean is replaced by what
            // VerUpdateUtil's getAdvertConfigData returns for this dialog.
            verUpdateBean = VerUpdateUtil.get().getAdvertConfigData(this);
        }
    }

    private void initView(View view) {
        verName = view.findViewById(R.id.tv_ver_name);
        verContent = view.findViewById(R.id.tv_ver_update_content);
        verClose = view.findViewById(R.id.tv_close);
        verUpdate = view.findViewById(R.id.tv_update);
        verClose.setOnClickListener(this);
        verUpdate.setOnClickListener(this);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The click-tracking call after the switch runs for every click, including ids not handled
        // here.
        switch (v.getId()) {
            case R.id.tv_close:
                if (onUpdateDialogListener != null) {
                    onUpdateDialogListener.dismiss();
                }
                dismiss();
                break;
            case R.id.tv_update:
                if (onUpdateDialogListener != null) {
                    // The listener is told first, then the download is started with the bean and
                    // the context captured in onCreate, and only then does the dialog dismiss.
                    onUpdateDialogListener.startLoad();
                }
                //开始后台下载
                NewVerDownloadManager.get().startDownloadBackstage(verUpdateBean, mContext);
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Adds the dialog with commitAllowingStateLoss, so it can be shown even after the host has
     * saved its state, under its class simple name as the tag. The cost is that the transaction
     * may be lost if that state is later restored.
     */
    public void showAllowStatusLoss(@NonNull FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, VerUpdateDialog.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }


    /**
     * This is optional; both click branches skip it when it is null.
     */
    public OnUpdateDialogListener onUpdateDialogListener;

    public void setUpdateDialogListener(OnUpdateDialogListener onUpdateDialogListener) {
        this.onUpdateDialogListener = onUpdateDialogListener;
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

    /**
     * dismiss here only reports that the user closed the dialog; the fragment dismisses itself
     * separately in onClick.
     */
    public interface OnUpdateDialogListener {
        void startLoad();

        void dismiss();
    }

}
