/*
 * Base screen class. onCreate sets the shared activity_base layout. attachView then finds the
 * shared views and inflates the subclass layout from getLayoutId into the content frame, and
 * initView and initData follow in that order. The show methods switch among five layers (the
 * content and four states) and start or stop the loading animation. Buttons on the state layers
 * call the overridable hooks noNetworkRefresh, noDataRefresh and goLogin. The class also wraps the
 * privacy consent dialog, permission requests, fragment switching and Umeng page timing.
 */
package com.dralelio.drama.uicomponent.base;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.PermissionUtils;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.yblib.utils.ConfigUtils;
import com.dralelio.drama.R;
import com.dralelio.drama.business.login.ui.LoginActivity;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.common.utils.UmengUtils;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;
import com.dralelio.drama.uicomponent.widget.PrivacyPolicyDialog;

import java.util.List;

/**
 * Shell of every screen: the action bar, the subclass layout inside base_content_layout and four
 * state layers (loading, no network, no data, not logged in), as BaseFragment does for fragments.
 */
public abstract class BaseActivity extends AppCompatActivity implements OnPermission {

    /**
     * These public view fields are assigned in attachView and are null before it; subclasses can
     * rely on them from initView onwards.
     */
    public DramaActionBar dramaActionBar;
    public ConstraintLayout netRootLayout, noDataRootLayout, noLoginRootLayout;
    public LinearLayout loadingLayout;
    public LottieAnimationView mLoadingAnimView;
    public FrameLayout mainLayout;
    public ImageView imvNoData, imvNoLogin;
    public TextView tvNoDataContent, tvGoRecommendation, tvNoLoginContent, tvGoLogin, tvNetworkRefresh;

    /**
     * The layout resource that attachView inflates into base_content_layout. It is not set as the
     * content view itself.
     */
    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    /**
     * setContentView must come before attachView, because findViewById needs the base layout.
     * initView follows attachView so the fields and the subclass views exist, and initData runs
     * last.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        attachView();
        initView();
        initData();
    }

    public void attachView() {
        dramaActionBar = findViewById(R.id.drama_action_bar);
        mainLayout = findViewById(R.id.base_content_layout);

        loadingLayout = findViewById(R.id.loading_root_layout);
        mLoadingAnimView = findViewById(R.id.loading_frame);

        netRootLayout = findViewById(R.id.net_root_layout);
        tvNetworkRefresh = findViewById(R.id.tv_network_refresh);

        noDataRootLayout = findViewById(R.id.no_data_root_layout);
        imvNoData = findViewById(R.id.imv_no_data);
        tvNoDataContent = findViewById(R.id.tv_no_data_content);
        tvGoRecommendation = findViewById(R.id.tv_go_recommendation);

        noLoginRootLayout = findViewById(R.id.no_login_root_layout);
        imvNoLogin = findViewById(R.id.imv_no_login);
        tvNoLoginContent = findViewById(R.id.tv_no_login_content);
        tvGoLogin = findViewById(R.id.tv_go_login);

        // The state views are looked up before the subclass layout goes in, so ids the subclass
        // layout repeats don't shadow them.
        View.inflate(this, getLayoutId(), mainLayout);

        tvNetworkRefresh.setOnClickListener(v -> {
            noNetworkRefresh();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvGoRecommendation.setOnClickListener(v -> {
            noDataRefresh();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvGoLogin.setOnClickListener(v -> {
            goLogin();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Only the back icon gets a listener here. Subclasses change what back does by overriding
        // clickActionBarBack.
        dramaActionBar.addClickListeners(DramaActionBar.BACK_ICON_MASK, v -> clickActionBarBack());
    }

    /**
     * The action bar's back button; closes the screen.
     */
    public void clickActionBarBack() {
        finish();
    }

    public DramaActionBar getDramaActionBar() {
        return dramaActionBar;
    }

    /**
     * Empty hooks that subclasses override to reload when the no-network or no-data button is
     * tapped.
     */
    public void noNetworkRefresh() {

    }

    public void noDataRefresh() {

    }

    /**
     * Default action for the not-logged-in button: opens LoginActivity without waiting for a
     * result.
     */
    public void goLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * resId is unboxed for setImageResource, so null throws. A null or empty buttonText hides the
     * button, so setNoDataLayout(icon, "Nothing here", null) shows only the image and text.
     */
    public void setNoDataLayout(Integer resId, String desc, String buttonText) {
        imvNoData.setImageResource(resId);
        tvNoDataContent.setText(desc);
        tvGoRecommendation.setText(buttonText);
        tvGoRecommendation.setVisibility(TextUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE);
    }

