/*
 * Maps UserInfoNewTable objects to and from rows of the `uinfo` table, keyed by userid. Writing
 * binds userid and then accountstatus, either into ContentValues or into the two ? slots of the
 * insert statement. Reading fills a model from a cursor by column name. exists counts the rows
 * that match the userid key clause, and column properties and name lookups come from
 * UserInfoNewTable_Table.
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

/**
 * 用户信息最新表 Adapter
 */
public final class UserInfoNewTable_Adapter extends ModelAdapter<UserInfoNewTable> {
    
    public UserInfoNewTable_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        // Only the database definition goes to the superclass.
        super(databaseDefinition);
    }
    
    @Override
    public final Class<UserInfoNewTable> getModelClass() {
        return UserInfoNewTable.class;
    }
    
    @Override
    public final IProperty[] getAllColumnProperties() {
        return UserInfoNewTable_Table.getAllColumnProperties();
    }
    
    @Override
    public final void bindToInsertValues(ContentValues values, UserInfoNewTable model) {
        // A null userid is written as an explicit SQL NULL, so the key column is present in values
        // on every call.
        if (model.getUserId() != null) {
            values.put(UserInfoNewTable_Table.userid.getCursorKey(), model.getUserId());
        } else {values.putNull(UserInfoNewTable_Table.userid.getCursorKey());
        }
        values.put(UserInfoNewTable_Table.accountstatus.getCursorKey(), model.getAccountStatus());
    }
    
    @Override
    public final void bindToContentValues(ContentValues values, UserInfoNewTable model) {
        // Updates write the same two columns as inserts, including the userid key.
        this.bindToInsertValues(values, model);
    }
    
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, UserInfoNewTable model, int start) {
        // Slots are offset by start: with start 0, userid binds to placeholder 1 and accountstatus
        // to placeholder 2, which matches the column order in getInsertStatementQuery.
        if (model.getUserId() != null) {
            statement.bindString(start + 1, model.getUserId());
        } else {statement.bindNull(start + 1);
        }
        statement.bindLong(start + 2, model.getAccountStatus());
    }
    
    @Override
    public final void bindToStatement(DatabaseStatement statement, UserInfoNewTable model) {
        // Start 0 binds straight into the two placeholders of the compiled insert.
        this.bindToInsertStatement(statement, model, 0);
    }
    
    @Override
    public final boolean exists(UserInfoNewTable model, DatabaseWrapper wrapper) {
        // Runs a COUNT over `uinfo` where userid equals the model's userid, and treats any count
        // above zero as an existing row.
        return new Select(Method.count()).from(UserInfoNewTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }
    
    @Override
    public final ConditionGroup getPrimaryConditionClause(UserInfoNewTable model) {
        ConditionGroup clause = ConditionGroup.clause();
        // userid is the only key column, matching PRIMARY KEY(`userid`) in getCreationQuery.
        clause.and(UserInfoNewTable_Table.userid.eq(model.getUserId()));
        return clause;
    }
    
    @Override
    public final BaseProperty getProperty(String name) {
        return UserInfoNewTable_Table.getProperty(name);
    }
    
    @Override
    public final void loadFromCursor(Cursor cursor, UserInfoNewTable model) {
        // getColumnIndex gives -1 when the cursor lacks the column, for example a projection of
        // accountstatus alone, and the field is then set to null.
        int index_userid= cursor.getColumnIndex("userid");
        if (index_userid!= -1 && !cursor.isNull(index_userid)) {
            model.setUserId(cursor.getString(index_userid));
        } else {
            
            // The field is reset explicitly so that a reused model does not keep the previous
            // row's value.
            model.setUserId(null);
        }
        int index_accountstatus= cursor.getColumnIndex("accountstatus");
        if (index_accountstatus!= -1 && !cursor.isNull(index_accountstatus)) {
            model.setAccountStatus(cursor.getInt(index_accountstatus));
        } else {
            
            // A missing or NULL accountstatus column loads as 0.
            model.setAccountStatus(0);
        }
    }
    
    @Override
    public final UserInfoNewTable newInstance() {
        return new UserInfoNewTable();
    }
    
    @Override
    public final String getInsertStatementQuery() {
        // The column order here must stay in line with the bind order in bindToInsertStatement.
        return "INSERT INTO `uinfo`(`userid`,`accountstatus`) VALUES (?,?)";
    }
    
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `uinfo`(`userid`,`accountstatus`) VALUES (?,?)";
    }
    
    @Override
    public final String getTableName() {
        return "`uinfo`";
    }
    
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `uinfo`(`userid` TEXT,`accountstatus` INTEGER, PRIMARY KEY(`userid`));";
    }
}
