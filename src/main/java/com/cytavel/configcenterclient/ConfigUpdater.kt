/*
 * Declares the contract for refreshing module configurations by module code, plus a listener that
 * receives a nullable map of module items or a nullable throwable. The nested data classes shape
 * the request: each module sends its code, current data version and per-key gray versions.
 */
package com.cytavel.configcenterclient

import com.cytavel.configcenterclient.core.ModuleItem

interface ConfigUpdater {

    fun updateModuleConfig(moduleCodeArray: Array<String>)

    enum class ModuleUpdateState {
        UN_UPDATED,//未更新
        UPDATING,//更新中
        UPDATE_FAILED,//更新失败
        UPDATE_SUCCESS,//更新成功
    }

    interface ConfigUpdateListener {

        /**
         * The map itself may be null, so handlers must check it before reading items.
         */
        fun onLoadSuccess(moduleItems: Map<String, ModuleItem>?)

        fun onLoadFailed(t: Throwable?)
    }

    data class RequestModel(
        val appCode: String,
        val platformCode: String,
        val appVersion: String,
        val _uuid: String?,
        /*
        * 配置平台模块需要携带当前版本的数据id
        * */
        val modules: List<BaseModuleInfo>,
        val cityCode: String?,
        val ssid: String?,
        val userGuid: String?,
        val action: String = "user.mobileconfig.getConfig"
    )

    data class BaseModuleInfo(
        val moduleCode: String,
        val oldAppVersion: String?,
        val dataVersion: Int,
        /*
        * KEY的灰度信息
        * */
        val grayList: MutableList<GrayModel>?
    )

    data class GrayModel(
        val keyCode: String,
        val grayVersion: Int
    )
}
