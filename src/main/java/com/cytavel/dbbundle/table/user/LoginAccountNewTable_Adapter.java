/*
 * Maps LoginAccountNewTable models to and from the `login_account` SQLite table for DBFlow.
 * account is stored as text and is the primary key. lastDate goes through a DateConverter taken
 * from the database holder: it is turned into a Long on save and rebuilt from the integer column
 * date on load. The bind methods fill either ContentValues or an INSERT statement, and exists
 * counts rows whose account matches.
 */
package com.cytavel.dbbundle.table.user;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

public final class LoginAccountNewTable_Adapter extends ModelAdapter<LoginAccountNewTable> {
  /**
   * Set once in the constructor and shared by every bind and load call.
   */
  private final DateConverter typeConverterDate;

  public LoginAccountNewTable_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast throws ClassCastException if the holder's converter for Date is not a
    // DateConverter.
    typeConverterDate = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<LoginAccountNewTable> getModelClass() {
    return LoginAccountNewTable.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return LoginAccountNewTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, LoginAccountNewTable model) {

    // A null account is written as NULL, even though account is the primary key.
    if (model.getAccount() != null) {
      values.put(LoginAccountNewTable_Table.account.getCursorKey(), model.getAccount());
    } else {
      values.putNull(LoginAccountNewTable_Table.account.getCursorKey());
    }
    // Conversion runs only for a non-null Date, and its result is checked again before writing, so
    // a null Date or a null converter result both store NULL.
    Long refDate = null;
    if (model.getLastDate() != null) {
      refDate = typeConverterDate.getDBValue(model.getLastDate());
    }
    if (refDate != null) {
      // The key is the date column's cursor key, because the field lastDate maps to date.
      values.put(LoginAccountNewTable_Table.date.getCursorKey(), refDate);
    } else {
      values.putNull(LoginAccountNewTable_Table.date.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, LoginAccountNewTable model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, LoginAccountNewTable model,
       int start) {
    // Position 1 + start is account and 2 + start is date, matching the INSERT column order.
    if (model.getAccount() != null) {
      statement.bindString(1 + start, model.getAccount());
    } else {
      statement.bindNull(1 + start);
    }
    Long refDate = null;
    if (model.getLastDate() != null) {
      refDate = typeConverterDate.getDBValue(model.getLastDate());
    }
    if (refDate != null) {
      // The converted Long is bound as an integer, matching the INTEGER column type.
      statement.bindLong(2 + start, refDate);
    } else {
      statement.bindNull(2 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      LoginAccountNewTable model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, LoginAccountNewTable model) {
    final int indexAccount = cursor.getColumnIndex("account");
    if(indexAccount != -1 && !cursor.isNull(indexAccount)) {
      model.setAccount(cursor.getString(indexAccount));
    } else {
      model.setAccount(null);
    }

    // The model's lastDate is read from the column named date.
    final int indexLastDate = cursor.getColumnIndex("date");
    if(indexLastDate != -1 && !cursor.isNull(indexLastDate)) {
      // The stored integer is turned back into a Date by the same converter used on save.
      model.setLastDate(typeConverterDate.getModelValue(cursor.getLong(indexLastDate)));
    } else {
      // A missing or NULL date leaves lastDate null.
      model.setLastDate(null);
    }
  }

  @Override
  public final boolean exists(LoginAccountNewTable model, DatabaseWrapper wrapper) {
    // Existence is judged only by a matching account, not by date.
    return new Select(Method.count()).from(LoginAccountNewTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      LoginAccountNewTable model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Each account addresses at most one row, so saving the same account again targets that row.
    clause.and(LoginAccountNewTable_Table.account.eq(model.getAccount()));
    return clause;
  }

  @Override
  public final LoginAccountNewTable newInstance() {
    return new LoginAccountNewTable();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return LoginAccountNewTable_Table.getProperty(name);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `login_account`(`account`,`date`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // account is TEXT and the primary key; date holds the converter's integer value.
    return "CREATE TABLE IF NOT EXISTS `login_account`(`account` TEXT,`date` INTEGER, PRIMARY KEY(`account`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `login_account`(`account`,`date`) VALUES (?,?)";
  }

  @Override
  public final String getTableName() {
    return "`login_account`";
  }
}
