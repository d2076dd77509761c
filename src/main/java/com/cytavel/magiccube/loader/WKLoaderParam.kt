package com.cytavel.magiccube.loader

import android.view.Gravity
import com.cytavel.magiccube.v2.click.IOnCubeCallNativeListener

/**
 * What an insert loader shows: the style url, its data, where the box sits in the dialog, and the
 * host's listener for the card's native calls. The style (and its resources) is preloaded first.
 */
class WKLoaderParam private constructor(builder: Builder) {

    val style: String = builder.style
    val data: HashMap<String, Any>? = builder.data
    val gravity: Int = builder.gravity
    val onCubeCallNativeListener: IOnCubeCallNativeListener? = builder.onCubeCallNativeListener
    val hasEnablePreload = true
    val cancelable = true
    val canceledOnTouchOutside = true
    val dimAmount = 0.5f

    class Builder {
        internal var style: String = ""
        internal var data: HashMap<String, Any>? = null
        internal var gravity: Int = Gravity.CENTER
        internal var onCubeCallNativeListener: IOnCubeCallNativeListener? = null

        fun bindStyle(style: String) = apply { this.style = style }

        /** The same map, not a copy. */
        @Suppress("UNCHECKED_CAST")
        fun bindData(data: HashMap<String, *>?) = apply { this.data = data as HashMap<String, Any>? }

        fun bindGravity(gravity: Int) = apply { this.gravity = gravity }

        fun bindOnCubeCallNativeListener(listener: IOnCubeCallNativeListener) =
            apply { onCubeCallNativeListener = listener }

        fun build() = WKLoaderParam(this)
    }
}
