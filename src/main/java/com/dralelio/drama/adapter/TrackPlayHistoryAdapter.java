/*
 * Binds album play-history entries into rows that show the album cover, album name, track name and
 * track duration. A progress label is added when the player has a saved position for the track,
 * and hidden otherwise.
 */
package com.dralelio.drama.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.AlbumHistory;
import com.dralelio.ximalaya.XimalayaManager;

import org.jetbrains.annotations.NotNull;

public class TrackPlayHistoryAdapter extends BaseQuickAdapter<AlbumHistory, BaseViewHolder> {
    public TrackPlayHistoryAdapter() {
        super(R.layout.track_play_history_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, AlbumHistory track) {
        GlideApp.with(getContext()).load(track.getAlbumImgUrl())
                .into((ImageView) baseViewHolder.getView(R.id.imv_icon));
        baseViewHolder.setText(R.id.tv_title, track.getAlbumName())
                .setText(R.id.tv_intro, track.getTrackName())
                .setText(R.id.tv_track_duration, Util.secToTime(track.getTrackTime()));
        // The track time is in seconds and is multiplied by 1000 so that it matches the saved
        // position's unit.
        int duration = track.getTrackTime() * 1000;
        // The saved position and the track duration are both in milliseconds.
        int progress = XimalayaManager.get().getHistoryPosition(track.getTrackId());
        // The label is shown only when both the position and the duration are positive, which also
        // keeps the division below from dividing by zero.
        if (progress > 0 && duration > 0) {
            baseViewHolder.setVisible(R.id.tv_process, true);
            // Example: a saved position of 30000 against a 120 s track gives 30000 / 120000 * 100
            // = 25, which is shown as 25%.
            int percent = (int) ((float) progress / duration * 100);
            // A positive position under 1% rounds down to 0 and is shown as 1%, so a started track
            // never reads as 0%. Anything above 99% shows the finished string instead of a
            // percentage.
            if (percent == 0) {
                baseViewHolder.setText(R.id.tv_process, StringUtils.getString(R.string.track_play_process, "1%"));
            } else if (percent > 99) {
                baseViewHolder.setText(R.id.tv_process, StringUtils.getString(R.string.track_play_finish));
            } else {
                baseViewHolder.setText(R.id.tv_process, StringUtils.getString(R.string.track_play_process,
                        percent + "%"));
            }
        } else {
            baseViewHolder.setGone(R.id.tv_process, true);
        }
    }
}
