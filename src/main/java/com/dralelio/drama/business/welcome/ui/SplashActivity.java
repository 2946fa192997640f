/*
 * Runs the launch screen. It checks the network, fetches the agreement links if none are stored,
 * and holds startup until privacy consent is recorded, either from an earlier launch or through
 * the consent dialogs followed by the phone-state permission request. With consent, initConfig
 * starts analytics and chains the channel-info, user-info and label requests. A successful
 * user-info result, delivered through the SplashVM observer, triggers one splash ad and a 6-second
 * fallback timer. The ad listener, the timer and the lifecycle callbacks all end in
 * goToMainActivity, coordinated by the shared flags adRequested, canJump and clickSplashAd.
 */
package com.dralelio.drama.business.welcome.ui;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.eldatix.adlib.ad.impl.AdFactory;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.eldatix.bigdata.clientanaytics.lib.AggAgent;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.dralelio.drama.R;
import com.dralelio.drama.business.home.ui.MainActivity;
import com.dralelio.drama.business.welcome.vm.SplashVM;
import com.dralelio.drama.common.ChannelInfoManager;
import com.dralelio.drama.common.InitUnionIdTask;
import com.dralelio.drama.common.LibraryManager;
import com.dralelio.drama.common.utils.InitAggAnalyticsUtil;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.model.AgreementsBean;
import com.dralelio.drama.model.LoginBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.room.DramaDataManager;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.PrivacyWarningDialog;
import com.dralelio.ximalaya.XimalayaManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    /**
     * Container the ad SDK renders into; loadAdSuccess makes it visible, and onDestroy empties it.
     */
    public FrameLayout splash_ad;

    /**
     * Set by an ad click and by every onStop; onResume reads it and clears it to decide whether to
     * navigate or request the data again.
     */
    public boolean clickSplashAd = false;

    /**
     * True only between onResume and onPause, and cleared by an ad click; onAdDismiss navigates
     * only while it is true, and otherwise onResume takes over.
     */
    public boolean canJump;

    /**
     * The running 6-second fallback timer, or null when none is running.
     */
    public Disposable mDisposable;

    /**
     * Makes initConfig run only once per activity, whichever permission callback arrives first.
     */
    public boolean executedPermission;

    /**
     * Makes the ad request and the timer happen at most once, even if the user-info observer fires
     * again; onResume also reads it to tell whether the ad flow has started.
     */
    private boolean adRequested;

    /**
     * Created in initView; initData uses it without a null check, so initView must run first.
     */
    public SplashVM splashVM;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Window window = getWindow();
        if (window != null) {
            // Hides the status bar and lets the layout draw behind it; this is applied before
            // super.onCreate.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        // Passing null instead of the saved state means no saved fragment state is restored, so a
        // recreated splash starts from scratch.
        super.onCreate(null);
        DramaDataManager.getInstance().init(getApplicationContext());
        // The consent-gated libraries and the player SDK start only once privacy is agreed; on
        // first launch agree() starts them instead.
        if (ConfigUtils.isPrivacyAgreed()) {
            LibraryManager.initLib(getApplicationContext());
            initXMLY();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Runs on entry and again from both retry callbacks. Without a network connection it shows the
     * error layout and stops there.
     */
    @Override
    public void initData() {
        if (!NetworkUtils.isConnected()) {
            showNetErrorLayout();
            return;
        }
        showDataLayout();
        //如果协议为空，先去请求协议
        if (checkUserPrivacyEmpty()) {
            // Not awaited: the consent branch below runs at once, and handleAgreementsData stores
            // the links when they arrive.
            splashVM.requestAgreementsBeanData(this);
        }
        if (ConfigUtils.isPrivacyAgreed()) {
            initConfig();
        } else {
            showPrivacyPolicyDialog();
        }

    }

    /**
     * Called from both hasPermission and noPermission, so a denied permission still lets startup
     * continue.
     */
    private void executePermission() {
        if (!executedPermission) {
            executedPermission = true;
            initConfig();
        }
    }

    @Override
    public void initView() {
        getDramaActionBar().setVisibility(View.GONE);
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();
        splash_ad = findViewById(R.id.splash_ad);
        splashVM = new ViewModelProvider(this).get(SplashVM.class);
        splashVM.getAgreementsBeanData().observe(this, this::handleAgreementsData);
        splashVM.getUserInfoData().observe(this, this::handleLoginInfoData);

    }

    /***
     * 保存接口返回的协议地址
     */
    private void handleAgreementsData(ResultConvert<AgreementsBean> converts) {
        // A null payload is ignored, and each link is stored only if it is non-empty, so a partial
        // response keeps the other stored value.
        if (converts.getData() != null) {
            String privacyUrl = converts.getData().getPrivacyUrl();
            String serviceUrl = converts.getData().getServiceUrl();
            if (!TextUtils.isEmpty(privacyUrl)) {
                StoreImpl.getInstance().putString("privacy_url", privacyUrl);
            }
            if (!TextUtils.isEmpty(serviceUrl)) {
                StoreImpl.getInstance().putString("user_url", serviceUrl);
            }
        }
    }

    /***
     * 处理用户登录信息
     */
    private void handleLoginInfoData(ResultConvert<LoginBean> converts) {
        // On failure, the no-data layout's retry reruns initData, and with it the whole request
        // chain.
        converts.handleConvertResult(new ResultConvert.ResultCovertCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean data) {
                //保存用户信息
                UserInfoManage.saveUserInfo(data);
                requestAd();
            }

            @Override
            public void onFailed(int errorCode, String errorStr) {
                showNoDataLayout();
            }
        });
    }

    /**
     * True if either key is missing or empty; for example, a stored privacy_url with an empty
     * user_url still returns true, so the links are fetched again.
     */
    private boolean checkUserPrivacyEmpty() {
        String privacyUrl = StoreImpl.getInstance().getString("privacy_url", "");
        String userUrl = StoreImpl.getInstance().getString("user_url", "");
        return TextUtils.isEmpty(privacyUrl) || TextUtils.isEmpty(userUrl);
    }

    /**
     * Reached only with consent, either from initData when consent was already given or from
     * executePermission after the permission result.
     */
    private void initConfig() {
        InitAggAnalyticsUtil.InitAggAnalytics(this);
        AggAgent.reportDesktopIcon(this);
        executeRequest();
    }

    /**
     * The SDK init runs before its player manager. This is called from onCreate when consent
     * already exists, and from agree().
     */
    private void initXMLY() {
        XimalayaManager.get().init(getApplicationContext());
        XimalayaManager.get().initPlayerManager(getApplicationContext());
    }

    /**
     * The channel-info callback may arrive after the activity is gone, hence the isDestroyed
     * check; the user-info result reaches handleLoginInfoData through the observer registered in
     * initView.
     */
    private void executeRequest() {
        ChannelInfoManager.get().requestChannelInfo(this, () -> {
            if (isDestroyed()) {
                return;
            }
            InitUnionIdTask.init(SplashActivity.this);
            if (splashVM != null) {
                splashVM.requestUserInfoData(this);
                splashVM.getUserLabel(this);
            }
        });
    }

    /**
     * If user info succeeds twice, the second call returns here, so only one ad and one timer are
     * started.
     */
    private void requestAd() {
        if (adRequested) {
            return;
        }
        adRequested = true;
        requestSplashAd();
        startTimer();
    }

    private void startTimer() {
        // Navigates after 6000 ms unless an ad loads or is clicked first; an error also navigates.
        // AutoDispose binds the subscription to this activity's lifecycle, so it can also end
        // without stopTimer.
        mDisposable = Flowable.timer(6000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(aLong -> goToMainActivity(),
                        throwable -> goToMainActivity());
    }

    /**
     * Safe to call repeatedly, since the field is nulled after dispose.
     */
    private void stopTimer() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    private void requestSplashAd() {
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        // The ad is requested at full screen size, using the placement name as given.
        AdFactory.getInstance().loadSplashAd(this, this, this,
                splash_ad, "drama_splash",
                width, height, new AdLoadListener() {
                    // Blocks navigation on dismiss; because adRequested is already true, the next
                    // onResume goes to MainActivity instead.
                    @Override
                    public void onAdClick() {
                        canJump = false;
                        clickSplashAd = true;
                        stopTimer();
                    }

                    // Navigates only while the activity is resumed and no click happened.
                    @Override
                    public void onAdDismiss() {

                        if (canJump) {
                            goToMainActivity();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        goToMainActivity();
                    }

                    @Override
                    public void loadAdError(String adErrorCode, String adErrorMsg) {
                        goToMainActivity();
                    }

                    // Once the ad is shown the timer is cancelled, so leaving depends on a
                    // dismiss, a skip or a click and return; nothing happens if the activity is
                    // already finishing.
                    @Override
                    public void loadAdSuccess(View view) {
                        if (!isFinishing()) {
                            stopTimer();
                            splash_ad.setVisibility(View.VISIBLE);
                        }
                    }

                });
    }

    /**
     * Stops the timer first so it cannot start MainActivity a second time.
     */
    private void goToMainActivity() {
        stopTimer();
        startNewActivity(MainActivity.class);
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes both the down and up events of the back key, so back cannot leave the splash.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onPause() {
        super.onPause();
        canJump = false;

    }


    @Override
    public void onResume() {
        super.onResume();
        // Returning after the ad opened something or after the app went to background goes
        // straight to MainActivity once the ad flow has started, and before that asks for the
        // channel and user info again; only once consent is given.
        if (ConfigUtils.isPrivacyAgreed() && clickSplashAd) {
            // Cleared before branching so that one return triggers only one action.
            clickSplashAd = false;
            if (adRequested) {
                goToMainActivity();
            } else {
                executeRequest();
            }
        }
        // Set after the check, so a dismiss can navigate only while the activity is in the
        // foreground.
        canJump = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set on every stop, not just after ad clicks, so any return from the background counts.
        clickSplashAd = true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses the Glide requests bound to the application context, not only this screen's.
        Glide.with(getApplicationContext()).pauseRequests();
        if (splash_ad != null) {
            splash_ad.removeAllViews();
        }
        stopTimer();
    }

    /**
     * Retries rerun all of initData; adRequested and executedPermission are not reset.
     */
    @Override
    public void noNetworkRefresh() {
        initData();
    }

    @Override
    public void noDataRefresh() {
        initData();
    }

    @Override
    public void agreePrivacyPolicy() {
        agree();
    }

    @Override
    public void disagreePrivacyPolicy() {
        showPrivacyWarnDialog();
    }

    private void agree() {
        //记录同意隐私政策
        ConfigUtils.markPrivacyAgreed();
        LibraryManager.initLib(getApplicationContext());
        initXMLY();
        // Either permission outcome continues through executePermission.
        requestPermission(Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public void hasPermission(List<String> permissions, boolean granted) {
        executePermission();
    }

    @Override
    public void noPermission(List<String> permissions, boolean neverDenied) {
        executePermission();
        // A denial only adds a toast; startup continues regardless.
        ToastUtils.showShort(R.string.permission_never_denied);
    }

    /**
     * The dialog cannot be dismissed by the user; onCancel finishes without navigating anywhere.
     */
    private void showPrivacyWarnDialog() {
        if (isDestroyed()) {
            return;
        }
        PrivacyWarningDialog dialog = new PrivacyWarningDialog();
        dialog.setCancelable(false);
        dialog.showAllowLoss(getSupportFragmentManager(), new PrivacyWarningDialog.OnPrivacyWarnCallback() {
            @Override
            public void onAgree() {
                agree();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }
}
