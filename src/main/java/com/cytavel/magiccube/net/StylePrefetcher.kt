/*
 * Prefetches a batch of style URLs. URLs that StyleManager already resolves count as finished at
 * once, and the rest go to the optional downloader, whose callbacks record each URL in a
 * synchronized success or failure list. A shared AtomicInteger counts finished URLs, and whichever
 * completion brings it to urls.size reports once to the listener. Failure is reported whenever any
 * URL failed. cancelPrefetching asks the downloader to cancel every URL.
 */
package com.cytavel.magiccube.net

import com.cytavel.magiccube.StyleManager
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

/**
 * 魔方新样式预拉取
 */
class StylePrefetcher(val urls: Array<String>, val downloader: StyleDownloader?) {

    /**
     * These lists are fields rather than locals, so they keep their contents across repeated
     * prefetch calls on the same instance.
     */
    private val successlist: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val faillist: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /**
     * 开始预拉取，结果会回调给外部
     */
    fun prefetch(listener: PrefetchListener) {
        // addAndGet returns the new value, so only one completion sees it equal urls.size; with 3
        // URLs, the third to finish sends the report. With an empty array, or with a null
        // downloader and any uncached URL, the count never reaches urls.size and the listener is
        // not called.
        val finishCount = AtomicInteger(0)
        for (url in urls) {
            // Cached URLs raise the count but are not added to successlist, so the success array
            // lists only downloaded URLs.
            if (StyleManager.getStyleByUrl(url) != null) {
                if (finishCount.addAndGet(1) == urls.size) {
                    if (faillist.isNotEmpty()) {
                        listener.prefetchFailure(successlist.toTypedArray(), faillist.toTypedArray())
                    } else {
                        listener.prefetchSuccess(successlist.toTypedArray())
                    }
                }
            } else {
                downloader?.downloadStyle(url, object : StyleDownloader.StyleDownloadListener {
                    override fun onDownloadSuccess(url: String, styleStr: String) {
                        successlist.add(url)
                        if (finishCount.addAndGet(1) == urls.size) {
                            if (faillist.isNotEmpty()) {
                                listener.prefetchFailure(successlist.toTypedArray(), faillist.toTypedArray())
                            } else {
                                listener.prefetchSuccess(successlist.toTypedArray())
                            }
                        }
                    }

                    override fun onDownloadFailure(url: String, errorCode: Int) {
                        faillist.add(url)
                        if (finishCount.addAndGet(1) == urls.size) {
                            // No faillist check is needed here, because this URL has just been
                            // added to it.
                            listener.prefetchFailure(successlist.toTypedArray(), faillist.toTypedArray())
                        }
                    }
                })
            }
        }
    }

    /**
     * 取消各url的下载
     */
    fun cancelPrefetching() {
        for (url in urls) {
            downloader?.cancelWithUrl(url)
        }
    }

    interface PrefetchListener {
        /**
         * 魔方预拉取完成，存在失败
         * @param successUrls 预拉取成功的url列表
         * @param failUrls 预拉取失败的url列表
         */
        fun prefetchFailure(successUrls: Array<String>, failUrls: Array<String>)

        /**
         * 魔方预拉取成功
         * @param urls 预拉取成功的url列表
         */
        fun prefetchSuccess(urls: Array<String>)
    }

}
