/*
 * Parcelable artist detail with an id, name, face image, introduction and a list of OperaBean
 * items, so it can travel between Android components in an Intent or Bundle. The Parcel
 * constructor and writeToParcel must handle the fields in the same order, id, name, face,
 * introduce and then the typed list, or values land in the wrong fields.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//艺人详情
public class ArtistDetail implements Parcelable {

    public int id;
    public String artistName;
    public String artistFace;
    public String introduce;
    public List<OperaBean> moreOperaList;

    public ArtistDetail(Parcel in) {
        id = in.readInt();
        artistName = in.readString();
        artistFace = in.readString();
        introduce = in.readString();
        // createTypedArrayList rebuilds each element through OperaBean.CREATOR; a null list
        // written by writeTypedList comes back as null, not empty.
        moreOperaList = in.createTypedArrayList(OperaBean.CREATOR);
    }

    public static final Creator<ArtistDetail> CREATOR = new Creator<ArtistDetail>() {
        @Override
        public ArtistDetail createFromParcel(Parcel in) {
            return new ArtistDetail(in);
        }

        @Override
        public ArtistDetail[] newArray(int size) {
            return new ArtistDetail[size];
        }
    };

    public String getArtistFace() {
        return artistFace;
    }

    public String getArtistName() {
        return artistName;
    }

    public int getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    /**
     * The getter and setter are named for operaList, but both read and write the moreOperaList
     * field.
     */
    public List<OperaBean> getOperaList() {
        return moreOperaList;
    }

    public void setArtistFace(String artistFace) {
        this.artistFace = artistFace;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setOperaList(List<OperaBean> operaList) {
        this.moreOperaList = operaList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.artistName);
        dest.writeString(this.artistFace);
        dest.writeString(this.introduce);
        dest.writeTypedList(this.moreOperaList);
    }
}
