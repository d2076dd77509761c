/*
 * Request object tagged with an action name through ActionValue; its three nullable string fields
 * start as null and callers set them.
 */
package com.cytavel.devicefingerprint.entity

import com.cytavel.networking.http.core.ActionValue

/**
 * Description:获取设备指纹请求
 *
 */

@ActionValue("obtain.new.hello.token")
class HelloDeviceTokenReq {

    var deviceToken: String? = null

    var deviceRiskId: String? = null

    var processId: String? = null

}
