/*
 * Shows episodes as a title plus a cover with 4dp rounded corners, supports load-more, and
 * releases the cover image when a row is recycled.
 */
package com.dralelio.drama.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.model.EpisodeBean;

import org.jetbrains.annotations.NotNull;

public class EpisodeListIconAdapter extends BaseQuickAdapter<EpisodeBean, BaseViewHolder> implements LoadMoreModule {

    public EpisodeListIconAdapter() {
        super(R.layout.episode_list_item_view);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, EpisodeBean episodeBean) {
        baseViewHolder.setText(R.id.tv_episode_title, episodeBean.getEpisodeName());
        // The placeholder shows while the cover loads, and the rounded-corner transform is applied
        // to the decoded bitmap.
        GlideApp.with(getContext())
                .load(episodeBean.getCoverUrl())
                .placeholder(R.mipmap.search_item_icon)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(4f))))
                .into((ImageView) baseViewHolder.getView(R.id.imv_episode_icon));
    }

    /**
     * Runs when the holder is recycled. The image view is looked up by id and null-checked, then
     * Glide's memory cache is cleared and this view's request is cancelled before the holder goes
     * to the base class.
     */
    @Override
    public void onViewRecycled(@NonNull @NotNull BaseViewHolder holder) {
        // 获取ViewHolder中的图像View
        ImageView imageView = holder.itemView.findViewById(R.id.imv_episode_icon);

        // 取消Glide加载操作并清除图像
        if (imageView != null) {
            GlideApp.get(imageView.getContext()).clearMemory();
            GlideApp.with(imageView.getContext()).clear(imageView);
        }
        super.onViewRecycled(holder);
    }
}
