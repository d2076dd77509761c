package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Stand-in for DBFlow 3's Method: SQL functions to select.
 */
public class Method {

    public static IProperty count() {
        return () -> "COUNT(*)";
    }
}
