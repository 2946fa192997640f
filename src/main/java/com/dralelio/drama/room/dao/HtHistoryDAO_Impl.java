/*
 * Stores, changes and reads video history rows in the HAOTU_HISTORY table for the HtHistoryDAO
 * interface, on top of a RoomDatabase. The constructor builds one insert adapter, one delete
 * adapter, one update adapter and two reusable delete statements, all tied to the same database.
 * Each write method runs its statement inside its own transaction. Each read method runs a pooled
 * query and maps cursor rows onto HaotuVideoHistoryBean objects. Every method blocks the calling
 * thread and first asserts that no suspending transaction is active. The column order used when
 * binding must match the column order written in each SQL text.
 */
package com.dralelio.drama.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dralelio.drama.model.HaotuVideoHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is final and set once in the constructor, so one instance serves all calls against
 * the database it was given.
 */
public final class HtHistoryDAO_Impl implements HtHistoryDAO {
    /**
     * Database that every adapter and statement below is bound to; it also owns the transactions
     * that each write method opens and closes.
     */
    public final RoomDatabase __db;
    /**
     * Writes whole beans: bind fills the seventeen placeholders in the same order as the column
     * list, so adding or moving a column means changing the SQL text and bind together.
     */
    public final EntityInsertionAdapter<HaotuVideoHistoryBean> __insertionAdapterOfHaotuVideoHistoryBean;
    public final EntityDeletionOrUpdateAdapter<HaotuVideoHistoryBean> __deletionAdapterOfHaotuVideoHistoryBean;
    public final EntityDeletionOrUpdateAdapter<HaotuVideoHistoryBean> __updateAdapterOfHaotuVideoHistoryBean;
    /**
     * Clears the table with no condition; the compiled statement is reused across calls through
     * acquire and release.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    public final SharedSQLiteStatement __preparedStmtOfDeleteHtHistoryByDay;

    public HtHistoryDAO_Impl(RoomDatabase room) {
        this.__db = room;
        // With INSERT OR REPLACE, a new row that clashes with an existing row on a unique or
        // primary key makes SQLite delete the old row first, so re-inserting a history entry
        // overwrites it instead of throwing.
        this.__insertionAdapterOfHaotuVideoHistoryBean = new EntityInsertionAdapter<HaotuVideoHistoryBean>(room) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `HAOTU_HISTORY` (`video_id`,`uri`,`size`,`code`,`title`,`preview_time`,`play_progress`,`seek_position`,`duration`,`video_cover`,`play_num`,`like_num`,`category`,`artist_name`,`artist_face`,`log_id`,`refer_page`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Each nullable string field is bound as SQL NULL when absent, while numeric fields go
            // straight through bindLong with no null branch; the placeholder index is the field's
            // position in the column list above.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, HaotuVideoHistoryBean haotuVideoHistoryBean) {
                if (haotuVideoHistoryBean.getVideo_id() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, haotuVideoHistoryBean.getVideo_id());
                }
                if (haotuVideoHistoryBean.getUri() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, haotuVideoHistoryBean.getUri());
                }
                supportSQLiteStatement.bindLong(3, haotuVideoHistoryBean.getSize());
                if (haotuVideoHistoryBean.getCode() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, haotuVideoHistoryBean.getCode());
                }
                if (haotuVideoHistoryBean.getTitle() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, haotuVideoHistoryBean.getTitle());
                }
                if (haotuVideoHistoryBean.getPreviewTime() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, haotuVideoHistoryBean.getPreviewTime());
                }
                supportSQLiteStatement.bindLong(7, haotuVideoHistoryBean.getPlayProgress());
                supportSQLiteStatement.bindLong(8, haotuVideoHistoryBean.getSeekPosition());
                supportSQLiteStatement.bindLong(9, haotuVideoHistoryBean.getDuration());
                if (haotuVideoHistoryBean.getVideo_cover() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, haotuVideoHistoryBean.getVideo_cover());
                }
                supportSQLiteStatement.bindLong(11, haotuVideoHistoryBean.getPlay_num());
                supportSQLiteStatement.bindLong(12, haotuVideoHistoryBean.getLike_num());
                if (haotuVideoHistoryBean.getCategory() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, haotuVideoHistoryBean.getCategory());
                }
                if (haotuVideoHistoryBean.getArtistName() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, haotuVideoHistoryBean.getArtistName());
                }
                if (haotuVideoHistoryBean.getArtistFace() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, haotuVideoHistoryBean.getArtistFace());
                }
                if (haotuVideoHistoryBean.getLog_id() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, haotuVideoHistoryBean.getLog_id());
                }
                if (haotuVideoHistoryBean.getReferpage() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, haotuVideoHistoryBean.getReferpage());
                }
            }
        };
        // Deletes by video_id alone, so only the id of each bean matters. A bean whose id is null
        // binds NULL, and because video_id = NULL is never true in SQL, it removes no row.
        this.__deletionAdapterOfHaotuVideoHistoryBean = new EntityDeletionOrUpdateAdapter<HaotuVideoHistoryBean>(room) {
            public String createQuery() {
                return "DELETE FROM `HAOTU_HISTORY` WHERE `video_id` = ?";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, HaotuVideoHistoryBean haotuVideoHistoryBean) {
                if (haotuVideoHistoryBean.getVideo_id() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, haotuVideoHistoryBean.getVideo_id());
                }
            }
        };
        // The eighteenth placeholder, in the WHERE clause, is bound from the same getVideo_id as
        // the first, so an update finds the row by the bean's current id and cannot move a row to
        // a new id. OR REPLACE means that if the new values clash with another row's unique key,
        // SQLite deletes that other row instead of failing.
        this.__updateAdapterOfHaotuVideoHistoryBean = new EntityDeletionOrUpdateAdapter<HaotuVideoHistoryBean>(room) {
            public String createQuery() {
                return "UPDATE OR REPLACE `HAOTU_HISTORY` SET `video_id` = ?,`uri` = ?,`size` = ?,`code` = ?,`title` = ?,`preview_time` = ?,`play_progress` = ?,`seek_position` = ?,`duration` = ?,`video_cover` = ?,`play_num` = ?,`like_num` = ?,`category` = ?,`artist_name` = ?,`artist_face` = ?,`log_id` = ?,`refer_page` = ? WHERE `video_id` = ?";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, HaotuVideoHistoryBean haotuVideoHistoryBean) {
                if (haotuVideoHistoryBean.getVideo_id() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, haotuVideoHistoryBean.getVideo_id());
                }
                if (haotuVideoHistoryBean.getUri() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, haotuVideoHistoryBean.getUri());
                }
                supportSQLiteStatement.bindLong(3, haotuVideoHistoryBean.getSize());
                if (haotuVideoHistoryBean.getCode() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, haotuVideoHistoryBean.getCode());
                }
                if (haotuVideoHistoryBean.getTitle() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, haotuVideoHistoryBean.getTitle());
                }
                if (haotuVideoHistoryBean.getPreviewTime() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, haotuVideoHistoryBean.getPreviewTime());
                }
                supportSQLiteStatement.bindLong(7, haotuVideoHistoryBean.getPlayProgress());
                supportSQLiteStatement.bindLong(8, haotuVideoHistoryBean.getSeekPosition());
                supportSQLiteStatement.bindLong(9, haotuVideoHistoryBean.getDuration());
                if (haotuVideoHistoryBean.getVideo_cover() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, haotuVideoHistoryBean.getVideo_cover());
                }
                supportSQLiteStatement.bindLong(11, haotuVideoHistoryBean.getPlay_num());
                supportSQLiteStatement.bindLong(12, haotuVideoHistoryBean.getLike_num());
                if (haotuVideoHistoryBean.getCategory() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, haotuVideoHistoryBean.getCategory());
                }
                if (haotuVideoHistoryBean.getArtistName() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, haotuVideoHistoryBean.getArtistName());
                }
                if (haotuVideoHistoryBean.getArtistFace() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, haotuVideoHistoryBean.getArtistFace());
                }
                if (haotuVideoHistoryBean.getLog_id() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, haotuVideoHistoryBean.getLog_id());
                }
                if (haotuVideoHistoryBean.getReferpage() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, haotuVideoHistoryBean.getReferpage());
                }
                // This binding belongs to the WHERE clause and must stay last, since it is
                // placeholder 18, after the seventeen SET values.
                if (haotuVideoHistoryBean.getVideo_id() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, haotuVideoHistoryBean.getVideo_id());
                }
            }
        };
        // A shared statement is compiled once and handed out by acquire; the caller must hand the
        // same object back to release when done, which deleteAll does in its finally block.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(room) {
            public String createQuery() {
                return "DELETE FROM HAOTU_HISTORY";
            }
        };
        this.__preparedStmtOfDeleteHtHistoryByDay = new SharedSQLiteStatement(room) {
            public String createQuery() {
                // date('now', '-15 day') is today's UTC date moved back 15 days, and a row goes
                // when its preview_time date is on or before that day. For a day D, a row
                // previewed on D-15 or earlier is deleted, while one from D-14 is kept. A
                // preview_time that date() cannot parse yields NULL, the comparison is then not
                // true, and that row stays.
                return "DELETE FROM HAOTU_HISTORY WHERE date('now', '-15 day') >= date(preview_time)";
            }
        };
    }

    /**
     * All beans passed in are written in one transaction, so either every row lands or, if one
     * insert throws, none do. An empty array just commits an empty transaction.
     */
    public void insert(HaotuVideoHistoryBean... haotuVideoHistoryBeanArr) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfHaotuVideoHistoryBean.insert(haotuVideoHistoryBeanArr);
            // Marking success before endTransaction is what makes endTransaction commit. On an
            // exception this line is skipped, and endTransaction rolls the transaction back
            // instead.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * handleMultiple runs the delete once per bean inside the transaction. Its count of removed
     * rows is dropped, so a caller cannot tell whether any bean matched.
     */
    public void delete(HaotuVideoHistoryBean... haotuVideoHistoryBeanArr) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfHaotuVideoHistoryBean.handleMultiple(haotuVideoHistoryBeanArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * One UPDATE runs per bean, all or nothing, and the affected-row count is discarded. A bean
     * whose video_id has no row changes nothing and raises no error.
     */
    public void update(HaotuVideoHistoryBean... haotuVideoHistoryBeanArr) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfHaotuVideoHistoryBean.handleMultiple(haotuVideoHistoryBeanArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released only after
        // endTransaction, so even a delete that throws returns it for the next call.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete returns how many rows were removed; the number is ignored, so
            // deleteAll behaves the same on an empty table.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
    }

    /**
     * Nothing is bound here, so the cutoff always comes from the database clock at the moment the
     * statement runs. When no row is old enough, the statement simply removes nothing.
     */
    public void deleteHtHistoryByDay() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteHtHistoryByDay.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteHtHistoryByDay.release(acquire);
        }
    }

    public List<HaotuVideoHistoryBean> queryAll() {
        // The second argument is the count of bound parameters, zero here. preview_time is
        // compared as text, so newest-first order holds only while every stored value uses one
        // fixed-width date-time format. In SQLite, rows with a NULL preview_time sort last under
        // DESC.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM HAOTU_HISTORY  ORDER BY preview_time DESC", 0);
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(roomDatabase, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws IllegalArgumentException at once instead of producing wrong data row by row.
            int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
            int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfPreviewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_time");
            int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "play_progress");
            int _cursorIndexOfSeekPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "seek_position");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfVideoCover = CursorUtil.getColumnIndexOrThrow(_cursor, "video_cover");
            int _cursorIndexOfPlayNum = CursorUtil.getColumnIndexOrThrow(_cursor, "play_num");
            int _cursorIndexOfLikeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "like_num");
            int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
            int _cursorIndexOfArtistFace = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_face");
            int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "log_id");
            int _cursorIndexOfReferpage = CursorUtil.getColumnIndexOrThrow(_cursor, "refer_page");
            // The list is sized to the row count up front. With no rows the method returns an
            // empty list, never null.
            List<HaotuVideoHistoryBean> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A new bean is filled per row. A NULL text column becomes a null field, while a
                // NULL numeric column reads as 0 through the Android cursor.
                HaotuVideoHistoryBean _item = new HaotuVideoHistoryBean();
                _item.setVideo_id(_cursor.getString(_cursorIndexOfVideoId));
                _item.setUri(_cursor.getString(_cursorIndexOfUri));
                _item.setSize(_cursor.getLong(_cursorIndexOfSize));
                _item.setCode(_cursor.getString(_cursorIndexOfCode));
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setPreviewTime(_cursor.getString(_cursorIndexOfPreviewTime));
                // play_progress, duration, play_num and like_num are read with getInt, while size
                // and seek_position use getLong. The first four must therefore fit in an int on
                // read, even though bind writes them with bindLong.
                _item.setPlayProgress(_cursor.getInt(_cursorIndexOfPlayProgress));
                _item.setSeekPosition(_cursor.getLong(_cursorIndexOfSeekPosition));
                _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                _item.setVideo_cover(_cursor.getString(_cursorIndexOfVideoCover));
                _item.setPlay_num(_cursor.getInt(_cursorIndexOfPlayNum));
                _item.setLike_num(_cursor.getInt(_cursorIndexOfLikeNum));
                _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
                _item.setArtistName(_cursor.getString(_cursorIndexOfArtistName));
                _item.setArtistFace(_cursor.getString(_cursorIndexOfArtistFace));
                _item.setLog_id(_cursor.getString(_cursorIndexOfLogId));
                _item.setReferpage(_cursor.getString(_cursorIndexOfReferpage));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to the pool, and both steps
            // run even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * i becomes the SQL LIMIT. For example, 20 returns at most the 20 rows with the greatest
     * preview_time text and 0 returns an empty list. In SQLite a negative limit means no limit,
     * which gives the same rows as queryAll.
     */
    public List<HaotuVideoHistoryBean> queryLimit(int i) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM HAOTU_HISTORY  ORDER BY preview_time DESC LIMIT ?", 1);
        // Index 1 matches the single ? and the parameter count of 1 passed to acquire just above.
        _statement.bindLong(1, i);
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(roomDatabase, _statement, false, null);
        try {
            int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
            int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfPreviewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_time");
            int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "play_progress");
            int _cursorIndexOfSeekPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "seek_position");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfVideoCover = CursorUtil.getColumnIndexOrThrow(_cursor, "video_cover");
            int _cursorIndexOfPlayNum = CursorUtil.getColumnIndexOrThrow(_cursor, "play_num");
            int _cursorIndexOfLikeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "like_num");
            int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
            int _cursorIndexOfArtistFace = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_face");
            int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "log_id");
            int _cursorIndexOfReferpage = CursorUtil.getColumnIndexOrThrow(_cursor, "refer_page");
            List<HaotuVideoHistoryBean> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                HaotuVideoHistoryBean _item = new HaotuVideoHistoryBean();
                _item.setVideo_id(_cursor.getString(_cursorIndexOfVideoId));
                _item.setUri(_cursor.getString(_cursorIndexOfUri));
                _item.setSize(_cursor.getLong(_cursorIndexOfSize));
                _item.setCode(_cursor.getString(_cursorIndexOfCode));
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setPreviewTime(_cursor.getString(_cursorIndexOfPreviewTime));
                _item.setPlayProgress(_cursor.getInt(_cursorIndexOfPlayProgress));
                _item.setSeekPosition(_cursor.getLong(_cursorIndexOfSeekPosition));
                _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                _item.setVideo_cover(_cursor.getString(_cursorIndexOfVideoCover));
                _item.setPlay_num(_cursor.getInt(_cursorIndexOfPlayNum));
                _item.setLike_num(_cursor.getInt(_cursorIndexOfLikeNum));
                _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
                _item.setArtistName(_cursor.getString(_cursorIndexOfArtistName));
                _item.setArtistFace(_cursor.getString(_cursorIndexOfArtistFace));
                _item.setLog_id(_cursor.getString(_cursorIndexOfLogId));
                _item.setReferpage(_cursor.getString(_cursorIndexOfReferpage));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first matching row, or null when none exists. A null str binds NULL, which
     * matches no row, so that case also returns null.
     */
    public HaotuVideoHistoryBean queryHtHistoryById(String str) {
        HaotuVideoHistoryBean haotuVideoHistoryBean;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM HAOTU_HISTORY WHERE video_id= ?", 1);
        if (str == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
            int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfPreviewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_time");
            int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "play_progress");
            int _cursorIndexOfSeekPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "seek_position");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfVideoCover = CursorUtil.getColumnIndexOrThrow(_cursor, "video_cover");
            int _cursorIndexOfPlayNum = CursorUtil.getColumnIndexOrThrow(_cursor, "play_num");
            int _cursorIndexOfLikeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "like_num");
            int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
            int _cursorIndexOfArtistFace = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_face");
            int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "log_id");
            int _cursorIndexOfReferpage = CursorUtil.getColumnIndexOrThrow(_cursor, "refer_page");
            // Only the first row is mapped. If several rows share this video_id, the rest are
            // ignored, and which one comes first is not fixed because the query has no ORDER BY.
            if (_cursor.moveToFirst()) {
                HaotuVideoHistoryBean haotuVideoHistoryBean2 = new HaotuVideoHistoryBean();
                haotuVideoHistoryBean2.setVideo_id(_cursor.getString(_cursorIndexOfVideoId));
                haotuVideoHistoryBean2.setUri(_cursor.getString(_cursorIndexOfUri));
                haotuVideoHistoryBean2.setSize(_cursor.getLong(_cursorIndexOfSize));
                haotuVideoHistoryBean2.setCode(_cursor.getString(_cursorIndexOfCode));
                haotuVideoHistoryBean2.setTitle(_cursor.getString(_cursorIndexOfTitle));
                haotuVideoHistoryBean2.setPreviewTime(_cursor.getString(_cursorIndexOfPreviewTime));
                haotuVideoHistoryBean2.setPlayProgress(_cursor.getInt(_cursorIndexOfPlayProgress));
                haotuVideoHistoryBean2.setSeekPosition(_cursor.getLong(_cursorIndexOfSeekPosition));
                haotuVideoHistoryBean2.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                haotuVideoHistoryBean2.setVideo_cover(_cursor.getString(_cursorIndexOfVideoCover));
                haotuVideoHistoryBean2.setPlay_num(_cursor.getInt(_cursorIndexOfPlayNum));
                haotuVideoHistoryBean2.setLike_num(_cursor.getInt(_cursorIndexOfLikeNum));
                haotuVideoHistoryBean2.setCategory(_cursor.getString(_cursorIndexOfCategory));
                haotuVideoHistoryBean2.setArtistName(_cursor.getString(_cursorIndexOfArtistName));
                haotuVideoHistoryBean2.setArtistFace(_cursor.getString(_cursorIndexOfArtistFace));
                haotuVideoHistoryBean2.setLog_id(_cursor.getString(_cursorIndexOfLogId));
                haotuVideoHistoryBean2.setReferpage(_cursor.getString(_cursorIndexOfReferpage));
                haotuVideoHistoryBean = haotuVideoHistoryBean2;
            } else {
                // No matching row leaves the result null, so callers must check it before use.
                haotuVideoHistoryBean = null;
            }
            return haotuVideoHistoryBean;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
