package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Stand-in for DBFlow 3's LongProperty: a long column.
 */
public class LongProperty extends BaseProperty {

    public LongProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
