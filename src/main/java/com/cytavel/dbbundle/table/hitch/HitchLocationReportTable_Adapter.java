/*
 * Maps HitchLocationReportTable models to the `hitch_location_report` table, whose id is an
 * AUTOINCREMENT primary key assigned by SQLite. There are two binding layouts. The insert path
 * (bindToInsertValues, bindToInsertStatement, getInsertStatementQuery) leaves id out so the
 * database picks it. The compiled path (bindToContentValues, bindToStatement,
 * getCompiledStatementQuery) writes id first and shifts every other column by one placeholder. The
 * generated id comes back through updateAutoIncrement, and exists and getPrimaryConditionClause
 * use that id as the only key.
 */
package com.cytavel.dbbundle.table.hitch;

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

public final class HitchLocationReportTable_Adapter extends ModelAdapter<HitchLocationReportTable> {

 /**
 * Constructor that takes in the <code>DatabaseHolder</code> and <code>DatabaseDefinition</code>.
 */
public HitchLocationReportTable_Adapter(DatabaseHolder databaseHolder,
     DatabaseDefinition databaseDefinition) {
     super(databaseDefinition);
}

@Override
public final Class<HitchLocationReportTable> getModelClass() {
     return HitchLocationReportTable.class;
    }

@Override
public final String getTableName() {
     return "`hitch_location_report`";
    }

@Override
public final void updateAutoIncrement(HitchLocationReportTable model, Number id) {
   // Receives the id of the newly inserted row, and longValue() keeps the full 64-bit value.
   model.setId(id.longValue());
    }

@Override
public final Number getAutoIncrementingId(HitchLocationReportTable model) {
     // Exposes the id as the auto-increment value for the column named by
     // getAutoIncrementingColumnName.
     return model.getId();
    }

@Override
public final String getAutoIncrementingColumnName() {
     return "id";
    }

@Override
public final IProperty[] getAllColumnProperties() {
     return HitchLocationReportTable_Table.getAllColumnProperties();
    }

@Override
public final void bindToInsertValues(ContentValues contentValues, HitchLocationReportTable model) {
     // The text columns get an explicit NULL when absent, so the ContentValues always carries all
     // six non-id columns.
     if (model.getLat() != null) {
     contentValues.put(com.cytavel.dbbundle.table.hitch.HitchLocationReportTable_Table.lat.getCursorKey(), model.getLat());
     } else {
     contentValues.putNull(com.cytavel.dbbundle.table.hitch.HitchLocationReportTable_Table.lat.getCursorKey());
     }
     if (model.getLon() != null) {
     contentValues.put(com.cytavel.dbbundle.table.hitch.HitchLocationReportTable_Table.lon.getCursorKey(), model.getLon());
     } else {
     contentValues.putNull(com.cytavel.dbbundle.table.hitch.HitchLocationReportTable_Table.lon.getCursorKey());
     }
     if (model.getPaxJourneyGuid() != null) {
     contentValues.put(com.cytavel.dbbundle.table.hitch.HitchLocationReportTable_Table.paxJourneyGuid.getCursorKey(), model.getPaxJourneyGuid());
     } else {
     contentValues.putNull(com.cytavel.dbbundle.table.hitch.HitchLocationReportTable_Table.paxJourneyGuid.getCursorKey());
     }
     // These three columns are written without a null check, and loadFromCursor reads them back as
     // 0 when they are missing.
     contentValues.put(com.cytavel.dbbundle.table.hitch.HitchLocationReportTable_Table.pointType.getCursorKey(), model.getPointType());
     contentValues.put(com.cytavel.dbbundle.table.hitch.HitchLocationReportTable_Table.gpsTimeStamp.getCursorKey(), model.getGpsTimeStamp());
     contentValues.put(com.cytavel.dbbundle.table.hitch.HitchLocationReportTable_Table.productType.getCursorKey(), model.getProductType());
    }

@Override
public final void bindToContentValues(ContentValues contentValues, HitchLocationReportTable model) {
     // id is added only here, ahead of the other columns, so content values built by this method
     // carry the key as well as the data.
     contentValues.put(com.cytavel.dbbundle.table.hitch.HitchLocationReportTable_Table.id.getCursorKey(), model.getId());
     bindToInsertValues(contentValues, model);
    }

@Override
public final void bindToInsertStatement(DatabaseStatement databaseStatement,
     HitchLocationReportTable model, int start) {
     // Placeholders are shifted by start. With start 0 (the insert query), lat is ?1 and
     // productType is ?6. With start 1 (the compiled query), id takes ?1, lat moves to ?2 and
     // productType to ?7.
     if (model.getLat() != null) {
     databaseStatement.bindString(start +1, model.getLat());
     } else {
     databaseStatement.bindNull(start +1);
     }
     if (model.getLon() != null) {
     databaseStatement.bindString(start +2, model.getLon());
     } else {
     databaseStatement.bindNull(start +2);
     }
     if (model.getPaxJourneyGuid() != null) {
     databaseStatement.bindString(start +3, model.getPaxJourneyGuid());
     } else {
     databaseStatement.bindNull(start +3);
     }
     // lat, lon and the guid are bound as strings to match their TEXT columns, while these three
     // are bound as INTEGER values.
     databaseStatement.bindLong(start +4, model.getPointType());
     databaseStatement.bindLong(start +5, model.getGpsTimeStamp());
     databaseStatement.bindLong(start +6, model.getProductType());
    }

@Override
public final void bindToStatement(DatabaseStatement databaseStatement,
     HitchLocationReportTable model) {
     // id fills ?1 of getCompiledStatementQuery, so the remaining columns must start at offset 1.
     // Passing 0 would make lat overwrite the id slot.
     databaseStatement.bindLong(1, model.getId());
     bindToInsertStatement(databaseStatement, model, 1);
    }

@Override
public final void loadFromCursor(Cursor cursor, HitchLocationReportTable model) {
     // Each column is looked up by name rather than position, so a cursor with fewer or reordered
     // columns still loads. A missing or NULL value becomes 0 for the numeric fields and null for
     // the text fields.
     int index_id = cursor.getColumnIndex("id");
     if(index_id != -1 && !cursor.isNull(index_id)) {
     model.setId(cursor.getLong(index_id));
     } else {
     model.setId(0);
     }
     int index_lat = cursor.getColumnIndex("lat");
     if(index_lat != -1 && !cursor.isNull(index_lat)) {
     model.setLat(cursor.getString(index_lat));
     } else {
     model.setLat(null);
     }
     int index_lon = cursor.getColumnIndex("lon");
     if(index_lon != -1 && !cursor.isNull(index_lon)) {
     model.setLon(cursor.getString(index_lon));
     } else {
     model.setLon(null);
     }
     int index_paxJourneyGuid = cursor.getColumnIndex("paxJourneyGuid");
     if(index_paxJourneyGuid != -1 && !cursor.isNull(index_paxJourneyGuid)) {
     model.setPaxJourneyGuid(cursor.getString(index_paxJourneyGuid));
     } else {
     model.setPaxJourneyGuid(null);
     }
     int index_pointType = cursor.getColumnIndex("pointType");
     if(index_pointType != -1 && !cursor.isNull(index_pointType)) {
     model.setPointType(cursor.getInt(index_pointType));
     } else {
     model.setPointType(0);
     }
     int index_gpsTimeStamp = cursor.getColumnIndex("gpsTimeStamp");
     if(index_gpsTimeStamp != -1 && !cursor.isNull(index_gpsTimeStamp)) {
     model.setGpsTimeStamp(cursor.getLong(index_gpsTimeStamp));
     } else {
     model.setGpsTimeStamp(0);
     }
     int index_productType = cursor.getColumnIndex("productType");
     if(index_productType != -1 && !cursor.isNull(index_productType)) {
     model.setProductType(cursor.getInt(index_productType));
     } else {
     model.setProductType(0);
     }
    }

@Override
public final boolean exists(HitchLocationReportTable model, DatabaseWrapper wrapper) {
          // An id of 0 or below returns false without querying, and 0 is also the fallback that
          // loadFromCursor assigns. Otherwise it counts the rows carrying this id.
          return model.getId() > 0 && new Select(Method.count()).from(HitchLocationReportTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

@Override
public final ConditionGroup getPrimaryConditionClause(HitchLocationReportTable model) {
     ConditionGroup clause = ConditionGroup.clause();
     // The generated id alone identifies a row, so repeated coordinates, guids or timestamps are
     // allowed.
     clause.and(com.cytavel.dbbundle.table.hitch.HitchLocationReportTable_Table.id.eq(model.getId()));
     return clause;
    }

@Override
public final String getInsertStatementQuery() {
     // id is left out so AUTOINCREMENT assigns it. The six placeholders line up with
     // bindToInsertStatement at start 0.
     return "INSERT INTO `hitch_location_report`(`lat`,`lon`,`paxJourneyGuid`,`pointType`,`gpsTimeStamp`,`productType`) VALUES (?,?,?,?,?,?)";
    }

@Override
public final String getCompiledStatementQuery() {
     // Lists the same columns with id first, giving seven placeholders that bindToStatement fills.
     return "INSERT INTO `hitch_location_report`(`id`,`lat`,`lon`,`paxJourneyGuid`,`pointType`,`gpsTimeStamp`,`productType`) VALUES (?,?,?,?,?,?,?)";
    }

@Override
public final String getCreationQuery() {
     // With AUTOINCREMENT on id, SQLite does not reuse the ids of deleted rows.
     return "CREATE TABLE IF NOT EXISTS `hitch_location_report`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`lat` TEXT,`lon` TEXT,`paxJourneyGuid` TEXT,`pointType` INTEGER,`gpsTimeStamp` INTEGER,`productType` INTEGER);";
    }

@Override
public final HitchLocationReportTable newInstance() {
      return new HitchLocationReportTable();
    }

@Override
public final BaseProperty getProperty(String columnName) {
     return com.cytavel.dbbundle.table.hitch.HitchLocationReportTable_Table.getProperty(columnName);
    }
}
