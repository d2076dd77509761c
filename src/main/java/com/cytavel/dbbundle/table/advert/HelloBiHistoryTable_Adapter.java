/*
 * Maps HelloBiHistoryTable models to and from the hellobi_history SQLite table for DBFlow, whose
 * two columns are time, the primary key, and data. Writes go through bindToInsertValues and
 * bindToInsertStatement, which put time first and data second to match the column list of the
 * insert query. Reads go through loadFromCursor, which looks each column up by name and falls back
 * to 0 or null. Column properties come from HelloBiHistoryTable_Table, and existence checks count
 * the rows whose time matches the model's.
 */
package com.cytavel.dbbundle.table.advert;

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

public final class HelloBiHistoryTable_Adapter extends ModelAdapter<HelloBiHistoryTable> {
  /**
   * Creates an adapter for the table
   */
  public HelloBiHistoryTable_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<HelloBiHistoryTable> getModelClass() {
    return HelloBiHistoryTable.class;
  }

  @Override
  public final String getTableName() {
    return "`hellobi_history`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return HelloBiHistoryTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, HelloBiHistoryTable model) {
    values.put(HelloBiHistoryTable_Table.time.getCursorKey(), model.getTime());
    // A null data value is written as an explicit SQL NULL through putNull.
    if (model.getData() != null) {
      values.put(HelloBiHistoryTable_Table.data.getCursorKey(), model.getData());
    } else {
      values.putNull(HelloBiHistoryTable_Table.data.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, HelloBiHistoryTable model) {
    // With no auto-increment column, update values are the same as insert values, since the caller
    // supplies time, the key.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, HelloBiHistoryTable model,
      int start) {
    // Placeholders are 1-based and shifted by start: with start 0, time binds to ?1 and data to
    // ?2, matching the insert column list.
    statement.bindLong(start + 1, model.getTime());
    if (model.getData() != null) {
      statement.bindString(start + 2, model.getData());
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, HelloBiHistoryTable model) {
    // The compiled query has the same two columns as the insert query, so binding starts at offset
    // 0.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final boolean exists(HelloBiHistoryTable model, DatabaseWrapper wrapper) {
    // Counts the rows whose time equals the model's time; any count above zero means a row already
    // holds that key.
    return new Select(Method.count()).from(HelloBiHistoryTable.class)
        .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final String getCreationQuery() {
    // time is the only primary key, so no two rows can share a time value.
    return "CREATE TABLE IF NOT EXISTS `hellobi_history`(`time` INTEGER,`data` TEXT, PRIMARY KEY(`time`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `hellobi_history`(`time`,`data`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `hellobi_history`(`time`,`data`) VALUES (?,?)";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, HelloBiHistoryTable model) {
    int index_time = cursor.getColumnIndex("time");
    // A missing column (index -1) or a NULL value resets time to 0, so a reused model keeps no
    // value from an earlier row.
    if(index_time != -1 && !cursor.isNull(index_time)) {
      model.setTime(cursor.getLong(index_time));
    } else {
      model.setTime(0);
    }
    int index_data = cursor.getColumnIndex("data");
    if(index_data != -1 && !cursor.isNull(index_data)) {
      model.setData(cursor.getString(index_data));
    } else {
      model.setData(null);
    }
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(HelloBiHistoryTable model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The key condition is time alone, matching the PRIMARY KEY in getCreationQuery; exists builds
    // its count query from it.
    clause.and(HelloBiHistoryTable_Table.time.eq(model.getTime()));
    return clause;
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return HelloBiHistoryTable_Table.getProperty(name);
  }

  @Override
  public final HelloBiHistoryTable newInstance() {
    return new HelloBiHistoryTable();
  }
}
