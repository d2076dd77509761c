/*
 * Static entry point for the SDK. install sets up the database and must run before any environment
 * loads from it, and the shared logger can be replaced or switched to verbose output.
 */
package com.cytavel.android.component.envrionment;

import android.content.Context;

import com.cytavel.android.component.envrionment.consts.Consts;
import com.cytavel.android.component.envrionment.storage.datasource.db.HLEnvironmentDBHelper;
import com.cytavel.android.component.logger.core.DefaultLoggerImpl;
import com.cytavel.android.component.logger.core.ILogger;

public class HLEnvironmentManagerModule {
    private static ILogger logger = new DefaultLoggerImpl(Consts.TAG);

    /**
     * 初始化SDK的DB
     */
    public static void install(Context context) {
        HLEnvironmentDBHelper.initDatabase(context);
    }

    public static void openLog() {
        // These flags act only on the current logger; a later setLogger replaces it without
        // carrying them over.
        logger().setLogEnable(true);
    }

    public static void printStackTrace() {
        logger().setDetailEnable(true);
    }

    public static void setLogger(ILogger logger) {
        HLEnvironmentManagerModule.logger = logger;
    }

    public static ILogger logger() {
        return logger;
    }
}
