/*
 * Declares Room access to the HAOTU_HISTORY table, where single lookups go by the string video_id.
 * It lists entries newest first by preview_time, either all or a capped number. It inserts or
 * updates with replacement on conflict, deletes given entries, clears the table, and prunes
 * entries older than a fixed window.
 */
package com.dralelio.drama.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dralelio.drama.model.HaotuVideoHistoryBean;

import java.util.List;

@Dao
public interface HtHistoryDAO {
    @Query("SELECT * FROM HAOTU_HISTORY WHERE video_id= :id")
    HaotuVideoHistoryBean queryHtHistoryById(String id);

    @Query("SELECT * FROM HAOTU_HISTORY  ORDER BY preview_time DESC")
    List<HaotuVideoHistoryBean> queryAll();

    @Query("SELECT * FROM HAOTU_HISTORY  ORDER BY preview_time DESC LIMIT :limit")
    List<HaotuVideoHistoryBean> queryLimit(int limit);

    /**
     * Deletes rows whose preview_time, read through SQLite's date(), falls 15 or more days before
     * today in UTC. For example, if today is the 20th, rows from the 5th or earlier go and rows
     * from the 6th stay. A preview_time that date() cannot parse gives NULL, the comparison is not
     * true, and the row is kept.
     */
    @Query("DELETE FROM HAOTU_HISTORY WHERE date('now', '-15 day') >= date(preview_time)")
    void deleteHtHistoryByDay();

    @Query("DELETE FROM HAOTU_HISTORY")
    void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HaotuVideoHistoryBean... model);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(HaotuVideoHistoryBean... model);

    @Delete
    void delete(HaotuVideoHistoryBean... model);
}
