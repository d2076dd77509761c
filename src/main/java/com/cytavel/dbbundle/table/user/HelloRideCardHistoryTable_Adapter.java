/*
 * Maps HelloRideCardHistoryTable models to and from the `hello_ridecard_history` SQLite table for
 * DBFlow. Saving goes through the bind methods, which write time and data either into
 * ContentValues or into a prepared INSERT statement. Loading goes through loadFromCursor, which
 * reads them back by column name. The exists check counts rows that match the primary-key clause
 * built on time. Column positions here (time at 1, data at 2) must stay in step with the INSERT
 * strings at the bottom.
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

/**
 * Column metadata comes from HelloRideCardHistoryTable_Table, so the property lookups here and
 * there must name the same two columns.
 */
public final class HelloRideCardHistoryTable_Adapter extends ModelAdapter<HelloRideCardHistoryTable> {
  public HelloRideCardHistoryTable_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<HelloRideCardHistoryTable> getModelClass() {
    return HelloRideCardHistoryTable.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return HelloRideCardHistoryTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, HelloRideCardHistoryTable model) {

    // time is bound without a null check, because the cursor loader and bindLong treat it as a
    // plain long.
    values.put(HelloRideCardHistoryTable_Table.time.getCursorKey(), model.getTime());
    if (model.getData() != null) {
      values.put(HelloRideCardHistoryTable_Table.data.getCursorKey(), model.getData());
    } else {
      // putNull keeps the key present, so an update through these values clears the column instead
      // of leaving the old text.
      values.putNull(HelloRideCardHistoryTable_Table.data.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, HelloRideCardHistoryTable model) {
    // The insert and update values are the same, since neither column is excluded from updates.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, HelloRideCardHistoryTable model,
       int start) {
    // start shifts both placeholders so a caller can append these values after other bound
    // arguments; with start 0, time fills the first ? and data the second.
    statement.bindLong(1 + start, model.getTime());
    if (model.getData() != null) {
      statement.bindString(2 + start, model.getData());
    } else {
      statement.bindNull(2 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      HelloRideCardHistoryTable model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, HelloRideCardHistoryTable model) {
    // getColumnIndex returns -1 when the cursor's projection lacks the column, which falls into
    // the default branch instead of throwing.
    final int indexTime = cursor.getColumnIndex("time");
    if(indexTime != -1 && !cursor.isNull(indexTime)) {
      model.setTime(cursor.getLong(indexTime));
    } else {
      // A missing or NULL time loads as 0, so such a row cannot be told apart from a real time of
      // 0.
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
  public final boolean exists(HelloRideCardHistoryTable model, DatabaseWrapper wrapper) {
    // Runs SELECT COUNT(*) with the primary-key clause; any count above zero means a row with this
    // time is already stored.
    return new Select(Method.count()).from(HelloRideCardHistoryTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      HelloRideCardHistoryTable model) {
    ConditionGroup clause = ConditionGroup.clause();
    // time alone is the key, so two entries saved with the same time address the same row.
    clause.and(HelloRideCardHistoryTable_Table.time.eq(model.getTime()));
    return clause;
  }

  @Override
  public final HelloRideCardHistoryTable newInstance() {
    return new HelloRideCardHistoryTable();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return HelloRideCardHistoryTable_Table.getProperty(name);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `hello_ridecard_history`(`time`,`data`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets creation run again on an existing database without error.
    return "CREATE TABLE IF NOT EXISTS `hello_ridecard_history`(`time` INTEGER,`data` TEXT, PRIMARY KEY(`time`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `hello_ridecard_history`(`time`,`data`) VALUES (?,?)";
  }

  @Override
  public final String getTableName() {
    // The name keeps its backticks so it can be dropped straight into SQL text.
    return "`hello_ridecard_history`";
  }
}
