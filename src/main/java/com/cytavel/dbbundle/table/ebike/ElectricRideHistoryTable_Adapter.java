/*
 * Maps ElectricRideHistoryTable models to and from the `electric_ride_history_new` SQLite table
 * through DBFlow's ModelAdapter. Rows are keyed by the time column alone, and the table holds no
 * generated id. The insert SQL, the ContentValues writers and the statement binders must agree on
 * one column order: time at placeholder 1, data at 2. Reads go through loadFromCursor, and exists
 * counts the rows that match the model's time key. The column handles used here come from
 * ElectricRideHistoryTable_Table.
 */
package com.cytavel.dbbundle.table.ebike;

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

public final class ElectricRideHistoryTable_Adapter extends ModelAdapter<ElectricRideHistoryTable> {

 /**
 * Constructor that takes in the <code>DatabaseHolder</code> and <code>DatabaseDefinition</code>.
 */
public ElectricRideHistoryTable_Adapter(DatabaseHolder databaseHolder,
     DatabaseDefinition databaseDefinition) {
     super(databaseDefinition);
}

@Override
public final Class<ElectricRideHistoryTable> getModelClass() {
     return ElectricRideHistoryTable.class;
    }

@Override
public final String getTableName() {
     return "`electric_ride_history_new`";
    }

@Override
public final IProperty[] getAllColumnProperties() {
     return ElectricRideHistoryTable_Table.getAllColumnProperties();
    }

@Override
public final void bindToInsertValues(ContentValues contentValues, ElectricRideHistoryTable model) {
     // time is written without a null check, while data may be null and then gets an explicit SQL
     // NULL.
     contentValues.put(com.cytavel.dbbundle.table.ebike.ElectricRideHistoryTable_Table.time.getCursorKey(), model.getTime());
     if (model.getData() != null) {
     contentValues.put(com.cytavel.dbbundle.table.ebike.ElectricRideHistoryTable_Table.data.getCursorKey(), model.getData());
     } else {
     contentValues.putNull(com.cytavel.dbbundle.table.ebike.ElectricRideHistoryTable_Table.data.getCursorKey());
     }
    }

@Override
public final void bindToContentValues(ContentValues contentValues, ElectricRideHistoryTable model) {
     // time is the key and is not generated, so the full content values are the same as the insert
     // values.
     bindToInsertValues(contentValues, model);
    }

@Override
public final void bindToInsertStatement(DatabaseStatement databaseStatement,
     ElectricRideHistoryTable model, int start) {
     // Placeholders are 1-based and shifted by start. With start 0, time binds to ?1 and data to
     // ?2, which matches the column order in getInsertStatementQuery.
     databaseStatement.bindLong(start +1, model.getTime());
     if (model.getData() != null) {
     databaseStatement.bindString(start +2, model.getData());
     } else {
     databaseStatement.bindNull(start +2);
     }
    }

@Override
public final void bindToStatement(DatabaseStatement databaseStatement,
     ElectricRideHistoryTable model) {
     // Offset 0 works because the compiled query lists the same two columns as the insert query.
     bindToInsertStatement(databaseStatement, model, 0);
    }

@Override
public final void loadFromCursor(Cursor cursor, ElectricRideHistoryTable model) {
     int index_time = cursor.getColumnIndex("time");
     // A missing column (index -1) or an SQL NULL falls back to 0, so a model loaded from a
     // partial projection still has a defined time.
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
public final boolean exists(ElectricRideHistoryTable model, DatabaseWrapper wrapper) {
          // Counts the rows whose time equals the model's time, and any positive count means that
          // key is already stored.
          return new Select(Method.count()).from(ElectricRideHistoryTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

@Override
public final ConditionGroup getPrimaryConditionClause(ElectricRideHistoryTable model) {
     ConditionGroup clause = ConditionGroup.clause();
     // Only time forms the key, matching PRIMARY KEY(`time`) in getCreationQuery.
     clause.and(com.cytavel.dbbundle.table.ebike.ElectricRideHistoryTable_Table.time.eq(model.getTime()));
     return clause;
    }

@Override
public final String getInsertStatementQuery() {
     return "INSERT INTO `electric_ride_history_new`(`time`,`data`) VALUES (?,?)";
    }

@Override
public final String getCompiledStatementQuery() {
     return "INSERT INTO `electric_ride_history_new`(`time`,`data`) VALUES (?,?)";
    }

@Override
public final String getCreationQuery() {
     // time has no AUTOINCREMENT, so callers supply the key. Two models with the same time map to
     // the same row, and inserting both violates the primary key.
     return "CREATE TABLE IF NOT EXISTS `electric_ride_history_new`(`time` INTEGER,`data` TEXT, PRIMARY KEY(`time`));";
    }

@Override
public final ElectricRideHistoryTable newInstance() {
      return new ElectricRideHistoryTable();
    }

@Override
public final BaseProperty getProperty(String columnName) {
     return com.cytavel.dbbundle.table.ebike.ElectricRideHistoryTable_Table.getProperty(columnName);
    }
}
