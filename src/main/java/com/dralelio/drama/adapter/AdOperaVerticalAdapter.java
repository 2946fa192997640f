/*
 * Binds ad rows in a vertical OperaBean list by asking an externally set OnLoadAutoFeedListener
 * for a feed ad keyed by a per-row tag, then rendering whichever ad arrives into the row's views.
 * bindAdItem assigns the tag and hands the listener a callback. That callback either resizes the
 * row and passes the ad to renderAd, or collapses the row to zero height on failure. renderAd
 * picks renderTtAd or renderGdtAd by the ad's implementation type. The listener field is the
 * shared state: ad rows bind to nothing until setOnLoadAutoFeedListener is called, and again after
 * releaseListener.
 */
package com.dralelio.drama.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.impl.auto.GdtAutoRenderFeedImpl;
import com.eldatix.adlib.ad.impl.auto.TTAutoRenderFeedImpl;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.common.listener.OnLoadAutoFeedListener;
import com.dralelio.drama.common.listener.UpdateRenderFeedListener;
import com.dralelio.drama.model.OperaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向OperaBean列表适配器
 */
public class AdOperaVerticalAdapter extends OperaVerticalAdapter implements LoadMoreModule {
    /**
     * Source of feed ads; bindAdItem returns early while it is null.
     */
    public OnLoadAutoFeedListener loadAutoFeedListener;
    /**
     * Ad media width in pixels: the screen width less 16dp, so a 1080px-wide screen at density 3
     * gives 1080 - 48 = 1032.
     */
    public final int adWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(16);
    /**
     * Keeps a 1.78 width-to-height ratio, truncated by the int cast: 1032 / 1.78 is about 579.8,
     * stored as 579. Both sizes are fixed when the adapter is created and are applied to the
     * image, media and video views below.
     */
    public final int adHeight = (int) (adWidth / 1.78f);
    /**
     * Prepended to a row's position to form that ad row's tag.
     */
    public final String adTagPrefix;

    public AdOperaVerticalAdapter(String adTagPrefix) {
        this.adTagPrefix = adTagPrefix;
    }

    /**
     * Requests an ad for one ad row. A bean whose id is still -1 gets its tag and id from its
     * current position in the data. For example, position 3 gives the prefix followed by "3" and
     * id 3. Later binds skip this step, so the tag stays fixed even if the row moves.
     */
    @Override
    public void bindAdItem(BaseViewHolder holder, OperaBean operaBean) {
        if (loadAutoFeedListener == null) {
            return;
        }
        int position = getData().indexOf(operaBean);
        if (operaBean.getId() == -1) {
            operaBean.setAdTag(adTagPrefix + position);
            operaBean.setId(position);
        }
        // The tag is the key passed to the listener; the callback below holds this holder and
        // writes into it whenever it is called.
        loadAutoFeedListener.onLoadAutoFeed(operaBean.getAdTag(), new UpdateRenderFeedListener() {
            @Override
            public void updateFeed(AdInterface<?> adInterface) {
                try {
                    // Returns without touching any view when the adapter has no RecyclerView or
                    // that view is not attached to a window.
                    if (getRecyclerView() == null || !getRecyclerView().isAttachedToWindow()) {
                        return;
                    }
                    // WRAP_CONTENT height lets the row grow to fit the rendered ad; the failure
                    // branch sets height 0 instead.
                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    layoutParams.width = -1;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.itemView.setLayoutParams(layoutParams);
                    // Exceptions from resizing or rendering are caught and ignored, so a rendering
                    // failure leaves the row as it was.
                    renderAd(holder, adInterface);
                } catch (Exception e) {
                    //do nothing
                }
            }

            @Override
            public void updateFeedFailed() {
                try {
                    // A height of 0 collapses the ad row so it takes no space in the list.
                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    layoutParams.width = -1;
                    layoutParams.height = 0;
                    holder.itemView.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    //do nothing
                }
            }
        });
    }

    /**
     * Dispatches on the ad's implementation type; an AdInterface of any other type, or null,
     * matches neither branch and nothing is rendered.
     */
    @SuppressWarnings("rawtypes")
    public final void renderAd(BaseViewHolder holder, AdInterface<?> adInterface) {
        if (adInterface instanceof TTAutoRenderFeedImpl) {
            renderTtAd(holder, (TTAutoRenderFeedImpl) adInterface);
        } else if (adInterface instanceof GdtAutoRenderFeedImpl) {
            renderGdtAd(holder, (GdtAutoRenderFeedImpl) adInterface);
        }
    }

    /**
     * Stops later binds from requesting ads; callbacks already passed to the listener still hold
     * their holders.
     */
    public void releaseListener() {
        this.loadAutoFeedListener = null;
    }

