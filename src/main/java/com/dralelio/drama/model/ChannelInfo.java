/*
 * Parcelable channel record with a source name and a first-link time; the Parcel constructor reads
 * the string and then the int, matching writeToParcel, although the fields are declared in the
 * opposite order.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 渠道信息实体类
 */
public class ChannelInfo implements Parcelable {
    /**
     * 渠道首次链接时间
     */
    public int firstLinkTime;

    /**
     * 渠道名称。
     */
    public String sourceChannel;

    /**
     * The only constructor takes a Parcel, so instances come from CREATOR rather than from a
     * no-argument new.
     */
    public ChannelInfo(Parcel in) {
        sourceChannel = in.readString();
        firstLinkTime = in.readInt();
    }

    public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
        @Override
        public ChannelInfo createFromParcel(Parcel in) {
            return new ChannelInfo(in);
        }

        @Override
        public ChannelInfo[] newArray(int size) {
            return new ChannelInfo[size];
        }
    };

    public int getFirstLinkTime() {
        return firstLinkTime;
    }

    public void setFirstLinkTime(int firstLinkTime) {
        this.firstLinkTime = firstLinkTime;
    }

    public String getSourceChannel() {
        return sourceChannel;
    }

    public void setSourceChannel(String sourceChannel) {
        this.sourceChannel = sourceChannel;
    }

    /**
     * Debug text shows both fields, e.g. ChannelInfo{sourceChannel='web', firstLinkTime=5}; a null
     * name prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "ChannelInfo{" +
                "sourceChannel='" + sourceChannel + '\'' +
                ", firstLinkTime=" + firstLinkTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sourceChannel);
        dest.writeInt(firstLinkTime);
    }
}
