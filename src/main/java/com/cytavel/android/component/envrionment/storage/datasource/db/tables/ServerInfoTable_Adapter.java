/*
 * Maps ServerInfoTable objects to and from the server_info SQLite table through DBFlow's
 * ModelAdapter. Writes go either through ContentValues (bindToInsertValues) or through a prepared
 * INSERT whose seven placeholders are bound by position (bindToInsertStatement). Reads go through
 * loadFromCursor, and exists relies on getPrimaryConditionClause to find a row by the pair
 * modulePackageName and tag. Column properties and name lookup come from ServerInfoTable_Table,
 * and the column order in the INSERT strings must match the bind positions 1 to 7.
 */
package com.cytavel.android.component.envrionment.storage.datasource.db.tables;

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

public final class ServerInfoTable_Adapter extends ModelAdapter<ServerInfoTable> {
  /**
   * Creates an instance of adapter for ServerInfoTable
   * @param holder
   * @param databaseDefinition
   */
  public ServerInfoTable_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ServerInfoTable> getModelClass() {
    return ServerInfoTable.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties(  ) {
    return ServerInfoTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      ServerInfoTable model) {
    // Each String field is put as its value or as an explicit NULL, so all seven keys are present
    // in the ContentValues even when a field is unset.
    if (model.getModulePackageName() != null) {
      values.put(ServerInfoTable_Table.modulePackageName.getCursorKey(), model.getModulePackageName());
    } else {
      values.putNull(ServerInfoTable_Table.modulePackageName.getCursorKey());
    }
    if (model.getTag() != null) {
      values.put(ServerInfoTable_Table.tag.getCursorKey(), model.getTag());
    } else {
      values.putNull(ServerInfoTable_Table.tag.getCursorKey());
    }
    if (model.getDefaultServerUrl() != null) {
      values.put(ServerInfoTable_Table.defaultServerUrl.getCursorKey(), model.getDefaultServerUrl());
    } else {
      values.putNull(ServerInfoTable_Table.defaultServerUrl.getCursorKey());
    }
    if (model.getApiServerUrl() != null) {
      values.put(ServerInfoTable_Table.apiServerUrl.getCursorKey(), model.getApiServerUrl());
    } else {
      values.putNull(ServerInfoTable_Table.apiServerUrl.getCursorKey());
    }
    if (model.getAuthServerUrl() != null) {
      values.put(ServerInfoTable_Table.authServerUrl.getCursorKey(), model.getAuthServerUrl());
    } else {
      values.putNull(ServerInfoTable_Table.authServerUrl.getCursorKey());
    }
    if (model.getTcpServer() != null) {
      values.put(ServerInfoTable_Table.tcpServer.getCursorKey(), model.getTcpServer());
    } else {
      values.putNull(ServerInfoTable_Table.tcpServer.getCursorKey());
    }
    // The port is always written as a number; a port never set is stored as 0, not NULL.
    values.put(ServerInfoTable_Table.tcpPort.getCursorKey(), model.getTcpPort());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues,
      ServerInfoTable model) {
    // Reuses the insert mapping, so this path also writes all seven columns, key columns included.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      ServerInfoTable model, int start) {
    // Statement parameters are 1-based and start shifts them, e.g. with start 0 modulePackageName
    // goes to parameter 1 and tcpPort to 7, following the column order of getInsertStatementQuery.
    if (model.getModulePackageName() != null) {
      sqLiteStatement.bindString(1 + start, model.getModulePackageName());
    } else {
      sqLiteStatement.bindNull(1 + start);
    }
    if (model.getTag() != null) {
      sqLiteStatement.bindString(2 + start, model.getTag());
    } else {
      sqLiteStatement.bindNull(2 + start);
    }
    if (model.getDefaultServerUrl() != null) {
      sqLiteStatement.bindString(3 + start, model.getDefaultServerUrl());
    } else {
      sqLiteStatement.bindNull(3 + start);
    }
    if (model.getApiServerUrl() != null) {
      sqLiteStatement.bindString(4 + start, model.getApiServerUrl());
    } else {
      sqLiteStatement.bindNull(4 + start);
    }
    if (model.getAuthServerUrl() != null) {
      sqLiteStatement.bindString(5 + start, model.getAuthServerUrl());
    } else {
      sqLiteStatement.bindNull(5 + start);
    }
    if (model.getTcpServer() != null) {
      sqLiteStatement.bindString(6 + start, model.getTcpServer());
    } else {
      sqLiteStatement.bindNull(6 + start);
    }
    // bindLong widens the int port; unlike the String columns there is no null branch.
    sqLiteStatement.bindLong(7 + start, model.getTcpPort());
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement,
      ServerInfoTable model) {
    // Binds from offset 0, so parameter 1 is the first placeholder, modulePackageName, in the
    // compiled INSERT.
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ServerInfoTable model) {
    // Columns are found by name, so a cursor with only some columns still loads: getColumnIndex
    // gives -1 for an absent column and the field is reset to null rather than keeping an old
    // value.
    int index_modulePackageName = cursor.getColumnIndex("modulePackageName");
    if (index_modulePackageName != -1 && !cursor.isNull(index_modulePackageName)) {
      model.setModulePackageName(cursor.getString(index_modulePackageName));
    } else {
      model.setModulePackageName(null);
    }
    int index_tag = cursor.getColumnIndex("tag");
    if (index_tag != -1 && !cursor.isNull(index_tag)) {
      model.setTag(cursor.getString(index_tag));
    } else {
      model.setTag(null);
    }
    int index_defaultServerUrl = cursor.getColumnIndex("defaultServerUrl");
    if (index_defaultServerUrl != -1 && !cursor.isNull(index_defaultServerUrl)) {
      model.setDefaultServerUrl(cursor.getString(index_defaultServerUrl));
    } else {
      model.setDefaultServerUrl(null);
    }
    int index_apiServerUrl = cursor.getColumnIndex("apiServerUrl");
    if (index_apiServerUrl != -1 && !cursor.isNull(index_apiServerUrl)) {
      model.setApiServerUrl(cursor.getString(index_apiServerUrl));
    } else {
      model.setApiServerUrl(null);
    }
    int index_authServerUrl = cursor.getColumnIndex("authServerUrl");
    if (index_authServerUrl != -1 && !cursor.isNull(index_authServerUrl)) {
      model.setAuthServerUrl(cursor.getString(index_authServerUrl));
    } else {
      model.setAuthServerUrl(null);
    }
    int index_tcpServer = cursor.getColumnIndex("tcpServer");
    if (index_tcpServer != -1 && !cursor.isNull(index_tcpServer)) {
      model.setTcpServer(cursor.getString(index_tcpServer));
    } else {
      model.setTcpServer(null);
    }
    // A missing or NULL tcpPort becomes 0, the same value an unset port is written as, so the two
    // cases look alike after a round trip.
    int index_tcpPort = cursor.getColumnIndex("tcpPort");
    if (index_tcpPort != -1 && !cursor.isNull(index_tcpPort)) {
      model.setTcpPort(cursor.getInt(index_tcpPort));
    } else {
      model.setTcpPort(0);
    }
  }

  @Override
  public final boolean exists(ServerInfoTable model, DatabaseWrapper wrapper) {
    // Counts matching rows instead of loading them; any count above 0 means a row with this key is
    // already stored.
    return new Select(Method.count())
    .from(ServerInfoTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      ServerInfoTable model) {
    // The key is the pair modulePackageName and tag, as in the PRIMARY KEY of getCreationQuery;
    // both conditions are joined with AND, so the same package with a different tag is a separate
    // row.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ServerInfoTable_Table.modulePackageName.eq(model.getModulePackageName()));
    clause.and(ServerInfoTable_Table.tag.eq(model.getTag()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op when the table already exists, so editing the column list
    // here does not change a table that is already on the device.
    return "CREATE TABLE IF NOT EXISTS `server_info`(`modulePackageName` TEXT,`tag` TEXT,`defaultServerUrl` TEXT,`apiServerUrl` TEXT,`authServerUrl` TEXT,`tcpServer` TEXT,`tcpPort` INTEGER, PRIMARY KEY(`modulePackageName`,`tag`));";
  }

  @Override
  public final BaseProperty getProperty(
      String columnName) {
    return ServerInfoTable_Table.getProperty(columnName);
  }

  @Override
  public final ServerInfoTable newInstance() {
    return new ServerInfoTable();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Placeholder order is the order bindToInsertStatement fills, parameters 1 to 7.
    return "INSERT INTO `server_info`(`modulePackageName`,`tag`,`defaultServerUrl`,`apiServerUrl`,`authServerUrl`,`tcpServer`,`tcpPort`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `server_info`(`modulePackageName`,`tag`,`defaultServerUrl`,`apiServerUrl`,`authServerUrl`,`tcpServer`,`tcpPort`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted like the table name inside the SQL strings above.
    return "`server_info`";
  }
}
