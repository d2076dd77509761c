/*
 * Converts RedPacketHistoryTable objects to and from rows of `redpacket_history`, whose two
 * columns are time, an INTEGER primary key, and data, TEXT. Writes fill ContentValues or the two
 * statement parameters in the order time, data. loadFromCursor reads them back by name, defaulting
 * to 0 and null. Row identity is the time value, so exists and getPrimaryConditionClause match on
 * time alone.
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

public final class RedPacketHistoryTable_Adapter extends ModelAdapter<RedPacketHistoryTable> {
  public RedPacketHistoryTable_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RedPacketHistoryTable> getModelClass() {
    return RedPacketHistoryTable.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return RedPacketHistoryTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RedPacketHistoryTable model) {
    // time is written as a number with no null branch; only data can become NULL.
    values.put(RedPacketHistoryTable_Table.time.getCursorKey(), model.getTime());

    if (model.getData() != null) {
      values.put(RedPacketHistoryTable_Table.data.getCursorKey(), model.getData());
    } else {
      values.putNull(RedPacketHistoryTable_Table.data.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, RedPacketHistoryTable model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RedPacketHistoryTable model,
      int start) {
    // With start 0, time binds to parameter 1 and data to 2, matching the column order of
    // getInsertStatementQuery.
    statement.bindLong(start + 1, model.getTime());

    if (model.getData() != null) {
      statement.bindString(start + 2, model.getData());
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, RedPacketHistoryTable model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, RedPacketHistoryTable model) {
    int index_time = cursor.getColumnIndex("time");
    if (index_time != -1 && !cursor.isNull(index_time)) {
      model.setTime(cursor.getLong(index_time));
    } else {
      // A missing or NULL time reads as 0.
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
  public final boolean exists(RedPacketHistoryTable model, DatabaseWrapper wrapper) {
    // Because time is the key, two models with the same time value refer to one row here.
    return new Select(Method.count()).from(RedPacketHistoryTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(RedPacketHistoryTable model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(RedPacketHistoryTable_Table.time.eq(model.getTime()));
    return clause;
  }

  @Override
  public final RedPacketHistoryTable newInstance() {
    return new RedPacketHistoryTable();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return RedPacketHistoryTable_Table.getProperty(name);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is the same text as the insert query: time is supplied by the model, not assigned by
    // the database, so both statements include it.
    return "INSERT INTO `redpacket_history`(`time`,`data`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // PRIMARY KEY(time) makes SQLite reject a second row with an equal time under a plain INSERT.
    return "CREATE TABLE IF NOT EXISTS `redpacket_history`(`time` INTEGER,`data` TEXT, PRIMARY KEY(`time`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `redpacket_history`(`time`,`data`) VALUES (?,?)";
  }

  @Override
  public final String getTableName() {
    return "`redpacket_history`";
  }
}
