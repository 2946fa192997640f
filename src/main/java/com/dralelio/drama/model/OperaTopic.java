/*
 * Carries a topic's id, title, image and creation time between components as a Parcelable. The
 * Parcel constructor and writeToParcel must keep the same field order.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OperaTopic implements Parcelable {
    public int id;

    public String title;

    public String imageUrl;

    public long createTime;

    public OperaTopic() {
    }

    /**
     * The order is int, string, string, long. createTime is read with readLong to match writeLong,
     * and any mismatch shifts every later value.
     */
    public OperaTopic(Parcel in) {
        id = in.readInt();
        title = in.readString();
        imageUrl = in.readString();
        createTime = in.readLong();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeLong(createTime);
    }

    /**
     * Android rebuilds topics from a Parcel through this CREATOR. newArray returns an array of
     * nulls.
     */
    public static final Creator<OperaTopic> CREATOR = new Creator<OperaTopic>() {
        @Override
        public OperaTopic createFromParcel(Parcel in) {
            return new OperaTopic(in);
        }

        @Override
        public OperaTopic[] newArray(int size) {
            return new OperaTopic[size];
        }
    };
}
