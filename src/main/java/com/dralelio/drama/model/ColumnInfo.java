/*
 * Parcelable content of a recommendation column: an integer more-button switch, lists of artists,
 * operas and episodes, and a boolean more-episode switch. The Parcel constructor reads the int,
 * the three typed lists and the byte in the same order writeToParcel writes them, and each list
 * element is written and rebuilt through its own type's CREATOR.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 *
 * 推荐栏内容实体
 */
public class ColumnInfo implements Parcelable {
    /**
     * 是否在推荐栏显示更多按钮，1显示，0不显示
     */
    public int moreButton;

    public List<ArtistInfo> artistList;//艺人列表
    public List<OperaBean> operaList;//剧列表
    public List<EpisodeBean> episodeList;//剧集列表
    public boolean moreEpisode; //剧集列表显示更多,true为显示,false不显示,默认不显示

    public List<ArtistInfo> getArtistList() {
        return artistList;
    }

    public List<EpisodeBean> getEpisodeList() {
        return episodeList;
    }

    public int getMoreButton() {
        return moreButton;
    }

    public List<OperaBean> getOperaList() {
        return operaList;
    }

    public boolean isMoreEpisode() {
        return moreEpisode;
    }

    public void setArtistList(List<ArtistInfo> artistList) {
        this.artistList = artistList;
    }

    public void setEpisodeList(List<EpisodeBean> episodeList) {
        this.episodeList = episodeList;
    }

    public void setMoreButton(int moreButton) {
        this.moreButton = moreButton;
    }

    public void setMoreEpisode(boolean moreEpisode) {
        this.moreEpisode = moreEpisode;
    }

    public void setOperaList(List<OperaBean> operaList) {
        this.operaList = operaList;
    }

    /**
     * True only when moreButton is exactly 1; 0, 2 or any other value means no button, e.g.
     * moreButton = 2 gives false.
     */
    public boolean showMoreButton(){
        return moreButton == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.moreButton);
        dest.writeTypedList(this.artistList);
        dest.writeTypedList(this.operaList);
        dest.writeTypedList(this.episodeList);
        // moreEpisode is sent as one byte, 1 or 0, and the Parcel constructor treats any nonzero
        // byte as true.
        dest.writeByte(this.moreEpisode ? (byte) 1 : (byte) 0);
    }

    /**
     * No-arg constructor leaves the lists null, moreButton 0 and moreEpisode false, so
     * showMoreButton returns false until a value is set.
     */
    public ColumnInfo() {
    }

    public ColumnInfo(Parcel in) {
        this.moreButton = in.readInt();
        this.artistList = in.createTypedArrayList(ArtistInfo.CREATOR);
        this.operaList = in.createTypedArrayList(OperaBean.CREATOR);
        this.episodeList = in.createTypedArrayList(EpisodeBean.CREATOR);
        this.moreEpisode = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ColumnInfo> CREATOR = new Parcelable.Creator<ColumnInfo>() {
        @Override
        public ColumnInfo createFromParcel(Parcel source) {
            return new ColumnInfo(source);
        }

        @Override
        public ColumnInfo[] newArray(int size) {
            return new ColumnInfo[size];
        }
    };
}
