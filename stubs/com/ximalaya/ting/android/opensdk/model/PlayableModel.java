// Stand-in for the audio open SDK (not served): anything the player can play.
package com.ximalaya.ting.android.opensdk.model;

import com.google.gson.annotations.SerializedName;

public class PlayableModel {
    @SerializedName("id")
    public long dataId;

    public long getDataId() {
        return dataId;
    }
}
