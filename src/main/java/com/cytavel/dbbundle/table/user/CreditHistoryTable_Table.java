/*
 * Declares the DBFlow column handles for credit_history, time as a long and data as a string.
 * getAllColumnProperties returns them in that order, and getProperty resolves a column name to its
 * handle.
 */
package com.cytavel.dbbundle.table.user;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CreditHistoryTable_Table  {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter(){

    public IProperty fromName(String tableName) {
      // The argument is resolved as a column name via getProperty.
      return getProperty(tableName);
    }
  };

  public static final LongProperty time = new LongProperty(CreditHistoryTable.class, "time");

  public static final Property<String> data = new Property<String>(CreditHistoryTable.class, "data");

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{time,data};
  }

  /**
   * Quotes the name before the switch, so "time" and "`time`" both return time. Any other name or
   * case throws IllegalArgumentException.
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
