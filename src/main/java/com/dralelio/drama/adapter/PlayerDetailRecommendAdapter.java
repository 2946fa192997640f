/*
 * Binds opera items into search-style rows for a recommendation list. The row whose id matches the
 * playing id is highlighted, and its position is recorded while it is bound. The owner sets the id
 * through setPlayingId and reads the highlighted row back through getPlayingPosition. Neither call
 * refreshes any rows, so the highlight and the stored position change only when rows are bound
 * again. Each row shows a cover, title, artist, duration, play count and a new-release label taken
 * from its OperaBean.
 */
package com.dralelio.drama.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.OperaBean;

import org.jetbrains.annotations.NotNull;

public class PlayerDetailRecommendAdapter extends BaseQuickAdapter<OperaBean, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * Cover decode size in pixels, computed once from 140 by 104 dp when the adapter is created.
     */
    public final int coverWidth = SizeUtils.dp2px(140);
    public final int coverHeight = SizeUtils.dp2px(104);
    /**
     * Stays 0 until a row matching playingId is bound, and keeps the last matched position after
     * the id changes or that row is no longer bound.
     */
    public int playingPosition = 0;
    public int playingId;

    public PlayerDetailRecommendAdapter() {
        super(R.layout.search_item_view);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, OperaBean search) {
        // A playing id of 0 or below never highlights any row. Both branches set the visibility
        // explicitly because holders are reused and would otherwise keep an earlier row's state.
        if (playingId > 0 && playingId == search.getId()) {
            baseViewHolder.setVisible(R.id.anim_playing, true);
            baseViewHolder.setVisible(R.id.view_playing_bg, true);
            playingPosition = getItemPosition(search);
        } else {
            baseViewHolder.setGone(R.id.anim_playing, true);
            baseViewHolder.setGone(R.id.view_playing_bg, true);
        }
        baseViewHolder.setVisible(R.id.opera_time, true);
        GlideApp.with(baseViewHolder.itemView).load(search.getOperaSurfacePlot())
                .override(coverWidth, coverHeight)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(4))))
                .into((ImageView) baseViewHolder.getView(R.id.search_opera_icon));
        final String playNumber = StringUtils.getString(R.string.play_number_format,
                Util.convertPlayNumber(search.getPlayNumber()));
        // A null or empty artist name falls back to the nameless string resource, so the name view
        // is never left blank.
        baseViewHolder.setText(R.id.search_opera_title, search.getOperaTitle())
                .setText(R.id.search_opera_name, TextUtils.isEmpty(search.getArtistName()) ?
                        StringUtils.getString(R.string.nameless) : search.getArtistName())
                .setText(R.id.opera_time, Util.secToTime(search.getAllTime()))
                .setText(R.id.search_opera_play_number, playNumber);
        // Both branches are needed so that a recycled holder does not keep a new-release label
        // from an earlier item.
        if (search.isRecentlyReleased()){
            baseViewHolder.setVisible(R.id.tv_new_video_label, true);
        } else {
            baseViewHolder.setGone(R.id.tv_new_video_label, true);
        }
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void setPlayingId(int playingId) {
        this.playingId = playingId;
    }
}
