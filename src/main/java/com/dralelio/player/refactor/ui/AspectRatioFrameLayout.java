package com.dralelio.player.refactor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that shrinks one side so its content keeps the video's width/height ratio.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    /**
     * 0 or less means no ratio. Writing the field directly skips the requestLayout that
     * setAspectRatio makes.
     */
    public float videoAspectRatio;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A ratio of 0 or less leaves the frame at the size its parent gives it.
     */
    public void setAspectRatio(float widthHeightRatio) {
        if (videoAspectRatio != widthHeightRatio) {
            videoAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass finds the size the parent allows.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (videoAspectRatio <= 0 || width == 0 || height == 0) {
            return;
        }
        float viewAspectRatio = (float) width / height;
        // Example: 16:9 video (1.78) in a 1080x1920 view (0.56). The video is wider, so the height
        // becomes 1080 / 1.78 = 607. The cast truncates.
        if (videoAspectRatio > viewAspectRatio) {
            height = (int) (width / videoAspectRatio);
        } else {
            width = (int) (height * videoAspectRatio);
        }
        // The second pass measures the children against the shrunk size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
