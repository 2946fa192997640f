/*
 * Defines a Room table, HAOTU_HISTORY, holding one row per video keyed by video_id. Each row
 * stores playback position and progress, preview time, counts, cover and artist details. Room maps
 * each public field to the column named in its @ColumnInfo, and the getters and setters read and
 * write those same fields.
 */
package com.dralelio.drama.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "HAOTU_HISTORY")
public class HaotuVideoHistoryBean {

    @PrimaryKey
    @NonNull
    public String video_id;

    /**
     * The column names given here are the schema. Renaming one, even if the field name stays,
     * changes the table and calls for a Room migration on existing databases.
     */
    @ColumnInfo(name = "log_id")
    public String log_id;

    @ColumnInfo(name = "uri")
    public String uri;

    @ColumnInfo(name = "size")
    public long size;

    @ColumnInfo(name = "code")
    public String code;

    @ColumnInfo(name = "title")
    public String title;
    @ColumnInfo(name = "category")
    public String category;

    @ColumnInfo(name = "preview_time")
    public String previewTime;

    /**
     * playProgress is an int and seekPosition a long, and Room stores both as INTEGER columns.
     * Being primitives, these columns are non-null, with 0 as the Java default.
     */
    @ColumnInfo(name = "play_progress")
    public int playProgress;
    @ColumnInfo(name = "seek_position")
    public long seekPosition;
    @ColumnInfo(name = "refer_page")
    public String referpage;
    @ColumnInfo(name = "duration")
    public int duration;
    @ColumnInfo(name = "video_cover")
    public String video_cover;
    @ColumnInfo(name = "play_num")
    public int play_num;
    @ColumnInfo(name = "like_num")
    public int like_num;

    /**
     * Artist face and name are flat string columns here, unlike the nested MediaDTO in
     * HaotuVideoDetailBean, so copying between the two beans goes field by field.
     */
    @ColumnInfo(name = "artist_face")
    public String artistFace;

    @ColumnInfo(name = "artist_name")
    public String artistName;


    public String getArtistFace() {
        return artistFace;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getCategory() {
        return category;
    }

    public String getCode() {
        return code;
    }

    public int getDuration() {
        return duration;
    }

    public int getLike_num() {
        return like_num;
    }

    public String getLog_id() {
        return log_id;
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

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setArtistFace(String artistFace) {
        this.artistFace = artistFace;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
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

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

}
