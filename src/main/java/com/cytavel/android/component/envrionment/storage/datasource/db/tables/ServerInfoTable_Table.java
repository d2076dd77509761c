/*
 * Declares one typed query property per server_info column and maps column names back to those
 * properties. getProperty quotes the name first and then compares it with the backticked names, so
 * both the bare and the quoted form resolve. PROPERTY_CONVERTER only delegates to getProperty.
 */
package com.cytavel.android.component.envrionment.storage.datasource.db.tables;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ServerInfoTable_Table {
  /**
   * Resolves column names to their properties.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
  @Override
  public IProperty fromName(String inName) {
    return getProperty(inName);
  }
};

  public static final Property<String> modulePackageName = new Property<String>(ServerInfoTable.class, "modulePackageName");

  public static final Property<String> tag = new Property<String>(ServerInfoTable.class, "tag");

  public static final Property<String> defaultServerUrl = new Property<String>(ServerInfoTable.class, "defaultServerUrl");

  public static final Property<String> apiServerUrl = new Property<String>(ServerInfoTable.class, "apiServerUrl");

  public static final Property<String> authServerUrl = new Property<String>(ServerInfoTable.class, "authServerUrl");

  public static final Property<String> tcpServer = new Property<String>(ServerInfoTable.class, "tcpServer");

  /**
   * The int column gets an IntProperty, while the six text columns use Property<String>.
   */
  public static final IntProperty tcpPort = new IntProperty(ServerInfoTable.class, "tcpPort");

  public static final IProperty[] getAllColumnProperties() {
    // Same order as the table's columns; a new array is built on each call, so changing the
    // returned array does not affect later calls.
    return new IProperty[]{modulePackageName,tag,defaultServerUrl,apiServerUrl,authServerUrl,tcpServer,tcpPort};
  }

  public static BaseProperty getProperty(String columnName) {
    // Adds backticks when they are missing, e.g. "tag" becomes "`tag`", while "`tag`" stays as it
    // is, so the cases below only need the quoted form.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`modulePackageName`": {
        return modulePackageName;
      }
      case "`tag`": {
        return tag;
      }
      case "`defaultServerUrl`": {
        return defaultServerUrl;
      }
      case "`apiServerUrl`": {
        return apiServerUrl;
      }
      case "`authServerUrl`": {
        return authServerUrl;
      }
      case "`tcpServer`": {
        return tcpServer;
      }
      case "`tcpPort`": {
        return tcpPort;
      }
      // The string switch matches exactly, so a name outside the seven columns, including a
      // differently cased one, throws instead of returning null.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
