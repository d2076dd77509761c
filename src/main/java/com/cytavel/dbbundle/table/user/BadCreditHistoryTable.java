/*
 * Model class whose NAME constant holds the bad_credit_history table name.
 */
package com.cytavel.dbbundle.table.user;

import com.cytavel.dbbundle.table.ListDataCacheTable;

public class BadCreditHistoryTable extends ListDataCacheTable {
    public static final String NAME = "bad_credit_history";
}
