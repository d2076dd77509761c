/*
 * Wraps each OkHttp call in dynamic encryption with a per-device secret, falling back to static
 * encryption or a helper-built error response when the key fetch or the server asks for it. The
 * lazily built helper holds the shared state: a fingerprint-invalid flag and a static-switch flag,
 * which, once set, send later calls on this interceptor down steps 1 or 2. Control goes from the
 * flag checks, to the key fetch, to encrypt-and-proceed. It then decrypts on success, or maps
 * statuses 610, 611 and 612 to a single retry, flagging, or the static fallback. Other failures
 * surface as IOException.
 */
package com.cytavel.networking.crypto

import android.app.Application
import android.content.Context
import com.cytavel.library.encrypt.RequestCrypto
import com.cytavel.networking.crypto.exception.InvalidFingerprintByServerException
import com.cytavel.networking.crypto.exception.InvalidFingerprintException
import com.cytavel.networking.crypto.exception.InvalidSecretException
import com.cytavel.networking.crypto.exception.UseStaticCryptoException
import com.cytavel.networking.crypto.utils.UpdateSecretHelper
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * 动态加解密
 */
class UpdateDynamicCryptoInterceptor(
    context: Context,
    url: String,
    crypto: RequestCrypto,
    secretCheck: Boolean
) : Interceptor {

    /**
     * Built on first use under a lock, so concurrent calls share one helper. When secretCheck is
     * true, the expiry check runs once, at creation, not per request.
     */
    private val secretHelper: UpdateSecretHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The cast throws if the application context is not an Application.
        val helper = UpdateSecretHelper(context.applicationContext as Application, url, crypto)
        if (secretCheck) {
            helper.checkSecretIsExpired()
        }
        helper
    }

    /**
     * 服务器要求时降级至静态加解密
     */
    private val staticCryptoInterceptor = StaticCryptoInterceptor(
        crypto
    )


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Captured before encryption so the first attempt and the 610 retry both encrypt the same
        // plaintext request.
        val request = chain.request()

        // 1、判断是否设备指纹无效
        if (secretHelper.isFingerprintMarkInvalidByServer) {
            // Once the flag is set, by a 611 from the key fetch or from an API response, every
            // later call returns here without fetching a key.
            return secretHelper.invalidFingerprintResponse(
                chain,
                InvalidFingerprintException("网络异常，请退出重启app再试试")
            )
        }

        // 2、是否切换至静态加解密
        if (secretHelper.isSwitchStaticCrypto) {
            // 使用静态加解密
            return staticCryptoInterceptor.intercept(chain)
        }

        // 3、获取key
        val encryptKey: String
        try {
            // Each typed exception below selects a different fallback; the order of the catch
            // blocks matters because the final Throwable catch would absorb them all.
            encryptKey = secretHelper.fetchSecret(chain)
        } catch (e: InvalidFingerprintByServerException) {
            // Setting the flag before returning makes all later calls stop at step 1.
            secretHelper.isFingerprintMarkInvalidByServer = true
            return secretHelper.invalidFingerprintResponse(
                chain,
                InvalidFingerprintException("网络异常，请退出重启app再试试")
            )
        } catch (e: UseStaticCryptoException) {
            // The flag is set before delegating, so later calls skip the key fetch and take step
            // 2.
            secretHelper.isSwitchStaticCrypto = true
            try {
                // 使用静态加解密
                return staticCryptoInterceptor.intercept(chain)
            } catch (t: Throwable) {
                // Wrapped so callers only ever see IOException from this path.
                throw IOException(t)
            }
        } catch (e: InvalidFingerprintException) {
            // An invalid fingerprint found during the fetch degrades to static crypto. The
            // fingerprint error response is kept for the case the server flags.
            secretHelper.isSwitchStaticCrypto = true
            try {
                // 使用静态加解密
                return staticCryptoInterceptor.intercept(chain)
            } catch (t: Throwable) {
                throw IOException(t)
            }
        } catch (e: InvalidSecretException) {
            // An invalid secret becomes a response built by the helper instead of a thrown error.
            return secretHelper.invalidSecretResponse(chain, e)
        } catch (t: Throwable) {
            // Existing IOExceptions pass through unchanged; anything else is wrapped.
            throw if (t is IOException) t else IOException(t)
        }

        // 4、加密并发起请求
        try {
            val encryptedRequest = secretHelper.encryptRequest(request, encryptKey)
            val encryptedResponse = chain.proceed(encryptedRequest)
            val encryptedBody = encryptedResponse.body()

            // 5、解密
            if (encryptedResponse.isSuccessful) {
                // Decrypts with the same key that encrypted the request.
                return secretHelper.decryptResponse(encryptedResponse, encryptKey)
            } else {
                // string() consumes and closes the error body, so the text is read once here,
                // before the code-specific branches may replace it.
                var excMsg: String? = encryptedBody?.string()
                when (encryptedResponse.code()) {
                    // device fingerprint verify fail
                    611 -> {
                        // Only marks the helper for later calls; this call still throws below with
                        // the fixed message.
                        secretHelper.isFingerprintMarkInvalidByServer = true
                        excMsg = "invalid device fingerprint"
                    }
                    // secret密钥失效，清除后重新获取并重试一次
                    610 -> {
                        // Drops the cached secret so fetchSecret obtains a fresh one. There is
                        // exactly one retry; a second failure is not retried.
                        secretHelper.clearSecret()
                        val secretKey = secretHelper.fetchSecret(chain)
                        val secondRequest = secretHelper.encryptRequest(request, secretKey)
                        val secondResponse = chain.proceed(secondRequest)
                        if (secondResponse.isSuccessful) {
                            return secretHelper.decryptResponse(secondResponse, secretKey)
                        }
                        // The failed retry's body is never read, so it is closed here before the
                        // error is reported.
                        secondResponse.close()
                        excMsg = "invalid secret key"
                    }
                    612 -> {
                        // Switches this call and all later calls to static crypto, handing the
                        // original chain to the static interceptor.
                        secretHelper.isSwitchStaticCrypto = true
                        // 使用静态加解密
                        return staticCryptoInterceptor.intercept(chain)
                    }
                }
                // Reached for 610 after a failed retry, for 611, and for any other non-success
                // code; for example, a 500 with body "err" gives "500 - err".
                throw IOException(encryptedResponse.code().toString() + " - " + excMsg)
            }
        } catch (t: Throwable) {
            // This also catches the IOException thrown just above and rethrows it as is.
            throw if (t is IOException) t else IOException(t)
        }

    }


}
