/*
 * Parcelable search result bundle holding three typed lists (operas, artists and episodes) and two
 * more-results indicators, one kept as an int and one as a boolean. The parcel order is the three
 * lists in that order, then moreArtist, then moreEpisode as a byte. The parcel constructor,
 * readFromParcel and writeToParcel all follow this order.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchBean implements Parcelable {

    public List<OperaBean> operaList;
    public List<ArtistInfo> artistList;
    public List<EpisodeBean> episodeList;
    public SearchBean(){}
    /**
     * Stored as an int, but isMoreArtist treats only the value 1 as true.
     */
    public int moreArtist;
    public boolean moreEpisode;

    public List<ArtistInfo> getArtistList() {
        return artistList;
    }

    public void setArtistList(List<ArtistInfo> artistList) {
        this.artistList = artistList;
    }

    public List<EpisodeBean> getEpisodeList() {
        return episodeList;
    }

    public void setEpisodeList(List<EpisodeBean> episodeList) {
        this.episodeList = episodeList;
    }

    public List<OperaBean> getOperaList() {
        return operaList;
    }

    public void setOperaList(List<OperaBean> operaList) {
        this.operaList = operaList;
    }

    public int getMoreArtist() {
        return moreArtist;
    }

    public void setMoreArtist(int moreArtist) {
        this.moreArtist = moreArtist;
    }

    public boolean isMoreEpisode() {
        return moreEpisode;
    }

    public void setMoreEpisode(boolean moreEpisode) {
        this.moreEpisode = moreEpisode;
    }

    /**
     * Compares the int field, unlike isMoreEpisode, which returns its boolean as is: a moreArtist
     * of 1 gives true, while 0 or 2 give false.
     */
    public boolean isMoreArtist(){
        return moreArtist==1;
    }


    public SearchBean(Parcel in) {
        operaList = in.createTypedArrayList(OperaBean.CREATOR);
        artistList = in.createTypedArrayList(ArtistInfo.CREATOR);
        episodeList = in.createTypedArrayList(EpisodeBean.CREATOR);
        moreArtist = in.readInt();
        // The boolean travels as a single byte, written as 1 for true and 0 for false; any nonzero
        // byte reads back as true.
        moreEpisode = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(operaList);
        dest.writeTypedList(artistList);
        dest.writeTypedList(episodeList);
        dest.writeInt(moreArtist);
        dest.writeByte((byte) (moreEpisode ? 1 : 0));
    }

    public static final Creator<SearchBean> CREATOR = new Creator<SearchBean>() {
        @Override
        public SearchBean createFromParcel(Parcel in) {
            return new SearchBean(in);
        }

        @Override
        public SearchBean[] newArray(int size) {
            return new SearchBean[size];
        }
    };

    /**
     * Refills this instance in place, in the same order as the parcel constructor, and replaces
     * all three lists with newly built ones.
     */
    public void readFromParcel(Parcel source) {
        operaList = source.createTypedArrayList(OperaBean.CREATOR);
        artistList = source.createTypedArrayList(ArtistInfo.CREATOR);
        episodeList = source.createTypedArrayList(EpisodeBean.CREATOR);
        moreArtist = source.readInt();
        moreEpisode = source.readByte() != 0;
    }

}
