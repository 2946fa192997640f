/*
 * Declares the search history operations: varargs insert, delete and update of whole rows,
 * clearing the table, listing rows unordered, newest first, or newest first up to a count, and
 * purging old rows.
 */
package com.dralelio.drama.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dralelio.drama.model.SearchHistory;

import java.util.List;

/**
 * Room DAO for the SEARCH_HISTORY table, keyed by title; searching a title again replaces its row.
 */
@Dao
public interface SearchHistoryDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SearchHistory... searchHistories);

    @Delete
    void delete(SearchHistory... searchHistories);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(SearchHistory... searchHistories);

    @Query("DELETE FROM SEARCH_HISTORY")
    void deleteAllsearchHistories();

    @Query("SELECT * FROM SEARCH_HISTORY")
    List<SearchHistory> queryAll();

    @Query("SELECT * FROM SEARCH_HISTORY ORDER BY create_time DESC")
    List<SearchHistory> queryAllByDesc();

    @Query("SELECT * FROM SEARCH_HISTORY ORDER BY create_time DESC LIMIT :limit")
    List<SearchHistory> queryLimit(int limit);

    /**
     * Removes rows whose create_time date is 15 or more days before SQLite's 'now'. When today is
     * the 20th, rows dated the 5th or earlier go. Rows whose create_time date() cannot parse
     * compare as NULL and are kept.
     */
    @Query("DELETE FROM SEARCH_HISTORY WHERE date('now', '-15 day') >= date(create_time)")
    void deleteOldHistoryByDay();
}
