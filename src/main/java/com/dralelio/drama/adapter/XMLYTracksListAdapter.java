/*
 * Lists Ximalaya Track items in tracks_item rows with load-more support, highlighting the track
 * the player is on. playingTrack caches XimalayaManager's current track. convert compares each
 * item's data id with it; a match colors the title, hides the index number and shows either the
 * playing animation or a static icon, depending on whether the player is playing. The cache is not
 * updated on its own, so callers use refresh after playback changes to re-read the current track
 * and rebind every row.
 */
package com.dralelio.drama.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.dralelio.drama.R;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.ximalaya.XimalayaManager;

import java.text.SimpleDateFormat;

import org.jetbrains.annotations.NotNull;

public class XMLYTracksListAdapter extends BaseQuickAdapter<Track, BaseViewHolder> implements LoadMoreModule {
    /**
     * Read once in the constructor and again only through updatePlayingTrack; while it is null,
     * every row renders as not playing.
     */
    public Track playingTrack;

    public XMLYTracksListAdapter() {
        super(R.layout.tracks_item);
        updatePlayingTrack();
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Track item) {
        if (playingTrack != null) {
            // Rows are matched on the data id, not on the Track object itself.
            if (item.getDataId() == playingTrack.getDataId()) {
                helper.setTextColor(R.id.tv_track_name, ColorUtils.getColor(R.color.tag_text_color));
                helper.setVisible(R.id.tv_tracks_position, false);
                if (XimalayaManager.get().isPlaying()) {
                    helper.setVisible(R.id.anim_playing, true);
                    helper.setGone(R.id.imv_playing, true);
                } else {
                    helper.setVisible(R.id.imv_playing, true);
                    helper.setGone(R.id.anim_playing, true);
                }
            } else {
                helper.setGone(R.id.anim_playing, true);
                helper.setGone(R.id.imv_playing, true);
                helper.setVisible(R.id.tv_tracks_position, true);
                helper.setTextColor(R.id.tv_track_name, ColorUtils.getColor(R.color.black));
            }
        } else {
            helper.setGone(R.id.anim_playing, true);
            helper.setGone(R.id.imv_playing, true);
            helper.setVisible(R.id.tv_tracks_position, true);
            helper.setTextColor(R.id.tv_track_name, ColorUtils.getColor(R.color.black));
        }
        // The shown index is 1-based from getItemPosition, the update time is formatted as
        // year-month, and the duration in seconds goes through Util.secToTime.
        helper.setText(R.id.tv_tracks_position, String.valueOf(getItemPosition(item) + 1))
                .setText(R.id.tv_track_name, item.getTrackTitle())
                .setText(R.id.tv_track_update_time, TimeUtils.millis2String(item.getUpdatedAt(), new SimpleDateFormat("yyyy-MM")))
                .setText(R.id.tv_track_duration, Util.secToTime(item.getDuration()));

        // Same truncating abbreviation as the album rows, with 次播放 appended: 12,345 plays gives
        // "1万次播放".
        if (item.getPlayCount()/100000000 > 0) {
            helper.setText(R.id.tv_track_play_count, item.getPlayCount()/100000000 + "亿次播放");
        } else {
            helper.setText(R.id.tv_track_play_count, item.getPlayCount()/10000 > 0 ? item.getPlayCount()/10000+"万次播放" : item.getPlayCount() + "次播放");
        }
    }

    /**
     * The cached track must be updated before notifyDataSetChanged, or the rows would rebind
     * against the old track.
     */
    public void refresh() {
        updatePlayingTrack();
        notifyDataSetChanged();
    }

    public void updatePlayingTrack() {
        playingTrack = XimalayaManager.get().getCurrentTrack();
    }
}
