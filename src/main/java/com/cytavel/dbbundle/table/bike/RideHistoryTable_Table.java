/*
 * Describes the two columns of the RideHistoryTable model, time as a long and data as a string, as
 * DBFlow property objects. It also maps column names back to those properties, both for direct
 * lookups and through a content-provider converter.
 */
package com.cytavel.dbbundle.table.bike;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class RideHistoryTable_Table {
  /**
   * Delegates to getProperty, so an unknown name raises the same IllegalArgumentException here as
   * in a direct lookup.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return RideHistoryTable_Table.getProperty(name);
    }
  };

  public static final LongProperty time = new LongProperty(RideHistoryTable.class, "time");

  public static final Property<String> data = new Property<String>(RideHistoryTable.class, "data");

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{time,data};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "time" and "`time`" both reach the first
    // case; matching stays case-sensitive.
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
