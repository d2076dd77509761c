/*
 * Callback that receives the OAID, or null when none was obtained.
 */
package com.cytavel.deviceinfo.oaid

/**
 * 获取oaid结果回调
 *
 */
interface OAIDListener {
    fun onGetOAID(oaid: String?)
}
