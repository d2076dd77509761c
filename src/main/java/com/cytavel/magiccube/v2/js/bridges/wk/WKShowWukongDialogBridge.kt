/*
 * Lets card JS open another style as a dialog: the argument is read on the calling thread, then an
 * insert loader is built on the UI thread and, once the style loads, shows it.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.loader.WKLoaderCenter
import com.cytavel.magiccube.loader.WKLoaderParam
import com.cytavel.magiccube.loader.insert.IWKInsert
import com.cytavel.magiccube.loader.insert.IWKInsertLoaderListener
import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject

/**
 * wk.showWukongDialog({url, data}): shows the card of that style url as a dialog over the page.
 */
internal class WKShowWukongDialogBridge : BaseCardWKBridge(), IWKVoidBridge {

    override fun getKey(): String = "showWukongDialog"

    override fun invoke(main: MainJsObject, receiver: IWKJSObject?, args: IWKJSArray?) {
        if (!isValidMagicCard()) return
        // No argument, a non-object, undefined or null does nothing, as does a blank url below.
        val obj = args?.getJSObject(0) ?: return
        if (obj.isUndefined || obj.isNull) return
        val url = obj.getString("url")
        if (url.isNullOrBlank()) return
        val data = obj.getHashMap("data")
        runOnUIThread {
            // A context that belongs to no activity, or a card released before this runs, does
            // nothing.
            val activity = activity ?: return@runOnUIThread
            if (!isValidMagicCard()) return@runOnUIThread
            WKLoaderCenter.createInsertLoader(activity, object : IWKInsertLoaderListener.WKInsertLoaderListenerWrapper() {
                override fun onLoadSuccess(wkInsert: IWKInsert) = wkInsert.process()
            }).load(WKLoaderParam.Builder().bindStyle(url).bindData(data).build())
        }
    }
}
