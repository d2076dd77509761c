/*
 * Records OAID-related state and text: a cache-read flag in SPHelper's shared preferences, SDK
 * init and success timestamps on DeviceInfoUtil.oaidInfo, and a message for each numeric SDK
 * result code.
 */
package com.cytavel.deviceinfo.oaid

import android.content.Context

import com.cytavel.deviceinfo.DeviceInfoUtil
import com.cytavel.deviceinfo.util.SPHelper

object OaidTrackHandler {

    fun saveOaidCache(context: Context?) {
        context?.apply {
            SPHelper.getSp(this).edit().putBoolean("readFromCache", true).apply()
        }
    }

    /**
     * The context argument is not used; only the current wall-clock time is stored.
     */
    fun saveOaidSdkInitTime(context: Context?) {
        DeviceInfoUtil.oaidInfo.oaidInitTime = System.currentTimeMillis()
    }

    fun saveOaidSdkSuccessTime(context: Context?) {
        DeviceInfoUtil.oaidInfo.setOaidSuccessTime(System.currentTimeMillis())
    }

    /**
     * A null code or any unlisted code falls through to the generic message.
     */
    fun getMsgByCode(code: Int?): String {
        return when (code) {
            1 -> "初始化失败"
            1008610 -> "调用成功，获取接口是同步的"
            1008611 -> "不支持的厂商"
            1008612 -> "不支持的设备"
            1008613 -> "加载配置文件出错"
            1008614 -> "调用成功，获取接口是异步的"
            1008615 -> "sdk 调用出错"
            1008616 -> "证书未初始化或证书无效"
            else -> "sdk 其他原因"
        }
    }
}
