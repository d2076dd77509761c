package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.util.Log;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for DBFlow 3's FlowManager: init() loads the generated database holder
 * (com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder, when the app has one) and those the
 * config adds, and registers their databases by class, name and table. Later inits add to them; an
 * init with another context starts over.
 */
public final class FlowManager {
    private static final String TAG = "FlowManager";
    private static final String DEFAULT_HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static Context context;
    private static final Set<Class<?>> loadedHolders = new HashSet<>();
    private static final Map<Class<?>, DatabaseDefinition> databaseByClass = new HashMap<>();
    private static final Map<String, DatabaseDefinition> databaseByName = new HashMap<>();
    private static final Map<Class<?>, DatabaseDefinition> databaseByTable = new HashMap<>();

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig config) {
        if (context != config.context) {
            loadedHolders.clear();
            databaseByClass.clear();
            databaseByName.clear();
            databaseByTable.clear();
        }
        context = config.context;
        Set<Class<?>> holders = new LinkedHashSet<>();
        try {
            holders.add(Class.forName(DEFAULT_HOLDER));
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "no " + DEFAULT_HOLDER);
        }
        holders.addAll(config.databaseHolders);
        for (Class<?> holderClass : holders) {
            if (loadedHolders.add(holderClass)) {
                DatabaseHolder holder;
                try {
                    holder = (DatabaseHolder) holderClass.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + holderClass, e);
                }
                for (DatabaseDefinition database : holder.databases) {
                    databaseByClass.put(database.getAssociatedDatabaseClassFile(), database);
                    databaseByName.put(database.getDatabaseName(), database);
                    for (Class<?> table : database.getModelClasses()) {
                        databaseByTable.put(table, database);
                    }
                }
            }
        }
        if (config.openDatabasesOnInit) {
            for (DatabaseDefinition database : databaseByName.values()) {
                database.getWritableDatabase();
            }
        }
    }

    public static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init() has not been called");
        }
        return context;
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return found(databaseByClass.get(databaseClass), databaseClass);
    }

    public static synchronized DatabaseDefinition getDatabase(String databaseName) {
        return found(databaseByName.get(databaseName), databaseName);
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return found(databaseByTable.get(table), table);
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static boolean isDatabaseIntegrityOk(String databaseName) {
        return getDatabase(databaseName).isDatabaseIntegrityOk();
    }

    private static DatabaseDefinition found(DatabaseDefinition database, Object key) {
        if (database == null) {
            // This stub throws IllegalStateException for an unregistered database class, name or
            // table, where DBFlow 3 throws its own InvalidDBConfiguration.
            throw new IllegalStateException(key + " is not registered with a database holder");
        }
        return database;
    }
}
