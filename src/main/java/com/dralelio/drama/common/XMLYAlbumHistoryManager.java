/*
 * Keeps one playback-history row per album for the audio player. Each row records the last played
 * track, its position and when it was saved. Delete and query calls are passed straight to the
 * data manager.
 */
package com.dralelio.drama.common;

import com.blankj.utilcode.util.GsonUtils;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.dralelio.drama.model.AlbumHistory;
import com.dralelio.drama.room.DramaDataManager;
import com.dralelio.ximalaya.XimalayaManager;

import java.util.List;

public final class XMLYAlbumHistoryManager {
    public static class Holder {
        public static final XMLYAlbumHistoryManager HISTORY_MANAGER
                = new XMLYAlbumHistoryManager();

    }

    public static XMLYAlbumHistoryManager get() {
        return Holder.HISTORY_MANAGER;
    }

    /**
     * A null track or album is ignored, and any exception is swallowed, so a failed save leaves no
     * trace.
     */
    public void saveAlbum(Track track, Album album) {
        if (track == null || album == null) {
            return;
        }
        try {
            long currentTimeMillis = System.currentTimeMillis();

            AlbumHistory albumHistory = queryAlbumById(album.getId());

            // Album fields, including its JSON, are written only when no row exists yet. Later
            // saves keep the first album snapshot and overwrite only the track fields and the
            // time.
            if (albumHistory == null) {
                albumHistory = new AlbumHistory();
                albumHistory.setAlbumId(album.getId());
                albumHistory.setAlbumImgUrl(album.getCoverUrlSmall());
                albumHistory.setAlbumName(album.getAlbumTitle());
                albumHistory.setAlbumJson(GsonUtils.toJson(album));
            }
            albumHistory.setTrackJson(GsonUtils.toJson(track));

            albumHistory.setTrackId(track.getDataId());
            albumHistory.setTrackName(track.getTrackTitle());
            // The play position comes from the player's stored history for this track id, not from
            // the track bean.
            albumHistory.setTrackPlayTime(XimalayaManager.get().getHistoryPosition(track.getDataId()));
            albumHistory.setTrackTime(track.getDuration());

            albumHistory.setTime(currentTimeMillis);

            DramaDataManager.getInstance().insertAlbum(albumHistory);

        } catch (Exception ignore) {
        }
    }


    public void delete(AlbumHistory... albumHistories) {
        DramaDataManager.getInstance().deleteAlbum(albumHistories);

    }

    public void deleteAll() {
        DramaDataManager.getInstance().deleteAllAlbum();
    }

    /**
     * 根据指定Album ID查询历史记录
     */
    public AlbumHistory queryAlbumById(long Id) {
        // Returns whatever the data manager gives, and saveAlbum treats null as meaning there is
        // no row for this album.
        return DramaDataManager.getInstance().queryAlbumById(Id);
    }

    public List<AlbumHistory> queryAlbumHistories() {
        return DramaDataManager.getInstance().queryAlbumHistoriesByDesc();
    }

    public List<AlbumHistory> queryAlbumHistoriesByLimit(int limit) {
        return DramaDataManager.getInstance().queryAlbumHistoriesByLimit(limit);
    }

}
