/*
 * Loads style files by url and hands a parsed StyleModel to a listener. Both load methods first
 * look the url up in a shared concurrent map of downloaded texts. On a hit they parse and deliver
 * at once, on the caller's thread. Otherwise StyleDownloader fetches the text, and the callback
 * stores it in the map before parsing. deliver is where parsing happens.
 */
package com.cytavel.magiccube

import android.content.Context
import com.cytavel.magiccube.model.StyleModel
import com.cytavel.magiccube.net.StyleDownloader
import com.cytavel.magiccube.parser.DSLParser
import java.util.concurrent.ConcurrentHashMap

/**
 * Downloads style files (checked by StyleDownloader against their md5 and supported version),
 * keeps each text by its url and hands on the parsed StyleModel.
 */
object StyleManager {

    interface IOnLoadViewModelListener {
        fun getLoadParams(): LoadStyleParams
        fun loadCompleted(url: String, style: StyleModel)
        fun loadFailure(url: String, errorCode: Int, message: String)
    }

    var context: Context? = null

    private val downloader = StyleDownloader()
    private val styles = ConcurrentHashMap<String, String>()

    fun getStyleByUrl(url: String): String? = styles[url]

    /** On the calling thread. */
    fun loadStyleWithUrlSync(listener: IOnLoadViewModelListener) {
        val url = listener.getLoadParams().url
        val cached = styles[url]
        if (cached != null) {
            deliver(url, cached, listener)
            return
        }
        downloader.downloadStyleSync(url, callbackOf(listener))
    }

    /** Downloads on an IO thread; the listener is called there. */
    fun loadStyleWithUrl(listener: IOnLoadViewModelListener) {
        val url = listener.getLoadParams().url
        val cached = styles[url]
        if (cached != null) {
            deliver(url, cached, listener)
            return
        }
        downloader.downloadStyle(url, callbackOf(listener))
    }

    private fun callbackOf(listener: IOnLoadViewModelListener) = object : StyleDownloader.StyleDownloadListener {
        override fun onDownloadSuccess(url: String, styleStr: String) {
            styles[url] = styleStr
            deliver(url, styleStr, listener)
        }

        override fun onDownloadFailure(url: String, errorCode: Int) {
            // Download failures are passed on with the downloader's code and a fixed message, and
            // nothing is stored.
            listener.loadFailure(url, errorCode, "style download failed")
        }
    }

    private fun deliver(url: String, style: String, listener: IOnLoadViewModelListener) {
        val model = try {
            DSLParser.parseStyle(style)
        } catch (e: Exception) {
            // Removing a text that fails to parse means a later request for this url downloads it
            // again, instead of failing on the cached copy.
            styles.remove(url)
            listener.loadFailure(url, DSLParser.ErrorCode.INVALID_STYLE, e.toString())
            return
        }
        listener.loadCompleted(url, model)
    }
}
