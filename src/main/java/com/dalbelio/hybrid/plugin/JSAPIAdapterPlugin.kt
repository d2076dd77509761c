/*
 * Attaches a HybridControl to a web page the first time the container asks to load a URL in a
 * given web view, and exposes it to page script as AppFunctions. The isLoaded flag and lastWebView
 * make that setup run once per web view, because a new web view clears the flag. Activity results
 * reach the current HybridControl through a callback that onInitialize registers; onRelease
 * removes it and destroys the control. When the page params carry hybrid_intercept data, the web
 * view client is wrapped so that matching links are stopped before they load.
 */
package com.dalbelio.hybrid.plugin

import android.util.Log
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5CoreNode
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.alipay.mobile.nebula.activity.H5ActivityResultManager
import com.alipay.mobile.nebula.activity.OnH5ActivityResult
import com.alipay.mobile.nebula.webview.APWebView
import com.alipay.mobile.nebula.webview.APWebViewClient
import com.dalbelio.hybrid.control.HybridControl
import com.dalbelio.hybrid.host.HybridActivityHost
import com.dalbelio.hybrid.host.HybridDefaultHost
import com.cytavel.bifrost.services.BiFrostServiceManager
import java.util.concurrent.atomic.AtomicBoolean

class JSAPIAdapterPlugin : H5SimplePlugin() {

    private var hybridControl: HybridControl? = null

    private var h5BridgeContext: H5BridgeContext? = null

    private val isLoaded = AtomicBoolean(false)

    /**
     * Forwards results to whichever HybridControl is current. Before the first load, hybridControl
     * is null and the call does nothing.
     */
    var onH5ActivityResult = OnH5ActivityResult { requestCode, resultCode, data ->
        hybridControl?.handleOnActivityResult(requestCode, resultCode, data)
    }
    private var lastWebView: APWebView? = null


    override fun onInitialize(coreNode: H5CoreNode?) {
        super.onInitialize(coreNode)
        H5ActivityResultManager.getInstance().put(onH5ActivityResult)
    }

    override fun onRelease() {
        super.onRelease()
        H5ActivityResultManager.getInstance().remove(onH5ActivityResult)
        hybridControl?.onDestroy()
    }

    override fun onPrepare(filter: H5EventFilter) {
        super.onPrepare(filter)
        filter.addAction("h5PageShouldLoadUrl")
    }

    override fun interceptEvent(event: H5Event, context: H5BridgeContext?): Boolean {
        val action = event.action
        Log.d("BiFrostPluginIntercept", "JSAPIAdapterPlugin params?.size() ${event.h5page?.params?.size()} " + "\n bifrost_is_h5_View : ${event.h5page?.params?.get("bifrost_is_h5_View") ?: "NO"} ")
        if (event.h5page?.params?.get("bifrost_is_h5_View") ?: "" == "YES") {
            return false
        }
        // A different web view than last time means a new page, so setup may run again.
        if (null != lastWebView && lastWebView != event.h5page.webView) {
            isLoaded.set(false)
        }
        lastWebView = event.h5page.webView
        // compareAndSet lets only the first h5PageShouldLoadUrl for each web view through. Later
        // loads only pass through the checks above.
        if ("h5PageShouldLoadUrl" == action && isLoaded.compareAndSet(false, true)) {
            h5BridgeContext = context
            val activity = context?.activity ?: BiFrostServiceManager.getBiFrostService().lastActivity
            val host = if (activity != null) HybridActivityHost(activity) else HybridDefaultHost(activity)
            // The previous control is destroyed before it is replaced, so only one stays live.
            hybridControl?.onDestroy()
            hybridControl = HybridControl(context?.activity, host, event.h5page.webView, event.h5page)
            val appId = event.h5page?.pageData?.appId
            if (event.h5page != null && event.h5page.params != null) {
                val extraData = event.h5page.params.getString("hybrid_intercept")
                if (extraData != null) {
                    val hybridInterceptor = HybridInterceptor().apply {
                        setExtraData(extraData)
                    }
                    // The original client is kept inside the proxy, so every callback the
                    // interceptor does not stop still reaches it.
                    val originClient: APWebViewClient = event.h5page.apWebViewClient
                    event.h5page.webView.webViewClient = WebViewClientProxy(originClient, hybridInterceptor)
                }
            }
            event.h5page.webView.addJavascriptInterface(hybridControl, "AppFunctions")
        }

        return false
    }

    override fun handleEvent(event: H5Event?, context: H5BridgeContext?): Boolean {
        return super.handleEvent(event, context)
    }
}
