/*
 * Declares Room access to the DOWNLOAD_INFO table: insert and update replace on conflict, delete
 * by entity, and reads of all rows, rows by URL, or one row by task id and URL.
 */
package com.eldatix.yblib.download.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Room : Dao
 */
@Dao
public interface DownloadDAO {

    @Insert( onConflict = OnConflictStrategy.REPLACE )
    void insert( DownloadInfo... downloadInfo );


    @Update( onConflict = OnConflictStrategy.REPLACE )
    void update( DownloadInfo... downloadInfo );

    @Delete
    void delete( DownloadInfo... downloadInfo );

    @Query( "SELECT * FROM DOWNLOAD_INFO" )
    List<DownloadInfo> queryAll();

    /**
     * Returns null when no row matches.
     */
    @Query( "SELECT * FROM DOWNLOAD_INFO WHERE task_id = :taskId AND url = :url" )
    DownloadInfo queryByTaskIdAndUrl( int taskId, String url );

    @Query( "SELECT * FROM DOWNLOAD_INFO WHERE url = :url" )
    List<DownloadInfo> queryByUrl( String url );

}
