/*
 * Reads and writes rows of the tweakCache table, each keyed by the pair (moduleCode, keyCode) and
 * holding a result string and an md5 string. Writes go through three prepared statements owned by
 * the instance: an upsert, a delete by entity, and a delete by raw key strings. Reads bind the
 * same key pair into a pooled query and turn the first row into a TweakCache through the cursor
 * converter. Each write runs in its own transaction on the shared database. Every public method
 * first asserts that the caller is not inside a suspending transaction.
 */
package com.cytavel.configcenterclient.abtest.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TweakCacheDao_Impl implements TweakCacheDao {
  // Database that runs every statement and transaction issued here.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TweakCache> __insertionAdapterOfTweakCache;

  // Binds only the two key columns, so the result and md5 of the entity passed in play no part in
  // what gets deleted.
  private final EntityDeletionOrUpdateAdapter<TweakCache> __deletionAdapterOfTweakCache;

  // One statement shared by all delete(String, String) calls, taken with acquire and given back
  // with release.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public TweakCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTweakCache = new EntityInsertionAdapter<TweakCache>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a clash on the (moduleCode, keyCode) primary key into a replacement of
        // the old row, so saving an existing key overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `tweakCache`(`moduleCode`,`keyCode`,`result`,`md5`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TweakCache value) {
        // A null field is bound as SQL NULL, but all four columns are declared NOT NULL, so the
        // insert then fails with a constraint error.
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
        if (value.getResult() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResult());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMd5());
        }
      }
    };
    this.__deletionAdapterOfTweakCache = new EntityDeletionOrUpdateAdapter<TweakCache>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tweakCache` WHERE `moduleCode` = ? AND `keyCode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TweakCache value) {
        // A null key binds NULL, and `= NULL` matches no row in SQL, so the delete removes nothing
        // and reports 0.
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
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tweakCache WHERE moduleCode = ? AND keyCode = ?";
        return _query;
      }
    };
  }

  @Override
  public long updateTweakCache(final TweakCache tweakCache) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the row written, including when an existing row was replaced.
      long _result = __insertionAdapterOfTweakCache.insertAndReturnId(tweakCache);
      // Marks the transaction to commit. If the insert throws, this step is skipped and the
      // transaction ends as a rollback.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteTweakCache(final TweakCache tweakCache) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is 0 or 1 because the WHERE clause covers
      // the whole primary key.
      _total +=__deletionAdapterOfTweakCache.handle(tweakCache);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String moduleCode, final String keyCode) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction starts. The finally block releases the statement so
    // the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (moduleCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, moduleCode);
    }
    _argIndex = 2;
    if (keyCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keyCode);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so callers cannot tell whether a row existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public TweakCache findTweakCache(final String moduleCode, final String keyCode) {
    final String _sql = "SELECT * FROM tweakCache WHERE moduleCode = ? AND keyCode = ?";
    // The 2 is the number of bind arguments the pooled query must hold.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (moduleCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleCode);
    }
    _argIndex = 2;
    if (keyCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final TweakCache _result;
      // Only the first row is read. An empty result gives null rather than throwing.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comCytavelConfigcenterclientAbtestDbTweakCache(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and returning the query to the pool both happen even when conversion
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Columns are found by name. A column missing from the result set gives index -1, and its field
  // is then set to null instead of raising an error; for example, a cursor without md5 yields an
  // entity whose md5 is null.
  private TweakCache __entityCursorConverter_comCytavelConfigcenterclientAbtestDbTweakCache(
      Cursor cursor) {
    final int _cursorIndexOfModuleCode = cursor.getColumnIndex("moduleCode");
    final int _cursorIndexOfKeyCode = cursor.getColumnIndex("keyCode");
    final int _cursorIndexOfResult = cursor.getColumnIndex("result");
    final int _cursorIndexOfMd5 = cursor.getColumnIndex("md5");
    final TweakCache _entity;
    final String _tmpModuleCode;
    if (_cursorIndexOfModuleCode == -1) {
      _tmpModuleCode = null;
    } else {
      _tmpModuleCode = cursor.getString(_cursorIndexOfModuleCode);
    }
    final String _tmpKeyCode;
    if (_cursorIndexOfKeyCode == -1) {
      _tmpKeyCode = null;
    } else {
      _tmpKeyCode = cursor.getString(_cursorIndexOfKeyCode);
    }
    final String _tmpResult;
    if (_cursorIndexOfResult == -1) {
      _tmpResult = null;
    } else {
      _tmpResult = cursor.getString(_cursorIndexOfResult);
    }
    final String _tmpMd5;
    if (_cursorIndexOfMd5 == -1) {
      _tmpMd5 = null;
    } else {
      _tmpMd5 = cursor.getString(_cursorIndexOfMd5);
    }
    _entity = new TweakCache(_tmpModuleCode,_tmpKeyCode,_tmpResult,_tmpMd5);
    return _entity;
  }
}
