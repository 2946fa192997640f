/*
 * Plays one Haotu video together with a list of recommended videos and a feed ad placed in the
 * middle of the page. newInstance opens the page with a video bean as an Intent extra, first
 * asking for confirmation when an audio track is playing. initData keeps the bean, connects the
 * ViewModel observers and requests the video detail, the recommendations and the ad. The detail
 * response updates the bean, restores the saved position from history, fills the header and starts
 * playback. Tapping a recommendation, a video ending, or a pick in the more-window swaps the bean
 * and requests both lists again. The lifecycle methods save history on pause, resume unless the
 * user paused, and release the player on destroy.
 */
package com.dralelio.drama.business.haotu.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.umeng.analytics.MobclickAgent;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.HaotuRecommendAdapter;
import com.dralelio.drama.business.detail.helper.VideoDetailAdHelper;
import com.dralelio.drama.business.detail.ui.PlayerDetailActivity;
import com.dralelio.drama.business.haotu.vm.HaotuPlayerDetailVM;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.common.OperaDispatchManager;
import com.dralelio.drama.common.annotation.FloatingUpdateType;
import com.dralelio.drama.common.annotation.OperaItemType;
import com.dralelio.drama.common.event.FloatingWindowEvent;
import com.dralelio.drama.common.event.RefreshIntelligentRecommendEvent;
import com.dralelio.drama.common.tracker.PostUserBehaviour;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.HaotuVideoDetailBean;
import com.dralelio.drama.model.HaotuVideoHistoryBean;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.room.DramaDataManager;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;
import com.dralelio.drama.uicomponent.widget.FullScreenMoreWindow;
import com.dralelio.drama.uicomponent.widget.PlayNetStatusDialog;
import com.dralelio.drama.uicomponent.widget.TrackPlayToVideoDialog;
import com.dralelio.player.listener.PlayerControllerListener;
import com.dralelio.player.refactor.ui.PlayerView2;
import com.dralelio.ximalaya.XimalayaManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * The methods taking an adPosition string belong to the ad helper's dispatch callback, and the
 * video* methods belong to the player's controller listener. Both only act for the "page_center"
 * position.
 */
public class HaotuVideoPlayerActivity extends BaseActivity implements PlayerControllerListener, VideoDetailAdHelper.OnDispatchCallback {
    /**
     * Extra key shared by startHaotuPlayPage, which writes the bean, and initData, which reads it
     * back as a Parcelable.
     */
    public static final String HaotuVideoDetail_TAG = "HaotuVideoDetail_TAG";
    public static final String TAG = PlayerDetailActivity.class.getSimpleName();
    public NestedScrollView nestedScrollView;

    public PlayerView2 playerView;
    public TextView operaTitleText;
    public TextView operaArtist;
    public ImageView imvOperaArtistIcon;
    public TextView tvWatchNum;
    public RecyclerView recyclerView;
    public HaotuRecommendAdapter operaAdapter;
    /**
     * Set to true in videoPause and to false in videoPlay. onResume reads it so that a video the
     * user paused stays paused after the page comes back.
     */
    public boolean pauseByUser;
    public HaotuPlayerDetailVM playerDetailVM;
    public View columnTitleView;
    public TextView columnTitle;
    public LottieAnimationView frameGuide;
    public ConstraintLayout layoutAnim;
    public Dialog mDialogGuide;
    public FrameLayout pageAdLayout;
    public VideoDetailAdHelper mVideoDetailAdHelper;
    public ConstraintLayout emptyVideoLayout;
    public ConstraintLayout layoutVideoContent;
    /**
     * Bean for the video on screen. It starts as the Intent extra, is replaced in
     * currentPlayOtherOpera, and gets uri, code, size and seek position written into it. The same
     * object is saved to history.
     */
    public HaotuVideoDetailBean mVideoDetail;
    /**
     * Set once in initData and reused for every later detail request, including requests for
     * recommended videos.
     */
    public Integer channelId;
    /**
     * Follows the current video: set in initData and updated on every switch.
     */
    public String id;

