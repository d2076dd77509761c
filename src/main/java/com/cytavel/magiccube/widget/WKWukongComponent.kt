/*
 * Hosts a MagicBoxLayout as a custom component. createView builds and keeps the layout, and
 * injectCustomComponentHandler keeps the handler; both must happen before render, or its null-safe
 * calls do nothing. render reads the c-url and c-data custom attributes through the handler and
 * loads the layout from that URL, passing the data. Native calls coming from the loaded content
 * are turned back into JS function calls through the same handler, and release forwards to the
 * layout.
 */
package com.cytavel.magiccube.widget

import android.content.Context

import com.cytavel.magiccube.v2.OnLoadStateListener
import com.cytavel.magiccube.v2.click.IOnCubeCallNativeListener
import com.cytavel.magiccube.v2.configs.MagicInfo
import com.cytavel.magiccube.v2.customer.IWKCustomComponentHandler
import com.cytavel.magiccube.v2.customer.IWKCustomComponentHandlerInjector
import com.cytavel.magiccube.v2.customer.IWKGlobalComponentService
import com.cytavel.magiccube.v2.customer.IWKJSCallComponentService
import com.cytavel.magiccube.v2.customer.IWKLocalComponentService
import com.cytavel.magiccube.v2.js.bridges.wk.IJSBridgeProtoWrapper

/**
 * 自定义组件 - CustomComponent
 */
class WKWukongComponent : IWKGlobalComponentService<MagicBoxLayout>, IWKJSCallComponentService,
    IWKCustomComponentHandlerInjector, IWKLocalComponentService<MagicBoxLayout> {

    private var magicBoxLayout: MagicBoxLayout? = null

    private var handler: IWKCustomComponentHandler? = null

    override fun createView(context: Context): MagicBoxLayout =
        MagicBoxLayout(context).also { magicBoxLayout = it }

    /**
     * JS calls aimed at this component are ignored.
     */
    override fun onJSCallComponent(proto: IJSBridgeProtoWrapper) {
    }

    override fun injectCustomComponentHandler(handler: IWKCustomComponentHandler) {
        this.handler = handler
    }

    override fun render(data: Any?, scopeData: Any?, scopeIndex: Int) {
        // 外部传进来的地址信息
        val url = handler?.getCustomAttrStringValue("c-url")

        // 外部传进来的数据信息
        val params = handler?.getCustomAttrMapValue("c-data") as? Map<*, *>

        val info = MagicInfo.Builder()
            .bindOnCubeCallNativeListener(object : IOnCubeCallNativeListener.IOnCubeCallNativeListenerWrapper() {
                override fun onCallNative(params: Map<String, Any?>) {
                    super.onCallNative(params)

                    // A call needs a non-blank method string, and its params map becomes the
                    // single-element argument list, or null when absent; for example, method onTap
                    // with params {id: 3} becomes execJSFunction("onTap", [{id: 3}]).
                    val method = params["method"] as? String

                    if (method.isNullOrBlank())
                        return

                    val paramsMap = params["params"] as? Map<*, *>

                    handler?.execJSFunction(method, paramsMap?.let { arrayListOf(it) })
                }
            })
            .build()

        magicBoxLayout?.loadByUrl(
            url,
            params,
            info,
            object : OnLoadStateListener {
                // Load failures and success are not acted on here.
                override fun onLoadFailed(code: Int, msg: String?) {
                }

                override fun onLoadSuccess() {
                }
            },
            null
        )
    }

    override fun release() {
        magicBoxLayout?.release()
    }

}
