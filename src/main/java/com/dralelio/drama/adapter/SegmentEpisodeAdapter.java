/*
 * Binds episode items into rows that show the episode name and a rounded cover. A placeholder
 * image is shown while the cover loads, and the cover is decoded at a fixed pixel size.
 */
package com.dralelio.drama.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.model.EpisodeBean;

import org.jetbrains.annotations.NotNull;

public class SegmentEpisodeAdapter extends BaseQuickAdapter<EpisodeBean, BaseViewHolder> {

    /**
     * Cover decode size in pixels, computed once from 87 by 107 dp.
     */
    public final int coverWidth = SizeUtils.dp2px(87);
    public final int coverHeight = SizeUtils.dp2px(107);

    public SegmentEpisodeAdapter() {
        super(R.layout.segment_episode_layout_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, EpisodeBean episode) {
        baseViewHolder.setText(R.id.tv_name, episode.getEpisodeName());
        // The request is tied to the adapter's context rather than the item view. The cover is
        // given 4 dp rounded corners and decoded at coverWidth by coverHeight.
        GlideApp.with(getContext()).load(episode.getCoverUrl())
                .placeholder(R.mipmap.search_item_icon)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(
                        SizeUtils.dp2px(4))
                ))
                .override(coverWidth, coverHeight)
                .into((ImageView) baseViewHolder.getView(R.id.episode_icon));
    }
}
