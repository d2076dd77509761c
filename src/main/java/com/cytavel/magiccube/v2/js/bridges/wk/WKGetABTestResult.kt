/*
 * Asks the global A/B test handler for an experiment result using the script's "params" object,
 * and hands the handler's callback value back through callSuccess.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.v2.configs.MagicCube
import com.cytavel.magiccube.v2.customer.IWKGlobalCustomJSBridge

/**
 *  名称： WKGetABTestResult <br>
 *  描述： AB 实验桥 <br>
 */
class WKGetABTestResult : IWKGlobalCustomJSBridge {

    companion object {
        const val KEY = "getABTestResult"
    }

    override fun invoke(methodName: String, proto: IJSBridgeProtoWrapper) {
        val context = proto.context ?: return
        val args = proto.getArgs()
        val params = args?.optJSONObject("params")

        // Only a missing or non-object "params" is reported as an error; a missing context or
        // handler ends silently.
        if (params == null) {
            proto.callError(-1, "params is empty!", null)
            return
        }
        MagicCube.getABTestHandler()?.getABTestResult(context,params){
            proto.callSuccess(it)
        }
    }
}
