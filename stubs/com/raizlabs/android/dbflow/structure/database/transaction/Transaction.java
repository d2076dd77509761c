package com.raizlabs.android.dbflow.structure.database.transaction;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for DBFlow 3's Transaction: execute() queues the work on one background thread shared
 * by all databases, so asynchronous writes run one at a time in the order they were queued. The
 * work runs in a SQLite transaction that is rolled back if it throws.
 */
public final class Transaction {
    private static final String TAG = "DBFlowTransaction";
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "DBFlow Transaction Queue");
        thread.setDaemon(true);
        return thread;
    });

    private final ITransaction transaction;
    private final DatabaseDefinition database;

    private Transaction(Builder builder) {
        transaction = builder.transaction;
        database = builder.database;
    }

    public void execute() {
        QUEUE.execute(this::executeSync);
    }

    public void executeSync() {
        DatabaseWrapper wrapper = database.getWritableDatabase();
        SQLiteDatabase db = wrapper.getDatabase();
        db.beginTransaction();
        try {
            transaction.execute(wrapper);
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            Log.e(TAG, "transaction failed on " + database.getDatabaseName(), e);
        } finally {
            db.endTransaction();
        }
    }

    public static final class Builder {
        private final ITransaction transaction;
        private final DatabaseDefinition database;

        public Builder(ITransaction transaction, DatabaseDefinition database) {
            this.transaction = transaction;
            this.database = database;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }
}
