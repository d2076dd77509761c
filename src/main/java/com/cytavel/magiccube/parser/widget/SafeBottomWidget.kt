/*
 * Wraps an empty FrameLayout whose layout height is forced to 0rpx before each base render.
 */
package com.cytavel.magiccube.parser.widget

import android.content.Context
import android.widget.FrameLayout
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.v2.template.Template

class SafeBottomWidget(context: Context): BaseWidget<FrameLayout>(context) {

    override fun initView(): FrameLayout {
        return  FrameLayout(context)
    }

    override fun doRender(baseViewModel: BaseViewModel, template: Template) {
        // 高度固定为 0rpx
        baseViewModel.layout?.let {
            it.height = "0rpx"
        }
        // The height is written into the model's layout object before super.doRender, so the base
        // render uses 0rpx.
        super.doRender(baseViewModel, template)
    }
}
