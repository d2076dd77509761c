/*
 * Declares the DBFlow database name and schema version; the helper looks for the file as NAME plus
 * .db.
 */
package com.cytavel.android.component.envrionment.storage.datasource.db;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * 数据库声明
 */
@Database(name = HLEnvironmentManagerDatabase.NAME, version = HLEnvironmentManagerDatabase.VERSION)
public class HLEnvironmentManagerDatabase {
    public static final String NAME = "hl_environment_manager";
    public static final int VERSION = 1;
}
