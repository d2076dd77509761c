/*
 * Handles an open request from JS by reading type, url, needLogin and redirectUrl from the args
 * object. It then navigates either as an ordinary UIUtils route or as a deeplink after a login
 * check. Each outcome is reported back by calling the JS "success" or "error" function through the
 * args' event queue.
 */
package com.cytavel.magiccube.v2.js.bridges.global

import android.content.Context
import com.cytavel.magiccube.utils.UIUtils
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.configs.IUserManager
import com.cytavel.magiccube.v2.js.engine.IJSContainer
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject
import org.json.JSONArray

/**
 * 复杂的解析路由
 */
class ComplexOpenHelper(
    private val context: Context,
    private val jsContainer: IJSContainer,
    private val args: IWKJSObject
) {
    /**
     * The call is posted to the args' event queue instead of being run inside the router callback,
     * and both the posting and the call are wrapped in tryCatch.
     */
    private fun callSuccess() {
        tryCatch {
            args.postEventQueue {
                tryCatch {
                    args.executeVoidFunction("success", null)
                }
            }
        }
    }

    /**
     * The code is not sent to JS; only msg goes, as a one-element array passed as the "error"
     * argument.
     */
    private fun callError(code: Int, msg: String) {
        tryCatch {
            args.postEventQueue {
                tryCatch {
                    val res = jsContainer.createJSArray(JSONArray().apply {
                        put(msg)
                    })
                    args.executeVoidFunction("error", res)
                }
            }
        }
    }

    fun open() {
        try {
            // When args is released, the method returns without calling success or error.
            if (args.isReleased()) {
                return
            }
            // A missing or blank type falls back to "default", so type "" is routed like a plain
            // url.
            val need = args.getString("type").let {
                if (it.isNullOrBlank()) "default" else it
            }
            val url = args.getString("url")
            val needLogin = args.getBoolean("needLogin") ?: false
            val redirectUrl = args.getString("redirectUrl")
            // The url is checked before type, so a blank url with an unsupported type still
            // reports "url 为空".
            if (url.isNullOrBlank()) {
                callError(-1, "url 为空")
                return
            }
            when (need) {
                "default" -> {
                    UIUtils.router(
                        context = context,
                        url = url,
                        needLogin = needLogin,
                        success = {
                            callSuccess()
                        },
                        error = { code, msg ->
                            callError(code, msg)
                        })
                }
                "deeplink" -> {
                    // Login is checked for deeplinks whether or not needLogin is set; needLogin
                    // only reaches the redirectUrl route.
                    UIUtils.afterCheckLogin(context, object : IUserManager.IOnLoginCallback {
                        override fun onLoginSuccess() {
                            val result = UIUtils.openDeeplink(context, url)
                            // When the deeplink does not open, redirectUrl is used as a fallback
                            // route; without one, the error message names the failed url.
                            if (!result) {
                                if (redirectUrl.isNullOrBlank()) {
                                    callError(-1, "deeplink 失败: $url")
                                } else {
                                    UIUtils.router(
                                        context = context,
                                        url = redirectUrl,
                                        needLogin = needLogin,
                                        success = {
                                            callSuccess()
                                        },
                                        error = { code, msg ->
                                            callError(code, msg)
                                        }
                                    )
                                }
                            } else {
                                callSuccess()
                            }
                        }

                        override fun onLoginFailed() {
                            callError(-1, "未登陆")
                        }
                    })
                }
                else -> {
                    // Any type other than "default" or "deeplink" reports an error that names the
                    // type.
                    callError(-1, "暂不支持 $need 跳转")
                }
            }
        } catch (e: Throwable) {
            // Any throwable from reading args or starting navigation becomes an error callback
            // carrying the exception text.
            callError(-1, "跳转异常: $e")
        }
    }
}
