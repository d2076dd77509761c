/*
 * Stores and reads rows of the modules table through Room, and a row is found or deleted by
 * moduleCode alone. The constructor builds an insert-or-replace adapter and a delete adapter.
 * insertAll and deleteModule each wrap one adapter call in a transaction. getAll and
 * findByModuleCode run pooled queries and turn rows into ModuleItem objects with entityFromCursor.
 * Cursors and queries are closed and released in finally blocks.
 */
package com.cytavel.configcenterclient.repository.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cytavel.configcenterclient.core.ModuleItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ModuleItemDao_Impl implements ModuleItemDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfModuleItem;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfModuleItem;

  public ModuleItemDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // INSERT OR REPLACE means a module that clashes with an existing row on a primary or unique
    // key overwrites that row instead of failing.
    this.insertionAdapterOfModuleItem = new EntityInsertionAdapter<ModuleItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `modules`(`moduleCode`,`appVersion`,`dataVersion`,`sign`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModuleItem value) {
        if (value.getModuleCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getModuleCode());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppVersion());
        }
        // dataVersion has no null branch and is bound with bindLong; entityFromCursor reads it
        // back with getInt.
        stmt.bindLong(3, value.getDataVersion());
        if (value.getSign() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSign());
        }
      }
    };
    // The delete keys on moduleCode alone. A null moduleCode binds NULL, which `=` never matches,
    // so nothing is deleted.
    this.deletionAdapterOfModuleItem = new EntityDeletionOrUpdateAdapter<ModuleItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `modules` WHERE `moduleCode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModuleItem value) {
        if (value.getModuleCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getModuleCode());
        }
      }
    };
  }

  @Override
  public void insertAll(final ModuleItem... modules) {
    // All modules in the array are inserted inside one transaction, so if one insert throws,
    // endTransaction rolls back the whole batch. An empty array opens and commits a transaction
    // that writes nothing.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfModuleItem.insert(modules);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteModule(final ModuleItem module) {
    // Only the module's moduleCode is used. The affected-row count from handle is not returned.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      deletionAdapterOfModuleItem.handle(module);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<ModuleItem> getAll() {
    // There is no ORDER BY, so rows come back in whatever order SQLite gives. An empty table
    // yields an empty list.
    final String _sql = "SELECT * FROM modules";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final List<ModuleItem> _result = new ArrayList<ModuleItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ModuleItem _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ModuleItem findByModuleCode(final String modeleCode) {
    // Returns the first matching row as a ModuleItem. It returns null when no row matches or when
    // modeleCode is null, since `= NULL` never matches.
    final String _sql = "SELECT * FROM modules where moduleCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (modeleCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, modeleCode);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final ModuleItem _result;
      if(_cursor.moveToFirst()) {
        _result = entityFromCursor(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Columns are found by name. A missing column (index -1) leaves that field at its ModuleItem
  // default, so this works for any selection from modules that includes the needed columns.
  private ModuleItem entityFromCursor(Cursor cursor) {
    int _columnIndexOfmoduleCode = cursor.getColumnIndex("moduleCode");
    int _columnIndexOfappVersion = cursor.getColumnIndex("appVersion");
    int _columnIndexOfdataVersion = cursor.getColumnIndex("dataVersion");
    int _columnIndexOfsign = cursor.getColumnIndex("sign");
    final ModuleItem _entity = new ModuleItem();
    if (_columnIndexOfmoduleCode != -1) {
      final String _tmp;
      _tmp = cursor.getString(_columnIndexOfmoduleCode);
      _entity.setModuleCode(_tmp);
    }
    if (_columnIndexOfappVersion != -1) {
      final String _tmp;
      _tmp = cursor.getString(_columnIndexOfappVersion);
      _entity.setAppVersion(_tmp);
    }
    if (_columnIndexOfdataVersion != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_columnIndexOfdataVersion);
      _entity.setDataVersion(_tmp);
    }
    if (_columnIndexOfsign != -1) {
      final String _tmp;
      _tmp = cursor.getString(_columnIndexOfsign);
      _entity.setSign(_tmp);
    }
    return _entity;
  }
}
