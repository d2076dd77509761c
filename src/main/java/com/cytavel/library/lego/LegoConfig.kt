/*
 * Keeps the first Initializer passed to initLego; later calls are ignored.
 */
package com.cytavel.library.lego

import com.cytavel.library.lego.engine.Initializer

internal var initializer: Initializer? = null
    private set

fun initLego(firstInit: Initializer) {
    if (initializer == null) {
        initializer = firstInit
    }
}
