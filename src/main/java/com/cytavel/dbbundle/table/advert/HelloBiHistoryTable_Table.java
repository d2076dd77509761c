/*
 * Holds the typed column properties of hellobi_history, which the adapter uses for ContentValues
 * keys, the key condition and the full column list. getProperty quotes a column name with
 * backticks and maps it to the matching property, throwing for any name other than the two
 * columns. PROPERTY_CONVERTER exposes the same lookup to content-provider code.
 */
package com.cytavel.dbbundle.table.advert;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class HelloBiHistoryTable_Table {
  public static final LongProperty time = new LongProperty(HelloBiHistoryTable.class, "time");

  public static final Property<String> data = new Property<String>(HelloBiHistoryTable.class, "data");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in table column order.
    return new IProperty[]{time,data};
  }

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return HelloBiHistoryTable_Table.getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // Quoting lets both time and `time` reach the same quoted case label.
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
