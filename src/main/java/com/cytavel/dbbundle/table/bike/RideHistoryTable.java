/*
 * Declares the ride history list-cache table, stored as ride_history_new.
 */
package com.cytavel.dbbundle.table.bike;

import com.cytavel.dbbundle.table.ListDataCacheTable;

/**
 * 行程表
 */
public class RideHistoryTable extends ListDataCacheTable {

    public static final String NAME = "ride_history_new";
}
