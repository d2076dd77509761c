/*
 * Starts a property animation from a JS call, along the same path as the keyframe bridge. "params"
 * gives the target "nodeId" and is passed whole to a WKAnimator, which is built and started on the
 * node's BaseWidget inside a UI-thread block. Only start and end are reported to the script, as
 * "onAnimationStart" and "onAnimationEnd", and failures end silently without any callback.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.parser.widget.BaseWidget
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.anim.WKAnimator
import com.cytavel.magiccube.v2.customer.IWKGlobalCustomJSBridge

/*
 * Starts a property animation on the widget of the given node
 */

class WKStartPropertyAnimatorBridge : IWKGlobalCustomJSBridge{

    companion object {
        const val KEY = "startPropertyAnimator"
    }

    /**
     * Returns before any UI work unless proto is an IJSBridgeProto with a non-null context and
     * args that hold a "params" object.
     */
    override fun invoke(methodName: String, proto: IJSBridgeProtoWrapper) {

        if (proto !is IJSBridgeProto) {
            return
        }
        if (proto.context == null) {
            return
        }

        val args = proto.args ?: return

        val jsonAnim = args.optJSONObject("params") ?: return

        val viewNodeId = jsonAnim.optString("nodeId") ?: return


        proto.runOnUiThread {
            tryCatch {
                val viewNode  = proto.findNodeById(viewNodeId) ?: return@tryCatch
                val widget = viewNode.widget as? BaseWidget ?: return@tryCatch

                // Unlike the keyframe bridge, no validity check runs before this animator is
                // started.
                val animator = WKAnimator(jsonAnim)
                animator.setAnimatorListener(object: WKAnimator.IWKAnimatorListener {
                    override fun onAnimatorStart() {
                        proto.callCustomFunc("onAnimationStart", null)
                    }

                    override fun onAnimatorEnd() {
                        proto.callCustomFunc("onAnimationEnd",null)
                    }

                    override fun onAnimationCancel() {
                    }

                    override fun onAnimationPause() {
                    }

                    override fun onAnimationResume() {
                    }

                })

                widget.startAnimator(animator)
            }
        }
    }
}