    /**
     * Fills the shared feed layout from a NativeUnifiedADData entity, hiding the container when
     * there is none. Pattern types 1 and 4 show a sized image that is both clickable and bound as
     * the ad's custom image. Type 2 binds the media view with muted autoplay, and every other type
     * leaves the media view gone.
     */
    public final void renderGdtAd(BaseViewHolder holder, GdtAutoRenderFeedImpl adInterface) {
        NativeAdContainer nativeAdContainer = holder.getView(R.id.feed_ad_layout);
        ImageView imageView = holder.getView(R.id.auto_feed_img);
        MediaView mediaView = holder.getView(R.id.gdt_media_view);
        TextView titleTv = holder.getView(R.id.auto_feed_title);
        TextView descTv = holder.getView(R.id.auto_feed_desc);
        NativeUnifiedADData adEntity = adInterface.getAdEntity();
        if (adEntity == null) {
            nativeAdContainer.setVisibility(View.GONE);
            return;
        }
        titleTv.setText(adEntity.getTitle());
        descTv.setText(adEntity.getDesc());
        List<View> clickableViews = new ArrayList<>();
        List<ImageView> customImageViews = new ArrayList<>();
        // The image is added to both lists only here, so for other pattern types the clickable
        // list passed to bindAdToView is empty.
        if (adEntity.getAdPatternType() == 1 ||
                adEntity.getAdPatternType() == 4
        ) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = adWidth;
            layoutParams.height = adHeight;
            imageView.setLayoutParams(layoutParams);
            GlideApp.with(getContext()).load(adEntity.getImgUrl()).into(imageView);
            clickableViews.add(imageView);
            customImageViews.add(imageView);
        }
        // The container is made visible before bindAdToView, and bindImageViews runs after that
        // binding, only when an image was prepared.
        nativeAdContainer.setVisibility(View.VISIBLE);
        adEntity.bindAdToView(getContext(), nativeAdContainer, null, clickableViews);
        if (!customImageViews.isEmpty()) {
            adEntity.bindImageViews(customImageViews, 0);
        }
        if (adEntity.getAdPatternType() == 2) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaView.getLayoutParams();
            layoutParams.width = adWidth;
            layoutParams.height = adHeight;
            mediaView.setLayoutParams(layoutParams);
            // Muted autoplay with policy 0; the listener below ignores every video event.
            VideoOption videoOption = new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(0).build();
            mediaView.setVisibility(View.VISIBLE);
            adEntity.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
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
                public void onVideoLoaded(int videoDuration) {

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
                public void onVideoError(AdError adError) {

                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoClicked() {

                }
            });
        } else {
            // Every other pattern type hides the media view, so a reused row that showed one for
            // type 2 does not keep it visible.
            mediaView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the shared feed layout from a TTNativeAd. The container is hidden when the wrapper or
     * its entity is null, when there is no context, or when the context is a destroyed Activity;
     * all of these are checked before any Glide call, which fails for a destroyed Activity. Image
     * modes 2, 3, 4 and 16 load the first listed image, while modes 5 and 15 insert the SDK's own
     * ad view into the video frame.
     */
    public final void renderTtAd(BaseViewHolder holder, TTAutoRenderFeedImpl adInterface) {
        NativeAdContainer nativeAdContainer = holder.getView(R.id.feed_ad_layout);
        ConstraintLayout adLayout = holder.getView(R.id.ad_content_layout);
        ConstraintLayout layoutAdContent = holder.getView(R.id.layout_ad_content);
        ImageView imageView = holder.getView(R.id.auto_feed_img);
        ImageView logoImv = holder.getView(R.id.auto_feed_logo);
        FrameLayout videoLayout = holder.getView(R.id.auto_feed_video_layout);
        TextView titleTv = holder.getView(R.id.auto_feed_title);
        TextView descTv = holder.getView(R.id.auto_feed_desc);
        if (adInterface == null) {
            nativeAdContainer.setVisibility(View.GONE);
            return;
        }
        TTNativeAd adEntity = adInterface.getAdEntity();
        if (adEntity == null) {
            nativeAdContainer.setVisibility(View.GONE);
            return;
        }
        if (getContext() == null || getContext() instanceof Activity && ((Activity) getContext()).isDestroyed()) {
            nativeAdContainer.setVisibility(View.GONE);
            return;
        }
        if (adEntity.getImageMode() == 2
                || adEntity.getImageMode() == 3 ||
                adEntity.getImageMode() == 4 ||
                adEntity.getImageMode() == 16) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = adWidth;
            layoutParams.height = adHeight;
            imageView.setLayoutParams(layoutParams);
            List<TTImage> imageList = adEntity.getImageList();
            // A null or empty image list leaves the image view sized and visible but starts no new
            // load into it.
            if (imageList != null && !imageList.isEmpty()) {
                String imageUrl = imageList.get(0).getImageUrl();
                GlideApp.with(getContext()).load(imageUrl).into(imageView);
            }
            imageView.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        } else if (adEntity.getImageMode() == 5 ||
                adEntity.getImageMode() == 15
        ) {
            View adView = adEntity.getAdView();
            // A mode 5 or 15 ad without a view is hidden and returns before the text fields are
            // set or interaction is registered.
            if (adView == null) {
                nativeAdContainer.setVisibility(View.GONE);
                return;
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoLayout.getLayoutParams();
            layoutParams.width = adWidth;
            layoutParams.height = adHeight;
            videoLayout.setLayoutParams(layoutParams);
            // videoLayout is cleared and the ad view detached from any old parent before it is
            // added, so a recycled holder keeps a single child.
            videoLayout.removeAllViews();
            // The ad view is detached from any parent it still has, because a view can belong to
            // only one parent and addView below would otherwise throw.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            videoLayout.addView(adView);
            imageView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
        } else {
            // The toast does not return: the logo, title and description are still filled and
            // interaction registered, while the image and video views keep whatever visibility
            // they had.
            ToastUtils.showShort(StringUtils.getString(R.string.abnormal_picture_display_style));
        }
        Glide.with(getContext()).load(adEntity.getAdLogo()).into(logoImv);
        titleTv.setText(adEntity.getTitle());
        descTv.setText(adEntity.getDescription());
        //可以被点击的view, 也可以把convertView放进去意味item可被点击
        adInterface.registerViewForInteraction(adLayout, layoutAdContent);
        // The container becomes visible only after every field is set and interaction is
        // registered.
        nativeAdContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Must be set before ad rows bind; rows already bound are not requested again by this setter.
     */
    public void setOnLoadAutoFeedListener(OnLoadAutoFeedListener loadAutoFeedListener) {
        this.loadAutoFeedListener = loadAutoFeedListener;
    }

}
