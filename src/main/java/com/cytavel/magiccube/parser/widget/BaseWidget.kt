package com.cytavel.magiccube.parser.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.magiccube.parser.engine.ColorParser
import com.cytavel.magiccube.parser.engine.ViewEngine
import com.cytavel.magiccube.v2.anim.WKAnimator
import com.cytavel.magiccube.v2.anim.WKAnimatorViewWrapper
import com.cytavel.magiccube.v2.configs.MagicConfig
import com.cytavel.magiccube.v2.template.Template

/**
 * A widget's view and what every element has: its box (size, margin, padding, flex grow) and
 * its look (background, corner radius, opacity). The box is laid out by the parent
 * ContainerWidget's LinearLayout (see ContainerWidget).
 */
abstract class BaseWidget<V : View>(val context: Context) : IWidget {

    override val view: V by lazy { initView() }

    abstract fun initView(): V

    /** The last value each property was rendered with (see PropertiesObserver). */
    val propertiesObserver = PropertiesObserver()

    /** The element's Yoga node; the box itself is laid out by the parent's LinearLayout. */
    val nodeAdapter: YogaNodeAdapter? = YogaNodeAdapter(this)

    /** Creates the views widgets share. */
    val viewEngine = ViewEngine

    /** The content's size changed (an image or a line count): lay the view out again. */
    override fun markDirty() {
        view.requestLayout()
    }

    /** Image loads are tried up to three times. */
    fun hasEnableImageRetry(): Boolean = true

    /** Calls the card JS function that an element's event names (blank names call nothing). */
    fun handleJSLogicScript(jsFuncDesc: String?, template: Template) {
        if (jsFuncDesc.isNullOrBlank()) return
        template.cardContext?.card?.callEvent(jsFuncDesc, null)
    }

    /** Calls the card JS function that an element's event names, with these arguments. */
    fun handleJSMethodWithParams(template: Template, jsFuncDesc: String, params: List<Any?>) {
        template.cardContext?.card?.callEvent(jsFuncDesc, params)
    }

    fun setWidgetVisible(visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The target the card's animations set their properties on. */
    val animatorWrapper: WKAnimatorViewWrapper<V>? by lazy { WKAnimatorViewWrapper(this) }

    /** The animations the card JS started on this element. */
    private val animators = arrayListOf<WKAnimator>()

    @Suppress("UNCHECKED_CAST")
    fun startAnimator(animator: WKAnimator) {
        animators.add(animator)
        animator.startAnimator(this as BaseWidget<View>)
    }

    /** Stops and drops the animations started with that key. */
    fun removeAnimatorByKey(key: String) {
        animators.filter { it.animUniqueKey == key }.forEach {
            it.stop()
            animators.remove(it)
        }
    }

    fun clearAnimators() {
        animators.forEach { it.stop() }
        animators.clear()
    }

    /** Sets the view's layout width in px. */
    fun setWidth(px: Int) {
        view.layoutParams?.let { it.width = px; view.layoutParams = it }
    }

    /** Sets the view's layout height in px. */
    fun setHeight(px: Int) {
        view.layoutParams?.let { it.height = px; view.layoutParams = it }
    }

    /** The bindings the widget was last rendered with. */
    var template: Template? = null
        private set

    /** The configuration of the card the widget was last rendered in. */
    fun getMagicConfig(): MagicConfig? = template?.cardContext?.card?.magicConfig

    override fun render(baseViewModel: BaseViewModel, template: Template) {
        this.template = template
        doRender(baseViewModel, template)
    }

    open fun doRender(baseViewModel: BaseViewModel, template: Template) {
        val layout = baseViewModel.layout
        val params = LinearLayout.LayoutParams(
            size(template.getValue(layout?.width).stringValue()),
            size(template.getValue(layout?.height).stringValue())
        )
        template.getValue(layout?.flexGrow).stringValue()?.toFloatOrNull()?.let { params.weight = it }
        edges(template.getValue(layout?.margin).stringValue())?.let { params.setMargins(it[3], it[0], it[1], it[2]) }
        view.layoutParams = params
        nodeAdapter?.setWidth(params.width)
        edges(template.getValue(layout?.padding).stringValue())?.let { view.setPadding(it[3], it[0], it[1], it[2]) }

        val style = baseViewModel.style ?: return
        val background = template.getValue(style.background).stringValue()
        val radius = template.getValue(style.borderRadius).stringValue()
        if (!background.isNullOrBlank() || !radius.isNullOrBlank()) {
            view.background = GradientDrawable().apply {
                setColor(ColorParser.parseColor(background))
                if (!radius.isNullOrBlank()) cornerRadius = DSLParser.dimen2pxFloat(radius)
            }
        }
        template.getValue(style.opacity).stringValue()?.toFloatOrNull()?.let { view.alpha = it }
    }

    /** "100%" fills the parent, absent wraps the content, else a DSL size. */
    private fun size(value: String?): Int = when {
        value.isNullOrBlank() || value == "auto" -> ViewGroup.LayoutParams.WRAP_CONTENT
        value.trim() == "100%" -> ViewGroup.LayoutParams.MATCH_PARENT
        else -> DSLParser.dimen2px(value)
    }

    /**
     * CSS order: one value for all sides, two for vertical and horizontal, four for top, right,
     * bottom, left. Gives top, right, bottom, left in px.
     */
    private fun edges(value: String?): IntArray? {
        if (value.isNullOrBlank()) return null
        val v = value.trim().split(Regex("\\s+")).map { DSLParser.dimen2px(it) }
        return when (v.size) {
            1 -> intArrayOf(v[0], v[0], v[0], v[0])
            2 -> intArrayOf(v[0], v[1], v[0], v[1])
            4 -> intArrayOf(v[0], v[1], v[2], v[3])
            else -> null
        }
    }
}
