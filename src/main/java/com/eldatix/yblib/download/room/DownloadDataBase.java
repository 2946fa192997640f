/*
 * Room database declaration for download records, exposing one DAO over the DownloadInfo table.
 */
package com.eldatix.yblib.download.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * 数据下载
 */
@Database(entities = {DownloadInfo.class}, version = 1, exportSchema = false)
public abstract class DownloadDataBase extends RoomDatabase {
    public abstract DownloadDAO downloadDAO();
}
