/*
 * Shared image constants: a LOOP_FOREVER value of -1 and four scale modes.
 */
package com.cytavel.imageloader.constant

object Config {
    const val LOOP_FOREVER = -1

    enum class SCALE {
        FIT_CENTER, CENTER_CROP, CIRCLE_CORP, SQUARE_CROP
    }
}
