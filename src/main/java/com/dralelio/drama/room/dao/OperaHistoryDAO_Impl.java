/*
 * Stores and reads OPERA_HISTORY rows through Room. The constructor prepares one insertion
 * adapter, two delete-or-update adapters and two shared delete statements on the given database,
 * and each public method runs one of them. Writes open a transaction, run their statement, mark
 * success and end the transaction in a finally block, so a failure partway through a batch rolls
 * back the whole call. Reads bind their arguments into a pooled query, look up the 26 column
 * indexes by name, and copy each row into a new OperaHistory. They then close the cursor and
 * release the query. Booleans are stored as 1 or 0 and are read back as true for any nonzero
 * value.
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

import com.dralelio.drama.model.OperaHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Every adapter and statement is built once in the constructor and reused by every call. All of
 * them are tied to the database passed in, so one instance always works against that single
 * database.
 */
public final class OperaHistoryDAO_Impl implements OperaHistoryDAO {
  /**
   * Database used for every transaction, statement and query in this class.
   */
  public final RoomDatabase __db;

  /**
   * Writes whole rows with INSERT OR REPLACE. An insert whose id already exists replaces the
   * stored row instead of failing.
   */
  public final EntityInsertionAdapter<OperaHistory> __insertionAdapterOfOperaHistory;

  /**
   * Deletes rows matched by id alone. All other fields of the passed objects are ignored.
   */
  public final EntityDeletionOrUpdateAdapter<OperaHistory> __deletionAdapterOfOperaHistory;

  /**
   * Overwrites all 26 columns of the row whose id matches. OR REPLACE resolves a constraint
   * conflict by removing the clashing row instead of aborting.
   */
  public final EntityDeletionOrUpdateAdapter<OperaHistory> __updateAdapterOfOperaHistory;

