/*
 * Declares the column properties of `hello_timescard_history` for building queries and for the
 * adapter's bindings. getProperty maps a column name to its property, and PROPERTY_CONVERTER
 * exposes the same lookup to DBFlow's content-provider layer.
 */
package com.cytavel.dbbundle.table.user;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class HelloTimesCardHistoryTable_Table {
  /**
   * Delegates to getProperty, so an unknown name throws IllegalArgumentException here as well.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter(){

    @Override
    public IProperty fromName(String name) {
      return HelloTimesCardHistoryTable_Table.getProperty(name);
    }
  };

  public static final LongProperty time = new LongProperty(HelloTimesCardHistoryTable.class, "time");

  public static final Property<String> data = new Property<String>(HelloTimesCardHistoryTable.class, "data");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, in the same order as the adapter's bind positions.
    return new IProperty[]{time,data};
  }

  public static BaseProperty getProperty(String columnName) {
    // Backticks are added if absent, letting quoted and unquoted names match the cases below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`time`":
        return time;
      case "`data`":
        return data;
      default:
        // Any name other than time or data, after quoting, is rejected.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
