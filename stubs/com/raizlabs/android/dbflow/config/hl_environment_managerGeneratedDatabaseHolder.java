package com.raizlabs.android.dbflow.config;

import com.cytavel.android.component.envrionment.storage.datasource.db.HLEnvironmentManagerDatabase;
import com.cytavel.android.component.envrionment.storage.datasource.db.tables.ServerInfoTable_Adapter;

/**
 * Stands in for the holder that DBFlow's annotation processor generates for the environment
 * manager's database (HLEnvironmentManagerDatabase): its one table, server_info.
 */
public final class hl_environment_managerGeneratedDatabaseHolder extends DatabaseHolder {

    public hl_environment_managerGeneratedDatabaseHolder() {
        DatabaseDefinition database = new DatabaseDefinition(HLEnvironmentManagerDatabase.class);
        database.addModelAdapter(new ServerInfoTable_Adapter(this, database));
        databases.add(database);
    }
}
