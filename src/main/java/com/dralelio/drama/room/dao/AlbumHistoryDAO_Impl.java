/*
 * Implements AlbumHistoryDAO against a RoomDatabase by pairing each method with prepared SQL. The
 * constructor builds one adapter each for insert, delete and update, plus a shared DELETE
 * statement, and the write methods run these inside a transaction. The three queries bind their
 * arguments to a pooled RoomSQLiteQuery, map each cursor row onto a new AlbumHistory, then close
 * the cursor and release the query. Column order in the SQL, bind positions 1 to 11 and the cursor
 * reads must stay in step with one another.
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

import com.dralelio.drama.model.AlbumHistory;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AlbumHistoryDAO_Impl implements AlbumHistoryDAO {
  // Database every method runs against; its begin, success and end transaction calls wrap each
  // write.
  public final RoomDatabase __db;

  // Writes whole rows with INSERT OR REPLACE, so an insert that breaks a uniqueness constraint
  // removes the clashing row rather than throwing.
  public final EntityInsertionAdapter<AlbumHistory> __insertionAdapterOfAlbumHistory;

  // Deletes one row per entity, matched only on album_id; the entity's other fields play no part.
  public final EntityDeletionOrUpdateAdapter<AlbumHistory> __deletionAdapterOfAlbumHistory;

  // Rewrites all eleven columns of the row whose album_id equals the entity's.
  public final EntityDeletionOrUpdateAdapter<AlbumHistory> __updateAdapterOfAlbumHistory;

  // Single reusable statement that empties the table; it is acquired and released around each
  // deleteAll call.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AlbumHistoryDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlbumHistory = new EntityInsertionAdapter<AlbumHistory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `album_history` (`album_id`,`track_id`,`track_name`,`track_play_time`,`track_time`,`albumImgUrl`,`albumName`,`album_json`,`track_json`,`time`,`isChecked`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 11 follow the column list in createQuery one for one; reordering either
      // side would store values in the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, AlbumHistory value) {
        stmt.bindLong(1, value.getAlbumId());
        stmt.bindLong(2, value.getTrackId());
        // Nullable strings go through bindNull because bindString takes only non-null text;
        // positions 6 to 9 repeat this pattern.
        if (value.getTrackName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTrackName());
        }
        stmt.bindLong(4, value.getTrackPlayTime());
        stmt.bindLong(5, value.getTrackTime());
        if (value.getAlbumImgUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAlbumImgUrl());
        }
        if (value.getAlbumName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAlbumName());
        }
        if (value.getAlbumJson() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAlbumJson());
        }
        if (value.getTrackJson() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTrackJson());
        }
        stmt.bindLong(10, value.getTime());
        final int _tmp;
        // The boolean is stored as an integer, 1 for true and 0 for false; the queries turn any
        // nonzero value back into true.
        _tmp = value.isChecked() ? 1 : 0;
        stmt.bindLong(11, _tmp);
      }
    };
    this.__deletionAdapterOfAlbumHistory = new EntityDeletionOrUpdateAdapter<AlbumHistory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `album_history` WHERE `album_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlbumHistory value) {
        stmt.bindLong(1, value.getAlbumId());
      }
    };
    this.__updateAdapterOfAlbumHistory = new EntityDeletionOrUpdateAdapter<AlbumHistory>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE: if the new values clash with a uniqueness constraint held by another
        // row, that row is deleted so the update still succeeds.
        return "UPDATE OR REPLACE `album_history` SET `album_id` = ?,`track_id` = ?,`track_name` = ?,`track_play_time` = ?,`track_time` = ?,`albumImgUrl` = ?,`albumName` = ?,`album_json` = ?,`track_json` = ?,`time` = ?,`isChecked` = ? WHERE `album_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlbumHistory value) {
        stmt.bindLong(1, value.getAlbumId());
        stmt.bindLong(2, value.getTrackId());
        if (value.getTrackName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTrackName());
        }
        stmt.bindLong(4, value.getTrackPlayTime());
        stmt.bindLong(5, value.getTrackTime());
        if (value.getAlbumImgUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAlbumImgUrl());
        }
        if (value.getAlbumName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAlbumName());
        }
        if (value.getAlbumJson() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAlbumJson());
        }
        if (value.getTrackJson() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTrackJson());
        }
        stmt.bindLong(10, value.getTime());
        final int _tmp;
        _tmp = value.isChecked() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        // Position 12 feeds the WHERE clause, so the row is found by the entity's album_id;
        // position 1 writes that same value, so update never changes album_id itself.
        stmt.bindLong(12, value.getAlbumId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM album_history";
        return _query;
      }
    };
  }

  // All entities are written in one transaction: if any insert throws, setTransactionSuccessful is
  // skipped and endTransaction rolls back every row. Called with no arguments, it commits without
  // changes.
  @Override
  public void insert(AlbumHistory... model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAlbumHistory.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(AlbumHistory... model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAlbumHistory.handleMultiple(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(AlbumHistory... model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAlbumHistory.handleMultiple(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and handed back in finally after
    // endTransaction, so it is freed even when the delete throws and the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public AlbumHistory queryAlbumHistoryByAlbumId(long albumId) {
    final String _sql = "SELECT * FROM album_history WHERE album_id= ?";
    // Pooled query with one argument slot; the release in finally returns it to the pool, so it
    // must not be used after the method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, albumId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by column name, so the column order of SELECT * does not matter, but
      // a missing column throws here before any row is read.
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
      final int _cursorIndexOfTrackName = CursorUtil.getColumnIndexOrThrow(_cursor, "track_name");
      final int _cursorIndexOfTrackPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "track_play_time");
      final int _cursorIndexOfTrackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "track_time");
      final int _cursorIndexOfAlbumImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgUrl");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfAlbumJson = CursorUtil.getColumnIndexOrThrow(_cursor, "album_json");
      final int _cursorIndexOfTrackJson = CursorUtil.getColumnIndexOrThrow(_cursor, "track_json");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      final AlbumHistory _result;
      if(_cursor.moveToFirst()) {
        _result = new AlbumHistory();
        _result.setAlbumId(_cursor.getLong(_cursorIndexOfAlbumId));
        _result.setTrackId(_cursor.getLong(_cursorIndexOfTrackId));
        _result.setTrackName(_cursor.getString(_cursorIndexOfTrackName));
        // track_play_time and track_time are written with bindLong but read with getInt, so they
        // round-trip only for values inside the int range.
        _result.setTrackPlayTime(_cursor.getInt(_cursorIndexOfTrackPlayTime));
        _result.setTrackTime(_cursor.getInt(_cursorIndexOfTrackTime));
        _result.setAlbumImgUrl(_cursor.getString(_cursorIndexOfAlbumImgUrl));
        _result.setAlbumName(_cursor.getString(_cursorIndexOfAlbumName));
        _result.setAlbumJson(_cursor.getString(_cursorIndexOfAlbumJson));
        _result.setTrackJson(_cursor.getString(_cursorIndexOfTrackJson));
        _result.setTime(_cursor.getLong(_cursorIndexOfTime));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
        _result.setChecked(_tmp != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AlbumHistory> queryAllDesc() {
    final String _sql = "SELECT * FROM album_history ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
      final int _cursorIndexOfTrackName = CursorUtil.getColumnIndexOrThrow(_cursor, "track_name");
      final int _cursorIndexOfTrackPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "track_play_time");
      final int _cursorIndexOfTrackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "track_time");
      final int _cursorIndexOfAlbumImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgUrl");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfAlbumJson = CursorUtil.getColumnIndexOrThrow(_cursor, "album_json");
      final int _cursorIndexOfTrackJson = CursorUtil.getColumnIndexOrThrow(_cursor, "track_json");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      // The list is presized to the row count; the cursor starts before the first row, so each
      // moveToNext visits every row exactly once.
      final List<AlbumHistory> _result = new ArrayList<AlbumHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AlbumHistory _item;
        _item = new AlbumHistory();
        _item.setAlbumId(_cursor.getLong(_cursorIndexOfAlbumId));
        _item.setTrackId(_cursor.getLong(_cursorIndexOfTrackId));
        _item.setTrackName(_cursor.getString(_cursorIndexOfTrackName));
        _item.setTrackPlayTime(_cursor.getInt(_cursorIndexOfTrackPlayTime));
        _item.setTrackTime(_cursor.getInt(_cursorIndexOfTrackTime));
        _item.setAlbumImgUrl(_cursor.getString(_cursorIndexOfAlbumImgUrl));
        _item.setAlbumName(_cursor.getString(_cursorIndexOfAlbumName));
        _item.setAlbumJson(_cursor.getString(_cursorIndexOfAlbumJson));
        _item.setTrackJson(_cursor.getString(_cursorIndexOfTrackJson));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
        _item.setChecked(_tmp != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AlbumHistory> queryLimit(int limit) {
    final String _sql = "SELECT * FROM album_history  ORDER BY time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int limit is widened to long to fill the single ? in the LIMIT clause.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
      final int _cursorIndexOfTrackName = CursorUtil.getColumnIndexOrThrow(_cursor, "track_name");
      final int _cursorIndexOfTrackPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "track_play_time");
      final int _cursorIndexOfTrackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "track_time");
      final int _cursorIndexOfAlbumImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgUrl");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfAlbumJson = CursorUtil.getColumnIndexOrThrow(_cursor, "album_json");
      final int _cursorIndexOfTrackJson = CursorUtil.getColumnIndexOrThrow(_cursor, "track_json");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      final List<AlbumHistory> _result = new ArrayList<AlbumHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AlbumHistory _item;
        _item = new AlbumHistory();
        _item.setAlbumId(_cursor.getLong(_cursorIndexOfAlbumId));
        _item.setTrackId(_cursor.getLong(_cursorIndexOfTrackId));
        _item.setTrackName(_cursor.getString(_cursorIndexOfTrackName));
        _item.setTrackPlayTime(_cursor.getInt(_cursorIndexOfTrackPlayTime));
        _item.setTrackTime(_cursor.getInt(_cursorIndexOfTrackTime));
        _item.setAlbumImgUrl(_cursor.getString(_cursorIndexOfAlbumImgUrl));
        _item.setAlbumName(_cursor.getString(_cursorIndexOfAlbumName));
        _item.setAlbumJson(_cursor.getString(_cursorIndexOfAlbumJson));
        _item.setTrackJson(_cursor.getString(_cursorIndexOfTrackJson));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
        _item.setChecked(_tmp != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
