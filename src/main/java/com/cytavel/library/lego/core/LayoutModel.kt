/*
 * Holds per-layout settings for a content block: its LayoutType, paddings, grid and stagger gaps,
 * span count, column weights and an optional uniform item height. It also offers helpers that
 * classify the type.
 */
package com.cytavel.library.lego.core

import com.cytavel.library.lego.engine.LayoutConfig

/**
 * Description:用户模板层配置
 */
open class LayoutModel(val type: LayoutType = LayoutType.SIMPLE) {

    companion object {
        fun of(type: LayoutType): LayoutModel {
            return LayoutModel(type)
        }
    }

    /**
     * A null padding means unset, so setConfigValue can fill it from a LayoutConfig while keeping
     * explicit values, including 0.
     */
    var paddingLeft: Int? = null
    var paddingRight: Int? = null
    var gridHGap: Int = 0 //如有值，瀑布流和网格会生效
    var gridVGap: Int = 0 //如有值，瀑布流和网格会生效
    var linearDividerHeight: Int = 0 //如有值，垂直流式布局分隔符
    var spanCount: Int = 0 //如有值，瀑布流和网格会生效
    var widthHeightRatio: Float = 0f
    var uniformHeight: Int = 0 //如有值，会统一设置给每一个内部加载的item的布局高度
    var columnWeights: FloatArray = floatArrayOf() //如有值，瀑布流生效

    var imageRes: Int = 0

    open fun setHPadding(margin: Int) {
        paddingLeft = margin
        paddingRight = margin
    }

    var stickyOffset: Int = 0

    /**
     * Writes into the passed layoutEntity rather than this instance, and a null config leaves it
     * unchanged.
     */
    fun setConfigValue(layoutEntity: LayoutModel, layoutConfig: LayoutConfig?) {
        layoutConfig?.apply {
            if (layoutEntity.paddingLeft == null) {
                layoutEntity.paddingLeft = paddingLeft
            }
            if (layoutEntity.paddingRight == null) {
                layoutEntity.paddingRight = paddingRight
            }
        }
    }

    /**
     * HEADER_GRID, GRID and STAGGER count as multi-line, and every other type does not.
     */
    fun isMultiLineType():Boolean{
        return when {
            LayoutType.HEADER_GRID == type -> {
                true
            }
            LayoutType.GRID == type -> {
                true
            }
            LayoutType.STAGGER == type -> {
                true
            }
            else -> false
        }
    }

    fun isLinearLayout(): Boolean {
        return LayoutType.LINEAR == type
    }
}
