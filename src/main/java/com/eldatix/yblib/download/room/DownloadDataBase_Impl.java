/*
 * Builds the SQLite open helper that creates, validates and migrates the DOWNLOAD_INFO table for
 * schema version 1, and supplies the DownloadDAO used by DownloadDataBaseManager. Room calls
 * createOpenHelper and createInvalidationTracker while building the database. The delegate's
 * createAllTables and onValidateSchema must describe the same columns as DownloadInfo, or opening
 * fails. downloadDAO hands out one shared DAO per database instance.
 */
package com.eldatix.yblib.download.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class DownloadDataBase_Impl extends DownloadDataBase {
  /**
   * Volatile so that a DAO published inside the synchronized block in downloadDAO is seen fully
   * built by threads that read it without the lock.
   */
  public volatile DownloadDAO _downloadDAO;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 must match the version in the @Database annotation. RoomOpenHelper compares it
    // with the file's stored version to decide between creating, migrating or simply opening, and
    // it checks the trailing strings against the value kept in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types follow DownloadInfo: int and long fields become INTEGER NOT NULL, String
        // fields become nullable TEXT, and id is the autoincrement key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DOWNLOAD_INFO` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_id` INTEGER NOT NULL, `downloaded_len` INTEGER NOT NULL, `total_len` INTEGER NOT NULL, `url` TEXT, `file_path` TEXT, `content_pos` INTEGER NOT NULL, `download_status` INTEGER NOT NULL, `per_second_speed` INTEGER NOT NULL)");
        // Room reads room_master_table on later opens to compare the stored identity with the one
        // this code expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd290a5b842f294ef4174cf1c50cce1bb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration; user callbacks are told only after the table is gone.
        _db.execSQL("DROP TABLE IF EXISTS `DOWNLOAD_INFO`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before the user onOpen callbacks run, so
        // those callbacks can already query through Room.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's full-text-search sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected table description. In each Column the boolean marks NOT NULL and the
        // int is the primary-key position: 1 for id and 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsDOWNLOADINFO = new HashMap<String, TableInfo.Column>(9);
        _columnsDOWNLOADINFO.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADINFO.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADINFO.put("downloaded_len", new TableInfo.Column("downloaded_len", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADINFO.put("total_len", new TableInfo.Column("total_len", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADINFO.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADINFO.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADINFO.put("content_pos", new TableInfo.Column("content_pos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADINFO.put("download_status", new TableInfo.Column("download_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADINFO.put("per_second_speed", new TableInfo.Column("per_second_speed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDOWNLOADINFO = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDOWNLOADINFO = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDOWNLOADINFO = new TableInfo("DOWNLOAD_INFO", _columnsDOWNLOADINFO, _foreignKeysDOWNLOADINFO, _indicesDOWNLOADINFO);
        // Reads the table as it actually exists in the file. Any difference in columns, types,
        // nullability, keys, foreign keys or indices makes equals return false.
        final TableInfo _existingDOWNLOADINFO = TableInfo.read(_db, "DOWNLOAD_INFO");
        if (! _infoDOWNLOADINFO.equals(_existingDOWNLOADINFO)) {
          // An invalid result makes RoomOpenHelper abort the open and report this
          // expected-versus-found text.
          return new RoomOpenHelper.ValidationResult(false, "DOWNLOAD_INFO(com.eldatix.yblib.download.room.DownloadInfo).\n"
                  + " Expected:\n" + _infoDOWNLOADINFO + "\n"
                  + " Found:\n" + _existingDOWNLOADINFO);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d290a5b842f294ef4174cf1c50cce1bb", "ae2399185f91613130c65411a2561f2d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the builder's configuration, keyed by the database name
    // and using the callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are declared, so both maps are empty and only DOWNLOAD_INFO is
    // watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DOWNLOAD_INFO");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, which
    // DownloadDataBaseManager does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Rows are deleted inside a transaction, so a failure leaves the table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DOWNLOAD_INFO`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction ends, a full WAL checkpoint moves pages into the main file and VACUUM
      // then shrinks it. SQLite refuses VACUUM inside a transaction, so the inTransaction check
      // skips it when a caller's outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DownloadDAO downloadDAO() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each building one.
    if (_downloadDAO != null) {
      return _downloadDAO;
    } else {
      synchronized(this) {
        if(_downloadDAO == null) {
          _downloadDAO = new DownloadDAO_Impl(this);
        }
        return _downloadDAO;
      }
    }
  }
}
