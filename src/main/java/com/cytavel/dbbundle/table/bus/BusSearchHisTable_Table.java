/*
 * Declares one typed DBFlow property per column of bus_search_his and maps column names back to
 * them. getAllColumnProperties lists the ten properties in the same order as the adapter's
 * creation and compiled insert queries. getProperty backs both
 * BusSearchHisTable_Adapter.getProperty and PROPERTY_CONVERTER, so a failed name lookup behaves
 * the same way along each path.
 */
package com.cytavel.dbbundle.table.bus;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class BusSearchHisTable_Table {
  /**
   * Lets content-provider code turn a column name into a property; unknown names throw
   * IllegalArgumentException from getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return BusSearchHisTable_Table.getProperty(name);
    }
  };

  /**
   * Long-typed to match the autoincrementing primary key, which the adapter compares in its
   * primary condition clause.
   */
  public static final LongProperty id = new LongProperty(BusSearchHisTable.class, "id");

  public static final Property<String> resultId = new Property<String>(BusSearchHisTable.class, "resultId");

  public static final Property<String> resultName = new Property<String>(BusSearchHisTable.class, "resultName");

  public static final IntProperty resultType = new IntProperty(BusSearchHisTable.class, "resultType");

  public static final Property<String> startStation = new Property<String>(BusSearchHisTable.class, "startStation");

  public static final Property<String> endStation = new Property<String>(BusSearchHisTable.class, "endStation");

  public static final Property<String> userId = new Property<String>(BusSearchHisTable.class, "userId");

  public static final LongProperty time = new LongProperty(BusSearchHisTable.class, "time");

  public static final Property<String> cityCode = new Property<String>(BusSearchHisTable.class, "cityCode");

  public static final IntProperty direction = new IntProperty(BusSearchHisTable.class, "direction");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, so a caller can modify it without affecting later
    // results.
    return new IProperty[]{id,resultId,resultName,resultType,startStation,endStation,userId,time,cityCode,direction};
  }

  public static BaseProperty getProperty(String columnName) {
    // Bare names are wrapped in backticks first, so "direction" and "`direction`" both match;
    // lookup stays case-sensitive, so "Direction" falls through to the exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`resultId`": {
        return resultId;
      }
      case "`resultName`": {
        return resultName;
      }
      case "`resultType`": {
        return resultType;
      }
      case "`startStation`": {
        return startStation;
      }
      case "`endStation`": {
        return endStation;
      }
      case "`userId`": {
        return userId;
      }
      case "`time`": {
        return time;
      }
      case "`cityCode`": {
        return cityCode;
      }
      case "`direction`": {
        return direction;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
