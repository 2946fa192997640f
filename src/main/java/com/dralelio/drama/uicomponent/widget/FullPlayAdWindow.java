/*
 * Shows one native feed ad from either of two ad SDKs in a transparent popup that has a close
 * icon. A caller passes an AutoRenderFeedLoader to refreshAdContent, which stores it and sends its
 * AdInterface to the TT or GDT renderer based on the interface's concrete type. Each renderer
 * reads the ad's style code, chooses the image, video-layout or media-view slot, sets the
 * visibility of all three slots and binds click handling. The loader field is the shared state.
 * dismiss destroys the ad and clears that field, including when a renderer dismisses because ad
 * data is missing, so a new loader must be passed after every close.
 */
package com.dralelio.drama.uicomponent.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.impl.auto.AutoRenderFeedLoader;
import com.eldatix.adlib.ad.impl.auto.GdtAutoRenderFeedImpl;
import com.eldatix.adlib.ad.impl.auto.TTAutoRenderFeedImpl;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class FullPlayAdWindow extends PopupWindow {
    public static final String TAG = "FullPlayAdWindow";

    /**
     * Set by refreshAdContent and cleared by releaseAd. While it is null, fillInAdInfo draws
     * nothing.
     */
    public AutoRenderFeedLoader mAutoRenderFeedLoader;

    public FrameLayout ttAdVideoLayout;
    public ConstraintLayout adContentLayout;
    public NativeAdContainer mContainer;
    public ImageView feedAdImage, feedAdLogo;

    public MediaView gdtMediaView;
    /**
     * Used for Glide image loads and for GDT view binding. It is set to null by release.
     */
    public Context mContext;

    public FullPlayAdWindow(Context context) {
        super(context);
        mContext = context;

        initAttr();
        initView(context);
    }

    /**
     * Chooses the renderer from the runtime type of the AdInterface. A null interface, or one of
     * any other type, leaves the views unchanged. Exceptions thrown while rendering are caught and
     * dropped, so the views keep whatever state they had reached.
     */
    private void fillInAdInfo() {
        if (mAutoRenderFeedLoader == null) {
            return;
        }
        AdInterface adInterface = mAutoRenderFeedLoader.getAdInterface();
        if (adInterface instanceof TTAutoRenderFeedImpl) {
            try {
                showAutoRenderFeed((TTAutoRenderFeedImpl) adInterface);
            } catch (Exception e) {
                // 展示失败时忽略
            }
        } else if (adInterface instanceof GdtAutoRenderFeedImpl) {
            try {
                showGdtAutoRenderFeed((GdtAutoRenderFeedImpl) adInterface);
            } catch (Exception e) {
                // 展示失败时忽略
            }
        }
    }

    /**
     * The popup does not take focus and does not receive outside touches. It closes through the
     * close icon or a dismiss() call, not through the back key or a tap outside.
     */
    private void initAttr() {
        setFocusable(false);
        setOutsideTouchable(false);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.full_play_ad_window, null);

        mContainer = view.findViewById(R.id.native_ad_container);
        adContentLayout = view.findViewById(R.id.ad_content_bg);
        feedAdImage = view.findViewById(R.id.auto_feed_img);
        feedAdLogo = view.findViewById(R.id.auto_feed_logo);
        ttAdVideoLayout = view.findViewById(R.id.auto_feed_video_layout);
        gdtMediaView = view.findViewById(R.id.gdt_media_view);

        ImageView closeIv = view.findViewById(R.id.close_icon);
        closeIv.setVisibility(View.VISIBLE);
        // Dismissing first also destroys the ad through the dismiss override. The click is then
        // reported to analytics.
        closeIv.setOnClickListener((v) -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        setContentView(view);

        // Called from the constructor while the loader is still null, so it returns at once. The
        // ad is only drawn when refreshAdContent runs.
        fillInAdInfo();
    }

    /**
     * Destroys the SDK ad held by the loader, then drops the loader. Later calls do nothing
     * because the field is already null.
     */
    private void releaseAd() {
        if (mAutoRenderFeedLoader != null) {
            AdInterface adInterface = mAutoRenderFeedLoader.getAdInterface();
            if (adInterface != null) {
                adInterface.destroy();
            }
        }

        mAutoRenderFeedLoader = null;
    }

    /**
     * Missing wrapper, ad entity or video view makes this method dismiss the popup, which also
     * destroys the ad.
     */
    private void showAutoRenderFeed(TTAutoRenderFeedImpl autoRenderFeed) {
        if (autoRenderFeed == null) {
            dismiss();
            return;
        }

        TTNativeAd ttFeedAd = autoRenderFeed.getAdEntity();
        if (ttFeedAd == null) {
            dismiss();
            return;
        }

        // The inline comment marks these four codes as large-image and image-group styles, and
        // only the first image is shown. If the image list is null or empty, the image slot is
        // still made visible but no new picture is loaded into it.
        if (ttFeedAd.getImageMode() == 2
                || ttFeedAd.getImageMode() == 3
                || ttFeedAd.getImageMode() == 4
                || ttFeedAd.getImageMode() == 16) {
            //大图或组图，都展示第一张
            List<TTImage> imageList = ttFeedAd.getImageList();
            if (imageList != null && imageList.size() > 0) {
                String imageUrl = imageList.get(0).getImageUrl();
                GlideApp.with(mContext).load(imageUrl).into(feedAdImage);
            }
            feedAdImage.setVisibility(View.VISIBLE);
            ttAdVideoLayout.setVisibility(View.INVISIBLE);
            gdtMediaView.setVisibility(View.INVISIBLE);
        } else if (ttFeedAd.getImageMode() == 5
                || ttFeedAd.getImageMode() == 15) {
            //横竖版视频，添加videoView到容器
            View videoView = ttFeedAd.getAdView();
            // A video-style ad without a view cannot be shown, so the window closes instead of
            // showing an empty layout.
            if (videoView == null) {
                dismiss();
                return;
            }
            // Earlier children are removed first, so showing video ads repeatedly in one window
            // keeps a single view in the layout.
            ttAdVideoLayout.removeAllViews();
            ttAdVideoLayout.addView(videoView);
            feedAdImage.setVisibility(View.INVISIBLE);
            ttAdVideoLayout.setVisibility(View.VISIBLE);
            gdtMediaView.setVisibility(View.INVISIBLE);
        } else {
            // Any other style only shows a toast. The logo load and the interaction binding below
            // still run.
            ToastUtils.showShort(StringUtils.getString(R.string.abnormal_picture_display_style));
        }
        GlideApp.with(mContext).load(ttFeedAd.getAdLogo()).into(feedAdLogo);

        // Passes the content layout as both arguments. This runs after the media slot has been
        // chosen, so the whole card area is bound.
        autoRenderFeed.registerViewForInteraction(adContentLayout, adContentLayout);
    }

    /**
     * 设置广点通自渲染广告
     *
     * @param autoRenderFeed 广点通自渲染广告
     */
    private void showGdtAutoRenderFeed(GdtAutoRenderFeedImpl autoRenderFeed) {
        // Unlike the TT path, this path never hides or shows feedAdLogo except to set it to GONE.
        if (autoRenderFeed == null) {
            dismiss();
            return;
        }
        //重要：根据广告物料摆放策略，该回调中需要进行视图绑定、设置物料素材可见性和展现状态的管理。
        // clickableViews，能够被点击响应的视图
        List<View> clickableViews = new ArrayList<>();
        // 仅针对视频下载类广告，用来管理视图交互状态的回调逻辑
        List<ImageView> imageViews = new ArrayList<>();

        NativeUnifiedADData ttFeedAd = autoRenderFeed.getAdEntity();
        if (ttFeedAd == null) {
            dismiss();
            return;
        }
        //获取广告样式
        int adPatternType = ttFeedAd.getAdPatternType();
        // Patterns 1 and 4 get the image slot, and pattern 2 gets the media view further down. Any
        // other pattern leaves the image and video-layout visibility as a previous ad set them.
        if (adPatternType == 1 ||
                adPatternType == 4) {
            //图片类广告，展示主图
            //获取主图 View 对象，并将其设为自定义的视图中可被点击响应的 View。
            if (ttFeedAd.getImgUrl() != null) {
                GlideApp.with(mContext).load(ttFeedAd.getImgUrl()).into(feedAdImage);
            }
            feedAdImage.setVisibility(View.VISIBLE);
            ttAdVideoLayout.setVisibility(View.INVISIBLE);
            gdtMediaView.setVisibility(View.INVISIBLE);

            // For patterns other than 1 and 4 this list stays empty, so bindAdToView receives no
            // clickable views from this method.
            clickableViews.add(feedAdImage);

            imageViews.add(feedAdImage);
        }
        // Every GDT ad hides the logo slot.
        feedAdLogo.setVisibility(View.GONE);

        //注册广告展示和交互回调
        ttFeedAd.bindAdToView(mContext, mContainer, null, clickableViews);

        // 仅针对视频下载类广告，用来管理视图交互状态的回调逻辑
        if (!imageViews.isEmpty()) {
            // Runs only when the image branch above added feedAdImage.
            ttFeedAd.bindImageViews(imageViews, 0);
        }

        if (adPatternType == 2) {
            //添加视频容器View
            //视频容器的样式由 App 来自定义实现
            //GDT 的 SDK 只用来管理和控制广告视频的展示
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setAutoPlayPolicy(0)
                    .build();
            // Both other slots are set to GONE rather than INVISIBLE, so they take up no layout
            // space beside the media view.
            ttAdVideoLayout.setVisibility(View.GONE);
            feedAdImage.setVisibility(View.GONE);
            gdtMediaView.setVisibility(View.VISIBLE);
            //媒体视图管理器（用来在 App 反馈Visibility改变等生命周期时通知 SDK 处理后续事件）
            ttFeedAd.bindMediaView(gdtMediaView, videoOption, new NativeADMediaListener() {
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
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoCompleted() {
                }

                @Override
                public void onVideoError(AdError error) {
                }

                @Override
                public void onVideoClicked() {
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoLoaded(int i) {
                }
            });
        } else {
            // For image patterns this changes the media view from INVISIBLE to GONE.
            gdtMediaView.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        releaseAd();
    }

    /**
     * 刷新广告内容
     *
     * @param loader 广告
     */
    public void refreshAdContent(AutoRenderFeedLoader loader) {
        // Replaces the stored loader and renders it straight away.
        mAutoRenderFeedLoader = loader;
        fillInAdInfo();
    }

    /**
     * Clears the ad and the context. After this call the window no longer holds the caller's
     * Context.
     */
    public void release() {
        releaseAd();
        mContext = null;
    }

}
