package com.cytavel.magiccube.parser

import android.app.Activity
import android.content.res.Resources
import android.view.Gravity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.StyleModel
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.model.contractmodel.DatePickerModel
import com.cytavel.magiccube.model.contractmodel.LayoutViewModel

/**
 * Reads a DSL style file into its view model tree, and converts DSL sizes.
 *
 * A style file is {"logic": "card JS", "layout": element}; an element is
 * {"node": "View" | "Text" | ..., "layout": {...}, "style": {...}, "action": {...}}, a "View"
 * holding "children". A "View" of "type": "list" shows one child per entry of its layout's
 * listData. Sizes are "rpx" (750rpx is the screen width), "px" or plain numbers (rpx).
 */
object DSLParser {

    object ErrorCode {
        const val SUCCESS = 0
        const val INVALID_URL = 1001
        const val DOWNLOAD_FAILURE = 1002
        const val DOWNLOAD_CANCEL = 1003
        const val VERSION_NOT_SUPPORT = 1004
        const val INVALID_STYLE = 1005
        const val INVALID_DATA = 1006
        const val ERROR_PARSE_VIEW_MODEL = 1007
        const val ERROR_VIEW_PARSE_FAILED = 1008
        const val ERROR_JS_LOAD_FAILED = 1009
        const val ERROR_CONTEXT_INVALID = 1010
        const val ERROR_INTERACTIVE_FAILED = 1011
        const val ERROR_CLICK_JS_FUNCTION_FAILED = 1012
    }

    private const val DESIGN_WIDTH = 750f

    /** Throws on text that is not a style file. */
    fun parseStyle(style: String): StyleModel {
        val json = JSON.parseObject(style)
        val layout = json.getJSONObject("layout") ?: throw IllegalArgumentException("style has no layout")
        return StyleModel(parseNode(layout) as? LayoutViewModel, json.getString("logic"))
    }

    /** Any other node type is a custom component's, named by the type (see MagicCard.createWidget). */
    fun parseNode(json: JSONObject): BaseViewModel? {
        val node = json.getString("node") ?: "View"
        val model: BaseViewModel = when (node) {
            "View" -> LayoutParser.parseElement(json.getJSONObject("layout") ?: JSONObject()).also { view ->
                json.getString("type")?.let { view.type = it }
                json.getJSONArray("children")?.forEach { child ->
                    (child as? JSONObject)?.let { parseNode(it) }?.let { view.children.add(it) }
                }
                view.layout = view
            }
            "Text" -> TextParser.parseElement(json)
            "Line" -> LineParser.parseElement(json)
            "Image" -> ImageParser.parseElement(json)
            "TextInput" -> EditTextParser.parseElement(json)
            "Progress" -> ProgressParser.parseElement(json)
            "RingProgress" -> RingProgressParser.parseElement(json)
            "Lottie" -> LottieParser.parseElement(json)
            "QRCode" -> QRCodeParser.parseElement(json)
            "SafeTop" -> BaseViewModel()
            "SafeBottom" -> SafeBottomParser.parseElement(json)
            "DatePicker" -> DatePickerModel().apply { options = PickerOptionsParser.parseElement(json.getJSONObject("options") ?: JSONObject()) }
            "RollingText" -> RollingTextModelParser.parseElement(json)
            "BannerIndicator" -> BannerIndicatorParser.parseElement(json) ?: return null
            else -> CustomerParser.parseElement(json) ?: return null
        }
        model.nodeType = node
        json.getString("id")?.let { model.id = it }
        if (model !is LayoutViewModel) {
            json.getJSONObject("layout")?.let { model.layout = LayoutParser.parseElement(it) }
        }
        json.getJSONObject("layout")?.let { layout ->
            model.layout?.scrollTop = layout.getBoolean("scrollTop")
            model.layout?.nestedScrolling = layout.getBoolean("nestedScrolling")
            model.layout?.textAlign = when (layout.getString("textAlign")) {
                "center" -> Gravity.CENTER_HORIZONTAL
                "right" -> Gravity.RIGHT
                else -> null
            }
        }
        json.getJSONObject("style")?.let { model.style = StyleParser.parseElement(it) }
        json.getJSONObject("action")?.let { model.action = ActionParser.parseElement(it) }
        return model
    }

    /** A DSL size in px: "20rpx" and "20" scale with the screen width, "20px" stays 20. */
    fun parseValue(value: String): Value {
        val v = value.trim()
        return Value(when {
            v.endsWith("rpx") -> rpx(v.removeSuffix("rpx").trim().toFloat())
            v.endsWith("px") -> v.removeSuffix("px").trim().toFloat()
            else -> rpx(v.toFloat())
        })
    }

    /** A size in px as parseValue gives it; the int forms drop the fraction. */
    class Value(private val px: Float) {
        fun floatValue(): Float = px
        fun intValue(): Int = px.toInt()
        fun toFloat(): Float = px
        fun toInt(): Int = px.toInt()
    }

    fun dimen2pxFloat(value: String): Float = parseValue(value).floatValue()

    fun dimen2px(value: String): Int = Math.round(parseValue(value).floatValue())

    private fun rpx(value: Float) = value * Resources.getSystem().displayMetrics.widthPixels / DESIGN_WIDTH

    fun isDestroy(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed
}
