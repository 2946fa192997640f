/*
 * Shows a centred dislike-feedback dialog for one opera, where the user ticks reasons in a
 * two-column grid and/or a boring checkbox and then submits. Each tick runs refreshBt, which
 * restyles the submit button and shows the clear-ad entry while the fourth reason is ticked.
 * submitFeedback sends a feedback body and/or a user-behaviour request through OperaFeedbackVM.
 * The behaviour result comes back through the observer registered in initData and closes the
 * dialog in handleUserBehaviourData. The host hears about dismissal, success and the clear-ad
 * choice through OnVideoDislikeDialogListener, set with setUnlockingDialogListener.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.DislikeContentAdapter;
import com.dralelio.drama.business.home.vm.OperaFeedbackVM;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.model.MenuBean;
import com.dralelio.drama.model.OperaFeedbackBody;
import com.dralelio.drama.model.UserBehaviourBody;
import com.dralelio.drama.model.convert.ResultConvert;

import java.util.ArrayList;

public class VideoDislikeDialog extends DialogFragment implements View.OnClickListener {

    public OperaFeedbackVM operaFeedbackVM;
    /**
     * Optional host callback. Every use is null-checked, so with none set the dialog still submits
     * but tells the host nothing.
     */
    public OnVideoDislikeDialogListener onVideoDislikeDialogListener;
    public static final String OPERA_ID = "OPERA_ID";
    public static final String OPERA_TITLE = "OPERA_TITLE";
    public static final String OPERA_POSITION = "OPERA_POSITION";
    public static final String OPERA_CATEGORY = "OPERA_CATEGORY";
    public int operaId;
    public String operaTitle;
    public String operaCategoryName;
    /**
     * Feed position of the opera, read from the arguments and handed back unchanged in
     * feedbackSuccess.
     */
    public int position;
    /**
     * Taken from getContext in onCreate and cast to LifecycleOwner for observing and for every
     * request, so the host context must be a LifecycleOwner such as an activity.
     */
    public Context mContext;
    public RecyclerView rvFeedbackContent;
    public Button btSubmit;
    public ConstraintLayout layoutBoring;
    public CheckBox checkBoring;
    public ImageView imvClose;
    public DislikeContentAdapter dislikeContentAdapter;
    /**
     * Set in submitFeedback once any reason is ticked, and read by onSuccess to decide whether to
     * show the generic toast.
     */
    public boolean isChoose = false;//是否选择了反馈内容
    public TextView tvNotSelected;
    public ConstraintLayout layoutClearAd;
    /**
     * Set when the clear-ad entry is tapped with a listener present; onDismiss then skips the
     * host's dismiss callback, because showClearPlayerAd has already been sent.
     */
    public boolean isClickClearAd = false;

    /**
     * Packs the four values into the arguments bundle so onCreate can read them back, including
     * after the system recreates the fragment.
     */
    public static VideoDislikeDialog newInstance(int operaId, String operaTitle,
                                                 int position, String operaCategoryName) {
        VideoDislikeDialog videoDislikeDialog = new VideoDislikeDialog();
        Bundle arguments = new Bundle();
        arguments.putInt(OPERA_ID, operaId);
        arguments.putString(OPERA_TITLE, operaTitle);
        arguments.putInt(OPERA_POSITION, position);
        arguments.putString(OPERA_CATEGORY, operaCategoryName);
        videoDislikeDialog.setArguments(arguments);
        return videoDislikeDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing int arguments default to 0 and missing strings to null.
        if (getArguments() != null) {
            operaId = getArguments().getInt(OPERA_ID, 0);
            operaTitle = getArguments().getString(OPERA_TITLE);
            position = getArguments().getInt(OPERA_POSITION, 0);
            operaCategoryName = getArguments().getString(OPERA_CATEGORY);
        }
        mContext = getContext();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The host's dismiss callback fires on every way of closing (close icon, outside tap,
        // submit, request result) except after the clear-ad entry was used.
        if (onVideoDislikeDialogListener != null && !isClickClearAd) {
            onVideoDislikeDialogListener.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_video_dislike_layout, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView binds the views, wires the clicks and fills the reason grid; initData then
        // creates the view model and starts observing.
        initView(view);
        initData();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window size and gravity are applied here, once the dialog and its window exist.
        initAttr();
    }

    private void initData() {
        // The view model is scoped to this fragment, so each new dialog instance gets its own.
        operaFeedbackVM = new ViewModelProvider(this).get(OperaFeedbackVM.class);
        // This observes with the host activity as owner, not with this fragment. The observer is
        // therefore not removed when the dialog is dismissed, and a result that arrives after
        // dismissal still runs the callbacks, so they take no resource from the fragment.
        operaFeedbackVM.getUserBehaviourData().observe((LifecycleOwner) mContext,
                userBehaviourBodyResultConvert -> handleUserBehaviourData(userBehaviourBodyResultConvert));
    }

    private void initView(View view) {
        layoutBoring = view.findViewById(R.id.layout_boring);
        btSubmit = view.findViewById(R.id.bt_submit);
        checkBoring = view.findViewById(R.id.check_boring);
        rvFeedbackContent = view.findViewById(R.id.rv_feedback_content);
        imvClose = view.findViewById(R.id.imv_close);
        tvNotSelected = view.findViewById(R.id.tv_not_selected);
        layoutClearAd = view.findViewById(R.id.layout_clear_ad);
        btSubmit.setOnClickListener(this);
        layoutBoring.setOnClickListener(this);
        imvClose.setOnClickListener(this);
        layoutClearAd.setOnClickListener(this);
        initRecycler();
        // Ticking the boring box, directly or through the row click handled in onClick, restyles
        // the submit button.
        checkBoring.setOnCheckedChangeListener((compoundButton, b) -> {
            refreshBt();
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        });
    }

    private void initRecycler() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rvFeedbackContent.setLayoutManager(gridLayoutManager);
        dislikeContentAdapter = new DislikeContentAdapter();
        rvFeedbackContent.setAdapter(dislikeContentAdapter);
        dislikeContentAdapter.setOnItemClickListener((adapter, view, position) -> {
            MenuBean menuBean = dislikeContentAdapter.getItem(position);
            if (menuBean != null) {
                // Toggles the tapped reason in place; submitFeedback later reads the same flags
                // back from the adapter data.
                menuBean.setChoose(!menuBean.isChoose());
                dislikeContentAdapter.notifyItemChanged(position);
                refreshBt();
            }
        });
        // The order here fixes the indexes: refreshBt reads index 3, the fourth entry, to decide
        // whether the clear-ad entry is shown.
        ArrayList<MenuBean> list = new ArrayList<>();
        list.add(new MenuBean(0, "音效差", false));
        list.add(new MenuBean(1, "画面不清晰", false));
        list.add(new MenuBean(2, "视频卡顿", false));
        list.add(new MenuBean(3, "广告太多", false));
        dislikeContentAdapter.setNewInstance(list);
    }

    private void handleUserBehaviourData(ResultConvert<Object> convert) {
        // Reached only for the user-behaviour request, which submitFeedback sends only when the
        // boring box is checked. Both outcomes close the dialog.
        convert.handleConvertResult(new ResultConvert.ResultCovertCallback<Object>() {
            @Override
            public void onFailed(int code, String msg) {
                dismiss();
                ToastUtils.showShort(R.string.net_error);
            }

            @Override
            public void onSuccess(Object data) {
                if (onVideoDislikeDialogListener != null) {
                    onVideoDislikeDialogListener.feedbackSuccess(position);
                }
                // The generic toast appears only when no reason was ticked, since submitFeedback
                // has already shown a thanks toast when one was.
                if (!isChoose) {
                    ToastUtils.showLong("将减少推荐类似内容");
                }
                dismiss();
            }
        });
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_boring:
                checkBoring.setChecked(!checkBoring.isChecked());
                break;
            case R.id.imv_close:
                dismiss();
                break;
            case R.id.bt_submit:
                submitFeedback();
                break;
            // Submits whatever is ticked first, then flags isClickClearAd and asks the host to
            // show its clear-ad flow.
            case R.id.layout_clear_ad:
                submitFeedback();
                if (onVideoDislikeDialogListener != null) {
                    isClickClearAd = true;
                    onVideoDislikeDialogListener.showClearPlayerAd();
                }
                break;
            default:
                break;
        }
        // Every click, handled or not, is reported to the analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Joins the ticked reason titles, each followed by a comma, so ticking the entries at index 1
     * and 3 gives both titles with a trailing comma. With the boring box checked, it sends a
     * user-behaviour request (type 6, dislike), plus a feedback body if any reason is ticked, and
     * leaves the dialog open until the behaviour result arrives. Without the box, it sends only
     * the feedback and closes at once, or does nothing if no reason is ticked.
     */
    private void submitFeedback() {
        // Does nothing before initData has created the view model.
        if (operaFeedbackVM != null) {
            StringBuilder stringBuilder = new StringBuilder();
            if (dislikeContentAdapter != null && dislikeContentAdapter.getData() != null) {
                for (int i = 0; i < dislikeContentAdapter.getData().size(); i++) {
                    MenuBean menuBean = dislikeContentAdapter.getData().get(i);
                    if (menuBean.isChoose()) {
                        isChoose = true;
                        stringBuilder.append(menuBean.getTitle()).append(",");
                    }
                }
            }
            if (checkBoring.isChecked()) {
                UserBehaviourBody userBehaviourBody = new UserBehaviourBody(6, "dislike", operaId);
                operaFeedbackVM.requestUserBehaviour((LifecycleOwner) mContext, userBehaviourBody);
                if (isChoose) {
                    OperaFeedbackBody operaFeedbackBody = new OperaFeedbackBody(stringBuilder.toString(), operaTitle, operaId);
                    operaFeedbackVM.operaFeedback((LifecycleOwner) mContext, operaFeedbackBody);
                    ToastUtils.showLong("感谢反馈");
                }
            } else {
                if (!isChoose) {
                    return; //返回不处理
                }
                OperaFeedbackBody operaFeedbackBody = new OperaFeedbackBody(stringBuilder.toString(), operaTitle, operaId);
                operaFeedbackVM.operaFeedback((LifecycleOwner) mContext, operaFeedbackBody);
                ToastUtils.showLong("感谢您的反馈");
                dismiss();
            }
            // Analytics are logged on both sending paths; the early return above skips them.
            SensorsUtils.feedbackPopup(operaTitle, operaCategoryName, stringBuilder.toString());
        }
    }

    /**
     * 刷新Button状态
     */
    private void refreshBt() {
        // temp controls whether the clear-ad entry is visible, and hasChoose controls the submit
        // button style.
        boolean temp = false;
        boolean hasChoose = false;
        // Index 3 must exist, which the four-entry list built in initRecycler ensures.
        if (dislikeContentAdapter != null && dislikeContentAdapter.getData() != null) {
            // 第4项（广告太多）被选中时显示去广告入口
            temp = dislikeContentAdapter.getData().get(3).isChoose();
            // The loop stops at the first ticked reason, since only whether any reason is ticked
            // matters.
            for (int i = 0; i < dislikeContentAdapter.getData().size(); i++) {
                MenuBean menuBean = dislikeContentAdapter.getData().get(i);
                if (menuBean.isChoose()) {
                    hasChoose = true;
                    break;
                }
            }
        }
        layoutClearAd.setVisibility(temp ? View.VISIBLE : View.GONE);

        // The button looks active when either input is set, and otherwise the not-selected hint is
        // shown. Submitting is not blocked here; submitFeedback itself returns when nothing is
        // chosen.
        if (checkBoring.isChecked() || hasChoose) {
            btSubmit.setTextColor(ColorUtils.getColor(R.color.feedback_submit_color));
            btSubmit.setBackgroundResource(R.drawable.shape_video_dislike_submit_sel);
            tvNotSelected.setVisibility(View.GONE);
        } else {
            btSubmit.setTextColor(ColorUtils.getColor(R.color.black));
            btSubmit.setBackgroundResource(R.drawable.shape_video_dislike_submit_nor);
            tvNotSelected.setVisibility(View.VISIBLE);
        }
    }

    private void initAttr() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // An outside tap cancels the dialog, and this also runs onDismiss.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // A fixed 270 dp width converted to pixels, with height fitted to content and the
            // window centred.
            attributes.width = SizeUtils.dp2px(270);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置window背景为透明
        }
    }

    /**
     * Stores the host callback that onDismiss, onClick and handleUserBehaviourData read.
     */
    public void setUnlockingDialogListener(OnVideoDislikeDialogListener onVideoDislikeDialogListener) {
        this.onVideoDislikeDialogListener = onVideoDislikeDialogListener;
    }

    /**
     * Commits with state loss allowed, so the dialog can be added even after the host has saved
     * its state. The tag is the simple class name.
     */
    public void showAllowStatusLoss(FragmentManager fragmentManager) {
        FragmentTransaction mFragTransaction = fragmentManager.beginTransaction();
        mFragTransaction.add(this, VideoDislikeDialog.class.getSimpleName());
        mFragTransaction.commitAllowingStateLoss();
    }

    /**
     * This and the next three overrides only forward lifecycle state to the analytics SDK's
     * fragment tracking.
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
     * dismiss runs on ordinary dismissal, feedbackSuccess runs with the feed position after a
     * successful behaviour request (a no-op unless overridden), and showClearPlayerAd runs when
     * the clear-ad entry is tapped.
     */
    public interface OnVideoDislikeDialogListener {
        void dismiss();

        default void feedbackSuccess(int position) {
        }

        void showClearPlayerAd();
    }
}
