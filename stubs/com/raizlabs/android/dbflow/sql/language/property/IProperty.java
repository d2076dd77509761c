package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Stand-in for DBFlow 3's IProperty: something a query selects or orders by, as SQL text.
 */
public interface IProperty {
    String getQuery();
}
