/*
 * Binds topic items into rows that show a rounded cover, a title and a relative creation time. The
 * actual work is done in bindItem, which convert delegates to, so the same binding can also be
 * applied to any holder with the same view ids.
 */
package com.dralelio.drama.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.OperaTopic;

import org.jetbrains.annotations.NotNull;

public class TopicListAdapter extends BaseQuickAdapter<OperaTopic, BaseViewHolder> {

    /**
     * Cover decode size and corner radius in pixels, computed once from 154 by 87 dp with a 3 dp
     * radius.
     */
    public final int coverWidth = SizeUtils.dp2px(154);
    public final int coverHeight = SizeUtils.dp2px(87);
    public final int cornerRadius = SizeUtils.dp2px(3);

    public TopicListAdapter() {
        super(R.layout.topic_normal_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, OperaTopic topic) {
        bindItem(baseViewHolder, topic);
    }

    /**
     * Loads the cover with memory caching skipped and a 16-bit format, rounded by cornerRadius. It
     * then sets the title and a relative time that Util.getTimeAgo derives from the topic's
     * creation time.
     */
    public final void bindItem(BaseViewHolder baseViewHolder, OperaTopic topic) {

        GlideApp.with(getContext())
                .load(topic.getImageUrl())
                .skipMemoryCache(true)
                .override(coverWidth, coverHeight)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius)))
                .format(DecodeFormat.PREFER_RGB_565)
                .into((ImageView) baseViewHolder.getView(R.id.topic_item_icon));

        baseViewHolder.setText(R.id.topic_item_title, topic.getTitle());
        baseViewHolder.setText(R.id.topic_item_time, Util.getTimeAgo(topic.getCreateTime()));
    }

}
