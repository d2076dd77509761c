/*
 * Declares the two typed column properties of UserInfoNewTable, the text userid and the int
 * accountstatus, which queries use to name columns. It also turns a column name into its property:
 * getProperty quotes the name if needed and matches it against the two backticked names.
 * PROPERTY_CONVERTER forwards content-provider lookups to that method.
 */
package com.cytavel.dbbundle.table.user;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * 用户信息最新表 Table
 */
public final class UserInfoNewTable_Table {
    public static final Property<String> userid = new Property<String>(UserInfoNewTable.class, "userid");
    
    public static final IntProperty accountstatus = new IntProperty(UserInfoNewTable.class, "accountstatus");
    
    public static final IProperty[] getAllColumnProperties() {
        // userid comes first, the same order in which the adapter binds insert values.
        return new IProperty[]{userid,accountstatus};
    }
    
    public static BaseProperty getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`userid`":  {
                return userid;
            }
            case "`accountstatus`":  {
                return accountstatus;
            }
            default:
            // Any other name, including a column of another table, throws here instead of
            // returning null.
            throw new IllegalArgumentException(new StringBuilder().append("Invalid column name passed. Ensure you are calling the correct table's column").toString());
        }
    }

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };
}
