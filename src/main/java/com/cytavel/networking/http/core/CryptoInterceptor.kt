/*
 * Routes each outgoing request to one of three encryption delegates, or lets it through untouched.
 * A request goes out unchanged when the shared FetchProxy config has crypto off, when it carries
 * no String tag, or when it has no body. Otherwise a dynamic delegate is used only if the
 * constructor flag is set and the stored privacy-consent boolean is true, and ServerFingerprint's
 * switch picks which dynamic delegate runs; every other case goes to the static delegate.
 */
package com.cytavel.networking.http.core

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log

import com.cytavel.devicefingerprint.ServerFingerprint
import com.cytavel.library.encrypt.RequestCrypto
import com.cytavel.networking.crypto.DynamicCryptoInterceptor
import com.cytavel.networking.crypto.StaticCryptoInterceptor
import com.cytavel.networking.crypto.UpdateDynamicCryptoInterceptor

import okhttp3.Interceptor
import okhttp3.Response

internal class CryptoInterceptor(
    context: Context,
    secretUrl: String,
    crypto: RequestCrypto,
    private val isDynamicCrypto: Boolean
) : Interceptor {

  /**
   * Assigned only in init when dynamic mode is on; intercept reaches both lateinit delegates only
   * under the same flag, so they are never read uninitialised.
   */
  private lateinit var dynamicCryptoInterceptor: DynamicCryptoInterceptor
  private val staticCryptoInterceptor = StaticCryptoInterceptor(crypto)
  private val applicationContext = context.applicationContext
  private lateinit var updateDynamicCryptoInterceptor: UpdateDynamicCryptoInterceptor

  // 保存用户是否同意隐私协议的SharedPreferences
  private val sp: SharedPreferences = context.getSharedPreferences("sp_hello_bike_app", Context.MODE_PRIVATE)

  init {
    // Dynamic delegates need the secret URL at construction, so an empty one with dynamic mode on
    // fails fast with IllegalArgumentException.
    if (isDynamicCrypto && TextUtils.isEmpty(secretUrl)) throw IllegalArgumentException("\u52a8\u6001\u5bc6\u94a5\u52a0\u5bc6\u65b9\u6848\u5fc5\u987b\u5728Config\u7c7b\u91cc\u4f20\u5165\u6709\u6548\u7684secretUrl")
    if (isDynamicCrypto) {
      // 如果要启用动态秘钥加密方案
      Log.i("dddddd,", "CryptoInterceptor is called secretUrl is" + "/" + secretUrl)
      dynamicCryptoInterceptor =
        DynamicCryptoInterceptor(context, secretUrl, crypto, isDynamicCrypto)
      updateDynamicCryptoInterceptor =
        UpdateDynamicCryptoInterceptor(context, secretUrl, crypto, isDynamicCrypto)
    }
  }

  override fun intercept(chain: Interceptor.Chain): Response {
    Log.i("dddddd,", "intercept is called" + "/" + FetchProxy.config.isCrypto)
    // 如果没开加密，那么直接走明文
    if (!FetchProxy.config.isCrypto) {
      return chain.proceed(chain.request())
    }
    val request = chain.request()
    // Only requests tagged with a String are encrypted.
    request.tag(String::class.java) ?: return chain.proceed(chain.request())// 如果tag为null，走原始逻辑
    if (request.body() == null) return chain.proceed(chain.request())// 如果是post请求没有body，那么直接走原始逻辑
    Log.i("dddddd,", "intercept is really called" + "/" + FetchProxy.config.isCrypto)
    // sp_is_user_agree_privacy是保存在SharePreference里的标识位，true表示用户同意了隐私协议，反之不同意
    val sp_is_user_agree_privacy = sp.getBoolean("sp_is_user_agree_privacy", false)
    val response: Response
    // Example: with isDynamicCrypto true but no stored consent, the boolean defaults to false and
    // the request takes the static path.
    if (isDynamicCrypto && sp_is_user_agree_privacy) {
      Log.i("dddddd,", "CryptoInterceptor/dynamicCryptoInterceptor is called")
      response =
          if (ServerFingerprint.getSDKSwitchResult()) updateDynamicCryptoInterceptor.intercept(chain) else dynamicCryptoInterceptor.intercept(
              chain
          )
    } else {
      Log.i("dddddd,", "CryptoInterceptor/staticCryptoInterceptor is called")
      response = staticCryptoInterceptor.intercept(chain)
    }
    return response
  }
}
