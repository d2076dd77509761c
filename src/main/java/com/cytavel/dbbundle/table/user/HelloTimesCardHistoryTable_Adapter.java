/*
 * Maps HelloTimesCardHistoryTable models to and from the `hello_timescard_history` SQLite table
 * for DBFlow. On save, time and data go into ContentValues or into an INSERT statement at
 * positions 1 and 2. On load, they come back from a Cursor looked up by column name. exists counts
 * rows whose time matches, because time is the only primary-key column. The SQL strings and bind
 * positions must change together if a column is added.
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

public final class HelloTimesCardHistoryTable_Adapter extends ModelAdapter<HelloTimesCardHistoryTable> {
  public HelloTimesCardHistoryTable_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<HelloTimesCardHistoryTable> getModelClass() {
    return HelloTimesCardHistoryTable.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return HelloTimesCardHistoryTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, HelloTimesCardHistoryTable model) {

    // time is written unconditionally as a long value; only data can be NULL.
    values.put(HelloTimesCardHistoryTable_Table.time.getCursorKey(), model.getTime());
    if (model.getData() != null) {
      values.put(HelloTimesCardHistoryTable_Table.data.getCursorKey(), model.getData());
    } else {
      // Writing an explicit NULL means an update clears stale data rather than skipping the
      // column.
      values.putNull(HelloTimesCardHistoryTable_Table.data.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, HelloTimesCardHistoryTable model) {
    // Both value sets are identical because no column is left out of updates.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, HelloTimesCardHistoryTable model,
       int start) {
    // With start 3, for example, time binds to placeholder 4 and data to 5, which lets a caller
    // bind other arguments first.
    statement.bindLong(1 + start, model.getTime());
    if (model.getData() != null) {
      statement.bindString(2 + start, model.getData());
    } else {
      statement.bindNull(2 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      HelloTimesCardHistoryTable model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, HelloTimesCardHistoryTable model) {
    // An index of -1 means the column is not in this cursor's projection; that is handled like
    // NULL.
    final int indexTime = cursor.getColumnIndex("time");
    if(indexTime != -1 && !cursor.isNull(indexTime)) {
      model.setTime(cursor.getLong(indexTime));
    } else {
      // Absent or NULL time becomes 0 on the model.
      model.setTime(0);
    }

    final int indexData = cursor.getColumnIndex("data");
    if(indexData != -1 && !cursor.isNull(indexData)) {
      model.setData(cursor.getString(indexData));
    } else {
      model.setData(null);
    }
  }

  @Override
  public final boolean exists(HelloTimesCardHistoryTable model, DatabaseWrapper wrapper) {
    // The count query reuses the primary-key clause, so existence means only that some row has the
    // same time.
    return new Select(Method.count()).from(HelloTimesCardHistoryTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      HelloTimesCardHistoryTable model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Rows sharing a time value collide, because time is the whole key.
    clause.and(HelloTimesCardHistoryTable_Table.time.eq(model.getTime()));
    return clause;
  }

  @Override
  public final HelloTimesCardHistoryTable newInstance() {
    return new HelloTimesCardHistoryTable();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return HelloTimesCardHistoryTable_Table.getProperty(name);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `hello_timescard_history`(`time`,`data`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The table is created only when it is absent, with time as INTEGER primary key and data as
    // TEXT.
    return "CREATE TABLE IF NOT EXISTS `hello_timescard_history`(`time` INTEGER,`data` TEXT, PRIMARY KEY(`time`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `hello_timescard_history`(`time`,`data`) VALUES (?,?)";
  }

  @Override
  public final String getTableName() {
    // Returned already quoted, for direct use in SQL strings.
    return "`hello_timescard_history`";
  }
}