    /**
     * Player height as a share of screen height; a 2400 px tall screen gives (int)(2400 * 0.32) =
     * 768 px.
     */
    public static final float VIDEO_HEIGHT_PERCENT = 0.32f;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Built only when absent and before super.onCreate. loadRawFeedAd skips the ad request
        // when the helper is null.
        if (mVideoDetailAdHelper == null) {
            mVideoDetailAdHelper = new VideoDetailAdHelper(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_haotu_player_detail;
    }

    private void loadRawFeedAd() {
        if (mVideoDetailAdHelper != null) {
            // The "page_center" key passed here is the one that getParams, showAdView, loadAdError
            // and onCloseAd compare against.
            mVideoDetailAdHelper.requestRawFeed(this, this, "page_center", "drama_haotu_information_player_auto_feed");
        }
    }

    public static void newInstance(Context context, HaotuVideoDetailBean mdramaData) {
        // While an audio track plays, the page opens only from the dialog's toIntent callback, so
        // declining the dialog opens nothing.
        if (XimalayaManager.get().isPlaying()) {
            new TrackPlayToVideoDialog(context).showDialog(new TrackPlayToVideoDialog.TrackPlayToVideoDialogCallBack() {
                @Override
                public void toIntent() {
                    startHaotuPlayPage(context, mdramaData);
                }
            });
        } else {
            startHaotuPlayPage(context, mdramaData);
        }
    }

    public static void startHaotuPlayPage(Context context, HaotuVideoDetailBean mdramaData){
        Intent intent = new Intent(context, HaotuVideoPlayerActivity.class);
        intent.putExtra(HaotuVideoDetail_TAG, mdramaData);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The action bar is configured but hidden. fillVideoData shows it only in the empty-video
        // state.
        getDramaActionBar().setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_TITLE).setBarBackgroundColor(Color.WHITE).setCenterTitle("").build();
        getDramaActionBar().setVisibility(View.GONE);
        ImmersionBar.with(this).statusBarColor(R.color.black).statusBarDarkFont(false).init();
        EventBus.getDefault().post(new FloatingWindowEvent(FloatingUpdateType.HIDE));
        nestedScrollView = findViewById(R.id.scrollView);
        pageAdLayout = findViewById(R.id.player_detail_feed_ad);
        playerView = findViewById(R.id.detail_playler_view);
        operaTitleText = findViewById(R.id.player_detail_opera_title);
        recyclerView = findViewById(R.id.player_detail_recycler);
        emptyVideoLayout = findViewById(R.id.empty_video_layout);
        layoutVideoContent = findViewById(R.id.layout_video_content);
        operaArtist = findViewById(R.id.player_detail_opera_artist);
        imvOperaArtistIcon = findViewById(R.id.imv_opera_artist_icon);
        tvWatchNum = findViewById(R.id.tv_watch_num);
        // Registers this activity so that play, pause, completion, next and back events from the
        // player reach the methods below.
        playerView.setPlayerControllerListener(this);
        playerView.setPlayerFeedbackVisibility(View.GONE);

        // The cast needs the player's parent to be a ConstraintLayout. Width is the full screen
        // width and height follows VIDEO_HEIGHT_PERCENT.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
        layoutParams.height = (int) (ScreenUtils.getScreenHeight() * VIDEO_HEIGHT_PERCENT);
        layoutParams.width = ScreenUtils.getScreenWidth();
        playerView.setLayoutParams(layoutParams);
        // Runs after the view lookups because it needs recyclerView to be bound.
        setupRecyclerView();
    }

    @Override
    public void initData() {
        mVideoDetail = getIntent().getParcelableExtra(HaotuVideoDetail_TAG);
        // Without the extra, no ViewModel is created and no request is made, so the page keeps its
        // inflated layout.
        if (mVideoDetail == null) {
            return;
        }
        channelId = mVideoDetail.getChannelId();
        id = mVideoDetail.getVideo_id();
        initVM();
        loadData();
    }

    private void initVM() {
        playerDetailVM = new ViewModelProvider(this).get(HaotuPlayerDetailVM.class);
        // Both observers are attached before loadData sends the requests, so each response goes to
        // its handler.
        playerDetailVM.getVideoDetailData().observe(this, resultConvert -> handleVideoDetail(resultConvert));
        playerDetailVM.getRecommendVideoData().observe(this, resultConvert -> handleRecommendVideo(resultConvert));
    }

