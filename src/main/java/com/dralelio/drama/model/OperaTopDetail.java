/*
 * Parcelable holder for one detail item: a title, three content strings, a main image URL and
 * three numbered ones, a video URL, an author and a long creation time. The parcel layout is
 * title, content1 to content3, videoUrl, imageUrl, imageUrl1 to imageUrl3, author, then
 * createTime, which differs from the order the fields are declared in. The parcel constructor,
 * readFromParcel and writeToParcel must all keep that same sequence.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OperaTopDetail implements Parcelable {

    public String videoUrl;
    public String imageUrl1;
    public String imageUrl2;
    public String imageUrl3;
    public String content1;
    public String content3;
    public String content2;
    /**
     * Stored as a long and parcelled last with writeLong and readLong; this class does not fix its
     * unit.
     */
    public long createTime;
    public String imageUrl;
    public String title;
    public String author;

    public OperaTopDetail() { }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public String getImageUrl3() {
        return imageUrl3;
    }

    public void setImageUrl3(String imageUrl3) {
        this.imageUrl3 = imageUrl3;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getContent3() {
        return content3;
    }

    public void setContent3(String content3) {
        this.content3 = content3;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * These accessors are spelled Auther but read and write the author field, so callers must use
     * that spelling.
     */
    public String getAuther() {
        return author;
    }

    public void setAuther(String author) {
        this.author = author;
    }
    /**
     * Reads the eleven values in parcel layout order, ten strings followed by one long. Any change
     * here must be made identically in writeToParcel and readFromParcel, or later fields are read
     * from the wrong positions.
     */
    public OperaTopDetail(Parcel in) {
        title = in.readString();
        content1 = in.readString();
        content2 = in.readString();
        content3 = in.readString();
        videoUrl = in.readString();
        imageUrl = in.readString();
        imageUrl1 = in.readString();
        imageUrl2 = in.readString();
        imageUrl3 = in.readString();
        author = in.readString();
        createTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content1);
        dest.writeString(content2);
        dest.writeString(content3);
        dest.writeString(videoUrl);
        dest.writeString(imageUrl);
        dest.writeString(imageUrl1);
        dest.writeString(imageUrl2);
        dest.writeString(imageUrl3);
        dest.writeString(author);
        dest.writeLong(createTime);
    }

    /**
     * Uses the same sequence as the parcel constructor, but refills this instance instead of
     * creating a new one.
     */
    public void readFromParcel(Parcel source) {
        title = source.readString();
        content1 = source.readString();
        content2 = source.readString();
        content3 = source.readString();
        videoUrl = source.readString();
        imageUrl = source.readString();
        imageUrl1 = source.readString();
        imageUrl2 = source.readString();
        imageUrl3 = source.readString();
        author = source.readString();
        createTime = source.readLong();
    }

    /**
     * Android looks up CREATOR by this exact name when unparcelling; it simply calls the parcel
     * constructor.
     */
    public static final Creator<OperaTopDetail> CREATOR = new Creator<OperaTopDetail>() {
        @Override
        public OperaTopDetail createFromParcel(Parcel in) {
            return new OperaTopDetail(in);
        }

        @Override
        public OperaTopDetail[] newArray(int size) {
            return new OperaTopDetail[size];
        }
    };

}
