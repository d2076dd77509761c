/*
 * Model class whose NAME constant holds the ali_ridecard_history table name.
 */
package com.cytavel.dbbundle.table.user;

import com.cytavel.dbbundle.table.ListDataCacheTable;

public class AliRideCardHistoryTable extends ListDataCacheTable {
    public static final String NAME = "ali_ridecard_history";
}
