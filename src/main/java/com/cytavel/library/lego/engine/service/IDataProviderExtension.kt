package com.cytavel.library.lego.engine.service

/**
 * @Description run time add request relative param from external
 */
interface IDataProviderExtension {

    fun setExtraParams(extraParam: Map<String, Any?>?)

    /**
     * 更新基础请求参数
     */
    fun updateRequestExtraParam(key: String, value: Any?)
}
