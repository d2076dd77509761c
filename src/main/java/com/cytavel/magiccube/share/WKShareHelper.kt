/*
 * Sends share requests to a handler fetched lazily from MagicCube and reports each outcome through
 * a callback with a success flag. The handler is cached until onDestroy releases and clears it.
 */
package com.cytavel.magiccube.share

import android.app.Activity
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.configs.IShareComponentHandler
import com.cytavel.magiccube.v2.configs.MagicCube
import com.cytavel.magiccube.v2.configs.WKShareInfo

/***********************************************************************************************
 * 功能点描述 :WK内的C端的分享处理
 *
 ***********************************************************************************************/
class WKShareHelper :ILifecycleData{

    companion object {
        const val KEY_INSTANCE = "share_WKShareHelper"
    }

    private var shareHandler: IShareComponentHandler? = null

    fun handleShareV2(
        activity: Activity,
        shareInfo: WKShareInfo,
        callback: (String, Boolean) -> Unit
    ) {
        // Fetches only while none is cached; if MagicCube returns null, the request is dropped and
        // the callback never runs.
        if (shareHandler == null) {
            val handler: IShareComponentHandler? = MagicCube.getShareHandler(activity)
            shareHandler = handler
        }
        if (shareHandler != null) {
            try {
                shareHandler?.share(
                    activity, shareInfo,
                    { callback(it, true) },
                    { callback(it, false) }
                )
            } catch (e: Throwable) {
                // A handler that throws counts as failure, reported with an empty string when
                // shareType is null.
                callback(shareInfo.shareType ?: "", false)
            }
        }
    }

    override fun onDestroy() {
        tryCatch {
            shareHandler?.release()
        }
        // Cleared even if release throws, so the next share fetches a fresh handler.
        shareHandler = null
    }

    override fun onStop(hasFinish: Boolean) {

    }

    override fun onPause(hasFinish: Boolean) {

    }

}
