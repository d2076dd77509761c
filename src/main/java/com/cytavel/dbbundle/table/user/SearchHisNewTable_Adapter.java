/*
 * Converts SearchHisNewTable objects to and from rows of `search_his_info`, whose id is an
 * AUTOINCREMENT primary key. The insert values and insert statement leave id out so SQLite assigns
 * it, and updateAutoIncrement stores the id it is handed in model.id. bindToContentValues and
 * bindToStatement put id ahead of the other six columns. Fields are read and written directly
 * rather than through getters, and exists treats an id of 0 or less as a row not yet saved.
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

public final class SearchHisNewTable_Adapter extends ModelAdapter<SearchHisNewTable> {
  public SearchHisNewTable_Adapter(DatabaseHolder databaseHolder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SearchHisNewTable> getModelClass() {
    return SearchHisNewTable.class;
  }

  @Override
  public final void updateAutoIncrement(SearchHisNewTable model, Number id) {
    // Narrows whatever Number is passed to a long, the type that model.id holds.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(SearchHisNewTable model) {
    return model.id;
  }

  /**
   * Names the column that getInsertStatementQuery leaves out and the database fills in.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SearchHisNewTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SearchHisNewTable model) {
    if (model.name != null) {
      values.put(SearchHisNewTable_Table.name.getCursorKey(), model.name);
    } else {
      values.putNull(SearchHisNewTable_Table.name.getCursorKey());
    }

    if (model.address != null) {
      values.put(SearchHisNewTable_Table.address.getCursorKey(), model.address);
    } else {
      values.putNull(SearchHisNewTable_Table.address.getCursorKey());
    }

    // lat and lng are written as numbers with no null branch; loadFromCursor reads a missing value
    // back as 0.
    values.put(SearchHisNewTable_Table.lat.getCursorKey(), model.lat);
    values.put(SearchHisNewTable_Table.lng.getCursorKey(), model.lng);
    // SQLite has no boolean type, so isPark is stored as 1 or 0. loadFromCursor treats only 1 as
    // true, so any other stored value, for example 2, reads back false.
    values.put(SearchHisNewTable_Table.isPark.getCursorKey(), model.isPark ? 1 : 0);
    if (model.parkGuid != null) {
      values.put(SearchHisNewTable_Table.parkGuid.getCursorKey(), model.parkGuid);
    } else {
      values.putNull(SearchHisNewTable_Table.parkGuid.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, SearchHisNewTable model) {
    // Unlike the insert values, this set carries id, put first, before bindToInsertValues adds the
    // other six columns, so it holds all seven columns of the table.
    values.put(SearchHisNewTable_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SearchHisNewTable model,
      int start) {
    // Positions start + 1 to start + 6 follow the six placeholders of getInsertStatementQuery,
    // which omits id. With start 0, name binds to 1 and parkGuid to 6.
    if (model.name != null) {
      statement.bindString(start + 1, model.name);
    } else {
      statement.bindNull(start + 1);
    }

    if (model.address != null) {
      statement.bindString(start + 2, model.address);
    } else {
      statement.bindNull(start + 2);
    }

    statement.bindDouble(start + 3, model.lat);
    statement.bindDouble(start + 4, model.lng);
    statement.bindLong(start + 5, model.isPark ? 1 : 0);
    if (model.parkGuid != null) {
      statement.bindString(start + 6, model.parkGuid);
    } else {
      statement.bindNull(start + 6);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SearchHisNewTable model) {
    // id takes parameter 1, and the offset of 1 shifts the rest to 2 through 7, matching the seven
    // columns of getCompiledStatementQuery with id first.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SearchHisNewTable model) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      // A missing or NULL id becomes 0, which exists treats as unsaved.
      model.id = 0;
    }

    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      model.name = cursor.getString(index_name);
    } else {
      model.name = null;
    }

    int index_address = cursor.getColumnIndex("address");
    if (index_address != -1 && !cursor.isNull(index_address)) {
      model.address = cursor.getString(index_address);
    } else {
      model.address = null;
    }

    int index_lat = cursor.getColumnIndex("lat");
    if (index_lat != -1 && !cursor.isNull(index_lat)) {
      model.lat = cursor.getDouble(index_lat);
    } else {
      model.lat = 0;
    }

    int index_lng = cursor.getColumnIndex("lng");
    if (index_lng != -1 && !cursor.isNull(index_lng)) {
      model.lng = cursor.getDouble(index_lng);
    } else {
      model.lng = 0;
    }

    int index_isPark = cursor.getColumnIndex("isPark");
    if (index_isPark != -1 && !cursor.isNull(index_isPark)) {
      model.isPark = cursor.getInt(index_isPark) == 1;
    } else {
      model.isPark = false;
    }

    int index_parkGuid = cursor.getColumnIndex("parkGuid");
    if (index_parkGuid != -1 && !cursor.isNull(index_parkGuid)) {
      model.parkGuid = cursor.getString(index_parkGuid);
    } else {
      model.parkGuid = null;
    }
  }

  @Override
  public final boolean exists(SearchHisNewTable model, DatabaseWrapper wrapper) {
    // The id check short-circuits: a model with id 0 or below returns false without running the
    // count query, and only a positive id is looked up.
    return model.id > 0 && new Select(Method.count()).from(SearchHisNewTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SearchHisNewTable model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(SearchHisNewTable_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final SearchHisNewTable newInstance() {
    return new SearchHisNewTable();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return SearchHisNewTable_Table.getProperty(name);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This includes id, unlike getInsertStatementQuery, which is why bindToStatement binds id
    // itself and offsets the other columns by one.
    return "INSERT INTO `search_his_info`(`id`,`name`,`address`,`lat`,`lng`,`isPark`,`parkGuid`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // lat and lng are REAL, matching bindDouble and getDouble in this adapter.
    return "CREATE TABLE IF NOT EXISTS `search_his_info`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`name` TEXT,`address` TEXT,`lat` REAL,`lng` REAL,`isPark` INTEGER,`parkGuid` TEXT);";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `search_his_info`(`name`,`address`,`lat`,`lng`,`isPark`,`parkGuid`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`search_his_info`";
  }
}
