package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Stand-in for DBFlow 3's DoubleProperty: a double column.
 */
public class DoubleProperty extends BaseProperty {

    public DoubleProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
