package com.cytavel.magiccube.utils

import com.cytavel.magiccube.v2.ext.logt_console

/**
 * Runs block; whatever it throws is logged and goes no further.
 */
inline fun tryCatch(block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        logt_console(e)
    }
}
