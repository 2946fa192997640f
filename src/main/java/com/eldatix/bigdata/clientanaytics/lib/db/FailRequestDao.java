/*
 * Stores request records in the fail_request table through one process-wide DAO instance, whose
 * readable and writable SQLiteDatabase handles are opened on first use and then reused.
 * insertOrUpdate is the write path: it stamps the record with an hour bucket, then updates the row
 * with the same id or inserts a new one. The insert is skipped when another row already holds that
 * hour, unless the record's activeType is "1". getFailRequests reads back every row whose status
 * column is "1", newest first, turning each row into a RequestInfo with fillRequestInfo. Database
 * errors are printed and swallowed, so reads fall back to 0 or to an empty or partial list.
 */
package com.eldatix.bigdata.clientanaytics.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldatix.bigdata.clientanaytics.lib.LogUtil;
import com.eldatix.bigdata.clientanaytics.lib.RequestInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FailRequestDao {


    /**
     * Set once by getInstance; volatile so that the double-checked null test there sees a fully
     * built object from other threads.
     */
    public static volatile FailRequestDao instance;
    /**
     * Cached handles stay null until the first successful open; nothing in this class closes or
     * clears them afterwards.
     */
    public volatile SQLiteDatabase readableDb;
    public volatile SQLiteDatabase writableDb;
    public final Object dbLock = new Object();
    public DbHelper dbHelper;

    public FailRequestDao(Context context) {
        dbHelper = new DbHelper(context);
    }

    /**
     * Only the first call's context is used to build the DbHelper; contexts passed on later calls
     * are ignored once instance is set.
     */
    public static FailRequestDao getInstance(Context context) {
        if (instance == null) {
            synchronized (FailRequestDao.class) {
                if (instance == null) {
                    instance = new FailRequestDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the number of rows with the given id, or 0 when the database cannot be opened or the
     * query throws; a null handle's NullPointerException is caught along with SQL errors.
     */
    public int countById(String id) {
        String whereCase = FailRequestTable.ID + " = ? ";
        String[] args = {id};
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(FailRequestTable.TABLE_NAME, null, whereCase, args, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * If an exception interrupts the loop, the rows already converted are still returned, in
     * request_time descending order.
     */
    public List<RequestInfo> getFailRequests() {
        List<RequestInfo> failRequest = new ArrayList<RequestInfo>();

        String whereCase = FailRequestTable.FAIL_RETRY_STATUS + " = ? ";
        String []args = {"1"};
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(FailRequestTable.TABLE_NAME, null, whereCase, args, null, null, FailRequestTable.TIME+" desc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    RequestInfo requestInfo = new RequestInfo();
                    fillRequestInfo(requestInfo, cursor);
                    failRequest.add(requestInfo);
                    LogUtil.debug("requestInfo = " + requestInfo);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return failRequest;
    }

    /**
     * Opens the handle at most once under dbLock; if the helper throws, the field stays null, this
     * call returns null, and the next call tries again.
     */
    public final SQLiteDatabase getReadableDatabase() {
        if (readableDb == null) {
            synchronized (dbLock) {
                if (readableDb == null) {
                    try {
                        readableDb = dbHelper.getReadableDatabase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return readableDb;
    }

    public final SQLiteDatabase getWritableDatabase() {
        if (writableDb == null) {
            synchronized (dbLock) {
                if (writableDb == null) {
                    try {
                        writableDb = dbHelper.getWritableDatabase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return writableDb;
    }

    /**
     * Expects a cursor positioned on a row that holds all six columns, as the all-column queries
     * in this class supply; each column is found by name.
     */
    public final void fillRequestInfo(RequestInfo requestInfo, Cursor cursor) {
        requestInfo.id = cursor.getString(cursor.getColumnIndex(FailRequestTable.ID));
        requestInfo.activeType = cursor.getString(cursor.getColumnIndex(FailRequestTable.ACTIVE_TYPE));
        requestInfo.activeFrom = cursor.getString(cursor.getColumnIndex(FailRequestTable.ACTIVE_FROM));
        requestInfo.time = cursor.getLong(cursor.getColumnIndex(FailRequestTable.TIME));
        requestInfo.timePeriod = cursor.getString(cursor.getColumnIndex(FailRequestTable.TIME_PERIOD));
        requestInfo.failRetryStatus = cursor.getInt(cursor.getColumnIndex(FailRequestTable.FAIL_RETRY_STATUS));
    }

    /**
     * Synchronized on the DAO so that the check-then-write steps below cannot interleave with
     * another insertOrUpdate call on the shared instance.
     */
    public synchronized void insertOrUpdate(RequestInfo requestInfo) {

        ContentValues values = new ContentValues();
        values.put(FailRequestTable.ID, requestInfo.id);
        values.put(FailRequestTable.ACTIVE_TYPE, requestInfo.activeType);
        values.put(FailRequestTable.ACTIVE_FROM, requestInfo.activeFrom);
        values.put(FailRequestTable.TIME, requestInfo.time);

        //插入数据库的时候年月日时
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:00:00");
        // Truncates to the start of the hour in the default time zone, so a time of 14:37:12
        // becomes 14:00:00 on the same day; the result is also written back into the caller's
        // requestInfo.
        String time = df.format(new Date(requestInfo.time));
        requestInfo.timePeriod = time;
        values.put(FailRequestTable.TIME_PERIOD, requestInfo.timePeriod);

        values.put(FailRequestTable.FAIL_RETRY_STATUS, requestInfo.failRetryStatus);
        String whereCase = FailRequestTable.ID + " = ? ";
        // String concatenation turns a null id into the text "null" for matching.
        String[] args = {"" + requestInfo.id};
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(FailRequestTable.TABLE_NAME, null, whereCase, args, null, null, null);

        } catch (Exception e) {
            e.printStackTrace();
            // Without the existence check there is no way to choose between insert and update, so
            // nothing is written.
            return;
        }
        int count = 0;
        if (cursor != null) {
            try {
                count = cursor.getCount();

                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.debug("inserOrUpdate 查询条数 " + count + " id = ?   " + requestInfo.id);
        // No row has this id. Insert only if activeType is "1" or no row already holds the same
        // hour bucket, so every other type keeps at most one row per hour.
        if (count == 0) {
            String whereCaseTimePeriod = FailRequestTable.TIME_PERIOD + " = ? ";
            String[] argsTimePeriod = {"" + requestInfo.timePeriod};
            try {
                cursor = getReadableDatabase().query(FailRequestTable.TABLE_NAME, null, whereCaseTimePeriod, argsTimePeriod, null, null, null);

            } catch (Exception e) {
                e.printStackTrace();
            }
            count = 0;
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
            if ("1".equals(requestInfo.activeType) || count == 0) {
                try {
                    getWritableDatabase().insert(FailRequestTable.TABLE_NAME, null, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                LogUtil.debug("同一时段" + requestInfo.timePeriod + "有了数据");
            }
        } else {
            // A row with this id exists, so all of its columns are overwritten, including the
            // recomputed hour bucket and the retry status.
            String where = FailRequestTable.ID + " = ?";

            String[] whereValues = {requestInfo.id};
            LogUtil.debug("更新状态--" + requestInfo);
            try {
                getWritableDatabase().update(FailRequestTable.TABLE_NAME, values, where, whereValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


}
