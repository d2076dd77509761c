/*
 * Converts LoginInfoNewTable objects to and from rows of the `login_info` SQLite table for
 * DBFlow's ModelAdapter. Writes go either into ContentValues keyed by column name or into the six
 * positional parameters of the INSERT text, in both cases in the order userid, token, key, ticket,
 * userNewId, loginType. loadFromCursor reads the values back by column name. The userid column is
 * the primary key, so exists and getPrimaryConditionClause look rows up by userid alone. Column
 * properties and name lookup are delegated to LoginInfoNewTable_Table.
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

public final class LoginInfoNewTable_Adapter extends ModelAdapter<LoginInfoNewTable> {
  /**
   * The DatabaseHolder argument is accepted but not used; only the definition reaches the
   * superclass.
   */
  public LoginInfoNewTable_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<LoginInfoNewTable> getModelClass() {
    return LoginInfoNewTable.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return LoginInfoNewTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, LoginInfoNewTable model) {
    // Each string column gets an explicit NULL when its getter returns null, so the column key is
    // present in the values whether or not the field is set.
    if (model.getUserId() != null) {
      values.put(LoginInfoNewTable_Table.userid.getCursorKey(), model.getUserId());
    } else {
      values.putNull(LoginInfoNewTable_Table.userid.getCursorKey());
    }

    if (model.getToken() != null) {
      values.put(LoginInfoNewTable_Table.token.getCursorKey(), model.getToken());
    } else {
      values.putNull(LoginInfoNewTable_Table.token.getCursorKey());
    }

    if (model.getKey() != null) {
      values.put(LoginInfoNewTable_Table.key.getCursorKey(), model.getKey());
    } else {
      values.putNull(LoginInfoNewTable_Table.key.getCursorKey());
    }

    if (model.getTicket() != null) {
      values.put(LoginInfoNewTable_Table.ticket.getCursorKey(), model.getTicket());
    } else {
      values.putNull(LoginInfoNewTable_Table.ticket.getCursorKey());
    }

    if (model.getUserNewId() != null) {
      values.put(LoginInfoNewTable_Table.userNewId.getCursorKey(), model.getUserNewId());
    } else {
      values.putNull(LoginInfoNewTable_Table.userNewId.getCursorKey());
    }

    // loginType has no null branch: it is written as a number every time, and loadFromCursor reads
    // it with getInt and falls back to 0.
    values.put(LoginInfoNewTable_Table.loginType.getCursorKey(), model.getLoginType());
  }

  @Override
  public final void bindToContentValues(ContentValues values, LoginInfoNewTable model) {
    // This is the same as the insert values because userid is an ordinary column supplied by the
    // model rather than an auto-increment id, so both value sets carry the same six columns.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, LoginInfoNewTable model,
      int start) {
    // Positions start + 1 to start + 6 follow the placeholder order of getInsertStatementQuery.
    // With start 0, userid binds to parameter 1 and loginType to 6, so reordering the columns in
    // the SQL requires reordering these binds.
    if (model.getUserId() != null) {
      statement.bindString(start + 1, model.getUserId());
    } else {
      statement.bindNull(start + 1);
    }

    if (model.getToken() != null) {
      statement.bindString(start + 2, model.getToken());
    } else {
      statement.bindNull(start + 2);
    }

    if (model.getKey() != null) {
      statement.bindString(start + 3, model.getKey());
    } else {
      statement.bindNull(start + 3);
    }

    if (model.getTicket() != null) {
      statement.bindString(start + 4, model.getTicket());
    } else {
      statement.bindNull(start + 4);
    }

    if (model.getUserNewId() != null) {
      statement.bindString(start + 5, model.getUserNewId());
    } else {
      statement.bindNull(start + 5);
    }

    statement.bindLong(start + 6, model.getLoginType());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, LoginInfoNewTable model) {
    // Offset 0 works because the compiled statement lists the same six columns in the same order
    // as the insert statement.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, LoginInfoNewTable model) {
    // getColumnIndex gives -1 when the cursor lacks the column, as with a narrower projection.
    // That case and a stored NULL both set the field to null, so a partial query clears fields
    // rather than keeping earlier values.
    int index_userid = cursor.getColumnIndex("userid");
    if (index_userid != -1 && !cursor.isNull(index_userid)) {
      model.setUserId(cursor.getString(index_userid));
    } else {
      model.setUserId(null);
    }

    int index_token = cursor.getColumnIndex("token");
    if (index_token != -1 && !cursor.isNull(index_token)) {
      model.setToken(cursor.getString(index_token));
    } else {
      model.setToken(null);
    }

    int index_key = cursor.getColumnIndex("key");
    if (index_key != -1 && !cursor.isNull(index_key)) {
      model.setKey(cursor.getString(index_key));
    } else {
      model.setKey(null);
    }

    int index_ticket = cursor.getColumnIndex("ticket");
    if (index_ticket != -1 && !cursor.isNull(index_ticket)) {
      model.setTicket(cursor.getString(index_ticket));
    } else {
      model.setTicket(null);
    }

    int index_userNewId = cursor.getColumnIndex("userNewId");
    if (index_userNewId != -1 && !cursor.isNull(index_userNewId)) {
      model.setUserNewId(cursor.getString(index_userNewId));
    } else {
      model.setUserNewId(null);
    }

    int index_loginType = cursor.getColumnIndex("loginType");
    if (index_loginType != -1 && !cursor.isNull(index_loginType)) {
      model.setLoginType(cursor.getInt(index_loginType));
    } else {
      // A missing or NULL loginType becomes 0, which cannot be told apart from a stored 0.
      model.setLoginType(0);
    }
  }

  @Override
  public final boolean exists(LoginInfoNewTable model, DatabaseWrapper wrapper) {
    // Counts rows whose userid equals the model's; any count above zero means the row exists.
    return new Select(Method.count()).from(LoginInfoNewTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(LoginInfoNewTable model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(LoginInfoNewTable_Table.userid.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final LoginInfoNewTable newInstance() {
    return new LoginInfoNewTable();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return LoginInfoNewTable_Table.getProperty(name);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is identical to the insert query, since there is no auto-increment column to leave out.
    return "INSERT INTO `login_info`(`userid`,`token`,`key`,`ticket`,`userNewId`,`loginType`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched, so this text does not change the schema of
    // a table already created. Column names are backtick-quoted, which keeps `key`, an SQL
    // keyword, usable as a column name.
    return "CREATE TABLE IF NOT EXISTS `login_info`(`userid` TEXT,`token` TEXT,`key` TEXT,`ticket` TEXT,`userNewId` TEXT,`loginType` INTEGER, PRIMARY KEY(`userid`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `login_info`(`userid`,`token`,`key`,`ticket`,`userNewId`,`loginType`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`login_info`";
  }
}
