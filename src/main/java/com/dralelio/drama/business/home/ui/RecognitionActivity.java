/*
 * Runs a voice search: speech is recognized, the text becomes a paged drama query, and the matches
 * appear in a horizontal list that snaps one item at a time and scales items by scroll position.
 * The same screen also shows a recommended-drama grid and a self-rendered feed ad. initView binds
 * the views and lists, and initData creates RecognizerVM and observes its two LiveData. When
 * online, fetchData then requests the recommendations and the ad. A tap checks RECORD_AUDIO, then
 * starts or stops SpeechManager, whose callbacks drive the frame animation, the seconds timer and
 * the query. currentKeyword and currentPage are shared by the first request and by load-more.
 */
package com.dralelio.drama.business.home.ui;

import android.Manifest;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.adlib.ad.impl.AbstractAdLoader;
import com.eldatix.adlib.ad.impl.AdFactory;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.impl.auto.AutoRenderFeedLoader;
import com.eldatix.adlib.ad.impl.auto.TTAutoRenderFeedImpl;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.OperaAdapter;
import com.dralelio.drama.adapter.RecognizerResultAdapter;
import com.dralelio.drama.business.detail.ui.PlayerDetailActivity;
import com.dralelio.drama.business.home.vm.RecognizerVM;
import com.dralelio.drama.common.annotation.OperaItemType;
import com.dralelio.drama.common.tracker.PostUserLikes;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;
import com.dralelio.drama.uicomponent.widget.FrameAnimView;
import com.dralelio.drama.uicomponent.widget.decoration.OperaGridDecoration;
import com.dralelio.speech.impl.SpeechManager;
import com.dralelio.speech.listener.RecognizerCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 语音识别
 */
public class RecognitionActivity extends BaseActivity implements View.OnClickListener, RecognizerCallback {

    public static final String TAG = RecognitionActivity.class.getSimpleName();

    /**
     * 识别结果列表项显示的最大缩放比例
     */
    public static final float MAX_SCALE = 1.0f;
    /**
     * 识别结果列表项显示的最小缩放比例
     */
    public static final float MIN_SCALE = 0.8f;
    /**
     * True from onBeginOfSpeech until the end, error or timeout callback or a manual stop;
     * startRecognizerData reads it to choose between stopping and starting.
     */
    public boolean callRecognition = false;
    /**
     * Kept so stopTimer can cancel the ticking counter; set back to null once disposed.
     */
    public Disposable timerDisposable;

    public FrameAnimView mFrameAnimView;
    public ImageView recognitionIcon;
    public TextView timeText;
    public TextView recognitionOpt;
    public LinearLayout moreVideoLayout;
    public RecyclerView moreVideoRecycler;
    public RecyclerView resultRecycler;
    public LinearLayout noResultLayout;
    public ConstraintLayout recognizerLayout;
    public OperaAdapter moreVideoAdapter;//为您推荐的短剧adapter
    public RecognizerResultAdapter recognizerResultAdapter;

    public ConstraintLayout adContentLayout;
    public ImageView feedAdImage;
    public ImageView feedAdLogo;
    public FrameLayout ttAdVideoLayout;//视频广告容器
    public TextView feedAdTitle;
    public TextView feedAdDesc;
    public View adBottomDivider;
    public TTAutoRenderFeedImpl mTTAutoRenderFeedImpl;

    /**
     * The last recognized text, which load-more reuses to fetch the following pages.
     */
    public String currentKeyword;
    /**
     * Pages requested so far for the current keyword. It is reset to 0 when speech begins and
     * pre-incremented before each request, so the first request sends 1. A failure decrements it
     * so a retry asks for the same page.
     */
    public int currentPage = 0;//默认从第一页开始
    public final int perPageLimitNumber = 8;//一页中的数量

    /**
     * One of these two prompts is picked at random in initView.
     */
    public final int[] promptArray = new int[]{R.string.recognition_prompt1, R.string.recognition_prompt2};

