/*
 * The deprecated request body for loadModules and mockModules. It carries the page key, city and
 * area codes, the requested module keys, and an untyped extraParam.
 */
package com.cytavel.library.lego.service.api

import com.cytavel.networking.http.core.ActionValue
import com.cytavel.networking.http.core.BaseApiModel

/**
 * 请求
 */
@ActionValue("common.business.module")
@Deprecated(message = "不再使用")
class ModuleRequest(
    var pageKey: String? = "",
    var cityCode: String? = "",
    var adCode: String? = "",
    var moduleKeyList: Array<out String>? = null
): BaseApiModel() {
    var extraParam: Any? = null //扩展字段
}
