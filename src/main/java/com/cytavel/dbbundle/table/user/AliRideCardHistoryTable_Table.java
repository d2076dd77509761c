/*
 * Holds the DBFlow column handles for the ali_ridecard_history model: time as a LongProperty and
 * data as a String property. getAllColumnProperties returns both in that order, and getProperty
 * resolves a column name to one of them.
 */
package com.cytavel.dbbundle.table.user;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class AliRideCardHistoryTable_Table  {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter(){

    public IProperty fromName(String tableName) {
      // The argument is used as a column name and resolved through getProperty.
      return getProperty(tableName);
    }
  };

  public static final LongProperty time = new LongProperty(AliRideCardHistoryTable.class, "time");

  public static final Property<String> data = new Property<String>(AliRideCardHistoryTable.class, "data");

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{time,data};
  }

  /**
   * Quotes the name first, so "time" and "`time`" both return time. Any other name, or a different
   * case, throws IllegalArgumentException.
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
