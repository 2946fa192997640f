/*
 * Shows a full-screen splash ad and closes the screen once the ad is over. A six-second timer,
 * started before the ad loads, closes the screen if nothing arrives. A successful load cancels
 * that timer so the ad's own callbacks decide when to finish. Load errors, clicks, dismissals and
 * skips all finish the activity, and the back key is swallowed the whole time.
 */
package com.dralelio.drama.business.personal.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.eldatix.adlib.ad.impl.AdFactory;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.dralelio.drama.R;
import com.dralelio.drama.uicomponent.base.BaseActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AdvActivity extends BaseActivity {

    /**
     * Container the ad is loaded into; its views are removed in onDestroy.
     */
    public FrameLayout mFragment_ad;
    /**
     * Handle of the fallback timer; set to null once it has been stopped.
     */
    public Disposable mDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    public void initView() {
        mFragment_ad = findViewById(R.id.fragment_ad);
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Window flags are set before super.onCreate, making the window full-screen and letting
        // content lay out under a transparent status bar.
        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // Hides the shared action bar so the ad can fill the screen.
        getDramaActionBar().setVisibility(View.GONE);
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.init();
        // The timer starts before the load request, so the six seconds include loading time.
        startTimer();
        loadSplashAd();
    }

    private void loadSplashAd() {
        // The ad is requested at the full screen width and height.
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        AdFactory.getInstance().loadSplashAd(this,
                this,
                this,
                mFragment_ad,
                "drama_splash_change",
                width,
                height,
                new AdLoadListener() {
                    @Override
                    public void loadAdError(String platform, String error) {
                        finish();
                    }

                    @Override
                    public void loadAdSuccess(View view) {
                        // Once an ad is shown, the fallback timer must not close the screen in the
                        // middle of it.
                        stopTimer();
                        // The container is not shown if the activity is already finishing, for
                        // example after the timer has fired.
                        if (!isFinishing()) {
                            mFragment_ad.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAdClick() {
                        finish();
                    }

                    @Override
                    public void onAdDismiss() {
                        finish();
                    }

                    @Override
                    public void onAdSkip() {
                        finish();
                    }
                }
        );
    }

    /**
     * 启动定时器
     */
    private void startTimer() {
        // Fires once after 6000 ms. Both the tick and an error finish the activity, and
        // AutoDispose ends the subscription with the activity's lifecycle.
        mDisposable = Flowable.timer(6000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(AdvActivity.this))).subscribe(aLong -> {
                    finish();
                },
                throwable -> {
                    finish();
                });
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes both the press and the release of back, so the user cannot leave before the ad
        // or the timer ends.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer if it is still pending and removes the ad views from the container.
        stopTimer();
        if (mFragment_ad != null) {
            mFragment_ad.removeAllViews();
        }
    }
}
