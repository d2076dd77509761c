/*
 * Static facade that stores the context and Config and forwards each operation to FetchProxy. init
 * must run first, because config and context are lateinit and reading them earlier throws, and
 * because FetchProxy is initialised from that same call. Building Retrofit instances, adding or
 * removing module interceptors, toggling crypto and registering listeners are all delegated
 * unchanged.
 */
package com.cytavel.networking.http.core

import android.content.Context

import okhttp3.EventListener
import okhttp3.Interceptor

import retrofit2.Retrofit

object Fetch {

  lateinit var config: Config
  lateinit var context: Context
  /**
   * Boundary between bizType and base URL in the string given to addModuleInterceptor.
   */
  val SEPARATION = "==="

  fun init(context: Context, config: Config) {
    this.context = context
    this.config = config
    FetchProxy.init(context, config)
  }

  /**
   * Both timeouts default to 10 and reach FetchProxy unchanged, and their unit is decided there.
   */
  @JvmStatic
  @JvmOverloads
  fun getRetrofit(
    provider: NetworkingProvider,
    connectionTimeout: Long = 10L,
    readTimeout: Long = 10L
  ): Retrofit {
    return FetchProxy.getRetrofit(provider, connectionTimeout, readTimeout)
  }

  /**
   * Unlike the overload above, this one also passes an optional Config on to FetchProxy.
   */
  @JvmStatic
  fun getRetrofit(
    provider: NetworkingProvider,
    connectionTimeout: Long = 10L,
    readTimeout: Long = 10L,
    config: Config? = null
  ): Retrofit {
    return FetchProxy.getRetrofit(provider, connectionTimeout, readTimeout, config)
  }

  /**
   * 在添加模块级拦截器的时候，注意你传入的bizType和baseUrl的唯一性
   */
  @JvmStatic
  fun addModuleInterceptor(
      interceptor: Interceptor,
      bizTypeAndUrl: String,
      atLast: Boolean = false
  ) {
    // A string without the separator is ignored silently. Example: "order===base" yields bizType
    // "order" and url "base", while "a===b===c" uses only "a" and "b".
    if (bizTypeAndUrl.contains(SEPARATION)) {
      val split = bizTypeAndUrl.split(SEPARATION)
      FetchProxy.addModuleInterceptor(interceptor, split[0], split[1], atLast)
    }
  }

  @JvmStatic
  fun removeModuleInterceptor(
      interceptor: Interceptor,
      bizType: String
  ) {
    FetchProxy.removeModuleInterceptor(interceptor, bizType)
  }

  @JvmStatic
  fun setCryptoState(isNeedCrypto: Boolean) {
    FetchProxy.setCryptoState(isNeedCrypto)
  }

  @JvmStatic
  fun getProxyRetrofitHolder(): HashMap<String, Retrofit> {
    return FetchProxy.retrofitHolder
  }

  @JvmStatic
  fun setEventListener(eventListener: EventListener) {
    FetchProxy.setEventListener(eventListener)
  }

  @JvmStatic
  fun addEventListener(eventListener: EventListener) {
    FetchProxy.addEventListener(eventListener)
  }

  @JvmStatic
  fun removeEventListener(eventListener: EventListener) {
    FetchProxy.removeEventListener(eventListener)
  }

  @JvmStatic
  fun addHttpCallListener(callListener: HttpCallListener) {
    FetchProxy.addHttpCallListener(callListener)
  }

}
