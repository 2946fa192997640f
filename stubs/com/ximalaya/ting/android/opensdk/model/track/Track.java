// Stand-in for the audio open SDK (not served): a sound of an album; parcelled as its JSON.
package com.ximalaya.ting.android.opensdk.model.track;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;

public class Track extends PlayableModel implements Parcelable {
    @SerializedName("track_title")
    public String trackTitle;
    @SerializedName("cover_url_small")
    public String coverUrlSmall;
    @SerializedName("cover_url_large")
    public String coverUrlLarge;
    /** Seconds. */
    public int duration;
    @SerializedName("play_count")
    public long playCount;
    @SerializedName("play_size_amr")
    public int playSizeAmr;
    @SerializedName("updated_at")
    public long updatedAt;
    @SerializedName("category_id")
    public int categoryId;
    @SerializedName("play_url_32")
    public String playUrl32;
    @SerializedName("subordinated_album")
    public SubordinatedAlbum album;

    public String getTrackTitle() {
        return trackTitle;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }

    public int getDuration() {
        return duration;
    }

    public long getPlayCount() {
        return playCount;
    }

    public int getPlaySizeAmr() {
        return playSizeAmr;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getPlayUrl32() {
        return playUrl32;
    }

    public SubordinatedAlbum getAlbum() {
        return album;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), Track.class);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };
}
