/*
 * Exposes the payAndSign JS bridge, which passes the call's params object to a host-supplied
 * pay-and-sign handler and reports the outcome through the proto. Missing params, no activity, or
 * no handler each end the call with error code -1 before the handler runs.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.utils.ActivityUtils
import com.cytavel.magiccube.utils.UIUtils
import com.cytavel.magiccube.v2.configs.MagicCube

class WKPayAndSignBridge : ICardJSBridge {
    companion object {
        const val KEY = "payAndSign"
    }

    override fun onCardCreated() {}

    override fun onCardUpdated() {}

    override fun release() {}

    override fun invoke(proto: IJSBridgeProto) {
        val params = proto.args?.optJSONObject("params")
        if (params == null) {
            proto.callError(-1, "入参不可用", null)
            return
        }
        val activity = UIUtils.findActivity(proto.context)
        if (activity == null) {
            proto.callError(-1, "上下文错误", null)
            return
        }
        val payHandler = MagicCube.getPayAndSignHandler(activity)
        if (payHandler == null) {
            proto.callError(-1, "暂不支持", null)
            return
        }
        // Both callbacks reply only while the activity is alive, so a result that arrives after
        // the page closes is dropped without a reply.
        payHandler.paymentAndSign(activity, params, {
            if (ActivityUtils.isActivityAlive(activity)) {
                proto.callSuccess(null)
            }
        }, { _, msg ->
            if (ActivityUtils.isActivityAlive(activity)) {
                proto.callError(-1, msg, null)
            }
        })
    }
}
