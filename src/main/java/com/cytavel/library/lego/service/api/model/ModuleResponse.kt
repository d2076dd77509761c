package com.cytavel.library.lego.service.api.model

import com.cytavel.library.lego.api.model.ModuleEntity

/** Answer of common.business.module: the page's modules and, by module key, their data. */
class ModuleResponse {
    var moduleList: List<ModuleEntity>? = null
    var businessData: Any? = null
}
