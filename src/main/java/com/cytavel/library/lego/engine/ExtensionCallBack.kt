/*
 * Gives no-op defaults for the LegoCallback hooks and adds hooks for modules, data and native
 * calls, so a subclass overrides only what it needs.
 */
package com.cytavel.library.lego.engine

import com.cytavel.library.lego.api.model.ModuleEntity
import com.cytavel.library.lego.protocol.DslNotifier
import com.cytavel.library.lego.protocol.IModule
import com.cytavel.library.lego.protocol.LegoDataSource

abstract class ExtensionCallBack : LegoCallback {

    /**
     * SubCardManager calls this after a sub card's onCreate.
     */
    open fun onModuleAdded(module: IModule) {

    }

    open fun onModuleRemoved(module: IModule) {

    }

    open fun beforeCompose(modules: List<ModuleEntity>? = null, legoDataSource: LegoDataSource) {

    }
    open fun onDataReady(modules: List<ModuleEntity>? = null, legoDataSource: LegoDataSource) {

    }
    /**
     * The module key defaults to an empty string; the notifier is passed in so an override can
     * answer the call.
     */
    open fun onDslCallNativePro(
        moduleKey: String? = "",
        params: Map<String, Any?>,
        notifier: DslNotifier
    ) {

    }

    override fun onStartComposeData() {

    }

    override fun onDataDispatchFinish() {

    }

    override fun onPageVisible() {

    }

    override fun onFetchDataSuccess() {

    }

    override fun onFetchDataFailed(code: Int, msg: String?) {

    }


}
