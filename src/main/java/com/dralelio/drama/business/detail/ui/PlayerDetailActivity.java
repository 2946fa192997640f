/*
 * Hosts one opera video's detail page, combining playback in PlayerView2, the title, artist, like
 * and collect controls, episode tabs, a recommendation list that can page, and feed ads served
 * through VideoDetailAdHelper. initData reads the intent extras and registers LiveData observers
 * in initVM. It then asks for either the episode list or the video detail; in episode mode,
 * fillEpisodeData picks the first episode and requests that episode's detail. fillVideoData fills
 * in the page and either starts playback at once in initPlayStart or first requests a
 * "video_header" pre-roll ad, whose callbacks (showAdView, loadAdError, onJumpHeader) decide when
 * initPlayStart runs. mOperaBean is the item playing now, and page, limit and isLoadFinish drive
 * paging. The pauseByUser, unlockToggle and isShowBeforePlayingAd flags decide whether onResume
 * resumes playback. For a local file, the video is decrypted before it plays and encrypted again
 * on onStop or when another item is chosen.
 */
package com.dralelio.drama.business.detail.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.eldatix.adlib.ad.impl.AdFactory;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.umeng.analytics.MobclickAgent;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.PlayerDetailRecommendAdapter;
import com.dralelio.drama.business.detail.helper.VideoDetailAdHelper;
import com.dralelio.drama.business.detail.vm.PlayerDetailVM;
import com.dralelio.drama.common.OperaDispatchManager;
import com.dralelio.drama.common.annotation.FloatingUpdateType;
import com.dralelio.drama.common.annotation.OperaItemType;
import com.dralelio.drama.common.annotation.OperaStatus;
import com.dralelio.drama.common.download.DownloadVideoManager;
import com.dralelio.drama.common.event.FloatingWindowEvent;
import com.dralelio.drama.common.event.RefreshIntelligentRecommendEvent;
import com.dralelio.drama.common.event.UnlockingEpisodeEvent;
import com.dralelio.drama.common.tracker.PostUserBehaviour;
import com.dralelio.drama.common.tracker.PostUserLikes;
import com.dralelio.drama.common.utils.ClearAdTimeManage;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.model.EpisodeBean;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.OperaHistory;
import com.dralelio.drama.model.VideoDetail;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.room.DramaDataManager;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.CacheDialog;
import com.dralelio.drama.uicomponent.widget.ClearPlayerAdDialog;
import com.dralelio.drama.uicomponent.widget.DownloadWarningDialog;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;
import com.dralelio.drama.uicomponent.widget.EpisodeUnlockingDialog;
import com.dralelio.drama.uicomponent.widget.FullScreenMoreWindow;
import com.dralelio.drama.uicomponent.widget.PlayNetStatusDialog;
import com.dralelio.drama.uicomponent.widget.TrackPlayToVideoDialog;
import com.dralelio.drama.uicomponent.widget.VideoDislikeDialog;
import com.dralelio.drama.uicomponent.widget.VideoSummaryPopupWindow;
import com.dralelio.player.download.M3u8LoaderManager;
import com.dralelio.player.listener.HandleVideoFileListener;
import com.dralelio.player.listener.PlayerControllerListener;
import com.dralelio.player.refactor.ui.PlayerView2;
import com.dralelio.ximalaya.XimalayaManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放详情页
 */


public class PlayerDetailActivity extends BaseActivity implements PlayerControllerListener, VideoDetailAdHelper.OnDispatchCallback {

    /**
     * Used as the fragment tag when showLoginWarn shows the login warning dialog.
     */
    public static final String TAG = PlayerDetailActivity.class.getSimpleName();
    public static final String OPERA_TAG = "OPERA_TAG";
    public static final String CATEGORY_ID_TAG = "CATEGORY_ID_TAG";
    public static final String ARTIST_ID_TAG = "ARTIST_ID_TAG";
    public static final String EPISODE_ID_TAG = "EPISODE_ID_TAG";
    /**
     * Boolean extra; when true, the page loads an episode list first and shows it as tabs.
     */
    public static final String EPISODE_TAG = "EPISODE_TAG";
    public static final String EPISODE_IS_LOCK = "EPISODE_IS_LOCK";
    /**
     * When true, playback comes from the decrypted local file at mOperaBean.getFilePath() and not
     * from the network URL.
     */
    public static final String LOCAL_PLAY_TAG = "LOCAL_PLAY_TAG";
    /**
     * Despite its name, this key carries the int pageSource. In the code below, 1 makes the first
     * play report "searchAndClick" once, and 2 turns on the paged recommendation list with limit
     * 50.
     */
    public static final String IS_FROM_SEARCH = "IS_FROM_SEARCH";
    public ConstraintLayout emptyVideoLayout, layoutVideoContent;
    public PlayerView2 playerView;
    /**
     * inBackgroundWithLocal is set in onStop and cleared in onResume, so the local file is
     * decrypted again only after the page has really gone to the background.
     */
    public boolean isEpisode, localPlay, inBackgroundWithLocal;
    /**
     * A null mCategoryId or mArtistId means the id was not given: initData maps the -1 extra
     * default to null. episodeId keeps -1 as its "none" value.
     */
    public Integer mCategoryId, mArtistId, episodeId;
    /**
     * The item that plays now. Switching a tab, clicking a recommendation, nextVideo, onNewIntent
     * and fillEpisodeData all replace it.
     */
    public OperaBean mOperaBean;
    public PlayerDetailVM playerDetailVM;
    /**
     * Fraction of the screen height given to the inline player; on a 2000 px tall screen the
     * player is (int)(2000 * 0.32) = 640 px high.
     */
    public static final float VIDEO_HEIGHT_PERCENT = 0.32f;
    public TabLayout tabEpisode;
    public TextView operaTitleText, operaArtist, tvEpisodeMore, columnTitle;
    public TextView playerDetailIsLike, playerDetailCollection;
    public RecyclerView recyclerView;
    public PlayerDetailRecommendAdapter operaAdapter;
    /**
     * Kept index-aligned with the tabs of tabEpisode and with operaBeanList; updateTab relies on
     * this to map a tab position to its episode.
     */
    public final List<TabHolder> tabHolders = new ArrayList<>();
    public List<OperaBean> operaBeanList;
    public VideoSummaryPopupWindow videoSummaryPopupWindow;
    /**
     * pauseByUser and unlockToggle both keep onResume from resuming playback: the first after the
     * user paused, the second while an episode unlock is pending.
     */
    public boolean episodeIsLock, pauseByUser, unlockToggle;
    public EpisodeUnlockingDialog episodeUnlockingDialog;
    public NestedScrollView nestedScrollView;
    public VideoDetail mVideoDetail;
    public View columnTitleView;
    public Dialog mDialogGuide;
    public LottieAnimationView frameGuide;
    public ConstraintLayout layoutAnim, layoutEpisode;
    public CacheDialog cacheDialog;
    /**
     * Set once a page returns fewer items than limit; the scroll listener then stops re-arming
     * load-more.
     */
    public boolean isLoadFinish = false;
    /**
     * 1-based page of the recommendation list. Every new item resets it to 1, load-more raises it
     * before the request, and a failed later page lowers it again.
     */
    public int page = 1;
    /**
     * Page size sent with each detail request; initData raises it to 50 when pageSource is 2.
     */
    public int limit = 10;
    public int pageSource;
    public FrameLayout pageAdLayout;
    public VideoDetailAdHelper mVideoDetailAdHelper;

    /**
     * 是否显示前贴广告，中贴广告暂停显示时不需要播放
     */
    public boolean isShowBeforePlayingAd;

    /**
     * 打开播放详情页
     */
    public static void startOperaPlayPage(Context context, OperaBean operaBean, Integer categoryId,
                                          Integer artistId, Integer episodeId, boolean isEpisode, boolean episodeIsLock, boolean localPlay, int pageSource) {
        // Integer ids are stored as objects, so a null id is read back by getIntExtra as the -1
        // default, which initData then turns into null.
        Intent intent = new Intent(context, PlayerDetailActivity.class);
        intent.putExtra(OPERA_TAG, operaBean);
        intent.putExtra(CATEGORY_ID_TAG, categoryId);
        intent.putExtra(ARTIST_ID_TAG, artistId);
        intent.putExtra(EPISODE_ID_TAG, episodeId);
        intent.putExtra(EPISODE_TAG, isEpisode);
        intent.putExtra(EPISODE_IS_LOCK, episodeIsLock);
        intent.putExtra(LOCAL_PLAY_TAG, localPlay);
        intent.putExtra(IS_FROM_SEARCH, pageSource);
        context.startActivity(intent);
    }

