/*
 * Model class whose NAME constant holds the hello_ridecard_history table name.
 */
package com.cytavel.dbbundle.table.user;

import com.cytavel.dbbundle.table.ListDataCacheTable;

public class HelloRideCardHistoryTable extends ListDataCacheTable {
    public static final String NAME = "hello_ridecard_history";
}
