/*
 * Sets a Yoga node's aspect ratio from the mc_width and mc_height query parameters of an image
 * URL. This is skipped when the layout already fixes the ratio or both dimensions.
 */
package com.cytavel.magiccube.utils

import android.net.Uri
import com.facebook.yoga.YogaNode
import com.cytavel.magiccube.model.contractmodel.LayoutViewModel

object YogaUtils {

    /**
     * 从图片链接中计算比例信息，并更新aspectRatio属性    (链接后需要有mc_width=xx&mc_height=xx这种参数，xx代表整形数字)
     * 如果同时设置了宽度和高度，或者自定义了宽高比例，则不会使用这种方式进行更新
     * 反之，则会使用该功能来动态计算所在布局的宽高比例,
     * 自定义参数：mc_width 图片原始的宽度
     *           mc_height 图片原始的高度
     * */
    fun updateAspectRatio(yogaNode: YogaNode?, src: String?, layout: LayoutViewModel?) {
        if (layout == null) return
        if (src.isNullOrBlank()) return
        if (yogaNode == null) return
        //如果设置了宽高比例，直接返回
        if (layout.aspectRatio.isNotNullOrBlank()) return
        //如果同时设置了宽度和高度，直接返回
        if (layout.width.isNotNullOrBlank() && layout.height.isNotNullOrBlank())return

        tryCatch {
            //计算比例
            val uri = Uri.parse(src)
            val wStr = uri.getQueryParameter("mc_width")
            val w = wStr?.toIntOrNull() ?: 0
            val hStr = uri.getQueryParameter("mc_height")
            val h = hStr?.toIntOrNull() ?: 0
            // Example: ?mc_width=800&mc_height=600 gives 1.333; missing, non-numeric or
            // non-positive values leave the node unchanged, which also avoids dividing by zero.
            if (w > 0 && h > 0) {
                yogaNode.setAspectRatio(w * 1.0f / h)
            }
        }
    }
}
