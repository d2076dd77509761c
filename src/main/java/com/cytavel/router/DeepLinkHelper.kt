/*
 * Holds two shared, mutable scheme sets: legal schemes that routing may accept, and a whitelist of
 * third-party app schemes that are opened directly. The interceptor checks legality first, then
 * the whitelist, and uses openOtherApp to launch matches. cleanUrl reuses the legal set to force
 * every other scheme to https. Any register, remove or clear call changes the sets for all later
 * callers.
 */
package com.cytavel.router

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import java.util.Locale

/**
 * scheme跳转辅助类
 */
object DeepLinkHelper {

    // 专门用来识别第三方app的scheme，比如tbopen
    private val schemeWhiteList = HashSet<String>()
    // 合法的scheme，比如https
    private val legalSchemes = HashSet<String>()

    /**
     * Seeds both sets once, when the object is first used; later register or clear calls change
     * these defaults.
     */
    init {
        // 初始化合法SCHEME
        legalSchemes.apply {
            add("http")
            add("https")
            add("cytavel")
            add("wm_router")
            add("alipays")
            add("androidamap")
            add("weixin")
            add("tel")
        }
        // 初始化白名单
        schemeWhiteList.apply {
            add("tbopen")
        }
    }

    /**
     * 打开第三方app
     * @param context 上下文
     * @param url 需要打开app的跳转uri
     * @return 是否拉起第三方app
     */
    fun openOtherApp(context: Context, url: String): Boolean {
        try {
            val uri = Uri.parse(url)
            if (isWhiteScheme(uri.scheme)) {
                val intent = Intent().apply {
                    action = Intent.ACTION_VIEW
                    data = uri
                }
                // The launch only happens when at least one activity resolves the VIEW intent, and
                // this result is what the method returns.
                val isCanIntent = context.packageManager.queryIntentActivities(intent, 65536).size > 0
                if (isCanIntent) {
                    // NEW_TASK is needed because the context may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
                return isCanIntent
            }
        } catch (e: Exception) {
            // Parse and launch failures are swallowed and reported as false.
            e.printStackTrace()
        }
        return false
    }

    /**
     * 是否白名单scheme
     * @param scheme 判断的scheme
     */
    fun isWhiteScheme(scheme: String?): Boolean {
        if (TextUtils.isEmpty(scheme)) {
            return false
        }
        // The lookup is lowercased, so "TBOPEN" matches "tbopen", but an entry registered with
        // uppercase letters never matches. Null and empty schemes return false.
        return schemeWhiteList.contains(scheme?.lowercase(Locale.getDefault()))
    }

    /**
     * 是否合法SCHEME
     * @param scheme 判断的Scheme
     */
    fun isLegalScheme(scheme: String?): Boolean {
        // This comparison is exact and case-sensitive, and only schemes that miss it fall back to
        // the case-insensitive whitelist check.
        legalSchemes.forEach {
            if (TextUtils.equals(it, scheme)) {
                return true
            }
        }
        return isWhiteScheme(scheme)
    }

    /**
     * 清理URL，处理url手写的问题
     * @param url 待处理的uri
     * @return 返回处理后的uri
     */
    fun cleanUrl(url: String): String {
        if (TextUtils.isEmpty(url)) {
            return url
        }
        val uri = Uri.parse(url)
        val scheme: String? = uri.scheme
        // Only the legal set is checked here, so a whitelist-only scheme such as tbopen is also
        // rewritten to https.
        legalSchemes.forEach {
            if (TextUtils.equals(scheme, it)) { // 合法schemes，不处理url
                return url
            }
        }
        val builder: Uri.Builder = uri.buildUpon() // 其它情况，全部走https给webview
        return builder.scheme("https").build().toString()
    }


    /**
     * 注册白名单sheme
     * @param scheme 被注册scheme
     */
    fun registerScheme(scheme: String) {
        // The scheme is stored as given, and isWhiteScheme only matches lowercase entries.
        schemeWhiteList.add(scheme)
    }

    /**
     * 清除白名单中的所有scheme
     */
    fun clearSchemeList() {
        // This also removes the seeded tbopen entry.
        schemeWhiteList.clear()
    }

    /**
     * 注册合法scheme
     * @param scheme 被注册的合法scheme
     */
    fun registerLegalScheme(scheme: String) {
        legalSchemes.add(scheme)
    }

    /**
     * 清除所有合法的scheme
     */
    fun clearLegalSchemeList() {
        legalSchemes.clear()
    }

    /**
     * 从白名单中删除scheme
     */
    fun removeSchemeFromWhiteList(scheme: String) {
        schemeWhiteList.remove(scheme)
    }

    /**
     * 从合法scheme中删除某个scheme
     */
    fun removeSchemeFromLegalList(scheme: String) {
        legalSchemes.remove(scheme)
    }
}
