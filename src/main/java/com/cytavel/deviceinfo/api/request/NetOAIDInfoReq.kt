package com.cytavel.deviceinfo.api.request

import com.cytavel.networking.http.core.ActionValue
import com.cytavel.networking.http.core.BaseApiModel

/**
 * Asks the platform gateway for the OAID certificate of this app's package.
 */
@ActionValue("platform.device.getNetOAIDInfo")
class NetOAIDInfoReq : BaseApiModel() {
    var packagename: String? = null
}
