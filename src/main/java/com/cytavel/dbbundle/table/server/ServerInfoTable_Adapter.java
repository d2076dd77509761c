/*
 * Maps ServerInfoTable objects to and from the server_info table. Writes go through
 * bindToInsertValues or bindToInsertStatement, which copy the six fields in the fixed column order
 * tag, defaultServerUrl, apiServerUrl, authServerUrl, tcpServer, tcpPort. Reads go through
 * loadFromCursor, which sets every field from a cursor row. Row identity rests on tag alone:
 * getPrimaryConditionClause builds a tag equality, and exists counts the rows that match it. The
 * column properties and the name lookup come from ServerInfoTable_Table, so the column names here
 * and there must stay in step.
 */
package com.cytavel.dbbundle.table.server;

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
   * Creates an instance of {@link ServerInfoTable_Adapter} using the specified {@link DatabaseDefinition}.
   *
   * @param databaseDefinition The databasedefinition.
   * @param holder             The holder.
   */
  public ServerInfoTable_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    // The holder is not used; only the database definition reaches the base class.
    super(databaseDefinition);
  }

  @Override
  public final Class<ServerInfoTable> getModelClass() {
    return ServerInfoTable.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ServerInfoTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ServerInfoTable model) {
    // Null strings are written as explicit SQL NULL rather than skipped, so an update built from
    // these values sets that column to NULL.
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
    // tcpPort is a primitive, so it is always written, as 0 when never set.
    values.put(ServerInfoTable_Table.tcpPort.getCursorKey(), model.getTcpPort());
  }

  @Override
  public final void bindToContentValues(ContentValues values, ServerInfoTable model) {
    // There is no auto-increment column, so the update values are the same as the insert values,
    // tag included.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ServerInfoTable model,
      int start) {
    // Positions are offset by start: with start 0, tag binds to 1 and tcpPort to 6, matching the
    // six placeholders of the insert query.
    if (model.getTag() != null) {
      statement.bindString(start + 1, model.getTag());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getDefaultServerUrl() != null) {
      statement.bindString(start + 2, model.getDefaultServerUrl());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getApiServerUrl() != null) {
      statement.bindString(start + 3, model.getApiServerUrl());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getAuthServerUrl() != null) {
      statement.bindString(start + 4, model.getAuthServerUrl());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getTcpServer() != null) {
      statement.bindString(start + 5, model.getTcpServer());
    } else {
      statement.bindNull(start + 5);
    }
    statement.bindLong(start + 6, model.getTcpPort());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ServerInfoTable model) {
    // Start 0 works because the compiled query has no extra leading column to bind.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ServerInfoTable model) {
    // Columns are looked up by name, so a cursor from a partial projection is accepted; a missing
    // or NULL column resets the field to null, or tcpPort to 0, rather than keeping the old value.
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
    int index_tcpPort = cursor.getColumnIndex("tcpPort");
    if (index_tcpPort != -1 && !cursor.isNull(index_tcpPort)) {
      model.setTcpPort(cursor.getInt(index_tcpPort));
    } else {
      model.setTcpPort(0);
    }
  }

  @Override
  public final boolean exists(ServerInfoTable model, DatabaseWrapper wrapper) {
    // True when at least one row has this model's tag; the count query runs on the given wrapper.
    return new Select(Method.count()).from(ServerInfoTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ServerInfoTable model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only tag is compared, so two models with an equal tag count as the same row whatever their
    // URLs.
    clause.and(ServerInfoTable_Table.tag.eq(model.getTag()));
    return clause;
  }

  @Override
  public final ServerInfoTable newInstance() {
    return new ServerInfoTable();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return ServerInfoTable_Table.getProperty(columnName);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Identical to the insert query because every column, the key included, is supplied by the
    // caller.
    return "INSERT INTO `server_info`(`tag`,`defaultServerUrl`,`apiServerUrl`,`authServerUrl`,`tcpServer`,`tcpPort`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Creation is skipped when the table already exists, so adding a column here does not alter an
    // existing table.
    return "CREATE TABLE IF NOT EXISTS `server_info`(`tag` TEXT,`defaultServerUrl` TEXT,`apiServerUrl` TEXT,`authServerUrl` TEXT,`tcpServer` TEXT,`tcpPort` INTEGER, PRIMARY KEY(`tag`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `server_info`(`tag`,`defaultServerUrl`,`apiServerUrl`,`authServerUrl`,`tcpServer`,`tcpPort`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // The name is returned with backticks so it can be placed into SQL as is.
    return "`server_info`";
  }
}
