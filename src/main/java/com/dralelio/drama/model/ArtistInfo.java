/*
 * Carries an artist's id, name and face image between components as a Parcelable.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ArtistInfo implements Parcelable {
    public int id;

    public String artistName;

    public String artistFace;

    public ArtistInfo() {
    }

    /**
     * Reads in the order writeToParcel writes: the int id, then the name, then the face. Changing
     * one order without the other swaps the two strings or misreads the id.
     */
    public ArtistInfo(Parcel in) {
        id = in.readInt();
        artistName = in.readString();
        artistFace = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getArtistFace() {
        return artistFace;
    }

    public void setArtistFace(String artistFace) {
        this.artistFace = artistFace;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(artistName);
        dest.writeString(artistFace);
    }

    /**
     * Android rebuilds instances from a Parcel through this CREATOR. newArray only allocates,
     * leaving every slot null.
     */
    public static final Creator<ArtistInfo> CREATOR = new Creator<ArtistInfo>() {
        @Override
        public ArtistInfo createFromParcel(Parcel in) {
            return new ArtistInfo(in);
        }

        @Override
        public ArtistInfo[] newArray(int size) {
            return new ArtistInfo[size];
        }
    };
}
