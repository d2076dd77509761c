/*
 * Model for the `hello_timescard_history` table, with its time and data inherited from
 * ListDataCacheTable.
 */
package com.cytavel.dbbundle.table.user;

import com.cytavel.dbbundle.table.ListDataCacheTable;

public class HelloTimesCardHistoryTable extends ListDataCacheTable {
    public static final String NAME = "hello_timescard_history";
}
