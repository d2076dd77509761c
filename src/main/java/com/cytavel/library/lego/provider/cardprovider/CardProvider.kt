/*
 * Looks up an ICard for a module by its moduleKey through the shared initializer's loadService,
 * and returns null when the module, its key or the initializer is null.
 */
package com.cytavel.library.lego.provider.cardprovider

import com.cytavel.library.lego.api.model.ModuleEntity
import com.cytavel.library.lego.core.IModuleProvider
import com.cytavel.library.lego.initializer
import com.cytavel.library.lego.protocol.ICard

open class CardProvider : IModuleProvider<ICard> {

    override fun getModule(module: ModuleEntity?): ICard? {
        val moduleKey = module?.moduleKey ?: return null
        return initializer?.loadService(ICard::class.java,moduleKey)
    }

}
