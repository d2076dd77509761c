package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow 3's From and Where: a SELECT or DELETE on one table, with its conditions,
 * order, limit and offset, run on the table's database. Models are read with the table's
 * ModelAdapter.loadFromCursor.
 */
public class From<T> {
    private final String head;
    private final Class<T> table;
    private final ConditionGroup where = ConditionGroup.clause();
    private final StringBuilder orderBy = new StringBuilder();
    private int limit = -1;
    private int offset = -1;
    private boolean async;

    From(String head, Class<T> table) {
        this.head = head;
        this.table = table;
    }

    public From<T> where(ConditionGroup... conditions) {
        for (ConditionGroup condition : conditions) {
            where.and(condition);
        }
        return this;
    }

    public From<T> and(ConditionGroup condition) {
        where.and(condition);
        return this;
    }

    public From<T> orderBy(IProperty property, boolean ascending) {
        orderBy.append(orderBy.length() == 0 ? " ORDER BY " : ",").append(property.getQuery())
            .append(ascending ? " ASC" : " DESC");
        return this;
    }

    public From<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public From<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    /** Makes execute() run later, on the transaction queue. */
    public From<T> async() {
        async = true;
        return this;
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> models = new ArrayList<>();
        // The WHERE values go to SQLite as bound arguments in this stub, while DBFlow 3 writes
        // them, escaped, into the SQL text itself.
        try (Cursor cursor = database().getDatabase().rawQuery(sql(head), where.getArgs())) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    public T querySingle() {
        limit = 1;
        List<T> models = queryList();
        return models.isEmpty() ? null : models.get(0);
    }

    public long count(DatabaseWrapper wrapper) {
        return DatabaseUtils.longForQuery(wrapper.getDatabase(), sql("SELECT COUNT(*)"), where.getArgs());
    }

    /** Runs a delete. */
    public void execute() {
        DatabaseDefinition database = FlowManager.getDatabaseForTable(table);
        if (async) {
            database.beginTransactionAsync(wrapper -> delete(wrapper)).build().execute();
        } else {
            delete(database.getWritableDatabase());
        }
    }

    private void delete(DatabaseWrapper wrapper) {
        wrapper.getDatabase().execSQL(sql(head), where.getArgs());
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    private String sql(String head) {
        StringBuilder sql = new StringBuilder(head).append(" FROM ")
            .append(FlowManager.getModelAdapter(table).getTableName());
        if (!where.getQuery().isEmpty()) {
            sql.append(" WHERE ").append(where.getQuery());
        }
        sql.append(orderBy);
        if (limit >= 0 || offset >= 0) {
            sql.append(" LIMIT ").append(limit);
            if (offset >= 0) {
                sql.append(" OFFSET ").append(offset);
            }
        }
        return sql.toString();
    }
}
