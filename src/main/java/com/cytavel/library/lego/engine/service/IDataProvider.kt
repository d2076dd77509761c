/*
 * Fetches module entities for a request and reports back through DataCallback, with either a
 * module list or an error code and message.
 */
package com.cytavel.library.lego.engine.service

import com.cytavel.library.lego.api.model.ModuleEntity

/**
 * @Description 数据请求实现
 */
interface IDataProvider {

    fun fetchModules(requestParam: RequestParam?, callback: DataCallback)

    fun onDestroy()

    interface DataCallback {

        fun onSuccess(modules: List<ModuleEntity>)

        fun onFailed(code: Int, msg: String?)
    }
}
