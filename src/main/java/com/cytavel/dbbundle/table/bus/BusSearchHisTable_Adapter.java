/*
 * Maps BusSearchHisTable models to and from rows of the bus_search_his SQLite table for DBFlow.
 * Writing goes through bindToContentValues or bindToStatement, which bind id and then delegate to
 * the insert variants for the other nine columns; reading goes through loadFromCursor. The column
 * order in both insert queries must match the binding indices, so any column change has to update
 * the queries, the bind methods and BusSearchHisTable_Table together. exists and
 * getPrimaryConditionClause identify a row by the autoincrementing id alone.
 */
package com.cytavel.dbbundle.table.bus;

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

public final class BusSearchHisTable_Adapter extends ModelAdapter<BusSearchHisTable> {
  public BusSearchHisTable_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition_) {
    super(databaseDefinition_);
  }

  @Override
  public final Class<BusSearchHisTable> getModelClass() {
    return BusSearchHisTable.class;
  }

  @Override
  public final void updateAutoIncrement(BusSearchHisTable model, Number id) {
      // Stores the database-assigned row id back on the model after an insert; longValue narrows
      // whatever Number subtype is supplied.
      model.id = id.longValue(); 
  }

  @Override
  public final Number getAutoIncrementingId(BusSearchHisTable model) {
    return model.id;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return BusSearchHisTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, BusSearchHisTable model) {
    if (model.resultId != null) {
      values.put(BusSearchHisTable_Table.resultId.getCursorKey(), model.resultId);
    } else {
      values.putNull(BusSearchHisTable_Table.resultId.getCursorKey());
    }

    if (model.resultName != null) {
      values.put(BusSearchHisTable_Table.resultName.getCursorKey(), model.resultName);
    } else {
      values.putNull(BusSearchHisTable_Table.resultName.getCursorKey());
    }

    // resultType, time and direction are primitive fields, so they are always written as values
    // and never as NULL.
    values.put(BusSearchHisTable_Table.resultType.getCursorKey(), model.resultType);
    if (model.startStation != null) {
      values.put(BusSearchHisTable_Table.startStation.getCursorKey(), model.startStation);
    } else {
      values.putNull(BusSearchHisTable_Table.startStation.getCursorKey());
    }

    if (model.endStation != null) {
      values.put(BusSearchHisTable_Table.endStation.getCursorKey(), model.endStation);
    } else {
      values.putNull(BusSearchHisTable_Table.endStation.getCursorKey());
    }

    if (model.userId != null) {
      values.put(BusSearchHisTable_Table.userId.getCursorKey(), model.userId);
    } else {
      values.putNull(BusSearchHisTable_Table.userId.getCursorKey());
    }

    values.put(BusSearchHisTable_Table.time.getCursorKey(), model.time);
    if (model.cityCode != null) {
      values.put(BusSearchHisTable_Table.cityCode.getCursorKey(), model.cityCode);
    } else {
      values.putNull(BusSearchHisTable_Table.cityCode.getCursorKey());
    }

    values.put(BusSearchHisTable_Table.direction.getCursorKey(), model.direction);
  }

  @Override
  public final void bindToContentValues(ContentValues values, BusSearchHisTable model) {
    // Adds id ahead of the nine insert columns, giving all ten columns of the table.
    values.put(BusSearchHisTable_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BusSearchHisTable model,
      int start) {
    // Placeholder positions run from start+1 to start+9 in the column order of
    // getInsertStatementQuery. With start 0 they fill its nine placeholders; with start 1 they
    // fill slots 2 to 10 of getCompiledStatementQuery, after id.
    if (model.resultId != null) {
      statement.bindString(start + 1, model.resultId);
    } else {
      statement.bindNull(start + 1);
    }

    if (model.resultName != null) {
      statement.bindString(start + 2, model.resultName);
    } else {
      statement.bindNull(start + 2);
    }

    statement.bindLong(start + 3, model.resultType);
    if (model.startStation != null) {
      statement.bindString(start + 4, model.startStation);
    } else {
      statement.bindNull(start + 4);
    }

    if (model.endStation != null) {
      statement.bindString(start + 5, model.endStation);
    } else {
      statement.bindNull(start + 5);
    }

    if (model.userId != null) {
      statement.bindString(start + 6, model.userId);
    } else {
      statement.bindNull(start + 6);
    }

    statement.bindLong(start + 7, model.time);
    if (model.cityCode != null) {
      statement.bindString(start + 8, model.cityCode);
    } else {
      statement.bindNull(start + 8);
    }

    statement.bindLong(start + 9, model.direction);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, BusSearchHisTable model) {
    // id takes placeholder 1, which is why the remaining columns are bound with an offset of 1.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, BusSearchHisTable model) {
    // Columns are looked up by name, so a cursor from a projection that lacks a column is
    // tolerated. A missing column (index -1) or an SQL NULL resets the field to 0 or null, so a
    // reused model keeps no stale values from an earlier row.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
       model.id = 0;
    }
    int index_resultId = cursor.getColumnIndex("resultId");
    if(index_resultId != -1 && !cursor.isNull(index_resultId)) {
       model.resultId = cursor.getString(index_resultId);
    } else {
       model.resultId = null;
    }
    int index_resultName = cursor.getColumnIndex("resultName");
    if(index_resultName != -1 && !cursor.isNull(index_resultName)) {
       model.resultName = cursor.getString(index_resultName);
    } else {
       model.resultName = null;
    }
    int index_resultType = cursor.getColumnIndex("resultType");
    if(index_resultType != -1 && !cursor.isNull(index_resultType)) {
       model.resultType = cursor.getInt(index_resultType);
    } else {
       model.resultType = 0;
    }
    int index_startStation = cursor.getColumnIndex("startStation");
    if(index_startStation != -1 && !cursor.isNull(index_startStation)) {
       model.startStation = cursor.getString(index_startStation);
    } else {
       model.startStation = null;
    }
    int index_endStation = cursor.getColumnIndex("endStation");
    if(index_endStation != -1 && !cursor.isNull(index_endStation)) {
       model.endStation = cursor.getString(index_endStation);
    } else {
       model.endStation = null;
    }
    int index_userId = cursor.getColumnIndex("userId");
    if(index_userId != -1 && !cursor.isNull(index_userId)) {
       model.userId = cursor.getString(index_userId);
    } else {
       model.userId = null;
    }
    int index_time = cursor.getColumnIndex("time");
    if(index_time != -1 && !cursor.isNull(index_time)) {
       model.time = cursor.getLong(index_time);
    } else {
       model.time = 0;
    }
    int index_cityCode = cursor.getColumnIndex("cityCode");
    if(index_cityCode != -1 && !cursor.isNull(index_cityCode)) {
       model.cityCode = cursor.getString(index_cityCode);
    } else {
       model.cityCode = null;
    }
    int index_direction = cursor.getColumnIndex("direction");
    if(index_direction != -1 && !cursor.isNull(index_direction)) {
       model.direction = cursor.getInt(index_direction);
    } else {
       model.direction = 0;
    }
  }

  @Override
  public final boolean exists(BusSearchHisTable model, DatabaseWrapper wrapper) {
    // Skips the query when id is 0 or negative, which is what a NULL id leaves after
    // loadFromCursor. Otherwise it runs SELECT COUNT filtered by the id clause and reports whether
    // any row matched.
    return model.id > 0 && new Select(Method.count()).from(BusSearchHisTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(BusSearchHisTable model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The primary key clause holds only id = model.id; no other column takes part in identifying a
    // row.
    clause.and(BusSearchHisTable_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final BusSearchHisTable newInstance() {
    return new BusSearchHisTable();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return BusSearchHisTable_Table.getProperty(columnName);
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Ten placeholders with id first, matching bindToStatement, which binds id at 1 and the rest
    // at 2 to 10.
    return "INSERT INTO `bus_search_his`(`id`,`resultId`,`resultName`,`resultType`,`startStation`,`endStation`,`userId`,`time`,`cityCode`,`direction`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns increasing ids; int and long
    // fields are stored as INTEGER and strings as TEXT.
    return "CREATE TABLE IF NOT EXISTS `bus_search_his`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`resultId` TEXT,`resultName` TEXT,`resultType` INTEGER,`startStation` TEXT,`endStation` TEXT,`userId` TEXT,`time` INTEGER,`cityCode` TEXT,`direction` INTEGER);";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Nine placeholders without id, matching bindToInsertStatement called with start 0.
    return "INSERT INTO `bus_search_his`(`resultId`,`resultName`,`resultType`,`startStation`,`endStation`,`userId`,`time`,`cityCode`,`direction`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // The name is returned with backticks, the same quoting the SQL strings above use.
    return "`bus_search_his`";
  }
}
