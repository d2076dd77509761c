package com.cytavel.configcenterclient

/**
 * 客户端信息
 *
 */
data class ClientInfo(
    /**
     * app代码
     */
    val appCode: String,
    /**
     * 平台代码
     */
    val platformCode: String,
    /**
     * app版本
     */
    val appVersion: String,

    val _uuid: String?,

    /**
     * 模块列表
     */
    val modules: Array<String>,

    /**
     * 城市代码
     */
    val cityCode: String?,

    val ssid: String?,

    /**
     * userGuid
     */
    val userGuid: String?
)
