/*
 * SQLite helper for the failed-request store. At version 1 it creates one table keyed by a text
 * id, with columns for activity type, source, time, period and retry status.
 */
package com.eldatix.bigdata.clientanaytics.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database that keeps the failed requests.
 */
public class DbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "agg_analytics.db";
    /**
     * Raising this runs onUpgrade, which leaves existing tables as they are.
     */
    public static final int DB_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets creation run on a file that already holds the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + FailRequestTable.TABLE_NAME + " ("
                + FailRequestTable.ID + " TEXT PRIMARY KEY, "
                + FailRequestTable.ACTIVE_TYPE + " TEXT, "
                + FailRequestTable.ACTIVE_FROM + " TEXT, "
                + FailRequestTable.TIME + " INTEGER, "
                + FailRequestTable.TIME_PERIOD + " TEXT, "
                + FailRequestTable.FAIL_RETRY_STATUS + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
