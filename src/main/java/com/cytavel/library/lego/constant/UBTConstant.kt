/*
 * Defines the names of tracking events, the field names inside their data and the integer module
 * load states. The event names share the "lego_" prefix and sit under EVENT_CATEGORY_ID. The
 * EVENT_DATA_ values are camelCase field names, and some match ModuleEntity's moduleKey,
 * moduleName and pageKey properties.
 */
package com.cytavel.library.lego.constant

const val EVENT_CATEGORY_ID = "platform_lego"
const val EVENT_MODULE_PERFORMANCE = "lego_module_performance"
const val EVENT_MODULE_LOADING_STATE = "lego_module_loading_state"
const val EVENT_MODULE_ERROR = "lego_module_continuous_error"
const val EVENT_MODULE_INVALID = "lego_module_invalid"
const val EVENT_NETWORK_PERFORMANCE = "lego_network_performance"
const val EVENT_DATA_MODULE_TOTAL_DURATION = "moduleTotalDuration"
const val EVENT_DATA_MODULE_RENDERING_DURATION = "moduleRenderingDuration"
const val EVENT_DATA_MODULE_INIT_DURATION = "moduleInitDuration"
/**
 * The V2 names are separate keys, so they can be reported next to the original duration fields.
 */
const val EVENT_DATA_MODULE_TOTAL_DURATION_V2 = "moduleTotalDurationV2"
const val EVENT_DATA_MODULE_RENDERING_DURATION_V2 = "moduleRenderingDurationV2"
const val EVENT_DATA_MODULE_MARK_DATA = "markData"
const val EVENT_DATA_MODULE_COUNT = "errorCount"
const val EVENT_DATA_MODULE_DURATION = "duration"
const val EVENT_DATA_MODULE_STATE = "moduleState"
const val EVENT_DATA_MODULE_KEY = "moduleKey"
const val EVENT_DATA_MODULE_NAME = "moduleName"
const val EVENT_DATA_MODULE_TYPE = "type"
const val EVENT_DATA_MODULE_CODE = "code"
const val EVENT_DATA_MODULE_MSG = "message"
const val EVENT_DATA_PAGE_KEY = "pageKey"
const val EVENT_DATA_INVALID_INIT = "moduleInvalidInit"
const val EVENT_DATA_INVALID_CREATE_HOLDER = "moduleInvalidCreateHolder"
const val EVENT_DATA_INVALID_BIND_HOLDER = "moduleInvalidBindHolder"
const val EVENT_DATA_INVALID_BIND_DURATION = "moduleInvalidBindDuration"
/**
 * Zero means success; each of 1 to 5 names the stage where loading failed.
 */
const val LOAD_SUCCESS_STATE = 0
const val INIT_MODULE_ERROR_STATE = 1
const val INIT_HOLDER_ERROR_STATE = 2
const val DATA_REFRESH_ERROR_STATE = 3
const val DSL_ERROR_STATE = 4
const val INIT_VIEW_ERROR_STATE = 5
