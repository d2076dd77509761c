/*
 * Defines DBFlow column properties for the Address model, so queries can name its fourteen columns
 * with typed handles instead of raw strings. getAllColumnProperties hands out every handle in
 * declaration order. getProperty maps a column name, quoted or not, back to its handle.
 * PROPERTY_CONVERTER exposes that same lookup through the content-provider converter interface.
 */
package com.cytavel.dbbundle.table.taxi;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Address_Table {
  /**
   * Passes its argument straight to getProperty, so the string is treated as a column name and
   * unknown names throw the same IllegalArgumentException.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter(){

    public IProperty fromName(String tableName) {
      return getProperty(tableName);
    }
  };

  /**
   * Each handle is bound to Address.class and a column name, and that name must match the case
   * labels in getProperty once backticks are added.
   */
  public static final LongProperty id = new LongProperty(Address.class, "id");

  public static final Property<String> name = new Property<String>(Address.class, "name");

  public static final Property<String> address = new Property<String>(Address.class, "address");

  public static final DoubleProperty lat = new DoubleProperty(Address.class, "lat");

  public static final DoubleProperty lng = new DoubleProperty(Address.class, "lng");

  public static final Property<String> userId = new Property<String>(Address.class, "userId");

  public static final Property<String> adCode = new Property<String>(Address.class, "adCode");

  public static final Property<String> adName = new Property<String>(Address.class, "adName");

  public static final Property<String> cityCode = new Property<String>(Address.class, "cityCode");

  public static final Property<String> cityName = new Property<String>(Address.class, "cityName");

  public static final Property<String> poiId = new Property<String>(Address.class, "poiId");

  public static final Property<String> type = new Property<String>(Address.class, "type");

  public static final IntProperty distance = new IntProperty(Address.class, "distance");

  /**
   * Unlike id, which uses LongProperty, time is declared as a generic Property of Long.
   */
  public static final Property<Long> time = new Property<Long>(Address.class, "time");

  /**
   * Builds a new array on every call, with the columns in declaration order from id to time.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,name,address,lat,lng,userId,adCode,adName,cityCode,cityName,poiId,type,distance,time};
  }

  /**
   * Resolves a column name to its static handle, for example "cityCode" becomes "`cityCode`" and
   * returns cityCode.
   */
  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "lat" and "`lat`" both reach the same case
    // below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // The switch on String is case-sensitive, so "CityCode" matches no case and falls to the
    // default.
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`address`": {
        return address;
      }
      case "`lat`": {
        return lat;
      }
      case "`lng`": {
        return lng;
      }
      case "`userId`": {
        return userId;
      }
      case "`adCode`": {
        return adCode;
      }
      case "`adName`": {
        return adName;
      }
      case "`cityCode`": {
        return cityCode;
      }
      case "`cityName`": {
        return cityName;
      }
      case "`poiId`": {
        return poiId;
      }
      case "`type`": {
        return type;
      }
      case "`distance`": {
        return distance;
      }
      case "`time`": {
        return time;
      }
      // Any name outside the fourteen columns, including a column from another table, ends here
      // rather than returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
