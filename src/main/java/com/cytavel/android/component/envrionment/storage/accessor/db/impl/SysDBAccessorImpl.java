/*
 * Maps ServerInfo to and from DBFlow ServerInfoTable rows, keyed by module package name and tag.
 */
package com.cytavel.android.component.envrionment.storage.accessor.db.impl;

import com.cytavel.android.component.envrionment.storage.accessor.db.SysDBAccessor;
import com.cytavel.android.component.envrionment.storage.datasource.db.tables.ServerInfoTable;
import com.cytavel.android.component.envrionment.storage.datasource.db.tables.ServerInfoTable_Table;
import com.cytavel.android.component.envrionment.storage.model.ServerInfo;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

/**
 * 系统级数据库的实现
 */

public class SysDBAccessorImpl implements SysDBAccessor {
    public static final String TAG = "SysDBAccessorImpl";

    @Override
    public ServerInfo getServerEnvironment(String modulePackageName, String tag) {
        // Both columns must match. querySingle gives null when no row matches, and the caller
        // treats that as missing and replaces it with defaults.
        ServerInfoTable table = new Select().from(ServerInfoTable.class)
                                            .where(
                                                ServerInfoTable_Table.modulePackageName
                                                    .eq(modulePackageName),
                                                ServerInfoTable_Table.tag.eq(tag)).querySingle();
        if (table != null && table.exists()) {
            // The module name comes from the argument and the tag from the row, then every stored
            // address field is copied.
            ServerInfo info = new ServerInfo(modulePackageName, table.getTag());
            info.setDefaultServerUrl(table.getDefaultServerUrl());
            info.setApiServerUrl(table.getApiServerUrl());
            info.setAuthServerUrl(table.getAuthServerUrl());
            info.setTcpServer(table.getTcpServer());
            info.setTcpPort(table.getTcpPort());
            return info;
        } else {
            return null;
        }
    }

    @Override
    public void saveServerEnvironment(ServerInfo info) {
        // A fresh row object is filled from every ServerInfo field. DBFlow's save then inserts it
        // or updates it, depending on whether the row already exists.
        ServerInfoTable table = new ServerInfoTable();
        table.setModulePackageName(info.getModulePackageName());
        table.setTag(info.getTag());
        table.setApiServerUrl(info.getApiServerUrl());
        table.setAuthServerUrl(info.getAuthServerUrl());
        table.setDefaultServerUrl(info.getDefaultServerUrl());
        table.setTcpServer(info.getTcpServer());
        table.setTcpPort(info.getTcpPort());
        table.save();
    }

    @Override
    public void clearServerEnvironment() {
        // Synchronous wipe of the whole table, across all modules.
        Delete.tables(ServerInfoTable.class);
    }

    @Override
    public void clearServerEnvironment(String modulePackageName) {
        // Runs asynchronously, so rows may still be present just after this returns.
        SQLite.delete(ServerInfoTable.class).where(ServerInfoTable_Table.modulePackageName.is(modulePackageName)).async().execute();
    }
}
