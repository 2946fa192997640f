/*
 * Declares the Room queries for the OPERA_BEAN table, where several methods filter rows by the
 * download_flag column. Inserts and updates replace clashing rows. Reads return rows newest first
 * by preview_time text, and some cap the count with a limit.
 */
package com.dralelio.drama.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dralelio.drama.model.OperaBean;

import java.util.List;

@Dao
public interface OperaDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(OperaBean... operaBean);

    @Delete
    void delete(OperaBean... operaBean);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(OperaBean... operaBean);

    /**
     * Removes only the rows whose download_flag equals download, which Room stores as 1 for true
     * and 0 for false; rows with the other flag stay.
     */
    @Query("DELETE FROM OPERA_BEAN WHERE download_flag =:download")
    void deleteAll(boolean download);

    @Query("SELECT * FROM OPERA_BEAN WHERE  id= :id")
    OperaBean queryOperaById(int id);

    @Query("SELECT * FROM OPERA_BEAN  ORDER BY preview_time DESC")
    List<OperaBean> queryAll();

    @Query("SELECT * FROM OPERA_BEAN WHERE download_flag =:download ORDER BY preview_time DESC")
    List<OperaBean> queryAllDownload(boolean download);

    @Query("SELECT * FROM OPERA_BEAN  ORDER BY preview_time DESC LIMIT :limit")
    List<OperaBean> queryLimit(int limit);

    @Query("SELECT * FROM OPERA_BEAN WHERE download_flag =:download ORDER BY preview_time DESC LIMIT :limit")
    List<OperaBean> queryLimitDownload(boolean download,int limit);



    /**
     * Uses the same 15-day cutoff as the history deletes, but applies it only to rows with the
     * given flag.
     */
    @Query("DELETE FROM OPERA_BEAN WHERE download_flag = :download AND date('now', '-15 day') >= date(preview_time)")
    void deleteOldOperaByDay(boolean download);

}
