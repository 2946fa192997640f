// Stand-in for the audio open SDK (not served): an album; parcelled as its JSON.
package com.ximalaya.ting.android.opensdk.model.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class Album implements Parcelable {
    public long id;
    @SerializedName("album_title")
    public String albumTitle;
    @SerializedName("album_intro")
    public String albumIntro;
    @SerializedName("album_tags")
    public String albumTags;
    @SerializedName("cover_url_small")
    public String coverUrlSmall;
    @SerializedName("cover_url_middle")
    public String coverUrlMiddle;
    @SerializedName("play_count")
    public long playCount;
    @SerializedName("is_finished")
    public int isFinished;

    public long getId() {
        return id;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getAlbumIntro() {
        return albumIntro;
    }

    public String getAlbumTags() {
        return albumTags;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }

    public String getCoverUrlMiddle() {
        return coverUrlMiddle;
    }

    public long getPlayCount() {
        return playCount;
    }

    public int getIsFinished() {
        return isFinished;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), Album.class);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
