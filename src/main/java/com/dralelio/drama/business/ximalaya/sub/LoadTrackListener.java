/*
 * Callback for one page load: the tracks plus whether earlier and later pages exist, or a failure.
 */
package com.dralelio.drama.business.ximalaya.sub;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

public interface LoadTrackListener {

    void loadTracks(List<Track> tracks, boolean isPrePage, boolean isNextPage);

    void loadError();

    
}
