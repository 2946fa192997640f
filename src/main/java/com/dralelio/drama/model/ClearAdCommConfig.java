/*
 * Parcelable ad rule carrying an id, position, target user group, ad type, reward type and count,
 * and an enabled flag. Three code paths share one wire layout: the Parcel constructor,
 * readFromParcel and writeToParcel all walk the six ints in the same order and end with the flag
 * as one byte, so a change to one must be copied to the other two.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClearAdCommConfig implements Parcelable {
    public int id;

    public int position;

    //适用对象：1-正常用户，2-清屏用户
    public int suitableObject;

    //广告类型;1:BANNER2:Cpc信息流，3:Cpm信息流
    public int adType;

    //奖励类型：1-三小时，2-当天有效
    public int awardType;

    //奖励数量
    public int awardCount;

    //是否启用
    public boolean enable;

    /**
     * Empty constructor leaves every int at zero and enable false until the setters run.
     */
    public ClearAdCommConfig() {
    }
    public ClearAdCommConfig(Parcel in) {
        id = in.readInt();
        position = in.readInt();
        suitableObject = in.readInt();
        adType = in.readInt();
        awardType = in.readInt();
        awardCount = in.readInt();
        // The flag is read back as a byte, and any nonzero byte counts as enabled, matching the 1
        // or 0 that writeToParcel writes.
        enable = in.readByte() != 0;
    }

    public int getAdType() {
        return adType;
    }

    public int getAwardCount() {
        return awardCount;
    }

    public int getAwardType() {
        return awardType;
    }

    public int getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public int getSuitableObject() {
        return suitableObject;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Refills an existing instance from a Parcel in the same order as the Parcel constructor, so
     * an object can be reloaded without going through CREATOR.
     */
    public void readFromParcel(Parcel parcel){
        id = parcel.readInt();
        position = parcel.readInt();
        suitableObject = parcel.readInt();
        adType = parcel.readInt();
        awardType = parcel.readInt();
        awardCount = parcel.readInt();
        enable = parcel.readByte() != 0;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAwardCount(int awardCount) {
        this.awardCount = awardCount;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSuitableObject(int suitableObject) {
        this.suitableObject = suitableObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(position);
        dest.writeInt(suitableObject);
        dest.writeInt(adType);
        dest.writeInt(awardType);
        dest.writeInt(awardCount);
        // The boolean goes over as one byte, 1 for true and 0 for false, because both readers take
        // it back with readByte.
        dest.writeByte((byte) (enable ? 1 : 0));
    }

    public static final Creator<ClearAdCommConfig> CREATOR = new Creator<ClearAdCommConfig>() {
        @Override
        public ClearAdCommConfig createFromParcel(Parcel in) {
            return new ClearAdCommConfig(in);
        }

        @Override
        public ClearAdCommConfig[] newArray(int size) {
            return new ClearAdCommConfig[size];
        }
    };
}
