/*
 * Service registered under "config" that answers lookups by delegating to the config center's
 * accessor for the given module.
 */
package com.cytavel.sparrow.configcenterservice

import com.cytavel.configcenterclient.ConfigCenterManager
import com.cytavel.sparrow_annotation.SparrowService
import com.cytavel.sparrow_gateway.bases.BaseSparrowService
import com.cytavel.sparrow_invocation.configcenter.SparrowConfigCenterService

@SparrowService("config")
class ConfigCenterService : BaseSparrowService(), SparrowConfigCenterService {
    override fun allKeyValues(moduleCode: String): Map<String, String>? {
        // The module code selects the accessor and is also passed as the argument to
        // getAllKeyValue.
        return ConfigCenterManager.getInstance().getModuleConfigAccessor(moduleCode)
            .getAllKeyValue(moduleCode)
    }

    override fun getString(moduleCode: String, code: String): String? {
        // Passes null as the default value for the lookup.
        return ConfigCenterManager.getInstance().getModuleConfigAccessor(moduleCode)
            .getString(code, null)
    }

}
