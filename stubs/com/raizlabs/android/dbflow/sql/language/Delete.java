package com.raizlabs.android.dbflow.sql.language;

/**
 * Stand-in for DBFlow 3's Delete: deletes rows of a table, all of them or those a where() picks.
 */
public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE", table);
    }

    public static void table(Class<?> table) {
        new Delete().from(table).execute();
    }

    public static void tables(Class<?>... tables) {
        for (Class<?> table : tables) {
            table(table);
        }
    }
}
