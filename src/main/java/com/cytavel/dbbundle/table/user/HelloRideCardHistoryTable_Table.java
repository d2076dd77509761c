/*
 * Holds the column properties of `hello_ridecard_history`, which queries and the adapter use to
 * name time and data. getProperty resolves a column name to its property, and PROPERTY_CONVERTER
 * hands that lookup to DBFlow's content-provider code.
 */
package com.cytavel.dbbundle.table.user;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class HelloRideCardHistoryTable_Table {
  /**
   * Any name unknown to getProperty makes this converter throw too.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter(){

    @Override
    public IProperty fromName(String name) {
      return HelloRideCardHistoryTable_Table.getProperty(name);
    }
  };

  public static final LongProperty time = new LongProperty(HelloRideCardHistoryTable.class, "time");

  public static final Property<String> data = new Property<String>(HelloRideCardHistoryTable.class, "data");

  public static final IProperty[] getAllColumnProperties() {
    // The order matches the adapter's bind positions: time first, data second.
    return new IProperty[]{time,data};
  }

  public static BaseProperty getProperty(String columnName) {
    // Bare names get backticks added, so "time" and "`time`" both reach the same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`time`":
        return time;
      case "`data`":
        return data;
      default:
        // Names from another table, or with other spelling or case, end here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
