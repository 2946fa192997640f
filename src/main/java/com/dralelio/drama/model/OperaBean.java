/*
 * One opera or episode record, used as a Room table row, as a Parcelable passed between Android
 * components, and as a holder for UI, ad, playback, download and logging state. Room maps the
 * annotated fields to their named columns. The Parcel constructor, readFromParcel and
 * writeToParcel share one fixed field order, so a field added to the parcel must go in at the same
 * spot in all three. Getters and setters only read or assign fields, except isPraised, which turns
 * the int praised into a boolean.
 */
package com.dralelio.drama.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dralelio.drama.common.annotation.OperaItemType;

@Entity(tableName = "OPERA_BEAN")
public class OperaBean implements Parcelable {

    @PrimaryKey
    public int id;

    @ColumnInfo(name = "opera_title")
    public String operaTitle;

    /**
     * The field and column names differ here: operaSurfacePlot is stored in the opera_icon column.
     */
    @ColumnInfo(name = "opera_icon")
    public String operaSurfacePlot;

    @ColumnInfo(name = "opera_url")
    public String operaUrl;

    @ColumnInfo(name = "create_time")
    public String createTime;

    @ColumnInfo(name = "display_order")
    public int displayOrder;

    @ColumnInfo(name = "play_number")
    public int playNumber;

    @ColumnInfo(name = "praise_number")
    public int praiseNumber;

    @ColumnInfo(name = "all_time")
    public int allTime;

    @ColumnInfo(name = "size_byte")
    public long size;

    @ColumnInfo(name = "res_code")
    public String resCode;

    /**
     * Held as an int rather than a boolean; isPraised treats only the value 1 as praised.
     */
    @ColumnInfo(name = "praised")
    public int praised;

    @ColumnInfo(name = "artist_name")
    public String artistName;

    @ColumnInfo(name = "artist_face")
    public String artistFace;

    @ColumnInfo(name = "opera_banner")
    public String operaBanner;

    @ColumnInfo(name = "praise_million_times")
    public String praiseMillionTimes;

    @ColumnInfo(name = "play_million_times")
    public String playMillionTimes;

    @ColumnInfo(name = "sound_hound_image")
    public String soundHoundImage;

    @ColumnInfo(name = "recently_released")
    public boolean recentlyReleased;

    @ColumnInfo(name = "category_name")
    public String categoryName;

    @ColumnInfo(name = "preview_time")
    public String previewTime;


    /**
     * Starts false, so a newly built bean counts as not downloaded until the flag is set. It is
     * also parceled, so the flag survives being passed between components.
     */
    @ColumnInfo(name = "download_flag")
    public boolean downloadFlag = false; //是否被下载

    public boolean is_choose = false;


    @ColumnInfo(name = "episode_id")
    public int episodeId;

    @ColumnInfo(name = "episode_locked")
    public boolean locked;

    @ColumnInfo(name = "is_episode")
    public boolean isEpisode = false; // 是否是短剧剧集

    /**
     * Defaults to 0. writeToParcel stores it as a plain int, and both readers assign it back
     * unchanged.
     */
    @OperaItemType
    public int itemType = 0; // item 类型

    public int duration;


    //广告相关
    public String adCode; //广告代码位
    public String adTag;

    /**
     * Defaults to -1, which is below every valid array index, so it can show that no ad position
     * has been set yet.
     */
    public int showPosition = -1;//播放的广告所在数组的位置


    /**
     * playProgress is an int and seekPosition is a long. Each is parceled with the matching int or
     * long call, and swapping those calls would misalign every later read.
     */
    public int playProgress; //影视播放进度
    public long seekPosition; //影视播放进度


    //    ----- 下载相关-----
    public int downloadStatus = -1;

    public int percent;
    public long downloadedLen;
    public long speed; // 资源下载速度
    public String filePath;
    public String episodeName;

    public String video_id;
    public String title;

    public int like_num;
    public int play_num;
    public int channel_id;
    public int type;
    public String video_cover;


