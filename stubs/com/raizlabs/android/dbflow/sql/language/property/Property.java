package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Stand-in for DBFlow 3's Property: a column of any type.
 */
public class Property<T> extends BaseProperty {

    public Property(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
