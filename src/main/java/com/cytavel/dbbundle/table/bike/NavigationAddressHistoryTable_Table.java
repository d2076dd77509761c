/*
 * Declares one typed DBFlow property for each column of bike_navigation_history. The adapter uses
 * these properties as ContentValues keys and uses id to build its key condition.
 * getAllColumnProperties returns all ten in table order. getProperty resolves a column name to its
 * property after backtick quoting, and PROPERTY_CONVERTER routes content-provider lookups through
 * the same method.
 */
package com.cytavel.dbbundle.table.bike;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class NavigationAddressHistoryTable_Table {
  /**
   * LongProperty for the auto-increment key, so the adapter's key condition compares against
   * model.id as a long.
   */
  public static final LongProperty id = new LongProperty(NavigationAddressHistoryTable.class, "id");

  public static final Property<String> address = new Property<String>(NavigationAddressHistoryTable.class, "address");

  public static final Property<String> name = new Property<String>(NavigationAddressHistoryTable.class, "name");

  public static final Property<String> adcode = new Property<String>(NavigationAddressHistoryTable.class, "adcode");

  public static final Property<String> district = new Property<String>(NavigationAddressHistoryTable.class, "district");

  public static final Property<String> poiID = new Property<String>(NavigationAddressHistoryTable.class, "poiID");

  public static final Property<String> typeCode = new Property<String>(NavigationAddressHistoryTable.class, "typeCode");

  /**
   * lat and lng use DoubleProperty to match their REAL columns and the bindDouble calls in the
   * adapter.
   */
  public static final DoubleProperty lat = new DoubleProperty(NavigationAddressHistoryTable.class, "lat");

  public static final DoubleProperty lng = new DoubleProperty(NavigationAddressHistoryTable.class, "lng");

  public static final Property<String> uuid = new Property<String>(NavigationAddressHistoryTable.class, "uuid");

  public static final IProperty[] getAllColumnProperties() {
    // A new array on each call, ordered as in the creation query with id first.
    return new IProperty[]{id,address,name,adcode,district,poiID,typeCode,lat,lng,uuid};
  }

  /**
   * Lets content-provider code turn a column name into a property through getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return NavigationAddressHistoryTable_Table.getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // Quoting lets both lat and `lat` reach the `lat` case; the switch then compares the quoted
    // text exactly.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`address`": {
        return address;
      }
      case "`name`": {
        return name;
      }
      case "`adcode`": {
        return adcode;
      }
      case "`district`": {
        return district;
      }
      case "`poiID`": {
        return poiID;
      }
      case "`typeCode`": {
        return typeCode;
      }
      case "`lat`": {
        return lat;
      }
      case "`lng`": {
        return lng;
      }
      case "`uuid`": {
        return uuid;
      }
      // Any name outside the ten columns throws instead of returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
