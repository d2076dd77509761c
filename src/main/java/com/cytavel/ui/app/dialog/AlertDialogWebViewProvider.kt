/*
 * Shows a web page inside a dialog, using the base provider's topic-and-button layout with a
 * WebView as the content. The Builder stores the URL, an optional user-agent suffix and a
 * background color in this file's AlertParams, and create() passes that object to a new provider.
 * When the content is built, a null URL yields no content view. Otherwise the inflated WebView is
 * configured by initWebSetting and starts loading, and onViewInit later paints the dialog root
 * with the chosen color.
 */
package com.cytavel.ui.app.dialog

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

/**
 * 可单独链接的webview
 */
open class AlertDialogWebViewProvider : BaseTopicAndButtonAlertDialogProvider() {

    override fun createContentView(context: Context): View? {
        // Without a URL there is nothing to load, so the method returns null and the dialog has no
        // content view.
        if (ownAlertParams.url == null) return null
        val dialogView = LinearLayout(context).apply {
            orientation =  LinearLayout.VERTICAL
            setBackgroundColor(Color.TRANSPARENT)
        }.apply {
            addView(LayoutInflater.from(context).inflate(R.layout.layout_hmui_webview_dialog, null).apply {
                findViewById<View>(R.id.webView).apply {
                    initTag(this, "tag_content_web_view")
                }.apply {
                    // The found view is cast to WebView here, so the layout's webView id must
                    // refer to a WebView or a ClassCastException is thrown.
                    this as WebView
                    setBackgroundColor(Color.TRANSPARENT)
                    setWebChromeClient(WebChromeClient())
                    // A plain WebViewClient keeps link navigation inside this WebView instead of
                    // handing the URL to another app.
                    webViewClient = WebViewClient()
                    initWebSetting(context, this, ownAlertParams.userAgent)
                    // The URL was checked above, but it is read through a property getter that
                    // cannot be smart-cast, which is why the elvis fallback is needed.
                    loadUrl(ownAlertParams.url?:"")
                }
            }, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        return dialogView
    }

    private fun initWebSetting(context: Context, webView: WebView, userAgent: String?) {
        webView.settings.run {
            loadWithOverviewMode = true
            useWideViewPort = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            javaScriptEnabled = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            javaScriptCanOpenWindowsAutomatically = true
            setNeedInitialFocus(false)
            cacheMode = WebSettings.LOAD_NO_CACHE
            savePassword = false
            domStorageEnabled = true
            allowFileAccess = true
            setGeolocationEnabled(true)
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // The caller's userAgent is appended to the WebView's current default string; a null
            // value adds nothing.
            this.userAgentString = userAgentString + (userAgent ?: "")
        }
    }

    override fun onViewInit(
        context: Context,
        rootView: RelativeLayout,
        topView: View?,
        contentView: View?,
        bottomView: View?,
        closeView: View?
    ) {
        super.onViewInit(context, rootView, topView, contentView, bottomView, closeView)
        // This runs after super.onViewInit, so the root ends with this color, which is white
        // unless setBackgroundColor was called.
        rootView.setBackgroundColor(ownAlertParams.color)
    }

    class Builder(context: Context) : BaseTopicAndButtonAlertDialogProvider.Builder(context) {

        init {
            setButtonOrientation(LinearLayout.HORIZONTAL)
        }

        override fun createAlertParams(): BaseTopicAndButtonAlertDialogProvider.AlertParams {
            return AlertParams()
        }

        /**
         * 可不设置
         */
        fun setUserAgent(userAgent: String?) = this.apply {
            (alertParams as AlertParams).userAgent = userAgent
        }

        /**
         * 链接
         */
        fun setUrl(url: String) = this.apply {
            (alertParams as AlertParams).url = url
        }

        /**
         * 可不设置
         */
        fun setBackgroundColor(@ColorInt color: Int) = this.apply {
            (alertParams as AlertParams).color = color
        }

        override fun create(): HMUIAlertDialog {
            return HMUIAlertDialog(context, R.style.HMUI_WebDialog, AlertDialogWebViewProvider().apply {
                alertParams = this@Builder.alertParams
            })
        }
    }

    class AlertParams : BaseTopicAndButtonAlertDialogProvider.AlertParams() {
        var userAgent: String? = null
        var url: String? = null
        @ColorInt
        var color: Int = Color.WHITE
    }

    private val ownAlertParams get() = alertParams as AlertParams

}
