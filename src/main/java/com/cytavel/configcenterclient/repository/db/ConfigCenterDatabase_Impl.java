/*
 * Builds the SQLite database behind ConfigCenterDatabase with four tables: modules, configItems,
 * moduleMetaInfo and tweakCache. The open helper creates the tables on first use, turns on foreign
 * keys each time a connection opens, and after a migration checks that each table matches the
 * expected layout. Foreign keys link configItems to modules, and tweakCache to configItems with
 * cascading deletes and updates. The DAO getters create one DAO per database instance on first
 * call and hand every DAO this database. clearAllTables empties all four tables inside one
 * transaction.
 */
package com.cytavel.configcenterclient.repository.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cytavel.configcenterclient.abtest.db.TweakCacheDao;
import com.cytavel.configcenterclient.abtest.db.TweakCacheDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConfigCenterDatabase_Impl extends ConfigCenterDatabase {
  // Volatile so that a DAO set inside the synchronized block is seen by threads that read it on
  // the lock-free fast path.
  private volatile ModuleItemDao _moduleItemDao;

  private volatile ConfigItemDao _configItemDao;

  private volatile TweakCacheDao _tweakCacheDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 2. The first string is the same value createAllTables writes into
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS makes the table creation a no-op when the table is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `modules` (`moduleCode` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `dataVersion` INTEGER NOT NULL, `sign` TEXT, PRIMARY KEY(`moduleCode`))");
        // Key codes are unique only within a module. The foreign key requires a matching modules
        // row, and with NO ACTION a module that still has items cannot be deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `configItems` (`keyCode` TEXT NOT NULL, `keyType` TEXT NOT NULL, `keyValue` TEXT NOT NULL, `actionCode` TEXT NOT NULL, `grayVersion` INTEGER NOT NULL, `moduleCode` TEXT NOT NULL, `keyValueMd5` TEXT, PRIMARY KEY(`moduleCode`, `keyCode`), FOREIGN KEY(`moduleCode`) REFERENCES `modules`(`moduleCode`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Serves queries that filter on moduleCode, or on moduleCode and grayVersion together.
        db.execSQL("CREATE  INDEX `index_configItems_moduleCode_grayVersion` ON `configItems` (`moduleCode`, `grayVersion`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `moduleMetaInfo` (`moduleCode` TEXT NOT NULL, `appVersion` TEXT, `dataVersion` INTEGER NOT NULL, PRIMARY KEY(`moduleCode`))");
        // Deleting a configItems row deletes its tweakCache row, and changing its key pair changes
        // the tweakCache key to match. Both take effect only because onOpen enables foreign keys.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tweakCache` (`moduleCode` TEXT NOT NULL, `keyCode` TEXT NOT NULL, `result` TEXT NOT NULL, `md5` TEXT NOT NULL, PRIMARY KEY(`moduleCode`, `keyCode`), FOREIGN KEY(`moduleCode`, `keyCode`) REFERENCES `configItems`(`moduleCode`, `keyCode`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '02749b8dd4a9122892adef4ce0fddd66')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `modules`");
        db.execSQL("DROP TABLE IF EXISTS `configItems`");
        db.execSQL("DROP TABLE IF EXISTS `moduleMetaInfo`");
        db.execSQL("DROP TABLE IF EXISTS `tweakCache`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // mCallbacks is null when no callbacks were registered, so the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stored before the callbacks run, so they already see the open database.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes any full-text sync triggers before a migration runs. None of the four tables
        // here is a full-text table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase db) {
        // For each table, an expected TableInfo is built and compared with the one read from the
        // live database, and the first mismatch throws. The last Column argument is the position
        // in the primary key: 0 means the column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsModules = new HashMap<String, TableInfo.Column>(4);
        _columnsModules.put("moduleCode", new TableInfo.Column("moduleCode", "TEXT", true, 1));
        _columnsModules.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0));
        _columnsModules.put("dataVersion", new TableInfo.Column("dataVersion", "INTEGER", true, 0));
        // false marks sign as nullable, matching the absence of NOT NULL in the CREATE statement.
        _columnsModules.put("sign", new TableInfo.Column("sign", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModules = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModules = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModules = new TableInfo("modules", _columnsModules, _foreignKeysModules, _indicesModules);
        final TableInfo _existingModules = TableInfo.read(db, "modules");
        if (! _infoModules.equals(_existingModules)) {
          throw new IllegalStateException("Migration didn't properly handle modules(com.cytavel.configcenterclient.core.ModuleItem).\n"
                  + " Expected:\n" + _infoModules + "\n"
                  + " Found:\n" + _existingModules);
        }
        final HashMap<String, TableInfo.Column> _columnsConfigItems = new HashMap<String, TableInfo.Column>(7);
        // Positions 2 here and 1 for moduleCode reproduce the key order PRIMARY KEY(moduleCode,
        // keyCode).
        _columnsConfigItems.put("keyCode", new TableInfo.Column("keyCode", "TEXT", true, 2));
        _columnsConfigItems.put("keyType", new TableInfo.Column("keyType", "TEXT", true, 0));
        _columnsConfigItems.put("keyValue", new TableInfo.Column("keyValue", "TEXT", true, 0));
        _columnsConfigItems.put("actionCode", new TableInfo.Column("actionCode", "TEXT", true, 0));
        _columnsConfigItems.put("grayVersion", new TableInfo.Column("grayVersion", "INTEGER", true, 0));
        _columnsConfigItems.put("moduleCode", new TableInfo.Column("moduleCode", "TEXT", true, 1));
        _columnsConfigItems.put("keyValueMd5", new TableInfo.Column("keyValueMd5", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfigItems = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysConfigItems.add(new TableInfo.ForeignKey("modules", "NO ACTION", "NO ACTION", Arrays.asList("moduleCode"), Arrays.asList("moduleCode")));
        final HashSet<TableInfo.Index> _indicesConfigItems = new HashSet<TableInfo.Index>(1);
        _indicesConfigItems.add(new TableInfo.Index("index_configItems_moduleCode_grayVersion", false, Arrays.asList("moduleCode", "grayVersion")));
        final TableInfo _infoConfigItems = new TableInfo("configItems", _columnsConfigItems, _foreignKeysConfigItems, _indicesConfigItems);
        final TableInfo _existingConfigItems = TableInfo.read(db, "configItems");
        if (! _infoConfigItems.equals(_existingConfigItems)) {
          throw new IllegalStateException("Migration didn't properly handle configItems(com.cytavel.configcenterclient.core.ConfigItem).\n"
                  + " Expected:\n" + _infoConfigItems + "\n"
                  + " Found:\n" + _existingConfigItems);
        }
        final HashMap<String, TableInfo.Column> _columnsModuleMetaInfo = new HashMap<String, TableInfo.Column>(3);
        _columnsModuleMetaInfo.put("moduleCode", new TableInfo.Column("moduleCode", "TEXT", true, 1));
        // Nullable here, unlike appVersion in modules, which is declared NOT NULL.
        _columnsModuleMetaInfo.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0));
        _columnsModuleMetaInfo.put("dataVersion", new TableInfo.Column("dataVersion", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModuleMetaInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModuleMetaInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModuleMetaInfo = new TableInfo("moduleMetaInfo", _columnsModuleMetaInfo, _foreignKeysModuleMetaInfo, _indicesModuleMetaInfo);
        final TableInfo _existingModuleMetaInfo = TableInfo.read(db, "moduleMetaInfo");
        if (! _infoModuleMetaInfo.equals(_existingModuleMetaInfo)) {
          throw new IllegalStateException("Migration didn't properly handle moduleMetaInfo(com.cytavel.configcenterclient.core.ModuleMetaInfo).\n"
                  + " Expected:\n" + _infoModuleMetaInfo + "\n"
                  + " Found:\n" + _existingModuleMetaInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsTweakCache = new HashMap<String, TableInfo.Column>(4);
        _columnsTweakCache.put("moduleCode", new TableInfo.Column("moduleCode", "TEXT", true, 1));
        _columnsTweakCache.put("keyCode", new TableInfo.Column("keyCode", "TEXT", true, 2));
        _columnsTweakCache.put("result", new TableInfo.Column("result", "TEXT", true, 0));
        _columnsTweakCache.put("md5", new TableInfo.Column("md5", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTweakCache = new HashSet<TableInfo.ForeignKey>(1);
        // The layout check also covers the CASCADE actions, so a migration that drops them fails
        // validation.
        _foreignKeysTweakCache.add(new TableInfo.ForeignKey("configItems", "CASCADE", "CASCADE", Arrays.asList("moduleCode", "keyCode"), Arrays.asList("moduleCode", "keyCode")));
        final HashSet<TableInfo.Index> _indicesTweakCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTweakCache = new TableInfo("tweakCache", _columnsTweakCache, _foreignKeysTweakCache, _indicesTweakCache);
        final TableInfo _existingTweakCache = TableInfo.read(db, "tweakCache");
        if (! _infoTweakCache.equals(_existingTweakCache)) {
          throw new IllegalStateException("Migration didn't properly handle tweakCache(com.cytavel.configcenterclient.abtest.db.TweakCache).\n"
                  + " Expected:\n" + _infoTweakCache + "\n"
                  + " Found:\n" + _existingTweakCache);
        }
      }
    }, "02749b8dd4a9122892adef4ce0fddd66", "63a603c5256f9fa58e41a80e1f8b3968");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the configured factory, and the callback built above handles create,
    // open and migration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views exist, so only the four real tables are tracked for change
    // notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "modules","configItems","moduleMetaInfo","tweakCache");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Postpones foreign key checks until commit, so emptying configItems and modules in this
      // order does not fail partway. At commit every table is empty, so no reference is left
      // dangling.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `configItems`");
      _db.execSQL("DELETE FROM `modules`");
      _db.execSQL("DELETE FROM `moduleMetaInfo`");
      _db.execSQL("DELETE FROM `tweakCache`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends so the full checkpoint can copy the write-ahead log into
      // the main file. The result cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so the file is compacted only when no outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ModuleItemDao moduleItemDao() {
    // Once the DAO exists, it is returned without taking the lock.
    if (_moduleItemDao != null) {
      return _moduleItemDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads racing past the first check still share
        // one instance.
        if(_moduleItemDao == null) {
          _moduleItemDao = new ModuleItemDao_Impl(this);
        }
        return _moduleItemDao;
      }
    }
  }

  @Override
  public ConfigItemDao configItemDao() {
    if (_configItemDao != null) {
      return _configItemDao;
    } else {
      synchronized(this) {
        if(_configItemDao == null) {
          _configItemDao = new ConfigItemDao_Impl(this);
        }
        return _configItemDao;
      }
    }
  }

  @Override
  public TweakCacheDao tweakCacheDao() {
    if (_tweakCacheDao != null) {
      return _tweakCacheDao;
    } else {
      synchronized(this) {
        if(_tweakCacheDao == null) {
          // The DAO receives this database and runs all of its statements and transactions through
          // it.
          _tweakCacheDao = new TweakCacheDao_Impl(this);
        }
        return _tweakCacheDao;
      }
    }
  }
}
