/*
 * Declares the column properties of `login_account` for queries and for the adapter's bindings.
 * getProperty maps a column name to its property, and PROPERTY_CONVERTER gives DBFlow's
 * content-provider code the same lookup.
 */
package com.cytavel.dbbundle.table.user;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class LoginAccountNewTable_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter(){

    @Override
    public IProperty fromName(String name) {
      return LoginAccountNewTable_Table.getProperty(name);
    }
  };

  public static final Property<String> account = new Property<String>(LoginAccountNewTable.class, "account");

  /**
   * Typed as Date for queries, although the column stores the converted integer; it stands for the
   * model's lastDate field.
   */
  public static final Property<Date> date = new Property<Date>(LoginAccountNewTable.class, "date");

  public static final IProperty[] getAllColumnProperties() {
    // The order matches the bind positions: account first, date second.
    return new IProperty[]{account,date};
  }

  public static BaseProperty getProperty(String columnName) {
    // Adds backticks when absent, so plain and quoted names both match.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`account`":
        return account;
      case "`date`":
        return date;
      default:
        // Any other name, such as lastDate, is rejected because only the column names are listed.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