    public static void newInstance(Context context, Integer categoryId, Integer episodeId, boolean isEpisode,
                                   boolean episodeIsLock, OperaBean operaBean, int pageSource) {
        // While XimalayaManager reports playback, the page opens only from the confirmation
        // dialog's toIntent callback; otherwise it opens at once.
        if (XimalayaManager.get().isPlaying()) {
            new TrackPlayToVideoDialog(context).showDialog(new TrackPlayToVideoDialog.TrackPlayToVideoDialogCallBack() {
                @Override
                public void toIntent() {
                    // This overload always passes artistId -1 and localPlay false.
                    startOperaPlayPage(context, operaBean, categoryId,
                            -1, episodeId, isEpisode, episodeIsLock, false, pageSource);
                }
            });
        } else {
            startOperaPlayPage(context, operaBean, categoryId,
                    -1, episodeId, isEpisode, episodeIsLock, false, pageSource);
        }
    }

    /**
     * Delegates to the six-argument newInstance with pageSource 0 and localPlay false.
     */
    public static void newInstance(Context context, Integer categoryId, Integer artistId, OperaBean operaBean) {
        if (XimalayaManager.get().isPlaying()) {
            new TrackPlayToVideoDialog(context).showDialog(new TrackPlayToVideoDialog.TrackPlayToVideoDialogCallBack() {
                @Override
                public void toIntent() {
                    newInstance(context, 0, categoryId, artistId, operaBean, false);
                }
            });
        } else {
            newInstance(context, 0, categoryId, artistId, operaBean, false);
        }
    }

    /**
     * Delegates with no category or artist, so initData leaves both ids null.
     */
    public static void newInstance(Context context, OperaBean operaBean, int pageSource) {
        if (XimalayaManager.get().isPlaying()) {
            new TrackPlayToVideoDialog(context).showDialog(new TrackPlayToVideoDialog.TrackPlayToVideoDialogCallBack() {
                @Override
                public void toIntent() {
                    newInstance(context, pageSource, null, null, operaBean, false);
                }
            });
        } else {
            newInstance(context, pageSource, null, null, operaBean, false);
        }
    }

