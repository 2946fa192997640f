/*
 * Binds the player's track list. The row at the player's current index is highlighted with a
 * playing indicator and an accent title colour, and the indicator is animated while audio is
 * playing and static while paused. Every row can also show how much of its track has been played,
 * based on the saved position for that track.
 */
package com.dralelio.drama.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.dralelio.drama.R;
import com.dralelio.ximalaya.XimalayaManager;

import org.jetbrains.annotations.NotNull;

public class TrackPlayListAdapter extends BaseQuickAdapter<Track, BaseViewHolder> {
    public TrackPlayListAdapter() {
        super(R.layout.track_play_list_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, Track track) {
        // The highlight is chosen by comparing this row's position with the player's current
        // index. Rows therefore refresh only when they are bound again after the index or the
        // playing state changes.
        if (getItemPosition(track) == XimalayaManager.get().getCurrentIndex()) {
            baseViewHolder.setVisible(R.id.layout_playing, true);
            baseViewHolder.setTextColor(R.id.tv_title, ColorUtils.getColor(R.color.tag_text_color));
            if (XimalayaManager.get().isPlaying()) {
                baseViewHolder.setVisible(R.id.anim_playing, true);
                baseViewHolder.setGone(R.id.imv_playing, true);
            } else {
                baseViewHolder.setVisible(R.id.imv_playing, true);
                baseViewHolder.setGone(R.id.anim_playing, true);
            }
        } else {
            baseViewHolder.setGone(R.id.layout_playing, true);
            // Resetting the title colour and hiding the indicator undo a highlight that a recycled
            // holder may still carry.
            baseViewHolder.setTextColor(R.id.tv_title, ColorUtils.getColor(R.color.black));
        }
        baseViewHolder.setText(R.id.tv_title, track.getTrackTitle());
        int progress = XimalayaManager.get().getHistoryPosition(track.getDataId());
        // Uses the track duration as the total, and checking that it is above zero avoids dividing
        // by zero.
        if (progress > 0 && track.getDuration() > 0) {
            baseViewHolder.setVisible(R.id.tv_process, true);
            // The duration is in seconds and is scaled by 1000f to compare with the saved
            // position. Example: a position of 45000 against a 180 s track gives 45000 / 180000 *
            // 100 = 25%.
            int percent = (int) ((float) progress / (track.getDuration() * 1000f) * 100);
            // A percentage that rounds down to 0 is shown as 1%, and one above 99 shows the
            // finished string.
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
