/*
 * Maps OperaBean objects to rows of the OPERA_BEAN SQLite table through Room and back again. The
 * constructor builds five statement holders on one shared RoomDatabase: an insertion adapter, a
 * deletion adapter and an update adapter that both match on id, and two reusable DELETE statements
 * filtered by download_flag. The write methods run these inside a transaction that commits only if
 * no exception escapes. The read methods bind their arguments into pooled RoomSQLiteQuery objects,
 * resolve the 53 column indexes once per cursor, and copy each row field by field into a new
 * OperaBean. Every cursor, pooled query and shared statement is closed or released in a finally
 * block.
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

import com.dralelio.drama.model.OperaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OperaDAO against a single RoomDatabase and keeps no mutable state of its own; every
 * field is a final reference set once in the constructor. Column order matters throughout. The
 * insert and update binders fill fixed 1-based positions that must line up with the column lists
 * in their SQL, while the readers look columns up by name. Adding or renaming a column therefore
 * means changing the SQL text, both binders and all five reader methods together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OperaDAO_Impl implements OperaDAO {
  // The database that every adapter and shared statement below is built on. The write methods
  // open, commit and end transactions on it directly, and the read methods pass it to
  // DBUtil.query, so all traffic in this class goes through this one object.
  public final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and the binder that fills it from a bean. insert() is
  // its only caller here, and it wraps every use in a transaction.
  public final EntityInsertionAdapter<OperaBean> __insertionAdapterOfOperaBean;

  // Deletes one row per bean by matching its id. Only getId() of each passed bean is read, so the
  // bean's other fields don't have to match the stored row for the delete to take effect.
  public final EntityDeletionOrUpdateAdapter<OperaBean> __deletionAdapterOfOperaBean;

  // Rewrites every column of the row whose id equals the bean's id. A bean whose id matches no row
  // changes nothing, and no row is inserted in its place.
  public final EntityDeletionOrUpdateAdapter<OperaBean> __updateAdapterOfOperaBean;

  // Reusable DELETE statement filtered on download_flag. deleteAll acquires it, binds the flag,
  // runs it and releases it.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable DELETE statement for rows with a given download_flag whose preview_time day lies at
  // least fifteen days before today. deleteOldOperaByDay acquires and releases it.
  public final SharedSQLiteStatement __preparedStmtOfDeleteOldOperaByDay;

  // Builds the five statement holders against the given database. Each holder returns its SQL from
  // createQuery, and the statement is compiled when a method first acquires it, so this
  // constructor itself runs no SQL.
  public OperaDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous insertion adapter. createQuery supplies the SQL text, and bind fills its 53
    // placeholders from a single bean; the adapter calls bind once for each bean it inserts.
    this.__insertionAdapterOfOperaBean = new EntityInsertionAdapter<OperaBean>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, SQLite deletes any existing row that collides with the new one
        // on a uniqueness constraint and then inserts the new row. Re-inserting a bean whose key
        // already exists therefore overwrites that row instead of throwing. The order of the 53
        // column names here fixes what placeholder positions 1 to 53 mean in bind below.
        return "INSERT OR REPLACE INTO `OPERA_BEAN` (`id`,`opera_title`,`opera_icon`,`opera_url`,`create_time`,`display_order`,`play_number`,`praise_number`,`all_time`,`size_byte`,`res_code`,`praised`,`artist_name`,`artist_face`,`opera_banner`,`praise_million_times`,`play_million_times`,`sound_hound_image`,`recently_released`,`category_name`,`preview_time`,`download_flag`,`is_choose`,`episode_id`,`episode_locked`,`is_episode`,`itemType`,`adCode`,`adTag`,`showPosition`,`playProgress`,`seekPosition`,`operaId`,`categoryId`,`artistId`,`downloadStatus`,`percent`,`downloadedLen`,`speed`,`filePath`,`episodeName`,`video_id`,`title`,`channel_id`,`video_cover`,`duration`,`play_num`,`like_num`,`file_size`,`type`,`log_id`,`referpage`,`isAdComplete`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one bean into the statement by position, and the order of calls must match the
      // column list in createQuery. For example, position 3 is opera_icon and is filled from
      // getOperaSurfacePlot. Each nullable String getter is checked first, so a null value becomes
      // SQL NULL through bindNull instead of being handed to bindString.
      @Override
      public void bind(SupportSQLiteStatement stmt, OperaBean value) {
        // The id is bound exactly as the bean holds it, 0 included; nothing in this adapter
        // assigns or generates a new key.
        stmt.bindLong(1, value.getId());
        if (value.getOperaTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOperaTitle());
        }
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
        // Numeric getters are bound with bindLong and no null check, so these columns always
        // receive a number. For example, a displayOrder of 7 is stored as the integer 7 in
        // display_order.
        stmt.bindLong(6, value.getDisplayOrder());
        stmt.bindLong(7, value.getPlayNumber());
        stmt.bindLong(8, value.getPraiseNumber());
        stmt.bindLong(9, value.getAllTime());
        // getSize() supplies the size_byte column; the readers put it back with setSize.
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
        if (value.getArtistFace() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getArtistFace());
        }
        if (value.getOperaBanner() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOperaBanner());
        }
        if (value.getPraiseMillionTimes() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPraiseMillionTimes());
        }
        if (value.getPlayMillionTimes() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPlayMillionTimes());
        }
        if (value.getSoundHoundImage() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSoundHoundImage());
        }
        // Booleans are stored as 1 for true and 0 for false. The readers turn any nonzero value
        // back into true, so a row that somehow held 2 would still read as true.
        final int _tmp;
        _tmp = value.isRecentlyReleased() ? 1 : 0;
        stmt.bindLong(19, _tmp);
        if (value.getCategoryName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCategoryName());
        }
        if (value.getPreviewTime() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPreviewTime());
        }
        final int _tmp_1;
        _tmp_1 = value.isDownloadFlag() ? 1 : 0;
        stmt.bindLong(22, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isIs_choose() ? 1 : 0;
        stmt.bindLong(23, _tmp_2);
        stmt.bindLong(24, value.getEpisodeId());
        // episode_locked is filled from isLocked() and is_episode from isEpisode(). The readers
        // restore them through setLocked and setEpisode, so for both fields the column name and
        // the bean accessor differ.
        final int _tmp_3;
        _tmp_3 = value.isLocked() ? 1 : 0;
        stmt.bindLong(25, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isEpisode() ? 1 : 0;
        stmt.bindLong(26, _tmp_4);
        stmt.bindLong(27, value.getItemType());
        if (value.getAdCode() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAdCode());
        }
        if (value.getAdTag() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getAdTag());
        }
        // Positions 30 through 39 are all numeric and bound without null checks. The readers fetch
        // seekPosition, downloadedLen and speed with getLong and the rest with getInt.
        stmt.bindLong(30, value.getShowPosition());
        stmt.bindLong(31, value.getPlayProgress());
        stmt.bindLong(32, value.getSeekPosition());
        stmt.bindLong(33, value.getOperaId());
        stmt.bindLong(34, value.getCategoryId());
        stmt.bindLong(35, value.getArtistId());
        stmt.bindLong(36, value.getDownloadStatus());
        stmt.bindLong(37, value.getPercent());
        stmt.bindLong(38, value.getDownloadedLen());
        stmt.bindLong(39, value.getSpeed());
        if (value.getFilePath() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getFilePath());
        }
        if (value.getEpisodeName() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getEpisodeName());
        }
        // Positions 42 to 53 fill the columns from video_id through isAdComplete. Of these,
        // video_id, title, video_cover, log_id and referpage are nullable strings; the others are
        // numbers, except the final boolean.
        if (value.getVideo_id() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getVideo_id());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getTitle());
        }
        stmt.bindLong(44, value.getChannel_id());
        if (value.getVideo_cover() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getVideo_cover());
        }
        stmt.bindLong(46, value.getDuration());
        stmt.bindLong(47, value.getPlay_num());
        stmt.bindLong(48, value.getLike_num());
        stmt.bindLong(49, value.getFile_size());
        stmt.bindLong(50, value.getType());
        if (value.getLog_id() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getLog_id());
        }
        if (value.getReferpage() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getReferpage());
        }
        // isAdComplete fills the last placeholder, 53, matching the number of question marks in
        // createQuery. Binding past the last placeholder fails, and a position that is skipped
        // stays NULL, so the two lists must change in step.
        final int _tmp_5;
        _tmp_5 = value.isAdComplete() ? 1 : 0;
        stmt.bindLong(53, _tmp_5);
      }
    };
    // Deletion adapter. Its statement matches on id alone, and bind reads nothing from the bean
    // except getId().
    this.__deletionAdapterOfOperaBean = new EntityDeletionOrUpdateAdapter<OperaBean>(__db) {
      @Override
      public String createQuery() {
        // A bean whose id matches no row deletes nothing and raises no error; the affected-row
        // count is the only trace of that outcome.
        return "DELETE FROM `OPERA_BEAN` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OperaBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter. It uses the same column set as the insert, plus the id a second time for the
    // WHERE clause.
    this.__updateAdapterOfOperaBean = new EntityDeletionOrUpdateAdapter<OperaBean>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is overwritten from the bean, and the WHERE clause picks the
        // row by the bean's current id. Because of OR REPLACE, if the new values collide with a
        // different row on a uniqueness constraint, SQLite deletes that other row so this update
        // can still go through.
        return "UPDATE OR REPLACE `OPERA_BEAN` SET `id` = ?,`opera_title` = ?,`opera_icon` = ?,`opera_url` = ?,`create_time` = ?,`display_order` = ?,`play_number` = ?,`praise_number` = ?,`all_time` = ?,`size_byte` = ?,`res_code` = ?,`praised` = ?,`artist_name` = ?,`artist_face` = ?,`opera_banner` = ?,`praise_million_times` = ?,`play_million_times` = ?,`sound_hound_image` = ?,`recently_released` = ?,`category_name` = ?,`preview_time` = ?,`download_flag` = ?,`is_choose` = ?,`episode_id` = ?,`episode_locked` = ?,`is_episode` = ?,`itemType` = ?,`adCode` = ?,`adTag` = ?,`showPosition` = ?,`playProgress` = ?,`seekPosition` = ?,`operaId` = ?,`categoryId` = ?,`artistId` = ?,`downloadStatus` = ?,`percent` = ?,`downloadedLen` = ?,`speed` = ?,`filePath` = ?,`episodeName` = ?,`video_id` = ?,`title` = ?,`channel_id` = ?,`video_cover` = ?,`duration` = ?,`play_num` = ?,`like_num` = ?,`file_size` = ?,`type` = ?,`log_id` = ?,`referpage` = ?,`isAdComplete` = ? WHERE `id` = ?";
      }

      // Positions 1 to 53 follow the same order and the same null handling as the insertion
      // binder. A column change made in one binder has to be made in the other in exactly the same
      // way.
      @Override
      public void bind(SupportSQLiteStatement stmt, OperaBean value) {
        // The id is bound twice, both times from getId(): here as the new value of the id column,
        // and at position 54 as the WHERE key. An update can therefore never move a row to a
        // different id.
        stmt.bindLong(1, value.getId());
        if (value.getOperaTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOperaTitle());
        }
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
        // As in the insert binder, numeric fields are bound without a null check, so an update
        // can't clear them to NULL.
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
        if (value.getArtistFace() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getArtistFace());
        }
        if (value.getOperaBanner() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOperaBanner());
        }
        if (value.getPraiseMillionTimes() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPraiseMillionTimes());
        }
        if (value.getPlayMillionTimes() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPlayMillionTimes());
        }
        if (value.getSoundHoundImage() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSoundHoundImage());
        }
        // Each boolean is stored as 1 or 0, the same encoding the insert binder uses, so rows
        // written by either path compare equally in the download_flag filters.
        final int _tmp;
        _tmp = value.isRecentlyReleased() ? 1 : 0;
        stmt.bindLong(19, _tmp);
        if (value.getCategoryName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCategoryName());
        }
        if (value.getPreviewTime() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPreviewTime());
        }
        final int _tmp_1;
        _tmp_1 = value.isDownloadFlag() ? 1 : 0;
        stmt.bindLong(22, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isIs_choose() ? 1 : 0;
        stmt.bindLong(23, _tmp_2);
        stmt.bindLong(24, value.getEpisodeId());
        final int _tmp_3;
        _tmp_3 = value.isLocked() ? 1 : 0;
        stmt.bindLong(25, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isEpisode() ? 1 : 0;
        stmt.bindLong(26, _tmp_4);
        stmt.bindLong(27, value.getItemType());
        if (value.getAdCode() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAdCode());
        }
        if (value.getAdTag() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getAdTag());
        }
        stmt.bindLong(30, value.getShowPosition());
        stmt.bindLong(31, value.getPlayProgress());
        stmt.bindLong(32, value.getSeekPosition());
        stmt.bindLong(33, value.getOperaId());
        stmt.bindLong(34, value.getCategoryId());
        stmt.bindLong(35, value.getArtistId());
        stmt.bindLong(36, value.getDownloadStatus());
        stmt.bindLong(37, value.getPercent());
        stmt.bindLong(38, value.getDownloadedLen());
        stmt.bindLong(39, value.getSpeed());
        if (value.getFilePath() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getFilePath());
        }
        if (value.getEpisodeName() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getEpisodeName());
        }
        if (value.getVideo_id() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getVideo_id());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getTitle());
        }
        stmt.bindLong(44, value.getChannel_id());
        if (value.getVideo_cover() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getVideo_cover());
        }
        stmt.bindLong(46, value.getDuration());
        stmt.bindLong(47, value.getPlay_num());
        stmt.bindLong(48, value.getLike_num());
        stmt.bindLong(49, value.getFile_size());
        stmt.bindLong(50, value.getType());
        if (value.getLog_id() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getLog_id());
        }
        if (value.getReferpage() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getReferpage());
        }
        final int _tmp_5;
        _tmp_5 = value.isAdComplete() ? 1 : 0;
        stmt.bindLong(53, _tmp_5);
        // Position 54 is the placeholder after WHERE. For example, a bean with id 12 sets all 53
        // columns of the row where id = 12, and id itself is rewritten to 12.
        stmt.bindLong(54, value.getId());
      }
    };
    // Built once and shared. acquire hands out a compiled statement, and release gives it back so
    // the next call can reuse it instead of compiling a new one.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Although the method is named deleteAll, only rows whose download_flag equals the bound
        // value are removed. Rows stored with the other flag value stay in place.
        final String _query = "DELETE FROM OPERA_BEAN WHERE download_flag =?";
        return _query;
      }
    };
    // Second shared statement. It takes the same single flag argument as the one above, but it
    // also applies a date cutoff that SQLite computes itself.
    this.__preparedStmtOfDeleteOldOperaByDay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // date('now', '-15 day') is today's UTC date minus fifteen days, and date(preview_time)
        // drops the time of day. A row whose preview_time falls fifteen or more days before today
        // is therefore deleted, while one from fourteen days ago is kept. preview_time must be in
        // a format SQLite's date functions understand. For NULL or unparseable text, date() yields
        // NULL, the comparison is not true, and the row stays.
        final String _query = "DELETE FROM OPERA_BEAN WHERE download_flag = ? AND date('now', '-15 day') >= date(preview_time)";
        return _query;
      }
    };
  }

  // Inserts all the given beans in one transaction. Either every row is written, or, if any insert
  // throws, endTransaction rolls the whole batch back. An empty argument list commits an empty
  // transaction.
  @Override
  public void insert(final OperaBean... types) {
    // Room's check that this blocking call is not being made from inside a suspending transaction;
    // it throws if it is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOperaBean.insert(types);
      // Marks the transaction for commit. This line is reached only if every insert returned
      // normally; otherwise endTransaction in the finally block rolls the transaction back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction on the database is always closed.
      // Without it, a thrown exception would leave the transaction open.
      __db.endTransaction();
    }
  }

  // Deletes each bean's row by id in one transaction. The count of removed rows returned by
  // handleMultiple is discarded, so callers can't tell whether any bean matched a row.
  @Override
  public void delete(final OperaBean... types) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete statement once for each bean. A bean with an
      // unknown id simply contributes zero deleted rows.
      __deletionAdapterOfOperaBean.handleMultiple(types);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies each bean as a full-row update keyed by id, all in one transaction. As with delete,
  // the affected-row count from handleMultiple is dropped, and beans with unknown ids are skipped
  // without notice.
  @Override
  public void update(final OperaBean... types) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If one bean's update throws, the updates already made for earlier beans in the array are
      // rolled back along with it, because setTransactionSuccessful is never reached.
      __updateAdapterOfOperaBean.handleMultiple(types);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row whose download_flag equals isDownload. deleteAll(true) removes the rows
  // stored with 1, and deleteAll(false) removes those stored with 0. The shared statement is
  // acquired first, bound, run inside a transaction, and released in finally so the next caller
  // can reuse it.
  @Override
  public void deleteAll(final boolean isDownload) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    final int _tmp;
    // The flag is encoded as 1 or 0, the same way the binders store download_flag, so the
    // comparison in the SQL matches stored rows.
    _tmp = isDownload ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed; that count is ignored here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction and runs even on failure. If it were skipped, this
      // shared statement would stay marked as in use, and later calls would compile a fresh
      // statement each time instead of reusing it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Removes rows with the given download flag whose preview day is at least fifteen days in the
  // past, using the statement built in the constructor. Acquisition, the transaction and cleanup
  // follow the same pattern as deleteAll.
  @Override
  public void deleteOldOperaByDay(final boolean isDownload) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldOperaByDay.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isDownload ? 1 : 0;
    // Only the flag is bound. The fifteen-day cutoff is fixed in the SQL and computed by SQLite
    // when the statement runs, so it moves with the device clock.
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOldOperaByDay.release(_stmt);
    }
  }

  // Returns every row as a new OperaBean, newest preview_time first. An empty table gives an empty
  // list, never null. Column indexes are looked up by name once, and then the loop copies each row
  // field by field.
  @Override
  public List<OperaBean> queryAll() {
    // preview_time holds strings, so DESC orders them as text. Values in a 'YYYY-MM-DD HH:MM:SS'
    // layout sort chronologically this way, but a mix of formats would not. SQLite treats NULL as
    // the smallest value, so rows without a preview_time come last.
    final String _sql = "SELECT * FROM OPERA_BEAN  ORDER BY preview_time DESC";
    // Takes a query object from Room's pool, sized for zero arguments. It has to go back to the
    // pool once the cursor is finished, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The returned cursor belongs to this method. The try block that follows guarantees it is
    // closed even if mapping a row throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow turns each column name into its position in the SELECT * result. If
      // the table lacks any of these columns it throws before a single row is read, so a schema
      // mismatch surfaces at once instead of producing half-filled beans.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOperaTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "opera_title");
      // The opera_icon column feeds the bean's OperaSurfacePlot property, the same pairing the
      // binders use at position 3.
      final int _cursorIndexOfOperaSurfacePlot = CursorUtil.getColumnIndexOrThrow(_cursor, "opera_icon");
      final int _cursorIndexOfOperaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "opera_url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfPlayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "play_number");
      final int _cursorIndexOfPraiseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "praise_number");
      final int _cursorIndexOfAllTime = CursorUtil.getColumnIndexOrThrow(_cursor, "all_time");
      // size_byte is the column behind the bean's size property.
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size_byte");
      final int _cursorIndexOfResCode = CursorUtil.getColumnIndexOrThrow(_cursor, "res_code");
      final int _cursorIndexOfPraised = CursorUtil.getColumnIndexOrThrow(_cursor, "praised");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
      final int _cursorIndexOfArtistFace = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_face");
      final int _cursorIndexOfOperaBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "opera_banner");
      final int _cursorIndexOfPraiseMillionTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "praise_million_times");
      final int _cursorIndexOfPlayMillionTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "play_million_times");
      final int _cursorIndexOfSoundHoundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_hound_image");
      final int _cursorIndexOfRecentlyReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_released");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfPreviewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_time");
      // download_flag is part of every read, so each bean carries back the flag that the delete
      // and filter statements key on.
      final int _cursorIndexOfDownloadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "download_flag");
      final int _cursorIndexOfIsChoose = CursorUtil.getColumnIndexOrThrow(_cursor, "is_choose");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_locked");
      final int _cursorIndexOfIsEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "is_episode");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
      final int _cursorIndexOfAdCode = CursorUtil.getColumnIndexOrThrow(_cursor, "adCode");
      final int _cursorIndexOfAdTag = CursorUtil.getColumnIndexOrThrow(_cursor, "adTag");
      final int _cursorIndexOfShowPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "showPosition");
      final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
      final int _cursorIndexOfSeekPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "seekPosition");
      final int _cursorIndexOfOperaId = CursorUtil.getColumnIndexOrThrow(_cursor, "operaId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistId");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfDownloadedLen = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedLen");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfEpisodeName = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeName");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfVideoCover = CursorUtil.getColumnIndexOrThrow(_cursor, "video_cover");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPlayNum = CursorUtil.getColumnIndexOrThrow(_cursor, "play_num");
      final int _cursorIndexOfLikeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "like_num");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "log_id");
      final int _cursorIndexOfReferpage = CursorUtil.getColumnIndexOrThrow(_cursor, "referpage");
      final int _cursorIndexOfIsAdComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdComplete");
      // The list is sized to the row count up front, so it never has to grow while rows are added.
      final List<OperaBean> _result = new ArrayList<OperaBean>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and returns
      // false after the last. With no rows, the body never runs.
      while (_cursor.moveToNext()) {
        final OperaBean _item;
        _item = new OperaBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpOperaTitle;
        // Each nullable string column is checked with isNull first, so SQL NULL comes back as Java
        // null, mirroring the bindNull path in the binders.
        if (_cursor.isNull(_cursorIndexOfOperaTitle)) {
          _tmpOperaTitle = null;
        } else {
          _tmpOperaTitle = _cursor.getString(_cursorIndexOfOperaTitle);
        }
        _item.setOperaTitle(_tmpOperaTitle);
        final String _tmpOperaSurfacePlot;
        if (_cursor.isNull(_cursorIndexOfOperaSurfacePlot)) {
          _tmpOperaSurfacePlot = null;
        } else {
          _tmpOperaSurfacePlot = _cursor.getString(_cursorIndexOfOperaSurfacePlot);
        }
        _item.setOperaSurfacePlot(_tmpOperaSurfacePlot);
        final String _tmpOperaUrl;
        if (_cursor.isNull(_cursorIndexOfOperaUrl)) {
          _tmpOperaUrl = null;
        } else {
          _tmpOperaUrl = _cursor.getString(_cursorIndexOfOperaUrl);
        }
        _item.setOperaUrl(_tmpOperaUrl);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        // Numeric columns are read directly without an isNull check, which matches the binders:
        // they never store NULL in these columns.
        final int _tmpDisplayOrder;
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.setDisplayOrder(_tmpDisplayOrder);
        final int _tmpPlayNumber;
        _tmpPlayNumber = _cursor.getInt(_cursorIndexOfPlayNumber);
        _item.setPlayNumber(_tmpPlayNumber);
        final int _tmpPraiseNumber;
        _tmpPraiseNumber = _cursor.getInt(_cursorIndexOfPraiseNumber);
        _item.setPraiseNumber(_tmpPraiseNumber);
        final int _tmpAllTime;
        _tmpAllTime = _cursor.getInt(_cursorIndexOfAllTime);
        _item.setAllTime(_tmpAllTime);
        // size_byte is read with getLong, so a size above the int range survives the round trip.
        // The same holds for seekPosition, downloadedLen, speed and file_size further down.
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpResCode;
        if (_cursor.isNull(_cursorIndexOfResCode)) {
          _tmpResCode = null;
        } else {
          _tmpResCode = _cursor.getString(_cursorIndexOfResCode);
        }
        _item.setResCode(_tmpResCode);
        final int _tmpPraised;
        _tmpPraised = _cursor.getInt(_cursorIndexOfPraised);
        _item.setPraised(_tmpPraised);
        final String _tmpArtistName;
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _tmpArtistName = null;
        } else {
          _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
        }
        _item.setArtistName(_tmpArtistName);
        final String _tmpArtistFace;
        if (_cursor.isNull(_cursorIndexOfArtistFace)) {
          _tmpArtistFace = null;
        } else {
          _tmpArtistFace = _cursor.getString(_cursorIndexOfArtistFace);
        }
        _item.setArtistFace(_tmpArtistFace);
        final String _tmpOperaBanner;
        if (_cursor.isNull(_cursorIndexOfOperaBanner)) {
          _tmpOperaBanner = null;
        } else {
          _tmpOperaBanner = _cursor.getString(_cursorIndexOfOperaBanner);
        }
        _item.setOperaBanner(_tmpOperaBanner);
        final String _tmpPraiseMillionTimes;
        if (_cursor.isNull(_cursorIndexOfPraiseMillionTimes)) {
          _tmpPraiseMillionTimes = null;
        } else {
          _tmpPraiseMillionTimes = _cursor.getString(_cursorIndexOfPraiseMillionTimes);
        }
        _item.setPraiseMillionTimes(_tmpPraiseMillionTimes);
        final String _tmpPlayMillionTimes;
        if (_cursor.isNull(_cursorIndexOfPlayMillionTimes)) {
          _tmpPlayMillionTimes = null;
        } else {
          _tmpPlayMillionTimes = _cursor.getString(_cursorIndexOfPlayMillionTimes);
        }
        _item.setPlayMillionTimes(_tmpPlayMillionTimes);
        final String _tmpSoundHoundImage;
        if (_cursor.isNull(_cursorIndexOfSoundHoundImage)) {
          _tmpSoundHoundImage = null;
        } else {
          _tmpSoundHoundImage = _cursor.getString(_cursorIndexOfSoundHoundImage);
        }
        _item.setSoundHoundImage(_tmpSoundHoundImage);
        // A boolean column comes back true for any nonzero int. For example, a stored 1 gives true
        // and a stored 0 gives false.
        final boolean _tmpRecentlyReleased;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRecentlyReleased);
        _tmpRecentlyReleased = _tmp != 0;
        _item.setRecentlyReleased(_tmpRecentlyReleased);
        final String _tmpCategoryName;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategoryName = null;
        } else {
          _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategoryName(_tmpCategoryName);
        final String _tmpPreviewTime;
        if (_cursor.isNull(_cursorIndexOfPreviewTime)) {
          _tmpPreviewTime = null;
        } else {
          _tmpPreviewTime = _cursor.getString(_cursorIndexOfPreviewTime);
        }
        _item.setPreviewTime(_tmpPreviewTime);
        final boolean _tmpDownloadFlag;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloadFlag);
        _tmpDownloadFlag = _tmp_1 != 0;
        _item.setDownloadFlag(_tmpDownloadFlag);
        final boolean _tmpIs_choose;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsChoose);
        _tmpIs_choose = _tmp_2 != 0;
        _item.setIs_choose(_tmpIs_choose);
        final int _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
        _item.setEpisodeId(_tmpEpisodeId);
        // episode_locked maps to setLocked and is_episode maps to setEpisode. These accessor names
        // don't follow the column names, so keep these pairings when editing.
        final boolean _tmpLocked;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_3 != 0;
        _item.setLocked(_tmpLocked);
        final boolean _tmpIsEpisode;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsEpisode);
        _tmpIsEpisode = _tmp_4 != 0;
        _item.setEpisode(_tmpIsEpisode);
        final int _tmpItemType;
        _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
        _item.setItemType(_tmpItemType);
        final String _tmpAdCode;
        if (_cursor.isNull(_cursorIndexOfAdCode)) {
          _tmpAdCode = null;
        } else {
          _tmpAdCode = _cursor.getString(_cursorIndexOfAdCode);
        }
        _item.setAdCode(_tmpAdCode);
        final String _tmpAdTag;
        if (_cursor.isNull(_cursorIndexOfAdTag)) {
          _tmpAdTag = null;
        } else {
          _tmpAdTag = _cursor.getString(_cursorIndexOfAdTag);
        }
        _item.setAdTag(_tmpAdTag);
        final int _tmpShowPosition;
        _tmpShowPosition = _cursor.getInt(_cursorIndexOfShowPosition);
        _item.setShowPosition(_tmpShowPosition);
        final int _tmpPlayProgress;
        _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
        _item.setPlayProgress(_tmpPlayProgress);
        final long _tmpSeekPosition;
        _tmpSeekPosition = _cursor.getLong(_cursorIndexOfSeekPosition);
        _item.setSeekPosition(_tmpSeekPosition);
        final int _tmpOperaId;
        _tmpOperaId = _cursor.getInt(_cursorIndexOfOperaId);
        _item.setOperaId(_tmpOperaId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final int _tmpArtistId;
        _tmpArtistId = _cursor.getInt(_cursorIndexOfArtistId);
        _item.setArtistId(_tmpArtistId);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.setDownloadStatus(_tmpDownloadStatus);
        final int _tmpPercent;
        _tmpPercent = _cursor.getInt(_cursorIndexOfPercent);
        _item.setPercent(_tmpPercent);
        final long _tmpDownloadedLen;
        _tmpDownloadedLen = _cursor.getLong(_cursorIndexOfDownloadedLen);
        _item.setDownloadedLen(_tmpDownloadedLen);
        final long _tmpSpeed;
        _tmpSpeed = _cursor.getLong(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.setFilePath(_tmpFilePath);
        final String _tmpEpisodeName;
        if (_cursor.isNull(_cursorIndexOfEpisodeName)) {
          _tmpEpisodeName = null;
        } else {
          _tmpEpisodeName = _cursor.getString(_cursorIndexOfEpisodeName);
        }
        _item.setEpisodeName(_tmpEpisodeName);
        final String _tmpVideo_id;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideo_id = null;
        } else {
          _tmpVideo_id = _cursor.getString(_cursorIndexOfVideoId);
        }
        _item.setVideo_id(_tmpVideo_id);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final int _tmpChannel_id;
        _tmpChannel_id = _cursor.getInt(_cursorIndexOfChannelId);
        _item.setChannel_id(_tmpChannel_id);
        final String _tmpVideo_cover;
        if (_cursor.isNull(_cursorIndexOfVideoCover)) {
          _tmpVideo_cover = null;
        } else {
          _tmpVideo_cover = _cursor.getString(_cursorIndexOfVideoCover);
        }
        _item.setVideo_cover(_tmpVideo_cover);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final int _tmpPlay_num;
        _tmpPlay_num = _cursor.getInt(_cursorIndexOfPlayNum);
        _item.setPlay_num(_tmpPlay_num);
        final int _tmpLike_num;
        _tmpLike_num = _cursor.getInt(_cursorIndexOfLikeNum);
        _item.setLike_num(_tmpLike_num);
        final long _tmpFile_size;
        _tmpFile_size = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFile_size(_tmpFile_size);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpLog_id;
        if (_cursor.isNull(_cursorIndexOfLogId)) {
          _tmpLog_id = null;
        } else {
          _tmpLog_id = _cursor.getString(_cursorIndexOfLogId);
        }
        _item.setLog_id(_tmpLog_id);
        final String _tmpReferpage;
        if (_cursor.isNull(_cursorIndexOfReferpage)) {
          _tmpReferpage = null;
        } else {
          _tmpReferpage = _cursor.getString(_cursorIndexOfReferpage);
        }
        _item.setReferpage(_tmpReferpage);
        final boolean _tmpIsAdComplete;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsAdComplete);
        _tmpIsAdComplete = _tmp_5 != 0;
        _item.setAdComplete(_tmpIsAdComplete);
        // Each bean is a fresh object. Changing one returned bean affects neither the other beans
        // nor the stored row until it is written back through insert or update.
        _result.add(_item);
      }
      // The list is returned from inside try, so the finally block still closes the cursor
      // afterward. By then every bean already holds plain Java values and no longer depends on the
      // cursor.
      return _result;
    } finally {
      // The cursor is closed first and the pooled query released second, so the query object goes
      // back to the pool only after nothing is reading through it.
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same row mapping as queryAll, but stops after limit rows, newest preview_time first.
  // SQLite treats LIMIT 0 as returning no rows and a negative limit as no cap at all. So
  // queryLimit(0) returns an empty list, and queryLimit(-1) behaves like queryAll.
  @Override
  public List<OperaBean> queryLimit(final int limit) {
    final String _sql = "SELECT * FROM OPERA_BEAN  ORDER BY preview_time DESC LIMIT ?";
    // A pooled query sized for one argument, the limit, which is bound at position 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int limit is widened to a long for binding. For example, queryLimit(20) on a table of 5
    // rows returns all 5.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column lookup and row copying below are identical to queryAll. A change to one reader
      // has to be repeated in the other four.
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
      final int _cursorIndexOfArtistFace = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_face");
      final int _cursorIndexOfOperaBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "opera_banner");
      final int _cursorIndexOfPraiseMillionTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "praise_million_times");
      final int _cursorIndexOfPlayMillionTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "play_million_times");
      final int _cursorIndexOfSoundHoundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_hound_image");
      final int _cursorIndexOfRecentlyReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_released");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfPreviewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_time");
      final int _cursorIndexOfDownloadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "download_flag");
      final int _cursorIndexOfIsChoose = CursorUtil.getColumnIndexOrThrow(_cursor, "is_choose");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
      // The episode_locked index found here is the one that feeds setLocked in the loop.
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_locked");
      final int _cursorIndexOfIsEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "is_episode");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
      final int _cursorIndexOfAdCode = CursorUtil.getColumnIndexOrThrow(_cursor, "adCode");
      final int _cursorIndexOfAdTag = CursorUtil.getColumnIndexOrThrow(_cursor, "adTag");
      final int _cursorIndexOfShowPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "showPosition");
      final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
      final int _cursorIndexOfSeekPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "seekPosition");
      final int _cursorIndexOfOperaId = CursorUtil.getColumnIndexOrThrow(_cursor, "operaId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistId");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfDownloadedLen = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedLen");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfEpisodeName = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeName");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfVideoCover = CursorUtil.getColumnIndexOrThrow(_cursor, "video_cover");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPlayNum = CursorUtil.getColumnIndexOrThrow(_cursor, "play_num");
      final int _cursorIndexOfLikeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "like_num");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "log_id");
      final int _cursorIndexOfReferpage = CursorUtil.getColumnIndexOrThrow(_cursor, "referpage");
      final int _cursorIndexOfIsAdComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdComplete");
      // The capacity is the number of rows the LIMIT let through, which is at most limit when
      // limit is non-negative.
      final List<OperaBean> _result = new ArrayList<OperaBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OperaBean _item;
        _item = new OperaBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpOperaTitle;
        // A NULL opera_title comes back as a null title, just as the insert binder stored it.
        if (_cursor.isNull(_cursorIndexOfOperaTitle)) {
          _tmpOperaTitle = null;
        } else {
          _tmpOperaTitle = _cursor.getString(_cursorIndexOfOperaTitle);
        }
        _item.setOperaTitle(_tmpOperaTitle);
        final String _tmpOperaSurfacePlot;
        if (_cursor.isNull(_cursorIndexOfOperaSurfacePlot)) {
          _tmpOperaSurfacePlot = null;
        } else {
          _tmpOperaSurfacePlot = _cursor.getString(_cursorIndexOfOperaSurfacePlot);
        }
        _item.setOperaSurfacePlot(_tmpOperaSurfacePlot);
        final String _tmpOperaUrl;
        if (_cursor.isNull(_cursorIndexOfOperaUrl)) {
          _tmpOperaUrl = null;
        } else {
          _tmpOperaUrl = _cursor.getString(_cursorIndexOfOperaUrl);
        }
        _item.setOperaUrl(_tmpOperaUrl);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final int _tmpDisplayOrder;
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.setDisplayOrder(_tmpDisplayOrder);
        final int _tmpPlayNumber;
        _tmpPlayNumber = _cursor.getInt(_cursorIndexOfPlayNumber);
        _item.setPlayNumber(_tmpPlayNumber);
        final int _tmpPraiseNumber;
        _tmpPraiseNumber = _cursor.getInt(_cursorIndexOfPraiseNumber);
        _item.setPraiseNumber(_tmpPraiseNumber);
        final int _tmpAllTime;
        _tmpAllTime = _cursor.getInt(_cursorIndexOfAllTime);
        _item.setAllTime(_tmpAllTime);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpResCode;
        if (_cursor.isNull(_cursorIndexOfResCode)) {
          _tmpResCode = null;
        } else {
          _tmpResCode = _cursor.getString(_cursorIndexOfResCode);
        }
        _item.setResCode(_tmpResCode);
        final int _tmpPraised;
        _tmpPraised = _cursor.getInt(_cursorIndexOfPraised);
        _item.setPraised(_tmpPraised);
        final String _tmpArtistName;
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _tmpArtistName = null;
        } else {
          _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
        }
        _item.setArtistName(_tmpArtistName);
        final String _tmpArtistFace;
        if (_cursor.isNull(_cursorIndexOfArtistFace)) {
          _tmpArtistFace = null;
        } else {
          _tmpArtistFace = _cursor.getString(_cursorIndexOfArtistFace);
        }
        _item.setArtistFace(_tmpArtistFace);
        final String _tmpOperaBanner;
        if (_cursor.isNull(_cursorIndexOfOperaBanner)) {
          _tmpOperaBanner = null;
        } else {
          _tmpOperaBanner = _cursor.getString(_cursorIndexOfOperaBanner);
        }
        _item.setOperaBanner(_tmpOperaBanner);
        final String _tmpPraiseMillionTimes;
        if (_cursor.isNull(_cursorIndexOfPraiseMillionTimes)) {
          _tmpPraiseMillionTimes = null;
        } else {
          _tmpPraiseMillionTimes = _cursor.getString(_cursorIndexOfPraiseMillionTimes);
        }
        _item.setPraiseMillionTimes(_tmpPraiseMillionTimes);
        final String _tmpPlayMillionTimes;
        if (_cursor.isNull(_cursorIndexOfPlayMillionTimes)) {
          _tmpPlayMillionTimes = null;
        } else {
          _tmpPlayMillionTimes = _cursor.getString(_cursorIndexOfPlayMillionTimes);
        }
        _item.setPlayMillionTimes(_tmpPlayMillionTimes);
        final String _tmpSoundHoundImage;
        if (_cursor.isNull(_cursorIndexOfSoundHoundImage)) {
          _tmpSoundHoundImage = null;
        } else {
          _tmpSoundHoundImage = _cursor.getString(_cursorIndexOfSoundHoundImage);
        }
        _item.setSoundHoundImage(_tmpSoundHoundImage);
        final boolean _tmpRecentlyReleased;
        final int _tmp;
        // recently_released is converted to a boolean by comparing the stored int with zero.
        _tmp = _cursor.getInt(_cursorIndexOfRecentlyReleased);
        _tmpRecentlyReleased = _tmp != 0;
        _item.setRecentlyReleased(_tmpRecentlyReleased);
        final String _tmpCategoryName;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategoryName = null;
        } else {
          _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategoryName(_tmpCategoryName);
        final String _tmpPreviewTime;
        if (_cursor.isNull(_cursorIndexOfPreviewTime)) {
          _tmpPreviewTime = null;
        } else {
          _tmpPreviewTime = _cursor.getString(_cursorIndexOfPreviewTime);
        }
        _item.setPreviewTime(_tmpPreviewTime);
        final boolean _tmpDownloadFlag;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloadFlag);
        _tmpDownloadFlag = _tmp_1 != 0;
        _item.setDownloadFlag(_tmpDownloadFlag);
        final boolean _tmpIs_choose;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsChoose);
        _tmpIs_choose = _tmp_2 != 0;
        _item.setIs_choose(_tmpIs_choose);
        final int _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
        _item.setEpisodeId(_tmpEpisodeId);
        final boolean _tmpLocked;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_3 != 0;
        _item.setLocked(_tmpLocked);
        final boolean _tmpIsEpisode;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsEpisode);
        _tmpIsEpisode = _tmp_4 != 0;
        _item.setEpisode(_tmpIsEpisode);
        final int _tmpItemType;
        _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
        _item.setItemType(_tmpItemType);
        final String _tmpAdCode;
        if (_cursor.isNull(_cursorIndexOfAdCode)) {
          _tmpAdCode = null;
        } else {
          _tmpAdCode = _cursor.getString(_cursorIndexOfAdCode);
        }
        _item.setAdCode(_tmpAdCode);
        final String _tmpAdTag;
        if (_cursor.isNull(_cursorIndexOfAdTag)) {
          _tmpAdTag = null;
        } else {
          _tmpAdTag = _cursor.getString(_cursorIndexOfAdTag);
        }
        _item.setAdTag(_tmpAdTag);
        final int _tmpShowPosition;
        _tmpShowPosition = _cursor.getInt(_cursorIndexOfShowPosition);
        _item.setShowPosition(_tmpShowPosition);
        final int _tmpPlayProgress;
        _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
        _item.setPlayProgress(_tmpPlayProgress);
        final long _tmpSeekPosition;
        // seekPosition is read as a long, matching the bindLong used when it was stored.
        _tmpSeekPosition = _cursor.getLong(_cursorIndexOfSeekPosition);
        _item.setSeekPosition(_tmpSeekPosition);
        final int _tmpOperaId;
        _tmpOperaId = _cursor.getInt(_cursorIndexOfOperaId);
        _item.setOperaId(_tmpOperaId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final int _tmpArtistId;
        _tmpArtistId = _cursor.getInt(_cursorIndexOfArtistId);
        _item.setArtistId(_tmpArtistId);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.setDownloadStatus(_tmpDownloadStatus);
        final int _tmpPercent;
        _tmpPercent = _cursor.getInt(_cursorIndexOfPercent);
        _item.setPercent(_tmpPercent);
        final long _tmpDownloadedLen;
        _tmpDownloadedLen = _cursor.getLong(_cursorIndexOfDownloadedLen);
        _item.setDownloadedLen(_tmpDownloadedLen);
        final long _tmpSpeed;
        _tmpSpeed = _cursor.getLong(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.setFilePath(_tmpFilePath);
        final String _tmpEpisodeName;
        if (_cursor.isNull(_cursorIndexOfEpisodeName)) {
          _tmpEpisodeName = null;
        } else {
          _tmpEpisodeName = _cursor.getString(_cursorIndexOfEpisodeName);
        }
        _item.setEpisodeName(_tmpEpisodeName);
        final String _tmpVideo_id;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideo_id = null;
        } else {
          _tmpVideo_id = _cursor.getString(_cursorIndexOfVideoId);
        }
        _item.setVideo_id(_tmpVideo_id);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final int _tmpChannel_id;
        _tmpChannel_id = _cursor.getInt(_cursorIndexOfChannelId);
        _item.setChannel_id(_tmpChannel_id);
        final String _tmpVideo_cover;
        if (_cursor.isNull(_cursorIndexOfVideoCover)) {
          _tmpVideo_cover = null;
        } else {
          _tmpVideo_cover = _cursor.getString(_cursorIndexOfVideoCover);
        }
        _item.setVideo_cover(_tmpVideo_cover);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final int _tmpPlay_num;
        _tmpPlay_num = _cursor.getInt(_cursorIndexOfPlayNum);
        _item.setPlay_num(_tmpPlay_num);
        final int _tmpLike_num;
        _tmpLike_num = _cursor.getInt(_cursorIndexOfLikeNum);
        _item.setLike_num(_tmpLike_num);
        final long _tmpFile_size;
        _tmpFile_size = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFile_size(_tmpFile_size);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpLog_id;
        if (_cursor.isNull(_cursorIndexOfLogId)) {
          _tmpLog_id = null;
        } else {
          _tmpLog_id = _cursor.getString(_cursorIndexOfLogId);
        }
        _item.setLog_id(_tmpLog_id);
        final String _tmpReferpage;
        if (_cursor.isNull(_cursorIndexOfReferpage)) {
          _tmpReferpage = null;
        } else {
          _tmpReferpage = _cursor.getString(_cursorIndexOfReferpage);
        }
        _item.setReferpage(_tmpReferpage);
        final boolean _tmpIsAdComplete;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsAdComplete);
        _tmpIsAdComplete = _tmp_5 != 0;
        _item.setAdComplete(_tmpIsAdComplete);
        _result.add(_item);
      }
      // Rows come out in preview_time order because the list is filled in cursor order and is
      // never re-sorted.
      return _result;
    } finally {
      _cursor.close();
      // Returning the query object to the pool last means it is never reused while this cursor is
      // still open.
      _statement.release();
    }
  }

  // Returns all rows whose download_flag matches isDownload, newest preview_time first. The
  // binders only ever store 1 or 0 in download_flag, so true selects the stored 1s and false the
  // stored 0s. A row holding any other value would match neither.
  @Override
  public List<OperaBean> queryAllDownload(final boolean isDownload) {
    final String _sql = "SELECT * FROM OPERA_BEAN WHERE download_flag =? ORDER BY preview_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // Encodes the flag the same way the binders do, so the equality test in the SQL lines up with
    // stored values.
    _tmp = isDownload ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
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
      final int _cursorIndexOfArtistFace = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_face");
      final int _cursorIndexOfOperaBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "opera_banner");
      final int _cursorIndexOfPraiseMillionTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "praise_million_times");
      final int _cursorIndexOfPlayMillionTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "play_million_times");
      final int _cursorIndexOfSoundHoundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_hound_image");
      final int _cursorIndexOfRecentlyReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_released");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfPreviewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_time");
      final int _cursorIndexOfDownloadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "download_flag");
      final int _cursorIndexOfIsChoose = CursorUtil.getColumnIndexOrThrow(_cursor, "is_choose");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_locked");
      final int _cursorIndexOfIsEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "is_episode");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
      final int _cursorIndexOfAdCode = CursorUtil.getColumnIndexOrThrow(_cursor, "adCode");
      final int _cursorIndexOfAdTag = CursorUtil.getColumnIndexOrThrow(_cursor, "adTag");
      final int _cursorIndexOfShowPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "showPosition");
      final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
      final int _cursorIndexOfSeekPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "seekPosition");
      final int _cursorIndexOfOperaId = CursorUtil.getColumnIndexOrThrow(_cursor, "operaId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistId");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfDownloadedLen = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedLen");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfEpisodeName = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeName");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfVideoCover = CursorUtil.getColumnIndexOrThrow(_cursor, "video_cover");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPlayNum = CursorUtil.getColumnIndexOrThrow(_cursor, "play_num");
      final int _cursorIndexOfLikeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "like_num");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "log_id");
      final int _cursorIndexOfReferpage = CursorUtil.getColumnIndexOrThrow(_cursor, "referpage");
      final int _cursorIndexOfIsAdComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdComplete");
      // An empty result, such as no rows with the requested flag, gives an empty list rather than
      // null.
      final List<OperaBean> _result = new ArrayList<OperaBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OperaBean _item;
        _item = new OperaBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpOperaTitle;
        if (_cursor.isNull(_cursorIndexOfOperaTitle)) {
          _tmpOperaTitle = null;
        } else {
          _tmpOperaTitle = _cursor.getString(_cursorIndexOfOperaTitle);
        }
        _item.setOperaTitle(_tmpOperaTitle);
        final String _tmpOperaSurfacePlot;
        if (_cursor.isNull(_cursorIndexOfOperaSurfacePlot)) {
          _tmpOperaSurfacePlot = null;
        } else {
          _tmpOperaSurfacePlot = _cursor.getString(_cursorIndexOfOperaSurfacePlot);
        }
        _item.setOperaSurfacePlot(_tmpOperaSurfacePlot);
        final String _tmpOperaUrl;
        if (_cursor.isNull(_cursorIndexOfOperaUrl)) {
          _tmpOperaUrl = null;
        } else {
          _tmpOperaUrl = _cursor.getString(_cursorIndexOfOperaUrl);
        }
        _item.setOperaUrl(_tmpOperaUrl);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final int _tmpDisplayOrder;
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.setDisplayOrder(_tmpDisplayOrder);
        final int _tmpPlayNumber;
        _tmpPlayNumber = _cursor.getInt(_cursorIndexOfPlayNumber);
        _item.setPlayNumber(_tmpPlayNumber);
        final int _tmpPraiseNumber;
        _tmpPraiseNumber = _cursor.getInt(_cursorIndexOfPraiseNumber);
        _item.setPraiseNumber(_tmpPraiseNumber);
        final int _tmpAllTime;
        _tmpAllTime = _cursor.getInt(_cursorIndexOfAllTime);
        _item.setAllTime(_tmpAllTime);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpResCode;
        if (_cursor.isNull(_cursorIndexOfResCode)) {
          _tmpResCode = null;
        } else {
          _tmpResCode = _cursor.getString(_cursorIndexOfResCode);
        }
        _item.setResCode(_tmpResCode);
        final int _tmpPraised;
        _tmpPraised = _cursor.getInt(_cursorIndexOfPraised);
        _item.setPraised(_tmpPraised);
        final String _tmpArtistName;
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _tmpArtistName = null;
        } else {
          _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
        }
        _item.setArtistName(_tmpArtistName);
        final String _tmpArtistFace;
        if (_cursor.isNull(_cursorIndexOfArtistFace)) {
          _tmpArtistFace = null;
        } else {
          _tmpArtistFace = _cursor.getString(_cursorIndexOfArtistFace);
        }
        _item.setArtistFace(_tmpArtistFace);
        final String _tmpOperaBanner;
        if (_cursor.isNull(_cursorIndexOfOperaBanner)) {
          _tmpOperaBanner = null;
        } else {
          _tmpOperaBanner = _cursor.getString(_cursorIndexOfOperaBanner);
        }
        _item.setOperaBanner(_tmpOperaBanner);
        final String _tmpPraiseMillionTimes;
        if (_cursor.isNull(_cursorIndexOfPraiseMillionTimes)) {
          _tmpPraiseMillionTimes = null;
        } else {
          _tmpPraiseMillionTimes = _cursor.getString(_cursorIndexOfPraiseMillionTimes);
        }
        _item.setPraiseMillionTimes(_tmpPraiseMillionTimes);
        final String _tmpPlayMillionTimes;
        if (_cursor.isNull(_cursorIndexOfPlayMillionTimes)) {
          _tmpPlayMillionTimes = null;
        } else {
          _tmpPlayMillionTimes = _cursor.getString(_cursorIndexOfPlayMillionTimes);
        }
        _item.setPlayMillionTimes(_tmpPlayMillionTimes);
        final String _tmpSoundHoundImage;
        if (_cursor.isNull(_cursorIndexOfSoundHoundImage)) {
          _tmpSoundHoundImage = null;
        } else {
          _tmpSoundHoundImage = _cursor.getString(_cursorIndexOfSoundHoundImage);
        }
        _item.setSoundHoundImage(_tmpSoundHoundImage);
        final boolean _tmpRecentlyReleased;
        // The temporaries here start at _tmp_1 because _tmp already holds the bound flag. The
        // suffixes are local names and carry no other meaning.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRecentlyReleased);
        _tmpRecentlyReleased = _tmp_1 != 0;
        _item.setRecentlyReleased(_tmpRecentlyReleased);
        final String _tmpCategoryName;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategoryName = null;
        } else {
          _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategoryName(_tmpCategoryName);
        final String _tmpPreviewTime;
        if (_cursor.isNull(_cursorIndexOfPreviewTime)) {
          _tmpPreviewTime = null;
        } else {
          // preview_time is returned exactly as stored. It is the same text that ordered these
          // rows and that deleteOldOperaByDay parses with date().
          _tmpPreviewTime = _cursor.getString(_cursorIndexOfPreviewTime);
        }
        _item.setPreviewTime(_tmpPreviewTime);
        final boolean _tmpDownloadFlag;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDownloadFlag);
        // Every returned bean's download flag equals the requested isDownload, because only rows
        // holding that 0 or 1 value passed the WHERE clause.
        _tmpDownloadFlag = _tmp_2 != 0;
        _item.setDownloadFlag(_tmpDownloadFlag);
        final boolean _tmpIs_choose;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsChoose);
        _tmpIs_choose = _tmp_3 != 0;
        _item.setIs_choose(_tmpIs_choose);
        final int _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
        _item.setEpisodeId(_tmpEpisodeId);
        final boolean _tmpLocked;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_4 != 0;
        _item.setLocked(_tmpLocked);
        final boolean _tmpIsEpisode;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsEpisode);
        _tmpIsEpisode = _tmp_5 != 0;
        _item.setEpisode(_tmpIsEpisode);
        final int _tmpItemType;
        _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
        _item.setItemType(_tmpItemType);
        final String _tmpAdCode;
        if (_cursor.isNull(_cursorIndexOfAdCode)) {
          _tmpAdCode = null;
        } else {
          _tmpAdCode = _cursor.getString(_cursorIndexOfAdCode);
        }
        _item.setAdCode(_tmpAdCode);
        final String _tmpAdTag;
        if (_cursor.isNull(_cursorIndexOfAdTag)) {
          _tmpAdTag = null;
        } else {
          _tmpAdTag = _cursor.getString(_cursorIndexOfAdTag);
        }
        _item.setAdTag(_tmpAdTag);
        final int _tmpShowPosition;
        _tmpShowPosition = _cursor.getInt(_cursorIndexOfShowPosition);
        _item.setShowPosition(_tmpShowPosition);
        final int _tmpPlayProgress;
        _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
        _item.setPlayProgress(_tmpPlayProgress);
        final long _tmpSeekPosition;
        _tmpSeekPosition = _cursor.getLong(_cursorIndexOfSeekPosition);
        _item.setSeekPosition(_tmpSeekPosition);
        final int _tmpOperaId;
        _tmpOperaId = _cursor.getInt(_cursorIndexOfOperaId);
        _item.setOperaId(_tmpOperaId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final int _tmpArtistId;
        _tmpArtistId = _cursor.getInt(_cursorIndexOfArtistId);
        _item.setArtistId(_tmpArtistId);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.setDownloadStatus(_tmpDownloadStatus);
        final int _tmpPercent;
        _tmpPercent = _cursor.getInt(_cursorIndexOfPercent);
        _item.setPercent(_tmpPercent);
        final long _tmpDownloadedLen;
        _tmpDownloadedLen = _cursor.getLong(_cursorIndexOfDownloadedLen);
        _item.setDownloadedLen(_tmpDownloadedLen);
        final long _tmpSpeed;
        _tmpSpeed = _cursor.getLong(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.setFilePath(_tmpFilePath);
        final String _tmpEpisodeName;
        if (_cursor.isNull(_cursorIndexOfEpisodeName)) {
          _tmpEpisodeName = null;
        } else {
          _tmpEpisodeName = _cursor.getString(_cursorIndexOfEpisodeName);
        }
        _item.setEpisodeName(_tmpEpisodeName);
        final String _tmpVideo_id;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideo_id = null;
        } else {
          _tmpVideo_id = _cursor.getString(_cursorIndexOfVideoId);
        }
        _item.setVideo_id(_tmpVideo_id);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final int _tmpChannel_id;
        _tmpChannel_id = _cursor.getInt(_cursorIndexOfChannelId);
        _item.setChannel_id(_tmpChannel_id);
        final String _tmpVideo_cover;
        if (_cursor.isNull(_cursorIndexOfVideoCover)) {
          _tmpVideo_cover = null;
        } else {
          _tmpVideo_cover = _cursor.getString(_cursorIndexOfVideoCover);
        }
        _item.setVideo_cover(_tmpVideo_cover);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final int _tmpPlay_num;
        _tmpPlay_num = _cursor.getInt(_cursorIndexOfPlayNum);
        _item.setPlay_num(_tmpPlay_num);
        final int _tmpLike_num;
        _tmpLike_num = _cursor.getInt(_cursorIndexOfLikeNum);
        _item.setLike_num(_tmpLike_num);
        final long _tmpFile_size;
        _tmpFile_size = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFile_size(_tmpFile_size);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpLog_id;
        if (_cursor.isNull(_cursorIndexOfLogId)) {
          _tmpLog_id = null;
        } else {
          _tmpLog_id = _cursor.getString(_cursorIndexOfLogId);
        }
        _item.setLog_id(_tmpLog_id);
        final String _tmpReferpage;
        if (_cursor.isNull(_cursorIndexOfReferpage)) {
          _tmpReferpage = null;
        } else {
          _tmpReferpage = _cursor.getString(_cursorIndexOfReferpage);
        }
        _item.setReferpage(_tmpReferpage);
        final boolean _tmpIsAdComplete;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAdComplete);
        _tmpIsAdComplete = _tmp_6 != 0;
        _item.setAdComplete(_tmpIsAdComplete);
        _result.add(_item);
      }
      // The order is the same as in queryAll, and rows with a NULL preview_time again come last.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a single bean by id and returns null when no row has that id, so callers must check
  // for null. If several rows shared an id, only the first row the cursor yields would be
  // returned.
  @Override
  public OperaBean queryOperaById(final int id) {
    // Unlike the list readers, this query has no ORDER BY, since it looks up a single id.
    final String _sql = "SELECT * FROM OPERA_BEAN WHERE  id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound at position 1, the only placeholder in the SQL.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 53 columns are resolved even for a single row, so a missing column throws here just as
      // it does in the list readers.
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
      final int _cursorIndexOfArtistFace = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_face");
      final int _cursorIndexOfOperaBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "opera_banner");
      final int _cursorIndexOfPraiseMillionTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "praise_million_times");
      final int _cursorIndexOfPlayMillionTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "play_million_times");
      final int _cursorIndexOfSoundHoundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_hound_image");
      final int _cursorIndexOfRecentlyReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_released");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfPreviewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_time");
      final int _cursorIndexOfDownloadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "download_flag");
      final int _cursorIndexOfIsChoose = CursorUtil.getColumnIndexOrThrow(_cursor, "is_choose");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_locked");
      final int _cursorIndexOfIsEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "is_episode");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
      final int _cursorIndexOfAdCode = CursorUtil.getColumnIndexOrThrow(_cursor, "adCode");
      final int _cursorIndexOfAdTag = CursorUtil.getColumnIndexOrThrow(_cursor, "adTag");
      final int _cursorIndexOfShowPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "showPosition");
      final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
      final int _cursorIndexOfSeekPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "seekPosition");
      final int _cursorIndexOfOperaId = CursorUtil.getColumnIndexOrThrow(_cursor, "operaId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistId");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfDownloadedLen = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedLen");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfEpisodeName = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeName");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfVideoCover = CursorUtil.getColumnIndexOrThrow(_cursor, "video_cover");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPlayNum = CursorUtil.getColumnIndexOrThrow(_cursor, "play_num");
      final int _cursorIndexOfLikeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "like_num");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "log_id");
      final int _cursorIndexOfReferpage = CursorUtil.getColumnIndexOrThrow(_cursor, "referpage");
      final int _cursorIndexOfIsAdComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdComplete");
      // Declared final without a value, so each branch must assign it exactly once: a filled bean
      // when a row exists, null otherwise.
      final OperaBean _result;
      // moveToFirst is true only if the cursor has at least one row. For example,
      // queryOperaById(42) with no row 42 goes to the else branch.
      if (_cursor.moveToFirst()) {
        _result = new OperaBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpOperaTitle;
        if (_cursor.isNull(_cursorIndexOfOperaTitle)) {
          _tmpOperaTitle = null;
        } else {
          _tmpOperaTitle = _cursor.getString(_cursorIndexOfOperaTitle);
        }
        _result.setOperaTitle(_tmpOperaTitle);
        final String _tmpOperaSurfacePlot;
        if (_cursor.isNull(_cursorIndexOfOperaSurfacePlot)) {
          _tmpOperaSurfacePlot = null;
        } else {
          _tmpOperaSurfacePlot = _cursor.getString(_cursorIndexOfOperaSurfacePlot);
        }
        _result.setOperaSurfacePlot(_tmpOperaSurfacePlot);
        final String _tmpOperaUrl;
        if (_cursor.isNull(_cursorIndexOfOperaUrl)) {
          _tmpOperaUrl = null;
        } else {
          _tmpOperaUrl = _cursor.getString(_cursorIndexOfOperaUrl);
        }
        _result.setOperaUrl(_tmpOperaUrl);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final int _tmpDisplayOrder;
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _result.setDisplayOrder(_tmpDisplayOrder);
        final int _tmpPlayNumber;
        _tmpPlayNumber = _cursor.getInt(_cursorIndexOfPlayNumber);
        _result.setPlayNumber(_tmpPlayNumber);
        final int _tmpPraiseNumber;
        _tmpPraiseNumber = _cursor.getInt(_cursorIndexOfPraiseNumber);
        _result.setPraiseNumber(_tmpPraiseNumber);
        final int _tmpAllTime;
        _tmpAllTime = _cursor.getInt(_cursorIndexOfAllTime);
        _result.setAllTime(_tmpAllTime);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final String _tmpResCode;
        if (_cursor.isNull(_cursorIndexOfResCode)) {
          _tmpResCode = null;
        } else {
          _tmpResCode = _cursor.getString(_cursorIndexOfResCode);
        }
        _result.setResCode(_tmpResCode);
        final int _tmpPraised;
        _tmpPraised = _cursor.getInt(_cursorIndexOfPraised);
        _result.setPraised(_tmpPraised);
        final String _tmpArtistName;
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _tmpArtistName = null;
        } else {
          _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
        }
        _result.setArtistName(_tmpArtistName);
        final String _tmpArtistFace;
        if (_cursor.isNull(_cursorIndexOfArtistFace)) {
          _tmpArtistFace = null;
        } else {
          _tmpArtistFace = _cursor.getString(_cursorIndexOfArtistFace);
        }
        _result.setArtistFace(_tmpArtistFace);
        final String _tmpOperaBanner;
        if (_cursor.isNull(_cursorIndexOfOperaBanner)) {
          _tmpOperaBanner = null;
        } else {
          _tmpOperaBanner = _cursor.getString(_cursorIndexOfOperaBanner);
        }
        _result.setOperaBanner(_tmpOperaBanner);
        final String _tmpPraiseMillionTimes;
        if (_cursor.isNull(_cursorIndexOfPraiseMillionTimes)) {
          _tmpPraiseMillionTimes = null;
        } else {
          _tmpPraiseMillionTimes = _cursor.getString(_cursorIndexOfPraiseMillionTimes);
        }
        _result.setPraiseMillionTimes(_tmpPraiseMillionTimes);
        final String _tmpPlayMillionTimes;
        if (_cursor.isNull(_cursorIndexOfPlayMillionTimes)) {
          _tmpPlayMillionTimes = null;
        } else {
          _tmpPlayMillionTimes = _cursor.getString(_cursorIndexOfPlayMillionTimes);
        }
        _result.setPlayMillionTimes(_tmpPlayMillionTimes);
        final String _tmpSoundHoundImage;
        if (_cursor.isNull(_cursorIndexOfSoundHoundImage)) {
          _tmpSoundHoundImage = null;
        } else {
          _tmpSoundHoundImage = _cursor.getString(_cursorIndexOfSoundHoundImage);
        }
        _result.setSoundHoundImage(_tmpSoundHoundImage);
        final boolean _tmpRecentlyReleased;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRecentlyReleased);
        _tmpRecentlyReleased = _tmp != 0;
        _result.setRecentlyReleased(_tmpRecentlyReleased);
        final String _tmpCategoryName;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategoryName = null;
        } else {
          _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _result.setCategoryName(_tmpCategoryName);
        final String _tmpPreviewTime;
        if (_cursor.isNull(_cursorIndexOfPreviewTime)) {
          _tmpPreviewTime = null;
        } else {
          _tmpPreviewTime = _cursor.getString(_cursorIndexOfPreviewTime);
        }
        // The bean's preview time is set from the stored string without parsing, so the format
        // callers wrote is the format they get back.
        _result.setPreviewTime(_tmpPreviewTime);
        final boolean _tmpDownloadFlag;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloadFlag);
        _tmpDownloadFlag = _tmp_1 != 0;
        _result.setDownloadFlag(_tmpDownloadFlag);
        final boolean _tmpIs_choose;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsChoose);
        _tmpIs_choose = _tmp_2 != 0;
        _result.setIs_choose(_tmpIs_choose);
        final int _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
        _result.setEpisodeId(_tmpEpisodeId);
        final boolean _tmpLocked;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_3 != 0;
        _result.setLocked(_tmpLocked);
        final boolean _tmpIsEpisode;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsEpisode);
        _tmpIsEpisode = _tmp_4 != 0;
        _result.setEpisode(_tmpIsEpisode);
        final int _tmpItemType;
        _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
        _result.setItemType(_tmpItemType);
        final String _tmpAdCode;
        if (_cursor.isNull(_cursorIndexOfAdCode)) {
          _tmpAdCode = null;
        } else {
          _tmpAdCode = _cursor.getString(_cursorIndexOfAdCode);
        }
        _result.setAdCode(_tmpAdCode);
        final String _tmpAdTag;
        if (_cursor.isNull(_cursorIndexOfAdTag)) {
          _tmpAdTag = null;
        } else {
          _tmpAdTag = _cursor.getString(_cursorIndexOfAdTag);
        }
        _result.setAdTag(_tmpAdTag);
        final int _tmpShowPosition;
        _tmpShowPosition = _cursor.getInt(_cursorIndexOfShowPosition);
        _result.setShowPosition(_tmpShowPosition);
        final int _tmpPlayProgress;
        _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
        _result.setPlayProgress(_tmpPlayProgress);
        final long _tmpSeekPosition;
        _tmpSeekPosition = _cursor.getLong(_cursorIndexOfSeekPosition);
        _result.setSeekPosition(_tmpSeekPosition);
        final int _tmpOperaId;
        _tmpOperaId = _cursor.getInt(_cursorIndexOfOperaId);
        _result.setOperaId(_tmpOperaId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _result.setCategoryId(_tmpCategoryId);
        final int _tmpArtistId;
        _tmpArtistId = _cursor.getInt(_cursorIndexOfArtistId);
        _result.setArtistId(_tmpArtistId);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _result.setDownloadStatus(_tmpDownloadStatus);
        final int _tmpPercent;
        _tmpPercent = _cursor.getInt(_cursorIndexOfPercent);
        _result.setPercent(_tmpPercent);
        final long _tmpDownloadedLen;
        _tmpDownloadedLen = _cursor.getLong(_cursorIndexOfDownloadedLen);
        _result.setDownloadedLen(_tmpDownloadedLen);
        final long _tmpSpeed;
        _tmpSpeed = _cursor.getLong(_cursorIndexOfSpeed);
        _result.setSpeed(_tmpSpeed);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _result.setFilePath(_tmpFilePath);
        final String _tmpEpisodeName;
        if (_cursor.isNull(_cursorIndexOfEpisodeName)) {
          _tmpEpisodeName = null;
        } else {
          _tmpEpisodeName = _cursor.getString(_cursorIndexOfEpisodeName);
        }
        _result.setEpisodeName(_tmpEpisodeName);
        final String _tmpVideo_id;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideo_id = null;
        } else {
          _tmpVideo_id = _cursor.getString(_cursorIndexOfVideoId);
        }
        _result.setVideo_id(_tmpVideo_id);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final int _tmpChannel_id;
        _tmpChannel_id = _cursor.getInt(_cursorIndexOfChannelId);
        _result.setChannel_id(_tmpChannel_id);
        final String _tmpVideo_cover;
        if (_cursor.isNull(_cursorIndexOfVideoCover)) {
          _tmpVideo_cover = null;
        } else {
          _tmpVideo_cover = _cursor.getString(_cursorIndexOfVideoCover);
        }
        _result.setVideo_cover(_tmpVideo_cover);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final int _tmpPlay_num;
        _tmpPlay_num = _cursor.getInt(_cursorIndexOfPlayNum);
        _result.setPlay_num(_tmpPlay_num);
        final int _tmpLike_num;
        _tmpLike_num = _cursor.getInt(_cursorIndexOfLikeNum);
        _result.setLike_num(_tmpLike_num);
        final long _tmpFile_size;
        _tmpFile_size = _cursor.getLong(_cursorIndexOfFileSize);
        _result.setFile_size(_tmpFile_size);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpLog_id;
        if (_cursor.isNull(_cursorIndexOfLogId)) {
          _tmpLog_id = null;
        } else {
          _tmpLog_id = _cursor.getString(_cursorIndexOfLogId);
        }
        _result.setLog_id(_tmpLog_id);
        final String _tmpReferpage;
        if (_cursor.isNull(_cursorIndexOfReferpage)) {
          _tmpReferpage = null;
        } else {
          _tmpReferpage = _cursor.getString(_cursorIndexOfReferpage);
        }
        _result.setReferpage(_tmpReferpage);
        final boolean _tmpIsAdComplete;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsAdComplete);
        _tmpIsAdComplete = _tmp_5 != 0;
        _result.setAdComplete(_tmpIsAdComplete);
      } else {
        // A missing row is reported as null, not as an exception or an empty bean.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed on both the found and the not-found paths, and on any exception
      // thrown while mapping.
      _cursor.close();
      _statement.release();
    }
  }

  // Combines the download filter with the limit: up to limit rows whose download_flag matches,
  // newest preview_time first. For example, queryLimitDownload(true, 10) with 25 downloaded rows
  // returns the 10 with the greatest preview_time strings.
  @Override
  public List<OperaBean> queryLimitDownload(final boolean isDownload, final int limit) {
    final String _sql = "SELECT * FROM OPERA_BEAN WHERE download_flag =? ORDER BY preview_time DESC LIMIT ?";
    // Two arguments: the flag at position 1 for the WHERE clause and the limit at position 2 for
    // LIMIT, in the order the placeholders appear in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isDownload ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // _argIndex moves to 2 so the limit lands on the LIMIT placeholder. Swapping the two binds
    // would filter by the limit value and cap the result by the flag.
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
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
      final int _cursorIndexOfArtistFace = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_face");
      final int _cursorIndexOfOperaBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "opera_banner");
      final int _cursorIndexOfPraiseMillionTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "praise_million_times");
      final int _cursorIndexOfPlayMillionTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "play_million_times");
      final int _cursorIndexOfSoundHoundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_hound_image");
      final int _cursorIndexOfRecentlyReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_released");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfPreviewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_time");
      final int _cursorIndexOfDownloadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "download_flag");
      final int _cursorIndexOfIsChoose = CursorUtil.getColumnIndexOrThrow(_cursor, "is_choose");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_locked");
      final int _cursorIndexOfIsEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "is_episode");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
      final int _cursorIndexOfAdCode = CursorUtil.getColumnIndexOrThrow(_cursor, "adCode");
      final int _cursorIndexOfAdTag = CursorUtil.getColumnIndexOrThrow(_cursor, "adTag");
      final int _cursorIndexOfShowPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "showPosition");
      final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
      final int _cursorIndexOfSeekPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "seekPosition");
      final int _cursorIndexOfOperaId = CursorUtil.getColumnIndexOrThrow(_cursor, "operaId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistId");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfDownloadedLen = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedLen");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfEpisodeName = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeName");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfVideoCover = CursorUtil.getColumnIndexOrThrow(_cursor, "video_cover");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPlayNum = CursorUtil.getColumnIndexOrThrow(_cursor, "play_num");
      final int _cursorIndexOfLikeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "like_num");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "log_id");
      final int _cursorIndexOfReferpage = CursorUtil.getColumnIndexOrThrow(_cursor, "referpage");
      final int _cursorIndexOfIsAdComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdComplete");
      // With a negative limit the capacity is simply the number of matching rows, because SQLite
      // then applies no cap.
      final List<OperaBean> _result = new ArrayList<OperaBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OperaBean _item;
        _item = new OperaBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpOperaTitle;
        if (_cursor.isNull(_cursorIndexOfOperaTitle)) {
          _tmpOperaTitle = null;
        } else {
          _tmpOperaTitle = _cursor.getString(_cursorIndexOfOperaTitle);
        }
        _item.setOperaTitle(_tmpOperaTitle);
        final String _tmpOperaSurfacePlot;
        if (_cursor.isNull(_cursorIndexOfOperaSurfacePlot)) {
          _tmpOperaSurfacePlot = null;
        } else {
          _tmpOperaSurfacePlot = _cursor.getString(_cursorIndexOfOperaSurfacePlot);
        }
        _item.setOperaSurfacePlot(_tmpOperaSurfacePlot);
        final String _tmpOperaUrl;
        if (_cursor.isNull(_cursorIndexOfOperaUrl)) {
          _tmpOperaUrl = null;
        } else {
          _tmpOperaUrl = _cursor.getString(_cursorIndexOfOperaUrl);
        }
        _item.setOperaUrl(_tmpOperaUrl);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final int _tmpDisplayOrder;
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.setDisplayOrder(_tmpDisplayOrder);
        final int _tmpPlayNumber;
        _tmpPlayNumber = _cursor.getInt(_cursorIndexOfPlayNumber);
        _item.setPlayNumber(_tmpPlayNumber);
        final int _tmpPraiseNumber;
        _tmpPraiseNumber = _cursor.getInt(_cursorIndexOfPraiseNumber);
        _item.setPraiseNumber(_tmpPraiseNumber);
        final int _tmpAllTime;
        _tmpAllTime = _cursor.getInt(_cursorIndexOfAllTime);
        _item.setAllTime(_tmpAllTime);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpResCode;
        if (_cursor.isNull(_cursorIndexOfResCode)) {
          _tmpResCode = null;
        } else {
          _tmpResCode = _cursor.getString(_cursorIndexOfResCode);
        }
        _item.setResCode(_tmpResCode);
        final int _tmpPraised;
        _tmpPraised = _cursor.getInt(_cursorIndexOfPraised);
        _item.setPraised(_tmpPraised);
        final String _tmpArtistName;
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _tmpArtistName = null;
        } else {
          _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
        }
        _item.setArtistName(_tmpArtistName);
        final String _tmpArtistFace;
        if (_cursor.isNull(_cursorIndexOfArtistFace)) {
          _tmpArtistFace = null;
        } else {
          _tmpArtistFace = _cursor.getString(_cursorIndexOfArtistFace);
        }
        _item.setArtistFace(_tmpArtistFace);
        final String _tmpOperaBanner;
        if (_cursor.isNull(_cursorIndexOfOperaBanner)) {
          _tmpOperaBanner = null;
        } else {
          _tmpOperaBanner = _cursor.getString(_cursorIndexOfOperaBanner);
        }
        _item.setOperaBanner(_tmpOperaBanner);
        final String _tmpPraiseMillionTimes;
        if (_cursor.isNull(_cursorIndexOfPraiseMillionTimes)) {
          _tmpPraiseMillionTimes = null;
        } else {
          _tmpPraiseMillionTimes = _cursor.getString(_cursorIndexOfPraiseMillionTimes);
        }
        _item.setPraiseMillionTimes(_tmpPraiseMillionTimes);
        final String _tmpPlayMillionTimes;
        if (_cursor.isNull(_cursorIndexOfPlayMillionTimes)) {
          _tmpPlayMillionTimes = null;
        } else {
          _tmpPlayMillionTimes = _cursor.getString(_cursorIndexOfPlayMillionTimes);
        }
        _item.setPlayMillionTimes(_tmpPlayMillionTimes);
        final String _tmpSoundHoundImage;
        if (_cursor.isNull(_cursorIndexOfSoundHoundImage)) {
          _tmpSoundHoundImage = null;
        } else {
          _tmpSoundHoundImage = _cursor.getString(_cursorIndexOfSoundHoundImage);
        }
        _item.setSoundHoundImage(_tmpSoundHoundImage);
        final boolean _tmpRecentlyReleased;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRecentlyReleased);
        _tmpRecentlyReleased = _tmp_1 != 0;
        _item.setRecentlyReleased(_tmpRecentlyReleased);
        final String _tmpCategoryName;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategoryName = null;
        } else {
          _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategoryName(_tmpCategoryName);
        final String _tmpPreviewTime;
        if (_cursor.isNull(_cursorIndexOfPreviewTime)) {
          _tmpPreviewTime = null;
        } else {
          _tmpPreviewTime = _cursor.getString(_cursorIndexOfPreviewTime);
        }
        // This reader fills preview time exactly as the others do, so beans from the limited and
        // unlimited queries compare alike.
        _item.setPreviewTime(_tmpPreviewTime);
        final boolean _tmpDownloadFlag;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDownloadFlag);
        _tmpDownloadFlag = _tmp_2 != 0;
        _item.setDownloadFlag(_tmpDownloadFlag);
        final boolean _tmpIs_choose;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsChoose);
        _tmpIs_choose = _tmp_3 != 0;
        _item.setIs_choose(_tmpIs_choose);
        final int _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
        _item.setEpisodeId(_tmpEpisodeId);
        final boolean _tmpLocked;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_4 != 0;
        _item.setLocked(_tmpLocked);
        final boolean _tmpIsEpisode;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsEpisode);
        _tmpIsEpisode = _tmp_5 != 0;
        _item.setEpisode(_tmpIsEpisode);
        final int _tmpItemType;
        _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
        _item.setItemType(_tmpItemType);
        final String _tmpAdCode;
        if (_cursor.isNull(_cursorIndexOfAdCode)) {
          _tmpAdCode = null;
        } else {
          _tmpAdCode = _cursor.getString(_cursorIndexOfAdCode);
        }
        _item.setAdCode(_tmpAdCode);
        final String _tmpAdTag;
        if (_cursor.isNull(_cursorIndexOfAdTag)) {
          _tmpAdTag = null;
        } else {
          _tmpAdTag = _cursor.getString(_cursorIndexOfAdTag);
        }
        _item.setAdTag(_tmpAdTag);
        final int _tmpShowPosition;
        _tmpShowPosition = _cursor.getInt(_cursorIndexOfShowPosition);
        _item.setShowPosition(_tmpShowPosition);
        final int _tmpPlayProgress;
        _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
        _item.setPlayProgress(_tmpPlayProgress);
        final long _tmpSeekPosition;
        _tmpSeekPosition = _cursor.getLong(_cursorIndexOfSeekPosition);
        _item.setSeekPosition(_tmpSeekPosition);
        final int _tmpOperaId;
        _tmpOperaId = _cursor.getInt(_cursorIndexOfOperaId);
        _item.setOperaId(_tmpOperaId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final int _tmpArtistId;
        _tmpArtistId = _cursor.getInt(_cursorIndexOfArtistId);
        _item.setArtistId(_tmpArtistId);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.setDownloadStatus(_tmpDownloadStatus);
        final int _tmpPercent;
        _tmpPercent = _cursor.getInt(_cursorIndexOfPercent);
        _item.setPercent(_tmpPercent);
        final long _tmpDownloadedLen;
        _tmpDownloadedLen = _cursor.getLong(_cursorIndexOfDownloadedLen);
        _item.setDownloadedLen(_tmpDownloadedLen);
        final long _tmpSpeed;
        _tmpSpeed = _cursor.getLong(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.setFilePath(_tmpFilePath);
        final String _tmpEpisodeName;
        if (_cursor.isNull(_cursorIndexOfEpisodeName)) {
          _tmpEpisodeName = null;
        } else {
          _tmpEpisodeName = _cursor.getString(_cursorIndexOfEpisodeName);
        }
        _item.setEpisodeName(_tmpEpisodeName);
        final String _tmpVideo_id;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideo_id = null;
        } else {
          _tmpVideo_id = _cursor.getString(_cursorIndexOfVideoId);
        }
        _item.setVideo_id(_tmpVideo_id);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final int _tmpChannel_id;
        _tmpChannel_id = _cursor.getInt(_cursorIndexOfChannelId);
        _item.setChannel_id(_tmpChannel_id);
        final String _tmpVideo_cover;
        if (_cursor.isNull(_cursorIndexOfVideoCover)) {
          _tmpVideo_cover = null;
        } else {
          _tmpVideo_cover = _cursor.getString(_cursorIndexOfVideoCover);
        }
        _item.setVideo_cover(_tmpVideo_cover);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final int _tmpPlay_num;
        _tmpPlay_num = _cursor.getInt(_cursorIndexOfPlayNum);
        _item.setPlay_num(_tmpPlay_num);
        final int _tmpLike_num;
        _tmpLike_num = _cursor.getInt(_cursorIndexOfLikeNum);
        _item.setLike_num(_tmpLike_num);
        final long _tmpFile_size;
        _tmpFile_size = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFile_size(_tmpFile_size);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpLog_id;
        if (_cursor.isNull(_cursorIndexOfLogId)) {
          _tmpLog_id = null;
        } else {
          _tmpLog_id = _cursor.getString(_cursorIndexOfLogId);
        }
        _item.setLog_id(_tmpLog_id);
        final String _tmpReferpage;
        if (_cursor.isNull(_cursorIndexOfReferpage)) {
          _tmpReferpage = null;
        } else {
          _tmpReferpage = _cursor.getString(_cursorIndexOfReferpage);
        }
        _item.setReferpage(_tmpReferpage);
        final boolean _tmpIsAdComplete;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAdComplete);
        _tmpIsAdComplete = _tmp_6 != 0;
        // isAdComplete is the last field copied; it pairs with position 53 in both binders.
        _item.setAdComplete(_tmpIsAdComplete);
        _result.add(_item);
      }
      // The list holds at most limit beans when limit is non-negative, and it may hold fewer if
      // fewer rows match the flag.
      return _result;
    } finally {
      // Cleanup mirrors the other readers: cursor closed, then the pooled query released, even if
      // building a bean throws.
      _cursor.close();
      _statement.release();
    }
  }
}
