/*
 * Parcelable holder for a union id, an app device id and a long first link time, written to a
 * parcel as two strings and then one long. Its only constructor takes a Parcel, so instances come
 * from unparcelling, and the setters change their values afterwards.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UnionIdBean implements Parcelable {

    public String unionId;

    public String appDeviceId;

    public long firstLinkTime;

    /**
     * The read order unionId, appDeviceId, firstLinkTime must stay the same as in writeToParcel.
     */
    public UnionIdBean(Parcel in) {
        unionId = in.readString();
        appDeviceId = in.readString();
        firstLinkTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unionId);
        dest.writeString(appDeviceId);
        dest.writeLong(firstLinkTime);
    }

    public static final Creator<UnionIdBean> CREATOR = new Creator<UnionIdBean>() {
        @Override
        public UnionIdBean createFromParcel(Parcel in) {
            return new UnionIdBean(in);
        }

        @Override
        public UnionIdBean[] newArray(int size) {
            return new UnionIdBean[size];
        }
    };

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getAppDeviceId() {
        return appDeviceId;
    }

    public void setAppDeviceId(String appDeviceId) {
        this.appDeviceId = appDeviceId;
    }

    public long getFirstLinkTime() {
        return firstLinkTime;
    }

    public void setFirstLinkTime(long firstLinkTime) {
        this.firstLinkTime = firstLinkTime;
    }

    /**
     * Builds one line of debug text with both strings quoted, for example UnionIdBean{unionId='a',
     * appDeviceId='b', firstLinkTime=5}; a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "UnionIdBean{" +
                "unionId='" + unionId + '\'' +
                ", appDeviceId='" + appDeviceId + '\'' +
                ", firstLinkTime=" + firstLinkTime +
                '}';
    }
}
