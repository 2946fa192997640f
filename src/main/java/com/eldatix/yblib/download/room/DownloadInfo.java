/*
 * Room entity mapped to the DOWNLOAD_INFO table, holding one download record per row: task id,
 * URL, file path, lengths, position, status and speed. Column names come from the @ColumnInfo
 * values, so renaming a Java field keeps the schema, but renaming a column changes the table that
 * DownloadDataBase_Impl validates on open. The getters and setters mirror the public fields, and
 * there is none for id.
 */
package com.eldatix.yblib.download.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "DOWNLOAD_INFO")
public final class DownloadInfo {

    /**
     * With autoGenerate on an int key, an id of 0 counts as unset, so inserting a fresh object
     * lets SQLite assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "task_id")
    public int taskId;

    /**
     * The long fields hold values beyond the int range of about 2.1 billion and are stored as
     * INTEGER NOT NULL.
     */
    @ColumnInfo(name = "downloaded_len")
    public long downloadedLen;

    @ColumnInfo(name = "total_len")
    public long totalLen;

    /**
     * url and filePath are the only nullable columns. The primitive fields can't be null, default
     * to 0 in a new object, and are stored NOT NULL.
     */
    @ColumnInfo(name = "url")
    public String url;

    @ColumnInfo(name = "file_path")
    public String filePath;

    @ColumnInfo(name = "content_pos")
    public long contentPos;

    @ColumnInfo(name = "download_status")
    public int downloadStatus;

    @ColumnInfo(name = "per_second_speed")
    public long perSecondSpeed;

    public int getTaskId() {
        return taskId;
    }

    public long getDownloadedLen() {
        return downloadedLen;
    }

    public long getTotalLen() {
        return totalLen;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getContentPos() {
        return contentPos;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public long getPerSecondSpeed() {
        return perSecondSpeed;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setDownloadedLen(long downloadedLen) {
        this.downloadedLen = downloadedLen;
    }

    public void setTotalLen(long totalLen) {
        this.totalLen = totalLen;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setContentPos(long contentPos) {
        this.contentPos = contentPos;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setPerSecondSpeed(long perSecondSpeed) {
        this.perSecondSpeed = perSecondSpeed;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "id=" + id +
                ", taskId=" + taskId +
                ", downloadedLen=" + downloadedLen +
                ", totalLen=" + totalLen +
                ", url='" + url + '\'' +
                ", filePath='" + filePath + '\'' +
                ", contentPos=" + contentPos +
                ", downloadStatus=" + downloadStatus +
                ", perSecondSpeed=" + perSecondSpeed +
                '}';
    }
}
