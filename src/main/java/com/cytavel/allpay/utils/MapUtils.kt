/*
 * Extension helpers for request maps: they narrow untyped maps to String keys or values, add the
 * shared request fields, and insert only non-empty values.
 */
package com.cytavel.allpay.utils

import com.cytavel.allpay.base.model.api.BasePayApiModel
import com.cytavel.allpay.init.InitDataHolder

/**
 * Keeps only entries whose key is a String; a null map yields an empty map.
 */
fun Map<*, *>?.toStringMap() : Map<String, Any?>{
    val resultMap : MutableMap<String, Any?> = mutableMapOf()
    this?.forEach {
        if (it.key is String) {
            resultMap[it.key as String] = it.value
        }
    }
    return resultMap
}

fun Map<*, *>?.toStringKeyAndValueMap() : Map<String, String>{
    val resultMap : MutableMap<String, String> = mutableMapOf()
    this?.forEach {
        // An entry with a non-String key or value is dropped, so a null value is lost as well.
        if (it.key is String && it.value is String) {
            resultMap[it.key as String] = it.value as String
        }
    }
    return resultMap
}

fun Map<String, Any?>.buildRequest(action : String): HashMap<String, Any?>{
    val map = HashMap<String, Any?>()
    val model =  BasePayApiModel()
    map.putAll(this)
    map["action"] = action
    // The system tag is added only when a config exists and reports non-release; with no config it
    // is skipped.
    if (InitDataHolder.getAppConfig()?.isReleaseEnv == false) {
        map["__sysTag"] = model.__sysTag
    }

    map["clientId"] = model.clientId
    map["systemCode"] = model.systemCode
    map["version"] = model.version
    map["ticket"] = model.ticket
    return map
}

fun MutableMap<String, in String>.putNotEmpty(key : String, value : String?) {
    if (value == null) {
        return
    }
    if (value.isNotEmpty()) {
        this[key] = value
    }
}

/**
 * A String is put only when it is non-empty; any other non-null value, such as 0 or false, is put
 * unchanged.
 */
fun MutableMap<String, Any>.putNotNull(key : String, value : Any?) {
    if (value == null) {
        return
    }
    if (value is String) {
        if (value.isNotEmpty()) {
            this[key] = value
        }
        return
    }
    this[key] = value
}
