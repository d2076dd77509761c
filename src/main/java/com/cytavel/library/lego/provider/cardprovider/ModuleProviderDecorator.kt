/*
 * A base decorator that hands getModule to the wrapped provider; subclasses override getModule to
 * combine that provider with a second one.
 */
package com.cytavel.library.lego.provider.cardprovider

import com.cytavel.library.lego.api.model.ModuleEntity
import com.cytavel.library.lego.core.IModuleProvider

/**
 * 装饰器基类
 */
open class ModuleProviderDecorator<T>(var provider: IModuleProvider<T>) : IModuleProvider<T> {

    override fun getModule(module: ModuleEntity?): T {
        return provider.getModule(module)
    }

}
