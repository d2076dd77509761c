/*
 * Stores and reads rows of the configItems table through Room, and every write finds its row by
 * the pair moduleCode and keyCode. The constructor prepares four things: an insert-or-replace
 * adapter, a delete adapter, a full-row update adapter, and a shared statement that rewrites only
 * keyValueMd5. Each write method runs one of them inside its own transaction on the given
 * database. Reads bind their arguments into a pooled RoomSQLiteQuery and run it with DBUtil.query.
 * They then return either one column as a string or ConfigItem objects built by entityFromCursor.
 * Every cursor and statement is closed or released in a finally block, so callers have nothing to
 * clean up.
 */
package com.cytavel.configcenterclient.repository.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cytavel.configcenterclient.core.ConfigItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConfigItemDao_Impl implements ConfigItemDao {
  // The one database that every adapter and query runs on; each public method first calls
  // assertNotSuspendingTransaction on it before doing any work.
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfConfigItem;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfConfigItem;

  private final EntityDeletionOrUpdateAdapter updateAdapterOfConfigItem;

  private final SharedSQLiteStatement preparedStmtOfUpdateKeyValueMd5;

  public ConfigItemDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // INSERT OR REPLACE means a new row that clashes with an existing one on a primary or unique
    // key replaces it instead of failing, so insertOrReplace acts as an upsert.
    this.insertionAdapterOfConfigItem = new EntityInsertionAdapter<ConfigItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `configItems`(`keyCode`,`keyType`,`keyValue`,`actionCode`,`grayVersion`,`moduleCode`,`keyValueMd5`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfigItem value) {
        if (value.getKeyCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKeyCode());
        }
        if (value.getKeyType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeyType());
        }
        if (value.getKeyValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKeyValue());
        }
        if (value.getActionCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getActionCode());
        }
        // grayVersion has no null branch and is bound with bindLong; entityFromCursor reads it
        // back with getInt.
        stmt.bindLong(5, value.getGrayVersion());
        if (value.getModuleCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModuleCode());
        }
        if (value.getKeyValueMd5() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getKeyValueMd5());
        }
      }
    };
    // The delete matches only on moduleCode and keyCode, so the other fields of the item passed in
    // play no part. If either key field is null, it binds NULL, `= NULL` is never true in SQL, and
    // no row is deleted.
    this.deletionAdapterOfConfigItem = new EntityDeletionOrUpdateAdapter<ConfigItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `configItems` WHERE `moduleCode` = ? AND `keyCode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfigItem value) {
        if (value.getModuleCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getModuleCode());
        }
        if (value.getKeyCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeyCode());
        }
      }
    };
    // UPDATE OR ABORT stops this statement when a constraint fails. The SET list rewrites all
    // seven columns from the object.
    this.updateAdapterOfConfigItem = new EntityDeletionOrUpdateAdapter<ConfigItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `configItems` SET `keyCode` = ?,`keyType` = ?,`keyValue` = ?,`actionCode` = ?,`grayVersion` = ?,`moduleCode` = ?,`keyValueMd5` = ? WHERE `moduleCode` = ? AND `keyCode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfigItem value) {
        if (value.getKeyCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKeyCode());
        }
        if (value.getKeyType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeyType());
        }
        if (value.getKeyValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKeyValue());
        }
        if (value.getActionCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getActionCode());
        }
        stmt.bindLong(5, value.getGrayVersion());
        if (value.getModuleCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModuleCode());
        }
        if (value.getKeyValueMd5() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getKeyValueMd5());
        }
        // Placeholders 8 and 9 take the WHERE values from the same getters as 6 and 1, so the row
        // is found by the object's current key. Changing moduleCode or keyCode on the object
        // points the update at another row, or at none, instead of renaming the old one.
        if (value.getModuleCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getModuleCode());
        }
        if (value.getKeyCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getKeyCode());
        }
      }
    };
    // SharedSQLiteStatement compiles this query once and reuses it. Every acquire must be matched
    // by a release, which updateKeyValueMd5 does in its finally block. The placeholder order is
    // keyValueMd5, then moduleCode, then keyCode.
    this.preparedStmtOfUpdateKeyValueMd5 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE configItems SET keyValueMd5 =? WHERE moduleCode = ? AND keyCode = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrReplace(final ConfigItem configItem) {
    // The insert is committed only if setTransactionSuccessful is reached. If insert throws,
    // endTransaction in the finally block rolls it back.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfConfigItem.insert(configItem);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final ConfigItem ConfigItem) {
    // Uses the same transaction pattern as insertOrReplace. The count of affected rows from handle
    // is not passed back, so a delete that matches nothing looks the same as one that works.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      deletionAdapterOfConfigItem.handle(ConfigItem);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final ConfigItem ConfigItem) {
    // An update whose moduleCode and keyCode match no row changes nothing and raises no error.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      updateAdapterOfConfigItem.handle(ConfigItem);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int updateKeyValueMd5(final String moduleCode, final String keyCode,
      final String keyValueMd5) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdateKeyValueMd5.acquire();
    // The binding order follows the SQL, not the parameter list: keyValueMd5 fills placeholder 1,
    // then moduleCode and keyCode fill the WHERE clause.
    int _argIndex = 1;
    if (keyValueMd5 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keyValueMd5);
    }
    _argIndex = 2;
    if (moduleCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, moduleCode);
    }
    _argIndex = 3;
    if (keyCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keyCode);
    }
    db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed. A result of 0 means no row had
      // this module and key pair.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      // Releasing after endTransaction hands the compiled statement back to the shared slot, even
      // when execution threw.
      preparedStmtOfUpdateKeyValueMd5.release(_stmt);
    }
  }

  @Override
  public String findConfigItemByKeyCodeAndModuleCode(final String moduleCode,
      final String keyCode) {
    // Only the keyValue column is selected, whatever the method name says. A stored NULL keyValue
    // and a missing row both come back as null, so callers cannot tell them apart.
    final String _sql = "SELECT keyValue FROM configItems WHERE keyCode = ? AND moduleCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // keyCode binds first and moduleCode second, which is the reverse of the parameter order.
    int _argIndex = 1;
    if (keyCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyCode);
    }
    _argIndex = 2;
    if (moduleCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleCode);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final String _result;
      // moveToFirst reads only the first row; if several rows share the pair, the rest are
      // ignored.
      if(_cursor.moveToFirst()) {
        final String _tmp;
        _tmp = _cursor.getString(0);
        _result = _tmp;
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
  public String findKeyCode(final String moduleCode, final String keyCode) {
    // Works as an existence check: it returns the stored keyCode of the first matching row, or
    // null when no row has both values.
    final String _sql = "SELECT keyCode FROM configItems WHERE keyCode = ? AND moduleCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (keyCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyCode);
    }
    _argIndex = 2;
    if (moduleCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleCode);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        final String _tmp;
        _tmp = _cursor.getString(0);
        _result = _tmp;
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
  public List<ConfigItem> findAllConfigItemByModuleCode(final String moduleCode) {
    // Returns an empty list, never null, when nothing matches. A null moduleCode binds NULL, which
    // `=` never matches, so it also gives an empty list.
    final String _sql = "SELECT * FROM configItems WHERE moduleCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (moduleCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleCode);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      // getCount only sets the list's starting capacity to the row count; it does not change the
      // result.
      final List<ConfigItem> _result = new ArrayList<ConfigItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConfigItem _item;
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
  public List<ConfigItem> getConfigItemProjectionsByModuleCodes(final List<String> moduleCodes) {
    // moduleCodes must not be null, because size() is called on it. The IN list gets one
    // placeholder per element: for ["a","b","c"] the SQL ends with IN (?,?,?), and the values bind
    // to 1, 2 and 3 in iteration order.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM configItems WHERE moduleCode IN (");
    final int _inputSize = moduleCodes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The IN list has the only placeholders in the query, so the argument count equals the list
    // size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : moduleCodes) {
      // A null element binds NULL, which matches no row, while the other elements still match.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      // Repeating a code in the input does not repeat rows, because IN matches each row once.
      final List<ConfigItem> _result = new ArrayList<ConfigItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConfigItem _item_1;
        _item_1 = entityFromCursor(_cursor);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up the column indexes by name on every call. When a column is missing from the cursor
  // (index -1), that field keeps whatever value new ConfigItem() gave it. Callers must position
  // the cursor on a row before calling.
  private ConfigItem entityFromCursor(Cursor cursor) {
    int _columnIndexOfkeyCode = cursor.getColumnIndex("keyCode");
    int _columnIndexOfkeyType = cursor.getColumnIndex("keyType");
    int _columnIndexOfkeyValue = cursor.getColumnIndex("keyValue");
    int _columnIndexOfactionCode = cursor.getColumnIndex("actionCode");
    int _columnIndexOfgrayVersion = cursor.getColumnIndex("grayVersion");
    int _columnIndexOfmoduleCode = cursor.getColumnIndex("moduleCode");
    int _columnIndexOfkeyValueMd5 = cursor.getColumnIndex("keyValueMd5");
    final ConfigItem _entity = new ConfigItem();
    if (_columnIndexOfkeyCode != -1) {
      final String _tmp;
      _tmp = cursor.getString(_columnIndexOfkeyCode);
      _entity.setKeyCode(_tmp);
    }
    if (_columnIndexOfkeyType != -1) {
      final String _tmp;
      _tmp = cursor.getString(_columnIndexOfkeyType);
      _entity.setKeyType(_tmp);
    }
    if (_columnIndexOfkeyValue != -1) {
      final String _tmp;
      _tmp = cursor.getString(_columnIndexOfkeyValue);
      _entity.setKeyValue(_tmp);
    }
    if (_columnIndexOfactionCode != -1) {
      final String _tmp;
      _tmp = cursor.getString(_columnIndexOfactionCode);
      _entity.setActionCode(_tmp);
    }
    if (_columnIndexOfgrayVersion != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_columnIndexOfgrayVersion);
      _entity.setGrayVersion(_tmp);
    }
    if (_columnIndexOfmoduleCode != -1) {
      final String _tmp;
      _tmp = cursor.getString(_columnIndexOfmoduleCode);
      _entity.setModuleCode(_tmp);
    }
    if (_columnIndexOfkeyValueMd5 != -1) {
      final String _tmp;
      _tmp = cursor.getString(_columnIndexOfkeyValueMd5);
      _entity.setKeyValueMd5(_tmp);
    }
    return _entity;
  }
}
