/*
 * Mutable settings bag handed to Fetch.init and on to FetchProxy, covering hosts, system code,
 * crypto switches, interceptor lists, executor, converter, DNS, cache, client and listener hooks.
 * Every field has an initializer, so a caller can construct one and override only what it needs
 * before passing it on. The companion holds a single flag that is shared by all instances instead
 * of belonging to one config.
 */
package com.cytavel.networking.http.core

import java.util.concurrent.ExecutorService

import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import org.json.JSONObject

import retrofit2.Converter

/**
* name: 配置文件
*/
class Config {
  /**
   * Kept in the companion so the flag is process-wide and shared by every Config instance; it
   * stays null until something assigns it.
   */
  companion object {
    // 全局状态，用来保存宿主app是不是debug的全局唯一标识
    var inner_app_debug_mark: Boolean? = null
  }

  // 默认host
  var defaultUrl = ""

  var __sysTag: String? = null

  // 系统码
  var systemCode = "62"

  // 是否进行加密
  var isCrypto = true

  /**
   * 是否预发布
   */
  var isRelease = true
  var secretUrl = "" // 动态秘钥加密方案动态秘钥url

  /**
   * Defaults to the nested provider; replace it to hand real values to the networking layer.
   */
  var authInfoProvider: AuthInfoProvider = DefaultAuthInfoProvider()

  // 前置拦截器
  var preInterceptorList = mutableListOf<Interceptor>()

  // 后置拦截器
  var rearInterceptorList = mutableListOf<Interceptor>()

  // 前置networkInterceptor
  var preNetworkInterceptorList = mutableListOf<Interceptor>()

  // 后置networkInterceptor
  var rearNetworkInterceptorList = mutableListOf<Interceptor>()

  // 执行线程池
  var executorService: ExecutorService? = null

  // 数据解析转换器
  var converter: Converter.Factory? = null

  // 是否允许httpDns
  var isOpenDns = false
  var dns: Dns? = null

  // 是否允许缓存
  var useCache = true
  var okHttpClient: OkHttpClient? = null

  /**
   * 是否加动态密钥
   */
  var isDynamicCrypto = false

  /**
   * ajax请求监听
   */
  var httpCallListener: HttpCallListener? = null

  /**
   * trace接口监听
   */
  var traceListener: TraceListener? = null

  /**
   * 是否添加加密拦截器
   */
  var isAddCryptoInterceptor = true

  /**
   * 可以供上层动态添加一些参数
   */
  var extensionParamProvider: ExtensionParamProvider = DefaultExtensionParamProvider()

  /**
   * 默认的授权信息
   */
  internal class DefaultAuthInfoProvider : AuthInfoProvider {
    override fun getClientId(): String {
      return ""
    }

    override fun getToken(): String {
      return ""
    }

    override fun getTicket(): String {
      return ""
    }
  }

  /**
   * 默认的扩展参数
   */
  internal class DefaultExtensionParamProvider : ExtensionParamProvider {
    /**
     * Returns null, so this default contributes no JSONObject.
     */
    override fun getExtensionBody(): JSONObject? {
      return null
    }
  }
}
