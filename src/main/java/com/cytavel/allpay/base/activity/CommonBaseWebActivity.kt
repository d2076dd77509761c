/*
 * Shows one web page in a WebView that is created in code and added to a layout container.
 * onCreate reads the URL and title from the intent and finishes at once if there is no URL.
 * Otherwise it runs the initView hook, builds the WebView and its clients, applies the settings,
 * loads the page and then notifies the static callback. Links with a scheme other than http or
 * https are passed through clientListener to configScheme, which hands them to other apps. A load
 * error swaps the page for an error layer that offers a reload. Back steps through the page
 * history first. onDestroy detaches the WebView and then destroys it.
 */
package com.cytavel.allpay.base.activity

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
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cytavel.allpay.base.R
import com.cytavel.allpay.base.web.PayBaseWebChromeClient
import com.cytavel.allpay.base.web.PayBaseWebClient
import com.cytavel.allpay.utils.VersionUtils

/**
 * 简单实现的Web业务Activity，业务容器可继承该Activity做具体实现
 */
open class CommonBaseWebActivity : AppCompatActivity() {

    companion object {
        const val KEY_WEB_URL = "url"
        const val KEY_TITLE = "title"
        /**
         * One static slot shared by every instance. Destroying any instance calls its onDestroy
         * and clears it, so a caller must set it again before each launch.
         */
        var callback: CallBack? = null
    }

    /**
     * These views are looked up on first access and then cached, so they must not be read before
     * setContentView runs in onCreate.
     */
    private val tvTitle: TextView by lazy { findViewById<TextView>(R.id.tvTitle) }
    private val progressView: View by lazy { findViewById<View>(R.id.progressView) }
    private val webLayout: ViewGroup by lazy { findViewById<ViewGroup>(R.id.webLayout) }
    private val errorLayer: View by lazy { findViewById<View>(R.id.errorLayer) }
    private val errorReloadTxt: View by lazy { findViewById<View>(R.id.errorReloadTxt) }

    /**
     * Stays null when onCreate finishes early for a missing URL, and is null again after
     * onDestroy; that is why every use goes through a safe call.
     */
    private var webView: WebView? = null
    private var webClient: PayBaseWebClient? = null
    private var url: String? = null

