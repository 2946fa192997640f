/*
 * Binds playback tempo options into rows that show the tempo followed by x. The chosen option gets
 * one background and the others get another.
 */
package com.dralelio.drama.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.ximalaya.bean.TrackPlayTempoBean;

import org.jetbrains.annotations.NotNull;

public class TrackPlayTempoAdapter extends BaseQuickAdapter<TrackPlayTempoBean, BaseViewHolder> {

    public TrackPlayTempoAdapter() {
        super(R.layout.track_tempo_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, TrackPlayTempoBean tempo) {
        // The tempo value is appended directly, so a tempo of 1.5 reads as 1.5x.
        baseViewHolder.setText(R.id.tv_tempo_title, tempo.getTempo() + "x");
        // Both branches set a background because holders are reused and would otherwise keep the
        // previous row's selection.
        if (tempo.isChoose()) {
            baseViewHolder.setBackgroundResource(R.id.tv_choose, R.mipmap.track_tempo_sel);
        } else {
            baseViewHolder.setBackgroundResource(R.id.tv_choose, R.drawable.shape_track_tempo_nor);
        }
    }

}
