package com.cytavel.magiccube.v2

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.cytavel.magiccube.model.StyleModel
import com.cytavel.magiccube.model.contractmodel.HttpModel
import com.cytavel.magiccube.v2.click.DefaultLoading
import com.cytavel.magiccube.v2.click.net.OnCardHttpHandler
import com.cytavel.magiccube.parser.widget.BannerIndicatorWidget
import com.cytavel.magiccube.parser.widget.BannerViewWidget
import com.cytavel.magiccube.parser.widget.BaseWidget
import com.cytavel.magiccube.model.contractmodel.CustomerViewModel
import com.cytavel.magiccube.model.contractmodel.LayoutViewModel
import com.cytavel.magiccube.parser.widget.ContainerWidget
import com.cytavel.magiccube.parser.widget.CountDownWidget
import com.cytavel.magiccube.parser.widget.DatePickerWidget
import com.cytavel.magiccube.parser.widget.CustomerWidgetV2
import com.cytavel.magiccube.parser.widget.CustomerWidgetV3
import com.cytavel.magiccube.parser.widget.EditTextWidget
import com.cytavel.magiccube.parser.widget.ImageWidget
import com.cytavel.magiccube.parser.widget.LineWidget
import com.cytavel.magiccube.parser.widget.ListViewWidget
import com.cytavel.magiccube.parser.widget.LottieWidget
import com.cytavel.magiccube.parser.widget.QRCodeWidget
import com.cytavel.magiccube.parser.widget.ProgressWidget
import com.cytavel.magiccube.parser.widget.RingProgressWidget
import com.cytavel.magiccube.parser.widget.RollingTextWidget
import com.cytavel.magiccube.parser.widget.SafeBottomWidget
import com.cytavel.magiccube.parser.widget.SafeTopWidget
import com.cytavel.magiccube.parser.widget.TextWidget
import com.cytavel.magiccube.utils.ActivityUtils
import com.cytavel.magiccube.v2.configs.MagicConfig
import com.cytavel.magiccube.v2.configs.MagicCube
import com.cytavel.magiccube.v2.data.Data
import com.cytavel.magiccube.v2.data.ScopeData
import com.cytavel.magiccube.v2.js.bridges.wk.IWKVoidBridge
import com.cytavel.magiccube.v2.js.bridges.wk.BaseCardWKBridge
import com.cytavel.magiccube.v2.js.bridges.wk.MainJsObject
import com.cytavel.magiccube.v2.js.bridges.wk.WKBridges
import com.cytavel.magiccube.v2.js.engine.JSManager
import com.cytavel.magiccube.v2.node.IDiffRenderHandler
import com.cytavel.magiccube.v2.node.IVNodeHandler
import com.cytavel.magiccube.v2.node.VNode
import com.cytavel.magiccube.v2.template.ListViewTemplate

/**
 * One loaded style with its data: the node tree, the views built from it, and its card JS.
 * session tells the loads of one box layout apart.
 */