    private void loadData() {
        // Shared by the first load and by the two retry hooks. Each call shows the loading state,
        // requests both lists and requests the ad again.
        showLoadingLayout();
        if (playerDetailVM != null) {
            playerDetailVM.requestHaotuVideoDetailData(this, channelId, id);
            playerDetailVM.requestHaotuVideoRecommendData(this, id);
        }
        loadRawFeedAd();
    }

    private void handleVideoDetail(ResultConvert<List<HaotuVideoDetailBean>> videoDetailResultConvert) {
        videoDetailResultConvert.handleConvertResult(new ResultConvert.ResultCovertCallback<List<HaotuVideoDetailBean>>() {
            @Override
            public void onSuccess(List<HaotuVideoDetailBean> data) {
                // Only the first element is used. An empty or null list still switches to the data
                // layout, but nothing is filled and playback does not start.
                if (data != null && data.size() > 0) {
                    HaotuVideoDetailBean detail = data.get(0);
                    fillVideoData(detail);
                }

                showDataLayout();
            }

            @Override
            public void onFailed(int code, String message) {
                // noNetworkRefresh reruns loadData from this error state.
                showNetErrorLayout();
            }
        });
    }



    /**
     * Because detail is always data.get(0), the null branch runs only when the response list holds
     * a null first element.
     */
    private void fillVideoData(HaotuVideoDetailBean videoDetailResult) {
        if (videoDetailResult == null) {
            playerView.setVisibility(View.GONE);
            layoutVideoContent.setVisibility(View.GONE);
            emptyVideoLayout.setVisibility(View.VISIBLE);
            getDramaActionBar().setVisibility(View.VISIBLE);
            return;
        } else {
            playerView.setVisibility(View.VISIBLE);
            layoutVideoContent.setVisibility(View.VISIBLE);
            emptyVideoLayout.setVisibility(View.GONE);
            getDramaActionBar().setVisibility(View.GONE);
        }
        // History is looked up by the current bean's id. Its saved seek position replaces the
        // bean's value; with no record, the bean keeps its own value.
        HaotuVideoHistoryBean bean = DramaDataManager.getInstance().queryHtHistoryById(mVideoDetail.getVideo_id());
        if (bean != null){
            mVideoDetail.setSeekPosition(bean.getSeekPosition());
        }
        // Only the playable fields come from the fetched detail. Title, media and play count below
        // are read from mVideoDetail.
        mVideoDetail.setUri(videoDetailResult.getUri());
        mVideoDetail.setCode(videoDetailResult.getCode());
        mVideoDetail.setSize(videoDetailResult.getSize());
        operaTitleText.setText(mVideoDetail.getTitle());
        // The name falls back to the nameless string when media is null or its name is empty, and
        // a fixed source suffix is then appended.
        operaArtist.setText((mVideoDetail.getMedia() != null ? (!TextUtils.isEmpty(mVideoDetail.getMedia().getName())? mVideoDetail.getMedia().getName() : getString(R.string.nameless)) : getString(R.string.nameless)) +"·来源好兔视频");
        // With no media the load gets an empty string, so the portrait placeholder stays, cropped
        // to a circle.
        GlideApp.with(this).load(mVideoDetail.getMedia() != null ? mVideoDetail.getMedia().getAvatar() : "").placeholder(R.mipmap.ic_personalpage_portrait).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imvOperaArtistIcon);
        String zhStr = StringUtils.getString(R.string.play_number_format,
                Util.convertPlayNumber(mVideoDetail.getPlay_num()));
        tvWatchNum.setText(zhStr);
        // The guide shows at most once, because initGuideVideoAnimView marks it as shown before
        // displaying it.
        if (!ConfigUtils.isNewUserVideoGuideShown()) {
            initGuideVideoAnimView();
        }
        // Playback starts only after the header views are filled.
        initPlayStart();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initGuideVideoAnimView() {
        // The dialog is placed at the bottom and stretched to match the window. A touch on the
        // animation area or outside the dialog dismisses it.
        mDialogGuide = new Dialog(this, R.style.cacheDialogTheme);
        ConstraintLayout container = (ConstraintLayout) ConstraintLayout.inflate(this, R.layout.layout_video_guide_dialog, null);
        frameGuide = container.findViewById(R.id.frame_guide);
        layoutAnim = container.findViewById(R.id.layout_anim);
        mDialogGuide.setContentView(container);
        Window window = mDialogGuide.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        mDialogGuide.setCanceledOnTouchOutside(true);
        layoutAnim.setOnTouchListener((v, event) -> {
            mDialogGuide.dismiss();
            // Returning false leaves the touch unconsumed after the dismiss.
            return false;
        });
        // Every way of dismissing the dialog stops the Lottie animation through hideLayoutAnim.
        mDialogGuide.setOnDismissListener(dialog -> hideLayoutAnim());
        // The flag is written before show, so the guide counts as seen even if it is closed at
        // once.
        ConfigUtils.markNewUserVideoGuide();
        mDialogGuide.show();
    }


