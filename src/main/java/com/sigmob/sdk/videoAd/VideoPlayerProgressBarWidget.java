/*
 * A thin ImageView that draws a ProgressBarDrawable as the video progress bar. Its height is fixed
 * in the constructor at 2 dp converted to pixels, and setAnchorId places it full-width along the
 * bottom of another view inside a RelativeLayout.
 */
package com.sigmob.sdk.videoAd;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sigmob.sdk.base.views.ProgressBarDrawable;
import com.sigmob.sdk.common.utils.DensityUtil;

/**
 * 视频进度条
 *
 */
public class VideoPlayerProgressBarWidget extends ImageView {

    public final int barHeight;

    public ProgressBarDrawable progressDrawable;

    public VideoPlayerProgressBarWidget(Context context) {
        super(context);
        progressDrawable = new ProgressBarDrawable(context);
        this.setImageDrawable(progressDrawable);
        barHeight = DensityUtil.dipToPx(2.0f, context);
    }

    @Deprecated
    public ProgressBarDrawable getImageViewDrawable() {
        return progressDrawable;
    }

    @Deprecated
    public void setImageViewDrawable(ProgressBarDrawable progressDrawable) {
        // Only replaces the field; the view keeps showing the drawable that was set in the
        // constructor.
        this.progressDrawable = progressDrawable;
    }

    public void setAnchorId(int anchorId) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                barHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, anchorId);
        this.setLayoutParams(layoutParams);
    }

}
