/*
 * Binds opera items into recognizer-result cards. Each card's frame is clipped to a rounded
 * rectangle, and a large image is loaded at a fixed pixel size with memory caching skipped and a
 * 16-bit colour format. The card also shows the title and artist name, and the like icon's
 * selected state follows the item's praised flag.
 */
package com.dralelio.drama.adapter;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.model.OperaBean;

import org.jetbrains.annotations.NotNull;

public class RecognizerResultAdapter extends BaseQuickAdapter<OperaBean, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * Decode size for the result image in pixels, computed once from 239 by 425 dp.
     */
    public final int iconWidth = SizeUtils.dp2px(239);
    public final int iconHeight = SizeUtils.dp2px(425);

    public RecognizerResultAdapter() {
        super(R.layout.recognizer_result_item_view);
    }

    /**
     * Installs an outline provider that uses the view's measured size at the time the outline is
     * requested, with a 3 dp corner radius. Enabling clip-to-outline makes the frame and its
     * content draw inside that rounded shape. This runs again on every bind and replaces the
     * previous provider.
     */
    public final void applyRoundedClip(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(
                        new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()),
                        SizeUtils.dp2px(3)
                );
            }
        });
        view.setClipToOutline(true);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, OperaBean search) {
        FrameLayout frameLayout = baseViewHolder.getView(R.id.recognizer_result_icon_layout);
        applyRoundedClip(frameLayout);
        // skipMemoryCache keeps these large bitmaps out of Glide's memory cache. PREFER_RGB_565
        // asks for 2 bytes per pixel instead of 4, which halves decode memory when the image has
        // no alpha channel.
        Glide.with(baseViewHolder.itemView)
                .load(search.getSoundHoundImage())
                .skipMemoryCache(true)
                .override(iconWidth, iconHeight)
                .format(DecodeFormat.PREFER_RGB_565)
                .into((ImageView) baseViewHolder.getView(R.id.recognizer_result_icon));
        baseViewHolder.setText(R.id.recognizer_result_title, search.getOperaTitle())
                .setText(R.id.recognizer_result_name, search.getArtistName());
        ImageView likeIcon = baseViewHolder.getView(R.id.recognizer_result_like_icon);
        // The selected state is set on every bind, so a reused holder never keeps the like state
        // of an earlier item.
        likeIcon.setSelected(search.isPraised());
    }
}
