/*
 * Combines two ISubCard providers as a fallback chain: the wrapped provider held by the base
 * decorator is asked first, and tailProvider is asked only when that result is null.
 */
package com.cytavel.library.lego.provider.cardprovider

import com.cytavel.library.lego.api.model.ModuleEntity
import com.cytavel.library.lego.core.IModuleProvider
import com.cytavel.library.lego.protocol.ISubCard

class TailSubCardProvider(
        provider: IModuleProvider<ISubCard>,
        private val tailProvider: IModuleProvider<ISubCard>) : ModuleProviderDecorator<ISubCard>(provider) {

    override fun getModule(module: ModuleEntity?): ISubCard {
        return super.getModule(module)?:tailProvider.getModule(module)
    }

}
