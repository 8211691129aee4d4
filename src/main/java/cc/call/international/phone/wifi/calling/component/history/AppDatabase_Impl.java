/*
 * Wires call_history into Room. createOpenHelper builds a RoomOpenHelper whose delegate creates,
 * drops and checks the one table and records the schema hash. When a database opens, the delegate
 * stores it and starts the invalidation tracker before any builder callbacks run. The tracker
 * watches call_history, so observers of that table hear about writes. callHistoryDao hands out one
 * lazily built DAO per database. clearAllTables empties the table inside a transaction, then
 * shrinks the file.
 */
package cc.call.international.phone.wifi.calling.component.history;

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

/**
 * Room's implementation of AppDatabase (schema version 1, the one table call_history). Room.databaseBuilder
 * finds it by name. The identity hash is the MD5 of the table's CREATE statement; there is no schema export
 * to take it from.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile so that the double-checked locking in callHistoryDao never hands another thread a DAO
  // reference before the DAO is fully built.
  private volatile CallHistoryDao _callHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version is 1. The same hash is passed as both the identity hash and the
    // legacy hash, and RoomOpenHelper compares the hash stored in room_master_table against them
    // on later opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Must match the columns onValidateSchema expects: uid is the non-null autoincrement
        // primary key, and the five TEXT columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `call_history` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `intel_code` TEXT, `phone_num` TEXT, `call_duration` TEXT, `call_time` TEXT, `country_name_code` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single fixed row. Running createAllTables again therefore
        // overwrites the stored hash instead of adding a row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad8b61742b1b7d01649520dc4ad1443d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only call_history is dropped. room_master_table stays, and its row is replaced when
        // createAllTables runs next.
        _db.execSQL("DROP TABLE IF EXISTS `call_history`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks registered on the database builder; null means none were
        // added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Set before the tracker and the callbacks run, so they can use the open database through
        // this instance.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the table Room expects from the entity and compares it with what TableInfo.read
      // finds on disk. On a mismatch, the result carries both forms and the entity class name, and
      // opening fails with that message.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCallHistory = new HashMap<String, TableInfo.Column>(6);
        // Primary-key position 1 marks uid as the key's only column; 0 on the other columns means
        // they are not part of the key.
        _columnsCallHistory.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistory.put("intel_code", new TableInfo.Column("intel_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistory.put("phone_num", new TableInfo.Column("phone_num", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistory.put("call_duration", new TableInfo.Column("call_duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistory.put("call_time", new TableInfo.Column("call_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistory.put("country_name_code", new TableInfo.Column("country_name_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCallHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCallHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCallHistory = new TableInfo("call_history", _columnsCallHistory, _foreignKeysCallHistory, _indicesCallHistory);
        final TableInfo _existingCallHistory = TableInfo.read(_db, "call_history");
        if (! _infoCallHistory.equals(_existingCallHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "call_history(cc.call.international.phone.wifi.calling.component.history.RecordBean).\n"
                  + " Expected:\n" + _infoCallHistory + "\n"
                  + " Found:\n" + _existingCallHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ad8b61742b1b7d01649520dc4ad1443d", "ad8b61742b1b7d01649520dc4ad1443d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views, so the tracker follows exactly one table, call_history.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "call_history");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `call_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps run after endTransaction even when the DELETE failed. The FULL checkpoint
      // moves write-ahead-log pages into the main file so VACUUM can shrink it. VACUUM cannot run
      // inside a transaction, hence the inTransaction check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CallHistoryDao callHistoryDao() {
    // The fast path reads the volatile field without locking. The synchronized block re-checks it,
    // so racing threads create only one CallHistoryDao_Impl.
    if (_callHistoryDao != null) {
      return _callHistoryDao;
    } else {
      synchronized(this) {
        if(_callHistoryDao == null) {
          _callHistoryDao = new CallHistoryDao_Impl(this);
        }
        return _callHistoryDao;
      }
    }
  }
}
