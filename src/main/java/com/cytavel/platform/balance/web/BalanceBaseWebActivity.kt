/*
 * Hosts one web page in an activity. onCreate reads the url and title extras, lets a subclass
 * adjust the layout through initView, builds the WebView, applies settings and loads the url, and
 * finishes at once if the url is missing. A listener wired into the WebView client sends page
 * errors to a reload screen, sends success back to the page, and passes non-web links through
 * configScheme and openOtherApp to other apps. A static callback shared by all instances is told
 * on create and on destroy, and is then cleared.
 */
package com.cytavel.platform.balance.web

import com.cytavel.allpay.base.web.PayBaseWebChromeClient as BalanceBaseWebChromeClient
import com.cytavel.allpay.base.web.PayBaseWebClient as BalanceBaseWebClient
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cytavel.platform.balance.R
import com.cytavel.allpay.utils.VersionUtils
import com.cytavel.platform.balance.util.isClose

open class BalanceBaseWebActivity : AppCompatActivity() {

    /**
     * Views are looked up lazily on first use, so they resolve only after setContentView in
     * onCreate has inflated the layout.
     */
    protected val rootView: View by lazy {
        findViewById<View>(R.id.rootView)
    }
    protected val containerLayer: ViewGroup by lazy {
        findViewById<ViewGroup>(R.id.container_layer)
    }
    protected val tvTitle: TextView by lazy {
        findViewById<TextView>(R.id.tvTitle)
    }
    protected val backIv: ImageView by lazy {
        findViewById<ImageView>(R.id.backIv)
    }
    protected val closeIv: ImageView by lazy {
        findViewById<ImageView>(R.id.closeIv)
    }
    protected val progressView: View by lazy {
        findViewById<View>(R.id.progressView)
    }
    protected val webLayout: ViewGroup by lazy { findViewById<ViewGroup>(R.id.webLayout) }
    protected val errorLayer: View by lazy {
        findViewById<View>(R.id.errorLayer)
    }
    protected val errorReloadTxt: TextView by lazy {
        findViewById<TextView>(R.id.errorReloadTxt)
    }
    /**
     * Created in initWebView and set to null in onDestroy, so every use goes through ?. and does
     * nothing once the page is torn down.
     */
    private var webView: WebView? = null
    private var url: String? = null
    /**
     * Installed as the WebView's chrome client; it is built with progressView and reports page
     * titles.
     */
    private var webClient: BalanceBaseWebClient? = null

    companion object {

        const val KEY_WEB_URL = "url"
        const val KEY_TITLE = "title"

        /**
         * Static, so one value is shared by every instance; BalanceBaseWebStart sets it before
         * launching and onDestroy clears it after notifying.
         */
        var callback: CallBack? = null
    }

