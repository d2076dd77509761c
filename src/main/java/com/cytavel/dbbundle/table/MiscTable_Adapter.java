/*
 * DBFlow adapter that maps MiscTable objects to the misc table. It binds fields into ContentValues
 * or prepared statements, loads them back from a cursor, and supplies the create and insert SQL.
 * The column order, envTag then enc, is shared by the insert SQL, the statement indexes and
 * MiscTable_Table's property list, so all of them must change together. exists and
 * getPrimaryConditionClause identify a row by envTag alone.
 */
package com.cytavel.dbbundle.table;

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

public final class MiscTable_Adapter extends ModelAdapter<MiscTable> {
  public MiscTable_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MiscTable> getModelClass() {
    return MiscTable.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return MiscTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, MiscTable model) {
    // A null envTag is written as SQL NULL instead of being skipped, so the key is always
    // included.
    if (model.getEnvTag() != null) {
      values.put(MiscTable_Table.envTag.getCursorKey(), model.getEnvTag());
    } else {
      values.putNull(MiscTable_Table.envTag.getCursorKey());
    }
    // enc is a primitive int, so it is always written, with 0 as its default.
    values.put(MiscTable_Table.enc.getCursorKey(), model.getEnc());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, MiscTable model) {
    // Updates reuse the insert binding, so an update writes both columns, including the envTag
    // key.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MiscTable model,
      int start) {
    if (model.getEnvTag() != null) {
      // Statement parameters are 1-based and start shifts them. With start 0, envTag binds to
      // parameter 1 and enc to 2, matching the (?,?) order of the insert SQL.
      statement.bindString(start + 1, model.getEnvTag());
    } else {
      statement.bindNull(start + 1);
    }
    statement.bindLong(start + 2, model.getEnc());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, MiscTable model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, MiscTable model) {
    // getColumnIndex returns -1 when the cursor lacks the column. Missing or NULL columns reset
    // the field to null or 0 rather than keeping the model's earlier value.
    int index_envTag = cursor.getColumnIndex("envTag");
    if(index_envTag != -1 && !cursor.isNull(index_envTag)) {
      model.setEnvTag(cursor.getString(index_envTag));
    } else {
      model.setEnvTag(null);
    }
    int index_enc = cursor.getColumnIndex("enc");
    if(index_enc != -1 && !cursor.isNull(index_enc)) {
      model.setEnc(cursor.getInt(index_enc));
    } else {
      model.setEnc(0);
    }
  }

  @Override
  public final boolean exists(MiscTable model, DatabaseWrapper wrapper) {
    // Counts the rows whose envTag equals the model's key, and a count above 0 means the row
    // exists.
    return new Select(Method.count()).from(MiscTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(MiscTable model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(MiscTable_Table.envTag.eq(model.getEnvTag()));
    return clause;
  }

  @Override
  public final MiscTable newInstance() {
    return new MiscTable();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return MiscTable_Table.getProperty(name);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is the same text as getInsertStatementQuery, and its placeholders are filled by
    // bindToInsertStatement.
    return "INSERT INTO `misc`(`envTag`,`enc`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table as it is, so column changes here do not alter tables
    // that are already created.
    return "CREATE TABLE IF NOT EXISTS `misc`(`envTag` TEXT,`enc` INTEGER, PRIMARY KEY(`envTag`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `misc`(`envTag`,`enc`) VALUES (?,?)";
  }

  @Override
  public final String getTableName() {
    return "`misc`";
  }
}