    /**
     * 下载链接交给系统处理
     */
    private val downloadListener = DownloadListener { downloadUrl, _, _, _, _ ->
        try {
            val uri = Uri.parse(downloadUrl)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**===============================================================================
     *  生命周期
     *
     *===============================================================================
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_base_activity_web)

        url = intent.getStringExtra(KEY_WEB_URL)

        val title = intent.getStringExtra(KEY_TITLE)
        // An empty or missing URL ends the activity before any web setup, so the WebView is never
        // created and callback.onCreate is not called. onDestroy still runs, however, so
        // callback.onDestroy is called and the callback is cleared.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        if (!title.isNullOrEmpty()) {
            tvTitle.text = title
        }
        // initView runs first so that subclasses can change the views. The settings are applied
        // before loadUrl so that JavaScript and the user-agent suffix already apply to the first
        // request.
        initView()
        initWebView()
        initWebSetting()
        webView?.loadUrl(url!!)
        callback?.onCreate()
    }

    override fun onBackPressed() {
        // Back moves through the WebView history while there is any. The activity closes only when
        // no earlier page is left.
        if (webView?.canGoBack() == true){
            webView?.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            callback?.onDestroy()
            callback = null
            // The WebView is removed from its parent before destroy is called. The errors caught
            // here are only printed.
            webLayout.removeAllViews()
            webView?.stopLoading()
            webView?.settings?.javaScriptEnabled = false
            webView?.clearHistory()
            webView?.destroy()
            webView?.removeAllViews()
            webView = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**===============================================================================
     *  Other
     *
     *===============================================================================
     */
    open fun initView() {

    }

    private fun initWebView() {
        webClient = PayBaseWebClient(progressView)
        webView = WebView(this).apply {
           layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        }
        webLayout.addView(webView)
        webView?.setDownloadListener(downloadListener)
        // The PayBaseWebClient instance, which also drives progressView, is installed as the
        // chrome client. The PayBaseWebChromeClient instance is installed as the view client and
        // reports navigation through clientListener.
        webView?.webChromeClient = webClient
        webView?.webViewClient = PayBaseWebChromeClient().apply {
            setWebClientListener(clientListener)
        }
        // Each non-empty title that the page reports replaces the title passed in the intent.
        webClient?.setOnReceivedTitleListener { title ->
            if (!TextUtils.isEmpty(title))
                tvTitle.text = title
        }
    }

    private fun initWebSetting() {
        initWebSettings()
        webView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE //只允许图片等混合内容加载，不加载http脚本
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.allowFileAccess = true
        webView?.settings?.allowFileAccessFromFileURLs = false
        webView?.settings?.allowUniversalAccessFromFileURLs = false
        webView?.settings?.databaseEnabled = true  //打开数据库缓存
        webView?.settings?.setGeolocationEnabled(true)
        // Third-party cookies are accepted for this WebView. This is a per-view setting, unlike
        // the CookieManager instance itself.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
    }

    private fun initWebSettings() {
        webView?.settings?.apply {
            // 自适应屏幕
            loadWithOverviewMode = true
            useWideViewPort = true
            // 支持缩放
            setSupportZoom(true)
            // 不显示webview缩放按钮
            builtInZoomControls = false
            // 出现缩放工具
            builtInZoomControls = true
            displayZoomControls = false
            // 支持js
            javaScriptEnabled = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            // 允许js打开window
            javaScriptCanOpenWindowsAutomatically = true
            // 不请求初始焦点
            setNeedInitialFocus(false)
            // Every load goes to the network rather than the HTTP cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            savePassword = false
            val uaSuffix = getUserAgent(
                this@CommonBaseWebActivity
            )
            // The suffix is appended only if the string does not already end with it. For example,
            // with version 2.5.0 the agent "Mozilla/5.0 …" gains "; app=…; version=2.5.0" once,
            // and a later call from the reload button leaves it as it is.
            if (userAgentString?.endsWith(uaSuffix) != true) userAgentString += uaSuffix
        }
    }

    private val clientListener = object : PayBaseWebChromeClient.WebClientListener{
        override fun isSchemeUrl(url: String?): Boolean {
            return configScheme(url)
        }

        override fun onLoadingUrl(url: String?) {
        }

        override fun onLoadingSuccess(view: WebView, url: String?) {
            webView?.visibility = View.VISIBLE
            errorLayer.visibility = View.GONE
        }

        // A load error stops the load, goes back one page if it can, and shows the error layer
        // instead of the page. A new click listener is attached each time, replacing the one
        // before.
        override fun onReceivedError() {
            if (webView == null) {
                return
            }
            webView?.stopLoading()
            if (webView?.canGoBack() == true) {
                webView?.goBack()
            }
            webView?.visibility = View.GONE
            errorLayer.visibility = View.VISIBLE
            errorReloadTxt.setOnClickListener {
                webView?.visibility = View.VISIBLE
                errorLayer.visibility = View.GONE
                // The settings are applied again before reload. Thanks to the suffix check above,
                // this does not lengthen the user agent.
                initWebSettings()
                webView?.reload()
            }
        }
    }

    /**
     * Builds "; app=<fixed name>; version=<cleaned version>". If the version is null, string
     * concatenation produces "version=null".
     */
    private fun getUserAgent(context: Context): String {
        val sb = StringBuilder()
        sb.append("; app=" + "easybike")
        sb.append("; version=" + getVersionName(context))
        return sb.toString()
    }

    /**
     * Removes the build-environment suffixes. For example, "3.1.0_uat" becomes "3.1.0" and
     * "3.1.0_vuat" becomes "3.1.0". The "_uat" pass does not match "_vuat", because that text has
     * a "v" after the underscore. A null value is returned as it is.
     */
    private fun getVersionName(context: Context): String? {
        var versionName = VersionUtils.getVersionName(context)
        // 去掉环境后缀
        if (versionName != null) {
            versionName = versionName.replace("_dev", "")
            versionName = versionName.replace("_uat", "")
            versionName = versionName.replace("_vuat", "")
            versionName = versionName.replace("_fat", "")
        }
        return versionName
    }

    /**
     * Returns true when the URL was handled outside the WebView and false when the WebView should
     * load it itself. Empty input is false. The prefixes are checked in order, and anything that
     * matches none of them falls through to openOtherApp.
     */
    private fun configScheme(url: String?): Boolean {
        if (TextUtils.isEmpty(url))
            return false
        url?.let {
            if (it.startsWith("cytavel://")) {
                try {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    // After the external app is launched, the WebView goes back one page so that
                    // it does not keep the entry for the handed-off URL. If startActivity throws,
                    // the result is false and the WebView goes on with the URL.
                    startActivity(intent)
                    if (webView?.canGoBack() == true) {
                        webView?.goBack()
                    }
                } catch (e: java.lang.Exception) {
                    return false
                }
                return true
            } else if (it.startsWith("tel:")) {
                try {
                    val uri = Uri.parse(url)
                    startActivity(Intent(Intent.ACTION_DIAL, uri))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This returns true even when the dialer could not be started, so the WebView
                // never tries to load a tel: URL.
                return true
            } else if (it.startsWith("weixin://") || it.startsWith("alipays://") || it.startsWith("androidamap://")) {
                try {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    startActivity(intent)
                } catch (e: Exception) {

                }
                return true
            } else{
                return openOtherApp(webView, it)
            }
        }
        return false
    }

    /**
     * Returns false for http and https, so the WebView loads those itself. Any other scheme opens
     * only when at least one activity resolves for it under MATCH_DEFAULT_ONLY. For example, a
     * scheme with no installed handler gives size 0, so the result is false and nothing is
     * started. A parse or start error also gives false.
     */
    private fun openOtherApp(webView: WebView?, url: String): Boolean {
        try {
            val uri = Uri.parse(url)
            val scheme = uri.scheme

            if (TextUtils.equals(scheme, "https") || TextUtils.equals(scheme, "http")) return false

            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = uri

            // The package query and the launch use the context of the WebView passed in. If that
            // WebView is null, there is no context and the result is false.
            val context = webView?.context
            val resolveInfos = context?.packageManager?.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            val size = resolveInfos?.size
            val isInstalled = size != null && size > 0

            if (isInstalled && context != null) {
                context.startActivity(intent)
            }
            return isInstalled
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    interface CallBack {
        /**生命周期管理相关
         *
         */
        fun onCreate()
        fun onDestroy()
    }

}
