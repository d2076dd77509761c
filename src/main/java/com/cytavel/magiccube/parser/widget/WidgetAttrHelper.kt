/*
 * Reads and writes a small fixed set of named attributes, choosing what to do from the key and the
 * widget's concrete type.
 */
package com.cytavel.magiccube.parser.widget

object WidgetAttrHelper {

    /**
     * 获取控件属性
     * @param widget IWidget?
     * @param attr String?
     * @return Any?
     */
    fun getAttrWithWidget(widget: IWidget?, attr: String?): Any? {
        if (attr.isNullOrBlank()) {
            return null
        }
        if (widget == null) {
            return null
        }
        // ellipsis is read only from a TextWidget; other widgets fall through to null.
        if (attr == "ellipsis" && widget is TextWidget) {
            return widget.ellipsis
        }
        // For selectedIndex, any widget that is not a BannerViewWidget gives -1, while unknown
        // keys give null.
        if (attr == "selectedIndex") {
            return if (widget is BannerViewWidget) {
                widget.getCurrentSelectedIndex()
            }else {
                -1
            }
        }
        return null
    }

    /**
     * 设置控件属性
     * @param widget IWidget?
     * @param key String
     * @param value Any
     */
    fun setAttrWitchWidget(widget: IWidget?, key: String, value: Any?) {
        if (widget == null || value == null) {
            return
        }
        // Only visible is handled, and only for a BaseWidget with a Boolean value; anything else
        // is ignored silently.
        if(key == "visible") {
            if (widget is BaseWidget<*> && value is Boolean) {
                widget.setWidgetVisible(value)
            }
        }
    }
}
