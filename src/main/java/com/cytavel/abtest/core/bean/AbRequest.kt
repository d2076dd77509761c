package com.cytavel.abtest.core.bean

import com.cytavel.networking.http.core.ActionValue
import com.cytavel.networking.http.core.BaseApiModel

/**
 * A request to the AB server: one experiment's split (the default action), or, with action
 * get.ab.combination.batch.result, every experiment, sending the versions already cached.
 */
@ActionValue("get.ab.single.result")
class AbRequest(
    var allExperimentSyncedVersion: Map<String, String>? = null,
    var userGuid: String? = null,
    var userNewId: String? = null,
    var ssid: String? = null,
    var appVersion: String? = null,
    var timestamp: Long = 0,
    var experimentId: String? = null,
    var clientCacheVersion: String? = null,
    var cacheTime: Long = 0
) : BaseApiModel() {
    var customVariable: Map<String, String>? = null
    var defaultArgs: Map<String, String>? = null
    var newLoad: Boolean = false
    var configVersion: String? = null
    var adCode: String? = null
    var cityCode: String? = null
    var lat: Number? = null
    var lng: Number? = null
}
