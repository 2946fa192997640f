/*
 * Keeps one process-wide Room database for download records and forwards insert, delete, update
 * and query calls to its DAO. init must run before any other call, because each operation goes
 * through getDownloadDAO, which throws until the database exists. Repeated init calls are ignored
 * once the database is built.
 */
package com.eldatix.yblib.download.room;

import android.content.Context;

import androidx.room.Room;

import java.util.List;

/**
 * 数据库帮助类
 */

public final class DownloadDataBaseManager {

    /**
     * File name Room opens or creates in the app's database directory.
     */
    public static final String DB_NAME = "download.db";
    public DownloadDataBase downloadDataBase;

    /**
     * Holder idiom: the JVM creates the instance when Hodler is first loaded, which happens on the
     * first getInstance call, with no explicit locking.
     */
    public static class Hodler {
        public final static DownloadDataBaseManager DOWNLOAD_DATA_BASE_MANAGER = new DownloadDataBaseManager();
    }

    public static DownloadDataBaseManager getInstance() {
        return Hodler.DOWNLOAD_DATA_BASE_MANAGER;
    }

    public void init(Context context) {
        if (downloadDataBase == null) {
            // The application context avoids holding on to an Activity. allowMainThreadQueries
            // lets every DAO call below run on whichever thread calls it, including the UI thread.
            downloadDataBase = Room.databaseBuilder(context.getApplicationContext(), DownloadDataBase.class, DB_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
    }

    /**
     * Turns use before init into an immediate RuntimeException instead of a NullPointerException
     * deep inside a DAO call.
     */
    private void assertDataBase() {
        if (downloadDataBase == null) {
            throw new RuntimeException("DownloadDataBase not init.");
        }
    }

    private DownloadDAO getDownloadDAO() {
        assertDataBase();
        return downloadDataBase.downloadDAO();
    }

    public void insert(DownloadInfo... downloadInfos) {
        getDownloadDAO().insert(downloadInfos);
    }

    public void delete(DownloadInfo... downloadInfos) {
        getDownloadDAO().delete(downloadInfos);
    }


    public void update(DownloadInfo... downloadInfos) {
        getDownloadDAO().update(downloadInfos);
    }

    public DownloadInfo queryByTaskIdAndUrl(int taskId, String url) {
        return getDownloadDAO().queryByTaskIdAndUrl(taskId, url);
    }

    public List<DownloadInfo> queryByUrl(String url) {
        return getDownloadDAO().queryByUrl(url);
    }

    public List<DownloadInfo> queryAll() {
        return getDownloadDAO().queryAll();
    }
}
