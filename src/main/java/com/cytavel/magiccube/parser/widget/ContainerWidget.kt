package com.cytavel.magiccube.parser.widget

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.model.contractmodel.LayoutViewModel
import com.cytavel.magiccube.v2.template.Template

/**
 * A "View" element. Yoga's native library cannot load here, so the flex box is laid out by a
 * LinearLayout: flexDirection "row" lays the children side by side (else in a column, Yoga's
 * default), justifyContent places them along that direction and alignItems across it
 * ("center", "flex-end"; "flex-start" by default), flexGrow is the child's weight.
 */
open class ContainerWidget(context: Context) : BaseWidget<ViewGroup>(context) {

    override fun initView(): ViewGroup = LinearLayout(context)

    override fun doRender(baseViewModel: BaseViewModel, template: Template) {
        super.doRender(baseViewModel, template)
        val layout = baseViewModel as? LayoutViewModel ?: return
        val view = view as? LinearLayout ?: return
        val row = template.getValue(layout.flexDirection).stringValue() == "row"
        view.orientation = if (row) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        val main = gravity(template.getValue(layout.justifyContent).stringValue(), row)
        val cross = gravity(template.getValue(layout.alignItems).stringValue(), !row)
        view.gravity = main or cross
    }

    private fun gravity(value: String?, horizontal: Boolean): Int = when (value) {
        "center" -> if (horizontal) Gravity.CENTER_HORIZONTAL else Gravity.CENTER_VERTICAL
        "flex-end" -> if (horizontal) Gravity.END else Gravity.BOTTOM
        else -> if (horizontal) Gravity.START else Gravity.TOP
    }
}
