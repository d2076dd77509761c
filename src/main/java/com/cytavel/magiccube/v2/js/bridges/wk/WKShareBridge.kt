/*
 * Handles the JavaScript "share" call for a valid card: it reads the share fields from the first
 * argument's "params" map and may capture a node screenshot. Share type "5" saves that screenshot
 * through UIUtils; any other type builds a WKShareInfo and passes it to a WKShareHelper on the UI
 * thread. Either path reports back by calling the JS object's "success" or "error" with the share
 * type.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import android.graphics.Bitmap

import com.cytavel.magiccube.share.WKLifecycleCore
import com.cytavel.magiccube.share.WKShareHelper
import com.cytavel.magiccube.utils.UIUtils
import com.cytavel.magiccube.utils.WKImageUtils
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.configs.WKShareInfo
import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject

/****
 *  share模块的bridge
 */
internal class WKShareBridge : BaseCardWKBridge(), IWKVoidBridge {

    override fun getKey() = "share"

    /**
     * Holds the last helper used so that jsRelease can call onDestroy on it; it stays null until a
     * share reaches the UI thread.
     */
    private var shareHelper: WKShareHelper? = null

    override fun invoke(main: MainJsObject, receiver: IWKJSObject?, args: IWKJSArray?) {
        if (!isValidMagicCard()) return
        val activity = getActivity() ?: return
        getMagicConfig() ?: return

        val jsObj = args?.let{ jsArr ->
            val jsObj = jsArr.getJSObject(0)
            // Because let is inline, this return leaves invoke itself, so a missing, undefined or
            // null first argument ends the call with no callback.
            if (jsObj == null || jsObj.isUndefined() || jsObj.isNull()) return
            jsObj
        } ?: return

        if (!UIUtils.contextIsValid(activity)) {
            return
        }

        // When params is null, every field below falls back to its default: empty strings, a null
        // shareType, the null mini-program strings and type 0.
        val params = jsObj.getHashMap("params")

        val nodeId = params?.get("nodeId")?.toString() ?: ""
        val shareType: String? = params?.get("shareType")?.toString()
        val mediaType: String = params?.get("mediaType")?.toString() ?: ""
        val title: String = params?.get("title")?.toString() ?: ""
        val desc: String = params?.get("desc")?.toString() ?: ""
        val content: String = params?.get("content")?.toString() ?: ""
        val shareUrl: String = params?.get("shareUrl")?.toString() ?: ""
        val shareImgUrl: String = params?.get("shareImageUrl")?.toString() ?: ""
        val pg1: String? = params?.get("miniProgramUserName")?.toString()
        val pg2: String? = params?.get("miniProgramPath")?.toString()
        // The value is parsed from its string form, so "2" gives 2, and "abc" or a missing key
        // gives 0.
        val pg3: Int = params?.get("miniProgramType")?.toString()?.toIntOrNull() ?: 0

        // 自定义分享
        val handleShareLoop = handleShareLoop@{
            val bitmapNode = handleNodeBitmap(nodeId, mediaType, shareType)
            // shareType "5": save the node screenshot locally instead of sharing
            if (shareType == "5") {
                // The callback echoes the requested shareType back to JS, and it does nothing once
                // main has been released.
                UIUtils.saveBitmapV2(activity, bitmapNode) { isSuccess ->
                    if (!main.isReleased) {
                        val array = main.jsContainer.createJSArray(null)
                            .push(shareType)
                        if (isSuccess) {
                            callMethod(jsObj, "success", array)
                        } else {
                            callMethod(jsObj, "error", array)
                        }
                    }
                }
                return@handleShareLoop
            }
            val shareInfo = WKShareInfo().apply {
                this.shareType = shareType
                this.mediaType = mediaType
                this.title = title
                this.desc = desc
                this.content = content
                this.shareUrl = shareUrl
                this.shareImageUrl = shareImgUrl
                this.shareScreenshot = bitmapNode
                miniProgramPath = pg2
                miniProgramType = pg3
                miniProgramUserName = pg1
            }
            runOnUIThread {

                // The card or activity may have gone away between queuing and running, so both are
                // checked again here.
                if (!isValidMagicCard() || !UIUtils.contextIsValid(activity)) return@runOnUIThread

                val wkShareHelper = WKLifecycleCore.getLifecycleData(
                    activity,
                    "share_WKShareHelper"
                ) { WKShareHelper() }
                shareHelper = wkShareHelper


                // The callback reports the share type the helper passes back, and tryCatch wraps
                // the reply.
                wkShareHelper.handleShareV2(activity, shareInfo) { jsShareType, isSuccess ->
                    tryCatch {
                        if (!main.isReleased && UIUtils.contextIsValid(activity)) {
                            val array = main.jsContainer.createJSArray(null)
                                .push(jsShareType)
                            if (isSuccess) {
                                callMethod(jsObj, "success", array)
                            } else {
                                callMethod(jsObj, "error", array)
                            }
                        }
                    }
                }
            }

        }

        handleShareLoop()
    }

    override fun jsRelease() {
        super.jsRelease()
        // This only runs if a share has reached the UI thread and stored a helper.
        shareHelper?.onDestroy()
    }

    private fun handleNodeBitmap(
        nodeId: String,
        mediaType: String,
        shareType: String?
    ): Bitmap? {
        if (nodeId.isBlank()) {
            return null
        }

        // A screenshot is taken only for mediaType "2" or shareType "5"; for example, mediaType
        // "1" with shareType "3" returns null.
        if (mediaType != "2" && shareType != "5") {
            return null
        }

        // This is null if there is no card, no node with that id, or no rendered bitmap; otherwise
        // the bitmap is passed through imageCompressL with 500.0.
        return getMagicCard()?.findNodeById(nodeId)?.nodeToBitmap()?.let {
            WKImageUtils.imageCompressL(500.0, it)
        }
    }

}
