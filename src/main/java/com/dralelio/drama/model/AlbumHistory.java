/*
 * Room entity for the album_history table, one row per album keyed by albumId, holding the album
 * and a track both as JSON text and as separate columns for names, image and times. Fields without
 * @ColumnInfo take their Java field names as column names, so renaming albumName, albumImgUrl,
 * isChecked or time changes the table schema.
 */
package com.dralelio.drama.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 *
 * 历史播放记录表
 */
@Entity(tableName = "album_history")
public class AlbumHistory {
    /**
     * Primary key without autoGenerate, so albumId must be set by the caller, and a second insert
     * for the same album meets the insert's conflict strategy instead of adding a new row.
     */
    @PrimaryKey
    @androidx.room.ColumnInfo(name = "album_id")
    public long albumId;
    @androidx.room.ColumnInfo(name = "album_json")
    public String albumJson;
    public String albumName;
    public String albumImgUrl;
    public boolean isChecked;
    public long time;
    @androidx.room.ColumnInfo(name = "track_json")
    public String trackJson;
    @androidx.room.ColumnInfo(name = "track_id")
    public long trackId;
    @androidx.room.ColumnInfo(name = "track_name")
    public String trackName;
    @androidx.room.ColumnInfo(name = "track_time")
    public int trackTime;
    @androidx.room.ColumnInfo(name = "track_play_time")
    public int trackPlayTime;

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbumImgUrl() {
        return albumImgUrl;
    }


    public String getAlbumJson() {
        return albumJson;
    }

    public String getAlbumName() {
        return albumName;
    }

    public long getTime() {
        return time;
    }

    public long getTrackId() {
        return trackId;
    }

    public String getTrackJson() {
        return trackJson;
    }

    public String getTrackName() {
        return trackName;
    }

    public int getTrackPlayTime() {
        return trackPlayTime;
    }

    public int getTrackTime() {
        return trackTime;
    }

    public boolean isChecked() {
        return isChecked;
    }


    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAlbumImgUrl(String albumImgUrl) {
        this.albumImgUrl = albumImgUrl;
    }

    public void setAlbumJson(String albumJson) {
        this.albumJson = albumJson;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }


    public void setTime(long time) {
        this.time = time;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public void setTrackJson(String trackJson) {
        this.trackJson = trackJson;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public void setTrackPlayTime(int trackPlayTime) {
        this.trackPlayTime = trackPlayTime;
    }

    public void setTrackTime(int trackTime) {
        this.trackTime = trackTime;
    }
}
