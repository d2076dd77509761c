/*
 * Shows a web page as the content of a topic-and-button dialog. The Builder stores a URL, a
 * user-agent suffix and a background color in AlertParams, and create() wraps a new provider with
 * the web dialog style. createContentView inflates the WebView layout, applies the settings and
 * starts loading the URL; with no URL it returns no content view. onViewInit then paints the root
 * view with the chosen color after the base setup.
 */
package com.cytavel.ui.app.dialog.v2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import com.cytavel.ui.R
import com.cytavel.ui.app.dialog.HMUIAlertDialog

open class AlertDialogWebViewProvider : BaseTopicAndButtonAlertDialogProviderV2() {

    private val ownAlertParams: AlertParams
        get() = alertParams as AlertParams

    class AlertParams : BaseTopicAndButtonAlertDialogProviderV2.AlertParams() {
        var url: String? = null
        /**
         * Appended to the default user agent; it does not replace it.
         */
        var userAgent: String? = null  // UA中添加字符串
        /**
         * Background of the dialog's root view, applied in onViewInit.
         */
        var color = Color.WHITE
    }

    /**
     * 实际添加视图
     * @param context 上下文
     */
    override fun createContentView(context: Context): View? {
        // Without a URL the dialog gets a null content view and nothing is inflated.
        ownAlertParams.url ?: return null
        val webView = LayoutInflater.from(context).inflate(R.layout.layout_hmui_webview_dialog, null).apply {
            findViewById<WebView>(R.id.webView).let {
                initTag(it, "tag_content_web_view")
                // A transparent WebView lets the root color set in onViewInit show through.
                it.setBackgroundColor(Color.TRANSPARENT)
                val webViewChromeClient = WebChromeClient()
                it.webChromeClient = webViewChromeClient
                // Having a WebViewClient set keeps link navigation inside this WebView instead of
                // handing it to another app.
                val webViewClient = WebViewClient()
                it.webViewClient = webViewClient
                initWebSetting(context,
                    it, ownAlertParams.userAgent)
                // Loading starts while the view is still being built, before the dialog is shown.
                it.loadUrl(ownAlertParams.url ?: "")
            }
        }


        // Wraps the inflated layout at full width and content height in a transparent column.
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.TRANSPARENT)
            addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewInit(context: Context, rootView: RelativeLayout, topView: View?, contentView: View?, bottomView: View?, closeView: View?) {
        // The base setup runs first, so the color below replaces any root background it set.
        super.onViewInit(context, rootView, topView, contentView, bottomView, closeView)
        rootView.setBackgroundColor(ownAlertParams.color)
    }

    /**
     * 设置WebView
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface")
    private fun initWebSetting(context: Context, webView: WebView, userAgent: String?) {
        val settings = webView.settings
        // 支持图片自动缩放
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        // 支持手势缩放
        settings.setSupportZoom(true)
        // 使用WebView的手势缩放HIDE屏幕上的缩放按钮
        settings.builtInZoomControls = true
        // 屏蔽WebView的缩放按钮，用户只能通过手势来缩放
        settings.displayZoomControls = false
        // 支持javascript
        settings.javaScriptEnabled = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.setNeedInitialFocus(false)
        // No cache is used, so the page is fetched from the network on every load.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        settings.setSavePassword(false)
        settings.domStorageEnabled = true
        settings.allowFileAccess = true
        settings.setGeolocationEnabled(true)
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)

        // UA
        settings.userAgentString = settings.userAgentString + (userAgent ?: "")
    }

    class Builder(context: Context) : BaseTopicAndButtonAlertDialogProviderV2.Builder(context) {
        init {
            setButtonOrientation(LinearLayout.HORIZONTAL)
        }

        override fun createAlertParams(): BaseTopicAndButtonAlertDialogProviderV2.AlertParams {
            return AlertParams()
        }

        fun setUserAgent(userAgent: String?): Builder {
            (alertParams as AlertParams).userAgent = userAgent
            return this
        }

        fun setUrl(url: String): Builder {
            (alertParams as AlertParams).url = url
            return this
        }

        fun setBackgroundColor(@ColorInt color: Int): Builder {
            (alertParams as AlertParams).color = color
            return this
        }

        override fun create(): HMUIAlertDialog {
            // Unlike the other builders, this one also passes the web dialog style to
            // HMUIAlertDialog.
            return HMUIAlertDialog(context, R.style.HMUI_WebDialog, AlertDialogWebViewProvider().apply { alertParams = this@Builder.alertParams })
        }
    }
}
