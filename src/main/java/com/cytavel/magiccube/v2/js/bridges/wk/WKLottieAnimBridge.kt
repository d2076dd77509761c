/*
 * Plays a range of a Lottie animation on a node. The script passes a "params" object with nodeId,
 * minProgress and maxProgress, and playWithProgress runs on the UI thread. No success or error is
 * ever sent back.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.parser.widget.LottieWidget
import com.cytavel.magiccube.v2.customer.IWKGlobalCustomJSBridge

/**
 * 名称： com.cytavel.magiccube.v2.js.bridges.wk.WKLottieAnimBridge
 * 描述： 播放 lottie 动画
 */
class WKLottieAnimBridge : IWKGlobalCustomJSBridge {

    companion object {
        const val KEY = "playLottie"
    }

    override fun invoke(methodName: String, proto: IJSBridgeProtoWrapper) {
        // Node lookup and UI-thread posting need the full IJSBridgeProto, so a wrapper of any
        // other kind ends the call.
        val protoInner: IJSBridgeProto = if (proto is IJSBridgeProto) {
            proto
        } else return
        // args: { params: { nodeId: xxx, minProgress: 1.5, maxProgress: 2.5 } }
        val params = proto.getArgs()?.optJSONObject("params") ?: return
        val nodeId = params.optString("nodeId") ?: return
        val node = protoInner.findNodeById(nodeId) ?: return
        val widget = node.widget
        if (widget !is LottieWidget) return
        val minProgress = params.optDouble("minProgress", -1.0)
        val maxProgress = params.optDouble("maxProgress", -1.0)
        // A missing bound defaults to -1.0 and so stops the call; e.g. {minProgress: 1.5} alone
        // never plays.
        if (minProgress < 0 || maxProgress < 0) return
        protoInner.runOnUiThread {
            widget.playWithProgress(minProgress.toFloat(), maxProgress.toFloat())
        }
    }

}
