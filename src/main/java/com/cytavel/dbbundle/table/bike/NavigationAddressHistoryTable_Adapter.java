/*
 * Maps NavigationAddressHistoryTable models to the bike_navigation_history SQLite table for
 * DBFlow, with an auto-increment id key and nine data columns. Insert binding leaves id out so
 * that SQLite assigns it, and updateAutoIncrement stores the generated id back into model.id. Full
 * binding, through bindToContentValues and bindToStatement, puts id first and then reuses the
 * insert binding shifted by one position. loadFromCursor reads each column by name and resets a
 * missing or NULL column to 0 or null. exists treats an id of 0 or less as unsaved without running
 * a query.
 */
package com.cytavel.dbbundle.table.bike;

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

public final class NavigationAddressHistoryTable_Adapter extends ModelAdapter<NavigationAddressHistoryTable> {
  /**
   * Creates an adapter for the table
   */
  public NavigationAddressHistoryTable_Adapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<NavigationAddressHistoryTable> getModelClass() {
    return NavigationAddressHistoryTable.class;
  }

  @Override
  public final void updateAutoIncrement(NavigationAddressHistoryTable model, Number id) {
      // Converts the Number that DBFlow hands back into the long id field.
      model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(NavigationAddressHistoryTable model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Unquoted, unlike the table name, and the same as the cursor key that loadFromCursor looks
    // up.
    return "id";
  }

  @Override
  public final String getTableName() {
    return "`bike_navigation_history`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return NavigationAddressHistoryTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      NavigationAddressHistoryTable model) {
    // id is left out here so that an insert lets AUTOINCREMENT choose it; bindToContentValues adds
    // it for full writes.
    if (model.address != null) {
      values.put(NavigationAddressHistoryTable_Table.address.getCursorKey(), model.address);
    } else {
      values.putNull(NavigationAddressHistoryTable_Table.address.getCursorKey());
    }
    if (model.name != null) {
      values.put(NavigationAddressHistoryTable_Table.name.getCursorKey(), model.name);
    } else {
      values.putNull(NavigationAddressHistoryTable_Table.name.getCursorKey());
    }
    if (model.adcode != null) {
      values.put(NavigationAddressHistoryTable_Table.adcode.getCursorKey(), model.adcode);
    } else {
      values.putNull(NavigationAddressHistoryTable_Table.adcode.getCursorKey());
    }
    if (model.district != null) {
      values.put(NavigationAddressHistoryTable_Table.district.getCursorKey(), model.district);
    } else {
      values.putNull(NavigationAddressHistoryTable_Table.district.getCursorKey());
    }
    if (model.poiID != null) {
      values.put(NavigationAddressHistoryTable_Table.poiID.getCursorKey(), model.poiID);
    } else {
      values.putNull(NavigationAddressHistoryTable_Table.poiID.getCursorKey());
    }
    if (model.typeCode != null) {
      values.put(NavigationAddressHistoryTable_Table.typeCode.getCursorKey(), model.typeCode);
    } else {
      values.putNull(NavigationAddressHistoryTable_Table.typeCode.getCursorKey());
    }
    // lat and lng are primitives, so they are always written as numbers and never as NULL.
    values.put(NavigationAddressHistoryTable_Table.lat.getCursorKey(), model.lat);
    values.put(NavigationAddressHistoryTable_Table.lng.getCursorKey(), model.lng);
    if (model.uuid != null) {
      values.put(NavigationAddressHistoryTable_Table.uuid.getCursorKey(), model.uuid);
    } else {
      values.putNull(NavigationAddressHistoryTable_Table.uuid.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      NavigationAddressHistoryTable model) {
    // Unlike insert values, full values carry the id, so the row can be matched by its key.
    values.put(NavigationAddressHistoryTable_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      NavigationAddressHistoryTable model, int start) {
    // Positions start+1 to start+9 follow the column order of getInsertStatementQuery: address,
    // name, adcode, district, poiID, typeCode, lat, lng, uuid.
    if (model.address != null) {
      statement.bindString(start + 1, model.address);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.name != null) {
      statement.bindString(start + 2, model.name);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.adcode != null) {
      statement.bindString(start + 3, model.adcode);
    } else {
      statement.bindNull(start + 3);
    }
    if (model.district != null) {
      statement.bindString(start + 4, model.district);
    } else {
      statement.bindNull(start + 4);
    }
    if (model.poiID != null) {
      statement.bindString(start + 5, model.poiID);
    } else {
      statement.bindNull(start + 5);
    }
    if (model.typeCode != null) {
      statement.bindString(start + 6, model.typeCode);
    } else {
      statement.bindNull(start + 6);
    }
    // bindDouble feeds the two REAL columns; an unassigned coordinate binds as 0.0.
    statement.bindDouble(start + 7, model.lat);
    statement.bindDouble(start + 8, model.lng);
    if (model.uuid != null) {
      statement.bindString(start + 9, model.uuid);
    } else {
      statement.bindNull(start + 9);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      NavigationAddressHistoryTable model) {
    // The compiled query lists id first, so id binds to ?1 and the other fields shift by one: with
    // start 1, address binds to ?2 and uuid to ?10.
    statement.bindLong(1 , model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(NavigationAddressHistoryTable model, DatabaseWrapper wrapper) {
    // Short-circuits on id <= 0: a model that was never saved, or that was loaded with a NULL id,
    // returns false without touching the database; otherwise the rows with that id are counted.
    return model.id > 0 && new Select(Method.count()).from(NavigationAddressHistoryTable.class)
        .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final String getCreationQuery() {
    // INTEGER PRIMARY KEY AUTOINCREMENT makes SQLite assign increasing ids, which is why the
    // insert query leaves the id column out.
    return "CREATE TABLE IF NOT EXISTS `bike_navigation_history`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`address` TEXT,`name` TEXT,`adcode` TEXT,`district` TEXT,`poiID` TEXT,`typeCode` TEXT,`lat` REAL,`lng` REAL,`uuid` TEXT);";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Nine placeholders and no id; this query pairs with bindToInsertStatement at start 0.
    return "INSERT INTO `bike_navigation_history`(`address`,`name`,`adcode`,`district`,`poiID`,`typeCode`,`lat`,`lng`,`uuid`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Ten placeholders with id first; this query pairs with bindToStatement.
    return "INSERT INTO `bike_navigation_history`(`id`,`address`,`name`,`adcode`,`district`,`poiID`,`typeCode`,`lat`,`lng`,`uuid`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, NavigationAddressHistoryTable model) {
    // Columns are looked up by name, so the cursor may come from a projection that leaves some
    // out; an absent or NULL column resets its field, so no value from an earlier row stays in a
    // reused model.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      model.id = 0;
    }
    int index_address = cursor.getColumnIndex("address");
    if(index_address != -1 && !cursor.isNull(index_address)) {
      model.address = cursor.getString(index_address);
    } else {
      model.address = null;
    }
    int index_name = cursor.getColumnIndex("name");
    if(index_name != -1 && !cursor.isNull(index_name)) {
      model.name = cursor.getString(index_name);
    } else {
      model.name = null;
    }
    int index_adcode = cursor.getColumnIndex("adcode");
    if(index_adcode != -1 && !cursor.isNull(index_adcode)) {
      model.adcode = cursor.getString(index_adcode);
    } else {
      model.adcode = null;
    }
    int index_district = cursor.getColumnIndex("district");
    if(index_district != -1 && !cursor.isNull(index_district)) {
      model.district = cursor.getString(index_district);
    } else {
      model.district = null;
    }
    int index_poiID = cursor.getColumnIndex("poiID");
    if(index_poiID != -1 && !cursor.isNull(index_poiID)) {
      model.poiID = cursor.getString(index_poiID);
    } else {
      model.poiID = null;
    }
    int index_typeCode = cursor.getColumnIndex("typeCode");
    if(index_typeCode != -1 && !cursor.isNull(index_typeCode)) {
      model.typeCode = cursor.getString(index_typeCode);
    } else {
      model.typeCode = null;
    }
    // A missing or NULL coordinate reads back as 0, the same as a stored 0.0.
    int index_lat = cursor.getColumnIndex("lat");
    if(index_lat != -1 && !cursor.isNull(index_lat)) {
      model.lat = cursor.getDouble(index_lat);
    } else {
      model.lat = 0;
    }
    int index_lng = cursor.getColumnIndex("lng");
    if(index_lng != -1 && !cursor.isNull(index_lng)) {
      model.lng = cursor.getDouble(index_lng);
    } else {
      model.lng = 0;
    }
    int index_uuid = cursor.getColumnIndex("uuid");
    if(index_uuid != -1 && !cursor.isNull(index_uuid)) {
      model.uuid = cursor.getString(index_uuid);
    } else {
      model.uuid = null;
    }
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(NavigationAddressHistoryTable model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The key condition is id alone; exists uses it only after ruling out ids of 0 or less.
    clause.and(NavigationAddressHistoryTable_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return NavigationAddressHistoryTable_Table.getProperty(name);
  }

  @Override
  public final NavigationAddressHistoryTable newInstance() {
    return new NavigationAddressHistoryTable();
  }
}
