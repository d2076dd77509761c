package com.cytavel.platform.balance.model.error

/**
 * Why the withdraw-account dialog could not open.
 */
enum class WAMErrorTypes(val code: Int, val msg: String) {
    PARAM_ERROR(1001, "参数错误"),
    HAS_PROGRESS(1002, "弹窗已在打开中"),
    REQUEST_ERROR(1003, "请求失败"),
    DSL_ERROR(1004, "弹窗加载失败"),
    OTHER_ERROR(1005, "打开失败")
}
