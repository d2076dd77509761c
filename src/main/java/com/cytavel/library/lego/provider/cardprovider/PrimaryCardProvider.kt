/*
 * Combines two ICard providers with primaryProvider taking priority: it is asked first, and the
 * wrapped provider held by the base decorator is asked only when primaryProvider returns null.
 */
package com.cytavel.library.lego.provider.cardprovider

import com.cytavel.library.lego.api.model.ModuleEntity
import com.cytavel.library.lego.core.IModuleProvider
import com.cytavel.library.lego.protocol.ICard

class PrimaryCardProvider(provider: IModuleProvider<ICard>,
                          private val primaryProvider: IModuleProvider<ICard>) : ModuleProviderDecorator<ICard>(provider) {

    override fun getModule(module: ModuleEntity?): ICard {
        return primaryProvider.getModule(module)?:super.getModule(module)
    }

}
