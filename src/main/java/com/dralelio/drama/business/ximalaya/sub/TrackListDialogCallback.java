/*
 * Contract the host activity fulfils for the track list dialog: page loads, play by position,
 * switching to a history album, and the current tracks.
 */
package com.dralelio.drama.business.ximalaya.sub;

import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

public interface TrackListDialogCallback {

    void loadTracksByDialog(boolean isLoadMore, LoadTrackListener loadTrackListener);

    void playTrackByPosition(int pos);

    void switchHistoryAlbum(Track track, Album album);

    List<Track> getCurrentTrackList();
}
