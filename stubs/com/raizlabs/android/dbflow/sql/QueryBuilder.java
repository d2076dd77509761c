package com.raizlabs.android.dbflow.sql;

/**
 * Stand-in for DBFlow 3's QueryBuilder: quotes SQL identifiers with backquotes.
 */
public class QueryBuilder {

    public static String quoteIfNeeded(String name) {
        return name != null && !name.startsWith("`") ? "`" + name + "`" : name;
    }
}
