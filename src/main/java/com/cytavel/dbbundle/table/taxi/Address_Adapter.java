/*
 * Maps Address objects to and from the search_his table, whose integer id is an auto-increment
 * primary key. Inserts use getInsertStatementQuery, which leaves id out so the database assigns
 * it, and bindToInsertStatement with start 0; the new id then comes back through
 * updateAutoIncrement. Full-row writes use the compiled query, which includes id, and
 * bindToStatement, which binds id first and shifts the other fields by one. Reads go through
 * loadFromCursor, and existence checks go through exists and getPrimaryConditionClause, both keyed
 * on id. Column names and properties come from Address_Table.
 */
package com.cytavel.dbbundle.table.taxi;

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

public final class Address_Adapter extends ModelAdapter<Address> {
  /**
   * Creates an instance of {@link Address_Adapter} using the specified {@link DatabaseDefinition}.
   *
   * @param databaseDefinition The databasedefinition.
   * @param holder             The holder.
   */
  public Address_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    // The holder is not used; only the database definition reaches the base class.
    super(databaseDefinition);
  }

  @Override
  public final Class<Address> getModelClass() {
    return Address.class;
  }

  @Override
  public final void updateAutoIncrement(Address model, Number id) {
    // Stores the id handed back after an insert; longValue accepts any Number type, so an Integer
    // 7 becomes 7L.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Address model) {
    // Returns the id boxed as a Number, so a model that was never saved, with id 0, gives 0 rather
    // than null.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Address_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Address model) {
    // Null strings become explicit SQL NULL, so every column is present in the values.
    if (model.name != null) {
      values.put(Address_Table.name.getCursorKey(), model.name);
    } else {
      values.putNull(Address_Table.name.getCursorKey());
    }
    if (model.address != null) {
      values.put(Address_Table.address.getCursorKey(), model.address);
    } else {
      values.putNull(Address_Table.address.getCursorKey());
    }
    // lat, lng and distance are primitives and are always written, as 0 when unset.
    values.put(Address_Table.lat.getCursorKey(), model.lat);
    values.put(Address_Table.lng.getCursorKey(), model.lng);
    if (model.userId != null) {
      values.put(Address_Table.userId.getCursorKey(), model.userId);
    } else {
      values.putNull(Address_Table.userId.getCursorKey());
    }
    if (model.adCode != null) {
      values.put(Address_Table.adCode.getCursorKey(), model.adCode);
    } else {
      values.putNull(Address_Table.adCode.getCursorKey());
    }
    if (model.adName != null) {
      values.put(Address_Table.adName.getCursorKey(), model.adName);
    } else {
      values.putNull(Address_Table.adName.getCursorKey());
    }
    if (model.cityCode != null) {
      values.put(Address_Table.cityCode.getCursorKey(), model.cityCode);
    } else {
      values.putNull(Address_Table.cityCode.getCursorKey());
    }
    if (model.cityName != null) {
      values.put(Address_Table.cityName.getCursorKey(), model.cityName);
    } else {
      values.putNull(Address_Table.cityName.getCursorKey());
    }
    if (model.poiId != null) {
      values.put(Address_Table.poiId.getCursorKey(), model.poiId);
    } else {
      values.putNull(Address_Table.poiId.getCursorKey());
    }
    if (model.type != null) {
      values.put(Address_Table.type.getCursorKey(), model.type);
    } else {
      values.putNull(Address_Table.type.getCursorKey());
    }
    values.put(Address_Table.distance.getCursorKey(), model.distance);
    // Unlike distance, time is nullable, so a missing time stays NULL instead of becoming 0.
    if (model.time != null) {
      values.put(Address_Table.time.getCursorKey(), model.time);
    } else {
      values.putNull(Address_Table.time.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, Address model) {
    // id is added ahead of the insert values so that an update keeps the row's key; the insert
    // path leaves it out.
    values.put(Address_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Address model, int start) {
    // With start 0 the thirteen fields bind to positions 1 to 13, matching the insert query; with
    // start 1 they bind to 2 to 14, after the id.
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
    if (model.userId != null) {
      statement.bindString(start + 5, model.userId);
    } else {
      statement.bindNull(start + 5);
    }
    if (model.adCode != null) {
      statement.bindString(start + 6, model.adCode);
    } else {
      statement.bindNull(start + 6);
    }
    if (model.adName != null) {
      statement.bindString(start + 7, model.adName);
    } else {
      statement.bindNull(start + 7);
    }
    if (model.cityCode != null) {
      statement.bindString(start + 8, model.cityCode);
    } else {
      statement.bindNull(start + 8);
    }
    if (model.cityName != null) {
      statement.bindString(start + 9, model.cityName);
    } else {
      statement.bindNull(start + 9);
    }
    if (model.poiId != null) {
      statement.bindString(start + 10, model.poiId);
    } else {
      statement.bindNull(start + 10);
    }
    if (model.type != null) {
      statement.bindString(start + 11, model.type);
    } else {
      statement.bindNull(start + 11);
    }
    statement.bindLong(start + 12, model.distance);
    if (model.time != null) {
      // The boxed time is unboxed only inside the non-null branch.
      statement.bindLong(start + 13, model.time);
    } else {
      statement.bindNull(start + 13);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Address model) {
    // id takes position 1 of the compiled query, so the rest are bound with start 1, putting name
    // at 2 and time at 14.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Address model) {
    // Each column is looked up by name; when it is absent or NULL, primitives reset to 0 and
    // nullable fields to null, so no field keeps a value from an earlier row.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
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
    int index_userId = cursor.getColumnIndex("userId");
    if (index_userId != -1 && !cursor.isNull(index_userId)) {
      model.userId = cursor.getString(index_userId);
    } else {
      model.userId = null;
    }
    int index_adCode = cursor.getColumnIndex("adCode");
    if (index_adCode != -1 && !cursor.isNull(index_adCode)) {
      model.adCode = cursor.getString(index_adCode);
    } else {
      model.adCode = null;
    }
    int index_adName = cursor.getColumnIndex("adName");
    if (index_adName != -1 && !cursor.isNull(index_adName)) {
      model.adName = cursor.getString(index_adName);
    } else {
      model.adName = null;
    }
    int index_cityCode = cursor.getColumnIndex("cityCode");
    if (index_cityCode != -1 && !cursor.isNull(index_cityCode)) {
      model.cityCode = cursor.getString(index_cityCode);
    } else {
      model.cityCode = null;
    }
    int index_cityName = cursor.getColumnIndex("cityName");
    if (index_cityName != -1 && !cursor.isNull(index_cityName)) {
      model.cityName = cursor.getString(index_cityName);
    } else {
      model.cityName = null;
    }
    int index_poiId = cursor.getColumnIndex("poiId");
    if (index_poiId != -1 && !cursor.isNull(index_poiId)) {
      model.poiId = cursor.getString(index_poiId);
    } else {
      model.poiId = null;
    }
    int index_type = cursor.getColumnIndex("type");
    if (index_type != -1 && !cursor.isNull(index_type)) {
      model.type = cursor.getString(index_type);
    } else {
      model.type = null;
    }
    int index_distance = cursor.getColumnIndex("distance");
    if (index_distance != -1 && !cursor.isNull(index_distance)) {
      model.distance = cursor.getInt(index_distance);
    } else {
      model.distance = 0;
    }
    int index_time = cursor.getColumnIndex("time");
    if (index_time != -1 && !cursor.isNull(index_time)) {
      model.time = cursor.getLong(index_time);
    } else {
      // A NULL time becomes null rather than 0, which keeps a missing time apart from a time of 0.
      model.time = null;
    }
  }

  @Override
  public final boolean exists(Address model, DatabaseWrapper wrapper) {
    // An id of 0 or less short-circuits to false without querying, so a model that was never
    // inserted reports that it does not exist; otherwise the rows with this id are counted.
    return model.id > 0 && new Select(Method.count()).from(Address.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Address model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id is compared, so equal content under another id is a different row.
    clause.and(Address_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final Address newInstance() {
    return new Address();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return Address_Table.getProperty(columnName);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Fourteen columns with id first, matching the bind order of bindToStatement.
    return "INSERT INTO `search_his`(`id`,`name`,`address`,`lat`,`lng`,`userId`,`adCode`,`adName`,`cityCode`,`cityName`,`poiId`,`type`,`distance`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // With id as INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns the id when none is given, and
    // IF NOT EXISTS leaves an existing table as it is.
    return "CREATE TABLE IF NOT EXISTS `search_his`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`name` TEXT,`address` TEXT,`lat` REAL,`lng` REAL,`userId` TEXT,`adCode` TEXT,`adName` TEXT,`cityCode` TEXT,`cityName` TEXT,`poiId` TEXT,`type` TEXT,`distance` INTEGER,`time` INTEGER);";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Thirteen placeholders with id left out, matching bindToInsertStatement at start 0.
    return "INSERT INTO `search_his`(`name`,`address`,`lat`,`lng`,`userId`,`adCode`,`adName`,`cityCode`,`cityName`,`poiId`,`type`,`distance`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // The table name differs from the class name, so raw SQL for addresses must use search_his.
    return "`search_his`";
  }
}
