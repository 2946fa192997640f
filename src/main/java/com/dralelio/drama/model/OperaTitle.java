/*
 * Parcelable holder for a keyword string and an integer rank, written to a parcel as the keyword
 * first and then the rank.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OperaTitle implements Parcelable {
    public String keyword;
    public int rank;
    public OperaTitle() { }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them; swapping the readString
     * and readInt calls would misread the parcel.
     */
    public OperaTitle(Parcel in) {
        keyword = in.readString();
        rank = in.readInt();
    }

    /**
     * Refills an existing instance from a parcel, using the same keyword-then-rank order as the
     * parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        keyword = source.readString();
        rank = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeInt(rank);
    }

    public static final Creator<OperaTitle> CREATOR = new Creator<OperaTitle>() {
        @Override
        public OperaTitle createFromParcel(Parcel in) {
            return new OperaTitle(in);
        }

        @Override
        public OperaTitle[] newArray(int size) {
            return new OperaTitle[size];
        }
    };

}
