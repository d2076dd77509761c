package com.cytavel.library.lego.engine.service

import com.cytavel.library.lego.api.model.ModuleEntity

/**
 * @Description 数据请求实现
 */
interface IDataProvider {

    /**
     * The result arrives through the callback, and either argument may be null.
     */
    fun fetchModules(requestParam: RequestParam?, callback: DataCallback?)

    fun onDestroy()

    interface DataCallback {

        // The module list may be null even on success.
        fun onSuccess(modules: List<ModuleEntity>?)

        fun onFailed(code: Int, msg: String?)
    }
}
