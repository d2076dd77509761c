/*
 * Declares typed column handles for the hitch location report table and resolves column names to
 * them. The handle types follow the storage: id and gpsTimeStamp are longs, pointType and
 * productType are ints, and lat, lon and paxJourneyGuid are strings. These match the adapter's
 * bindLong and bindString calls. getAllColumnProperties lists all seven columns with id first, the
 * order of the adapter's compiled insert query. getProperty and PROPERTY_CONVERTER resolve a name
 * such as "lat" or "`lat`" to its handle and throw IllegalArgumentException for any other name.
 */
package com.cytavel.dbbundle.table.hitch;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class HitchLocationReportTable_Table {
  public static final LongProperty id = new LongProperty(HitchLocationReportTable.class, "id");

  /**
   * Coordinates are held as strings in TEXT columns, so conditions built on this handle compare
   * text, not numbers.
   */
  public static final Property<String> lat = new Property<String>(HitchLocationReportTable.class, "lat");

  public static final Property<String> lon = new Property<String>(HitchLocationReportTable.class, "lon");

  public static final Property<String> paxJourneyGuid = new Property<String>(HitchLocationReportTable.class, "paxJourneyGuid");

  public static final IntProperty pointType = new IntProperty(HitchLocationReportTable.class, "pointType");

  public static final LongProperty gpsTimeStamp = new LongProperty(HitchLocationReportTable.class, "gpsTimeStamp");

  public static final IntProperty productType = new IntProperty(HitchLocationReportTable.class, "productType");

  public static final IProperty[] getAllColumnProperties() {
    return  new IProperty[]{id,lat,lon,paxJourneyGuid,pointType,gpsTimeStamp,productType};
    }

  /**
   * Lets a content provider turn incoming column names into properties through the same lookup as
   * getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
  		@Override
  		public IProperty fromName(String name) {
  		        return com.cytavel.dbbundle.table.hitch.HitchLocationReportTable_Table.getProperty(name);
  		}
  	};

  public static BaseProperty getProperty(String columnName) {
    // Quoting normalizes bare names, so "id" and "`id`" reach the same case. The switch is
    // case-sensitive, so "ID" throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":  {
           return id;
        }
      case "`lat`":  {
           return lat;
        }
      case "`lon`":  {
           return lon;
        }
      case "`paxJourneyGuid`":  {
           return paxJourneyGuid;
        }
      case "`pointType`":  {
           return pointType;
        }
      case "`gpsTimeStamp`":  {
           return gpsTimeStamp;
        }
      case "`productType`":  {
           return productType;
        }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    
    }
  }
}
