/*
 * Binds image URLs into full-width banner rows. The frame around each image is clipped to a
 * rounded rectangle, and the image is loaded at a fixed size with memory caching skipped and a
 * 16-bit colour format.
 */
package com.dralelio.drama.adapter;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;

import org.jetbrains.annotations.NotNull;

public class TopicImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Width is the screen width minus 32 dp, read once when the adapter is created. On a 1080 px
     * screen at density 3 this gives 1080 - 96 = 984 px. A later rotation does not change it.
     */
    public final int imageWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32);
    public final int imageHeight = SizeUtils.dp2px(116);
    public final int cornerRadius = SizeUtils.dp2px(6);

    public TopicImageAdapter() {
        super(R.layout.topic_image_item_view);
    }

    /**
     * The rounded outline is recomputed from the view's measured size each time it is requested,
     * with the cornerRadius field as the radius. Clip-to-outline then trims the frame's content to
     * that shape.
     */
    public final void applyRoundedClip(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(
                        new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()),
                        cornerRadius
                );
            }
        });
        view.setClipToOutline(true);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, String url) {

        FrameLayout frameLayout = baseViewHolder.getView(R.id.topic_img_layout);
        applyRoundedClip(frameLayout);
        // Skipping the memory cache and preferring RGB_565 keep memory use down for these wide
        // images.
        Glide.with(getContext())
                .load(url)
                .skipMemoryCache(true)
                .override(imageWidth, imageHeight)
                .format(DecodeFormat.PREFER_RGB_565)
                .into((ImageView) baseViewHolder.getView(R.id.imv_topic));
    }

}
