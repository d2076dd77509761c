/*
 * Takes Bundle arguments and refreshed module data, whose source defaults to FILL_DATA_SOURCE, and
 * it carries a cache flag.
 */
package com.cytavel.library.lego.protocol

import android.os.Bundle

interface IDataHandler {
    fun setArguments(bundle: Bundle?)
    fun onDataRefresh(moduleData: Any?, legoDataSource: LegoDataSource = LegoDataSource.FILL_DATA_SOURCE)
    var needCache: Boolean
}
