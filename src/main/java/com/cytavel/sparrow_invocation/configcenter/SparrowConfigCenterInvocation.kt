/*
 * Dispatches "config" invocations by action name to a SparrowConfigCenterService and replies
 * through the entity's callback; other actions get no reply.
 */
package com.cytavel.sparrow_invocation.configcenter

import com.cytavel.sparrow_annotation.SparrowInvocationService
import com.cytavel.sparrow_gateway.bases.ISparrowInvocationService
import com.cytavel.sparrow_gateway.entity.ServiceEntity

@SparrowInvocationService("config")
class SparrowConfigCenterInvocation: ISparrowInvocationService {
    override fun invoke(targetObj: Any?, action: String?, serviceEntity: ServiceEntity?) {
        // Throws ClassCastException if targetObj is not this service type; for either known action
        // serviceEntity must be non-null or !! throws.
        val service = targetObj as SparrowConfigCenterService
        if (action == "valuesForKey"){
            //调用getString方法
            val params: MutableMap<String, Any?> = serviceEntity!!.params
            val key = params["key"]
            val moduleCode = params["moduleCode"]
            // A missing or non-String key or moduleCode replies with null instead of calling the
            // service.
            if (key != null && moduleCode != null && key is String && moduleCode is String) {
                val string = service.getString(moduleCode, key)
                serviceEntity.callback.onCallback(string)
            } else {
                serviceEntity.callback.onCallback(null)
            }
        }else if (action == "allKeyValues") {
            //调用allKeyValues方法
            val moduleCode = serviceEntity!!.params["moduleCode"]
            if (moduleCode != null && moduleCode is String) {
                val allKeyValues = service.allKeyValues(moduleCode)
                serviceEntity.callback.onCallback(allKeyValues)
            } else {
                serviceEntity.callback.onCallback(null)
            }
        }
    }
}
