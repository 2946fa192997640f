/*
 * Hosts the app's four bottom tabs, swapping one cached fragment per tab into the main content
 * area and restyling the status bar for each, and also runs a draggable floating window for the
 * currently playing audio track. Every tab change goes through updateBottomTab, which skips
 * repeats, sets selection state, then calls switchTab to log the tab, add its fragment and recolor
 * the status bar. FloatingWindowEvent messages from EventBus show, refresh or hide the floating
 * window, which is built lazily after an overlay-permission check and shared through the xToast
 * field. EventBus and download-manager registration made in onCreate is undone in onDestroy.
 */
package com.dralelio.drama.business.home.ui;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.xtoast.XToast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.adlib.ad.impl.AdFactory;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.dralelio.drama.R;
import com.dralelio.drama.business.home.ui.fragment.HomeFragment;
import com.dralelio.drama.business.ks.KSVideoFragment;
import com.dralelio.drama.business.personal.ui.PersonalFragment;
import com.dralelio.drama.business.ximalaya.TrackPlayActivityV2;
import com.dralelio.drama.business.ximalaya.XMLYFragment;
import com.dralelio.drama.business.ximalaya.notification.XMLYPlayNotification;
import com.dralelio.drama.common.AutoFeedManager;
import com.dralelio.drama.common.XMLYAlbumHistoryManager;
import com.dralelio.drama.common.annotation.FloatingUpdateType;
import com.dralelio.drama.common.event.FloatingWindowEvent;
import com.dralelio.drama.common.utils.CustomSpringDraggable;
import com.dralelio.drama.common.utils.FloatingWindowPermissionUtil;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.common.utils.YbToast;
import com.dralelio.drama.model.AlbumHistory;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.player.download.M3u8LoaderManager;
import com.dralelio.ximalaya.XimalayaManager;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    public ImageView homeIcon;
    public TextView homeText;
    public TextView videoText;
    public ImageView videoIcon;
    public ImageView onlineIcon;
    public TextView onlineText;
    public ImageView onlineShakeIcon;
    public ImageView videoShakeIcon;
    public ImageView personalIcon;
    public TextView personalText;
    /**
     * Starts at none (-1) so the first updateBottomTab(home) in initData sees a different index
     * and actually builds the home tab.
     */
    public int currentPageIndex = PageIndex.none;
    public static final String JUMP_HOME_POSITION = "JUMP_HOME_POSITION";
    public static final String JUMP_RECOMMEND_TAG = "JUMP_RECOMMEND_TAG";
    /**
     * Set once an interstitial ad loads; from then on onResume stops requesting one.
     */
    public boolean showMainInsertScreen;
    /**
     * Tab fragments keyed by PageIndex value, filled lazily by addFragment so each tab reuses one
     * instance; cleared in onDestroy.
     */
    public final SparseArray<Fragment> fragmentMap = new SparseArray<>();
    /**
     * Time of the last back press that showed the exit hint; 0 at start, so the first press always
     * shows the hint.
     */
    public long mExitTime;
    /**
     * The floating playback window; null until createFloatingWindow runs, and kept after cancel so
     * a later SHOW event can refresh it instead of rebuilding it.
     */
    public XToast xToast;

    /**
     * These values double as fragmentMap keys and as the int carried in JUMP_HOME_POSITION; none
     * is negative so updateBottomTab rejects it.
     */
    @IntDef({PageIndex.none, PageIndex.home, PageIndex.video, PageIndex.online, PageIndex.mine})
    @Retention(RetentionPolicy.CLASS)
    public @interface PageIndex {
        int none = -1;
        int home = 0;
        int online = 1;
        int video = 2;
        int mine = 3;
    }

    /**
     * Starts the activity, or re-targets a running one through onNewIntent, on the tab given by
     * position, which should be a PageIndex value.
     */
    public static void newInstance(Context context, int position) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(JUMP_HOME_POSITION, position);
        context.startActivity(intent);
    }

    /**
     * With isRecommend true, onNewIntent selects home and asks HomeFragment to open its recommend
     * page, but only if the home fragment already exists.
     */
    public static void newInstance(Context context, boolean isRecommend) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(JUMP_RECOMMEND_TAG, isRecommend);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing null to the base class means no fragments are restored from a saved state, so
        // tab fragments come only from addFragment.
        super.onCreate(null);
        M3u8LoaderManager.getInstance().register();
        // Needed to receive FloatingWindowEvent; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Running badge animators, null when not shaking; kept so a tab click or onDestroy can stop
     * their endless repeat.
     */
    public ObjectAnimator videoShakeAnimator;
    public ObjectAnimator onlineShakeAnimator;

    @Override
    public void initView() {
        // Default status bar; switchTab overrides it for each tab.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        getDramaActionBar().setVisibility(View.GONE);

        ConstraintLayout homeTabLayout = findViewById(R.id.home_tab_layout);
        homeIcon = findViewById(R.id.home_tab_icon);
        homeText = findViewById(R.id.home_tab_title);
        ConstraintLayout videoTabLayout = findViewById(R.id.video_tab_layout);
        videoIcon = findViewById(R.id.video_tab_icon);
        videoText = findViewById(R.id.video_tab_title);
        videoShakeIcon = findViewById(R.id.video_shake_icon);

        ConstraintLayout onlineTabLayout = findViewById(R.id.online_tab_layout);
        onlineIcon = findViewById(R.id.online_tab_icon);
        onlineText = findViewById(R.id.online_tab_title);
        onlineShakeIcon = findViewById(R.id.online_shake_icon);
        ConstraintLayout mineTabLayout = findViewById(R.id.mine_tab_layout);
        personalIcon = findViewById(R.id.mine_tab_icon);
        personalText = findViewById(R.id.mine_tab_title);
        // All four tab containers share this activity's onClick, which routes by view id.
        homeTabLayout.setOnClickListener(this);
        videoTabLayout.setOnClickListener(this);
        onlineTabLayout.setOnClickListener(this);
        mineTabLayout.setOnClickListener(this);

    }

    @Override
    public void initData() {
        updateBottomTab(PageIndex.home);

        // Defers the badge shakes until the main queue is idle, after the first layout; returning
        // false removes the handler so it runs only once.
        Looper.myQueue().addIdleHandler(() -> {
            if (Util.isVideoTabShakeByDay()) {
                videoShakeAnimator = startShake(videoShakeIcon);
            }
            if (Util.isOnlineTabShakeByDay()) {
                onlineShakeAnimator = startShake(onlineShakeIcon);
            }
            return false;
        });
        M3u8LoaderManager.init(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A recommend intent with the home fragment cached selects home and jumps to recommend;
        // otherwise the position extra is used, defaulting to home. Example: newInstance(ctx,
        // PageIndex.mine) puts 3, so updateBottomTab(3) opens the mine tab; a recommend intent
        // before the home fragment exists also lands on home through the default.
        boolean isRecommend = intent.getBooleanExtra(JUMP_RECOMMEND_TAG, false);
        Fragment fragment = fragmentMap.get(PageIndex.home);
        if (isRecommend && fragment instanceof HomeFragment) {
            updateBottomTab(PageIndex.home);
            ((HomeFragment) fragment).jumpRecommendPage();
        } else {
            int position = intent.getIntExtra(JUMP_HOME_POSITION, PageIndex.home);
            updateBottomTab(position);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        YbToast.cancelSearchGuideView();


    }


    @Override
    public void onResume() {
        super.onResume();
        // Tries the interstitial on every resume until one has loaded.
        showHomeInsertScreen();
    }


    /**
     * Works whether or not a shake was started, and always hides the badge icon.
     */
    private void cancelVideoShake() {
        if (videoShakeAnimator != null) {
            videoShakeAnimator.cancel();
            videoShakeAnimator = null;
        }
        videoShakeIcon.setVisibility(View.GONE);
    }

    private void cancelOnlineShake() {
        if (onlineShakeAnimator != null) {
            onlineShakeAnimator.cancel();
            onlineShakeAnimator = null;
        }
        onlineShakeIcon.setVisibility(View.GONE);
    }

    /**
     * 震动
     */
    private ObjectAnimator startShake(View view) {
        // Returns null when the activity is gone or there is no view, leaving the matching
        // animator field null.
        if (isDestroyed() || view == null) {
            return null;
        }
        // Rotation alternates 0° and 10° every tenth of the cycle, so each 2000 ms pass tips the
        // icon five times (at 0.1, 0.3, 0.5, 0.7, 0.9); REVERSE plays the next pass backward.
        PropertyValuesHolder rotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.1f, 10.0f),
                Keyframe.ofFloat(.2f, 0f),
                Keyframe.ofFloat(.3f, 10f),
                Keyframe.ofFloat(.4f, 0f),
                Keyframe.ofFloat(.5f, 10f),
                Keyframe.ofFloat(.6f, 0f),
                Keyframe.ofFloat(.7f, 10f),
                Keyframe.ofFloat(.8f, 0f),
                Keyframe.ofFloat(.9f, 10f),
                Keyframe.ofFloat(1f, 0));
        ObjectAnimator objRotation = ObjectAnimator.ofPropertyValuesHolder(view, rotation);
        view.setVisibility(View.VISIBLE);
        // Pivot at the left edge, 7 dp down, so the icon swings about that point instead of its
        // center.
        view.setPivotX(0);
        view.setPivotY(SizeUtils.dp2px(7));
        objRotation.setDuration(2000);
        // Runs until cancelVideoShake or cancelOnlineShake cancels it.
        objRotation.setRepeatCount(ValueAnimator.INFINITE);
        objRotation.setRepeatMode(ValueAnimator.REVERSE);
        objRotation.setInterpolator(new AccelerateDecelerateInterpolator());
        objRotation.start();
        return objRotation;
    }

    @Override
    public void hasPermission(List<String> permissions, boolean all) {
        super.hasPermission(permissions, all);
        updateBottomTab(currentPageIndex);
    }

    private void updateBottomTab(@PageIndex int index) {
        // Does nothing for the current tab or a negative index; tapping home while on home sends
        // no analytics event and rebuilds nothing. Each tab's icon and text get selected together
        // so the layout's selectors mark the active tab.
        if (currentPageIndex != index && index >= 0) {
            currentPageIndex = index;
            homeIcon.setSelected(index == PageIndex.home);
            homeText.setSelected(index == PageIndex.home);
            videoIcon.setSelected(index == PageIndex.video);
            videoText.setSelected(index == PageIndex.video);
            onlineIcon.setSelected(index == PageIndex.online);
            onlineText.setSelected(index == PageIndex.online);

            personalIcon.setSelected(index == PageIndex.mine);
            personalText.setSelected(index == PageIndex.mine);
            switchTab(index);
        }
    }

    /**
     * Removes every added fragment in one transaction; commitAllowingStateLoss avoids the
     * exception for a commit after state is saved, and any other exception is swallowed.
     */
    private void removeAllFragments() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        List<Fragment> fragments = fm.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                ft.remove(fragment);
            }
        }
        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }


    /**
     * Logs the tab's label to analytics, then adds the fragment, then restyles the status bar.
     */
    private void switchTab(int index) {
        switch (index) {
            case PageIndex.home:
                SensorsUtils.homeTabClick("首页");
                break;
            case PageIndex.video:
                SensorsUtils.homeTabClick("小视频");
                break;
            case PageIndex.online:
                SensorsUtils.homeTabClick("在线听");
                break;
            case PageIndex.mine:
                SensorsUtils.homeTabClick("我的");
                break;
            default:
                break;
        }
        addFragment(index);
        boolean isDarkMode = index == PageIndex.video;
        // Example: online uses album_tab_bg; video uses black with light icons; mine is
        // transparent and turns fitsSystemWindows off so content draws under the status bar; home
        // and anything else use white.
        int color = index == PageIndex.online ? R.color.album_tab_bg : isDarkMode ? R.color.black : (index == PageIndex.mine ? R.color.color_transparent : R.color.white);

        // Entering the video tab pauses the audio track and hides the floating window.
        if (index == PageIndex.video) {
            closeXMLY();
        }
        ImmersionBar.with(this)
                .statusBarColor(color)
                .statusBarDarkFont(!isDarkMode)
                .fitsSystemWindows(index != PageIndex.mine)
                .init();
    }

    private void closeXMLY() {
        XimalayaManager.get().pauseTrack();
        if (xToast != null) {
            xToast.cancel();
        }
    }

    /**
     * Looks up or creates the fragment for the index and caches it; an unknown index leaves
     * fragment null so nothing is added.
     */
    private void addFragment(int index) {
        Fragment fragment = null;
        switch (index) {
            case PageIndex.home:
                fragment = fragmentMap.get(PageIndex.home);
                if (fragment == null) {
                    fragment = new HomeFragment();
                    fragmentMap.put(PageIndex.home, fragment);
                }
                break;
            case PageIndex.video:
                fragment = fragmentMap.get(PageIndex.video);
                if (fragment == null) {
                    fragment = new KSVideoFragment();
                    fragmentMap.put(PageIndex.video, fragment);
                }
                break;
            case PageIndex.online:
                fragment = fragmentMap.get(PageIndex.online);
                if (fragment == null) {
                    fragment = new XMLYFragment();
                    fragmentMap.put(PageIndex.online, fragment);
                }
                break;
            case PageIndex.mine:
                fragment = fragmentMap.get(PageIndex.mine);
                if (fragment == null) {
                    fragment = new PersonalFragment();
                    fragmentMap.put(PageIndex.mine, fragment);
                }
                break;
            default:
                break;
        }

        if (fragment != null) {
            addFragment(R.id.main_content, fragment, null);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Video and online clicks also record through Util that the tab was clicked and stop that
        // tab's badge shake.
        switch (v.getId()) {
            case R.id.home_tab_layout:
                updateBottomTab(PageIndex.home);
                break;
            case R.id.video_tab_layout:

                updateBottomTab(PageIndex.video);
                Util.setVideoTabShakeByClick(true);
                cancelVideoShake();
                break;
            case R.id.online_tab_layout:
                updateBottomTab(PageIndex.online);
                Util.setOnlineTabShakeByClick(true);
                cancelOnlineShake();
                break;
            case R.id.mine_tab_layout:
                updateBottomTab(PageIndex.mine);
                break;
            default:
                break;
        }
        // Reports the click to analytics after the tab is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        // Audio playback and its notification are stopped before super.onDestroy; caches, managers
        // and animators are released after it.
        XMLYPlayNotification.get().cancelNotification();
        XimalayaManager.get().stopTrack();
        XimalayaManager.get().release();
        super.onDestroy();
        fragmentMap.clear();
        AutoFeedManager.getInstance().releaseAll();
        cancelVideoShake();
        cancelOnlineShake();
        getDramaActionBar().stopSwitchTextLoop();
        M3u8LoaderManager.getInstance().stopAllTask();
        // unRegister runs 300 ms later on the main handler, after stopAllTask has been called.
        ThreadUtils.getMainHandler().postDelayed(() -> M3u8LoaderManager.getInstance().unRegister(), 300);
        EventBus.getDefault().unregister(this);
        if (xToast != null) {
            xToast.recycle();
        }
    }

    @Override
    public void onBackPressed() {
        // After the base handling, every added fragment is removed.
        super.onBackPressed();
        removeAllFragments();
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Double-back exit: a press more than 2000 ms after the last hint shows the hint, records
        // the time and consumes the event; a press within 2000 ms falls through to super. Example:
        // mExitTime is 0, so the first press shows the hint; a second press 1500 ms later is
        // within 2000 and exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                ToastUtils.showLong("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    private void showHomeInsertScreen() {
        if (this.showMainInsertScreen) {
            return;
        }
        // Width in dp: screen width converted to dp minus 60, e.g. 1080 px at 3x density gives 360
        // − 60 = 300 dp; the same value is passed as width and height.
        int adWidth = SizeUtils.px2dp(ScreenUtils.getScreenWidth()) - 60;
        AdFactory.getInstance().loadInsertScreenAd(this, this, this, "home_insert_screen", adWidth, adWidth, new AdLoadListener() {
            @Override
            public void loadAdSuccess(View adView) {
                // Only success sets the flag; an error leaves it false so the next onResume
                // retries.
                showMainInsertScreen = true;
            }

            @Override
            public void loadAdError(String code, String msg) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(FloatingWindowEvent event) {
        // Ignores events arriving after the activity is destroyed.
        if (isDestroyed()) {
            return;
        }
        // HIDE closes the floating window. SHOW refreshes it if its view exists,
        // otherwise creates it after checking permission. Other values are ignored.
        if (event.getUpdateType() == FloatingUpdateType.HIDE) {
            if (xToast != null) {
                xToast.cancel();
            }
        } else if (event.getUpdateType() == FloatingUpdateType.SHOW) {
            if (xToast != null && xToast.getView() != null) {
                updateFloatingWindow();
            } else {
                RequestFloatingWindowPermission();
            }
        }
    }

    /**
     * With overlay permission already granted the window is built at once; otherwise permission is
     * requested only until the first denial, which stores a flag that stops later requests, so no
     * window appears after that.
     */
    private void RequestFloatingWindowPermission() {
        if (FloatingWindowPermissionUtil.isFloatWindowOpAllowed(this)) {
            createFloatingWindow();
        } else {
            if (!StoreImpl.getInstance().getBoolean("request_floating_permission", false)) {
                XXPermissions.with(this).permission("android.permission.SYSTEM_ALERT_WINDOW").request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        createFloatingWindow();
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        ToastUtils.showShort(R.string.floating_permission_never_denied);
                        StoreImpl.getInstance().putBoolean("request_floating_permission", true);
                    }
                });
            }

        }
    }

    private void createFloatingWindow() {
        // Returns while a window is already showing; otherwise builds a new one on the application
        // context, anchored bottom-end 200 px up, draggable, with a tap opening the track page,
        // then stores it and shows it.
        if (xToast != null && xToast.isShow()) {
            return;
        }
        XToast toast = new XToast(getApplication());
        toast.setView(R.layout.layout_floating_window);
        toast.setGravity(Gravity.BOTTOM | Gravity.END);
        toast.setYOffset(200);
        toast.setDraggable(new CustomSpringDraggable());
        toast.setAnimStyle(android.R.style.Animation_Translucent);
        toast.setOutsideTouchable(true);
        toast.setOnClickListener(R.id.layout_track_floating, (clickedToast, view) -> {
            openTrackPage();
        });
        xToast = toast;
        updateFloatingWindow();
    }

    private void updateFloatingWindow() {
        // Needs xToast with a view, which both callers ensure. The icon becomes the cached track
        // image with 24 dp rounded corners only when a stored track and that image file both
        // exist; otherwise the layout's image stays, and the window shows either way.
        Track track = StoreImpl.getInstance().getObject("track_playing", Track.class);
        ImageView imageView = xToast.getView().findViewById(R.id.imv_track_icon);
        if (track != null && ImageUtils.getBitmap(FileUtils.getFileByPath(M3u8LoaderManager.getInstance().getDirectoryPath() + File.separator + "track_playing.png")) != null) {
            Bitmap roundCornerBitmap = ImageUtils.toRoundCorner(ImageUtils.getBitmap(FileUtils.getFileByPath(M3u8LoaderManager.getInstance().getDirectoryPath() + File.separator + "track_playing.png")), SizeUtils.dp2px(24));
            imageView.setImageBitmap(roundCornerBitmap);
        }
        xToast.show();
    }

    private void openTrackPage() {
        try {
            // Opens the player with the stored track and the album parsed from its saved history
            // JSON; any exception, such as no stored track or no history for the album, is
            // swallowed so the tap does nothing.
            Track track = StoreImpl.getInstance().getObject("track_playing", Track.class);
            AlbumHistory albumHistory = XMLYAlbumHistoryManager.get().queryAlbumById(track.getAlbum().getAlbumId());
            if (track != null) {
                TrackPlayActivityV2.newInstance(this, track, GsonUtils.fromJson(albumHistory.getAlbumJson(), Album.class));
            }
        } catch (Exception e) {
        }
    }

}
