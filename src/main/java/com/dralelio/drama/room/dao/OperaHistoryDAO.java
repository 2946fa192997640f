/*
 * Declares the Room queries for the OPERA_HISTORY table. Writes replace clashing rows, lookups go
 * by integer id, and reads are ordered newest first by preview_time text with an optional limit.
 * Two deletes remove every row or only rows 15 or more days old.
 */
package com.dralelio.drama.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dralelio.drama.model.OperaHistory;

import java.util.List;

@Dao
public interface OperaHistoryDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(OperaHistory... OperaHistory);

    @Delete
    void delete(OperaHistory... OperaHistory);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(OperaHistory... OperaHistory);

    @Query("DELETE FROM OPERA_HISTORY")
    void deleteAll();

    @Query("SELECT * FROM OPERA_HISTORY WHERE id= :id")
    OperaHistory queryOperaHistoryById(int id);

    @Query("SELECT * FROM OPERA_HISTORY  ORDER BY preview_time DESC")
    List<OperaHistory> queryAll();

    @Query("SELECT * FROM OPERA_HISTORY  ORDER BY preview_time DESC LIMIT :limit")
    List<OperaHistory> queryLimit(int limit);

    /**
     * A row whose preview_time cannot be parsed by date() gives NULL, fails the comparison, and is
     * kept.
     */
    @Query("DELETE FROM OPERA_HISTORY WHERE date('now', '-15 day') >= date(preview_time)")
    void deleteOperaHistoryByDay();

}