    /**
     * Starts false and is parceled as a single byte: 1 for true, 0 for false.
     */
    public boolean isAdComplete = false; //用户是否已经看完广告了


    /*
       log 日志使用
     */
    public String log_id;
    public String referpage;

    public int operaId;
    public int categoryId;
    public int artistId;




    public String getAdCode() {
        return adCode;
    }

    public String getAdTag() {
        return adTag;
    }

    public int getAllTime() {
        return allTime;
    }

    public String getArtistFace() {
        return artistFace;
    }

    public int getArtistId() {
        return artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    /**
     * downloadStatus starts at -1 rather than 0, so a bean whose status was never set can be told
     * apart from one set to 0.
     */
    public int getDownloadStatus() {
        return downloadStatus;
    }

    public long getDownloadedLen() {
        return downloadedLen;
    }

    public int getDuration() {
        return duration;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public String getFilePath() {
        return filePath;
    }



    public long getFile_size() {
        return file_size;
    }

    public int getId() {
        return id;
    }

    @OperaItemType
    public int getItemType() {
        return itemType;
    }

    public int getLike_num() {
        return like_num;
    }

    public String getLog_id() {
        return log_id;
    }

    public String getOperaBanner() {
        return operaBanner;
    }

    public int getOperaId() {
        return operaId;
    }

    public String getOperaSurfacePlot() {
        return operaSurfacePlot;
    }

    public String getOperaTitle() {
        return operaTitle;
    }

    public String getOperaUrl() {
        return operaUrl;
    }

    public int getPercent() {
        return percent;
    }

    public String getPlayMillionTimes() {
        return playMillionTimes;
    }

    public int getPlayNumber() {
        return playNumber;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public int getPlay_num() {
        return play_num;
    }

    public String getPraiseMillionTimes() {
        return praiseMillionTimes;
    }

    public int getPraiseNumber() {
        return praiseNumber;
    }

    public int getPraised() {
        return praised;
    }

    public String getPreviewTime() {
        return previewTime;
    }

    public String getReferpage() {
        return referpage;
    }

    public String getResCode() {
        return resCode;
    }

    public long getSeekPosition() {
        return seekPosition;
    }

    public int getShowPosition() {
        return showPosition;
    }

    public long getSize() {
        return size;
    }

    public String getSoundHoundImage() {
        return soundHoundImage;
    }

    public long getSpeed() {
        return speed;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public String getVideo_id() {
        return video_id;
    }

    public boolean isAdComplete() {
        return isAdComplete;
    }

    public boolean isDownloadFlag() {
        return downloadFlag;
    }

    public boolean isEpisode() {
        return isEpisode;
    }

    public boolean isIs_choose() {
        return is_choose;
    }



    public boolean isLocked() {
        return locked;
    }

    /**
     * Returns true only when praised is exactly 1; values such as 0, 2 or -1 all give false.
     */
    public boolean isPraised() {
        if (praised == 1) {
            return true;
        }
        return false;
    }

    public boolean isRecentlyReleased() {
        return recentlyReleased;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAdComplete(boolean adComplete) {
        isAdComplete = adComplete;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public void setAllTime(int allTime) {
        this.allTime = allTime;
    }

    public void setArtistFace(String artistFace) {
        this.artistFace = artistFace;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setDownloadFlag(boolean downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setDownloadedLen(long downloadedLen) {
        this.downloadedLen = downloadedLen;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEpisode(boolean episode) {
        isEpisode = episode;
    }

    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_choose(boolean is_choose) {
        this.is_choose = is_choose;
    }

    public void setItemType(@OperaItemType int itemType) {
        this.itemType = itemType;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setOperaBanner(String operaBanner) {
        this.operaBanner = operaBanner;
    }

    public void setOperaId(int operaId) {
        this.operaId = operaId;
    }

    public void setOperaSurfacePlot(String operaSurfacePlot) {
        this.operaSurfacePlot = operaSurfacePlot;
    }

    public void setOperaTitle(String operaTitle) {
        this.operaTitle = operaTitle;
    }

    public void setOperaUrl(String operaUrl) {
        this.operaUrl = operaUrl;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setPlayMillionTimes(String playMillionTimes) {
        this.playMillionTimes = playMillionTimes;
    }

    public void setPlayNumber(int playNumber) {
        this.playNumber = playNumber;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public void setPlay_num(int play_num) {
        this.play_num = play_num;
    }

    public void setPraiseMillionTimes(String praiseMillionTimes) {
        this.praiseMillionTimes = praiseMillionTimes;
    }

    public void setPraiseNumber(int praiseNumber) {
        this.praiseNumber = praiseNumber;
    }

    public void setPraised(int praised) {
        this.praised = praised;
    }

    public void setPreviewTime(String previewTime) {
        this.previewTime = previewTime;
    }

    public void setRecentlyReleased(boolean recentlyReleased) {
        this.recentlyReleased = recentlyReleased;
    }

    public void setReferpage(String referpage) {
        this.referpage = referpage;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setSeekPosition(long seekPosition) {
        this.seekPosition = seekPosition;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSoundHoundImage(String soundHoundImage) {
        this.soundHoundImage = soundHoundImage;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    /**
     * Declared after the accessors but still a Room column named file_size; it is not written or
     * read by the Parcel methods.
     */
    public long file_size;




    /**
     * Leaves every field at its declared default: downloadStatus and showPosition at -1, flags
     * false, itemType 0, and other numbers at 0. It lets an instance be built first and then
     * filled field by field.
     */
    public OperaBean() {

    }



    /**
     * Reads 48 values in exactly the order writeToParcel writes them. Booleans come back from a
     * byte, so any nonzero byte reads as true. duration, like_num, play_num, video_cover and
     * file_size are not in the sequence, so they hold 0 or null on the receiving side.
     */
    public OperaBean(Parcel in) {
        id = in.readInt();
        operaTitle = in.readString();
        operaSurfacePlot = in.readString();
        operaUrl = in.readString();
        createTime = in.readString();
        displayOrder = in.readInt();
        playNumber = in.readInt();
        praiseNumber = in.readInt();
        allTime = in.readInt();
        size = in.readLong();
        resCode = in.readString();
        praised = in.readInt();
        artistName = in.readString();
        artistFace = in.readString();
        operaBanner = in.readString();
        praiseMillionTimes = in.readString();
        playMillionTimes = in.readString();
        soundHoundImage = in.readString();
        recentlyReleased = in.readByte() != 0;
        categoryName = in.readString();
        previewTime = in.readString();
        downloadFlag = in.readByte() != 0;
        is_choose = in.readByte() != 0;
        episodeId = in.readInt();
        locked = in.readByte() != 0;
        isEpisode = in.readByte() != 0;
        itemType = in.readInt();
        adCode = in.readString();
        adTag = in.readString();
        showPosition = in.readInt();
        playProgress = in.readInt();
        seekPosition = in.readLong();
        downloadStatus = in.readInt();
        percent = in.readInt();
        downloadedLen = in.readLong();
        speed = in.readLong();
        filePath = in.readString();
        episodeName = in.readString();
        video_id = in.readString();
        title = in.readString();
        channel_id = in.readInt();
        type = in.readInt();
        isAdComplete = in.readByte() != 0;
        log_id = in.readString();
        referpage = in.readString();
        operaId = in.readInt();
        categoryId = in.readInt();
        artistId = in.readInt();
    }

    /**
     * The required static CREATOR. createFromParcel delegates to the Parcel constructor, and
     * newArray only allocates an array of nulls.
     */
    public static final Creator<OperaBean> CREATOR = new Creator<OperaBean>() {
        @Override
        public OperaBean createFromParcel(Parcel in) {
            return new OperaBean(in);
        }

        @Override
        public OperaBean[] newArray(int size) {
            return new OperaBean[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Follows the same sequence as the Parcel constructor but overwrites fields on an existing
     * bean. It must stay in step with that constructor and with writeToParcel, or later reads pick
     * up the wrong values. Fields outside the sequence keep whatever they held before the call.
     */
    public void readFromParcel(Parcel in) {
        id = in.readInt();
        operaTitle = in.readString();
        operaSurfacePlot = in.readString();
        operaUrl = in.readString();
        createTime = in.readString();
        displayOrder = in.readInt();
        playNumber = in.readInt();
        praiseNumber = in.readInt();
        allTime = in.readInt();
        size = in.readLong();
        resCode = in.readString();
        praised = in.readInt();
        artistName = in.readString();
        artistFace = in.readString();
        operaBanner = in.readString();
        praiseMillionTimes = in.readString();
        playMillionTimes = in.readString();
        soundHoundImage = in.readString();
        recentlyReleased = in.readByte() != 0;
        categoryName = in.readString();
        previewTime = in.readString();
        downloadFlag = in.readByte() != 0;
        is_choose = in.readByte() != 0;
        episodeId = in.readInt();
        locked = in.readByte() != 0;
        isEpisode = in.readByte() != 0;
        itemType = in.readInt();
        adCode = in.readString();
        adTag = in.readString();
        showPosition = in.readInt();
        playProgress = in.readInt();
        seekPosition = in.readLong();
        downloadStatus = in.readInt();
        percent = in.readInt();
        downloadedLen = in.readLong();
        speed = in.readLong();
        filePath = in.readString();
        episodeName = in.readString();
        video_id = in.readString();
        title = in.readString();
        channel_id = in.readInt();
        type = in.readInt();
        isAdComplete = in.readByte() != 0;
        log_id = in.readString();
        referpage = in.readString();
        operaId = in.readInt();
        categoryId = in.readInt();
        artistId = in.readInt();
    }

    /**
     * Defines the parcel layout: ints, longs and strings in their own calls, and booleans as one
     * byte each (1 for true, 0 for false). Moving any field shifts every value after it for both
     * readers. For example, writing praised before resCode would make the readers take praised's
     * int where they expect resCode's string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(operaTitle);
        dest.writeString(operaSurfacePlot);
        dest.writeString(operaUrl);
        dest.writeString(createTime);
        dest.writeInt(displayOrder);
        dest.writeInt(playNumber);
        dest.writeInt(praiseNumber);
        dest.writeInt(allTime);
        dest.writeLong(size);
        dest.writeString(resCode);
        dest.writeInt(praised);
        dest.writeString(artistName);
        dest.writeString(artistFace);
        dest.writeString(operaBanner);
        dest.writeString(praiseMillionTimes);
        dest.writeString(playMillionTimes);
        dest.writeString(soundHoundImage);
        dest.writeByte((byte) (recentlyReleased ? 1 : 0));
        dest.writeString(categoryName);
        dest.writeString(previewTime);
        dest.writeByte((byte) (downloadFlag ? 1 : 0));
        dest.writeByte((byte) (is_choose ? 1 : 0));
        dest.writeInt(episodeId);
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeByte((byte) (isEpisode ? 1 : 0));
        dest.writeInt(itemType);
        dest.writeString(adCode);
        dest.writeString(adTag);
        dest.writeInt(showPosition);
        dest.writeInt(playProgress);
        dest.writeLong(seekPosition);
        dest.writeInt(downloadStatus);
        dest.writeInt(percent);
        dest.writeLong(downloadedLen);
        dest.writeLong(speed);
        dest.writeString(filePath);
        dest.writeString(episodeName);
        dest.writeString(video_id);
        dest.writeString(title);
        dest.writeInt(channel_id);
        dest.writeInt(type);
        dest.writeByte((byte) (isAdComplete ? 1 : 0));
        dest.writeString(log_id);
        dest.writeString(referpage);
        dest.writeInt(operaId);
        dest.writeInt(categoryId);
        dest.writeInt(artistId);
    }



}
