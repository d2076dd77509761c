/*
 * Decides whether the calling app's package is listed in a string read from the config center's
 * Platform module, answering false when the context is null or any step throws.
 */
package com.cytavel.deviceinfo.util

import android.content.Context

import com.cytavel.configcenterclient.ConfigCenterManager

/**
 * 内部使用的辅助工具类：
 * 集中维护动态拉取证书的包名白名单
 */
object CertFetchHelper {
    private const val DYNAMIC_GET_OAID_CERT_KEY = "oaid_dynamic_cert_packages"


    /**
     * 判断指定上下文所属包名是否在证书获取白名单中
     */
    fun isPackageAllowedForCertFetch(context: Context?): Boolean {
        return runCatching {
            if (context == null) return false
            val cfgStr = ConfigCenterManager.getInstance()
                .getModuleConfigAccessor("Platform")
                .getString(DYNAMIC_GET_OAID_CERT_KEY, "")
            val certPackages = cfgStr
            // Matches the package name wrapped in double quotes, so com.a does not match an entry
            // com.ab.
            certPackages?.contains("\"" + context.packageName + "\"") ?: false
        }.getOrElse { false }
    }
}