    /**
     * Always opens in non-episode mode with episodeId -1 and the episode lock off.
     */
    public static void newInstance(Context context, int pageSource, Integer categoryId, Integer artistId, OperaBean operaBean, boolean localPlay) {
        if (XimalayaManager.get().isPlaying()) {
            new TrackPlayToVideoDialog(context).showDialog(new TrackPlayToVideoDialog.TrackPlayToVideoDialogCallBack() {
                @Override
                public void toIntent() {
                    startOperaPlayPage(context, operaBean, categoryId,
                            artistId, -1, false, false, localPlay, pageSource);
                }
            });
        } else {
            startOperaPlayPage(context, operaBean, categoryId,
                    artistId, -1, false, false, localPlay, pageSource);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_player_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The helper is created ahead of super.onCreate. loadRawFeedAd, onResume and onDestroy all
        // skip their ad work while it is null.
        if (mVideoDetailAdHelper == null) {
            mVideoDetailAdHelper = new VideoDetailAdHelper(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

        /**
         * 设置动作条
         */
        getDramaActionBar().setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_TITLE).setBarBackgroundColor(Color.WHITE)
                .setCenterTitle("").build();
        // The action bar stays hidden while the player is shown; fillVideoData makes it visible
        // only in the empty-video state, so the user still has a way back.
        getDramaActionBar().setVisibility(View.GONE);

        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .init();



        // 发送事件，停止悬浮播放
        EventBus.getDefault().post(new FloatingWindowEvent(FloatingUpdateType.HIDE));
        // Every view lookup must finish before setupRecyclerView, because that method attaches
        // listeners to nestedScrollView and recyclerView.
        nestedScrollView = findViewById(R.id.scrollView);
        pageAdLayout = findViewById(R.id.player_detail_feed_ad);
        playerView = findViewById(R.id.detail_playler_view);
        operaTitleText = findViewById(R.id.player_detail_opera_title);
        TextView summaryView = findViewById(R.id.player_detail_opera_summary);
        TextView downloadView = findViewById(R.id.player_detail_download_icon);
        layoutEpisode = findViewById(R.id.layout_episode);
        tvEpisodeMore = findViewById(R.id.tv_episode_more);
        tabEpisode = findViewById(R.id.player_detail_episode_layout);
        recyclerView = findViewById(R.id.player_detail_recycler);
        operaArtist = findViewById(R.id.player_detail_opera_artist);
        playerDetailIsLike = findViewById(R.id.player_detail_is_like);
        playerDetailCollection = findViewById(R.id.player_detail_collection);
        emptyVideoLayout = findViewById(R.id.empty_video_layout);
        layoutVideoContent = findViewById(R.id.layout_video_content);
        // This activity receives the player's controller callbacks, such as videoPlay, videoPause,
        // videoComplete, nextVideo and showUnlockingDialog.
        playerView.setPlayerControllerListener(this);


        summaryView.setOnClickListener(v -> {
            showSummaryWindow(0);
        });

        downloadView.setOnClickListener(v -> {
            startDownload();
        });

        tvEpisodeMore.setOnClickListener(v -> {
            showSummaryWindow(1);
        });

        // Sends a like with type 2. handleUerLikeData only ever switches the icon to the liked
        // state; no path here undoes a like.
        playerDetailIsLike.setOnClickListener(v -> {
            if (mOperaBean != null && playerDetailVM != null) {
                playerDetailVM.requestUserLikesData(this, mOperaBean, 2);
                PostUserBehaviour.requestUserBehaviourData(this, 2, "praise", mOperaBean.getId());
            }
        });

        playerDetailCollection.setOnClickListener(v -> {
            if (mVideoDetail == null || mOperaBean == null || playerDetailVM == null) {
                return;
            }
            // Toggles on the collected state in mVideoDetail. Cancelling takes a list of ids, so
            // the single id is wrapped; the matching handler then flips the flag and the icon.
            boolean isCollected = mVideoDetail.isCollected();
            if (isCollected) {
                List<Integer> collects = new ArrayList<>();
                collects.add(mOperaBean.getId());
                playerDetailVM.requestCancelCollectionData(this, collects);
            } else {
                playerDetailVM.requestCollectionData(this, mOperaBean.getId());
            }
        });

        // 设置自动播放内容区域的高度
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
        // The width is set to the full screen width so the player spans the page; getParams uses
        // the same 32% height to size the pre-roll ad.
        layoutParams.height = (int) (ScreenUtils.getScreenHeight() * VIDEO_HEIGHT_PERCENT);
        layoutParams.width = ScreenUtils.getScreenWidth();
        playerView.setLayoutParams(layoutParams);

        setupRecyclerView();
        // Programmatic selections, from nextVideo or the summary window's choosePosition, pass
        // through the same listener and so also load the chosen episode.
        tabEpisode.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    @Override
    public void initData() {
        // The extras are read before anything is requested, because every later request uses these
        // ids and flags.
        isEpisode = getIntent().getBooleanExtra(EPISODE_TAG, false);
        mCategoryId = getIntent().getIntExtra(CATEGORY_ID_TAG, -1);
        localPlay = getIntent().getBooleanExtra(LOCAL_PLAY_TAG, false);
        mArtistId = getIntent().getIntExtra(ARTIST_ID_TAG, -1);
        episodeId = getIntent().getIntExtra(EPISODE_ID_TAG, -1);
        episodeIsLock = getIntent().getBooleanExtra(EPISODE_IS_LOCK, false);
        mOperaBean = getIntent().getParcelableExtra(OPERA_TAG);
        pageSource = getIntent().getIntExtra(IS_FROM_SEARCH, 0);
        // Without an opera and outside episode mode, nothing is requested and playerDetailVM stays
        // null; the click handlers check it for null.
        if (mOperaBean == null && !isEpisode) {
            return;
        }
        // -1 is the getIntExtra default for an id that was absent or null; the requests below
        // receive null instead.
        if (mCategoryId == -1) {
            mCategoryId = null;
        }
        if (mArtistId == -1) {
            mArtistId = null;
        }
        if (!isEpisode) {
            layoutEpisode.setVisibility(View.GONE);
        }
        // pageSource 2 asks for 50 recommendations per page; that decides when paging counts as
        // finished.
        if (pageSource == 2) {
            limit = 50;
        }
        // Observers must be registered before the first request so its result is delivered to the
        // handlers.
        initVM();
        // 默认显示加载view
        showLoadingLayout();

        // Episode mode loads the episode list first; the detail request for the first episode
        // follows from fillEpisodeData.
        if (isEpisode) {
            playerDetailVM.requestEpisodeDetailData(this, episodeId);
        } else {
            playerDetailVM.requestVideoDetailData(this, mCategoryId, mArtistId, mOperaBean.getId(), 2, page, limit, pageSource, episodeId);
        }
        // For a local file, decryption and playback start here, alongside the detail request.
        playLocalOpera(localPlay);
        // Requests the feed ad shown in pageAdLayout; showAdView and loadAdError handle the
        // "page_center" scene.
        loadRawFeedAd("page_center", "drama_information_video");
    }

    private void initVM() {
        // Each LiveData is observed with this activity as lifecycle owner, so results reach the
        // handlers only while the page is alive.
        playerDetailVM = new ViewModelProvider(this).get(PlayerDetailVM.class);
        playerDetailVM.getVedioDetailData().observe(this, this::handleVideoDetail);
        playerDetailVM.getEpisodeDetailData().observe(this, this::handleEpisodeDetail);
        playerDetailVM.postLikeData().observe(this, this::handleUerLikeData);
        playerDetailVM.getPositionBeanData().observe(this, this::handleUnlockReportData);
        playerDetailVM.getCollectionData().observe(this, this::handleCollectionData);
        playerDetailVM.getCancelCollectionData().observe(this, this::handleCancelCollectionData);
    }

    /**
     * 设置推荐列表
     */
    private void setupRecyclerView() {
        // Item animations are turned off, which keeps notifyDataSetChanged and appended pages from
        // animating.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        operaAdapter = new PlayerDetailRecommendAdapter();
        recyclerView.setAdapter(operaAdapter);
        recyclerView.setItemAnimator(null);
        // Before switching, the outgoing item's exit, buffering state and progress are saved to
        // history. Only NORAMAL items are played; a click on any other item type just hides the
        // episode row.
        operaAdapter.setOnItemClickListener((adapter, view, position) -> {
            layoutEpisode.setVisibility(View.GONE);
            MobclickAgent.onEvent(this, "player_detail_recycler_item");
            if (mOperaBean != null && playerView != null) {
                SensorsUtils.exitVideo(mOperaBean, playerView.getVideoCurTime(), playerView.getTotalTime());
                playerView.onBuffering();
                mOperaBean.setPlayProgress(playerView.getProgressBarValue());
                OperaDispatchManager.get().saveOperaHistory(mOperaBean);
            }
            OperaBean item = operaAdapter.getItem(position);
            SensorsUtils.videoClick(item, "推荐", "视频播放详情页");
            if (item.getItemType() == OperaItemType.NORAMAL) {
                page = 1;
                currentPlayOtherOpera(item);
            }
        });
        try {
            // 滑动到底部时触发加载更多
            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // True only when the view is scrolled exactly to the bottom: with a 3000 px child
                // and a 1800 px viewport, scrollY must equal 1200. Load-more is then re-armed, for
                // paged mode only and only while more pages may exist.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && !isLoadFinish
                        && pageSource == 2) {
                    operaAdapter.getLoadMoreModule().setAutoLoadMore(true);
                    operaAdapter.getLoadMoreModule().loadMoreComplete();
                }
            });
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
        // page is raised before the request, and handleVideoDetail lowers it again if that page
        // fails.
        operaAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (pageSource == 2 && playerDetailVM != null) {
                playerDetailVM.requestVideoDetailData(this, mCategoryId, mArtistId, mOperaBean.getId(), 2, ++page,
                        limit, pageSource, episodeId);
            }
        });
    }

    /**
     * 视频详情数据
     */
    private void handleVideoDetail(ResultConvert<VideoDetail> covert) {
        covert.handleConvertResult(new ResultConvert.ResultCovertCallback<VideoDetail>() {
            @Override
            public void onSuccess(VideoDetail videoDetail) {
                // isLoadFinish is cleared on each success; fillVideoData sets it again if this
                // page came back short.
                isLoadFinish = false;
                fillVideoData(videoDetail);
                showDataLayout();
            }

            @Override
            public void onFailed(int code, String msg) {
                // A first-page failure shows the network error layout. The exception is local
                // playback, which can still play from the file, so the data layout is shown
                // instead.
                if (page == 1) {
                    if (!localPlay) {
                        showNetErrorLayout();
                    } else {
                        showDataLayout();
                    }
                } else {
                    // A failed later page rolls page back so that the next load-more asks for the
                    // same page again.
                    page--;
                    operaAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    /**
     * 集数详情数据
     */
    private void handleEpisodeDetail(ResultConvert<List<OperaBean>> covert) {
        covert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<OperaBean>>() {
            @Override
            public void onSuccess(List<OperaBean> operaBeans) {
                fillEpisodeData(operaBeans);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Shows the server message before the network error layout, whose refresh calls
                // noNetworkRefresh.
                ToastUtils.showShort(msg);
                showNetErrorLayout();
            }
        });
    }

    /**
     * 上报点赞数据
     */
    private void handleUerLikeData(ResultConvert<String> covert) {
        covert.handleConvertResult(new ResultConvert.ResultCovertCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Only the local bean is marked as praised; the detail object is left as it was.
                if (mOperaBean != null) {
                    mOperaBean.setPraised(1);
                    SensorsUtils.likeBehavior(mOperaBean.getOperaTitle(), mOperaBean.getCategoryName());
                }
                Drawable drawableRight = ContextCompat.getDrawable(PlayerDetailActivity.this, R.mipmap.opera_liked_icon);
                playerDetailIsLike.setCompoundDrawablesWithIntrinsicBounds(drawableRight, null, null, null);
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });

    }

    /**
     * 上报解锁数据
     */
    private void handleUnlockReportData(ResultConvert<Object> covert) {
        covert.handleConvertResult(new ResultConvert.ResultCovertCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The unlock event carries only the episode id. Clearing episodeIsLock and
                // unlockToggle allows playback to resume here and in later onResume calls, and the
                // history is updated with the unlocked bean.
                EpisodeBean episodeBean = new EpisodeBean();
                episodeBean.setId(episodeId);
                UnlockingEpisodeEvent unlockingEpisodeEvent = new UnlockingEpisodeEvent(episodeBean);
                EventBus.getDefault().post(unlockingEpisodeEvent);
                episodeIsLock = false;
                unlockToggle = false;
                if (playerView != null) {
                    playerView.startPlay();
                }
                if (mOperaBean != null) {
                    mOperaBean.setLocked(false);
                    OperaDispatchManager.get().updateOperaHistory(mOperaBean);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * 处理收藏结果
     */
    private void handleCollectionData(ResultConvert<Object> covert) {
        covert.handleConvertResult(new ResultConvert.ResultCovertCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // mVideoDetail is updated so the next tap on the collect button cancels instead of
                // collecting again.
                if (mVideoDetail != null) {
                    mVideoDetail.setCollected(true);
                }
                Drawable drawableRight = ContextCompat.getDrawable(PlayerDetailActivity.this, R.mipmap.collection_sel);
                playerDetailCollection.setCompoundDrawablesWithIntrinsicBounds(drawableRight, null, null, null);
                playerDetailCollection.setText(getString(R.string.collected));
                ToastUtils.showShort("已添加至我的收藏");
                if (mOperaBean != null) {
                    PostUserBehaviour.requestUserBehaviourData(PlayerDetailActivity.this, 7, "collect", mOperaBean.getId());
                    SensorsUtils.collectionBehavior(mOperaBean.getOperaTitle(), mOperaBean.getCategoryName());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * 处理取消收藏结果
     */
    private void handleCancelCollectionData(ResultConvert<Object> covert) {
        covert.handleConvertResult(new ResultConvert.ResultCovertCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (mVideoDetail != null) {
                    mVideoDetail.setCollected(false);
                }
                Drawable drawableRight = ContextCompat.getDrawable(PlayerDetailActivity.this, R.mipmap.collection_nor);
                playerDetailCollection.setCompoundDrawablesWithIntrinsicBounds(drawableRight, null, null, null);
                playerDetailCollection.setText(getString(R.string.collection));
                ToastUtils.showShort("已从我的收藏中移除");
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * @param episodeBeans 集数数据
     */
    private void fillEpisodeData(List<OperaBean> episodeBeans) {
        // Episode names are 1-based: the element at index 0 is named with the video_episode string
        // for 1.
        this.operaBeanList = episodeBeans;
        if (operaBeanList.size() > 0) {
            layoutEpisode.setVisibility(View.VISIBLE);
            for (int i = 0; i < operaBeanList.size(); i++) {
                if (operaBeanList.get(i) != null) {
                    operaBeanList.get(i).setEpisodeName(StringUtils.getString(R.string.video_episode, i + 1));
                }
            }

            // 数据多于四条，显示展开按钮
            if (operaBeanList.size() > 4) {
                tvEpisodeMore.setVisibility(View.VISIBLE);
            } else {
                tvEpisodeMore.setVisibility(View.GONE);
            }

            // setupTabLayout builds the tabs before mOperaBean is replaced, so the tab list
            // matches operaBeanList.
            setupTabLayout();
            // 当前默认第一条选中
            mOperaBean = episodeBeans.get(0);
            mOperaBean.setIs_choose(true);
            // 进入播放详情页，都默认第一条
            if (mOperaBean != null) {
                page = 1;
                playerDetailVM.requestVideoDetailData(PlayerDetailActivity.this, mCategoryId, mArtistId, mOperaBean.getId(),
                        2, page, limit, pageSource, episodeId);
            }
        } else {
            showNoDataLayout();
        }


    }

    /**
     * 设置tablayout
     */
    private void setupTabLayout() {
        // Tabs that already exist are reused by index and missing ones are added. Only the first
        // tab gets the highlight colour, to match the first episode, which fillEpisodeData
        // selects.
        if (operaBeanList == null || operaBeanList.size() == 0) {
            return;
        }
        tabHolders.clear();
        int size = operaBeanList.size();
        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = tabEpisode.getTabAt(i);
            if (tab == null) {
                tab = tabEpisode.newTab();
                // Adding the first tab to an empty TabLayout selects it, but updateTab returns
                // early then because tabHolders is still empty.
                tabEpisode.addTab(tab);
            }
            TabHolder tabHolder = new TabHolder(this);
            tabHolder.tabTitle.setText(operaBeanList.get(i).getEpisodeName());
            if (i == 0) {
                tabHolder.tabTitle.setTextColor(ColorUtils.getColor(R.color.home_tab_text));
            } else {
                tabHolder.tabTitle.setTextColor(Color.BLACK);
            }
            tab.setCustomView(tabHolder.itemView);
            tabHolders.add(tabHolder);
        }
    }


    /**
     * 切换当前tab
     */
    private void updateTab(TabLayout.Tab tab) {
        // Any of these early returns leaves the current item and playback unchanged.
        if (tab == null) {
            return;
        }
        if (tabHolders.size() == 0) {
            return;
        }
        if (operaBeanList == null || operaBeanList.size() == 0) {
            return;
        }
        int tabSize = tabHolders.size();
        // is_choose is cleared for as many episodes as there are tab holders; setupTabLayout keeps
        // the two lists the same length.
        for (int i = 0; i < tabSize; i++) {
            operaBeanList.get(i).setIs_choose(false);
            TabHolder tabHolder = tabHolders.get(i);
            if (i == tab.getPosition()) {
                tabHolder.tabTitle.setTextColor(ColorUtils.getColor(R.color.home_tab_text));
            } else {
                tabHolder.tabTitle.setTextColor(Color.BLACK);
            }
        }
        // Records the exit of the outgoing episode and puts the player into buffering before the
        // switch.
        if (mOperaBean != null && playerView != null) {
            SensorsUtils.exitVideo(mOperaBean, playerView.getVideoCurTime(), playerView.getTotalTime());
            playerView.onBuffering();
        }
        // The tab position is the index into operaBeanList, so tab 2 plays the third episode.
        mOperaBean = operaBeanList.get(tab.getPosition());
        mOperaBean.setIs_choose(true);
        // 切换了TabLayout集数，都默认第一条
        if (mOperaBean != null) {
            page = 1;
            // The current stream is paused while the new episode's detail loads; fillVideoData
            // then starts it again.
            playerView.playOrPause(false);
            playerDetailVM.requestVideoDetailData(PlayerDetailActivity.this, mCategoryId, mArtistId, mOperaBean.getId(),
                    2, page, limit, pageSource, episodeId);
        }

    }


    /**
     * 设置数据
     */
    private void fillVideoData(VideoDetail videoDetail) {
        // 数据为空
        if (videoDetail == null) {
            // 赋值推荐视频列表
            List<OperaBean> operaBeans = GsonUtils.fromJson(
                    StoreImpl.getInstance().getString("HOME_RECOMMEND_HOT_DATA"), new TypeToken<ArrayList<OperaBean>>() {}.getType());
            // A null detail falls back to the hot list cached under "HOME_RECOMMEND_HOT_DATA",
            // shown as recommendations; if nothing is cached, the list stays as it was.
            if (operaBeans != null) {
                showRecommendListData(operaBeans);
            }
            // 暂时隐藏播放器
            playerView.setVisibility(View.GONE);
            layoutVideoContent.setVisibility(View.GONE);
            emptyVideoLayout.setVisibility(View.VISIBLE);
            getDramaActionBar().setVisibility(View.VISIBLE);
            return;
        }
        // 显示播放器
        playerView.setVisibility(View.VISIBLE);
        layoutVideoContent.setVisibility(View.VISIBLE);
        emptyVideoLayout.setVisibility(View.GONE);
        getDramaActionBar().setVisibility(View.GONE);
        // Only page 1 refreshes the page and starts playback; later pages just append
        // recommendations.
        if (page == 1) {
            mVideoDetail = videoDetail;
            // Without a current bean, the rest of the refresh is skipped, including the check that
            // highlights the playing item.
            if (mOperaBean == null) {
                return;
            }
            // 读取播放历史
            OperaHistory history = DramaDataManager.getInstance().queryOperaHistoryById(mOperaBean.getId());
            // Saved history restores the seek position and overrides isEpisode and episodeIsLock,
            // which showUnlockingDialog and initPlayStart then use.
            if (history != null) {
                mOperaBean.setSeekPosition(history.getSeekPosition());
                isEpisode = history.isEpisode();
                episodeIsLock = history.isLocked();
            }
            // The URL and size are copied onto the bean, which history saving and startDownload
            // use later.
            mOperaBean.setOperaUrl(videoDetail.getOperaUrl());
            mOperaBean.setSize(videoDetail.getSize());
            operaTitleText.setText(videoDetail.getOperaTitle());
            operaArtist.setText(getString(R.string.lead) +
                    (TextUtils.isEmpty(videoDetail.getArtistName()) ? getString(R.string.nameless) : videoDetail.getArtistName()));
            // getPraised() equal to 0 shows the outline icon; any other value shows the liked one.
            Drawable drawableLeft = videoDetail.getPraised() == 0 ?
                    ContextCompat.getDrawable(this, R.mipmap.opera_like_icon) :
                    ContextCompat.getDrawable(this, R.mipmap.opera_liked_icon);
            playerDetailIsLike.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);

            Drawable drawableTop = videoDetail.isCollected() ?
                    ContextCompat.getDrawable(this, R.mipmap.collection_sel) :
                    ContextCompat.getDrawable(this, R.mipmap.collection_nor);
            playerDetailCollection.setCompoundDrawablesWithIntrinsicBounds(drawableTop, null, null, null);

            showRecommendListData(videoDetail.getMoreOperaList());
            // 如果引导未显示，显示引导
            if (!ConfigUtils.isNewUserVideoGuideShown()) {
                initGuideVideoAnimView();
            }
            // While an ad-free period is active, playback starts at once. Otherwise the pre-roll
            // ad is requested, and its callbacks decide when initPlayStart runs.
            if (ClearAdTimeManage.get().isOnEffectiveTime()) {
                initPlayStart();
            } else {
                loadRawFeedAd("video_header", "drama_information_before_playing");
            }
        } else {
            // Later pages are used only in paged mode. With limit 50, a page of 30 items marks the
            // end; a full page turns auto-load off until the scroll listener re-arms it at the
            // bottom.
            if (pageSource == 2) {
                List<OperaBean> moreOperaList = videoDetail.getMoreOperaList();
                if (moreOperaList != null && moreOperaList.size() > 0) {
                    operaAdapter.addData(moreOperaList);
                    SensorsUtils.loadMore("戏曲播放页", page);
                    if (moreOperaList.size() < limit) {
                        isLoadFinish = true;
                        operaAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        operaAdapter.getLoadMoreModule().setAutoLoadMore(false);
                    }
                } else {
                    // An empty later page also ends paging, but isLoadFinish stays false, so the
                    // scroll listener may re-arm it.
                    operaAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }

        }
        // In paged mode, the adapter is told which id is playing; randomVideo uses the playing
        // position to pick the next item in order.
        if (pageSource == 2) {
            if (operaAdapter != null && mOperaBean != null) {
                operaAdapter.setPlayingId(mOperaBean.getId());
                operaAdapter.notifyDataSetChanged();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initGuideVideoAnimView() {
        // A full-screen dialog anchored at the bottom. Touching the animation area dismisses it,
        // and the touch listener returns false so the event is not consumed.
        mDialogGuide = new Dialog(this, R.style.cacheDialogTheme);
        ConstraintLayout view = (ConstraintLayout) View.inflate(this, R.layout.layout_video_guide_dialog, null);
        frameGuide = view.findViewById(R.id.frame_guide);
        layoutAnim = view.findViewById(R.id.layout_anim);
        mDialogGuide.setContentView(view);
        Window window = mDialogGuide.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        mDialogGuide.setCanceledOnTouchOutside(true);
        layoutAnim.setOnTouchListener((v, event) -> {
            mDialogGuide.dismiss();
            return false;
        });
        // Every dismissal path, whether a touch outside or on the animation, stops the Lottie
        // animation through hideLayoutAnim.
        mDialogGuide.setOnDismissListener(dialog -> hideLayoutAnim());
        // Marked before show(), so the guide never appears again even if it is dismissed at once.
        ConfigUtils.markNewUserVideoGuide();
        mDialogGuide.show();
    }

    public void hideLayoutAnim() {
        // frameGuide is nulled so that a second dismissal does not cancel it again.
        if (frameGuide != null) {
            frameGuide.cancelAnimation();
            frameGuide = null;
        }
    }

    /**
     * 显示推荐列表数据
     */
    private void showRecommendListData(List<OperaBean> operaBeans) {
        // The header view is inflated once and reused; later calls only reset its title.
        if (columnTitleView == null) {
            columnTitleView = View.inflate(this, R.layout.column_title_item_view, null);
            columnTitle = columnTitleView.findViewById(R.id.column_title_text);
        }
        columnTitle.setText(R.string.more_video);
        operaAdapter.setHeaderView(columnTitleView);
        // An empty or null list keeps whatever the adapter already shows.
        if (operaBeans != null && operaBeans.size() > 0) {
            operaAdapter.setNewInstance(operaBeans);
            if (pageSource == 2) {
                // Same end rule as later pages: with limit 10, a first page of 7 items sets
                // isLoadFinish and shows the end marker.
                if (operaBeans.size() < limit) {
                    isLoadFinish = true;
                    operaAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    operaAdapter.getLoadMoreModule().setAutoLoadMore(false);
                }
            } else {
                // Outside paged mode, the first page is the only one, so load-more ends right
                // away.
                operaAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    /**
     * 添加下载任务
     */
    private void startDownload() {
        // The download behaviour report is sent before any check, so it is recorded even when a
        // check below stops the download.
        if (mOperaBean != null) {
            PostUserBehaviour.requestUserBehaviourData(this, 4, "download", mOperaBean.getId());
        }
        MobclickAgent.onEvent(this, "player_detail_opera_download");
        // 检查权限
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Each failed check returns: permissions first, then login, network, an existing task, and
        // an already finished download.
        if (!XXPermissions.isGranted(this, permissions)) {
            requestPermission(permissions);
            return;
        }
        // 检查登录
        if (!UserInfoManage.isLogin()) {
            showLoginWarn();
            return;
        }
        // 检查网络
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
            return;
        }
        // 检查是否添加过当前下载项
        OperaBean opera = mOperaBean;
        if (opera == null) {
            return;
        }
        String operaTitle = opera.getOperaTitle();
        // Tasks are looked up by opera title, so two operas with the same title count as the same
        // task.
        if (M3u8LoaderManager.getInstance().checkTaskExists(operaTitle)) {
            ToastUtils.showShort(R.string.task_exists);
            return;
        }
        // 检查下载文件是否已经下载
        boolean downloadStatus = false;
        OperaBean queryBean = DramaDataManager.getInstance().queryOperaById(opera.getId());
        // A download counts as finished only if the stored status is COMPLETE and the file still
        // exists; a record whose file is gone is downloaded again.
        if (queryBean != null && queryBean.getDownloadStatus() == OperaStatus.COMPLETE && M3u8LoaderManager.getInstance().checkFileExists(queryBean.getOperaTitle())) {
            downloadStatus = true;
        }
        if (downloadStatus) {
            ToastUtils.showShort(R.string.download_complete_prompt);
            return;
        }
        ToastUtils.showShort(R.string.add_download_task);
        DownloadVideoManager.get().startDownloadBackstage(opera);
        // 上报神策数据
        SensorsUtils.videoDownload(mVideoDetail);
    }

    /**
     * 显示登录弹窗
     */
    private void showLoginWarn() {
        // The dialog's click leads to goLogin; the download is not resumed after login.
        DownloadWarningDialog dialog = new DownloadWarningDialog();
        dialog.setOnClickListener(this::goLogin);
        dialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * @param showMode 0：视频简介；1：选集
     */
    private void showSummaryWindow(int showMode) {
        MobclickAgent.onEvent(this, "player_detail_opera_summary");
        // The popup covers 68% of the screen height; on a 2000 px screen that is 1360 px.
        int dialogHeight = (int) (ScreenUtils.getScreenHeight() * 0.68f);
        videoSummaryPopupWindow = new VideoSummaryPopupWindow(this, dialogHeight, showMode, operaBeanList);
        videoSummaryPopupWindow.showAtLocation(playerView, Gravity.BOTTOM | Gravity.START, 0, 0);
        videoSummaryPopupWindow.setData(mVideoDetail);
        videoSummaryPopupWindow.setVideoPupDialogListener(new VideoSummaryPopupWindow.OnVideoPupDialogListener() {
            @Override
            public void choosePosition(int pos) {
                if (tabEpisode != null) {
                    TabLayout.Tab tabAt = tabEpisode.getTabAt(pos);
                    if (tabAt != null) {
                        // Selecting the tab goes through onTabSelected and updateTab, so picking
                        // an episode here loads it like a tab tap.
                        tabEpisode.selectTab(tabAt);
                    }
                }
            }
        });
    }

    private void showVideoDislikeDialog(int operaId, String operaTitle, int contentType, String categoryName) {
        // Dialogs are not shown once the activity is destroyed. showAllowStatusLoss allows showing
        // after the state has been saved.
        if (isDestroyed()) {
            return;
        }
        VideoDislikeDialog dialog = VideoDislikeDialog.newInstance(operaId, operaTitle, contentType, categoryName);
        dialog.setUnlockingDialogListener(new VideoDislikeDialog.OnVideoDislikeDialogListener() {
            @Override
            public void showClearPlayerAd() {
                // During an active ad-free period, the remaining time is shown instead of offering
                // another reward ad.
                if (ClearAdTimeManage.get().isOnEffectiveTime()) {
                    ToastUtils.showLong(getString(R.string.surplus_clear_ad_time, ClearAdTimeManage.get().getEffectiveTimeString()));
                } else {
                    showClearPlayerAdDialog(true);
                }
            }

            @Override
            public void dismiss() {
                // Closing the feedback dialog always resumes playback.
                if (playerView != null) {
                    playerView.startPlay();
                }
            }
        });
        dialog.showAllowStatusLoss(getSupportFragmentManager());
    }

    /**
     * 游戏解锁弹窗
     */
    private void showGameUnlockingDialog(int id) {
        if (isDestroyed()) {
            return;
        }
        // unlockToggle stays true until an unlock succeeds, so onResume does not start the locked
        // episode again behind the dialog.
        unlockToggle = true;
        episodeUnlockingDialog = EpisodeUnlockingDialog.newInstance(id, 0);
        episodeUnlockingDialog.setUnlockingDialogListener(new EpisodeUnlockingDialog.OnUnlockingDialogListener() {
            @Override
            public void loadRewardAd(int episodeId, int type) {
                MobclickAgent.onEvent(PlayerDetailActivity.this, "episode_unlocking_dialog_ad");
                cacheDialog = new CacheDialog(PlayerDetailActivity.this, getString(R.string.loading_text));
                cacheDialog.show();
                requestLoadRewardAd(episodeId);
            }

            @Override
            public void dismiss() {
                MobclickAgent.onEvent(PlayerDetailActivity.this, "episode_unlocking_dialog_close");
                // Clearing the field lets showUnlockingDialog open the dialog again later; while
                // it is set, the dialog cannot open twice.
                episodeUnlockingDialog = null;
            }
        });
        episodeUnlockingDialog.showAllowStatusLoss(getSupportFragmentManager());
    }

    /**
     * 请求加载激励视频广告
     */
    private void requestLoadRewardAd(int episodeId) {
        if (isDestroyed()) {
            return;
        }
        // The loading dialog opened by loadRewardAd is closed on success, on error and on reward.
        // Only onReward reports the unlock, and handleUnlockReportData finishes it.
        AdFactory.getInstance().loadRewardAd(this, this, this, "drama_episode_unlocking_reward_video", new AdLoadListener() {
            @Override
            public void loadAdSuccess(View adView) {
                if (cacheDialog != null) {
                    cacheDialog.dismiss();
                }
            }

            @Override
            public void loadAdError(String adError, String adSource) {
                if (cacheDialog != null) {
                    cacheDialog.dismiss();
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                if (cacheDialog != null) {
                    cacheDialog.dismiss();
                }
                if (playerDetailVM != null) {
                    playerDetailVM.unlockReport(PlayerDetailActivity.this, episodeId);
                }
            }

            @Override
            public void onAdSkip() {
                // Skipping the reward video only shows a toast; the episode stays locked and the
                // unlock dialog may be shown again.
                ToastUtils.showShort(getString(R.string.reward_video_not_finished));
            }
        });
    }

    /**
     * 通过上次缓存的播放位置解密视频文件
     */
    private void decryptVideoFromFile(boolean isPlay) {
        // Only local playback has a file to decrypt; otherwise nothing happens.
        if (!localPlay) {
            return;
        }
        if (mOperaBean == null) {
            return;
        }

        OperaBean bean = mOperaBean;
        operaTitleText.setText(bean.getOperaTitle());

        M3u8LoaderManager.getInstance().decrypt(bean.getFilePath(), new HandleVideoFileListener() {
            @Override
            public void handlerError(String msg) {
                ToastUtils.showShort(R.string.file_error);
            }

            @Override
            public void onDecrypt(String filePath) {
                // isPlay is false when onResume calls this, which only restores the file after
                // onStop encrypted it; the player is not reloaded.
                if (isPlay) {
                    // Plays from the saved seek position.
                    playerView.loadByUrl(filePath, bean.getOperaTitle(), bean.getSeekPosition());
                }
            }
        });
    }

    /**
     * 将当前正在播放的视频文件加密保存
     */
    private void encryptVideoToFile() {
        // Counterpart of decryptVideoFromFile. onStop and currentPlayOtherOpera call it, and its
        // result callbacks ignore both success and error.
        if (!localPlay) {
            return;
        }

        if (mOperaBean == null) {
            return;
        }

        M3u8LoaderManager.getInstance().encrypt(mOperaBean.getFilePath(), null, new HandleVideoFileListener() {
            @Override
            public void handlerError(String msg) {
            }

            @Override
            public void onEncrypt(String filePath) {
            }
        });
    }

    /**
     * 播放本地离线视频文件
     */
    private void playLocalOpera(boolean localPlay) {
        // Decrypts and then plays; non-local playback starts in initPlayStart instead.
        if (localPlay) {
            decryptVideoFromFile(true);
        }
    }

    /**
     * 请求信息流广告
     */
    private void loadRawFeedAd(String scene, String adPosition) {
        // The helper reports back through showAdView, loadAdError and onCloseAd, with the same
        // scene string.
        if (mVideoDetailAdHelper != null) {
            mVideoDetailAdHelper.requestRawFeed(this, this, scene, adPosition);
        }
    }

    @Override
    public void videoPlay() {
        // A user-started play clears pauseByUser so that onResume resumes playback again, removes
        // any pause ad and keeps the screen on.
        pauseByUser = false;
        closeAdByPause();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 关闭暂停页广告
     */
    private void closeAdByPause() {
        if (playerView != null) {
            playerView.showFrameAd(false);
            playerView.releaseFrameAd();
        }
    }

    @Override
    public void videoPause() {
        // A user pause makes onResume skip resuming, and lets the screen turn off.
        pauseByUser = true;
        if (playerView != null && mOperaBean != null) {
            SensorsUtils.videoPause(mOperaBean.getCategoryName(),
                    mOperaBean.getOperaTitle(), playerView.getProgressBarValue(), mOperaBean.getItemType());
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void videoComplete() {
        // The completion report goes first; nextVideo then saves progress and switches items.
        if (mOperaBean != null) {
            PostUserBehaviour.requestUserBehaviourData(this, 3, "complete", mOperaBean.getId());
            SensorsUtils.videoFinish(mOperaBean);
        }
        nextVideo();
        EventBus.getDefault().post(new RefreshIntelligentRecommendEvent());
    }

    @Override
    public void nextVideo() {
        // The outgoing item's exit event and progress are saved before any switch, as in the
        // recommendation click.
        if (mOperaBean != null && playerView != null) {
            SensorsUtils.exitVideo(mOperaBean, playerView.getVideoCurTime(), playerView.getTotalTime());
            playerView.onBuffering();
            mOperaBean.setPlayProgress(playerView.getProgressBarValue());
            OperaDispatchManager.get().saveOperaHistory(mOperaBean);
        }
        MobclickAgent.onEvent(this, "player_full_video_next");
        // 存在剧集
        if (isEpisode) {
            if (operaBeanList == null || operaBeanList.size() == 0) {
                randomVideo();
                return;
            }
            if (tabEpisode == null || tabHolders == null) {
                randomVideo();
                return;
            }
            // 切换到下一个选项卡
            if (tabEpisode.getSelectedTabPosition() + 1 < tabHolders.size()) {
                // selectTab already loads the episode through updateTab; the lines below set
                // is_choose and mOperaBean again for the same position.
                tabEpisode.selectTab(tabEpisode.getTabAt(tabEpisode.getSelectedTabPosition() + 1));
                int operaBeanSize = operaBeanList.size();
                for (int i = 0; i < operaBeanSize; i++) {
                    operaBeanList.get(i).setIs_choose(false);
                }
                mOperaBean = operaBeanList.get(tabEpisode.getSelectedTabPosition());
                mOperaBean.setIs_choose(true);
            } else {
                randomVideo();
            }
        } else {
            randomVideo();
        }

    }

    private void randomVideo() {
        // Leaving episode playback hides the episode row.
        layoutEpisode.setVisibility(View.GONE);
        if (operaAdapter != null && operaAdapter.getData().size() > 0) {
            OperaBean operaBean = null;
            if (pageSource == 2) {
                // Paged mode plays the next item in order and wraps around: at position 9 of 10
                // items, 9 + 1 is not below 10, so item 0 plays.
                if (operaAdapter.getPlayingPosition() + 1 < operaAdapter.getData().size()) {
                    operaBean = operaAdapter.getData().get(operaAdapter.getPlayingPosition() + 1);
                } else {
                    operaBean = operaAdapter.getData().get(0);
                }
            } else {
                // Otherwise a uniformly random index is picked, and it may be the item that is
                // already playing.
                int random = new Random().nextInt(operaAdapter.getData().size());
                operaBean = operaAdapter.getData().get(random);
            }
            // A pick that is not a NORAMAL item is dropped, and nothing new plays.
            if (operaBean != null && operaBean.getItemType() == OperaItemType.NORAMAL) {
                currentPlayOtherOpera(operaBean);
            }
        }
    }

    @Override
    public void selectionVideo() {
        // 检查网络
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
            return;
        }
        showMorePageWindow(false);
    }

    @Override
    public void selectionSpeed() {
        // The same window in speed mode shows only speed options.
        MobclickAgent.onEvent(this, "player_full_video_more");
        showMorePageWindow(true);

    }


    @Override
    public void showOperaFeedbackDialog() {
        if (mOperaBean != null) {
            showVideoDislikeDialog(mOperaBean.getId(), mOperaBean.getOperaTitle(), 0, mOperaBean.getCategoryName());
        }
    }

    @Override
    public void showUnlockingDialog() {
        // The dialog shows only for a locked episode, with no unlock dialog already open and no
        // active ad-free period; playback is paused first.
        if (isEpisode && episodeIsLock && episodeUnlockingDialog == null && !ClearAdTimeManage.get().isOnEffectiveTime()) {
            playerView.playOrPause(false);
            //显示解锁广告，停止播放
            showGameUnlockingDialog(episodeId);
        }
    }

    /**
     * 显示更多剧的页面
     */
    private void showMorePageWindow(boolean isSpeed) {
        FullScreenMoreWindow fullScreenMoreWindow = new FullScreenMoreWindow(this, isSpeed);
        fullScreenMoreWindow.setOnFullScreenMoreListener(new FullScreenMoreWindow.OnFullScreenMoreListener() {
            @Override
            public void onSpeedChange(int position, float param) {
                // The speed is applied at once and its list position is stored under
                // "PLAY_SPEED_TAG"; the position is stored, not the speed value.
                playerView.setSpeed(param);
                StoreImpl.getInstance().putInt("PLAY_SPEED_TAG", position);
            }

            @Override
            public void onPlayOpera(OperaBean bean) {
                // An opera picked from the window plays through the same path as a recommendation
                // click.
                currentPlayOtherOpera(bean);
            }
        });
        // Only the opera list mode gets data, taken from the first page of the current detail.
        if (!isSpeed && mVideoDetail != null) {
            fullScreenMoreWindow.setMoreOperaData(mVideoDetail.getMoreOperaList());
        }
        fullScreenMoreWindow.showAtLocation(playerView, Gravity.END | Gravity.TOP, 0, 0);


    }


    /**
     * Encrypt runs before mOperaBean is replaced so the outgoing file path is used. Any other
     * opera always leaves episode mode and plays from the network.
     */
    private void currentPlayOtherOpera(OperaBean opera) {
        isEpisode = false;
        encryptVideoToFile();
        localPlay = false;
        mOperaBean = opera;
        // The old stream is paused while the new detail loads; fillVideoData then restarts
        // playback.
        playerView.playOrPause(false);
        if (mOperaBean != null) {
            page = 1;
            playerDetailVM.requestVideoDetailData(PlayerDetailActivity.this, mCategoryId, mArtistId, mOperaBean.getId(),
                    2, page, limit, pageSource, episodeId);
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The VM may still be missing if initData returned early for lack of an opera.
        if (playerDetailVM == null) {
            initVM();
        }
        // A new intent always plays its opera (or the current one when it names none) from the
        // network and from page 1, even if this page was opened for a local file.
        localPlay = false;
        OperaBean opera = intent.getParcelableExtra(OPERA_TAG);
        if (opera != null) {
            mOperaBean = opera;
        }
        // Category, artist, episode id and pageSource are kept from the first intent; only the
        // opera changes.
        if (mOperaBean != null) {
            page = 1;
            playerDetailVM.requestVideoDetailData(PlayerDetailActivity.this, mCategoryId, mArtistId, mOperaBean.getId(),
                    2, page, limit, pageSource, episodeId);
        }

    }

    @Override
    public void noDataRefresh() {
        super.noDataRefresh();
        // Both refresh paths reload from page 1 in the page's current mode.
        page = 1;
        if (isEpisode) {
            playerDetailVM.requestEpisodeDetailData(PlayerDetailActivity.this, episodeId);
        } else {
            playerDetailVM.requestVideoDetailData(PlayerDetailActivity.this, mCategoryId, mArtistId, mOperaBean.getId(),
                    2, page, limit, pageSource, episodeId);
        }
    }

    @Override
    public void noNetworkRefresh() {
        page = 1;
        if (isEpisode) {
            playerDetailVM.requestEpisodeDetailData(PlayerDetailActivity.this, episodeId);
        } else {
            playerDetailVM.requestVideoDetailData(PlayerDetailActivity.this, mCategoryId, mArtistId, mOperaBean.getId(),
                    2, page, limit, pageSource, episodeId);
        }
    }

    @Override
    public void noPermission(List<String> permissions, boolean never) {
        super.noPermission(permissions, never);
        // The extra toast appears only when the permission was denied for good.
        if (never) {
            ToastUtils.showShort(R.string.file_permission_never_denied);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // In full screen, Back leaves full screen unless the screen is locked; outside full screen
        // it closes the page. Either way the key event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (playerView.getScreen() == PlayerView2.SCREEN_FULLSCREEN) {
                if (playerView.isLockScreen()) {
                    ToastUtils.showShort(getString(R.string.please_unlock_first));
                    return true;
                }
                // A pre-roll ad being shown stays visible when leaving full screen; only a pause
                // ad is removed.
                if (!isShowBeforePlayingAd) {
                    closeAdByPause();
                }
                playerView.changeFullScreen(false);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 更新当前暂停时间
        if (playerView != null && mOperaBean != null) {
            // Progress and the exact seek position are saved on every pause, so the history
            // resumes where the user left off.
            mOperaBean.setPlayProgress(playerView.getProgressBarValue());
            mOperaBean.setSeekPosition(playerView.getCurrentPosition());
            OperaDispatchManager.get().saveOperaHistory(mOperaBean);
        }
        playerView.playOrPause(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-decrypts the local file that onStop encrypted, without loading it again.
        if (inBackgroundWithLocal) {
            inBackgroundWithLocal = false;
            decryptVideoFromFile(false);
        }
        // Playback resumes only if no unlock is pending, the user did not pause, and no pre-roll
        // is being shown.
        if (!unlockToggle && !pauseByUser && !isShowBeforePlayingAd){
            playerView.playOrPause(true);
        }
        if (mVideoDetailAdHelper != null) {
            mVideoDetailAdHelper.resumeAd(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag marks that the local file has been encrypted; onResume checks it before
        // decrypting again.
        inBackgroundWithLocal = true;
        encryptVideoToFile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        playerView.release();
        // The holders reference inflated tab views, so they are dropped with the page.
        if (tabHolders.size() > 0) {
            tabHolders.clear();
        }
        if (mVideoDetailAdHelper != null) {
            mVideoDetailAdHelper.release();
        }
        videoSummaryPopupWindow = null;
        // The final exit event is recorded with the player's last known time.
        if (mOperaBean != null && playerView != null) {
            SensorsUtils.exitVideo(mOperaBean, playerView.getVideoCurTime(), playerView.getTotalTime());
        }
    }

    /**
     * One tab's custom view: an inflated episode_item whose title shows the episode name and the
     * highlight colour.
     */
    public static class TabHolder {

        public final View itemView;
        public final TextView tabTitle;

        private TabHolder(Context context) {
            itemView = View.inflate(context, R.layout.episode_item, null);
            tabTitle = itemView.findViewById(R.id.episode_item_title);
        }
    }

    @Override
    public void onBackHelper(String source) {
        // The player handles Back itself; with a pre-roll showing, the header ad is resized for
        // the new player size.
        if (playerView != null) {
            playerView.doBack();
            if (isShowBeforePlayingAd) {
                mVideoDetailAdHelper.refreshVideoHeaderViewSize();
            }
        }
    }

    @Override
    public void onBackPressPage() {
        // The ad helper's back action closes the whole page.
        this.finish();
    }

    @Override
    public void onCloseAd(String scene) {
        // Closing the page ad hides its container. Closing a pause or pre-roll ad clears the
        // pre-roll flag and removes the frame ad, but does not start playback.
        if (Objects.equals(scene, "page_center")) {
            pageAdLayout.setVisibility(View.GONE);
        } else if (Objects.equals(scene, "when_pause") || Objects.equals(scene, "video_header")) {
            isShowBeforePlayingAd = false;
            closeAdByPause();
        }
    }

    @Override
    public void onExitFullscreen() {
        if (!isShowBeforePlayingAd) {
            closeAdByPause();
        }
    }

    @Override
    public void showAdView(View adView, String scene) {
        // Ads that arrive after the page is destroyed are dropped.
        if (isDestroyed()) {
            return;
        }
        if (Objects.equals(scene, "page_center")) {
            pageAdLayout.addView(adView);
            pageAdLayout.setVisibility(View.VISIBLE);
        } else if (Objects.equals(scene, "when_pause") || Objects.equals(scene, "video_header")) {
            // A pre-roll ad blocks resuming in onResume and keeps the screen on while it shows;
            // pause and pre-roll ads both cover the player as a frame ad.
            if (Objects.equals(scene, "video_header")) {
                isShowBeforePlayingAd = true;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            if (playerView != null) {
                playerView.addFrameAd(adView);
                playerView.showFrameAd(true);
            }
        }
    }

    @Override
    public void onJumpHeader() {
        // Skipping the pre-roll removes it and starts playback; the screen flag goes back on when
        // videoPlay runs.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        closeAdByPause();
        initPlayStart();
    }

    private void initPlayStart() {
        // The pre-roll flag is cleared first, so onResume may resume playback from here on.
        isShowBeforePlayingAd = false;
        OperaBean bean = mOperaBean;
        if (bean == null) {
            return;
        }
        // Stamps the viewing time and, in episode mode, the episode id and lock state onto the
        // bean before it is saved to history.
        bean.setPreviewTime(TimeUtils.getNowString());
        if (isEpisode) {
            bean.setEpisodeId(episodeId);
            bean.setLocked(episodeIsLock);
            bean.setEpisode(true);
        }
        OperaDispatchManager.get().saveOperaHistory(bean);

        // 不是本地打开的视频，就使用网络流媒体地址播放
        if (!localPlay) {
            // mVideoDetail holds the page 1 detail that fillVideoData stored before calling this
            // method.
            String playUrl = mVideoDetail.getOperaUrl();
            // 要求在流量环境下，点击播放后才播放
            if (!NetworkUtils.isWifiConnected() && !StoreImpl.getInstance().getBoolean("net_play_remind", false)) {
                PlayNetStatusDialog statusDialog = new PlayNetStatusDialog(this);
                statusDialog.initDialog();
                statusDialog.showDialog(new PlayNetStatusDialog.PlayNetStatusDialogCallBack() {
                    @Override
                    public void play() {
                        StoreImpl.getInstance().putBoolean("net_play_remind", true);
                        playerView.loadByUrl(playUrl, bean.getOperaTitle(), bean.getSeekPosition());
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                });
            } else {
                playerView.loadByUrl(playUrl, bean.getOperaTitle(), bean.getSeekPosition());
            }
        }

        // Reports the play after the load starts; for local playback no URL is loaded here,
        // because decryptVideoFromFile already started the player.
        PostUserLikes.requestUserLikesData(this, null, bean, -1, 1);
        // 开始播放时上报
        if (bean != null) {
            // A search-origin page reports "searchAndClick" only once: pageSource is then set to
            // 0, so the next play reports "play". Paged mode (2) is unaffected.
            if (pageSource == 1) {
                PostUserBehaviour.requestUserBehaviourData(this, 5, "searchAndClick", bean.getId());
                pageSource = 0;
            } else {
                PostUserBehaviour.requestUserBehaviourData(this, 1, "play", bean.getId());
            }
        }
    }

    @Override
    public void loadAdError(String scene) {
        if (isDestroyed()) {
            return;
        }
        // A failed pre-roll falls back to playing at once; a failed page ad just hides its
        // container.
        if (Objects.equals(scene, "video_header")) {
            isShowBeforePlayingAd = false;
            closeAdByPause();
            initPlayStart();
        } else if (Objects.equals(scene, "page_center")) {
            pageAdLayout.setVisibility(View.GONE);
        } else if (Objects.equals(scene, "when_pause")) {
            closeAdByPause();
        }
    }

    @Override
    public int[] getParams(String scene) {
        int height = 0, width = 0;
        // Pre-roll fills the player: full width with the player's height in full screen, or 32% of
        // the screen height inline.
        if (Objects.equals(scene, "video_header")) {
            width = ScreenUtils.getScreenWidth();
            if (playerView.getScreen() == PlayerView2.SCREEN_FULLSCREEN) {
                height = playerView.getHeight();
            } else {
                height = (int) (ScreenUtils.getScreenHeight() * VIDEO_HEIGHT_PERCENT);
            }
        } else if (Objects.equals(scene, "page_center")) {
            // 16:9 at full width: a 1080 px wide screen gives 1080 * 9 / 16 = 607 px high (integer
            // division).
            width = ScreenUtils.getScreenWidth();
            height = width * 9 / 16;
        } else if (Objects.equals(scene, "when_pause")) {
            // Pause ad: half the player height at 16:9, so a 640 px player gives 320 x 568 (5120 /
            // 9 rounded down).
            height = (int) (playerView.getHeight() * 0.5f);
            width = height * 16 / 9;
        }
        int[] wh = new int[2];
        wh[0] = width;
        wh[1] = height;
        return wh;
    }

    @Override
    public void freeVideoHeaderAd() {
        // Reaching this dialog from the pre-roll labels its reports as coming from the header ad
        // page.
        showClearPlayerAdDialog(false);
    }

    private void showClearPlayerAdDialog(boolean isVideoDislike) {
        if (isDestroyed()) {
            return;
        }
        ClearPlayerAdDialog dialog = ClearPlayerAdDialog.newInstance();
        dialog.setUnlockingDialogListener(new ClearPlayerAdDialog.OnClearPlayerAdDialogListener() {
            @Override
            public void dismiss() {
                // Closing without watching reports a not-rewarded attempt, labelled by where the
                // dialog came from.
                if (isVideoDislike) {
                    SensorsUtils.rewardVideoAdFree(false, "反馈页面");
                } else {
                    SensorsUtils.rewardVideoAdFree(false, "片头广告页面");
                }
            }

            @Override
            public void loadRewardAd() {
                cacheDialog = new CacheDialog(PlayerDetailActivity.this, getString(R.string.loading_text));
                cacheDialog.show();
                // Calls the boolean overload, which requests the ad-removal reward video; the int
                // overload unlocks episodes.
                requestLoadRewardAd(isVideoDislike);
            }
        });
        dialog.showAllowStatusLoss(getSupportFragmentManager());
    }

    /**
     * 请求加载清除广告的激励视频广告
     */
    private void requestLoadRewardAd(boolean isVideoDislike) {
        if (isDestroyed()) {
            // If the page is gone, the attempt is reported as not rewarded and no ad is requested.
            if (isVideoDislike) {
                SensorsUtils.rewardVideoAdFree(false, "反馈页面");
            } else {
                SensorsUtils.rewardVideoAdFree(false, "片头广告页面");
            }
            return;
        }
        AdFactory.getInstance().loadRewardAd(this, this, this, "drama_reward_video_clear_ad", new AdLoadListener() {
            @Override
            public void loadAdSuccess(View adView) {
                if (cacheDialog != null) {
                    cacheDialog.dismiss();
                }
            }

            @Override
            public void loadAdError(String adError, String adSource) {
                if (cacheDialog != null) {
                    cacheDialog.dismiss();
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                ToastUtils.showShort("清理成功");
                // The reward starts the ad-free period, which fillVideoData, showUnlockingDialog
                // and the feedback dialog check.
                ClearAdTimeManage.get().saveEffectiveTime();
                if (isVideoDislike) {
                    SensorsUtils.rewardVideoAdFree(true, "反馈页面");
                } else {
                    SensorsUtils.rewardVideoAdFree(true, "片头广告页面");
                }
            }

            @Override
            public void onAdDismiss() {
                // When the reward ad closes, onJumpHeader removes the frame ad and starts
                // playback.
                onJumpHeader();
            }
        });
    }
}
