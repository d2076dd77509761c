/*
 * Image request settings with a default for every field.
 */
package com.cytavel.magiccube.v2.configs

data class WKImageOptions(
    val width: Int = Int.MIN_VALUE,
    val height: Int = Int.MIN_VALUE,
    val blurRadius: Float = 0f,
    val dontTransform: Boolean = true,
    val autoPlayGif: Boolean = false,
) {
    companion object {
        /**
         * Same value as the width and height defaults, so an unset size equals SIZE_ORIGINAL.
         */
        const val SIZE_ORIGINAL = Int.MIN_VALUE
    }
}
