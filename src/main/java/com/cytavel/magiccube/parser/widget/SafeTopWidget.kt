/*
 * Wraps an empty FrameLayout and, after each base render, sets its Yoga node height to the status
 * bar height.
 */
package com.cytavel.magiccube.parser.widget

import android.content.Context
import android.widget.FrameLayout
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.utils.UIUtils
import com.cytavel.magiccube.v2.template.Template

class SafeTopWidget(context: Context): BaseWidget<FrameLayout>(context) {

    override fun initView(): FrameLayout {
        return  FrameLayout(context)
    }

    override fun doRender(baseViewModel: BaseViewModel, template: Template) {

        super.doRender(baseViewModel, template)
    }

    override fun render(baseViewModel: BaseViewModel, template: Template) {
        // The base render runs first, so the status bar height set afterwards replaces any height
        // it applied; nothing is set when nodeAdapter or yogaNode is null.
        super.render(baseViewModel, template)
        // 高度设为状态栏高度
        nodeAdapter?.yogaNode?.setHeight(UIUtils.getStatusBarHeight(context) * 1.0f)

    }
}
