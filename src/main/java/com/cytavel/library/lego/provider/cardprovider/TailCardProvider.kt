/*
 * Combines two ICard providers as a fallback chain: the wrapped provider held by the base
 * decorator is asked first, and otherProvider is asked only when that result is null.
 */
package com.cytavel.library.lego.provider.cardprovider

import com.cytavel.library.lego.api.model.ModuleEntity
import com.cytavel.library.lego.core.IModuleProvider
import com.cytavel.library.lego.protocol.ICard

class TailCardProvider(provider: IModuleProvider<ICard>,
                       private val otherProvider: IModuleProvider<ICard>) : ModuleProviderDecorator<ICard>(provider) {

    override fun getModule(module: ModuleEntity?): ICard {
        return super.getModule(module)?:otherProvider.getModule(module)
    }

}
