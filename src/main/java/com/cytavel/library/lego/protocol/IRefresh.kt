package com.cytavel.library.lego.protocol

/** The refresh and load states of a module. */
interface IRefresh {
    fun refresh()
    fun refreshComplete()
    fun loadEnd()
    fun resetRefresh()
}
