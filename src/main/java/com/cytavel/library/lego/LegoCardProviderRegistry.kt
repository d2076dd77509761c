/*
 * Holds one externally registered card provider; each registration replaces the previous one.
 */
package com.cytavel.library.lego

import com.cytavel.library.lego.core.IModuleProvider
import com.cytavel.library.lego.protocol.ICard

internal var externalCardProvider: IModuleProvider<ICard>? = null
    private set

fun registerCardProvider(provider: IModuleProvider<ICard>) {
    externalCardProvider = provider
}
