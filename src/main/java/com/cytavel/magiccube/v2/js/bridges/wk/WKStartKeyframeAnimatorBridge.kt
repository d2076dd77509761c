/*
 * Starts a keyframe animation from a JS call. The "params" object supplies both the target
 * "nodeId" and the animation data, and WKKeyframeAnimator is built from it on the UI thread and
 * started on the node's BaseWidget. Animation start and end are sent to the script as
 * "onAnimationStart" and "onAnimationEnd" through callCustomFunc, while cancel, pause and resume
 * are dropped.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.parser.widget.BaseWidget
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.anim.WKAnimator
import com.cytavel.magiccube.v2.anim.WKKeyframeAnimator
import com.cytavel.magiccube.v2.customer.IWKGlobalCustomJSBridge

/*
 * Starts a keyframe animation on the widget of the given node
 */

class WKStartKeyframeAnimatorBridge : IWKGlobalCustomJSBridge{

    companion object {
        const val KEY = "startKeyframeAnimator"
    }

    override fun invoke(methodName: String, proto: IJSBridgeProtoWrapper) {

        if (proto !is IJSBridgeProto) {
            return
        }
        if (proto.context == null) {
            return
        }

        val args = proto.args ?: return

        val jsonAnim = args.optJSONObject("params") ?: return

        // optString does not give null for an absent key, so a missing nodeId is caught only
        // later, when findNodeById finds nothing.
        val viewNodeId = jsonAnim.optString("nodeId")


        // Every failure inside this block leaves through return@tryCatch, so the script gets no
        // error and no animation callback.
        proto.runOnUiThread {
            tryCatch {
                val viewNode  = proto.findNodeById(viewNodeId) ?: return@tryCatch
                val widget = viewNode.widget as? BaseWidget ?: return@tryCatch

                val animator = WKKeyframeAnimator(jsonAnim)
                if (!animator.validKeyframes()){
                    //当前无关键帧列表
                    return@tryCatch
                }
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
