/*
 * Wraps each subclass layout in a shared shell that has loading, network-error, no-data and
 * no-login panels, and each show method leaves just one of those panels or the content frame
 * visible. onCreateView inflates the shell, then onViewCreated calls attachView, which binds the
 * shell views and inflates the subclass layout into the content frame, before it calls initView
 * and initData in that order. The class also gates work behind privacy-policy agreement and
 * requests runtime permissions through XXPermissions. It adds child fragments by hiding the
 * others, and reports page visibility to Umeng and Sensors from lifecycle callbacks, sharing the
 * firstInit and mVisible flags between them.
 */
package com.dralelio.drama.uicomponent.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.PermissionUtils;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.eldatix.yblib.utils.ConfigUtils;
import com.dralelio.drama.R;
import com.dralelio.drama.business.login.ui.LoginActivity;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.common.utils.UmengUtils;
import com.dralelio.drama.uicomponent.widget.PrivacyPolicyDialog;

import java.util.List;

public abstract class BaseFragment extends Fragment implements OnPermission {

    public ConstraintLayout netRootLayout, noDataRootLayout, noLoginRootLayout;
    public LinearLayout loadingLayout;
    public LottieAnimationView mLoadingAnimView;
    public FrameLayout mainLayout;
    public ImageView imvNoData, imvNoLogin;
    public TextView tvNoDataContent, tvGoRecommendation, tvNoLoginContent, tvGoLogin, tvNetworkRefresh;
    /**
     * Stays true until the first onResume, which then treats the page as visible and starts Umeng
     * statistics without checking mVisible.
     */
    public boolean firstInit = true;
    /**
     * Set by onHiddenChanged and by the first onResume, and read by onPause and later onResume so
     * that Umeng start and end calls happen only while the page is shown; setUserVisibleHint does
     * not change it.
     */
    public boolean mVisible;
    /**
     * Captured in onCreate and used by attachView for inflation, so it is only set once onCreate
     * has run.
     */
    public Context mContext;

    /**
     * Layout resource that attachView inflates into mainLayout; the shell itself always comes from
     * fragment_base.
     */
    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initData();

    /**
     * Returning false skips only the Umeng start and end calls; the Sensors fragment tracking in
     * the lifecycle methods still runs.
     */
    public boolean enableUMTracker() {
        return true;
    }