    /**
     * frameGuide is cleared after cancelling, so a second call does nothing.
     */
    public void hideLayoutAnim() {
        if (frameGuide != null) {
            frameGuide.cancelAnimation();
            frameGuide = null;
        }
    }

    private void initPlayStart() {
        if (mVideoDetail == null) {
            return;
        }
        // The preview time is stamped and history saved before any playback decision, so the visit
        // is recorded even if the user then cancels the mobile-data dialog.
        mVideoDetail.setPreviewTime(TimeUtils.getNowString());
        OperaDispatchManager.get().saveHaotuHistory(mVideoDetail);
        String urlPath = mVideoDetail.getUri();
        // The dialog appears only off Wi-Fi and only until the user accepts once. play stores
        // net_play_remind so later mobile plays skip it, and cancel closes the page.
        if (!NetworkUtils.isWifiConnected() && !StoreImpl.getInstance().getBoolean("net_play_remind", false)) {
            PlayNetStatusDialog netStatusDialog = new PlayNetStatusDialog(this);
            netStatusDialog.initDialog();
            netStatusDialog.showDialog(new PlayNetStatusDialog.PlayNetStatusDialogCallBack() {
                @Override
                public void cancel() {
                    finish();
                }

                @Override
                public void play() {
                    StoreImpl.getInstance().putBoolean("net_play_remind", true);
                    //start play
                    playerView.loadByUrl(urlPath, mVideoDetail.getTitle(), mVideoDetail.getSeekPosition());
                }
            });
        } else {
            playerView.loadByUrl(urlPath, mVideoDetail.getTitle(), mVideoDetail.getSeekPosition());
        }
        // The report goes out right after the load call or the dialog, whatever the user picks,
        // with the player position as it is at that moment.
        if (mVideoDetail != null) {
            PostUserBehaviour.requestHaotuUserBehaviourData(this, 2, "videoplay",
                    mVideoDetail.getVideo_id(), mVideoDetail.getLogId(),
                    mVideoDetail.getReferpage(), 0, mVideoDetail.getSeekPosition(), playerView.getCurrentPosition(), 0);
        }
    }

    @Override
    public int[] getParams(String adPosition) {
        // Only "page_center" gets a size, a 16:9 box over the screen width: 1080 wide gives 1080 *
        // 9 / 16 = 607 after integer division. Any other position gets {0, 0}.
        int width = 0, height = 0;
        if (Objects.equals(adPosition, "page_center")) {
            width = ScreenUtils.getScreenWidth();
            height = width * 9 / 16;
        }
        return new int[]{width, height};
    }

