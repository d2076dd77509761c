package com.cytavel.sparrow_invocation.configcenter

/** The "config" service: config-centre values of a module. */
interface SparrowConfigCenterService {
    fun allKeyValues(moduleCode: String): Map<String, String>?

    fun getString(moduleCode: String, code: String): String?
}
