/*
 * Hosts a WebView for payment signing pages. openActivity stores a static callback and passes the
 * url and title as extras. init loads the url, and onDestroy fires the callback and tears the
 * WebView down. Links with non-web schemes are caught through the client listener and sent to
 * external apps; load errors swap in an error view, and any resume after the first backs out of
 * the screen.
 */
package com.cytavel.allpay.sign.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView

import com.cytavel.allpay.base.AllPayBaseActivity
import com.cytavel.allpay.sign.R
import com.cytavel.allpay.base.web.PayBaseWebClient
import com.cytavel.allpay.base.web.PayBaseWebChromeClient
import com.cytavel.allpay.utils.VersionUtils

class PaySchemeWebActivity : AllPayBaseActivity() {

    companion object {

        const val KEY_TITLE = "title"

        const val KEY_WEB_URL = "url"

        /**
         * Held statically, so only one callback is pending at a time: a second openActivity call
         * replaces the first, and onDestroy clears it after invoking it.
         */
        var callback: CallBack? = null

        @JvmStatic
        fun openActivity(context: Context?, url: String, title: String? = "", callback: CallBack) {
            this.callback = callback
            val intent = Intent(context, PaySchemeWebActivity::class.java)
            intent.putExtra(KEY_WEB_URL, url)
            intent.putExtra(KEY_TITLE, title)
            context?.startActivity(intent)
        }
    }

    private var url: String? = null

    private val tvTitle: TextView by lazy { findViewById(R.id.tvTitle) }
    private val ivBack: View by lazy { findViewById(R.id.ivBack) }
    private val progressView: View by lazy { findViewById(R.id.progressView) }
    private val webLayout: ViewGroup by lazy { findViewById(R.id.webLayout) }

    private var webView: WebView? = null
    private var webClient: PayBaseWebClient? = null
    private var isFirstLoad = true//首次加载
    private val errorLltView: View by lazy { findViewById(R.id.errorLltView) }
    private val errorReloadTxt: View by lazy { findViewById(R.id.errorReloadTxt) }

    override fun getContentView(): Int = R.layout.pay_sign_activity_web

    override fun init() {
        super.init()
        intent?.let {
            url = intent.getStringExtra(KEY_WEB_URL)
            val title = intent.getStringExtra(KEY_TITLE)
            title?.let {
                tvTitle.text = it
            }
        }

        // An empty or missing url ends the screen before any WebView is built, which is what makes
        // the url!! below hold.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }

        // The WebView must exist first, because the settings and the JavaScript bridge both go
        // through webView and are skipped while it is null.
        initWebView()
        initWebSetting()
        initHybrid()

        ivBack.setOnClickListener {
            onBackPressed()
        }

        webView?.loadUrl(url!!)
    }

    /**
     * Downloads are not handled in-page; the url is handed to whichever app can view it, and a
     * failure such as no matching app is only logged.
     */
    private val downloadListener = DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true when the url was handled outside the WebView. Checks run in order: the cytavel
     * scheme, then tel:, then a fixed set of app schemes, then any other non-http scheme through
     * openOtherApp. A null or empty url returns false.
     */
    private fun configScheme(url: String?): Boolean {
        if (!TextUtils.isEmpty(url)) {
            if (url!!.startsWith("cytavel://")) {// 处理自定义scheme事件
                try {
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    intent.data = Uri.parse(url)
                    intent.addCategory("android.intent.category.DEFAULT")
                    startActivity(intent)

                    // After a successful launch, the WebView also steps back one history entry
                    // when it has one.
                    if (webView?.canGoBack() == true) {
                        webView?.goBack()
                    }
                } catch (e: Exception) {
                    return false//没有安装对应页面
                }
                return true
            } else if (url.startsWith("tel:")) {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_DIAL, uri)
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // tel: counts as handled even if the dialer fails to start, so the WebView never
                // tries to load it.
                return true
            } else if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("androidamap://")) {
                try {
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    intent.data = Uri.parse(url)
                    intent.addCategory("android.intent.category.DEFAULT")
                    startActivity(intent)
                } catch (e: Exception) {
                }

                // These schemes are likewise reported as handled whether or not the target app
                // opened.
                return true
            }


