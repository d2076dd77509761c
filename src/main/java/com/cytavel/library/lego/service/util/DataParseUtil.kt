/*
 * Turns a loosely typed list of maps into ModuleEntity objects, each wrapping a HiResponse filled
 * from the map's "key", "code", "msg" and "data" entries. parseOneSubModuleData runs the full
 * parse and then returns the payload of one module picked by key, and only when that module's
 * response reports success.
 */
package com.cytavel.library.lego.service.util

import com.cytavel.library.lego.api.model.ModuleEntity
import com.cytavel.networking.http.core.HiResponse

class DataParseUtil {

    companion object {

        fun parseOneSubModuleData(
                subModuleKey: String,
                jsonObj: Any?,
                cacheNeed:Boolean
        ): Any? {
            val list: List<ModuleEntity> = this.parseListJsonObj(jsonObj,cacheNeed)
            // find keeps the first match, so with duplicate keys the earlier entry wins; a missing
            // key gives null and so a null result.
            val one: ModuleEntity? = list.find { subModuleKey == it.moduleKey }
            return if (one?.moduleData is HiResponse<*> && (one.moduleData as HiResponse<*>).isSuccess) {
                (one.moduleData as HiResponse<*>).data
            } else null
        }

        fun parseListJsonObj(
                jsonObj: Any?,
                cacheNeed:Boolean
        ): List<ModuleEntity> {
            val list: MutableList<ModuleEntity> = mutableListOf()
            (jsonObj as? List<*>)?.forEach { obj ->
                val map = obj as? Map<*, *>
                list.add(ModuleEntity().apply {
                    // Elements that are not maps still add an entity, with an empty key, code -1
                    // and null msg and data.
                    moduleKey = map?.get("key")?.toString() ?: ""
                    needCache = cacheNeed
                    moduleData = HiResponse<Any?>().apply {
                        code = safeToInt(map?.get("code")?.toString())
                        msg = map?.get("msg")?.toString()
                        data = map?.get("data")
                    }
                })
            }
            return list
        }

        private fun safeToInt(value: String?): Int = try {
            if ("0.0" == value) 0 else value?.toInt() ?: -1
        } catch (e: Exception) {
            value?.toDoubleOrNull()?.toInt() ?: -1
        }

    }

}
