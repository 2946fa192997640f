/*
 * Parcelable per-page ad settings: an id, page name, percentage, ad platform name, ad count and
 * remark. The Parcel order is id, platform, percentage, page name, count, remark, which differs
 * from the field declaration order, and both the Parcel constructor and writeToParcel follow it.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CommConfig implements Parcelable {
    public int id;

    public String pageName;

    /**
     * No range check is applied; any int is kept as given.
     */
    public int percentage;

    public String adPlatform;

    //广告数量
    public int contentCount;

    //备注
    public String remark;

    /**
     * Instances are built only from a Parcel through CREATOR; since platform and page name are
     * both strings, swapping their reads would silently exchange the two values instead of
     * failing.
     */
    public CommConfig(Parcel in) {
        id = in.readInt();
        adPlatform = in.readString();
        percentage = in.readInt();
        pageName = in.readString();
        contentCount = in.readInt();
        remark = in.readString();
    }


    public String getAdPlatform() {
        return adPlatform;
    }

    public int getContentCount() {
        return contentCount;
    }

    public int getId() {
        return id;
    }

    public String getPageName() {
        return pageName;
    }

    public int getPercentage() {
        return percentage;
    }

    public String getRemark() {
        return remark;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(adPlatform);
        dest.writeInt(percentage);
        dest.writeString(pageName);
        dest.writeInt(contentCount);
        dest.writeString(remark);
    }

    public static final Creator<CommConfig> CREATOR = new Creator<CommConfig>() {
        @Override
        public CommConfig createFromParcel(Parcel in) {
            return new CommConfig(in);
        }

        @Override
        public CommConfig[] newArray(int size) {
            return new CommConfig[size];
        }
    };
}