    public RecognizerVM recognizerVM;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recognition;
    }

    @Override
    public void initView() {
        getDramaActionBar().setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_TITLE)
                .setBarBackgroundColor(Color.WHITE)
                .setCenterTitle(R.string.recognition_title)
                .build();

        recognizerLayout = findViewById(R.id.recognizer_status_view);
        recognitionIcon = findViewById(R.id.recognition_icon);
        mFrameAnimView = findViewById(R.id.recognition_frames);
        recognitionOpt = findViewById(R.id.recognition_text);
        timeText = findViewById(R.id.recognition_time);
        noResultLayout = findViewById(R.id.recognizer_no_result_view);
        moreVideoLayout = findViewById(R.id.more_vedio_layout);
        moreVideoRecycler = findViewById(R.id.recognizer_more_vedio_recycler);
        resultRecycler = findViewById(R.id.recognizer_result_recycler);
        ImageView recognitionBg = findViewById(R.id.recognition_bg);
        TextView promptText = findViewById(R.id.recognition_prompt);
        Button reRecognizerBt = findViewById(R.id.re_recognizer_bt);

        adContentLayout = findViewById(R.id.recognition_ad_layout);
        feedAdImage = findViewById(R.id.auto_feed_img);
        feedAdLogo = findViewById(R.id.auto_feed_logo);
        ttAdVideoLayout = findViewById(R.id.auto_feed_video_layout);
        feedAdTitle = findViewById(R.id.auto_feed_title);
        feedAdDesc = findViewById(R.id.auto_feed_desc);
        adBottomDivider = findViewById(R.id.recognition_divider);

        ConstraintLayout adBgLayout = findViewById(R.id.ad_content_bg);
        View topBg = findViewById(R.id.auto_feed_top_bg);
        topBg.setBackgroundResource(R.mipmap.ad_top_bg2);
        // Rounds the corners of the ad background through its outline.
        clipRound(adBgLayout);

        recognitionIcon.setOnClickListener(this);
        recognitionBg.setOnClickListener(this);
        recognitionOpt.setOnClickListener(this);
        reRecognizerBt.setOnClickListener(this);

        Random random = new Random();
        // nextInt(2) yields 0 or 1, an index into promptArray.
        int index = random.nextInt(promptArray.length);
        promptText.setText(promptArray[index]);

        setupRecyclerView();
        setupFrames();

        // Swaps the static microphone icon for the frame animation while it runs, and back when it
        // stops.
        mFrameAnimView.setOnFrameAnimViewListener(new FrameAnimView.OnFrameAnimViewListener() {
            @Override
            public void onAnimStart() {
                if (recognitionIcon != null && mFrameAnimView != null) {
                    recognitionIcon.setVisibility(View.GONE);
                    mFrameAnimView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimStop() {
                if (recognitionIcon != null && mFrameAnimView != null) {
                    mFrameAnimView.setVisibility(View.GONE);
                    recognitionIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setupRecyclerView() {
        // 配置更多视频列表
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        moreVideoRecycler.setLayoutManager(gridLayoutManager);
        moreVideoRecycler.addItemDecoration(new OperaGridDecoration(false));
        moreVideoAdapter = new OperaAdapter();
        moreVideoRecycler.setAdapter(moreVideoAdapter);
        moreVideoRecycler.setItemAnimator(null);
        moreVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
            OperaBean item = moreVideoAdapter.getItem(position);
            // Only normal items open the player; taps on any other item type do nothing.
            if (item.getItemType() == OperaItemType.NORAMAL) {
                PlayerDetailActivity.newInstance(RecognitionActivity.this, null, null, item);
            }
        });
        // 为视频列表添加点赞点击监听
        moreVideoAdapter.addChildClickViewIds(R.id.opera_like_number);
        moreVideoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.opera_like_number) {
                OperaBean item = moreVideoAdapter.getItem(position);
                // An item already liked returns early, so no second like request is sent.
                if (item.isPraised()) return;
                PostUserLikes.requestUserLikesData(this, moreVideoAdapter, item, position, 2);
            }
        });

        // 配置识别结果横向列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        resultRecycler.setLayoutManager(layoutManager);
        recognizerResultAdapter = new RecognizerResultAdapter();
        resultRecycler.setAdapter(recognizerResultAdapter);
        resultRecycler.setItemAnimator(null);
        // 绑定到每页一项的吸附样式（魔术贴）
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(resultRecycler);
        // 滚动时做缩放效果
        resultRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int childCount = recyclerView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = recyclerView.getChildAt(i);
                    // The offset is the distance of the child's left edge from the padding start,
                    // in child widths. For example, a 300 px child sitting 60 px off gives 0.2, so
                    // its height scale is 1 - 0.2 × 0.2 = 0.96. An offset of 1 or more is clamped
                    // and gives MIN_SCALE 0.8.
                    float offset = (Math.abs(child.getLeft() - recyclerView.getPaddingStart()) * 1.0F) / child.getWidth();
                    child.setScaleY(MAX_SCALE - (Math.min(MAX_SCALE, offset) * (MAX_SCALE - MIN_SCALE)));
                }
            }
        });
        // 加载更多
        recognizerResultAdapter.getLoadMoreModule().setOnLoadMoreListener(() ->
                recognizerVM.requestRecognizerData(RecognitionActivity.this, currentKeyword, ++currentPage, perPageLimitNumber));
        // 结果列表点击
        recognizerResultAdapter.addChildClickViewIds(R.id.recognizer_result_like_icon, R.id.recognizer_result_play_icon);
        recognizerResultAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OperaBean item = recognizerResultAdapter.getItem(position);
            if (view.getId() == R.id.recognizer_result_like_icon) {
                if (item.isPraised()) return;
                PostUserLikes.requestUserLikesData(this, recognizerResultAdapter, item, position, 2);
            } else if (view.getId() == R.id.recognizer_result_play_icon) {
                if (item.getItemType() == OperaItemType.NORAMAL) {
                    PlayerDetailActivity.newInstance(RecognitionActivity.this, null, null, item);
                }
            }
        });
    }

    private void setupFrames() {
        // 加载动画帧
        TypedArray array = getResources().obtainTypedArray(R.array.recognizer_frames);
        int len = array.length();
        // 存放所有帧
        int[] resIds = new int[len];
        for (int i = 0; i < len; i++) {
            resIds[i] = array.getResourceId(i, -1);
        }
        array.recycle();
        mFrameAnimView.setFrames(resIds);
    }

    // 设置圆角背景
    private void clipRound(ConstraintLayout adBgLayout) {
        adBgLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the measured size each time the outline is asked for, with 6 dp corners.
                // setClipToOutline below is what makes children actually clip to it.
                Rect rect = new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                outline.setRoundRect(rect, SizeUtils.dp2px(6));
            }
        });
        adBgLayout.setClipToOutline(true);
    }

    @Override
    public void initData() {
        // The speech engine is initialized here, before any tap can start recognition.
        SpeechManager.getInstance().init(getApplicationContext());
        recognizerVM = new ViewModelProvider(this).get(RecognizerVM.class);
        // Both observers are attached before any request, so no result is missed.
        recognizerVM.getMoreOperaData().observe(this, this::handleMoreOperaData);
        recognizerVM.getRecognizerListData().observe(this, this::handleRecognizerData);
        // When offline, only the network error layout is shown; noNetworkRefresh repeats this
        // check and then fetches.
        if (!NetworkUtils.isConnected()) {
            showNetErrorLayout();
            return;
        }
        fetchData();
    }

    private void fetchData() {
        // The loading layout is cleared by showDataLayout in the ad callbacks, not by the
        // recommendation result.
        showLoadingLayout();
        recognizerVM.requestMoreOperaData(RecognitionActivity.this);
        // 获取Feed广告
        loadFeedAd();
    }

    private void handleMoreOperaData(ResultConvert<List<OperaBean>> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<List<OperaBean>>() {

            @Override
            public void onFailed(int code, String msg) {
                moreVideoLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<OperaBean> dramaInfoList) {
                // A null or empty list hides the whole recommendation section. Otherwise the old
                // data is cleared and replaced.
                if (dramaInfoList != null && dramaInfoList.size() > 0) {
                    moreVideoAdapter.getData().clear();
                    moreVideoAdapter.setNewInstance(dramaInfoList);
                    moreVideoLayout.setVisibility(View.VISIBLE);
                } else {
                    moreVideoLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void handleRecognizerData(ResultConvert<List<OperaBean>> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<List<OperaBean>>() {
            @Override
            public void onSuccess(List<OperaBean> data) {
                fillInRecognizerResult(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failure on page 1 means the first query failed, so the no-result view is
                // shown. A later page only marks load-more as failed. In both cases currentPage is
                // rolled back.
                if (currentPage == 1) {
                    showNoResult();
                } else {
                    recognizerResultAdapter.getLoadMoreModule().loadMoreFail();
                }
                currentPage--;
            }
        });
    }

    private void showNoResult() {
        getDramaActionBar().setCenterTitle(R.string.recognition_result);
        resultRecycler.setVisibility(View.GONE);
        recognizerLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
    }

    private void fillInRecognizerResult(List<OperaBean> result) {
        // Local raw-typed alias of the result adapter field.
        BaseQuickAdapter recognizerResultAdapter = this.recognizerResultAdapter;
        // The pending load-more is completed first. A page shorter than 8 (for example 5 items)
        // then ends load-more, because no further page is expected.
        recognizerResultAdapter.getLoadMoreModule().loadMoreComplete();
        if (result.size() < perPageLimitNumber) {
            // 不足一页，说明没有更多数据了
            recognizerResultAdapter.getLoadMoreModule().loadMoreEnd(true);
        }
        // Page 1 replaces the list and sets the result title; an empty page 1 shows the no-result
        // view instead. Later pages are appended.
        if (currentPage == 1) {
            if (result.size() == 0) {//没有识别到任何搜索结果
                showNoResult();
                return;
            }
            getDramaActionBar().setCenterTitle(R.string.recognition_result);
            recognizerResultAdapter.setNewInstance(result);
        } else {
            recognizerResultAdapter.addData(result);
        }
        resultRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * 开始启动语音识别动画
     */
    private void startAnimation() {
        startTimer();
        if (mFrameAnimView != null) {
            mFrameAnimView.start();
        }
    }

    /**
     * 停止语音识别动画
     */
    private void stopAnimation() {
        stopTimer();
        if (mFrameAnimView != null) {
            mFrameAnimView.stop();
        }
    }

    /**
     * Resets the screen to the recognizer panel. If recognition is running, the tap stops it and
     * restores the start label. Otherwise recognition is started, and callRecognition becomes true
     * only when onBeginOfSpeech arrives.
     */
    private void startRecognizerData() {
        resultRecycler.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
        recognizerLayout.setVisibility(View.VISIBLE);
        getDramaActionBar().setCenterTitle(R.string.recognition_title);
        if (callRecognition) {
            stopAnimation();
            SpeechManager.getInstance().stopRecognition();
            callRecognition = false;
            recognitionOpt.setText(R.string.start_recognition);
        } else {
            SpeechManager.getInstance().startRecognition(RecognitionActivity.this);
        }
    }

    // 当识别回调结束时，重置状态
    @Override
    public void onEndOfSpeech(String text) {
        // Resets the running state and UI before querying with the recognized text.
        callRecognition = false;
        recognitionOpt.setText(R.string.start_recognition);
        stopAnimation();
        requestDataByKeyword(text);
    }

    // 处理识别失败时：显示无结果并停止动画
    @Override
    public void onError(int errCode, String message) {
        // Clears the running state, stops the animation and timer, and shows the no-result view.
        callRecognition = false;
        stopAnimation();
        showNoResult();
    }

    // 处理识别超时时：停止动画并显示无结果
    @Override
    public void onTimeout() {
        callRecognition = false;
        recognitionOpt.setText(R.string.start_recognition);
        showNoResult();
        stopAnimation();
    }

    private void requestDataByKeyword(String text) {
        // Empty or null text shows the no-result view without sending a request.
        if (TextUtils.isEmpty(text)) {
            showNoResult();
            return;
        }
        currentKeyword = text;
        // currentPage was reset to 0 in onBeginOfSpeech, so this requests page 1.
        recognizerVM.requestRecognizerData(RecognitionActivity.this, text, ++currentPage, perPageLimitNumber);
    }

    // 处理识别开始时：重置状态并开始动画
    @Override
    public void onBeginOfSpeech() {
        // A new recognition starts a new query from page 0.
        currentPage = 0;
        callRecognition = true;
        recognitionOpt.setText(R.string.stop_recognition);
        startAnimation();
    }

    @Override
    public void noNetworkRefresh() {
        super.noNetworkRefresh();
        if (!NetworkUtils.isConnected()) {
            showNetErrorLayout();
            return;
        }
        fetchData();
    }

    private void startTimer() {
        // 从 0 开始累加1（按秒）
        timerDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(this))
                .subscribe(aLong -> {
                    if (timeText != null) {
                        int currentTime = (int) (aLong + 1);
                        timeText.setText(getString(R.string.recognition_loading, currentTime));
                    }
                }, throwable -> {
                });
    }

    private void stopTimer() {
        // Disposes only a live subscription, then blanks the counter text in every case.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        timeText.setText("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the animation, timer and speech engine, and destroys the ad held since
        // showAutoRenderFeed.
        stopAnimation();
        SpeechManager.getInstance().stopRecognition();
        if (mTTAutoRenderFeedImpl != null) {
            mTTAutoRenderFeedImpl.destroy();
            mTTAutoRenderFeedImpl = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recognition_icon:
            case R.id.recognition_bg:
            case R.id.recognition_text:
            case R.id.re_recognizer_bt:
                // Without RECORD_AUDIO the tap only requests the permission and does not start
                // recognition.
                if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                    startRecognizerData();
                } else {
                    requestPermission(Manifest.permission.RECORD_AUDIO);
                }
                break;
        }
    }

    @Override
    public void finish() {
        // While results are shown, back clears them and re-enables load-more, which loadMoreEnd
        // may have turned off. After 100 ms it hides the list and restores the title, without
        // closing. A later back, with the list hidden, closes the screen.
        if (resultRecycler != null && resultRecycler.getVisibility() == View.VISIBLE) {
            // 正在展示识别结果时，返回键先清空结果并回到识别界面
            recognizerResultAdapter.getLoadMoreModule().setEnableLoadMore(true);
            recognizerResultAdapter.setNewInstance(new ArrayList<>());
            ThreadUtils.getMainHandler().postDelayed(() -> {
                resultRecycler.setVisibility(View.GONE);
                getDramaActionBar().setCenterTitle(R.string.recognition_title);
            }, 100);
            return;
        }
        super.finish();
    }

    /**
     * 加载Feed广告
     */
    private void loadFeedAd() {
        // The ad is as wide as the screen in dp minus 32; for example, a 360 dp screen gives 328 ×
        // 158.
        int adWidth = SizeUtils.px2dp(ScreenUtils.getScreenWidth()) - 32;
        AdFactory.getInstance()
                .loadAutoRenderFeed(this, this, "drama_information_recognition", adWidth, 158, new AdLoadListener() {
                    @Override
                    public void loadAdError(String code, String message) {
                        showDataLayout();
                    }

                    @Override
                    public void loadAdSuccess(View view) {
                        showDataLayout();
                    }

                    @Override
                    public void returnAdLoader(AbstractAdLoader adLoader) {
                        // Only an AutoRenderFeedLoader result is rendered; any other loader just
                        // ends the loading state.
                        if (adLoader instanceof AutoRenderFeedLoader) {
                            AdInterface adInterface = adLoader.getAdInterface();
                            showAutoRenderFeed((TTAutoRenderFeedImpl) adInterface);
                        } else {
                            showDataLayout();
                        }
                    }
                });
    }

    /**
     * 展示自渲染Feed广告
     */
    private void showAutoRenderFeed(TTAutoRenderFeedImpl adImpl) {
        // A missing ad implementation or ad entity hides both the ad block and its divider.
        if (adImpl == null) {
            adContentLayout.setVisibility(View.GONE);
            adBottomDivider.setVisibility(View.GONE);
            return;
        }

        TTNativeAd ad = adImpl.getAdEntity();
        if (ad == null) {
            adContentLayout.setVisibility(View.GONE);
            adBottomDivider.setVisibility(View.GONE);
            return;
        }

        // Stored so onDestroy can destroy it.
        mTTAutoRenderFeedImpl = adImpl;

        // Image modes load the first image. The video container is made INVISIBLE, not GONE, so it
        // keeps its space in the layout.
        if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_SMALL_IMG ||
                ad.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG ||
                ad.getImageMode() == TTAdConstant.IMAGE_MODE_GROUP_IMG ||
                ad.getImageMode() == TTAdConstant.IMAGE_MODE_VERTICAL_IMG) {
            //图片类广告，取第一张图
            List<TTImage> imageList = ad.getImageList();
            if (imageList != null && imageList.size() > 0) {
                String url = imageList.get(0).getImageUrl();
                Glide.with(this)
                        .load(url)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .into(feedAdImage);
            }
            feedAdImage.setVisibility(View.VISIBLE);
            ttAdVideoLayout.setVisibility(View.INVISIBLE);
        } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO ||
                ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO_VERTICAL) {
            // Video modes put the ad's own view into the container after removing any earlier one.
            // Without a view, the ad block is hidden.
            View videoView = ad.getAdView();

            if (videoView == null) {
                adContentLayout.setVisibility(View.GONE);
                adBottomDivider.setVisibility(View.GONE);
                return;
            }
            ttAdVideoLayout.removeAllViews();
            ttAdVideoLayout.addView(videoView);

            feedAdImage.setVisibility(View.INVISIBLE);
            ttAdVideoLayout.setVisibility(View.VISIBLE);
        } else {
            //其他广告样式
            ToastUtils.showShort(StringUtils.getString(R.string.abnormal_picture_display_style));
        }
        Glide.with(this)
                .load(ad.getAdLogo())
                .skipMemoryCache(true)
                .into(feedAdLogo);

        feedAdTitle.setTextColor(Color.BLACK);
        feedAdDesc.setTextColor(getResources().getColor(R.color.ad_desc_color_black));

        feedAdTitle.setText(ad.getTitle());
        feedAdDesc.setText(ad.getDescription());

        //数据渲染完成后注册展示
        adImpl.registerViewForInteraction(adContentLayout, adContentLayout);

        adContentLayout.setVisibility(View.VISIBLE);
        adBottomDivider.setVisibility(View.VISIBLE);
    }
}
