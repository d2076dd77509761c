/*
 * Collects an optional IWKTracker through Builder, copies it into the built instance, and
 * install() stores that instance in MagicCube.starterExt.
 */
package com.cytavel.magiccube.v2.configs

@Deprecated("废弃，请使用 IWKModuleFactory 创建相关处理器")
class MagicStarerExt private constructor(builder: Builder) {

    /**
     * Null when bindTracker was never called on the builder.
     */
    internal var wkTracker: IWKTracker? = builder.wkTracker

    class Builder {

        internal var wkTracker: IWKTracker? = null

        fun bindTracker(tracker: IWKTracker): Builder {
            this.wkTracker = tracker
            return this
        }

        fun build(): MagicStarerExt {
            return MagicStarerExt(this)
        }
    }

    fun install() {
        MagicCube.starterExt = this
    }
}