    /**
     * Runs in onCreate after the layout and title are set but before the WebView exists, so
     * overrides may use the lazy views but not webView.
     */
    open fun initView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.pb_base_activity_web)

        url = intent.getStringExtra(KEY_WEB_URL)
        val title = intent.getStringExtra(KEY_TITLE)

        // With no url there is nothing to load, so the activity closes before any WebView is
        // created or the callback is told.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }

        if (!title.isNullOrEmpty()) {
            tvTitle.text = title
        }

        this.initView()

        // The order matters: settings are applied to the WebView made here, and the url loads only
        // after both, so the first request already carries the user agent suffix.
        this.initWebView()
        this.initWebSetting()
        this.webView?.loadUrl(this.url!!)
        callback?.onCreate()
    }

    override fun onBackPressed() {
        // Back steps through the page history first and closes the activity only when no history
        // is left.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        this.webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        this.webView?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            callback?.onDestroy()
            callback = null
            // The WebView is detached from the layout before it is stopped and destroyed; the
            // whole teardown sits in a try block so an error here does not crash onDestroy.
            webLayout.removeAllViews()
            this.webView?.stopLoading()
            this.webView?.settings?.javaScriptEnabled = false
            this.webView?.clearHistory()
            this.webView?.destroy()
            this.webView?.removeAllViews()
            this.webView = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 初始化WebView
     */
    private fun initWebView() {
        webClient = BalanceBaseWebClient(progressView)
        this.webView = WebView(this).apply {
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        webLayout.addView(this.webView)

        // 下载文件监听
        this.webView?.setDownloadListener(downloadListener)
        // Chrome 客户端，负责进度条和标题
        this.webView?.webChromeClient = webClient
        // Web 视图客户端
        val client = BalanceBaseWebChromeClient().apply {
            setWebClientListener(clientListener)
        }
        this.webView?.webViewClient = client
        // 设置标题回调
        webClient?.setOnReceivedTitleListener { title ->
            if (!TextUtils.isEmpty(title)) {
                tvTitle.text = title
            }
        }
    }


    /**
     * Callbacks from the WebView client; the error and success handlers return early when
     * isClose() reports true.
     */
    private val clientListener = object : BalanceBaseWebChromeClient.WebClientListener {
        override fun onReceivedError() {
            if (webView == null || this@BalanceBaseWebActivity.isClose()) {
                return
            }
            webView?.stopLoading()
            // Stepping back keeps the failed page out of the history; the page is then hidden
            // behind the error layer.
            if (webView?.canGoBack() == true) {
                webView?.goBack()
            }
            webView?.visibility = View.GONE
            errorLayer.visibility = View.VISIBLE
            //点击重新加载
            errorReloadTxt.setOnClickListener {
                webView?.visibility = View.VISIBLE
                errorLayer.visibility = View.GONE
                // Settings are applied again before the reload; the user agent check in
                // initWebSettings keeps the suffix from being added twice.
                initWebSettings()
                webView?.reload()
            }
        }

        override fun onLoadingUrl(url: String) {
        }

        override fun onLoadingSuccess(view: WebView?, url: String?) {
            if (this@BalanceBaseWebActivity.isClose()) return
            this@BalanceBaseWebActivity.webView?.visibility = View.VISIBLE
            errorLayer.visibility = View.GONE
        }

        // Returns configScheme's answer: true when the url was handed off outside the WebView,
        // false when it is an ordinary web link.
        override fun isSchemeUrl(url: String): Boolean {
            return configScheme(url)
        }
    }

    /**
     * 设置Web 属性
     */
    private fun initWebSetting() {
        initWebSettings()
        this.webView?.settings?.apply {
            // File access is on, but pages loaded from file URLs may not read other files or other
            // origins.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            domStorageEnabled = true
            allowFileAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false

            databaseEnabled = true
            setGeolocationEnabled(true)
        }

        CookieManager.getInstance()
            .setAcceptThirdPartyCookies(this.webView, true)
    }


    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initWebSettings() {
        val settings = this.webView?.settings
        settings?.apply {
            this.loadWithOverviewMode = true
            this.useWideViewPort = true
            this.setSupportZoom(true)
            this.builtInZoomControls = true
            this.displayZoomControls = false
            this.javaScriptEnabled = true
            this.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            this.javaScriptCanOpenWindowsAutomatically = true
            this.setNeedInitialFocus(false)
            this.cacheMode = WebSettings.LOAD_NO_CACHE
            this.savePassword = false

            // The suffix is added only if the agent does not already end with it: with version
            // 2.3.1, a base agent X becomes X; app=easybike; version=2.3.1, and a second call
            // leaves it unchanged.
            val uaSuffix = getUserAgent(this@BalanceBaseWebActivity)
            if (this.userAgentString?.endsWith(uaSuffix) != true) {
                this.userAgentString = this.userAgentString + uaSuffix
            }
        }
    }


    private fun getUserAgent(context: Context): String {
        return ("; app=easybike"
                + "; version="
                + getVersionName(context))
    }


    /**
     * Downloads are not saved here; the url goes to whatever app handles ACTION_VIEW, and a
     * failure such as no matching activity is only logged.
     */
    private val downloadListener = DownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
        try {
            val downloadUrl = Uri.parse(url)
            val downloadIntent = Intent(Intent.ACTION_VIEW, downloadUrl)
            startActivity(downloadIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Strips build tags so the agent carries the plain version; for example, 2.3.1_uat becomes
     * 2.3.1. A null name is returned as null.
     */
    private fun getVersionName(context: Context): String? {
        var verName = VersionUtils.getVersionName(context)
        if (null != verName) {
            verName = verName
                .replace("_dev", "")
                .replace("_uat", "")
                .replace("_vuat", "")
                .replace("_fat", "")
        }
        return verName
    }


    /**
     * 处理特殊 scheme 链接
     */
    private fun configScheme(url: String): Boolean {
        // Returns true when the url was dealt with outside the WebView and false to let it load;
        // an empty url counts as a normal load.
        if (TextUtils.isEmpty(url)) {
            return false
        }
        // cytavel links open through ACTION_VIEW, and then the WebView steps back; if the launch
        // throws, false lets the WebView try the url itself.
        if (url.startsWith("cytavel://")) {
            return try {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(url)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                startActivity(intent)
                if (this.webView?.canGoBack() == true) {
                    this.webView?.goBack()
                }
                true
            } catch (e: java.lang.Exception) {
                false
            }
        } else if (url.startsWith("tel:")) {
            // tel links open the dialer; true is returned even when starting it fails, so the
            // WebView never loads them.
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_DIAL, uri)
            try {
                startActivity(intent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return true
        } else if (url.startsWith("weixin://")
            || url.startsWith("alipays://")
            || url.startsWith("androidamap://")
        ) {
            // Payment and map app links always count as handled, whether or not the app could be
            // started.
            try {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(url)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                startActivity(intent)
            } catch (e: java.lang.Exception) {
                return true
            }
            return true
        }
        return openOtherApp(webView, url)
    }

    /**
     * 打开第三方应用
     */
    private fun openOtherApp(webView: WebView?, url: String): Boolean {
        // http and https stay in the WebView; any other scheme is started only when
        // queryIntentActivities finds at least one default handler, and that finding is returned.
        try {
            val uri = Uri.parse(url)
            val scheme = uri.scheme
            if (TextUtils.equals(scheme, "https") || TextUtils.equals(
                    scheme,
                    "http"
                )
            ) return false
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = uri
            // The context comes from the passed WebView; if that is null, no query runs and the
            // result is false.
            val context = webView?.context
            val packageManager = context?.packageManager
            val queryIntentActivities = packageManager?.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
            val flag =
                queryIntentActivities != null && queryIntentActivities.size > 0
            if (flag && context != null) {
                context.startActivity(intent)
            }
            return flag
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Hooks for the launcher: onCreate fires after loadUrl is called, and onDestroy fires when the
     * activity is destroyed.
     */
    interface CallBack {
        fun onCreate()
        fun onDestroy()
    }

}
