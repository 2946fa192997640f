/*
 * Implements SearchHistoryDAO over a RoomDatabase. The constructor prepares the adapters and
 * shared statements once. Each write method runs inside one transaction, so a multi-row call
 * commits all rows or none. Each read method runs its query and maps every cursor row through
 * readAll. A null title or create_time is bound as SQL NULL rather than throwing.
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

import com.dralelio.drama.model.SearchHistory;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDAO_Impl implements SearchHistoryDAO {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SearchHistory> __insertionAdapterOfSearchHistory;

  public final EntityDeletionOrUpdateAdapter<SearchHistory> __deletionAdapterOfSearchHistory;

  public final EntityDeletionOrUpdateAdapter<SearchHistory> __updateAdapterOfSearchHistory;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllsearchHistories;

  public final SharedSQLiteStatement __preparedStmtOfDeleteOldHistoryByDay;

  public SearchHistoryDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE makes inserting an existing title overwrite that row, giving it the new
    // create_time instead of failing on the key.
    this.__insertionAdapterOfSearchHistory = new EntityInsertionAdapter<SearchHistory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SEARCH_HISTORY` (`title`,`create_time`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        // Parameters are 1-based and follow the column list in the query: 1 is title, 2 is
        // create_time.
        if (value.getCreateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreateTime());
        }
      }
    };
    // Delete matches on title alone, so a row is removed whatever its create_time.
    this.__deletionAdapterOfSearchHistory = new EntityDeletionOrUpdateAdapter<SearchHistory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SEARCH_HISTORY` WHERE `title` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
      }
    };
    this.__updateAdapterOfSearchHistory = new EntityDeletionOrUpdateAdapter<SearchHistory>(__db) {
      @Override
      public String createQuery() {
        // The title is bound twice, once as the new value and once at index 3 in WHERE. An update
        // therefore keeps the row's title and in effect changes only create_time.
        return "UPDATE OR REPLACE `SEARCH_HISTORY` SET `title` = ?,`create_time` = ? WHERE `title` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreateTime());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
      }
    };
    this.__preparedStmtOfDeleteAllsearchHistories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SEARCH_HISTORY";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldHistoryByDay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SEARCH_HISTORY WHERE date('now', '-15 day') >= date(create_time)";
        return _query;
      }
    };
  }

  @Override
  public void insert(SearchHistory... searchHistories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If binding or inserting any row throws, setTransactionSuccessful is skipped and
      // endTransaction rolls back the rows this call already inserted.
      __insertionAdapterOfSearchHistory.insert(searchHistories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SearchHistory... searchHistories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSearchHistory.handleMultiple(searchHistories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(SearchHistory... searchHistories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSearchHistory.handleMultiple(searchHistories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllsearchHistories() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllsearchHistories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllsearchHistories.release(_stmt);
    }
  }

  @Override
  public void deleteOldHistoryByDay() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldHistoryByDay.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOldHistoryByDay.release(_stmt);
    }
  }

  @Override
  public List<SearchHistory> queryAll() {
    final String _sql = "SELECT * FROM SEARCH_HISTORY";
    // The second argument is the number of bind parameters: zero here, one in queryLimit for its
    // LIMIT.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readAll(_cursor);
    } finally {
      // The cursor is closed and the statement released in finally, so both are freed even when
      // readAll throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SearchHistory> queryAllByDesc() {
    final String _sql = "SELECT * FROM SEARCH_HISTORY ORDER BY create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readAll(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SearchHistory> queryLimit(int limit) {
    final String _sql = "SELECT * FROM SEARCH_HISTORY ORDER BY create_time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit is bound as a long at index 1. SQLite treats a negative LIMIT as no limit, so -1
    // returns every row newest first.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readAll(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up the column indexes by name once and throws if the cursor lacks title or create_time.
  // The list is presized to the row count, and rows are added in cursor order, so the query's
  // ORDER BY is kept. An empty table gives an empty list.
  public List<SearchHistory> readAll(Cursor _cursor) {
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
    final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      _result.add(new SearchHistory(_cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfCreateTime)));
    }
    return _result;
  }
}
