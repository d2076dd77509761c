/*
 * Starts DBFlow with this SDK's generated database holder. It then deletes the database file if
 * the integrity check fails or throws.
 */
package com.cytavel.android.component.envrionment.storage.datasource.db;

import android.content.Context;

import com.cytavel.android.component.envrionment.HLEnvironmentManagerModule;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.hl_environment_managerGeneratedDatabaseHolder;

import java.io.File;

public class HLEnvironmentDBHelper {
    private static final String TAG = "HLEnvironmentDBHelper";

    public static void initDatabase(Context context) {
        // Uses the application context, so the configuration does not keep hold of whatever
        // Context the caller passed.
        FlowConfig.Builder builder = new FlowConfig.Builder(context.getApplicationContext())
            .addDatabaseHolder(hl_environment_managerGeneratedDatabaseHolder.class)
            .openDatabasesOnInit(true);
        // An init failure is only logged, and the integrity check still runs afterwards.
        try {
            FlowManager.init(builder.build());
        } catch (Exception e) {
            HLEnvironmentManagerModule.logger().e(TAG, "db init error", e);
        }
        checkDB(context);
    }

    /**
     * 检查数据库是否有错误，如果有就删除
     */
    private static void checkDB(Context context) {
        try {
            if (!FlowManager.isDatabaseIntegrityOk(HLEnvironmentManagerDatabase.NAME)) {
                deleteDB(context);
            }
        } catch (Exception e) {
            deleteDB(context);
        }
    }

    /**
     * 删除指定的数据库
     */
    private static void deleteDB(Context context) {
        try {
            // The file name is NAME plus .db, that is hl_environment_manager.db.
            File file = context.getDatabasePath(HLEnvironmentManagerDatabase.NAME + ".db");
            if (file != null && file.exists()) {
                // A failed delete is logged and not retried.
                if (!file.delete()) {
                    HLEnvironmentManagerModule.logger().e(TAG, "delete db failed!");
                }
            }
        } catch (Exception e) {
            HLEnvironmentManagerModule.logger().e(TAG, "delete db failed!", e);
        }
    }
}
