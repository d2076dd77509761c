/*
 * Column properties for `redpacket_history`, plus the name-to-property lookup that its adapter
 * delegates to.
 */
package com.cytavel.dbbundle.table.user;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class RedPacketHistoryTable_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return RedPacketHistoryTable_Table.getProperty(name);
    }
  };

  /**
   * LongProperty fits the INTEGER time column, which the adapter binds with bindLong and reads
   * with getLong.
   */
  public static final LongProperty time = new LongProperty(RedPacketHistoryTable.class, "time");

  public static final Property<String> data = new Property<String>(RedPacketHistoryTable.class, "data");

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{time,data};
  }

  public static BaseProperty getProperty(String columnName) {
    // Bare names are backtick-quoted first, so "time" and "`time`" both match. Anything else, such
    // as an unknown or differently cased name, throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`time`":{
        return time;
      }
      case "`data`":{
        return data;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
