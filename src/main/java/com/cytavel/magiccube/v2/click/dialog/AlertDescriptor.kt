/*
 * Turns a JS-side alert configuration object into a native descriptor with title, content, button
 * layout flags and a list of buttons; a click listener can be set afterwards. fromJSObject reads
 * each field with a fallback, then maps the "buttons" array entry by entry through
 * ButtonDescriptor.fromJSObject. A null or undefined source gives empty strings and null flags and
 * buttons.
 */
package com.cytavel.magiccube.v2.click.dialog

import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject

class AlertDescriptor {

    var title: String = ""
    var content: String = ""
    var btnOrientation: String = ""
    var showClose: Boolean? = null
    var contentGravityCenter: Boolean? = null
    var buttons: List<ButtonDescriptor>? = null
    var listener: IOnButtonClickListener? = null

    /**
     * 按钮事件回调
     */
    interface IOnButtonClickListener {
        fun onClick(buttonIndex: Int, buttonDesc: ButtonDescriptor)
    }

    /**
     * 按钮描述
     */
    open class ButtonDescriptor {

        /**
         * 按钮内容
         */
        var text: String = ""

        /**
         * 按钮类型
         */
        var type: String = ""

        companion object {
            /**
             * 转 js对象 为 java对象
             */
            fun fromJSObject(jsObject: IWKJSObject): ButtonDescriptor {
                val descriptor = ButtonDescriptor()
                // A null or undefined object leaves text and type as empty strings instead of
                // failing.
                if (!jsObject.isNull && !jsObject.isUndefined) {
                    descriptor.text = jsObject.getString("text") ?: ""
                    descriptor.type = jsObject.getString("type") ?: ""
                }
                return descriptor
            }
        }
    }

    companion object {
        /**
         * 转 js对象 为 java对象
         */
        fun fromJSObject(jsObject: IWKJSObject): AlertDescriptor {
            val descriptor = AlertDescriptor()
            if (jsObject.isNull || jsObject.isUndefined) {
                return descriptor
            }
            descriptor.title = jsObject.getString("title") ?: ""
            descriptor.content = jsObject.getString("content") ?: ""
            descriptor.btnOrientation = jsObject.getString("btnOrientation") ?: ""
            // Missing showClose becomes false and missing contentGravityCenter becomes true, so
            // both are null only when the source object itself is null or undefined.
            descriptor.showClose = jsObject.getBoolean("showClose") ?: false
            descriptor.contentGravityCenter = jsObject.getBoolean("contentGravityCenter") ?: true

            // Without a buttons array, buttons stays null rather than becoming an empty list.
            val buttonsArr: IWKJSArray = jsObject.getArray("buttons") ?: return descriptor
            if (buttonsArr.isNull || buttonsArr.isUndefined) {
                return descriptor
            }

            val list = mutableListOf<ButtonDescriptor>()
            val size = buttonsArr.length()
            for (i in 0 until size) {
                // Entries that getJSObject returns as null are skipped, so three entries with one
                // null give two buttons.
                val js = buttonsArr.getJSObject(i) ?: continue
                val button = ButtonDescriptor.fromJSObject(js)
                list.add(button)
            }

            descriptor.buttons = list
            return descriptor
        }
    }
}
