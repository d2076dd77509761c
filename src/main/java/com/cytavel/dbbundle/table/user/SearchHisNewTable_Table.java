/*
 * Holds one static column property per stored field of SearchHisNewTable, so queries can name
 * columns with a typed object instead of a raw string, and maps a column name back to its
 * property. getProperty backtick-quotes the incoming name if needed and matches it against the
 * seven known columns. PROPERTY_CONVERTER exposes that same lookup to a content provider.
 */
package com.cytavel.dbbundle.table.user;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * 搜索历史最新表 Table
 */
public final class SearchHisNewTable_Table {
    public static final LongProperty id = new LongProperty(SearchHisNewTable.class, "id");
    
    public static final Property<String> name = new Property<String>(SearchHisNewTable.class, "name");
    
    public static final Property<String> address = new Property<String>(SearchHisNewTable.class, "address");
    
    public static final DoubleProperty lat = new DoubleProperty(SearchHisNewTable.class, "lat");
    
    public static final DoubleProperty lng = new DoubleProperty(SearchHisNewTable.class, "lng");
    
    public static final Property<Boolean> isPark = new Property<Boolean>(SearchHisNewTable.class, "isPark");
    
    public static final Property<String> parkGuid = new Property<String>(SearchHisNewTable.class, "parkGuid");
    
    public static final IProperty[] getAllColumnProperties() {
        // A new array is built on each call, always in the order id, name, address, lat, lng,
        // isPark, parkGuid.
        return new IProperty[]{id,name,address,lat,lng,isPark,parkGuid};
    }
    
    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets both a bare name such as lat and an already quoted `lat` reach the
        // same backticked case label.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":  {
                return id;
            }
            case "`name`":  {
                return name;
            }
            case "`address`":  {
                return address;
            }
            case "`lat`":  {
                return lat;
            }
            case "`lng`":  {
                return lng;
            }
            case "`isPark`":  {
                return isPark;
            }
            case "`parkGuid`":  {
                return parkGuid;
            }
            default:
            // Any name outside these seven columns, for example city, ends here with an
            // IllegalArgumentException rather than a null return.
            throw new IllegalArgumentException(new StringBuilder().append("Invalid column name passed. Ensure you are calling the correct table's column").toString());
        }
    }

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            // Delegates to getProperty, so an unknown name throws the same exception here.
            return getProperty(name);
        }
    };
}
