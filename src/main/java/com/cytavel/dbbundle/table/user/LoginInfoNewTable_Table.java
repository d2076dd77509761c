/*
 * Holds the typed column properties of the `login_info` table that DBFlow queries are built from,
 * and maps column names to them. getAllColumnProperties lists the columns in table order.
 * getProperty, which both PROPERTY_CONVERTER and the adapter's getProperty call, resolves a single
 * name.
 */
package com.cytavel.dbbundle.table.user;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class LoginInfoNewTable_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return LoginInfoNewTable_Table.getProperty(name);
    }
  };

  public static final Property<String> userid = new Property<String>(LoginInfoNewTable.class, "userid");

  public static final Property<String> token = new Property<String>(LoginInfoNewTable.class, "token");

  public static final Property<String> key = new Property<String>(LoginInfoNewTable.class, "key");

  public static final Property<String> ticket = new Property<String>(LoginInfoNewTable.class, "ticket");

  public static final Property<String> userNewId = new Property<String>(LoginInfoNewTable.class, "userNewId");

  /**
   * IntProperty matches the INTEGER loginType column; the other five columns are TEXT and use
   * Property<String>.
   */
  public static final IntProperty loginType = new IntProperty(LoginInfoNewTable.class, "loginType");

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{userid,token,key,ticket,userNewId,loginType};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded adds backticks to a bare name, so "token" and "`token`" both reach the same
    // case. The switch compares exact strings, so a name with different letter case falls through
    // to the exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`userid`":{
        return userid;
      }
      case "`token`":{
        return token;
      }
      case "`key`":{
        return key;
      }
      case "`ticket`":{
        return ticket;
      }
      case "`userNewId`":{
        return userNewId;
      }
      case "`loginType`":{
        return loginType;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
