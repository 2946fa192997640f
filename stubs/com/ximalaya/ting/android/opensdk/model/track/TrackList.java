// Stand-in for the audio open SDK (not served): one page of tracks/list.
package com.ximalaya.ting.android.opensdk.model.track;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackList {
    @SerializedName("total_count")
    public int totalCount;
    public List<Track> tracks;

    public int getTotalCount() {
        return totalCount;
    }

    public List<Track> getTracks() {
        return tracks;
    }
}
