package com.cytavel.library.lego.protocol

/** Page life-cycle events a module hands on to its listener. */
interface ILifeCircleListener {
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDetachPage()
    fun onDestroy()
}