    /**
     * Every id here must exist in fragment_base, because the click-listener calls below
     * dereference three of these lookups directly.
     */
    public void attachView(View view) {
        mainLayout = view.findViewById(R.id.base_content_layout);

        loadingLayout = view.findViewById(R.id.loading_root_layout);
        mLoadingAnimView = view.findViewById(R.id.loading_frame);

        netRootLayout = view.findViewById(R.id.net_root_layout);
        tvNetworkRefresh = view.findViewById(R.id.tv_network_refresh);

        noDataRootLayout = view.findViewById(R.id.no_data_root_layout);
        imvNoData = view.findViewById(R.id.imv_no_data);
        tvNoDataContent = view.findViewById(R.id.tv_no_data_content);
        tvGoRecommendation = view.findViewById(R.id.tv_go_recommendation);

        noLoginRootLayout = view.findViewById(R.id.no_login_root_layout);
        imvNoLogin = view.findViewById(R.id.imv_no_login);
        tvNoLoginContent = view.findViewById(R.id.tv_no_login_content);
        tvGoLogin = view.findViewById(R.id.tv_go_login);

        // Passing mainLayout as the root attaches the subclass layout inside the content frame, so
        // initView can find subclass views through the same root view.
        View.inflate(mContext, getLayoutId(), mainLayout);

        // Each button first calls its overridable hook and then reports the click to Sensors.
        tvNetworkRefresh.setOnClickListener(view1 -> {
            noNetworkRefresh();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        tvGoRecommendation.setOnClickListener(view1 -> {
            noDataRefresh();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        tvGoLogin.setOnClickListener(v -> {
            goLogin();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Empty hooks that subclasses override to react to the retry and no-data buttons.
     */
    public void noNetworkRefresh() {

    }

    public void noDataRefresh() {

    }

    /**
     * Default login action; subclasses may override it to change what the no-login button does.
     */
    public void goLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * A null or empty buttonText hides the button, so setNoDataLayout(icon, "Nothing here", "")
     * shows only the image and the text.
     */
    public void setNoDataLayout(Integer resId, String desc, String buttonText) {
        imvNoData.setImageResource(resId);
        tvNoDataContent.setText(desc);
        tvGoRecommendation.setText(buttonText);

        tvGoRecommendation.setVisibility(TextUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE);
    }

    /**
     * Same rules as setNoDataLayout, applied to the no-login panel.
     */
    public void setNoLoginLayout(Integer resId, String desc, String buttonText) {
        imvNoLogin.setImageResource(resId);
        tvNoLoginContent.setText(desc);
        tvGoLogin.setText(buttonText);

        tvGoLogin.setVisibility(TextUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // attachView must run first because initView looks up views from the subclass layout it
        // inflates, and initData runs after the views are ready.
        attachView(view);
        initView(view);
        initData();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Granted, denied and the request itself all report app install, so the event is sent whatever
     * the user chooses.
     */
    @Override
    public void hasPermission(List<String> permissions, boolean all) {
        SensorsUtils.trackAppInstall();
    }

    /**
     * 请求权限
     */
    public final void requestPermission(String... permissions) {
        // Permissions are requested through the host activity, and the outcome comes back to this
        // fragment through hasPermission or noPermission.
        XXPermissions xxPermissions = XXPermissions.with(getActivity());
        xxPermissions.permission(permissions);
        xxPermissions.request(this);

        SensorsUtils.trackAppInstall();
    }

    @Override
    public void noPermission(List<String> permissions, boolean all) {
        SensorsUtils.trackAppInstall();
    }

    /**
     * 处理隐私协议
     */
    public void showPrivacyPolicyDialog() {
        // The dialog is shown through the child fragment manager, and its two buttons are routed
        // to overridable methods.
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog();
        dialog.showDialog(getChildFragmentManager(), new PrivacyPolicyDialog.PrivacyPolicyDialogCallBack() {
            @Override
            public void agree() {
                agreePrivacyPolicy();
            }

            @Override
            public void disagree() {
                disagreePrivacyPolicy();
            }
        });
    }

    /**
     * The four permissions are checked as one group, and if the check fails all four are requested
     * again, including any that were already granted.
     */
    public void agreePrivacyPolicy() {
        // 请求尚未授予的权限
        boolean isGranted = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!isGranted) {
            requestPermission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);

        }
    }

    public void disagreePrivacyPolicy() {

    }

    /**
     * When agreement is missing, this shows the dialog and returns false, so callers should stop
     * and continue from agreePrivacyPolicy.
     */
    public boolean checkAgreementStatus() {
        if (!ConfigUtils.isPrivacyAgreed()) {
            showPrivacyPolicyDialog();
            return false;
        }
        return true;
    }


    /**
     * Only the loading state starts the animation, and every other show method cancels it, so it
     * never keeps playing behind another panel.
     */
    public final void showLoadingLayout() {
        startLoadingAnim();

        mainLayout.setVisibility(View.GONE);
        netRootLayout.setVisibility(View.GONE);
        noDataRootLayout.setVisibility(View.GONE);
        noLoginRootLayout.setVisibility(View.GONE);

        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the subclass content and hides the loading, network-error, no-data and no-login
     * panels.
     */
    public void showDataLayout() {
        stopLoadingAnim();

        netRootLayout.setVisibility(View.GONE);
        noDataRootLayout.setVisibility(View.GONE);
        noLoginRootLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        mainLayout.setVisibility(View.VISIBLE);
    }

    public void showNetErrorLayout() {
        stopLoadingAnim();

        mainLayout.setVisibility(View.GONE);
        noDataRootLayout.setVisibility(View.GONE);
        noLoginRootLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        netRootLayout.setVisibility(View.VISIBLE);
    }

    public void showNoDataLayout() {
        stopLoadingAnim();

        netRootLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        noLoginRootLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        noDataRootLayout.setVisibility(View.VISIBLE);
    }

    public void showNoLoginLayout() {
        stopLoadingAnim();

        netRootLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        noDataRootLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        noLoginRootLayout.setVisibility(View.VISIBLE);
    }

    //启动新的Activity，给出一个BaseActivity的泛型限制
    public final <A extends BaseActivity> void startNewActivity(Context context, Class<A> clazz) {
        // The BaseActivity bound on clazz limits targets at compile time; context only builds the
        // intent, which is launched from this fragment.
        Intent intent = new Intent(context, clazz);
        startActivity(intent);
    }

    /**
     * 添加 Fragment
     *
     * @param containerId 容器ID
     * @param fragment    要添加的 Fragment
     * @param tag         Tag
     */
    public final void addFragment(@IdRes int containerId, Fragment fragment, String tag) {
        // Returns silently when there is no container id or fragment, or when this fragment is not
        // attached and has no usable child manager.
        if (containerId == View.NO_ID || fragment == null || !isAdded()) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        List<Fragment> allFragment = fragmentManager.getFragments();
        boolean isContain = false;
        for (Fragment f : allFragment) {
            // Fragments are compared by instance, so only the given fragment itself counts as a
            // match; every other fragment in the child manager is hidden in the same transaction.
            if (f == fragment) {
                isContain = true;
            } else {
                ft.hide(f);
            }
        }
        // A fragment that is already present is only shown again; otherwise it is added, with its
        // tag only when the tag is not empty.
        if (isContain || fragment.isAdded()) {
            ft.show(fragment);
        } else {
            if (TextUtils.isEmpty(tag)) {
                ft.add(containerId, fragment);
            } else {
                ft.add(containerId, fragment, tag);
            }
        }

        // Allowing state loss lets the commit run after the state has been saved, at the cost that
        // the change may not survive a restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any loading animation still running when the fragment is destroyed.
        stopLoadingAnim();
    }

    private void startLoadingAnim() {
        // The view can be null when a show method or onDestroy runs before attachView has bound
        // it.
        if (mLoadingAnimView != null) {
            mLoadingAnimView.playAnimation();
        }
    }

    private void stopLoadingAnim() {
        if (mLoadingAnimView != null) {
            mLoadingAnimView.cancelAnimation();
        }
    }


    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Keeps mVisible in step with hide and show calls, so later pause and resume know whether
        // statistics should run.
        mVisible = !hidden;
        // With Umeng disabled, only the Sensors hidden-state event is recorded.
        if (!enableUMTracker()) {
            FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
            return;
        }
        if (mVisible) {
            UmengUtils.startStatistics(getClass());
        } else {
            UmengUtils.endStatistics(getClass());
        }
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        // Ends statistics only when the page was counted as visible, pairing each end call with an
        // earlier start.
        if (enableUMTracker() && mVisible) {
            UmengUtils.endStatistics(getClass());
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();

        // For example, after the first resume statistics start and mVisible becomes true, and
        // onPause ends them; if the page is then hidden, onHiddenChanged(true) clears mVisible, so
        // the next resume starts nothing until it is shown again.
        if (firstInit) {
            mVisible = true;
            firstInit = false;
            if (enableUMTracker()) {
                UmengUtils.startStatistics(getClass());
            }
            FragmentTrackHelper.trackFragmentResume(this);
            return;
        }
        if (enableUMTracker() && mVisible) {
            UmengUtils.startStatistics(getClass());
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }
}
