/*
 * Binds home-screen episode cards, each with a cover with 7dp rounded corners and a placeholder,
 * the episode name, and an optional video count.
 */
package com.dralelio.drama.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.model.EpisodeBean;

import org.jetbrains.annotations.NotNull;

public class HomeEpisodeAdapter extends BaseQuickAdapter<EpisodeBean, BaseViewHolder> {

    public HomeEpisodeAdapter() {
        super(R.layout.home_episode_item);
    }

    /**
     * The cover request uses DecodeFormat.PREFER_RGB_565, which asks Glide to decode with 2 bytes
     * per pixel where the image allows it. This halves memory compared with ARGB_8888.
     */
    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, EpisodeBean episodeBean) {
        //添加圆角
        GlideApp.with(getContext())
                .load(episodeBean.getCoverUrl())
                .placeholder(R.mipmap.search_item_icon)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(7f))))
                .format(DecodeFormat.PREFER_RGB_565)
                .into((ImageView) baseViewHolder.getView(R.id.imv_episode_icon));
        baseViewHolder.setText(R.id.tv_episode_title, episodeBean.getEpisodeName());

        //设置视频集数
        LinearLayout layout = baseViewHolder.getView(R.id.tv_counter_layout);
        // A count of zero or less hides the counter layout, while a count like 12 is inserted into
        // video_counter_format.
        boolean hasVideoCounter = episodeBean.getVideoCount() > 0;
        if (hasVideoCounter) {
            baseViewHolder.setText(R.id.tv_video_counter, StringUtils.getString(R.string.video_counter_format, episodeBean.getVideoCount()));
        }
        // Visibility is reset on every bind, so a recycled card shows the counter only for its
        // current episode.
        layout.setVisibility(hasVideoCounter ? View.VISIBLE : View.GONE);
    }
}
