/*
 * Starts the database library with databases opened at init, then checks the main database and
 * deletes its file when the check fails or throws. Init errors are only logged, so the integrity
 * check runs either way.
 */
package com.cytavel.dbbundle;

import android.content.Context;
import android.util.Log;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.io.File;

public class DBHelper {
    private static final String TAG = "DBHelper";
    public static void initDatabase(Context appContext) {
        FlowConfig.Builder builder = new FlowConfig.Builder(appContext.getApplicationContext()).
                openDatabasesOnInit(true);
        try {
            FlowManager.init(builder.build());
        } catch (Exception e) {
            Log.e(TAG, "db init error", e);
        }
        // Runs even when init threw; any exception from the check then also leads to deletion.
        checkDB(appContext);
    }

    // Drops the database file when its integrity check fails
    private static void checkDB(Context context) {
        try {
            if (!FlowManager.isDatabaseIntegrityOk(MainNewDatabase.NAME)) {
                deleteDB(context,MainNewDatabase.NAME);
            }
        } catch (Exception e) {
            // A check that throws is handled like a failed check.
            deleteDB(context, MainNewDatabase.NAME);

        }
    }

    private static void deleteDB(Context context, String dbName) {
        // The file name is the database name plus ".db", e.g. mainNew.db.
        File file = context.getDatabasePath(dbName + ".db");
        if (file != null && file.exists()) {
            // A failed delete is only logged and not retried.
            if (!file.delete()) {
                Log.e(TAG, "delete db failed!");
            }
        }
    }
}
