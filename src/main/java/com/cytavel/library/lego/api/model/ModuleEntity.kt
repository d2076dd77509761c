/*
 * Describes one module on a page: its key, name, payload, cache needs, layout type and whether it
 * floats. The companion factories build an entity from a key alone and then set the floating
 * flags, index and cache time on the body properties. Those body properties are outside the
 * data-class constructor, so copy() and the generated componentN functions leave them out.
 * Equality and hashing use moduleKey alone, so sets and maps keep one entity per key. The header
 * getters read the title and description from moduleData only when it is a Map, and withHeader
 * builds on them.
 */
package com.cytavel.library.lego.api.model

import java.io.Serializable

data class ModuleEntity(
        var moduleKey: String? = null,//模块唯一标识(必填)
        var moduleName: String? = null,//模块名称
        var needCache: Boolean? = null,//着模块是否需要缓存（必填）
        var moduleData: Any? = null,//模块数据（必填）
        var pageKey: String? = null,//页面key（必填）
        var uiVersion: String? = null) : Serializable {//模块UI版本(必填)
    companion object {
        /**
         * Values for moduleType, which defaults to NORMAL_ONE_ITEM_LAYOUT.
         */
        const val NORMAL_ONE_ITEM_LAYOUT = 1                     //默认单item布局
        const val DYNAMIC_ONE_ITEM_LAYOUT = 2                   //动态单item布局
        const val DYNAMIC_LINEAR_LAYOUT = 3                     //动态多item布局
        const val BANNER_LAYOUT = 4                             //Banner布局
        const val GRID_LAYOUT = 5                               //Grid布局
        const val DEPEND_LAYOUT = 6                             //DependPageItem布局
        const val NPS_LAYOUT = 7                              //NPS布局

        /**
         * Values for fixedIndex; isFixedHeader tests for -1.
         */
        const val FIXED_INDEX_HEADER = -1                       //悬浮Header
        const val FIXED_INDEX_NORMAL = 0                        //默认的不固定模块

        const val VALID_EXPOSE_RATE_FIELD = "validExposeRate"   //模块有效曝光比例字段

        /**
         * String keys looked up in moduleData when it is a Map; the header getters read the title
         * and description keys.
         */
        const val MODULE_URL = "moduleUrl"                      //模块url MAP KEY
        const val MODULE_TITLE = "moduleTitle"                  //模块标题 MAP KEY
        const val MODULE_DESC = "moduleDesc"                    //模块描述 MAP KEY

        /**
         * 创建一个占位悬浮Header模块
         *
         * @param placeHolderOnly 只用来占位的吗（若用来占位不填充数据）
         */
        fun ofFixedHeaderModule(moduleKey: String, placeHolderOnly: Boolean = false) = ModuleEntity(moduleKey).apply {
            // Index -1 makes isFixedHeader() true; with placeHolderOnly set, toString ends in
            // "_PH_Fix".
            isFixedModule = true
            fixedPlaceholder = placeHolderOnly
            fixedIndex = FIXED_INDEX_HEADER
        }

        /**
         * 创建一个自定义浮层模块
         *
         * @param placeHolderOnly 只用来占位的吗（若用来占位不填充数据）
         */
        fun ofFixedModule(moduleKey: String, placeHolderOnly: Boolean = false) = ModuleEntity(moduleKey).apply {
            // Same as ofFixedHeaderModule except that the index is 0, so isFixedHeader() is false.
            isFixedModule = true
            fixedPlaceholder = placeHolderOnly
            fixedIndex = FIXED_INDEX_NORMAL
        }

        /**
         * 创建一个带自定义缓存时间的模块
         *
         * @param cacheTimeS 缓存时间 单位 s
         */
        fun ofCachedTimeModule(moduleKey: String, cacheTimeS: Long) = ModuleEntity(moduleKey).apply {
            // Also marks the module as fixed, but fixedPlaceholder stays false; cacheTime holds
            // the given seconds.
            isFixedModule = true
            fixedIndex = FIXED_INDEX_NORMAL
            cacheTime = cacheTimeS
        }
    }

    /**
     * Only moduleKey counts, so two entities with different data but the same key are equal, and
     * two entities with null keys are equal too.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is ModuleEntity) {
            return false
        }
        return moduleKey == other.moduleKey
    }

    override fun hashCode(): Int {
        // Matches equals: a null key hashes to 0.
        return moduleKey?.hashCode() ?: 0
    }

    /**
     * Starts at 0; ofCachedTimeModule stores it in seconds.
     */
    var cacheTime: Long = 0    //模块缓存时间
    var netUpdateTime: Long = 0 //模块上新的更新时间
    var fixedIndex = FIXED_INDEX_NORMAL      //模块在页面的索引位置
    var moduleType = NORMAL_ONE_ITEM_LAYOUT  //布局类型
    var isFixedModule = false               //悬浮模块

    /**
     * 悬浮模块属性，与isFixModule配合使用
     */
    var fixedPlaceholder: Boolean = false //若为true，则此模块为悬浮的占位模块，不填充任何数据

    @Deprecated(message = "不再建议使用, 移动到moduleData")
    var dslUrl: String? = null//DSL模板参数

    @Deprecated(message = "不再使用, 移动到moduleData")
    var trackParam: Any? = null

    /**
     * 获取模块标题
     */
    fun getHeaderTitle(): String? = (moduleData as? Map<*, *>)?.run { get(MODULE_TITLE)?.toString() }

    /**
     * 获取模块描述
     */
    fun getHeaderDesc(): String? = (moduleData as? Map<*, *>)?.run { get(MODULE_DESC)?.toString() }

    /**
     * 此模块是否有Header
     */
    fun withHeader(): Boolean {
        // False when moduleData is not a Map, or when both values are missing or empty, for
        // example a title of "" and no description.
        return !getHeaderTitle().isNullOrEmpty() || !getHeaderDesc().isNullOrEmpty()
    }

    /**
     * 是否是悬浮Header
     */
    fun isFixedHeader(): Boolean {
        return FIXED_INDEX_HEADER == fixedIndex
    }

    /**
     * For key "a", index -1, cacheTime 30, netUpdateTime 0 and both flags set, this gives
     * "a_-1_CT30_NT0_PH_Fix".
     */
    override fun toString(): String = StringBuilder().apply {
        append(moduleKey)
        append("_").append(fixedIndex)
        append("_CT").append(cacheTime)
        append("_NT").append(netUpdateTime)
        if (fixedPlaceholder) {
            append("_PH")
        }
        if (isFixedModule) {
            append("_Fix")
        }
    }.toString()
}
