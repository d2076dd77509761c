package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for DBFlow 3's DatabaseHolder: a generated holder lists its databases here, and the
 * adapters it creates look up their type converters.
 */
public abstract class DatabaseHolder {
    protected final List<DatabaseDefinition> databases = new ArrayList<>();
    private final Map<Class<?>, Object> typeConverters = new HashMap<>();

    public DatabaseHolder() {
        typeConverters.put(Date.class, new DateConverter());
    }

    public Object getTypeConverterForClass(Class<?> type) {
        return typeConverters.get(type);
    }
}
