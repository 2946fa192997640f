/*
 * Describes the app's Room database: the SQL schema for five tables, how an opened file is checked
 * against that schema, and the DAO objects that run queries against it. createOpenHelper wraps a
 * RoomOpenHelper delegate around the SQLite open helper, so creating, opening, migrating and
 * validating the file all pass through the delegate's callbacks. createInvalidationTracker names
 * the same five tables, so that writes to them notify observers. clearAllTables empties every
 * table in one transaction and then compacts the file. The DAO getters each build their DAO
 * lazily, once per database instance, and share this object as the DAO's database.
 */
package com.dralelio.drama.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dralelio.drama.room.dao.AlbumHistoryDAO;
import com.dralelio.drama.room.dao.AlbumHistoryDAO_Impl;
import com.dralelio.drama.room.dao.HtHistoryDAO;
import com.dralelio.drama.room.dao.HtHistoryDAO_Impl;
import com.dralelio.drama.room.dao.OperaDAO;
import com.dralelio.drama.room.dao.OperaDAO_Impl;
import com.dralelio.drama.room.dao.OperaHistoryDAO;
import com.dralelio.drama.room.dao.OperaHistoryDAO_Impl;
import com.dralelio.drama.room.dao.SearchHistoryDAO;
import com.dralelio.drama.room.dao.SearchHistoryDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DramaDataBase_Impl extends DramaDataBase {
  // Holds the lazily built OperaDAO. It is volatile so the unlocked null check in operaDAO sees a
  // fully constructed instance that another thread published inside the synchronized block. The
  // four fields below follow the same rule for their getters.
  public volatile OperaDAO _operaDAO;

  public volatile SearchHistoryDAO _searchHistoryDAO;

  public volatile OperaHistoryDAO _operaHistoryDAO;

  public volatile AlbumHistoryDAO _albumHistoryDAO;

  public volatile HtHistoryDAO _htHistoryDAO;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 10 is passed to the delegate. The two hash strings follow the delegate. The
    // first one is the value that createAllTables writes into room_master_table, and
    // RoomOpenHelper compares the stored value against these when it opens an existing file. If
    // the columns change, the version, the hashes, the CREATE statements and onValidateSchema must
    // all change together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Keyed on the INTEGER id. Columns mapped from Java primitives are NOT NULL, and TEXT
        // columns may hold null. This column list must match, name for name, the 53 entries that
        // onValidateSchema expects for OPERA_BEAN.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OPERA_BEAN` (`id` INTEGER NOT NULL, `opera_title` TEXT, `opera_icon` TEXT, `opera_url` TEXT, `create_time` TEXT, `display_order` INTEGER NOT NULL, `play_number` INTEGER NOT NULL, `praise_number` INTEGER NOT NULL, `all_time` INTEGER NOT NULL, `size_byte` INTEGER NOT NULL, `res_code` TEXT, `praised` INTEGER NOT NULL, `artist_name` TEXT, `artist_face` TEXT, `opera_banner` TEXT, `praise_million_times` TEXT, `play_million_times` TEXT, `sound_hound_image` TEXT, `recently_released` INTEGER NOT NULL, `category_name` TEXT, `preview_time` TEXT, `download_flag` INTEGER NOT NULL, `is_choose` INTEGER NOT NULL, `episode_id` INTEGER NOT NULL, `episode_locked` INTEGER NOT NULL, `is_episode` INTEGER NOT NULL, `itemType` INTEGER NOT NULL, `adCode` TEXT, `adTag` TEXT, `showPosition` INTEGER NOT NULL, `playProgress` INTEGER NOT NULL, `seekPosition` INTEGER NOT NULL, `operaId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `artistId` INTEGER NOT NULL, `downloadStatus` INTEGER NOT NULL, `percent` INTEGER NOT NULL, `downloadedLen` INTEGER NOT NULL, `speed` INTEGER NOT NULL, `filePath` TEXT, `episodeName` TEXT, `video_id` TEXT, `title` TEXT, `channel_id` INTEGER NOT NULL, `video_cover` TEXT, `duration` INTEGER NOT NULL, `play_num` INTEGER NOT NULL, `like_num` INTEGER NOT NULL, `file_size` INTEGER NOT NULL, `type` INTEGER NOT NULL, `log_id` TEXT, `referpage` TEXT, `isAdComplete` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Shares many column names with OPERA_BEAN but is a separate table with its own 26
        // columns. Progress here is stored as snake_case play_progress and seek_position, while
        // OPERA_BEAN uses playProgress and seekPosition.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OPERA_HISTORY` (`id` INTEGER NOT NULL, `opera_title` TEXT, `opera_icon` TEXT, `opera_url` TEXT, `create_time` TEXT, `display_order` INTEGER NOT NULL, `play_number` INTEGER NOT NULL, `praise_number` INTEGER NOT NULL, `all_time` INTEGER NOT NULL, `size_byte` INTEGER NOT NULL, `res_code` TEXT, `praised` INTEGER NOT NULL, `artist_name` TEXT, `opera_banner` TEXT, `praise_million_times` TEXT, `play_million_times` TEXT, `downloadStatus` INTEGER NOT NULL, `preview_time` TEXT, `play_progress` INTEGER NOT NULL, `seek_position` INTEGER NOT NULL, `recently_released` INTEGER NOT NULL, `category_name` TEXT, `is_choose` INTEGER NOT NULL, `episode_id` INTEGER NOT NULL, `episode_locked` INTEGER NOT NULL, `is_episode` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The primary key is the non-null title, so each search text can appear only once.
        // Inserting the same title again conflicts with the existing row, and the DAO's conflict
        // strategy decides whether it replaces that row or fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SEARCH_HISTORY` (`title` TEXT NOT NULL, `create_time` TEXT, PRIMARY KEY(`title`))");
        // One row per album_id. Every track field sits in that same row, so recording a new track
        // for an album can only replace the album's previous track entry.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `album_history` (`album_id` INTEGER NOT NULL, `track_id` INTEGER NOT NULL, `track_name` TEXT, `track_play_time` INTEGER NOT NULL, `track_time` INTEGER NOT NULL, `albumImgUrl` TEXT, `albumName` TEXT, `album_json` TEXT, `track_json` TEXT, `time` INTEGER NOT NULL, `isChecked` INTEGER NOT NULL, PRIMARY KEY(`album_id`))");
        // Keyed by the TEXT video_id, which is declared NOT NULL because a primary key is required
        // here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HAOTU_HISTORY` (`video_id` TEXT NOT NULL, `uri` TEXT, `size` INTEGER NOT NULL, `code` TEXT, `title` TEXT, `preview_time` TEXT, `play_progress` INTEGER NOT NULL, `seek_position` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `video_cover` TEXT, `play_num` INTEGER NOT NULL, `like_num` INTEGER NOT NULL, `category` TEXT, `artist_name` TEXT, `artist_face` TEXT, `log_id` TEXT, `refer_page` TEXT, PRIMARY KEY(`video_id`))");
        // Room's bookkeeping table. It is created together with the entity tables and is not
        // dropped by dropAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id makes INSERT OR REPLACE overwrite the single bookkeeping row rather than
        // add a second one, so recreating the tables leaves exactly one stored hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4e4d1d793457dfde19b6cb6ed4da5a9c')");
      }

      // Used when migration falls back to dropping data. The entity tables go first, then each
      // registered callback hears onDestructiveMigration, and after that Room calls
      // createAllTables to rebuild.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The drop order does not matter because none of the five tables declares a foreign key.
        _db.execSQL("DROP TABLE IF EXISTS `OPERA_BEAN`");
        _db.execSQL("DROP TABLE IF EXISTS `OPERA_HISTORY`");
        _db.execSQL("DROP TABLE IF EXISTS `SEARCH_HISTORY`");
        _db.execSQL("DROP TABLE IF EXISTS `album_history`");
        _db.execSQL("DROP TABLE IF EXISTS `HAOTU_HISTORY`");
        // mCallbacks is null when no callback was added to the builder, so every loop over it is
        // guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables for a fresh file and only forwards the event to the app's
      // registered callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, including the first one, after creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database must be stored before the invalidation tracker is set up, because the
        // tracker and later DAO calls reach the file through this reference.
        mDatabase = _db;
        // Installs the tracking that lets observers of the five tables named in
        // createInvalidationTracker learn about writes. It must run before callbacks or queries
        // touch the tables.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step and removes the FTS sync triggers, so a migration can alter
      // tables without stale triggers firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table in turn and compares it with what
      // TableInfo.read finds in the file. The first mismatch returns a failed result whose message
      // prints both sides, so tables after that one are not checked. Only when all five match does
      // it return success.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity of 53 equals the number of columns put into the map below. The same
        // pattern gives 26, 2, 11 and 17 for the other tables.
        final HashMap<String, TableInfo.Column> _columnsOperaBean = new HashMap<String, TableInfo.Column>(53);
        // The arguments are the column name, affinity, not-null flag, position in the primary key
        // (0 means the column is not part of it), and default value. For example, id is INTEGER,
        // not null, and first in the key.
        _columnsOperaBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("opera_title", new TableInfo.Column("opera_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("opera_icon", new TableInfo.Column("opera_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("opera_url", new TableInfo.Column("opera_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("display_order", new TableInfo.Column("display_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("play_number", new TableInfo.Column("play_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("praise_number", new TableInfo.Column("praise_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("all_time", new TableInfo.Column("all_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("size_byte", new TableInfo.Column("size_byte", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("res_code", new TableInfo.Column("res_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("praised", new TableInfo.Column("praised", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("artist_name", new TableInfo.Column("artist_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("artist_face", new TableInfo.Column("artist_face", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("opera_banner", new TableInfo.Column("opera_banner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("praise_million_times", new TableInfo.Column("praise_million_times", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("play_million_times", new TableInfo.Column("play_million_times", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("sound_hound_image", new TableInfo.Column("sound_hound_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("recently_released", new TableInfo.Column("recently_released", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("preview_time", new TableInfo.Column("preview_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("download_flag", new TableInfo.Column("download_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("is_choose", new TableInfo.Column("is_choose", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("episode_id", new TableInfo.Column("episode_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("episode_locked", new TableInfo.Column("episode_locked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("is_episode", new TableInfo.Column("is_episode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("itemType", new TableInfo.Column("itemType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("adCode", new TableInfo.Column("adCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("adTag", new TableInfo.Column("adTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("showPosition", new TableInfo.Column("showPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("playProgress", new TableInfo.Column("playProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("seekPosition", new TableInfo.Column("seekPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("operaId", new TableInfo.Column("operaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("artistId", new TableInfo.Column("artistId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("downloadStatus", new TableInfo.Column("downloadStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("percent", new TableInfo.Column("percent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("downloadedLen", new TableInfo.Column("downloadedLen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("episodeName", new TableInfo.Column("episodeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("video_id", new TableInfo.Column("video_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("video_cover", new TableInfo.Column("video_cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("play_num", new TableInfo.Column("play_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("like_num", new TableInfo.Column("like_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("log_id", new TableInfo.Column("log_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("referpage", new TableInfo.Column("referpage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaBean.put("isAdComplete", new TableInfo.Column("isAdComplete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the CREATE statement declares no foreign keys or indices. An
        // index or key added to the table without a matching entry here fails equals.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOperaBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOperaBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOperaBean = new TableInfo("OPERA_BEAN", _columnsOperaBean, _foreignKeysOperaBean, _indicesOperaBean);
        // Reads the live column, key and index layout from the open file. A table that is missing
        // or altered yields info that does not equal the expected one.
        final TableInfo _existingOperaBean = TableInfo.read(_db, "OPERA_BEAN");
        // Compares names, columns, foreign keys and indices. A column that changes type,
        // nullability or key position therefore fails, even when its name is unchanged.
        if (!_infoOperaBean.equals(_existingOperaBean)) {
          // The message names the table and its entity class, then lists the expected and the
          // found layouts, so a failed open shows exactly which columns differ.
          return new RoomOpenHelper.ValidationResult(false, "OPERA_BEAN(com.dralelio.drama.model.OperaBean).\n"
                  + " Expected:\n" + _infoOperaBean + "\n"
                  + " Found:\n" + _existingOperaBean);
        }
        // The same check is repeated for OPERA_HISTORY, whose 26 columns must match the second
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsOperaHistory = new HashMap<String, TableInfo.Column>(26);
        _columnsOperaHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("opera_title", new TableInfo.Column("opera_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("opera_icon", new TableInfo.Column("opera_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("opera_url", new TableInfo.Column("opera_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("display_order", new TableInfo.Column("display_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("play_number", new TableInfo.Column("play_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("praise_number", new TableInfo.Column("praise_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("all_time", new TableInfo.Column("all_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("size_byte", new TableInfo.Column("size_byte", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("res_code", new TableInfo.Column("res_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("praised", new TableInfo.Column("praised", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("artist_name", new TableInfo.Column("artist_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("opera_banner", new TableInfo.Column("opera_banner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("praise_million_times", new TableInfo.Column("praise_million_times", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("play_million_times", new TableInfo.Column("play_million_times", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("downloadStatus", new TableInfo.Column("downloadStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("preview_time", new TableInfo.Column("preview_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("play_progress", new TableInfo.Column("play_progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("seek_position", new TableInfo.Column("seek_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("recently_released", new TableInfo.Column("recently_released", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("is_choose", new TableInfo.Column("is_choose", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("episode_id", new TableInfo.Column("episode_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("episode_locked", new TableInfo.Column("episode_locked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperaHistory.put("is_episode", new TableInfo.Column("is_episode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOperaHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOperaHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOperaHistory = new TableInfo("OPERA_HISTORY", _columnsOperaHistory, _foreignKeysOperaHistory, _indicesOperaHistory);
        final TableInfo _existingOperaHistory = TableInfo.read(_db, "OPERA_HISTORY");
        if (!_infoOperaHistory.equals(_existingOperaHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "OPERA_HISTORY(com.dralelio.drama.model.OperaHistory).\n"
                  + " Expected:\n" + _infoOperaHistory + "\n"
                  + " Found:\n" + _existingOperaHistory);
        }
        // SEARCH_HISTORY has two columns. title is at key position 1 and not null, which matches
        // PRIMARY KEY(`title`).
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchHistory.put("title", new TableInfo.Column("title", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("SEARCH_HISTORY", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "SEARCH_HISTORY");
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "SEARCH_HISTORY(com.dralelio.drama.model.SearchHistory).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        // album_history is checked under its lowercase name, because TableInfo.read and the
        // comparison use the name exactly as given in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsAlbumHistory = new HashMap<String, TableInfo.Column>(11);
        _columnsAlbumHistory.put("album_id", new TableInfo.Column("album_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbumHistory.put("track_id", new TableInfo.Column("track_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbumHistory.put("track_name", new TableInfo.Column("track_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbumHistory.put("track_play_time", new TableInfo.Column("track_play_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbumHistory.put("track_time", new TableInfo.Column("track_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbumHistory.put("albumImgUrl", new TableInfo.Column("albumImgUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbumHistory.put("albumName", new TableInfo.Column("albumName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbumHistory.put("album_json", new TableInfo.Column("album_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbumHistory.put("track_json", new TableInfo.Column("track_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbumHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbumHistory.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlbumHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlbumHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlbumHistory = new TableInfo("album_history", _columnsAlbumHistory, _foreignKeysAlbumHistory, _indicesAlbumHistory);
        final TableInfo _existingAlbumHistory = TableInfo.read(_db, "album_history");
        if (!_infoAlbumHistory.equals(_existingAlbumHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "album_history(com.dralelio.drama.model.AlbumHistory).\n"
                  + " Expected:\n" + _infoAlbumHistory + "\n"
                  + " Found:\n" + _existingAlbumHistory);
        }
        // HAOTU_HISTORY is the last table checked. Its key is video_id, of type TEXT, at key
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsHaotuHistory = new HashMap<String, TableInfo.Column>(17);
        _columnsHaotuHistory.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHaotuHistory.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHaotuHistory.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHaotuHistory.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHaotuHistory.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHaotuHistory.put("preview_time", new TableInfo.Column("preview_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHaotuHistory.put("play_progress", new TableInfo.Column("play_progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHaotuHistory.put("seek_position", new TableInfo.Column("seek_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHaotuHistory.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHaotuHistory.put("video_cover", new TableInfo.Column("video_cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHaotuHistory.put("play_num", new TableInfo.Column("play_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHaotuHistory.put("like_num", new TableInfo.Column("like_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHaotuHistory.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHaotuHistory.put("artist_name", new TableInfo.Column("artist_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHaotuHistory.put("artist_face", new TableInfo.Column("artist_face", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHaotuHistory.put("log_id", new TableInfo.Column("log_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHaotuHistory.put("refer_page", new TableInfo.Column("refer_page", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHaotuHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHaotuHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHaotuHistory = new TableInfo("HAOTU_HISTORY", _columnsHaotuHistory, _foreignKeysHaotuHistory, _indicesHaotuHistory);
        final TableInfo _existingHaotuHistory = TableInfo.read(_db, "HAOTU_HISTORY");
        if (!_infoHaotuHistory.equals(_existingHaotuHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "HAOTU_HISTORY(com.dralelio.drama.model.HaotuVideoHistoryBean).\n"
                  + " Expected:\n" + _infoHaotuHistory + "\n"
                  + " Found:\n" + _existingHaotuHistory);
        }
        // Reached only after every table has matched. A null message is enough for success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4e4d1d793457dfde19b6cb6ed4da5a9c", "8df6e65b0f87279d8726a3b708edfd83");
    // The configuration carries the file name from the Room configuration and the callback built
    // above. With a null name, the SQLite helper opens an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory turns the configuration into the concrete helper. The file is not opened here;
    // the callbacks run at the first call that asks the helper for a database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tells the tracker which tables can change. This database has no FTS shadow tables and no
  // views, so both maps are empty.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the CREATE statements exactly, including case. A table left off this
    // list would not notify its observers when it is written.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "OPERA_BEAN","OPERA_HISTORY","SEARCH_HISTORY","album_history","HAOTU_HISTORY");
  }

  // Deletes every row from all five tables but keeps the tables and the stored hash, so the schema
  // still validates afterwards.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes and the VACUUM can block for a long
    // time.
    super.assertNotMainThread();
    // Opens the writable database first, which can trigger creation or migration if the file has
    // not been opened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes run in one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `OPERA_BEAN`");
      _db.execSQL("DELETE FROM `OPERA_HISTORY`");
      _db.execSQL("DELETE FROM `SEARCH_HISTORY`");
      _db.execSQL("DELETE FROM `album_history`");
      _db.execSQL("DELETE FROM `HAOTU_HISTORY`");
      // Marks the transaction as successful only after the last delete. An exception in any
      // earlier statement skips this line, so endTransaction rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction in every case. The cleanup below runs even when a delete threw.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so the rebuild is skipped when the caller
      // still holds an outer transaction on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation. The unlocked read serves every call after the first, and the
  // locked recheck stops two threads that both saw null from each building an OperaDAO_Impl.
  @Override
  public OperaDAO operaDAO() {
    if (_operaDAO != null) {
      return _operaDAO;
    } else {
      synchronized(this) {
        // Repeated under the lock because another thread may have set the field between the first
        // check and entering the block.
        if(_operaDAO == null) {
          _operaDAO = new OperaDAO_Impl(this);
        }
        return _operaDAO;
      }
    }
  }

  // Same double-checked pattern, locking on the database instance, for the SEARCH_HISTORY DAO.
  @Override
  public SearchHistoryDAO searchHistoryDAO() {
    if (_searchHistoryDAO != null) {
      return _searchHistoryDAO;
    } else {
      synchronized(this) {
        if(_searchHistoryDAO == null) {
          _searchHistoryDAO = new SearchHistoryDAO_Impl(this);
        }
        return _searchHistoryDAO;
      }
    }
  }

  // Despite its name, this getter returns the OperaHistoryDAO and caches it in _operaHistoryDAO,
  // using the same lock on this.
  @Override
  public OperaHistoryDAO watchHistoryDAO() {
    if (_operaHistoryDAO != null) {
      return _operaHistoryDAO;
    } else {
      synchronized(this) {
        if(_operaHistoryDAO == null) {
          _operaHistoryDAO = new OperaHistoryDAO_Impl(this);
        }
        return _operaHistoryDAO;
      }
    }
  }

  // Builds the AlbumHistoryDAO once per database instance and returns the cached instance after
  // that.
  @Override
  public AlbumHistoryDAO albumHistoryDAO() {
    if (_albumHistoryDAO != null) {
      return _albumHistoryDAO;
    } else {
      synchronized(this) {
        if(_albumHistoryDAO == null) {
          _albumHistoryDAO = new AlbumHistoryDAO_Impl(this);
        }
        return _albumHistoryDAO;
      }
    }
  }

  // Returns the HtHistoryDAO and caches it in _htHistoryDAO with the same lazy, locked pattern as
  // the other getters.
  @Override
  public HtHistoryDAO watchHtHistoryDAO() {
    if (_htHistoryDAO != null) {
      return _htHistoryDAO;
    } else {
      synchronized(this) {
        if(_htHistoryDAO == null) {
          _htHistoryDAO = new HtHistoryDAO_Impl(this);
        }
        return _htHistoryDAO;
      }
    }
  }
}
