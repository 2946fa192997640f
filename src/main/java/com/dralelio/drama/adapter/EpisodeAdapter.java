/*
 * Multi-type episode list with load-more support. EpisodeItemHolder maps each bean's own item type
 * to one of three layouts, and convert fills in the views for that type. Normal rows show a cover
 * with a placeholder, the episode name and an optional video count. Title rows show a category
 * header.
 */
package com.dralelio.drama.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.common.annotation.EpisodeItemType;
import com.dralelio.drama.model.EpisodeBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class EpisodeAdapter extends BaseDelegateMultiAdapter<EpisodeBean, BaseViewHolder> implements LoadMoreModule {

    public EpisodeAdapter() {
        super();
        setMultiTypeDelegate(new EpisodeItemHolder());
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, EpisodeBean episodeBean) {
        // Only the normal and title types are bound here. Any other type, such as the advertising
        // one, gets its registered layout but no data from this method.
        switch (episodeBean.getItemType()) {
            case EpisodeItemType.NORAMAL:
                GlideApp.with(getContext())
                        .load(episodeBean.getCoverUrl())
                        .placeholder(R.mipmap.search_item_icon)
                        .into((ImageView) baseViewHolder.getView(R.id.imv_episode_icon));
                baseViewHolder.setText(R.id.tv_episode_title, episodeBean.getEpisodeName());
                //设置视频集数
                LinearLayout layout = baseViewHolder.getView(R.id.tv_counter_layout);
                // A count of zero or less hides the whole counter layout instead of showing a zero
                // label. A count like 12 is inserted into video_counter_format.
                boolean hasVideoCounter = episodeBean.getVideoCount() > 0;
                if (hasVideoCounter) {
                    baseViewHolder.setText(R.id.tv_video_counter, StringUtils.getString(R.string.video_counter_format, episodeBean.getVideoCount()));
                }
                // Visibility is set on every bind, in both directions, so a recycled row never
                // shows a stale counter.
                layout.setVisibility(hasVideoCounter ? View.VISIBLE : View.GONE);
                break;

            case EpisodeItemType.TITLE:
                baseViewHolder.setText(R.id.tv_category_name, episodeBean.getCategoryName());
                break;
        }

    }

    public static class EpisodeItemHolder extends BaseMultiTypeDelegate<EpisodeBean> {
        public EpisodeItemHolder() {
            addItemType(EpisodeItemType.NORAMAL, R.layout.episode_item_view);
            addItemType(EpisodeItemType.ADVERTISING, R.layout.feed_episode_ad_item);
            addItemType(EpisodeItemType.TITLE, R.layout.episode_title_item_view);
        }

        @Override
        public int getItemType(@NotNull List<? extends EpisodeBean> data, int index) {
            // The view type comes straight from the bean, so each bean needs an item type
            // registered in the constructor for its layout to be found.
            return data.get(index).getItemType();
        }
    }
}
