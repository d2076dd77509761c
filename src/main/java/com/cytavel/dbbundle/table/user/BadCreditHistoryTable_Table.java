/*
 * Supplies the DBFlow column handles for bad_credit_history, time as a long and data as a string.
 * getAllColumnProperties lists them in that order, and getProperty maps a column name back to its
 * handle.
 */
package com.cytavel.dbbundle.table.user;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class BadCreditHistoryTable_Table  {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter(){

    public IProperty fromName(String tableName) {
      // Treats the argument as a column name and delegates to getProperty.
      return getProperty(tableName);
    }
  };

  public static final LongProperty time = new LongProperty(BadCreditHistoryTable.class, "time");

  public static final Property<String> data = new Property<String>(BadCreditHistoryTable.class, "data");

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{time,data};
  }

  /**
   * The name is backtick-quoted before matching, so "data" and "`data`" return data. Unknown or
   * differently cased names throw IllegalArgumentException.
   */
  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`time`": {
        return time;
      }
      case "`data`": {
        return data;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
