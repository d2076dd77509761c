/*
 * Static column properties for the misc table, used to build typed queries and conditions. The
 * adapter binds and compares through these properties, and getProperty resolves a column name to
 * one of them.
 */
package com.cytavel.dbbundle.table;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class MiscTable_Table {
  /**
   * Lets DBFlow content-provider code turn a column name into its property through getProperty,
   * which throws for unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static final Property<String> envTag = new Property<>(MiscTable.class, "envTag");

  public static final IntProperty enc = new IntProperty(MiscTable.class, "enc");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, in the same envTag, enc order as the insert SQL.
    return new IProperty[]{envTag,enc};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both envTag and `envTag` reach the same
    // case. Any other name throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case"`envTag`": {
        return envTag;
      }
      case"`enc`": {
        return enc;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