    @Override
    public void loadAdError(String adPosition) {
        // Ad results can arrive after the page is destroyed, and this check stops them from
        // touching its views.
        if (isDestroyed()) return;
        if (Objects.equals(adPosition, "page_center")) {
            pageAdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAdView(View adView, String adPosition) {
        if (isDestroyed()) return;
        if (Objects.equals(adPosition, "page_center")) {
            // The ad view goes into the feed container, which is shown only once an ad arrives; a
            // load error or close hides it again.
            pageAdLayout.addView(adView);
            pageAdLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCloseAd(String adPosition) {
        if (Objects.equals(adPosition, "page_center")) {
            pageAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A failed recommendation request changes nothing, so the list keeps its earlier rows.
     */
    private void handleRecommendVideo(ResultConvert<List<HaotuVideoDetailBean>> recommendData) {
        recommendData.handleConvertResult(new ResultConvert.ResultCovertCallback<List<HaotuVideoDetailBean>>() {
            @Override
            public void onSuccess(List<HaotuVideoDetailBean> data) {
                showRecommendListData(data);
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        operaAdapter = new HaotuRecommendAdapter();
        recyclerView.setAdapter(operaAdapter);
        // With the item animator removed, setNewInstance swaps rows without change animations.
        recyclerView.setItemAnimator(null);
        // Before switching, the current video's exit is reported and its history saved. The
        // recommended video is then converted, reported as a click, and loaded.
        operaAdapter.setOnItemClickListener((adapter, view, position) -> {
            MobclickAgent.onEvent(HaotuVideoPlayerActivity.this, "player_detail_recycler_item");
            if (mVideoDetail != null && playerView != null) {
                OperaBean beanExit = OperaDispatchManager.covertOpera(mVideoDetail);
                SensorsUtils.exitVideo(beanExit, playerView.getVideoCurTime(), playerView.getTotalTime());
                playerView.onBuffering();
                // Here the progress value goes onto the converted OperaBean, and the history save
                // right after uses mVideoDetail as it is.
                beanExit.setPlayProgress(playerView.getProgressBarValue());
                OperaDispatchManager.get().saveHaotuHistory(mVideoDetail);
                PostUserBehaviour.requestHaotuUserBehaviourData(this, 3, "videoplaytm",
                        mVideoDetail.getVideo_id(), mVideoDetail.getLogId(),
                        mVideoDetail.getReferpage(), 0, mVideoDetail.getSeekPosition(), playerView.getCurrentPosition(), 1);
            }

            HaotuVideoDetailBean haotuDrama = operaAdapter.getItem(position);
            OperaBean opera = OperaDispatchManager.covertOpera(haotuDrama);
            SensorsUtils.videoClick(opera, "推荐", "视频播放详情页");
            currentPlayOtherOpera(haotuDrama);
        });
    }

    private void showRecommendListData(List<HaotuVideoDetailBean> data) {
        // The header is inflated once and reused by every later list refresh.
        if (columnTitleView == null) {
            columnTitleView = View.inflate(this, R.layout.column_title_item_view, null);
            columnTitle = columnTitleView.findViewById(R.id.column_title_text);
        }

        columnTitle.setText(R.string.relevant_recommendations);
        operaAdapter.setHeaderView(columnTitleView);
        // A null or empty list leaves the previous rows. loadMoreEnd marks the list as complete
        // after each replacement.
        if (data != null && data.size() > 0) {
            operaAdapter.setNewInstance(data);
            operaAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }


    @Override
    public void onBackPressPage() {
        finish();
    }

    /**
     * With an empty list nothing happens; otherwise nextInt(size) picks an index uniformly, for
     * example 0 to 4 when size is 5.
     */
    private void randomVideo() {
        if (operaAdapter != null && operaAdapter.getData().size() > 0) {
            Random random = new Random();
            int randIndex = random.nextInt(operaAdapter.getData().size());
            HaotuVideoDetailBean randomOpera = operaAdapter.getData().get(randIndex);
            if (randomOpera != null) {
                currentPlayOtherOpera(randomOpera);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handled on key-up and always consumed: in full screen a locked player only shows a
        // toast, otherwise the frame ad is closed and full screen exits. Outside full screen the
        // page finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // 1: player is in full screen
            if (playerView.getScreen() == PlayerView2.SCREEN_FULLSCREEN) {
                if (playerView.isLockScreen()) {
                    ToastUtils.showShort(getString(R.string.please_unlock_first));
                    return true;
                }
                closeAdByPause();
                playerView.changeFullScreen(false);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Hides the player's frame ad and releases it. Called when playback starts and when leaving
     * full screen.
     */
    private void closeAdByPause() {
        if (playerView != null) {
            playerView.showFrameAd(false);
            playerView.releaseFrameAd();
        }
    }

    /**
     * The old video is paused at once but stays loaded until the new detail response reaches
     * fillVideoData and loads the new uri. Recommendations are requested again for the new id.
     */
    private void currentPlayOtherOpera(HaotuVideoDetailBean newOpera) {
        playerView.playOrPause(false);
        if (newOpera != null) {
            mVideoDetail = newOpera;
            id = newOpera.getVideo_id();
            playerDetailVM.requestHaotuVideoDetailData(this, channelId, newOpera.getVideo_id());
            playerDetailVM.requestHaotuVideoRecommendData(this, newOpera.getVideo_id());
        }
    }

    @Override
    public void noNetworkRefresh() {
        // Reruns the whole loadData, ad request included.
        loadData();
    }

    @Override
    public void noDataRefresh() {
        super.noDataRefresh();
        // Same full reload as noNetworkRefresh, after the base class handles its own part.
        loadData();
    }

    @Override
    public void onBackHelper(String adPosition) {
        // Delegates to the player's back handling for any ad position.
        if (playerView != null) {
            playerView.doBack();
        }
    }

    @Override
    public void onExitFullscreen() {
    }

    /** Haotu videos have no locked episodes. */
    @Override
    public void showUnlockingDialog() {
    }

    /** Haotu videos take no opera feedback. */
    @Override
    public void showOperaFeedbackDialog() {
    }

    /** Only the page_center feed ad is loaded here, never a pre-roll, so these never fire. */
    @Override
    public void onJumpHeader() {
    }

    @Override
    public void freeVideoHeaderAd() {
    }

    @Override
    public void videoPlay() {
        // The screen stays on only while a video plays. videoPause and onDestroy clear the flag.
        pauseByUser = false;
        closeAdByPause();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void videoPause() {
        // Pause analytics run only when both the player and a current bean exist.
        pauseByUser = true;
        if (playerView != null && mVideoDetail != null) {
            SensorsUtils.videoPause(mVideoDetail.getCategory(), mVideoDetail.getName(), playerView.getProgressBarValue(),
                    OperaItemType.HAOTU_NORAMAL);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void videoComplete() {
        // On completion the finish is reported, nextVideo picks a random recommendation, and an
        // event asks other screens to refresh their recommendations.
        if (mVideoDetail != null) {
            SensorsUtils.videoFinish(OperaDispatchManager.covertOpera(mVideoDetail));
        }
        nextVideo();

        EventBus.getDefault().post(new RefreshIntelligentRecommendEvent());
    }

    @Override
    public void videoError() {
        // Leaves errors to the listener interface's default behaviour.
        PlayerControllerListener.super.videoError();
    }

    @Override
    public void selectionSpeed() {
        MobclickAgent.onEvent(this, "player_full_video_more");

        // Opens the more-window in full mode (speed choice) and gives it no video list.
        showMorePageWindow(true);
    }

    @Override
    public void selectionVideo() {
        // The video-list mode needs a network connection; without one it only shows a toast.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
            return;
        }
        showMorePageWindow(false);
    }

    @Override
    public void nextVideo() {
        // Same exit bookkeeping as a recommendation click, except that progress is written onto
        // mVideoDetail before the history save.
        if (mVideoDetail != null && playerView != null) {
            OperaBean beanExit = OperaDispatchManager.covertOpera(mVideoDetail);
            SensorsUtils.exitVideo(beanExit, playerView.getVideoCurTime(), playerView.getTotalTime());
            playerView.onBuffering();
            mVideoDetail.setPlayProgress(playerView.getProgressBarValue());
            OperaDispatchManager.get().saveHaotuHistory(mVideoDetail);
            PostUserBehaviour.requestHaotuUserBehaviourData(this, 3, "videoplaytm",
                    mVideoDetail.getVideo_id(), mVideoDetail.getLogId(),
                    mVideoDetail.getReferpage(), 0, mVideoDetail.getSeekPosition(), playerView.getCurrentPosition(), 0);
        }
        MobclickAgent.onEvent(HaotuVideoPlayerActivity.this, "player_full_video_next");
        randomVideo();
    }

    private void showMorePageWindow(boolean isFullMode) {
        // A pick from the window is converted back to a Haotu bean, and a null conversion is
        // ignored. A speed change applies at once and stores its index under PLAY_SPEED_TAG.
        FullScreenMoreWindow moreWindow = new FullScreenMoreWindow(this, isFullMode);
        moreWindow.setOnFullScreenMoreListener(new FullScreenMoreWindow.OnFullScreenMoreListener() {
            @Override
            public void onPlayOpera(OperaBean opera) {
                HaotuVideoDetailBean haotuDrama = OperaDispatchManager.covertHaotuVideo(opera);
                if (haotuDrama != null) {
                    currentPlayOtherOpera(haotuDrama);
                }
            }

            @Override
            public void onSpeedChange(int speedIndex, float speed) {
                playerView.setSpeed(speed);
                StoreImpl.getInstance().putInt("PLAY_SPEED_TAG", speedIndex);
            }
        });
        // Only the list mode gets data: each adapter item, in order, converted to an OperaBean.
        if (!isFullMode && operaAdapter != null && operaAdapter.getData() != null && operaAdapter.getData().size() != 0) {
            List<OperaBean> operaBeanList = new ArrayList<>();
            for (int i = 0; i < operaAdapter.getData().size(); i++) {
                operaBeanList.add(OperaDispatchManager.covertOpera(operaAdapter.getData().get(i)));
            }
            moreWindow.setMoreOperaData(operaBeanList);
        }
        // Anchored to the player at its top-end corner with no offset.
        moreWindow.showAtLocation(playerView, Gravity.END | Gravity.TOP, 0, 0);
    }

    /**
     * The detail is requested again with the channelId from the first launch and the current
     * video id. The new intent's extras are not read.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If initData returned before creating the ViewModel, it is created here so the response
        // has an observer.
        if (playerDetailVM == null) {
            initVM();
        }
        if (playerDetailVM != null) {
            playerDetailVM.requestHaotuVideoDetailData(this, channelId, id);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Progress and position are saved on every pause, so fillVideoData can restore the
        // position from history on a later visit.
        if (playerView != null && mVideoDetail != null) {
            mVideoDetail.setPlayProgress(playerView.getProgressBarValue());
            mVideoDetail.setSeekPosition(playerView.getCurrentPosition());
            OperaDispatchManager.get().saveHaotuHistory(mVideoDetail);
        }
        // Playback is paused on every onPause. onResume decides from pauseByUser whether to
        // resume.
        playerView.playOrPause(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the last pause did not come from the user.
        if (!pauseByUser) {
            playerView.playOrPause(true);
        }
    }

    @Override
    public void onDestroy() {
        // Clears keep-screen-on, releases the player and the ad helper, then reports the exit with
        // the player's time values.
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        playerView.release();
        if (mVideoDetailAdHelper != null) {
            mVideoDetailAdHelper.release();
        }
        if (mVideoDetail != null && playerView != null) {
            OperaBean beanExit = OperaDispatchManager.covertOpera(mVideoDetail);
            SensorsUtils.exitVideo(beanExit, playerView.getVideoCurTime(), playerView.getTotalTime());
            PostUserBehaviour.requestHaotuUserBehaviourData(this, 3, "videoplaytm",
                    mVideoDetail.getVideo_id(), mVideoDetail.getLogId(),
                    mVideoDetail.getReferpage(), 0, mVideoDetail.getSeekPosition(), playerView.getCurrentPosition(), 1);
        }
    }

    @Override
    public void noPermission(List<String> permissions, boolean doNeverAsk) {
        super.noPermission(permissions, doNeverAsk);
        // Extra toast only when the user chose never to be asked again; the base class handles the
        // rest.
        if (doNeverAsk) {
            ToastUtils.showShort(R.string.file_permission_never_denied);
        }
    }




}
