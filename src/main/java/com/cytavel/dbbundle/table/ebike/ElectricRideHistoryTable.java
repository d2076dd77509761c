/*
 * Declares the cache model whose rows live in the table named by NAME.
 */
package com.cytavel.dbbundle.table.ebike;

import com.cytavel.dbbundle.table.ListDataCacheTable;

public class ElectricRideHistoryTable extends ListDataCacheTable {
    public static final String NAME = "electric_ride_history_new";
}
