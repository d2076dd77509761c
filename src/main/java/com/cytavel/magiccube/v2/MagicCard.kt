package com.cytavel.magiccube.v2

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.cytavel.magiccube.model.StyleModel
import com.cytavel.magiccube.model.contractmodel.HttpModel
import com.cytavel.magiccube.v2.click.DefaultLoading
import com.cytavel.magiccube.v2.click.net.OnCardHttpHandler
import com.cytavel.magiccube.parser.widget.BaseWidget
import com.cytavel.magiccube.parser.widget.ContainerWidget
import com.cytavel.magiccube.parser.widget.LineWidget
import com.cytavel.magiccube.parser.widget.TextWidget
import com.cytavel.magiccube.utils.ActivityUtils
import com.cytavel.magiccube.v2.configs.MagicConfig
import com.cytavel.magiccube.v2.configs.MagicCube
import com.cytavel.magiccube.v2.data.Data
import com.cytavel.magiccube.v2.js.bridges.wk.IWKVoidBridge
import com.cytavel.magiccube.v2.js.bridges.wk.BaseCardWKBridge
import com.cytavel.magiccube.v2.js.bridges.wk.MainJsObject
import com.cytavel.magiccube.v2.js.bridges.wk.WKAjaxBridge
import com.cytavel.magiccube.v2.js.bridges.wk.WKBridgeWrapper
import com.cytavel.magiccube.v2.js.bridges.wk.WKCallNativeBridge
import com.cytavel.magiccube.v2.js.bridges.wk.WKCallNativeProBridge
import com.cytavel.magiccube.v2.js.bridges.wk.WKCloseAndRouterBridge
import com.cytavel.magiccube.v2.js.bridges.wk.WKCopyTextBridge
import com.cytavel.magiccube.v2.js.bridges.wk.WKDismissBridge
import com.cytavel.magiccube.v2.js.bridges.wk.WKPayAndSignBridge
import com.cytavel.magiccube.v2.js.bridges.wk.WKPaymentBridge
import com.cytavel.magiccube.v2.js.bridges.wk.WKSetStateBridge
import com.cytavel.magiccube.v2.js.bridges.wk.WKSetTimeoutBridge
import com.cytavel.magiccube.v2.js.bridges.wk.WKAlert
import com.cytavel.magiccube.v2.js.bridges.wk.WKShowLoadingBridge
import com.cytavel.magiccube.v2.js.bridges.wk.WKHideLoadingBridge
import com.cytavel.magiccube.v2.js.bridges.wk.WKShowWukongDialogBridge
import com.cytavel.magiccube.v2.js.engine.JSManager
import com.cytavel.magiccube.v2.node.VNode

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
) {

    private var root: VNode? = null
    private var main: MainJsObject? = null
    private var bridges: List<IWKVoidBridge> = emptyList()
    var isReleased = false
        private set

    /** Builds the views; the card JS is installed after them. */
    fun render(): View? {
        val layout = style.layoutModel ?: return null
        val node = VNode(layout, "View")
        root = node
        val view = build(node)
        val logic = style.logic
        if (!logic.isNullOrBlank()) {
            bridges = listOf(
                WKBridgeWrapper(WKCopyTextBridge.KEY, WKCopyTextBridge::class.java),
                WKBridgeWrapper(WKCallNativeProBridge.KEY, WKCallNativeProBridge::class.java),
                WKCallNativeBridge(),
                WKBridgeWrapper(WKPayAndSignBridge.KEY, WKPayAndSignBridge::class.java),
                WKPaymentBridge(),
                WKAjaxBridge(),
                WKDismissBridge(),
                WKCloseAndRouterBridge(),
                WKSetStateBridge(),
                WKSetTimeoutBridge(),
                WKAlert(),
                WKShowLoadingBridge(),
                WKHideLoadingBridge(),
                WKShowWukongDialogBridge()
            )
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

    private fun build(node: VNode): View {
        node.scanTemplate()
        node.template.data = data
        node.template.bindCardContext(cardContext)
        val widget: BaseWidget<*> = when (node.type) {
            "Text" -> TextWidget(cardContext.context)
            "Line" -> LineWidget(cardContext.context)
            else -> ContainerWidget(cardContext.context)
        }
        node.widget = widget
        widget.render(node.viewModel, node.template)
        node.children.forEach { (widget.view as ViewGroup).addView(build(it)) }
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

    /** Renders the bound values again with new data. */
    fun updateData(styleUrl: String, newData: Map<String, Any?>) {
        data.resetData(newData)
        root?.let { rerender(it) }
        bridges.forEach { it.jsLifecycleOnUpdated() }
    }

    private fun rerender(node: VNode) {
        node.widget?.render(node.viewModel, node.template)
        node.children.forEach { rerender(it) }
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
