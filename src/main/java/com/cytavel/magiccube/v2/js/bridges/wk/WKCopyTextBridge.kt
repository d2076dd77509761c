/*
 * Copies the "content" argument to the clipboard using the MagicCube starter context, then answers
 * success with null data. Missing or blank content is answered with error -1 and copies nothing.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.utils.UIUtils
import com.cytavel.magiccube.v2.configs.MagicCube
import com.cytavel.magiccube.v2.ext.loge_console

class WKCopyTextBridge : ICardJSBridge {

    companion object {
        const val KEY = "copyText"
    }

    override fun invoke(proto: IJSBridgeProto) {
        val content = proto.getArgsString("content")

        if (content.isNullOrBlank()) {
            loge_console("copyText() api 必须设置 content！")
            proto.callError(-1, "复制失败!", null)
            return
        }
        // The starter context is used here, not the card's own context.
        UIUtils.copyText(MagicCube.starter.context, content)
        proto.callSuccess(null)
    }

    override fun onCardCreated() {}

    override fun onCardUpdated() {}

    override fun release() {}
}
