// Stand-in for the audio open SDK (not served): the page of an album that holds a given track.
package com.ximalaya.ting.android.opensdk.model.track;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LastPlayTrackList {
    public int pageid;
    @SerializedName("total_page")
    public int totalPage;
    public List<Track> tracks;

    public int getPageid() {
        return pageid;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<Track> getTracks() {
        return tracks;
    }
}
