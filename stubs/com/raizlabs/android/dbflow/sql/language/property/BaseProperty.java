package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;

/**
 * Stand-in for DBFlow 3's BaseProperty: a column of a table, and the conditions built on it.
 */
public abstract class BaseProperty implements IProperty {
    private final String columnName;

    protected BaseProperty(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    /** The column's name as a Cursor or ContentValues key. */
    public String getCursorKey() {
        return columnName;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    public ConditionGroup eq(Object value) {
        return ConditionGroup.operation(getQuery(), "=", value);
    }

    public ConditionGroup is(Object value) {
        return eq(value);
    }

    public ConditionGroup lessThanOrEq(Object value) {
        return ConditionGroup.operation(getQuery(), "<=", value);
    }
}
