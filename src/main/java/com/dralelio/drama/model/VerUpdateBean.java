/*
 * Holds version-update data and moves it across Android Parcels. The data covers the version code
 * and name, download Url, release text, file size, force and repeat flags, channel and version
 * limits, an md5 string and timing values. writeToParcel writes the fourteen fields in one fixed
 * order. The Parcel constructor used by CREATOR and readFromParcel both read them back in that
 * same order, so all three must change together.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VerUpdateBean implements Parcelable {
    /**
     * Numeric fields are boxed as Integer or Double so they can be null; writeValue and readValue
     * carry a null through the Parcel, where unboxing for writeInt would throw.
     */
    public Integer id;
    public String verCode;
    public String verName;
    public String Url;
    public String content;
    public Double fileSize;
    public Integer isForce;
    public Integer isRepeat;
    public String limitedChannel;
    public String limitedVer;
    public String md5;
    public Integer isTimeOperation;
    public Integer nowtime;
    public Integer freemins;

    /**
     * The no-arg constructor leaves every field null; the Parcel constructor below fills them
     * instead.
     */
    public VerUpdateBean() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Double getFileSize() {
        return fileSize;
    }

    public void setFileSize(Double fileSize) {
        this.fileSize = fileSize;
    }

    public Integer getIsForce() {
        return isForce;
    }

    public void setIsForce(Integer isForce) {
        this.isForce = isForce;
    }

    public Integer getIsRepeat() {
        return isRepeat;
    }

    public void setIsRepeat(Integer isRepeat) {
        this.isRepeat = isRepeat;
    }

    public String getLimitedChannel() {
        return limitedChannel;
    }

    public void setLimitedChannel(String limitedChannel) {
        this.limitedChannel = limitedChannel;
    }

    public String getLimitedVer() {
        return limitedVer;
    }

    public void setLimitedVer(String limitedVer) {
        this.limitedVer = limitedVer;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Integer getIsTimeOperation() {
        return isTimeOperation;
    }

    public void setIsTimeOperation(Integer isTimeOperation) {
        this.isTimeOperation = isTimeOperation;
    }

    public Integer getNowtime() {
        return nowtime;
    }

    public void setNowtime(Integer nowtime) {
        this.nowtime = nowtime;
    }

    public Integer getFreemins() {
        return freemins;
    }

    public void setFreemins(Integer freemins) {
        this.freemins = freemins;
    }

    /**
     * Android's Parcel machinery calls createFromParcel to rebuild an instance and newArray to
     * allocate typed arrays of this class.
     */
    public static final Parcelable.Creator<VerUpdateBean> CREATOR = new Parcelable.Creator<VerUpdateBean>() {
        public VerUpdateBean createFromParcel(Parcel source) {
            return new VerUpdateBean(source);
        }

        public VerUpdateBean[] newArray(int size) {
            return new VerUpdateBean[size];
        }
    };

    /**
     * Returns 0 because none of the written fields carries a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue stores a type tag before each boxed number, or a null marker when the field is
     * null, and writeString handles null Strings itself. For example, id = 5 with fileSize = null
     * comes back as 5 and null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.verCode);
        dest.writeString(this.verName);
        dest.writeString(this.Url);
        dest.writeString(this.content);
        dest.writeValue(this.fileSize);
        dest.writeValue(this.isForce);
        dest.writeValue(this.isRepeat);
        dest.writeString(this.limitedChannel);
        dest.writeString(this.limitedVer);
        dest.writeString(this.md5);
        dest.writeValue(this.isTimeOperation);
        dest.writeValue(this.nowtime);
        dest.writeValue(this.freemins);
    }

    /**
     * Refills this existing instance with the same sequence of reads as the Parcel constructor.
     * Reading out of order would shift every later field, and an (Integer) cast applied to a
     * stored Double would throw ClassCastException.
     */
    public void readFromParcel(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.verCode = in.readString();
        this.verName = in.readString();
        this.Url = in.readString();
        this.content = in.readString();
        this.fileSize = (Double) in.readValue(Double.class.getClassLoader());
        this.isForce = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isRepeat = (Integer) in.readValue(Integer.class.getClassLoader());
        this.limitedChannel = in.readString();
        this.limitedVer = in.readString();
        this.md5 = in.readString();
        this.isTimeOperation = (Integer) in.readValue(Integer.class.getClassLoader());
        this.nowtime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.freemins = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Used by CREATOR, it repeats readFromParcel's reads line for line. A new field must be added
     * to writeToParcel, here and in readFromParcel, each time at the same position.
     */
    public VerUpdateBean(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.verCode = in.readString();
        this.verName = in.readString();
        this.Url = in.readString();
        this.content = in.readString();
        this.fileSize = (Double) in.readValue(Double.class.getClassLoader());
        this.isForce = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isRepeat = (Integer) in.readValue(Integer.class.getClassLoader());
        this.limitedChannel = in.readString();
        this.limitedVer = in.readString();
        this.md5 = in.readString();
        this.isTimeOperation = (Integer) in.readValue(Integer.class.getClassLoader());
        this.nowtime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.freemins = (Integer) in.readValue(Integer.class.getClassLoader());
    }

}
