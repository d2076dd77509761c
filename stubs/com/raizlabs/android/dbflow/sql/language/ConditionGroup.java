package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow 3's ConditionGroup: a WHERE clause whose values are bound as parameters. A
 * property's eq/is/lessThanOrEq give a one-condition group; and() joins groups with AND.
 */
public class ConditionGroup {
    private final StringBuilder query = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    /** column operator value; a null value compares as SQL NULL, and "=" null as IS NULL. */
    public static ConditionGroup operation(String column, String operator, Object value) {
        ConditionGroup group = new ConditionGroup();
        group.query.append(column);
        if (value == null) {
            group.query.append("=".equals(operator) ? " IS NULL" : operator + "NULL");
        } else {
            group.query.append(operator).append('?');
            group.args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
        return group;
    }

    public ConditionGroup and(ConditionGroup condition) {
        if (condition.query.length() > 0) {
            if (query.length() > 0) {
                query.append(" AND ");
            }
            query.append('(').append(condition.query).append(')');
            args.addAll(condition.args);
        }
        return this;
    }

    public String getQuery() {
        return query.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
