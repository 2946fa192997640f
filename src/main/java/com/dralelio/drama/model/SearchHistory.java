/*
 * Room entity for the SEARCH_HISTORY table, holding one row per search title, with its creation
 * time kept as a string.
 */
package com.dralelio.drama.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "SEARCH_HISTORY")
public class SearchHistory {
    /**
     * The title is the primary key, so each title maps to at most one row and must not be null.
     */
    @ColumnInfo(name = "title")
    @PrimaryKey
    @NonNull
    public String title;            //标题
    @ColumnInfo(name = "create_time")
    public String createTime;


    public SearchHistory(@NonNull String title, String createTime) {
        this.title = title;
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }
}
