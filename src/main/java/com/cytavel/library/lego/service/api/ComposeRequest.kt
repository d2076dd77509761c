/*
 * The request body for loadModulesV2, sent as a POST body. It carries a page code, the requested
 * module keys, free-form params, the user uid, and location and city fields.
 */
package com.cytavel.library.lego.service.api

import android.os.Build
import com.cytavel.networking.http.core.ActionValue
import com.cytavel.networking.http.core.BaseApiModel

@ActionValue("lego.bff.data")
class ComposeRequest(
        var pageCode: String? = ""
) : BaseApiModel() {

    var moduleKey: Array<out String>? = null//请求的模块Key列表
    var params: Map<String, Any?>? = null
    var uid: String? = ""//用户uid
    var lat: String? = ""
    var lng: String? = ""
    var originCityCode: String? = ""
    var originAdCode: String? = ""
    var cityCode: String? = ""
    var adCode: String? = ""
    /**
     * Set from the device's Android OS release when the object is created, so callers need not
     * fill it in.
     */
    var legoSystemVersion: String? = Build.VERSION.RELEASE
    var legoSystemPlatform: String = "Android"
}
