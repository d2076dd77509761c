/*
 * Declares a list-cache table stored under the name hellobi_history.
 */
package com.cytavel.dbbundle.table.advert;

import com.cytavel.dbbundle.table.ListDataCacheTable;

public class HelloBiHistoryTable extends ListDataCacheTable {

    public static final String NAME = "hellobi_history";
}
