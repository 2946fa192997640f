/*
 * Implements DownloadDAO on a RoomDatabase by binding each DownloadInfo field to SQL parameters by
 * hand. Writes go through three statement adapters built once in the constructor, and each write
 * runs in its own transaction. Reads acquire a RoomSQLiteQuery, bind the arguments and map every
 * cursor column to a new DownloadInfo. Cursor and statement are released in finally. Column order
 * is the same in the insert, the update and all three queries, so a new entity field has to be
 * added to each of them.
 */
package com.eldatix.yblib.download.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings( { "unchecked", "deprecation" } )
public final class DownloadDAO_Impl implements DownloadDAO {
    // Database that every adapter and query runs on.
    public final RoomDatabase __db;

    // Builds and binds the INSERT OR REPLACE statement; used only by insert.
    public final EntityInsertionAdapter<DownloadInfo> __insertionAdapterOfDownloadInfo;

    // Both the delete and update adapters match rows by id.
    public final EntityDeletionOrUpdateAdapter<DownloadInfo> __deletionAdapterOfDownloadInfo;

    public final EntityDeletionOrUpdateAdapter<DownloadInfo> __updateAdapterOfDownloadInfo;

    public DownloadDAO_Impl( RoomDatabase __db ) {
        this.__db = __db;
        this.__insertionAdapterOfDownloadInfo = new EntityInsertionAdapter<DownloadInfo>( __db ) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a DownloadInfo whose id is still 0
                // is inserted without an explicit id. OR REPLACE overwrites any row that clashes
                // on a unique key.
                return "INSERT OR REPLACE INTO `DOWNLOAD_INFO` (`id`,`task_id`,`downloaded_len`,`total_len`,`url`,`file_path`,`content_pos`,`download_status`,`per_second_speed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind( SupportSQLiteStatement stmt, DownloadInfo value ) {
                // Parameter indexes follow the column list above, from 1 for id to 9 for
                // per_second_speed.
                stmt.bindLong( 1, value.id );
                stmt.bindLong( 2, value.taskId );
                stmt.bindLong( 3, value.downloadedLen );
                stmt.bindLong( 4, value.totalLen );
                // Null strings are bound with bindNull; bindString is used only for non-null
                // values.
                if( value.url == null ) {
                    stmt.bindNull( 5 );
                } else {
                    stmt.bindString( 5, value.url );
                }
                if( value.filePath == null ) {
                    stmt.bindNull( 6 );
                } else {
                    stmt.bindString( 6, value.filePath );
                }
                stmt.bindLong( 7, value.contentPos );
                stmt.bindLong( 8, value.downloadStatus );
                stmt.bindLong( 9, value.perSecondSpeed );
            }
        };
        this.__deletionAdapterOfDownloadInfo = new EntityDeletionOrUpdateAdapter<DownloadInfo>( __db ) {
            @Override
            public String createQuery() {
                // Only the id identifies the row to delete; other fields are ignored.
                return "DELETE FROM `DOWNLOAD_INFO` WHERE `id` = ?";
            }

            @Override
            public void bind( SupportSQLiteStatement stmt, DownloadInfo value ) {
                stmt.bindLong( 1, value.id );
            }
        };
        this.__updateAdapterOfDownloadInfo = new EntityDeletionOrUpdateAdapter<DownloadInfo>( __db ) {
            @Override
            public String createQuery() {
                // Sets every column, including id, on the row whose id matches; OR REPLACE removes
                // any other row that clashes on a unique key.
                return "UPDATE OR REPLACE `DOWNLOAD_INFO` SET `id` = ?,`task_id` = ?,`downloaded_len` = ?,`total_len` = ?,`url` = ?,`file_path` = ?,`content_pos` = ?,`download_status` = ?,`per_second_speed` = ? WHERE `id` = ?";
            }

            @Override
            public void bind( SupportSQLiteStatement stmt, DownloadInfo value ) {
                stmt.bindLong( 1, value.id );
                stmt.bindLong( 2, value.taskId );
                stmt.bindLong( 3, value.downloadedLen );
                stmt.bindLong( 4, value.totalLen );
                if( value.url == null ) {
                    stmt.bindNull( 5 );
                } else {
                    stmt.bindString( 5, value.url );
                }
                if( value.filePath == null ) {
                    stmt.bindNull( 6 );
                } else {
                    stmt.bindString( 6, value.filePath );
                }
                stmt.bindLong( 7, value.contentPos );
                stmt.bindLong( 8, value.downloadStatus );
                stmt.bindLong( 9, value.perSecondSpeed );
                // Parameter 10 is the WHERE id, bound from the same field, so the key stays
                // unchanged.
                stmt.bindLong( 10, value.id );
            }
        };
    }

    @Override
    public void insert( DownloadInfo... downloadInfo ) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back, so a multi-entity insert is all or nothing.
        __db.beginTransaction();
        try {
            __insertionAdapterOfDownloadInfo.insert( downloadInfo );
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete( DownloadInfo... downloadInfo ) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the delete once per entity; an id without a row changes nothing.
            __deletionAdapterOfDownloadInfo.handleMultiple( downloadInfo );
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update( DownloadInfo... downloadInfo ) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each entity is updated by its id inside one transaction; an entity whose id has no
            // row is skipped.
            __updateAdapterOfDownloadInfo.handleMultiple( downloadInfo );
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<DownloadInfo> queryAll() {
        final String _sql = "SELECT * FROM DOWNLOAD_INFO";
        // No bind arguments. The acquired statement is pooled and must be released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( _sql, 0 );
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query( __db, _statement, false, null );
        try {
            // Column indexes are looked up by name once before iterating; a missing column throws
            // IllegalArgumentException.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow( _cursor, "id" );
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow( _cursor, "task_id" );
            final int _cursorIndexOfDownloadedLen = CursorUtil.getColumnIndexOrThrow( _cursor, "downloaded_len" );
            final int _cursorIndexOfTotalLen = CursorUtil.getColumnIndexOrThrow( _cursor, "total_len" );
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow( _cursor, "url" );
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow( _cursor, "file_path" );
            final int _cursorIndexOfContentPos = CursorUtil.getColumnIndexOrThrow( _cursor, "content_pos" );
            final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow( _cursor, "download_status" );
            final int _cursorIndexOfPerSecondSpeed = CursorUtil.getColumnIndexOrThrow( _cursor, "per_second_speed" );
            // Sized to the row count; an empty table gives an empty list, never null.
            final List<DownloadInfo> _result = new ArrayList<DownloadInfo>( _cursor.getCount() );
            while( _cursor.moveToNext() ) {
                final DownloadInfo _item;
                _item = new DownloadInfo();
                // Each row becomes a new DownloadInfo; a NULL url or file_path comes back as null.
                _item.id = _cursor.getInt( _cursorIndexOfId );
                _item.taskId = _cursor.getInt( _cursorIndexOfTaskId );
                _item.downloadedLen = _cursor.getLong( _cursorIndexOfDownloadedLen );
                _item.totalLen = _cursor.getLong( _cursorIndexOfTotalLen );
                _item.url = _cursor.getString( _cursorIndexOfUrl );
                _item.filePath = _cursor.getString( _cursorIndexOfFilePath );
                _item.contentPos = _cursor.getLong( _cursorIndexOfContentPos );
                // DownloadTask treats a status of 4 here as complete.
                _item.downloadStatus = _cursor.getInt( _cursorIndexOfDownloadStatus );
                _item.perSecondSpeed = _cursor.getLong( _cursorIndexOfPerSecondSpeed );
                _result.add( _item );
            }
            return _result;
        } finally {
            // Runs even if mapping throws, so the cursor is closed and the statement goes back to
            // the pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DownloadInfo queryByTaskIdAndUrl( int taskId, String url ) {
        final String _sql = "SELECT * FROM DOWNLOAD_INFO WHERE task_id = ? AND url = ?";
        // Two arguments, bound in order: task_id, then url.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( _sql, 2 );
        int _argIndex = 1;
        _statement.bindLong( _argIndex, taskId );
        _argIndex = 2;
        // A null url binds NULL, and in SQL NULL = NULL is never true, so a null url matches no
        // row.
        if( url == null ) {
            _statement.bindNull( _argIndex );
        } else {
            _statement.bindString( _argIndex, url );
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query( __db, _statement, false, null );
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow( _cursor, "id" );
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow( _cursor, "task_id" );
            final int _cursorIndexOfDownloadedLen = CursorUtil.getColumnIndexOrThrow( _cursor, "downloaded_len" );
            final int _cursorIndexOfTotalLen = CursorUtil.getColumnIndexOrThrow( _cursor, "total_len" );
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow( _cursor, "url" );
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow( _cursor, "file_path" );
            final int _cursorIndexOfContentPos = CursorUtil.getColumnIndexOrThrow( _cursor, "content_pos" );
            final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow( _cursor, "download_status" );
            final int _cursorIndexOfPerSecondSpeed = CursorUtil.getColumnIndexOrThrow( _cursor, "per_second_speed" );
            final DownloadInfo _result;
            // Only the first matching row is read; further rows with the same task id and URL are
            // ignored, and no match gives null.
            if( _cursor.moveToFirst() ) {
                _result = new DownloadInfo();
                _result.id = _cursor.getInt( _cursorIndexOfId );
                _result.taskId = _cursor.getInt( _cursorIndexOfTaskId );
                _result.downloadedLen = _cursor.getLong( _cursorIndexOfDownloadedLen );
                _result.totalLen = _cursor.getLong( _cursorIndexOfTotalLen );
                _result.url = _cursor.getString( _cursorIndexOfUrl );
                _result.filePath = _cursor.getString( _cursorIndexOfFilePath );
                _result.contentPos = _cursor.getLong( _cursorIndexOfContentPos );
                _result.downloadStatus = _cursor.getInt( _cursorIndexOfDownloadStatus );
                _result.perSecondSpeed = _cursor.getLong( _cursorIndexOfPerSecondSpeed );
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
    public List<DownloadInfo> queryByUrl( String url ) {
        final String _sql = "SELECT * FROM DOWNLOAD_INFO WHERE url = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( _sql, 1 );
        int _argIndex = 1;
        // Same NULL rule here: a null url returns an empty list.
        if( url == null ) {
            _statement.bindNull( _argIndex );
        } else {
            _statement.bindString( _argIndex, url );
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query( __db, _statement, false, null );
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow( _cursor, "id" );
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow( _cursor, "task_id" );
            final int _cursorIndexOfDownloadedLen = CursorUtil.getColumnIndexOrThrow( _cursor, "downloaded_len" );
            final int _cursorIndexOfTotalLen = CursorUtil.getColumnIndexOrThrow( _cursor, "total_len" );
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow( _cursor, "url" );
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow( _cursor, "file_path" );
            final int _cursorIndexOfContentPos = CursorUtil.getColumnIndexOrThrow( _cursor, "content_pos" );
            final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow( _cursor, "download_status" );
            final int _cursorIndexOfPerSecondSpeed = CursorUtil.getColumnIndexOrThrow( _cursor, "per_second_speed" );
            // Every row with this URL is returned, one per task id stored for it, in the
            // database's order.
            final List<DownloadInfo> _result = new ArrayList<DownloadInfo>( _cursor.getCount() );
            while( _cursor.moveToNext() ) {
                final DownloadInfo _item;
                _item = new DownloadInfo();
                _item.id = _cursor.getInt( _cursorIndexOfId );
                _item.taskId = _cursor.getInt( _cursorIndexOfTaskId );
                _item.downloadedLen = _cursor.getLong( _cursorIndexOfDownloadedLen );
                _item.totalLen = _cursor.getLong( _cursorIndexOfTotalLen );
                _item.url = _cursor.getString( _cursorIndexOfUrl );
                _item.filePath = _cursor.getString( _cursorIndexOfFilePath );
                _item.contentPos = _cursor.getLong( _cursorIndexOfContentPos );
                _item.downloadStatus = _cursor.getInt( _cursorIndexOfDownloadStatus );
                _item.perSecondSpeed = _cursor.getLong( _cursorIndexOfPerSecondSpeed );
                _result.add( _item );
            }
            return _result;
        } finally {
            // Cursor and pooled statement are released on every path, including exceptions.
            _cursor.close();
            _statement.release();
        }
    }
}
