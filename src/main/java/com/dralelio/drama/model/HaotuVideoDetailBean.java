/*
 * Carries one video's details and lets them cross Android component boundaries as a Parcelable.
 * These include ids, playback progress, counts, dimensions, links, an optional media owner record
 * and logging context. writeToParcel writes the fields in a fixed sequence, and both the Parcel
 * constructor (used by CREATOR) and readFromParcel read them back in that same sequence, so all
 * three must be edited together. The nested MediaDTO is parceled inside through writeParcelable
 * and readParcelable with its own CREATOR. Some fields have two accessor names that share one
 * backing field.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HaotuVideoDetailBean implements Parcelable {

    public String video_id;
    public String uri;
    public long size;
    public String code;
    public String name;
    public String previewTime;
    /**
     * playProgress is an int while seekPosition is a long, and each is parceled with the matching
     * readInt or readLong call. Changing a type on only one side would misread every later field.
     */
    public int playProgress;
    public long seekPosition;
    public int duration;
    public String video_cover;
    public int play_num;
    public int like_num;
    public String category;
    public String title;
    public String tags;
    public int channel_id;
    public String h5_url;
    public int video_w;
    public int video_h;
    public int file_size;
    /**
     * May be null. writeParcelable stores a null marker for it and readParcelable returns null, so
     * a bean without media round-trips unchanged.
     */
    public MediaDTO media;
    public String log_id;
    public String referpage;
    public String extend_data;
    public int like;
    public int type;
    public int share_num;

    public HaotuVideoDetailBean() {
    }

    /**
     * Reads in exactly the order that writeToParcel writes. A Parcel has no field names, only
     * positions, so reading one value out of turn shifts every value after it; for example, an int
     * read where a string was written garbles the rest.
     */
    public HaotuVideoDetailBean(Parcel in) {
        video_id = in.readString();
        uri = in.readString();
        size = in.readLong();
        code = in.readString();
        name = in.readString();
        previewTime = in.readString();
        playProgress = in.readInt();
        seekPosition = in.readLong();
        duration = in.readInt();
        video_cover = in.readString();
        play_num = in.readInt();
        like_num = in.readInt();
        category = in.readString();
        title = in.readString();
        tags = in.readString();
        channel_id = in.readInt();
        h5_url = in.readString();
        video_w = in.readInt();
        video_h = in.readInt();
        file_size = in.readInt();
        // Passes MediaDTO's class loader so that the class name stored by writeParcelable can be
        // resolved back to MediaDTO.
        media = in.readParcelable(MediaDTO.class.getClassLoader());
        // play_num and like_num are read a second time here because writeToParcel writes them
        // again at this position. The second reads assign the same values again and keep the
        // position aligned for log_id and the fields after it.
        play_num = in.readInt();
        like_num = in.readInt();
        log_id = in.readString();
        referpage = in.readString();
        extend_data = in.readString();
        like = in.readInt();
        type = in.readInt();
        share_num = in.readInt();
    }

    public String getCategory() {
        return category;
    }

    public int getChannelId() {
        return channel_id;
    }

    public String getCode() {
        return code;
    }

    public int getDuration() {
        return duration;
    }

    public String getExtendData() {
        return extend_data;
    }

    public int getFileSize() {
        return file_size;
    }

    public String getH5Url() {
        return h5_url;
    }

    public int getLike() {
        return like;
    }

    public int getLikeNum() {
        return like_num;
    }

    /**
     * Returns the same like_num field as getLikeNum, so both names read one value.
     */
    public int getLike_num() {
        return like_num;
    }

    public String getLogId() {
        return log_id;
    }

    public MediaDTO getMedia() {
        return media;
    }

    public String getName() {
        return name;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public int getPlay_num() {
        return play_num;
    }

    public String getPreviewTime() {
        return previewTime;
    }

    public String getReferpage() {
        return referpage;
    }

    public long getSeekPosition() {
        return seekPosition;
    }

    public int getShareNum() {
        return share_num;
    }

    public long getSize() {
        return size;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public int getVideoH() {
        return video_h;
    }

    public int getVideoW() {
        return video_w;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public String getVideo_id() {
        return video_id;
    }

    /**
     * Refills an existing instance from a Parcel in the same order as the constructor. It must
     * stay in step with both the constructor and writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        video_id = in.readString();
        uri = in.readString();
        size = in.readLong();
        code = in.readString();
        name = in.readString();
        previewTime = in.readString();
        playProgress = in.readInt();
        seekPosition = in.readLong();
        duration = in.readInt();
        video_cover = in.readString();
        play_num = in.readInt();
        like_num = in.readInt();
        category = in.readString();
        title = in.readString();
        tags = in.readString();
        channel_id = in.readInt();
        h5_url = in.readString();
        video_w = in.readInt();
        video_h = in.readInt();
        file_size = in.readInt();
        media = in.readParcelable(MediaDTO.class.getClassLoader());
        play_num = in.readInt();
        like_num = in.readInt();
        log_id = in.readString();
        referpage = in.readString();
        extend_data = in.readString();
        like = in.readInt();
        type = in.readInt();
        share_num = in.readInt();
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChannelId(int channelId) {
        this.channel_id = channelId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExtendData(String extendData) {
        this.extend_data = extendData;
    }

    public void setFileSize(int fileSize) {
        this.file_size = fileSize;
    }

    public void setH5Url(String h5Url) {
        this.h5_url = h5Url;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setLikeNum(int likeNum) {
        this.like_num = likeNum;
    }

    /**
     * Writes the same field as setLikeNum, so whichever setter runs last wins.
     */
    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public void setLogId(String logId) {
        this.log_id = logId;
    }

    public void setMedia(MediaDTO media) {
        this.media = media;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public void setPlay_num(int play_num) {
        this.play_num = play_num;
    }

    public void setPreviewTime(String previewTime) {
        this.previewTime = previewTime;
    }

    public void setReferpage(String referpage) {
        this.referpage = referpage;
    }

    public void setSeekPosition(long seekPosition) {
        this.seekPosition = seekPosition;
    }

    public void setShareNum(int shareNum) {
        this.share_num = shareNum;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setVideoH(int videoH) {
        this.video_h = videoH;
    }

    public void setVideoW(int videoW) {
        this.video_w = videoW;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    /**
     * Owner record for a video, keyed by Gson to the JSON names id, name and avatar, and parceled
     * as three strings in that order.
     */
    public static class MediaDTO implements Parcelable {

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("avatar")
        public String avatar;

        public MediaDTO() {
        }

        /**
         * Reads id, name and avatar in the order writeToParcel writes them. readFromParcel below
         * repeats the same sequence for an existing instance.
         */
        public MediaDTO(Parcel in) {
            id = in.readString();
            name = in.readString();
            avatar = in.readString();
        }

        public String getAvatar() {
            return avatar;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void readFromParcel(Parcel in) {
            id = in.readString();
            name = in.readString();
            avatar = in.readString();
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(avatar);
        }

        /**
         * Returning 0 declares that no file descriptors are among the parceled contents.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel uses this static CREATOR to rebuild MediaDTO instances when the outer bean reads
         * its media field, and to size arrays of them.
         */
        public static final Creator<MediaDTO> CREATOR = new Creator<MediaDTO>() {
            @Override
            public MediaDTO createFromParcel(Parcel in) {
                return new MediaDTO(in);
            }

            @Override
            public MediaDTO[] newArray(int size) {
                return new MediaDTO[size];
            }
        };
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the Parcel constructor,
     * so it inherits that constructor's read order.
     */
    public static final Creator<HaotuVideoDetailBean> CREATOR = new Creator<HaotuVideoDetailBean>() {
        @Override
        public HaotuVideoDetailBean createFromParcel(Parcel in) {
            return new HaotuVideoDetailBean(in);
        }

        @Override
        public HaotuVideoDetailBean[] newArray(int size) {
            return new HaotuVideoDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the order that every reader relies on. Adding a field means adding a write here and
     * a read at the same position in both the constructor and readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(video_id);
        dest.writeString(uri);
        dest.writeLong(size);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(previewTime);
        dest.writeInt(playProgress);
        dest.writeLong(seekPosition);
        dest.writeInt(duration);
        dest.writeString(video_cover);
        dest.writeInt(play_num);
        dest.writeInt(like_num);
        dest.writeString(category);
        dest.writeString(title);
        dest.writeString(tags);
        dest.writeInt(channel_id);
        dest.writeString(h5_url);
        dest.writeInt(video_w);
        dest.writeInt(video_h);
        dest.writeInt(file_size);
        // flags is passed through so that MediaDTO is written under the same flags as this bean.
        dest.writeParcelable(media, flags);
        // These are the second writes of play_num and like_num. The readers expect them here, so
        // removing only these lines would shift log_id and everything after it.
        dest.writeInt(play_num);
        dest.writeInt(like_num);
        dest.writeString(log_id);
        dest.writeString(referpage);
        dest.writeString(extend_data);
        dest.writeInt(like);
        dest.writeInt(type);
        dest.writeInt(share_num);
    }

}
