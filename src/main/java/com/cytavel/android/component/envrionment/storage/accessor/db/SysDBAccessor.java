/*
 * Reads, writes and deletes stored server info per module and tag, keeping the database layer
 * behind this interface.
 */
package com.cytavel.android.component.envrionment.storage.accessor.db;

import com.cytavel.android.component.envrionment.storage.model.ServerInfo;

/**
 * 数据库数据使用控制
 */

public interface SysDBAccessor {
    ServerInfo getServerEnvironment(String modulePackageName, String tag);

    void saveServerEnvironment(ServerInfo info);

    void clearServerEnvironment();

    void clearServerEnvironment(String modulePackageName);
}
