/*
 * Model class whose NAME constant holds the credit_history table name.
 */
package com.cytavel.dbbundle.table.user;

import com.cytavel.dbbundle.table.ListDataCacheTable;

public class CreditHistoryTable extends ListDataCacheTable {
    public static final String NAME = "credit_history";
}
