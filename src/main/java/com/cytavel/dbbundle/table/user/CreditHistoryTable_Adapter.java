/*
 * Binds CreditHistoryTable models to the credit_history table for DBFlow. It provides the create
 * and insert SQL, copies time and data into ContentValues or statement parameters, fills a model
 * from a cursor, and tests existence by the primary key time. Handles and lookups are delegated to
 * CreditHistoryTable_Table. The insert SQL, the bind indexes and the column array all assume the
 * order time, data.
 */
package com.cytavel.dbbundle.table.user;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class CreditHistoryTable_Adapter extends ModelAdapter<CreditHistoryTable> {
  public CreditHistoryTable_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CreditHistoryTable> getModelClass() {
    return CreditHistoryTable.class;
  }

  @Override
  public final String getTableName() {
    // Returns the name quoted in backticks for use in SQL.
    return "`" + CreditHistoryTable.NAME + "`";
  }

  @Override
  public final CreditHistoryTable newInstance() {
    return new CreditHistoryTable();
  }


  @Override
  public final IProperty[] getAllColumnProperties() {
    return CreditHistoryTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      CreditHistoryTable model) {
    // The primary key time is written unconditionally.
    values.put(CreditHistoryTable_Table.time.getCursorKey(),model.getTime());
    if (model.getData() != null) {
      values.put(CreditHistoryTable_Table.data.getCursorKey(), model.getData());
    } else {
      // An absent data is stored as SQL NULL, so an update also clears any previous value.
      values.putNull(CreditHistoryTable_Table.data.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      CreditHistoryTable model) {
    // Updates reuse the insert binding, so time is rewritten along with data.
    bindToInsertValues(values,model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      CreditHistoryTable model, int start) {
    // Indexes are 1-based, so start 0 puts time at ?1 and data at ?2. A nonzero start offsets
    // both.
    statement.bindLong(start + 1,model.getTime());
    if (model.getData() != null) {
      statement.bindString(start + 2, model.getData());
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      CreditHistoryTable model) {
    // Start 0 aligns with the two placeholders of the compiled insert.
    bindToInsertStatement(statement,model,0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, CreditHistoryTable model) {
    // A -1 index means the projection lacks the column, and that case is handled the same way as a
    // NULL value.
    int index_time = cursor.getColumnIndex("time");
    if (index_time != -1 && !cursor.isNull(index_time)) {
      model.setTime(cursor.getLong(index_time));
    } else {
    // time falls back to 0 when missing or NULL, and data falls back to null in the same way
    // below.
    model.setTime(0);
    }
    int index_data = cursor.getColumnIndex("data");
    if (index_data != -1 && !cursor.isNull(index_data)) {
      model.setData(cursor.getString(index_data));
    } else {
      model.setData(null);
    }
  }

  @Override
  public final boolean exists(CreditHistoryTable model, DatabaseWrapper wrapper) {
    // Counts rows with the model's time and returns true when the count exceeds zero.
    return new Select(Method.count()).from(CreditHistoryTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CreditHistoryTable model) {
    ConditionGroup clause = ConditionGroup.clause();
    // time is the sole primary key, so this clause picks at most one row.
    clause.and(CreditHistoryTable_Table.time.eq(model.getTime()));
    return clause;
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return CreditHistoryTable_Table.getProperty(name);
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run on every open without failing when the table exists.
    return "CREATE TABLE IF NOT EXISTS `credit_history`(`time` INTEGER,`data` TEXT, PRIMARY KEY(`time`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `credit_history`(`time`,`data`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Identical to the insert query, with its parameters bound by bindToStatement.
    return "INSERT INTO `credit_history`(`time`,`data`) VALUES (?,?)";
  }
}
