/*
 * Downloads style text over HTTP, checks it against an MD5 and a minimum app version carried in
 * the URL's query string, and reports the result to listeners. Requests are grouped by the URL
 * with its query removed. The first caller for a URL registers a task in styleMap and performs the
 * download; later callers for the same URL only append their task and are notified when that
 * download ends. downloadStyleSync runs on the calling thread and downloadStyle on the IO
 * dispatcher. Both finish by removing the map entry under the instance lock and notifying every
 * listener in it, while cancelWithUrl removes an entry early and reports a cancel.
 */
package com.cytavel.magiccube.net

import android.content.pm.PackageManager
import android.net.Uri
import com.cytavel.magiccube.StyleManager
import com.cytavel.magiccube.net.api.StyleDownloadService
import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.magiccube.utils.AppBasicInfoUtils
import com.cytavel.magiccube.utils.EncryptUtils
import com.cytavel.magiccube.v2.configs.MagicCube
import com.cytavel.magiccube.v2.ext.loge
import com.cytavel.magiccube.v2.ext.logd
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class StyleDownloader {
    /**
     * Callbacks receive the orgUrl of the caller that started the download, which may differ from
     * the URL an appended listener passed in.
     */
    interface StyleDownloadListener {
        fun onDownloadSuccess(url: String, styleStr: String)
        fun onDownloadFailure(url: String, errorCode: Int)
    }

    /**
     * Only the task that starts a download gets requestCall set; tasks appended to an existing
     * entry keep it null.
     */
    inner class DownloadTask {
        var listner: StyleDownloadListener? = null
        var requestCall: Call? = null
    }

    private var service: StyleDownloadService? = null

    // Pending tasks keyed by the URL without its query string
    val styleMap by lazy {
        // Each list holds at least the task that started the download, and an entry stays present
        // while that download is pending, which hasDownloading and the duplicate check rely on.
        ConcurrentHashMap<String, ArrayList<DownloadTask>>()
    }

    /**
     * Built once on first use and shared by every download of this instance.
     */
    val okHttpClient: OkHttpClient by lazy {
        BaseConfig().create()
    }

    fun hasDownloading(url: String): Boolean {
        val genUrl = getGenUrl(url)
        return genUrl != null && styleMap.containsKey(genUrl)
    }


    /**
     * Blocks the caller until the download ends, unless a download for the same URL is already
     * pending; then it returns at once and the listener is called later from that download's
     * thread.
     */
    fun downloadStyleSync(orgUrl: String, listener: StyleDownloadListener) {
        val genUrl = getGenUrl(orgUrl)
        if (genUrl == null) {
            listener.onDownloadFailure(orgUrl, DSLParser.ErrorCode.INVALID_URL)
            return
        }
        val task = DownloadTask()
        task.listner = listener

        var inputStream1: InputStream? = null
        var inputStream2: InputStream? = null
        var re: Response? = null

        // The check and insert happen under one lock so that two callers racing on the same URL
        // cannot both start a request.
        synchronized(this) {
            if (!styleMap.containsKey(genUrl)) {
                val list = arrayListOf<DownloadTask>()
                list.add(task)
                styleMap.put(genUrl, list)
            } else {
                styleMap.get(genUrl)?.add(task)
                return
            }
        }

        try {
            val request = Request.Builder().url(genUrl).build()
            val call = okHttpClient.newCall(request)
            task.requestCall = call
            // The whole body is buffered in memory so it can be read twice: once as text and once
            // as raw bytes for the MD5.
            val byteArray = ByteArrayOutputStream()
            re = call.execute()
            // A missing body throws here and ends in the catch block as DOWNLOAD_FAILURE.
            val ins = re.body()!!.byteStream()
            val buffer = ByteArray(1024)
            var len = 0
            while (ins.read(buffer)
                    .also { len = it } > -1
            ) {
                byteArray.write(buffer, 0, len)
            }
            byteArray.flush()
            ins.close()

            inputStream1 = ByteArrayInputStream(byteArray.toByteArray())
            inputStream2 = ByteArrayInputStream(byteArray.toByteArray())

            // Lines are joined without their terminators, so the style text handed to listeners
            // has no line breaks, while the MD5 below is taken over the raw bytes including them.
            val bufferedReader = BufferedReader(InputStreamReader(inputStream1))
            val sb = StringBuffer()
            var line = ""
            while (bufferedReader.readLine().also { line = it } != null) {
                sb.append(line)
            }
            val style = sb.toString()
            // The MD5 is checked before the version: a mismatch reports DOWNLOAD_FAILURE, and a
            // version rejection reports VERSION_NOT_SUPPORT.
            if (verifyMD5(orgUrl, inputStream2.readBytes())) {
                logd("MD5验证成功")
                if (verifyVersion(orgUrl)) {
                    logd("downloadStyleSync 下载成功：$genUrl")
                    // Removing under the lock stops further tasks from joining this entry;
                    // listeners are then called outside the lock with the removed list.
                    val list = synchronized(this) {
                        styleMap.remove(genUrl)
                    }
                    list?.let {
                        for (item in it) {
                            item.listner?.onDownloadSuccess(orgUrl, style)
                        }
                    }
                }else{
                    val list = synchronized(this) {
                        styleMap.remove(genUrl)
                    }
                    list?.let {
                        for (item in it) {
                            item.listner?.onDownloadFailure(orgUrl, DSLParser.ErrorCode.VERSION_NOT_SUPPORT)
                        }
                    }
                }
            } else {
                logd("MD5验证失败")
                val list = synchronized(this) {
                    styleMap.remove(genUrl)
                }
                list?.let {
                    for (item in it) {
                        item.listner?.onDownloadFailure(orgUrl, DSLParser.ErrorCode.DOWNLOAD_FAILURE)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val list = synchronized(this) {
                styleMap.remove(genUrl)
            }
            list?.let {
                for (item in it) {
                    item.listner?.onDownloadFailure(orgUrl, DSLParser.ErrorCode.DOWNLOAD_FAILURE)
                }
            }
        } finally {
            inputStream1?.close()
            inputStream2?.close()
            re?.close()
        }
    }

    /**
     * Same flow as downloadStyleSync, but the request runs in a GlobalScope coroutine on
     * Dispatchers.IO, so this returns right after registering and listeners are called on an IO
     * thread.
     */
    fun downloadStyle(orgUrl: String, listener: StyleDownloadListener) {
        val genUrl = getGenUrl(orgUrl)
        if (genUrl == null) {
            listener.onDownloadFailure(orgUrl, DSLParser.ErrorCode.INVALID_URL)
            return
        }
        val task = DownloadTask()
        task.listner = listener

        synchronized(this) {
            if (!styleMap.containsKey(genUrl)) {
                val list = arrayListOf<DownloadTask>()
                list.add(task)
                styleMap.put(genUrl, list)
            } else {
                styleMap.get(genUrl)?.add(task)
                return
            }
        }

        GlobalScope.launch(Dispatchers.IO) {
            var inputStream1: InputStream? = null
            var inputStream2: InputStream? = null
            var re: Response? = null
            try {
                val request = Request.Builder().url(genUrl).build()
                val call = okHttpClient.newCall(request)
                task.requestCall = call

                val byteArray = ByteArrayOutputStream()
                re = call.execute()
                val ins = re.body()!!.byteStream()
                val buffer = ByteArray(1024)
                var len = 0
                while (ins.read(buffer)
                        .also { len = it } > -1
                ) {
                    byteArray.write(buffer, 0, len)
                }
                byteArray.flush()
                ins.close()

                inputStream1 = ByteArrayInputStream(byteArray.toByteArray())
                inputStream2 = ByteArrayInputStream(byteArray.toByteArray())

                val bufferedReader = BufferedReader(InputStreamReader(inputStream1))
                val sb = StringBuffer()
                var line = ""
                while (bufferedReader.readLine().also { line = it } != null) {
                    sb.append(line)
                }
                val style = sb.toString()
                if (verifyMD5(orgUrl, inputStream2.readBytes())) {
                    logd("MD5验证成功")
                    if (verifyVersion(orgUrl)) {
                        // Inside the coroutine, this refers to the coroutine scope, so the lock is
                        // named explicitly to share the monitor used by the registration block
                        // above.
                        val list = synchronized(this@StyleDownloader) {
                            styleMap.remove(genUrl)
                        }
                        logd("downloadStyle 下载成功：$genUrl")
                        list?.let {
                            for (item in it) {
                                item.listner?.onDownloadSuccess(orgUrl, style)
                            }
                        }
                    }else{
                        val list = synchronized(this@StyleDownloader) {
                            styleMap.remove(genUrl)
                        }
                        list?.let {
                            for (item in it) {
                                item.listner?.onDownloadFailure(orgUrl, DSLParser.ErrorCode.VERSION_NOT_SUPPORT)
                            }
                        }
                    }
                } else {
                    logd("MD5验证失败")
                    val list = synchronized(this@StyleDownloader) {
                        styleMap.remove(genUrl)
                    }
                    list?.let {
                        for (item in it) {
                            item.listner?.onDownloadFailure(orgUrl, DSLParser.ErrorCode.DOWNLOAD_FAILURE)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val list = synchronized(this@StyleDownloader) {
                    styleMap.remove(genUrl)
                }
                list?.let {
                    for (item in it) {
                        item.listner?.onDownloadFailure(orgUrl, DSLParser.ErrorCode.DOWNLOAD_FAILURE)
                    }
                }
            } finally {
                inputStream1?.close()
                inputStream2?.close()
                re?.close()
            }
        }
    }

    /**
     * Unlike the download paths, this reads and removes the entry without taking the instance
     * lock. Only the first task carries a call to cancel, and every listener in the list gets
     * DOWNLOAD_CANCEL.
     */
    fun cancelWithUrl(orgUrl: String) {
        val genUrl = getGenUrl(orgUrl)
        var list = styleMap.get(genUrl)
        styleMap.remove(genUrl)
        list?.let {
            for (item in it) {
                item.requestCall?.cancel()
                item.listner?.onDownloadFailure(orgUrl, DSLParser.ErrorCode.DOWNLOAD_CANCEL)
            }
        }
    }

    // URL without its query string
    fun getGenUrl(orgUrl: String): String? {
        return try {
            orgUrl.split("?")[0]
        } catch (e: Exception) {
            loge("DSL问题${e.message}")
            null
        }
    }

    /**
     * Passes without comparing when debug is allowed for the URL. Otherwise the md5 query
     * parameter is upper-cased and must equal the digest string of the raw body. A URL without md5
     * gives null on the left, which does not match a digest string.
     */
    fun verifyMD5(orgUrl: String, json: ByteArray): Boolean {
        val url = Uri.parse(orgUrl)
        if (hasDebugUrl(url)) return true
        return url.getQueryParameter("md5")?.toUpperCase() == EncryptUtils.encryptMD5ToString(json)
    }

    private fun hasDebugUrl(url: Uri): Boolean {
        return try {
            // Both MagicCube.hasDebug() and a debug=1 query parameter are needed; any throwable
            // from either check counts as no debug.
            MagicCube.hasDebug() && url.getQueryParameter("debug") == "1"
        } catch (e: Throwable) {
            false
        }
    }


    @Throws(PackageManager.NameNotFoundException::class)
    fun verifyVersion(orgUrl: String): Boolean {
        val url = Uri.parse(orgUrl)
        // The parameter named sv_ followed by MagicCube.systemCode takes precedence, and
        // supportVersion is used only when it is missing or blank. If both are missing,
        // compareVersion gets null and the check fails.
        var supportVersion = url.getQueryParameter("sv_${MagicCube.systemCode}")?.toUpperCase()
        if(supportVersion.isNullOrBlank()){
            supportVersion = url.getQueryParameter("supportVersion")?.toUpperCase()
        }
        return compareVersion(supportVersion)
    }

    /**
     * The service is created on the first call and reused afterwards.
     */
    fun getSerivce(): StyleDownloadService {
        if (service == null) {
            service = BaseConfig().getRetrofit().create(StyleDownloadService::class.java)
        }
        return service!!
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun compareVersion(version: String?): Boolean {
        // No context or no required version means the check fails.
        if (StyleManager.context == null || version == null) {
            return false
        } else {
            StyleManager.context?.let { context ->
                val appVersionArray = AppBasicInfoUtils.getAppVersion(context).split(".")
                val supportVersionArray = version.split(".")

                // Segments are compared as integers from the left, and the first unequal pair
                // decides. App 2.3.1 against 2.4 stops at 3 < 4 and fails; app 2.5 against 2.4.9
                // stops at 5 > 4 and passes. Segments beyond the app version's length are ignored,
                // so app 2.4 against 2.4.1 passes. A non-numeric segment throws
                // NumberFormatException.
                appVersionArray.forEachIndexed { index, item ->
                    if (supportVersionArray.size > index) {
                        if (item.toInt() == supportVersionArray[index].toInt()) return@forEachIndexed
                        if (item.toInt() < supportVersionArray[index].toInt()) return false
                        if (item.toInt() > supportVersionArray[index].toInt()) return true
                    } else {
                        // Acts as continue, skipping app segments past the end of the required
                        // version.
                        return@forEachIndexed
                    }
                }

                // Reached when all compared segments are equal.
                return true
            }
        }
        return false
    }

}
