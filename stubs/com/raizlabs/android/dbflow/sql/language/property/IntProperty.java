package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Stand-in for DBFlow 3's IntProperty: an int column.
 */
public class IntProperty extends BaseProperty {

    public IntProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
