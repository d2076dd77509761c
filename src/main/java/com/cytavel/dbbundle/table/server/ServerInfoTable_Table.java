/*
 * Declares the typed column properties of server_info and resolves a column name to its property,
 * for use by ServerInfoTable_Adapter and by content-provider queries through PROPERTY_CONVERTER.
 */
package com.cytavel.dbbundle.table.server;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ServerInfoTable_Table {
  /**
   * Delegates to getProperty, so an unknown name throws here too.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return ServerInfoTable_Table.getProperty(name);
    }
  };

  public static final Property<String> tag = new Property<String>(ServerInfoTable.class, "tag");

  public static final Property<String> defaultServerUrl = new Property<String>(ServerInfoTable.class, "defaultServerUrl");

  public static final Property<String> apiServerUrl = new Property<String>(ServerInfoTable.class, "apiServerUrl");

  public static final Property<String> authServerUrl = new Property<String>(ServerInfoTable.class, "authServerUrl");

  public static final Property<String> tcpServer = new Property<String>(ServerInfoTable.class, "tcpServer");

  /**
   * An IntProperty rather than a Property because the column holds an integer.
   */
  public static final IntProperty tcpPort = new IntProperty(ServerInfoTable.class, "tcpPort");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same order as the insert column list.
    return new IProperty[]{tag,defaultServerUrl,apiServerUrl,authServerUrl,tcpServer,tcpPort};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets both tag and `tag` reach the same case, since each case label is in
    // backticks.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`tag`":{
        return tag;
      }
      case "`defaultServerUrl`":{
        return defaultServerUrl;
      }
      case "`apiServerUrl`":{
        return apiServerUrl;
      }
      case "`authServerUrl`":{
        return authServerUrl;
      }
      case "`tcpServer`":{
        return tcpServer;
      }
      case "`tcpPort`":{
        return tcpPort;
      }
      default:
        // Any name outside the six columns, including one from another table, ends here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
