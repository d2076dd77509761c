package com.cytavel.library.lego.engine.service

/**
 * 区块统一加载的参数封装
 */
class RequestParam(var pageKey: String, var moduleKeyList: Array<out String>? = null) {
    /**
     * 外部扩展的参数
     */
    var extraParam: Any? = null
}
