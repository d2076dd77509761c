/*
 * Writes a node tree to the debug log as one JSON string. Each node is turned recursively into an
 * object holding its type, its scope index and data when present, and its converted children.
 */
package com.cytavel.magiccube.v2.node

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.v2.ext.logd

internal object VNodeLogger {

    private const val TAG = "VNode"

    fun log(node: VNode?) {
        if (node == null) {
            "VNode is NULL".logd(TAG)
            return
        }

        val json = parse(node)
        json.toJSONString().logd(TAG)
    }

    private fun parse(node: VNode): JSONObject {
        val jo = JSONObject()
        jo["a-type"] = node.type
        // The index and scope data are written only when scope data exists.
        if (node.scopeData != null) {
            jo["c-index"] = node.scopeData?.index
            val xxs = node.scopeData?.originData()
            // Maps and lists are wrapped in fastjson containers, and any other value is stored as
            // it is.
            when(xxs){
                is Map<*,*> ->{
                    val map = xxs as Map<String,Any>
                    val xxx = JSONObject(map)
                    jo["d-scope-data"] = xxx
                }
                is List<*> ->{
                    val list = xxs as List<Any>
                    val xxx = JSONArray(list)
                    jo["d-scope-data"] = xxx
                }
                else ->{
                    jo["d-scope-data"] = xxs
                }
            }
        }
        node.children.forEach {
            val j = parse(it)

            // The children array is created only when the first child is added, so leaf nodes have
            // no such key.
            if (jo["z-children"] == null) {
                jo["z-children"] = JSONArray()
            }
            (jo["z-children"] as JSONArray).add(j)
        }
        return jo
    }
}