  /**
   * Reusable statement that empties the whole table in one execution.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement that removes rows whose preview_time is at least fifteen days old. The
   * exact rule is described at its query below.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteOperaHistoryByDay;

  /**
   * Only builds the statement holders from __db. No SQL runs here, so constructing the object has
   * no effect on stored data.
   */
  public OperaHistoryDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOperaHistory = new EntityInsertionAdapter<OperaHistory>(__db) {
      @Override
      public String createQuery() {
        // The 26 placeholders follow this column list, and bind must fill indexes 1 to 26 in
        // exactly the same order. Adding or moving a column means changing the list, the
        // placeholder count and bind together, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `OPERA_HISTORY` (`id`,`opera_title`,`opera_icon`,`opera_url`,`create_time`,`display_order`,`play_number`,`praise_number`,`all_time`,`size_byte`,`res_code`,`praised`,`artist_name`,`opera_banner`,`praise_million_times`,`play_million_times`,`downloadStatus`,`preview_time`,`play_progress`,`seek_position`,`recently_released`,`category_name`,`is_choose`,`episode_id`,`episode_locked`,`is_episode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OperaHistory value) {
        // Index 1 is the id. Because of OR REPLACE, binding the id of an existing row makes this
        // insert replace that row.
        stmt.bindLong(1, value.getId());
        // Each nullable String is bound as SQL NULL when absent, because bindString rejects null.
        // Primitive fields are always bound directly.
        if (value.getOperaTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOperaTitle());
        }
        // The value of getOperaSurfacePlot is written to the opera_icon column. The three read
        // methods map that column back into setOperaSurfacePlot, so the value round-trips.
        if (value.getOperaSurfacePlot() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOperaSurfacePlot());
        }
        if (value.getOperaUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOperaUrl());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreateTime());
        }
        // Counts, durations and sizes are bound with bindLong, so int getters widen without loss.
        stmt.bindLong(6, value.getDisplayOrder());
        stmt.bindLong(7, value.getPlayNumber());
        stmt.bindLong(8, value.getPraiseNumber());
        stmt.bindLong(9, value.getAllTime());
        stmt.bindLong(10, value.getSize());
        if (value.getResCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getResCode());
        }
        stmt.bindLong(12, value.getPraised());
        if (value.getArtistName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getArtistName());
        }
        if (value.getOperaBanner() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOperaBanner());
        }
        if (value.getPraiseMillionTimes() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPraiseMillionTimes());
        }
        if (value.getPlayMillionTimes() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPlayMillionTimes());
        }
        // downloadStatus is stored as a plain number. This code gives no meaning to particular
        // values.
        stmt.bindLong(17, value.getDownloadStatus());
        if (value.getPreviewTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPreviewTime());
        }
        stmt.bindLong(19, value.getPlayProgress());
        stmt.bindLong(20, value.getSeekPosition());
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers turn any
        // nonzero value back into true.
        final int _tmp = value.isRecentlyReleased() ? 1 : 0;
        stmt.bindLong(21, _tmp);
        if (value.getCategoryName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCategoryName());
        }
        // is_choose uses the same 1/0 encoding as recently_released.
        final int _tmp_1 = value.isIs_choose() ? 1 : 0;
        stmt.bindLong(23, _tmp_1);
        stmt.bindLong(24, value.getEpisodeId());
        // The value of isLocked is stored in the episode_locked column and is read back by
        // setLocked.
        final int _tmp_2 = value.isLocked() ? 1 : 0;
        stmt.bindLong(25, _tmp_2);
        // The last bound slot is 26, matching the count of placeholders in the INSERT.
        final int _tmp_3 = value.isEpisode() ? 1 : 0;
        stmt.bindLong(26, _tmp_3);
      }
    };
    // A delete only needs the key, so this adapter binds a single value per object.
    this.__deletionAdapterOfOperaHistory = new EntityDeletionOrUpdateAdapter<OperaHistory>(__db) {
      @Override
      public String createQuery() {
        // Because matching is on id only, an object whose id is not in the table deletes nothing
        // and raises no error.
        return "DELETE FROM `OPERA_HISTORY` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OperaHistory value) {
        // The id is the only value read from each object being deleted.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfOperaHistory = new EntityDeletionOrUpdateAdapter<OperaHistory>(__db) {
      @Override
      public String createQuery() {
        // The id appears both in SET and in WHERE, so bind fills 27 slots: the 26 columns plus the
        // id again for the match.
        return "UPDATE OR REPLACE `OPERA_HISTORY` SET `id` = ?,`opera_title` = ?,`opera_icon` = ?,`opera_url` = ?,`create_time` = ?,`display_order` = ?,`play_number` = ?,`praise_number` = ?,`all_time` = ?,`size_byte` = ?,`res_code` = ?,`praised` = ?,`artist_name` = ?,`opera_banner` = ?,`praise_million_times` = ?,`play_million_times` = ?,`downloadStatus` = ?,`preview_time` = ?,`play_progress` = ?,`seek_position` = ?,`recently_released` = ?,`category_name` = ?,`is_choose` = ?,`episode_id` = ?,`episode_locked` = ?,`is_episode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OperaHistory value) {
        // Slot 1 sets id to the same value that slot 27 matches in WHERE, so an update never moves
        // a row to a different key.
        stmt.bindLong(1, value.getId());
        if (value.getOperaTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOperaTitle());
        }
        // Same null handling and column mapping as the insert bind. opera_icon again receives
        // getOperaSurfacePlot.
        if (value.getOperaSurfacePlot() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOperaSurfacePlot());
        }
        if (value.getOperaUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOperaUrl());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreateTime());
        }
        stmt.bindLong(6, value.getDisplayOrder());
        stmt.bindLong(7, value.getPlayNumber());
        stmt.bindLong(8, value.getPraiseNumber());
        stmt.bindLong(9, value.getAllTime());
        stmt.bindLong(10, value.getSize());
        if (value.getResCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getResCode());
        }
        stmt.bindLong(12, value.getPraised());
        if (value.getArtistName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getArtistName());
        }
        if (value.getOperaBanner() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOperaBanner());
        }
        if (value.getPraiseMillionTimes() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPraiseMillionTimes());
        }
        if (value.getPlayMillionTimes() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPlayMillionTimes());
        }
        stmt.bindLong(17, value.getDownloadStatus());
        if (value.getPreviewTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPreviewTime());
        }
        stmt.bindLong(19, value.getPlayProgress());
        stmt.bindLong(20, value.getSeekPosition());
        // The booleans use the same 1/0 encoding here as in the insert adapter, so updated rows
        // read back exactly like inserted ones.
        final int _tmp = value.isRecentlyReleased() ? 1 : 0;
        stmt.bindLong(21, _tmp);
        if (value.getCategoryName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCategoryName());
        }
        final int _tmp_1 = value.isIs_choose() ? 1 : 0;
        stmt.bindLong(23, _tmp_1);
        stmt.bindLong(24, value.getEpisodeId());
        final int _tmp_2 = value.isLocked() ? 1 : 0;
        stmt.bindLong(25, _tmp_2);
        final int _tmp_3 = value.isEpisode() ? 1 : 0;
        stmt.bindLong(26, _tmp_3);
        // Slot 27 is the WHERE id. An object whose id has no row updates nothing.
        stmt.bindLong(27, value.getId());
      }
    };
    // The table is cleared with one unconditional statement, without loading any rows.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OPERA_HISTORY";
        return _query;
      }
    };
    // The statement compares a date computed by SQLite with each row's stored preview_time, so the
    // result depends on the database clock, not on Java time.
    this.__preparedStmtOfDeleteOperaHistoryByDay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // date('now', '-15 day') is the UTC calendar date fifteen days before today. A row is
        // deleted when its preview_time falls on that date or earlier, and the time of day is
        // ignored. For example, a row previewed 15 days ago is removed, while one previewed 14
        // days ago is kept. A NULL or unparseable preview_time makes date() return NULL, so the
        // comparison is not true and the row stays.
        final String _query = "DELETE FROM OPERA_HISTORY WHERE date('now', '-15 day') >= date(preview_time)";
        return _query;
      }
    };
  }

  /**
   * Inserts every given object in a single transaction. If any row fails, the exception propagates
   * and no row from this call is kept. An empty array opens and commits an empty transaction.
   */
  @Override
  public void insert(final OperaHistory... operaHistories) {
    // Fails fast when called from a coroutine context inherited from a suspending transaction
    // without holding that transaction. Without this check, the call would wait on the database
    // instead.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is bound and executed in turn on one reused statement.
      __insertionAdapterOfOperaHistory.insert(operaHistories);
      // Marking success before endTransaction is what commits the changes. An exception skips this
      // line, and endTransaction then rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction is always closed, whether the batch succeeded or
      // failed.
      __db.endTransaction();
    }
  }

  /**
   * Deletes each given object by its id inside one transaction. Either all the deletes apply or
   * none do.
   */
  @Override
  public void delete(final OperaHistory... operaHistories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per element and returns the total affected row count.
      // This method discards that count, so callers cannot tell whether any row matched.
      __deletionAdapterOfOperaHistory.handleMultiple(operaHistories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites each given object's row by id inside one transaction. Objects without a matching row
   * are skipped silently.
   */
  @Override
  public void update(final OperaHistory... operaHistories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected row count returned here is discarded, just as in delete.
      __updateAdapterOfOperaHistory.handleMultiple(operaHistories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row in one transaction, using the shared statement prepared in the constructor.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and released only after it
    // ends. The compiled statement can then be reused by the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by executeUpdateDelete but not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction, so the statement is returned even when the delete
      // throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes rows whose preview_time is fifteen or more days old, following the same acquire,
   * transaction and release order as deleteAll.
   */
  @Override
  public void deleteOperaHistoryByDay() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOperaHistoryByDay.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows were removed. This method discards that number.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOperaHistoryByDay.release(_stmt);
    }
  }

  /**
   * Returns the row with the given id as a new object, or null when no such row exists.
   */
  @Override
  public OperaHistory queryOperaHistoryById(final int id) {
    final String _sql = "SELECT * FROM OPERA_HISTORY WHERE id= ?";
    // Takes a pooled query sized for one argument. It must be released in finally so the pool gets
    // it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder indexes start at 1, and the int id is widened to long for binding.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The read runs outside any explicit transaction. Passing false means the cursor is not copied
    // into memory first, and null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name, so SELECT * works regardless of column order. A missing
      // column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOperaTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "opera_title");
      // The opera_icon column feeds the operaSurfacePlot property, mirroring the bind adapters.
      final int _cursorIndexOfOperaSurfacePlot = CursorUtil.getColumnIndexOrThrow(_cursor, "opera_icon");
      final int _cursorIndexOfOperaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "opera_url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfPlayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "play_number");
      final int _cursorIndexOfPraiseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "praise_number");
      final int _cursorIndexOfAllTime = CursorUtil.getColumnIndexOrThrow(_cursor, "all_time");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size_byte");
      final int _cursorIndexOfResCode = CursorUtil.getColumnIndexOrThrow(_cursor, "res_code");
      final int _cursorIndexOfPraised = CursorUtil.getColumnIndexOrThrow(_cursor, "praised");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
      final int _cursorIndexOfOperaBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "opera_banner");
      final int _cursorIndexOfPraiseMillionTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "praise_million_times");
      final int _cursorIndexOfPlayMillionTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "play_million_times");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfPreviewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_time");
      final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "play_progress");
      final int _cursorIndexOfSeekPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "seek_position");
      final int _cursorIndexOfRecentlyReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_released");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfIsChoose = CursorUtil.getColumnIndexOrThrow(_cursor, "is_choose");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_locked");
      final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "is_episode");
      final OperaHistory _result;
      // Only the first row is read. When no row has this id, the method returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpOperaTitle;
        // getString returns null for a NULL column, so text that was bound as NULL comes back as
        // null.
        _tmpOperaTitle = _cursor.getString(_cursorIndexOfOperaTitle);
        final String _tmpOperaSurfacePlot;
        _tmpOperaSurfacePlot = _cursor.getString(_cursorIndexOfOperaSurfacePlot);
        final String _tmpOperaUrl;
        _tmpOperaUrl = _cursor.getString(_cursorIndexOfOperaUrl);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        final int _tmpDisplayOrder;
        // A NULL in an integer column reads as 0 here. After reading, a stored 0 and a missing
        // value look the same.
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        final int _tmpPlayNumber;
        _tmpPlayNumber = _cursor.getInt(_cursorIndexOfPlayNumber);
        final int _tmpPraiseNumber;
        _tmpPraiseNumber = _cursor.getInt(_cursorIndexOfPraiseNumber);
        final int _tmpAllTime;
        _tmpAllTime = _cursor.getInt(_cursorIndexOfAllTime);
        final long _tmpSize;
        // size_byte and seek_position are read as long so values beyond the int range survive.
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final String _tmpResCode;
        _tmpResCode = _cursor.getString(_cursorIndexOfResCode);
        final int _tmpPraised;
        _tmpPraised = _cursor.getInt(_cursorIndexOfPraised);
        final String _tmpArtistName;
        _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
        final String _tmpOperaBanner;
        _tmpOperaBanner = _cursor.getString(_cursorIndexOfOperaBanner);
        final String _tmpPraiseMillionTimes;
        _tmpPraiseMillionTimes = _cursor.getString(_cursorIndexOfPraiseMillionTimes);
        final String _tmpPlayMillionTimes;
        _tmpPlayMillionTimes = _cursor.getString(_cursorIndexOfPlayMillionTimes);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        final String _tmpPreviewTime;
        _tmpPreviewTime = _cursor.getString(_cursorIndexOfPreviewTime);
        final int _tmpPlayProgress;
        _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
        final long _tmpSeekPosition;
        _tmpSeekPosition = _cursor.getLong(_cursorIndexOfSeekPosition);
        final boolean _tmpRecentlyReleased;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRecentlyReleased);
        // Any nonzero stored value counts as true, not just 1.
        _tmpRecentlyReleased = _tmp != 0;
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        final boolean _tmpIs_choose;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsChoose);
        _tmpIs_choose = _tmp_1 != 0;
        final int _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
        final boolean _tmpLocked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_2 != 0;
        final boolean _tmpEpisode;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEpisode);
        _tmpEpisode = _tmp_3 != 0;
        // The object is built with the no-argument constructor and filled through setters. The id
        // is read straight from the cursor rather than through a temporary.
        _result = new OperaHistory();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setOperaTitle(_tmpOperaTitle);
        _result.setOperaSurfacePlot(_tmpOperaSurfacePlot);
        _result.setOperaUrl(_tmpOperaUrl);
        _result.setCreateTime(_tmpCreateTime);
        _result.setDisplayOrder(_tmpDisplayOrder);
        _result.setPlayNumber(_tmpPlayNumber);
        _result.setPraiseNumber(_tmpPraiseNumber);
        _result.setAllTime(_tmpAllTime);
        _result.setSize(_tmpSize);
        _result.setResCode(_tmpResCode);
        _result.setPraised(_tmpPraised);
        _result.setArtistName(_tmpArtistName);
        _result.setOperaBanner(_tmpOperaBanner);
        _result.setPraiseMillionTimes(_tmpPraiseMillionTimes);
        _result.setPlayMillionTimes(_tmpPlayMillionTimes);
        _result.setDownloadStatus(_tmpDownloadStatus);
        _result.setPreviewTime(_tmpPreviewTime);
        _result.setPlayProgress(_tmpPlayProgress);
        _result.setSeekPosition(_tmpSeekPosition);
        _result.setRecentlyReleased(_tmpRecentlyReleased);
        _result.setCategoryName(_tmpCategoryName);
        _result.setIs_choose(_tmpIs_choose);
        _result.setEpisodeId(_tmpEpisodeId);
        _result.setLocked(_tmpLocked);
        _result.setEpisode(_tmpEpisode);
      } else {
        _result = null;
      }
      // The return happens inside try, so the finally block still closes the cursor first.
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OperaHistory> queryAll() {
    // preview_time is compared as text, so the newest-first order holds only when the stored
    // strings sort lexically by time. Under DESC, rows with a NULL preview_time come last.
    final String _sql = "SELECT * FROM OPERA_HISTORY  ORDER BY preview_time DESC";
    // The query has no placeholders, so the argument count is 0 and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookup is the same as in queryOperaHistoryById. A schema without any of these names
      // throws before the first row is mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOperaTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "opera_title");
      final int _cursorIndexOfOperaSurfacePlot = CursorUtil.getColumnIndexOrThrow(_cursor, "opera_icon");
      final int _cursorIndexOfOperaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "opera_url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfPlayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "play_number");
      final int _cursorIndexOfPraiseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "praise_number");
      final int _cursorIndexOfAllTime = CursorUtil.getColumnIndexOrThrow(_cursor, "all_time");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size_byte");
      final int _cursorIndexOfResCode = CursorUtil.getColumnIndexOrThrow(_cursor, "res_code");
      final int _cursorIndexOfPraised = CursorUtil.getColumnIndexOrThrow(_cursor, "praised");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
      final int _cursorIndexOfOperaBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "opera_banner");
      final int _cursorIndexOfPraiseMillionTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "praise_million_times");
      final int _cursorIndexOfPlayMillionTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "play_million_times");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfPreviewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_time");
      final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "play_progress");
      final int _cursorIndexOfSeekPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "seek_position");
      final int _cursorIndexOfRecentlyReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_released");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfIsChoose = CursorUtil.getColumnIndexOrThrow(_cursor, "is_choose");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_locked");
      final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "is_episode");
      // The list is pre-sized to the row count. An empty table yields an empty list, never null.
      final List<OperaHistory> _result = new ArrayList<OperaHistory>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once,
      // including the first.
      while(_cursor.moveToNext()) {
        final OperaHistory _item;
        final String _tmpOperaTitle;
        _tmpOperaTitle = _cursor.getString(_cursorIndexOfOperaTitle);
        final String _tmpOperaSurfacePlot;
        _tmpOperaSurfacePlot = _cursor.getString(_cursorIndexOfOperaSurfacePlot);
        final String _tmpOperaUrl;
        _tmpOperaUrl = _cursor.getString(_cursorIndexOfOperaUrl);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        final int _tmpDisplayOrder;
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        final int _tmpPlayNumber;
        _tmpPlayNumber = _cursor.getInt(_cursorIndexOfPlayNumber);
        final int _tmpPraiseNumber;
        _tmpPraiseNumber = _cursor.getInt(_cursorIndexOfPraiseNumber);
        final int _tmpAllTime;
        _tmpAllTime = _cursor.getInt(_cursorIndexOfAllTime);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final String _tmpResCode;
        _tmpResCode = _cursor.getString(_cursorIndexOfResCode);
        final int _tmpPraised;
        _tmpPraised = _cursor.getInt(_cursorIndexOfPraised);
        final String _tmpArtistName;
        _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
        final String _tmpOperaBanner;
        _tmpOperaBanner = _cursor.getString(_cursorIndexOfOperaBanner);
        final String _tmpPraiseMillionTimes;
        _tmpPraiseMillionTimes = _cursor.getString(_cursorIndexOfPraiseMillionTimes);
        final String _tmpPlayMillionTimes;
        _tmpPlayMillionTimes = _cursor.getString(_cursorIndexOfPlayMillionTimes);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        final String _tmpPreviewTime;
        _tmpPreviewTime = _cursor.getString(_cursorIndexOfPreviewTime);
        final int _tmpPlayProgress;
        _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
        final long _tmpSeekPosition;
        _tmpSeekPosition = _cursor.getLong(_cursorIndexOfSeekPosition);
        final boolean _tmpRecentlyReleased;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRecentlyReleased);
        // A stored 1 or any other nonzero value becomes true. Only 0, or a NULL read as 0, becomes
        // false.
        _tmpRecentlyReleased = _tmp != 0;
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        final boolean _tmpIs_choose;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsChoose);
        _tmpIs_choose = _tmp_1 != 0;
        final int _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
        final boolean _tmpLocked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_2 != 0;
        final boolean _tmpEpisode;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEpisode);
        _tmpEpisode = _tmp_3 != 0;
        // A fresh object is created per row, so entries in the returned list never share state.
        _item = new OperaHistory();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setOperaTitle(_tmpOperaTitle);
        _item.setOperaSurfacePlot(_tmpOperaSurfacePlot);
        _item.setOperaUrl(_tmpOperaUrl);
        _item.setCreateTime(_tmpCreateTime);
        _item.setDisplayOrder(_tmpDisplayOrder);
        _item.setPlayNumber(_tmpPlayNumber);
        _item.setPraiseNumber(_tmpPraiseNumber);
        _item.setAllTime(_tmpAllTime);
        _item.setSize(_tmpSize);
        _item.setResCode(_tmpResCode);
        _item.setPraised(_tmpPraised);
        _item.setArtistName(_tmpArtistName);
        _item.setOperaBanner(_tmpOperaBanner);
        _item.setPraiseMillionTimes(_tmpPraiseMillionTimes);
        _item.setPlayMillionTimes(_tmpPlayMillionTimes);
        _item.setDownloadStatus(_tmpDownloadStatus);
        _item.setPreviewTime(_tmpPreviewTime);
        _item.setPlayProgress(_tmpPlayProgress);
        _item.setSeekPosition(_tmpSeekPosition);
        _item.setRecentlyReleased(_tmpRecentlyReleased);
        _item.setCategoryName(_tmpCategoryName);
        _item.setIs_choose(_tmpIs_choose);
        _item.setEpisodeId(_tmpEpisodeId);
        _item.setLocked(_tmpLocked);
        _item.setEpisode(_tmpEpisode);
        // Rows are appended in cursor order, which keeps the preview_time DESC order in the list.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even if mapping any row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OperaHistory> queryLimit(final int maxLimit) {
    // Same order as queryAll, cut after maxLimit rows. In SQLite a limit of 0 returns no rows, and
    // a negative limit removes the cap, so -1 behaves like queryAll.
    final String _sql = "SELECT * FROM OPERA_HISTORY  ORDER BY preview_time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int limit is widened to long and fills the single placeholder at index 1.
    _statement.bindLong(_argIndex, maxLimit);
    __db.assertNotSuspendingTransaction();
    // Same cursor options as the other reads: no in-memory copy and no cancellation.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOperaTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "opera_title");
      final int _cursorIndexOfOperaSurfacePlot = CursorUtil.getColumnIndexOrThrow(_cursor, "opera_icon");
      final int _cursorIndexOfOperaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "opera_url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfPlayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "play_number");
      final int _cursorIndexOfPraiseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "praise_number");
      final int _cursorIndexOfAllTime = CursorUtil.getColumnIndexOrThrow(_cursor, "all_time");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size_byte");
      final int _cursorIndexOfResCode = CursorUtil.getColumnIndexOrThrow(_cursor, "res_code");
      final int _cursorIndexOfPraised = CursorUtil.getColumnIndexOrThrow(_cursor, "praised");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
      final int _cursorIndexOfOperaBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "opera_banner");
      final int _cursorIndexOfPraiseMillionTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "praise_million_times");
      final int _cursorIndexOfPlayMillionTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "play_million_times");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfPreviewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_time");
      final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "play_progress");
      final int _cursorIndexOfSeekPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "seek_position");
      final int _cursorIndexOfRecentlyReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_released");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfIsChoose = CursorUtil.getColumnIndexOrThrow(_cursor, "is_choose");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_locked");
      final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "is_episode");
      // Sized from the cursor count, which is already capped by the LIMIT. For example, a limit of
      // 3 on a table of 10 rows gives a list of 3.
      final List<OperaHistory> _result = new ArrayList<OperaHistory>(_cursor.getCount());
      // Rows arrive already sorted and limited by SQLite, so no sorting or trimming happens in
      // Java.
      while(_cursor.moveToNext()) {
        final OperaHistory _item;
        final String _tmpOperaTitle;
        _tmpOperaTitle = _cursor.getString(_cursorIndexOfOperaTitle);
        final String _tmpOperaSurfacePlot;
        _tmpOperaSurfacePlot = _cursor.getString(_cursorIndexOfOperaSurfacePlot);
        final String _tmpOperaUrl;
        _tmpOperaUrl = _cursor.getString(_cursorIndexOfOperaUrl);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        final int _tmpDisplayOrder;
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        final int _tmpPlayNumber;
        _tmpPlayNumber = _cursor.getInt(_cursorIndexOfPlayNumber);
        final int _tmpPraiseNumber;
        _tmpPraiseNumber = _cursor.getInt(_cursorIndexOfPraiseNumber);
        final int _tmpAllTime;
        _tmpAllTime = _cursor.getInt(_cursorIndexOfAllTime);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final String _tmpResCode;
        _tmpResCode = _cursor.getString(_cursorIndexOfResCode);
        final int _tmpPraised;
        _tmpPraised = _cursor.getInt(_cursorIndexOfPraised);
        final String _tmpArtistName;
        _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
        final String _tmpOperaBanner;
        _tmpOperaBanner = _cursor.getString(_cursorIndexOfOperaBanner);
        final String _tmpPraiseMillionTimes;
        _tmpPraiseMillionTimes = _cursor.getString(_cursorIndexOfPraiseMillionTimes);
        final String _tmpPlayMillionTimes;
        _tmpPlayMillionTimes = _cursor.getString(_cursorIndexOfPlayMillionTimes);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        final String _tmpPreviewTime;
        _tmpPreviewTime = _cursor.getString(_cursorIndexOfPreviewTime);
        final int _tmpPlayProgress;
        _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
        final long _tmpSeekPosition;
        _tmpSeekPosition = _cursor.getLong(_cursorIndexOfSeekPosition);
        final boolean _tmpRecentlyReleased;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRecentlyReleased);
        _tmpRecentlyReleased = _tmp != 0;
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        final boolean _tmpIs_choose;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsChoose);
        _tmpIs_choose = _tmp_1 != 0;
        final int _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
        final boolean _tmpLocked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_2 != 0;
        final boolean _tmpEpisode;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEpisode);
        // is_episode follows the same nonzero-is-true rule as the other boolean columns.
        _tmpEpisode = _tmp_3 != 0;
        _item = new OperaHistory();
        // The id comes straight from the cursor as an int, like in the other two readers.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setOperaTitle(_tmpOperaTitle);
        _item.setOperaSurfacePlot(_tmpOperaSurfacePlot);
        _item.setOperaUrl(_tmpOperaUrl);
        _item.setCreateTime(_tmpCreateTime);
        _item.setDisplayOrder(_tmpDisplayOrder);
        _item.setPlayNumber(_tmpPlayNumber);
        _item.setPraiseNumber(_tmpPraiseNumber);
        _item.setAllTime(_tmpAllTime);
        _item.setSize(_tmpSize);
        _item.setResCode(_tmpResCode);
        _item.setPraised(_tmpPraised);
        _item.setArtistName(_tmpArtistName);
        _item.setOperaBanner(_tmpOperaBanner);
        _item.setPraiseMillionTimes(_tmpPraiseMillionTimes);
        _item.setPlayMillionTimes(_tmpPlayMillionTimes);
        _item.setDownloadStatus(_tmpDownloadStatus);
        _item.setPreviewTime(_tmpPreviewTime);
        _item.setPlayProgress(_tmpPlayProgress);
        _item.setSeekPosition(_tmpSeekPosition);
        _item.setRecentlyReleased(_tmpRecentlyReleased);
        _item.setCategoryName(_tmpCategoryName);
        _item.setIs_choose(_tmpIs_choose);
        _item.setEpisodeId(_tmpEpisodeId);
        _item.setLocked(_tmpLocked);
        _item.setEpisode(_tmpEpisode);
        // Each mapped row is added in cursor order, preserving the newest-first sequence.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and pooled query are freed here whether mapping finished or threw.
      _cursor.close();
      _statement.release();
    }
  }
}
