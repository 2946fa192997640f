/*
 * Parcelable episode record: id, category id and name, title, cover URL, video count, an item
 * type, a locked flag, an introduction and a nested OperaBean list. Three places share one wire
 * order: writeToParcel, the Parcel constructor and readFromParcel all go id, categoryId,
 * categoryName, episodeName, locked byte, coverUrl, videoCount, itemType, introduce, then the
 * list. The locked flag sits between strings in the stream, not where it is declared, so any new
 * field must be added at the same point in all three.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// 剧 集 信 息
public class EpisodeBean implements Parcelable {
    public int id;//  标的id
    /**
     * Kept as a String, so a value such as "-1" travels as text and must be compared with equals,
     * not as a number.
     */
    public String categoryId;//分类id  标的需要传  蜻言传-1
    public String categoryName;//分类名称  闲聊  娱乐
    public String episodeName;//剧名或蜻言题目
    public String coverUrl;//剧名或蜻言封面图
    public int videoCount;//视频总数
    /**
     * Beans made with new start at 0; a Parcel read overwrites it with the written value.
     */
    public int itemType = 0;//是否显示视频数
    public boolean locked; //true 表示已设置密码  false表示没有密码
    public List<OperaBean> operaList;//标的列表
    public String introduce;   //简介

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public int getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getItemType() {
        return itemType;
    }

    public List<OperaBean> getOperaList() {
        return operaList;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Refills this instance in place in the same order as the Parcel constructor; the nested list
     * is replaced by a newly built list, not merged with the old one.
     */
    public void readFromParcel(Parcel parcel){
        id = parcel.readInt();
        categoryId = parcel.readString();
        categoryName = parcel.readString();
        episodeName = parcel.readString();
        locked = parcel.readByte() != 0;
        coverUrl = parcel.readString();
        videoCount = parcel.readInt();
        itemType = parcel.readInt();
        introduce = parcel.readString();
        operaList = parcel.createTypedArrayList(OperaBean.CREATOR);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setOperaList(List<OperaBean> operaList) {
        this.operaList = operaList;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    /**
     * No-arg constructor leaves the strings and the list null, the ints zero and locked false, for
     * filling through setters.
     */
    public EpisodeBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeString(episodeName);
        // locked is written as a single byte, 1 or 0, and both readers treat any nonzero byte as
        // true.
        dest.writeByte(locked ? (byte) 1 : 0);
        dest.writeString(coverUrl);
        dest.writeInt(videoCount);
        dest.writeInt(itemType);
        dest.writeString(introduce);
        dest.writeTypedList(operaList);
    }

    public EpisodeBean(Parcel in) {
        id = in.readInt();
        categoryId = in.readString();
        categoryName = in.readString();
        episodeName = in.readString();
        locked = in.readByte() != 0;
        coverUrl = in.readString();
        videoCount = in.readInt();
        itemType = in.readInt();
        introduce = in.readString();
        // Each OperaBean is rebuilt through OperaBean.CREATOR, so its own layout must match what
        // writeTypedList wrote for it; a list written as null stays null.
        operaList = in.createTypedArrayList(OperaBean.CREATOR);
    }

    public static final Creator<EpisodeBean> CREATOR = new Creator<EpisodeBean>() {
        @Override
        public EpisodeBean createFromParcel(Parcel in) {
            return new EpisodeBean(in);
        }

        @Override
        public EpisodeBean[] newArray(int size) {
            return new EpisodeBean[size];
        }
    };
}
