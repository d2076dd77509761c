package com.cytavel.library.lego.engine

/** Page-level events of a Lego page. */
interface LegoCallback {
    fun onStartComposeData()
    fun onDataDispatchFinish()
    fun onPageVisible()
    fun onFetchDataSuccess()
    fun onFetchDataFailed(code: Int, msg: String?)
}
