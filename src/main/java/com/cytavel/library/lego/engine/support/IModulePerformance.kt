/*
 * Declares hooks that let a module report the timing of view creation, view binding and data
 * refresh as start and end pairs, plus exceptions raised while refreshing data or drawing.
 */
package com.cytavel.library.lego.engine.support

/**
 * @desc 上报性能接口
 * @hide
 */
interface IModulePerformance {

    /**
     * 记录view创建时间
     */
    fun markCreateViewStart()
    fun markCreateViewEnd()

    /**
     * 记录view绑定时间
     */
    fun markBindViewStart()
    fun markBindViewEnd()

    /**
     * 记录数据刷新时间
     */
    fun markDataRefreshStart()
    fun markDataRefreshEnd()

    /**
     * 上报模块刷新异常
     */
    fun markModuleRefreshDataException(e: Exception)

    /**
     * 上报view绑定异常
     */
    fun markModuleDrawException(e: Exception, extra: String? = "")
}
