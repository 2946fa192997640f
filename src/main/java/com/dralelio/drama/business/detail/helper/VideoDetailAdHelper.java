/*
 * Loads a self-rendered feed ad for one of three placements on the video detail page, inflates a
 * shared ad layout, sets it up for that placement and hands the finished view to a host callback.
 * requestRawFeed asks the ad factory for a loader. The loader callback passes a feed loader to
 * handleAdLoader, which binds the ad data to the views; putViewPoolAndLoader then replaces any
 * earlier view and loader kept under the same placement key. For the video header placement,
 * playback events drive an RxJava countdown that updates the duration and skip labels and gates
 * the skip button. resumeAd restarts that countdown and resumes pooled ads, and release tears down
 * views, loaders, the timer and the callback.
 */
package com.dralelio.drama.business.detail.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringDef;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.StringUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.adlib.ad.impl.AbstractAdLoader;
import com.eldatix.adlib.ad.impl.AdFactory;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.impl.auto.AutoRenderFeedLoader;
import com.eldatix.adlib.ad.impl.auto.GdtAutoRenderFeedImpl;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 视频详情页信息流广告工具类
 */
public final class VideoDetailAdHelper {
    public static final String TAG = "VideoDetailAdHelper";

    /**
     * Inflated ad root views keyed by placement string; putViewPoolAndLoader overwrites the entry,
     * so each placement keeps at most one view.
     */
    public final HashMap<String, View> views = new HashMap<>();
    /**
     * Loaders keyed by placement, kept so their ad entities can be destroyed on replacement or
     * release and resumed in resumeAd.
     */
    public final HashMap<String, AutoRenderFeedLoader> loaderPool = new HashMap<>();
    /**
     * Host callback; release sets it to null, after which every path that checks it stops
     * notifying the host.
     */
    public OnDispatchCallback onDispatchCallback;

    /**
     * Number of countdown ticks, one per second, before the header ad's skip button is enabled.
     */
    public static final int DEFAULT_JUMP_TIME = 4;
    /**
     * Seconds left before skipping is allowed; reset to the default whenever a header ad view is
     * shown and lowered by one per timer tick while above zero, so it never goes negative.
     */
    public int jumpHeaderTime;
    /**
     * Seconds left in the header video, computed from duration minus current position when
     * playback resumes.
     */
    public int intervalCount;
    /**
     * Subscription of the running countdown; startTimer disposes the previous one first, so only
     * one countdown runs at a time.
     */
    public Disposable mDisposable;
    /**
     * Header-ad views captured from the latest header layout, so resumeAd and
     * refreshVideoHeaderViewSize can reach them after handleAdLoader returns.
     */
    public ConstraintLayout mediaLayout;
    public TextView skipText;
    public TextView durationText;


    public VideoDetailAdHelper(OnDispatchCallback callback) {
        this.onDispatchCallback = callback;
    }

    /*
     * 请求自渲染信息流广告
     * */
    public void requestRawFeed(LifecycleOwner lifecycle, Context context, @LocationType String location, String adId) {
        // A missing lifecycle or context ends the request silently, without notifying the
        // callback.
        if (lifecycle == null || context == null) {
            return;
        }
        AdFactory.getInstance().loadAutoRenderFeed(lifecycle, context,
                adId, 0, 0, new AdLoadListener() {
                    @Override
                    public void loadAdSuccess(View adView) {
                    }

                    @Override
                    public void returnAdLoader(AbstractAdLoader loader) {
                        // Only a feed loader can be rendered; any other loader type, or an
                        // exception thrown while rendering, is reported to the host as a load
                        // error for this placement.
                        if (loader instanceof AutoRenderFeedLoader) {
                            try {
                                handleAdLoader(lifecycle, context, (AutoRenderFeedLoader) loader,
                                        location);
                            } catch (Exception e) {
                                if (onDispatchCallback != null) {
                                    onDispatchCallback.loadAdError(location);
                                }
                            }
                        } else {
                            if (onDispatchCallback != null) {
                                onDispatchCallback.loadAdError(location);
                            }
                        }
                    }

                    @Override
                    public void loadAdError(String code, String msg) {
                        // Failure codes and messages are dropped; the host only learns which
                        // placement failed.
                        if (onDispatchCallback != null) {
                            onDispatchCallback.loadAdError(location);
                        }
                    }
                });
    }


