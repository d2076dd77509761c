/*
 * Maps AliRideCardHistoryTable models to and from the ali_ridecard_history SQLite table for
 * DBFlow. It supplies the create and insert SQL, writes a model's time and data into ContentValues
 * or a prepared statement, reads them back from a cursor, and checks whether a row exists by
 * primary key. Column handles and name lookups come from AliRideCardHistoryTable_Table. The column
 * order, time then data, must stay the same across the insert SQL, the bind indexes and
 * getAllColumnProperties.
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

public final class AliRideCardHistoryTable_Adapter extends ModelAdapter<AliRideCardHistoryTable> {
  public AliRideCardHistoryTable_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AliRideCardHistoryTable> getModelClass() {
    return AliRideCardHistoryTable.class;
  }

  @Override
  public final String getTableName() {
    // Backticks quote the name in SQL, giving "`ali_ridecard_history`".
    return "`" + AliRideCardHistoryTable.NAME + "`";
  }

  @Override
  public final AliRideCardHistoryTable newInstance() {
    return new AliRideCardHistoryTable();
  }


  @Override
  public final IProperty[] getAllColumnProperties() {
    return AliRideCardHistoryTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      AliRideCardHistoryTable model) {
    // time is always written because it is the primary key.
    values.put(AliRideCardHistoryTable_Table.time.getCursorKey(),model.getTime());
    if (model.getData() != null) {
      values.put(AliRideCardHistoryTable_Table.data.getCursorKey(), model.getData());
    } else {
      // A null data is stored as an explicit NULL rather than left out, so an update through these
      // values clears any earlier text.
      values.putNull(AliRideCardHistoryTable_Table.data.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      AliRideCardHistoryTable model) {
    // Updates bind the same two columns as inserts, including the key column time.
    bindToInsertValues(values,model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      AliRideCardHistoryTable model, int start) {
    // Statement parameters are 1-based, so with start 0 time fills ?1 and data fills ?2. A larger
    // start shifts both past earlier parameters.
    statement.bindLong(start + 1,model.getTime());
    if (model.getData() != null) {
      statement.bindString(start + 2, model.getData());
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      AliRideCardHistoryTable model) {
    // Start 0 lines the indexes up with the two placeholders of the compiled query.
    bindToInsertStatement(statement,model,0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, AliRideCardHistoryTable model) {
    // getColumnIndex gives -1 when the cursor's projection lacks the column, so partial queries
    // still load.
    int index_time = cursor.getColumnIndex("time");
    if (index_time != -1 && !cursor.isNull(index_time)) {
      model.setTime(cursor.getLong(index_time));
    } else {
    // A missing or NULL time becomes 0, and the data branch below likewise yields null.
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
  public final boolean exists(AliRideCardHistoryTable model, DatabaseWrapper wrapper) {
    // Counts the rows matching the model's time and reports true when there is at least one.
    return new Select(Method.count()).from(AliRideCardHistoryTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(AliRideCardHistoryTable model) {
    ConditionGroup clause = ConditionGroup.clause();
    // time is the table's only key, so two entries with the same time value address the same row.
    clause.and(AliRideCardHistoryTable_Table.time.eq(model.getTime()));
    return clause;
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return AliRideCardHistoryTable_Table.getProperty(name);
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes a repeated call harmless on an existing table.
    return "CREATE TABLE IF NOT EXISTS `ali_ridecard_history`(`time` INTEGER,`data` TEXT, PRIMARY KEY(`time`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ali_ridecard_history`(`time`,`data`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is the same SQL as the insert query, with its placeholders filled by bindToStatement.
    return "INSERT INTO `ali_ridecard_history`(`time`,`data`) VALUES (?,?)";
  }
}
