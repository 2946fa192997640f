/*
 * Binds opera search results into rows showing a cover, title, artist, duration, formatted play
 * count and a new-release label. It uses the same item layout as the player recommendation list
 * but has no playing highlight and loads covers without rounded corners.
 */
package com.dralelio.drama.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.OperaBean;

import org.jetbrains.annotations.NotNull;

public class SearchAdapter extends BaseQuickAdapter<OperaBean, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * Cover decode size in pixels, computed once from 140 by 104 dp.
     */
    public final int coverWidth = SizeUtils.dp2px(140);
    public final int coverHeight = SizeUtils.dp2px(104);

    public SearchAdapter() {
        super(R.layout.search_item_view);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, OperaBean search) {

        GlideApp.with(baseViewHolder.itemView).load(search.getOperaSurfacePlot())
                .override(coverWidth, coverHeight)
                .into((ImageView) baseViewHolder.getView(R.id.search_opera_icon));
        // The raw play count is first converted by Util.convertPlayNumber and then inserted into
        // the play-number format resource.
        final String playNumber = StringUtils.getString(R.string.play_number_format,
                Util.convertPlayNumber(search.getPlayNumber()));
        baseViewHolder.setText(R.id.search_opera_title, search.getOperaTitle())
                .setText(R.id.search_opera_name, TextUtils.isEmpty(search.getArtistName()) ?
                        StringUtils.getString(R.string.nameless) : search.getArtistName())
                .setText(R.id.opera_time, Util.secToTime(search.getAllTime()))
                .setText(R.id.search_opera_play_number, playNumber);
        // Both branches set the label's visibility so that recycled rows do not keep a stale
        // label.
        if (search.isRecentlyReleased()){
            baseViewHolder.setVisible(R.id.tv_new_video_label, true);
        } else {
            baseViewHolder.setGone(R.id.tv_new_video_label, true);
        }
    }
}
