/*
 * Parcelable wrapper around one list of ArtistInfo, written with writeTypedList and read back
 * through ArtistInfo.CREATOR, so the list crosses a Parcel element by element.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ArtistList implements Parcelable {

    public List<ArtistInfo> artistList;

    /**
     * The only constructor takes a Parcel; a list written as null is restored as null rather than
     * as an empty list.
     */
    public ArtistList(Parcel in) {
        artistList = in.createTypedArrayList(ArtistInfo.CREATOR);
    }

    public static final Creator<ArtistList> CREATOR = new Creator<ArtistList>() {
        @Override
        public ArtistList createFromParcel(Parcel in) {
            return new ArtistList(in);
        }

        @Override
        public ArtistList[] newArray(int size) {
            return new ArtistList[size];
        }
    };

    public List<ArtistInfo> getArtistList() {
        return artistList;
    }

    public void setArtistList(List<ArtistInfo> artistList) {
        this.artistList = artistList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(artistList);
    }
}
