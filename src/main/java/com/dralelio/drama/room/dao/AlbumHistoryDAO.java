/*
 * Declares the Room access contract for the album_history table. It looks up one row by album_id
 * and lists rows newest first by time, either all of them or a capped number. It also inserts,
 * updates, deletes or clears rows, and insert and update replace a clashing row instead of
 * failing.
 */
package com.dralelio.drama.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dralelio.drama.model.AlbumHistory;

import java.util.List;

@Dao
public interface AlbumHistoryDAO {
    @Query("SELECT * FROM album_history WHERE album_id= :albumId")
    AlbumHistory queryAlbumHistoryByAlbumId(long albumId);

    @Query("SELECT * FROM album_history ORDER BY time DESC")
    List<AlbumHistory> queryAllDesc();

    @Query("SELECT * FROM album_history  ORDER BY time DESC LIMIT :limit")
    List<AlbumHistory> queryLimit(int limit);

    @Query("DELETE FROM album_history")
    void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AlbumHistory... model);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(AlbumHistory... model);

    @Delete
    void delete(AlbumHistory... model);
}
