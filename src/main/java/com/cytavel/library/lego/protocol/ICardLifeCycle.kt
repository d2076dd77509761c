package com.cytavel.library.lego.protocol

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** What a module is told as its page attaches, creates, detaches and goes. */
interface ICardLifeCycle {
    var lifeCircleListener: ILifeCircleListener?
    fun onAttachPage(parent: ViewGroup)
    fun onAttachFragment(parent: Fragment?)
    fun onCreate()
    fun onDetachPage()
    fun onDestroy()
}