            return openOtherApp(webView, url)
        }
        return false
    }

    /**
     * Returns false for http and https so the WebView loads them itself. For other schemes it
     * starts the url only if some activity resolves it; for example, an unknown scheme with zero
     * matches returns false and nothing starts.
     */
    private fun openOtherApp(view: WebView?, url: String): Boolean {
        try {
            val uri = Uri.parse(url)
            val scheme = uri.scheme
            if (TextUtils.equals(scheme, "https")
                    || TextUtils.equals(scheme, "http")) {
                return false
            }
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = uri
            val packages = view?.context?.packageManager?.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            // This parses as (packages?.size ?: 0) > 0, so a null list counts as zero matches.
            val result = packages?.size ?: 0 > 0
            if (result) {
                view?.context?.startActivity(intent)
            }
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }


    private fun initWebView() {
        // webClient becomes the WebChromeClient, driving the progress view and page titles. A
        // PayBaseWebChromeClient instance becomes the WebViewClient and reports to clientListener.
        webClient = PayBaseWebClient(progressView)

        webView = WebView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
        }
        webLayout.addView(webView)

        webView?.setDownloadListener(downloadListener)
        webView?.webChromeClient = webClient
        val myWebViewClient = PayBaseWebChromeClient()
        myWebViewClient.setWebClientListener(clientListener)//错误页面
        webView?.webViewClient = myWebViewClient
        // Page titles replace the title passed in the intent, but empty titles are ignored, so the
        // initial title stays.
        webClient?.setOnReceivedTitleListener { it ->
            if (!TextUtils.isEmpty(it)) {
                tvTitle.text = it
            }
        }
    }

    /**
     * 添加交互,js调用java
     */
    private fun initHybrid() {
        // Page script reaches InJavaScriptLocalObj as the global AppFunctions; only its
        // @JavascriptInterface methods are callable.
        webView?.addJavascriptInterface(InJavaScriptLocalObj(), "AppFunctions")
    }

    private fun initWebSetting() {
        initWebSettings()
        webView?.settings?.let {
            it.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            it.domStorageEnabled = true
            it.allowFileAccess = true
            // File URLs may not read other files or other origins, although file access itself
            // stays enabled.
            it.allowFileAccessFromFileURLs = false
            it.allowUniversalAccessFromFileURLs = false
            it.databaseEnabled = true
            it.setGeolocationEnabled(true)
        }
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
    }

    private fun initWebSettings() {
        val settings = webView?.settings
        val userAgent = settings?.userAgentString
        settings?.setLoadWithOverviewMode(true)
        settings?.setUseWideViewPort(true)
        settings?.setSupportZoom(true)
        settings?.builtInZoomControls = false
        settings?.setBuiltInZoomControls(true)
        settings?.setDisplayZoomControls(false)
        settings?.setJavaScriptEnabled(true)
        settings?.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL)
        settings?.setJavaScriptCanOpenWindowsAutomatically(true)
        settings?.setNeedInitialFocus(false)
        settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        settings?.savePassword = false
        // The suffix is appended only when it is not already at the end, because the retry in
        // onReceivedError calls this again and would otherwise stack it.
        if (userAgent?.endsWith(getUserAgent(this)) != true) {
            settings?.setUserAgentString(userAgent + getUserAgent(this))
        }
    }

    /**
     * 获取User-Agent
     */
    private fun getUserAgent(context: Context): String {
        return "; app=easybike; version=${getVersionName(context)}"
    }

    /**
     * 获取版本名称
     */
    private fun getVersionName(context: Context): String? {
        // Environment suffixes are stripped, so the user agent carries the bare version name.
        val versionName = VersionUtils.getVersionName(context)
        if (versionName != null) {
            return versionName.replace("_dev", "")
                    .replace("_uat", "")
                    .replace("_vuat", "")
                    .replace("_fat", "")
        }
        return versionName
    }

    override fun onRestart() {
        super.onRestart()
        Log.i("PaySchemeWebActivity", "onRestart")
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume resumes the WebView. Any later resume, such as returning from an
        // app launched by configScheme, backs out of the screen.
        if (isFirstLoad) {
            isFirstLoad = false
            webView?.onResume()
        } else {
            onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    /**
     * Teardown runs in order: notify and drop the static callback, detach the WebView from the
     * layout, stop it and disable script, then destroy it. Failures are only logged.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            callback?.onFinish()
            callback = null
            webLayout.removeAllViews()
            webView?.stopLoading()
            webView?.settings?.setJavaScriptEnabled(false)
            webView?.clearHistory()
            webView?.destroy()
            webView?.removeAllViews()
            webView = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    interface CallBack {
        fun onFinish()
    }

    private val clientListener = object : PayBaseWebChromeClient.WebClientListener {
        // The result comes from configScheme: true means the url was sent outside the WebView.
        override fun isSchemeUrl(url: String?): Boolean {
            return configScheme(url)

        }

        override fun onLoadingUrl(url: String?) {

        }

        // Steps back off the failed page when history allows, then hides the WebView behind the
        // error view.
        override fun onReceivedError() {
            if (webView == null) return
            webView?.stopLoading()
            val canGoBack = webView?.canGoBack() ?: false
            if (canGoBack) {
                webView?.goBack()
            }

            webView?.visibility = View.GONE
            errorLltView.visibility = View.VISIBLE
            // Retry shows the WebView again, re-runs the base settings and reloads the current
            // page.
            errorReloadTxt.setOnClickListener {
                webView?.visibility = View.VISIBLE
                errorLltView.visibility = View.GONE
                initWebSettings()
                webView?.reload()
            }
        }

        // Any completed load hides the error view, including one started by the retry button.
        override fun onLoadingSuccess(view: WebView?, url: String?) {
            webView?.visibility = View.VISIBLE
            errorLltView.visibility = View.GONE
        }

    }


    inner class InJavaScriptLocalObj {
        @JavascriptInterface
        fun getPayStatusById(payStatus: String?) {
        }

    }
}
