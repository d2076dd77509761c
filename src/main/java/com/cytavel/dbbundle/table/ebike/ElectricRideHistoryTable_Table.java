/*
 * Holds the typed column handles for the electric ride history table and resolves column names to
 * them. getAllColumnProperties returns them in the order time, data, the same order used by the
 * adapter's binders and insert SQL. getProperty and PROPERTY_CONVERTER accept a name with or
 * without backticks and reject any other column.
 */
package com.cytavel.dbbundle.table.ebike;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ElectricRideHistoryTable_Table {
  public static final LongProperty time = new LongProperty(ElectricRideHistoryTable.class, "time");

  public static final Property<String> data = new Property<String>(ElectricRideHistoryTable.class, "data");

  public static final IProperty[] getAllColumnProperties() {
    return  new IProperty[]{time,data};
    }

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
  		@Override
  		public IProperty fromName(String name) {
  		        return com.cytavel.dbbundle.table.ebike.ElectricRideHistoryTable_Table.getProperty(name);
  		}
  	};

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets both "time" and "`time`" reach the same case label. An unknown name such
    // as "speed" throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`time`":  {
           return time;
        }
      case "`data`":  {
           return data;
        }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    
    }
  }
}
