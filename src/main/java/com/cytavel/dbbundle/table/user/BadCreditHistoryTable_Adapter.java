/*
 * Reads and writes BadCreditHistoryTable models in the bad_credit_history table through DBFlow.
 * Writes go either into ContentValues or into a prepared statement built from the insert SQL.
 * Reads copy time and data from a cursor. Existence checks count rows sharing the model's time.
 * The order of time and data in the SQL, the bind indexes and BadCreditHistoryTable_Table's column
 * array must agree.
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

public final class BadCreditHistoryTable_Adapter extends ModelAdapter<BadCreditHistoryTable> {
  public BadCreditHistoryTable_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BadCreditHistoryTable> getModelClass() {
    return BadCreditHistoryTable.class;
  }

  @Override
  public final String getTableName() {
    // The table name is wrapped in backticks so it is escaped inside generated SQL.
    return "`" + BadCreditHistoryTable.NAME + "`";
  }

  @Override
  public final BadCreditHistoryTable newInstance() {
    return new BadCreditHistoryTable();
  }


  @Override
  public final IProperty[] getAllColumnProperties() {
    return BadCreditHistoryTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      BadCreditHistoryTable model) {
    // The key column time is written on every call.
    values.put(BadCreditHistoryTable_Table.time.getCursorKey(),model.getTime());
    if (model.getData() != null) {
      values.put(BadCreditHistoryTable_Table.data.getCursorKey(), model.getData());
    } else {
      // Putting NULL explicitly, rather than omitting the key, makes an update overwrite old data
      // with NULL.
      values.putNull(BadCreditHistoryTable_Table.data.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      BadCreditHistoryTable model) {
    // Update values are identical to insert values, time included.
    bindToInsertValues(values,model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      BadCreditHistoryTable model, int start) {
    // Parameter indexes start at 1, so start 0 binds time to ?1 and data to ?2. A start of 3 would
    // use ?4 and ?5.
    statement.bindLong(start + 1,model.getTime());
    if (model.getData() != null) {
      statement.bindString(start + 2, model.getData());
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      BadCreditHistoryTable model) {
    // Passing 0 matches the two placeholders in getCompiledStatementQuery.
    bindToInsertStatement(statement,model,0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, BadCreditHistoryTable model) {
    // The index is -1 when the column is not in the result set, and that case is treated like
    // NULL.
    int index_time = cursor.getColumnIndex("time");
    if (index_time != -1 && !cursor.isNull(index_time)) {
      model.setTime(cursor.getLong(index_time));
    } else {
    // A missing or NULL time defaults to 0, and a missing or NULL data below becomes null.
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
  public final boolean exists(BadCreditHistoryTable model, DatabaseWrapper wrapper) {
    // Runs a COUNT query filtered by the primary key and returns true for any count above zero.
    return new Select(Method.count()).from(BadCreditHistoryTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(BadCreditHistoryTable model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Matches on time alone because it is the declared primary key.
    clause.and(BadCreditHistoryTable_Table.time.eq(model.getTime()));
    return clause;
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return BadCreditHistoryTable_Table.getProperty(name);
  }

  @Override
  public final String getCreationQuery() {
    // Creates time as the INTEGER primary key and data as TEXT. IF NOT EXISTS skips creation when
    // the table is already there.
    return "CREATE TABLE IF NOT EXISTS `bad_credit_history`(`time` INTEGER,`data` TEXT, PRIMARY KEY(`time`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `bad_credit_history`(`time`,`data`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is the same statement as getInsertStatementQuery and is filled by bindToStatement.
    return "INSERT INTO `bad_credit_history`(`time`,`data`) VALUES (?,?)";
  }
}
