/*
 * Declares lifecycle callbacks an implementer receives: destruction, plus stop and pause
 * notifications that each carry a hasFinish flag.
 */
package com.cytavel.magiccube.share

/***********************************************************************************************
 * 功能点描述 :生命周期数据监听
 *
 ***********************************************************************************************/
interface ILifecycleData {

    fun onDestroy()
    fun onStop(
        hasFinish: Boolean
    )

    fun onPause(
        hasFinish: Boolean
    )

}
