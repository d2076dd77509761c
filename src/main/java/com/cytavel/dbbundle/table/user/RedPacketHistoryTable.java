/*
 * Model class for the redpacket_history table, extending ListDataCacheTable.
 */
package com.cytavel.dbbundle.table.user;

import com.cytavel.dbbundle.table.ListDataCacheTable;

public class RedPacketHistoryTable extends ListDataCacheTable {
    public static final String NAME = "redpacket_history";
}
