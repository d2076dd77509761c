/*
 * Combines two ISubCard providers with otherProvider taking priority: otherProvider is asked
 * first, and the wrapped provider held by the base decorator is asked only when otherProvider
 * returns null.
 */
package com.cytavel.library.lego.provider.cardprovider

import com.cytavel.library.lego.api.model.ModuleEntity
import com.cytavel.library.lego.core.IModuleProvider
import com.cytavel.library.lego.protocol.ISubCard

class PrimarySubCardProvider(
        provider: IModuleProvider<ISubCard>,
        private val otherProvider: IModuleProvider<ISubCard>) : ModuleProviderDecorator<ISubCard>(provider) {

    override fun getModule(module: ModuleEntity?): ISubCard {
        return otherProvider.getModule(module)?:super.getModule(module)
    }

}
