/*
 * Builds the per-card MagicInfo through a chained Builder. Each bind call stores one listener or
 * scene string on the builder and returns the builder, and build() copies the stored values into a
 * new MagicInfo with read-only properties. The constructor is private, so build() is the only way
 * to get an instance. A builder can be reused, and later binds do not change instances it already
 * built.
 */
package com.cytavel.magiccube.v2.configs

import com.cytavel.magiccube.v2.click.IOnCubeCallNativeListener
import com.cytavel.magiccube.v2.click.IOnCubeClickListener
import com.cytavel.magiccube.v2.click.IOnCubeCountDownListener
import com.cytavel.magiccube.v2.click.IOnCubeCustomerOperationHandler
import com.cytavel.magiccube.v2.click.IOnCubeHttpListener
import com.cytavel.magiccube.v2.click.IOnCubeReportListener

/**
 * What the page that shows a card hands it: its listeners for taps, native calls and dismiss, and
 * the business scene it is shown in.
 */
class MagicInfo private constructor(builder: Builder) {

    /**
     * Each property is read from the builder once, at construction, so anything left unbound is
     * null and callers must null-check it. MagicConfig.getOnCubeCountDownListener reads
     * onCubeCountDownListener.
     */
    val onCubeClickListener: IOnCubeClickListener? = builder.onCubeClickListener
    val onCubeCallNativeListener: IOnCubeCallNativeListener? = builder.onCubeCallNativeListener
    val onCubeCustomerOperationHandler: IOnCubeCustomerOperationHandler? = builder.onCubeCustomerOperationHandler
    val onCubeReportListener: IOnCubeReportListener? = builder.onCubeReportListener
    val onCubeCountDownListener: IOnCubeCountDownListener? = builder.onCubeCountDownListener
    val onCubeHttpListener: IOnCubeHttpListener? = builder.onCubeHttpListener
    /**
     * scene and subScene may be null even when bound, because their bind methods accept null.
     */
    val scene: String? = builder.scene
    val subScene: String? = builder.subScene

    class Builder {
        /**
         * These are internal, so code outside the module sets them only through the bind methods.
         * Binding the same one twice keeps the last value.
         */
        internal var onCubeClickListener: IOnCubeClickListener? = null
        internal var onCubeCallNativeListener: IOnCubeCallNativeListener? = null
        internal var onCubeCustomerOperationHandler: IOnCubeCustomerOperationHandler? = null
        internal var onCubeReportListener: IOnCubeReportListener? = null
        internal var onCubeCountDownListener: IOnCubeCountDownListener? = null
        internal var onCubeHttpListener: IOnCubeHttpListener? = null
        internal var scene: String? = null
        internal var subScene: String? = null

        fun bindScene(scene: String?) = apply { this.scene = scene }

        fun bindSubScene(subScene: String?) = apply { this.subScene = subScene }

        fun bindOnCubeClickListener(listener: IOnCubeClickListener) = apply { onCubeClickListener = listener }

        fun bindOnCubeCallNativeListener(listener: IOnCubeCallNativeListener) = apply { onCubeCallNativeListener = listener }

        fun bindOnCubeHttpListener(listener: IOnCubeHttpListener) = apply { onCubeHttpListener = listener }

        fun bindOnCubeReportListener(listener: IOnCubeReportListener) = apply { onCubeReportListener = listener }

        fun bindOnCubeCountDownListener(listener: IOnCubeCountDownListener) = apply { onCubeCountDownListener = listener }

        /**
         * Named set rather than bind, but it stores the handler the same way and also returns the
         * builder for chaining.
         */
        fun setOnCubeCustomerOperationHandler(handler: IOnCubeCustomerOperationHandler) =
            apply { onCubeCustomerOperationHandler = handler }

        fun build() = MagicInfo(this)
    }
}