    public void setNoLoginLayout(Integer resId, String desc, String buttonText) {
        imvNoLogin.setImageResource(resId);
        tvNoLoginContent.setText(desc);
        tvGoLogin.setText(buttonText);
        tvGoLogin.setVisibility(TextUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE);
    }

    /**
     * Both callbacks make the same install-tracking call, so that event does not depend on whether
     * the user granted anything.
     */
    @Override
    public void hasPermission(List<String> permissions, boolean all) {
        SensorsUtils.trackAppInstall();
    }

    @Override
    public void noPermission(List<String> permissions, boolean never) {
        SensorsUtils.trackAppInstall();
    }

    /**
     * 请求权限: the answer arrives in hasPermission or noPermission.
     */
    public final void requestPermission(String... permissions) {
        // Passing this activity as the OnPermission listener routes the result to hasPermission or
        // noPermission.
        XXPermissions.with(this).permission(permissions).request(this);
        SensorsUtils.trackAppInstall();
    }

    /**
     * 处理隐私协议
     */
    public void showPrivacyPolicyDialog() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog();
        dialog.showDialog(getSupportFragmentManager(), new PrivacyPolicyDialog.PrivacyPolicyDialogCallBack() {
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
     * The four permissions are checked as one set. If that check fails, all four are requested
     * together. If it passes, nothing is requested and no permission callback runs.
     */
    public void agreePrivacyPolicy() {
        // 请求尚未授予的权限
        boolean isGranted = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!isGranted) {
            requestPermission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    /**
     * Empty by default, so declining the dialog does nothing unless a subclass overrides this.
     */
    public void disagreePrivacyPolicy() {

    }

    /**
     * False, with the dialog shown, while consent is missing; callers stop there.
     */
    public boolean checkAgreementStatus() {
        if (!ConfigUtils.isPrivacyAgreed()) {
            showPrivacyPolicyDialog();
            return false;
        }
        return true;
    }

    /**
     * Exactly one of the five layers stays visible after each show method.
     */
    public final void showLoadingLayout() {
        // The animation starts before the loading layer shows. Every other show method cancels it,
        // so it never keeps running behind another layer.
        startLoadingAnim();

        mainLayout.setVisibility(View.GONE);
        netRootLayout.setVisibility(View.GONE);
        noDataRootLayout.setVisibility(View.GONE);
        noLoginRootLayout.setVisibility(View.GONE);

        loadingLayout.setVisibility(View.VISIBLE);
    }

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
    public final <A extends BaseActivity> void startNewActivity(Class<A> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * 添加 Fragment: shows it when it is already there and hides every other one.
     */
    public final void addFragment(@IdRes int containerId, Fragment fragment, String tag) {
        // Returns without opening a transaction when there is no valid container or no fragment.
        if (containerId == View.NO_ID || fragment == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        boolean isContain = false;
        // Every other fragment the manager holds is hidden in the same transaction, including ones
        // in other containers. Switching from tab A to tab B therefore hides A and shows or adds B
        // in a single commit.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f == fragment) {
                isContain = true;
            } else {
                ft.hide(f);
            }
        }
        // A fragment that is already added is shown, not added again, because adding the same
        // instance twice throws.
        if (isContain || fragment.isAdded()) {
            ft.show(fragment);
        } else if (TextUtils.isEmpty(tag)) {
            ft.add(containerId, fragment);
        } else {
            ft.add(containerId, fragment, tag);
        }
        // commitAllowingStateLoss lets the switch run after onSaveInstanceState without throwing,
        // but the change can be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * Subclasses return false to leave out Umeng page statistics, as in BaseFragment.
     */
    public boolean enableUMTracker() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both onResume and onPause check enableUMTracker and pass getClass(), so each start pairs
        // with the following end as long as the answer stays the same between them.
        if (enableUMTracker()) {
            UmengUtils.startStatistics(getClass());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (enableUMTracker()) {
            UmengUtils.endStatistics(getClass());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a loading animation that is still running when the screen is destroyed.
        stopLoadingAnim();
    }

    /**
     * The null check covers a base layout without loading_frame, which keeps the show methods from
     * crashing.
     */
    private void startLoadingAnim() {
        if (mLoadingAnimView != null) {
            mLoadingAnimView.playAnimation();
        }
    }

    private void stopLoadingAnim() {
        if (mLoadingAnimView != null) {
            mLoadingAnimView.cancelAnimation();
        }
    }
}