    /*
     * 渲染信息流广告并绑定视图
     * */
    private void handleAdLoader(LifecycleOwner lifecycle, Context context,
                                AutoRenderFeedLoader adLoader, @LocationType String location) {
        // These early returns, like those for a non-GDT ad entity or null ad data below, leave the
        // host without either showAdView or loadAdError.
        if (context == null || lifecycle == null) {
            return;
        }
        AdInterface adLoaderEntity = adLoader.getAdInterface();
        if (!(adLoaderEntity instanceof GdtAutoRenderFeedImpl)) {
            return;
        }
        NativeUnifiedADData unifiedADData = (NativeUnifiedADData) adLoaderEntity.getAdEntity();
        if (unifiedADData == null) {
            return;
        }

        // Each call inflates a fresh layout; these views are local, and only the header placement
        // copies three of them into fields.
        View rootView = View.inflate(context, R.layout.detail_ad_layout, null);
        NativeAdContainer rootLayout =  rootView.findViewById(R.id.detail_ad_root_layout);
        ConstraintLayout mediaLayout =  rootView.findViewById(R.id.detail_ad_media_area);
        ImageView autoRenderImg =rootView.findViewById(R.id.detail_auto_feed_img);
        MediaView gdtMediaView =  rootView.findViewById(R.id.detail_gdt_media_view);
        ImageView imvBack =  rootView.findViewById(R.id.detail_imv_back);
        ConstraintLayout layoutSkip =  rootView.findViewById(R.id.layout_skip);
        TextView durationText = rootView.findViewById(R.id.tv_before_ad_video_duration);
        TextView skipText = rootView.findViewById(R.id.before_ad_skip);
        ImageView imvClose =  rootView.findViewById(R.id.detail_close_icon);
        LinearLayout imvAdClose =  rootView.findViewById(R.id.detail_imv_ad_close);
        ConstraintLayout descLayout =  rootView.findViewById(R.id.detail_auto_feed_desc_layout);
        TextView descTv =  rootView.findViewById(R.id.detail_auto_feed_title);
        TextView extTv =  rootView.findViewById(R.id.detail_auto_feed_desc);

        if (onDispatchCallback != null) {
            // The host supplies the media area size as an array, width at index 0 and height at
            // index 1.
            int[] params = onDispatchCallback.getParams(location);
            ViewGroup.LayoutParams mediaParams = (ConstraintLayout.LayoutParams) mediaLayout.getLayoutParams();
            mediaParams.width = params[0];
            mediaParams.height = params[1];
            mediaLayout.setLayoutParams(mediaParams);
        }

        // The placement decides the controls: header shows back and skip, pause shows a close
        // icon, page center shows a close button plus title and description text. An unknown
        // placement keeps the layout's default visibilities and binds no click handlers.
        if (Objects.equals(location, LocationType.videoHeader)) {
            imvBack.setVisibility(View.VISIBLE);
            layoutSkip.setVisibility(View.VISIBLE);
            imvClose.setVisibility(View.GONE);
            imvAdClose.setVisibility(View.GONE);
            descLayout.setVisibility(View.GONE);
            // Skip starts disabled; the countdown enables it once jumpHeaderTime reaches zero.
            skipText.setEnabled(false);
            // Kept so resumeAd can restart the countdown on these same labels.
            this.mediaLayout = mediaLayout;
            this.durationText = durationText;
            this.skipText = skipText;
            imvBack.setOnClickListener(v -> {
                if (onDispatchCallback != null) {
                    onDispatchCallback.onBackHelper(location);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Tapping the remaining-duration label asks the host to remove the header ad, a
            // separate path from the skip button.
            durationText.setOnClickListener(v -> {
                if (onDispatchCallback != null) {
                    onDispatchCallback.freeVideoHeaderAd();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            skipText.setOnClickListener(v -> {
                if (onDispatchCallback != null) {
                    onDispatchCallback.onJumpHeader();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (Objects.equals(location, LocationType.whenPause)) {
            imvBack.setVisibility(View.GONE);
            layoutSkip.setVisibility(View.GONE);
            imvClose.setVisibility(View.VISIBLE);
            imvAdClose.setVisibility(View.GONE);
            descLayout.setVisibility(View.GONE);
            imvClose.setOnClickListener(v -> {
                if (onDispatchCallback != null) {
                    onDispatchCallback.onCloseAd(LocationType.whenPause);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (Objects.equals(location, LocationType.pageCenter)) {
            imvBack.setVisibility(View.GONE);
            layoutSkip.setVisibility(View.GONE);
            imvClose.setVisibility(View.GONE);
            imvAdClose.setVisibility(View.VISIBLE);
            descLayout.setVisibility(View.VISIBLE);
            descTv.setText(unifiedADData.getTitle());
            extTv.setText(unifiedADData.getDesc());
            imvAdClose.setOnClickListener(v -> {
                if (onDispatchCallback != null) {
                    onDispatchCallback.onCloseAd(LocationType.pageCenter);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // clickList holds the views the SDK registers as clickable; imgList is passed to the SDK
        // as image views only when it is non-empty.
        List<View> clickList = new ArrayList<>();
        List<ImageView> imgList = new ArrayList<>();
        // 图片类型广告
        if (unifiedADData.getAdPatternType() == 1 ||
                unifiedADData.getAdPatternType() == 4) {
            // Pattern types 1 and 4 take the image path: the image view is shown, loaded by Glide
            // when a URL exists, and registered for clicks and images. Pattern type 2 leaves both
            // lists empty.
            if (unifiedADData.getImgUrl() != null) {
                GlideApp.with(context).load(unifiedADData.getImgUrl()).into(autoRenderImg);
            }
            autoRenderImg.setVisibility(View.VISIBLE);
            gdtMediaView.setVisibility(View.GONE);
            clickList.add(autoRenderImg);
            imgList.add(autoRenderImg);
        }
        // Binding runs for every pattern type, so a video ad is bound to the root container with
        // an empty click list before its media view is attached below.
        unifiedADData.bindAdToView(context, rootLayout, null, clickList);
        if (!imgList.isEmpty()) {
            unifiedADData.bindImageViews(imgList, 0);
        }
        // 视频类型广告
        if (unifiedADData.getAdPatternType() == 2) {
            // Video plays muted without a progress bar.
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setAutoPlayPolicy(0)
                    .setNeedProgressBar(false)
                    .build();
            autoRenderImg.setVisibility(View.GONE);
            gdtMediaView.setVisibility(View.VISIBLE);
            unifiedADData.bindMediaView(gdtMediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int i) {
                }

                @Override
                public void onVideoStart() {
                    // Only the header placement runs a countdown; the first start counts from the
                    // full duration in whole seconds, e.g. 15500 ms gives 15 ticks.
                    if (Objects.equals(location, LocationType.videoHeader)) {
                        startTimer(lifecycle, unifiedADData.getVideoDuration() / 1000,
                                durationText, skipText, unifiedADData.getVideoDuration()/1000);
                    }
                }

                @Override
                public void onVideoPause() {
                    if (Objects.equals(location, LocationType.videoHeader)) {
                        // Pausing disposes the countdown; resume rebuilds it from the current
                        // position rather than continuing the old one.
                        stopTimer();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (Objects.equals(location, LocationType.videoHeader)) {
                        // Example: duration 15000 ms and position 6200 ms give 8800 / 1000 = 8
                        // seconds remaining.
                        intervalCount = (unifiedADData.getVideoDuration() - unifiedADData.getVideoCurrentPosition()) / 1000;
                        startTimer(lifecycle, intervalCount, durationText, skipText, unifiedADData.getVideoDuration()/1000);
                    }

                }

                @Override
                public void onVideoCompleted() {
                    if (Objects.equals(location, LocationType.videoHeader)) {
                        // Completion skips the header just as the skip button does.
                        stopTimer();
                        if (onDispatchCallback != null) {
                            onDispatchCallback.onJumpHeader();
                        }
                    }
                }

                @Override
                public void onVideoClicked() {
                }

                @Override
                public void onVideoError(AdError error) {
                    // A video error stops the header countdown and reports a load error for any
                    // placement.
                    if (Objects.equals(location, LocationType.videoHeader)) {
                        stopTimer();
                    }
                    if (onDispatchCallback != null) {
                        onDispatchCallback.loadAdError(location);
                    }
                }

                @Override
                public void onVideoStop() {
                }
            });
        } else {
            // Non-video ads hide the media view.
            gdtMediaView.setVisibility(View.GONE);
        }
        // Pooling runs after all binding, so the host only receives a fully set-up view.
        putViewPoolAndLoader(rootView, adLoader, location);
    }

    /*
     * 缓存广告视图与加载器，并通知展示
     * */
    private void putViewPoolAndLoader(View view, AutoRenderFeedLoader loader,
                                      @LocationType String location) {
        // removeAllViews clears the old view's whole parent container, not just the old view,
        // before the host adds the new one.
        View oldView = views.get(location);
        if (oldView != null && oldView.getParent() != null) {
            ((ViewGroup) oldView.getParent()).removeAllViews();
        }
        AutoRenderFeedLoader oldLoader = loaderPool.get(location);
        // The previous loader's ad entity is destroyed before its pool slot is overwritten, so a
        // replaced ad is released.
        if (oldLoader != null) {
            AdInterface intersEntity = oldLoader.getAdInterface();
            if (intersEntity != null) {
                intersEntity.destroy();
            }
        }
        views.put(location, view);
        loaderPool.put(location, loader);
        if (onDispatchCallback != null) {
            // Resetting here makes each newly shown header ad wait the full default before skip
            // unlocks.
            if (Objects.equals(location, LocationType.videoHeader)) {
                jumpHeaderTime = DEFAULT_JUMP_TIME;
            }
            onDispatchCallback.showAdView(view, location);
        }
    }

    private void startTimer(LifecycleOwner lifecycle, int intervalCount, TextView durationText,
                            TextView skipText, int totalCount) {
        // Disposing first keeps a single countdown; the new one is tied to the lifecycle through
        // AutoDispose, so it ends with that owner.
        stopTimer();
        // intervalRange emits 0 up to intervalCount minus 1, the first at once and then one per
        // second, so the label shows intervalCount down to 1; a count of 0 emits nothing.
        mDisposable = Flowable.intervalRange(0L, intervalCount, 0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(aLong -> {
                    int duration = (int) (intervalCount - aLong);

                    // Example with the default of 4: ticks leave 3, 2, 1, 0, so the skip label
                    // shows 3, 2, 1 and the fourth tick enables skip.
                    if (jumpHeaderTime > 0) {
                        jumpHeaderTime--;
                    }

                    if (durationText != null && skipText != null) {
                        durationText.setText(StringUtils.getString(R.string.ad_video_play_countdown,
                                String.valueOf(duration)));
                        durationText.setVisibility(View.VISIBLE);

                        if (jumpHeaderTime <1) {
                            skipText.setText(StringUtils.getString(R.string.ad_play_skip));
                            skipText.setEnabled(true);
                        } else {
                            skipText.setText(StringUtils.getString(R.string.play_countdown, jumpHeaderTime));
                        }
                    }
                }, throwable -> {
                    // Any timer error skips the header ad.
                    if (onDispatchCallback != null) {
                        onDispatchCallback.onJumpHeader();
                    }
                });
    }

    private void stopTimer() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * Uses the header media layout stored by handleAdLoader and resizes it to the host's current
     * header dimensions.
     */
    public void refreshVideoHeaderViewSize() {
        if (onDispatchCallback != null) {
            int[] params = onDispatchCallback.getParams(LocationType.videoHeader);
            ViewGroup.LayoutParams mediaParams = (ConstraintLayout.LayoutParams) mediaLayout.getLayoutParams();
            mediaParams.width = params[0];
            mediaParams.height = params[1];
            mediaLayout.setLayoutParams(mediaParams);
        }
    }

    /*
     * 释放资源
     * */
    public void release() {
        // 移除广告视图
        for (View view : views.values()) {
            // Null entries are skipped; each view's parent has all its children removed.
            if (view == null) {
                continue;
            }
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
        views.clear();
        // 销毁广告加载器资源
        for (AutoRenderFeedLoader loader : loaderPool.values()) {
            if (loader == null) {
                continue;
            }
            // Destroying each ad entity releases the SDK resources for that placement.
            AdInterface adEntity = loader.getAdInterface();
            if (adEntity != null) {
                adEntity.destroy();
            }
        }
        loaderPool.clear();
        // The callback is cleared last, so later SDK or timer events no longer reach the host.
        stopTimer();
        onDispatchCallback = null;
    }

    public void resumeAd(LifecycleOwner lifecycle) {
        // Only the header placement's countdown is restarted, and only when its ad data, lifecycle
        // and stored labels all exist.
        AutoRenderFeedLoader autoRenderFeedLoader = loaderPool.get(LocationType.videoHeader);
        if (autoRenderFeedLoader != null) {
            AdInterface adInterface = autoRenderFeedLoader.getAdInterface();
            NativeUnifiedADData data = null;
            if(adInterface instanceof GdtAutoRenderFeedImpl) {
                data = ((GdtAutoRenderFeedImpl)adInterface).getAdEntity();
            }

            if (data != null && lifecycle != null && durationText != null && skipText != null) {
                int endCount = data.getVideoDuration();
                // Remaining seconds from the current position, the same computation as
                // onVideoResume.
                intervalCount= (endCount - data.getVideoCurrentPosition()) / 1000;
                startTimer(lifecycle, intervalCount, durationText, skipText,endCount/1000);
            }
        }
        // Every pooled GDT ad is resumed, whatever its placement.
        for (AutoRenderFeedLoader loader : loaderPool.values()) {
            if (loader == null) {
                continue;
            }
            AdInterface intersEntity = loader.getAdInterface();
            if (intersEntity instanceof GdtAutoRenderFeedImpl) {
                NativeUnifiedADData nativeUnifiedADData = ((GdtAutoRenderFeedImpl) intersEntity).getAdEntity();
                if (nativeUnifiedADData != null) {
                    nativeUnifiedADData.resume();

                }
            }
        }
    }

    /*
     * 事件回调
     * */
    public interface OnDispatchCallback {

        /**
         * Receives the finished view for a placement; attaching it is left to the host.
         */
        void showAdView(View view, @LocationType String location);

        /**
         * Called from the skip button, on header video completion and on a timer error.
         */
        void onJumpHeader();

        void onCloseAd(@LocationType String location);

        void loadAdError(@LocationType String location);

        void onBackHelper(@LocationType String location);

        /**
         * Must return at least two entries, width then height, which are written straight into the
         * media area's layout params.
         */
        int[] getParams(@LocationType String location);

        /**
         * Called when the header ad's duration label is tapped.
         */
        void freeVideoHeaderAd();
    }

    /*
     * 位置
     * */
    @StringDef({LocationType.videoHeader, LocationType.whenPause, LocationType.pageCenter})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LocationType {
        // These values are also the keys of views and loaderPool, and are matched with
        // Objects.equals in handleAdLoader and the media listener.
        String videoHeader = "video_header";
        String whenPause = "when_pause";
        String pageCenter = "page_center";
    }

}