class MagicCard(
    val cardContext: CardContext,
    val magicConfig: MagicConfig,
    private val style: StyleModel,
    val data: Data,
    val session: Int,
    private val onUrlClick: (String) -> Unit
) : IDiffRenderHandler {

    private var root: VNode? = null
    private var main: MainJsObject? = null
    val jsEngine: MainJsObject? get() = main
    private var bridges: List<IWKVoidBridge> = emptyList()
    var isReleased = false
        private set

    /** Builds the views; the card JS is installed after them. */
    fun render(): View? {
        val layout = style.layoutModel ?: return null
        val node = VNode(layout, "View")
        root = node
        cardContext.card = this
        cardContext.renderReason = 0
        val view = buildNode(node, data, null)
        val logic = style.logic
        if (!logic.isNullOrBlank()) {
            bridges = WKBridges.createBridges()
            bridges.forEach { (it as BaseCardWKBridge).attach(this) }
            main = MainJsObject(JSManager.getJSUIContainer()).apply { install(bridges, logic, data.originData()) }
            bridges.forEach { it.jsLifecycleOnCreated() }
        }
        return view
    }

    /** Sends the requests of the card's taps; their answers may change its data. */
    private val httpHandler by lazy {
        OnCardHttpHandler(magicConfig.coroutineSupport, magicConfig.loadingHandler ?: DefaultLoading(cardContext.context), this)
            .bindConfig(magicConfig).bindMagicInfo(magicConfig.magicParams)
    }

    /**
     * Builds a node's widget and its children's, their values read from wholeData, or from a list
     * item's scope inside a list (a list's children are its item layouts, built by its items).
     */
    fun buildNode(node: VNode, wholeData: Data?, scopeData: ScopeData?): View {
        bind(node, wholeData, scopeData)
        val widget = createWidget(node)
        node.widget = widget
        (node as? IVNodeHandler)?.injectDiffRenderHandler(this)
        renderNode(node)
        if (node.template !is ListViewTemplate) {
            node.children.forEach { (widget.view as ViewGroup).addView(buildNode(it, wholeData, scopeData)) }
        }
        node.viewModel.action?.let { action ->
            widget.view.setOnClickListener {
                val url = node.template.getValue(action.url).stringValue()
                if (!url.isNullOrBlank()) onUrlClick(url)
                action.clickEvent?.takeIf { it.isNotBlank() }?.let { main?.callEvent(it, null) }
                action.shttp?.takeIf { it.hasValidHttp() }?.let {
                    @Suppress("UNCHECKED_CAST")
                    httpHandler.onCardInvokeHttp(widget as BaseWidget<View>, HttpModel.fromTemplate(node.template, it))
                }
            }
        }
        return widget.view
    }

    private fun createWidget(node: VNode): BaseWidget<*> {
        val context = cardContext.context
        return when (node.type) {
            "Text" -> TextWidget(context)
            "Line" -> LineWidget(context)
            "Image" -> ImageWidget(context)
            "TextInput" -> EditTextWidget(context)
            "Progress" -> ProgressWidget(context)
            "RingProgress" -> RingProgressWidget(context)
            "Lottie" -> LottieWidget(context)
            "QRCode" -> QRCodeWidget(context)
            "SafeTop" -> SafeTopWidget(context)
            "SafeBottom" -> SafeBottomWidget(context)
            "DatePicker" -> DatePickerWidget(context)
            "RollingText" -> RollingTextWidget(context)
            "BannerIndicator" -> BannerIndicatorWidget(context, node)
            else -> if (node.viewModel is CustomerViewModel) customerWidget(node.type) else when ((node.viewModel as? LayoutViewModel)?.type) {
                "list" -> ListViewWidget(context)
                "counting" -> CountDownWidget(context)
                "banner", "Gallery" -> BannerViewWidget(context)
                else -> ContainerWidget(context)
            }
        }
    }

    /**
     * A custom node's widget: the local component registered under its type, else the view the
     * host's factory template makes; with neither it is an empty box.
     */
    private fun customerWidget(type: String): BaseWidget<*> {
        val context = cardContext.context
        MagicCube.getLocalComponentFactory(type)?.let { return CustomerWidgetV3(context, it.createWidget()) }
        MagicCube.customerFactoryTemplate?.let { return CustomerWidgetV2(context, type, it) }
        return ContainerWidget(context)
    }

    private fun bind(node: VNode, wholeData: Data?, scopeData: ScopeData?) {
        node.template.bindCardContext(cardContext)
        node.template.bindWholeData(wholeData)
        node.template.bindScopeData(scopeData)
        node.scanTemplate()
    }

    private fun renderNode(node: VNode) {
        node.renderStart()
        node.widget?.render(node.viewModel, node.template)
        node.template.rendered()
        node.renderEnd()
    }

    /** Binds a built list item to another entry. */
    fun rebind(node: VNode, wholeData: Data?, scopeData: ScopeData?) {
        bind(node, wholeData, scopeData)
        renderNode(node)
        if (node.template !is ListViewTemplate) node.children.forEach { rebind(it, wholeData, scopeData) }
    }

    /** Renders the bound values again with new data. */
    fun updateData(styleUrl: String, newData: Map<String, Any?>) {
        data.resetData(newData)
        cardContext.renderReason = 1
        root?.let { rerender(it) }
        bridges.forEach { it.jsLifecycleOnUpdated() }
    }

    /** A node's value changed (an input's text): render it and the nodes below it again. */
    override fun diffAndRender(newNode: VNode, data: Data?, vh: ScopeData?) {
        rerender(newNode)
    }

    private fun rerender(node: VNode) {
        node.scanTemplate()
        renderNode(node)
        if (node.template !is ListViewTemplate) node.children.forEach { rerender(it) }
    }

    /** Calls a card JS function (an element's event). */
    fun callEvent(name: String, params: List<Any?>?) {
        main?.callEvent(name, params)
    }

    /** Shows the style again with the data a request's answer changed. */
    fun loadByUrl(styleUrl: String, newData: HashMap<String, Any?>, config: MagicConfig, refresh: Boolean) =
        updateData(styleUrl, newData)

    fun loadByJson(styleContent: String, newData: HashMap<String, Any?>, config: MagicConfig, refresh: Boolean) =
        updateData(styleContent, newData)

    fun findNodeById(nodeId: String?): VNode? = root?.findNodeById(nodeId)

    fun getResource(key: String): String? = style.layoutModel?.resources?.get(key)?.toString()

    /** Not released, and the page that shows it (if it is an activity's) is alive. */
    fun isValid(): Boolean {
        if (isReleased) return false
        val activity: Activity = ActivityUtils.getActivityByContext(cardContext.context) ?: return true
        return ActivityUtils.isActivityAlive(activity)
    }

    fun release() {
        isReleased = true
        magicConfig.coroutineSupport.destroy()
        bridges.forEach { it.jsRelease() }
        main?.release()
        main = null
    }

    companion object {
        /** A url tap nobody handled opens through the host's global click handler. */
        fun openUrl(url: String) {
            if (MagicCube.hasInit()) MagicCube.starter.globalClickHandler?.onCardClick(url)
        }
    }
}
