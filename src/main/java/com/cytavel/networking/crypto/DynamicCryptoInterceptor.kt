/*
 * Encrypts each request with a secret from SecretHelper, sends it and decrypts the reply, falling
 * back to StaticCryptoInterceptor when told to. Two flags on the helper steer later calls:
 * isFingerprintMarkInvalidByServer answers requests with the helper's invalid-fingerprint
 * response, and isSwitchStaticCrypto sends them to static encryption. Nothing in this class clears
 * either flag.
 */
package com.cytavel.networking.crypto

import android.app.Application
import android.content.Context
import com.cytavel.library.encrypt.RequestCrypto
import com.cytavel.networking.crypto.exception.InvalidFingerprintByServerException
import com.cytavel.networking.crypto.exception.InvalidFingerprintException
import com.cytavel.networking.crypto.exception.InvalidSecretException
import com.cytavel.networking.crypto.exception.UseStaticCryptoException
import com.cytavel.networking.crypto.utils.SecretHelper
import java.io.IOException
import kotlin.LazyThreadSafetyMode
import okhttp3.Interceptor
import okhttp3.Response

internal class DynamicCryptoInterceptor(
    context: Context,
    url: String,
    crypto: RequestCrypto,
    secretCheck: Boolean,
) : Interceptor {

    /**
     * Built on first use under a lock, so concurrent calls share one helper; checkSecretIsExpired
     * runs once at that point, and only when secretCheck is true.
     */
    private val secretHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        SecretHelper(context.applicationContext as Application, url, crypto).also {
            if (secretCheck) it.checkSecretIsExpired()
        }
    }

    private val staticCryptoInterceptor = StaticCryptoInterceptor(crypto)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var originRequest = chain.request()

        var secret: String
        // This is checked before the static switch, so a rejected fingerprint takes priority even
        // after switching to static encryption.
        if (secretHelper.isFingerprintMarkInvalidByServer) {
            return secretHelper.invalidFingerprintResponse(
                chain,
                InvalidFingerprintException("网络异常，请退出重启app再试试"),
            )
        }

        if (secretHelper.isSwitchStaticCrypto) {
            return staticCryptoInterceptor.intercept(chain)
        } else {
            try {
                // Each failure kind maps to a fallback. A server-rejected fingerprint sets the
                // mark. Static-crypto and local fingerprint errors switch this call and later
                // calls to static encryption. Secret errors get the helper's response. Anything
                // else surfaces as an IOException.
                secret = secretHelper.fetchSecret(chain)
            } catch (e: InvalidFingerprintByServerException) {
                secretHelper.isFingerprintMarkInvalidByServer = true
                return secretHelper.invalidFingerprintResponse(
                    chain,
                    InvalidFingerprintException("网络异常，请退出重启app再试试"),
                )
            } catch (e: UseStaticCryptoException) {
                secretHelper.isSwitchStaticCrypto = true
                return try {
                    staticCryptoInterceptor.intercept(chain)
                } catch (e1: Throwable) {
                    throw IOException(e1)
                }
            } catch (e: InvalidFingerprintException) {
                secretHelper.isSwitchStaticCrypto = true
                return try {
                    staticCryptoInterceptor.intercept(chain)
                } catch (e1: Throwable) {
                    throw IOException(e1)
                }
            } catch (e: InvalidSecretException) {
                return secretHelper.invalidSecretResponse(chain, e)
            } catch (e: IOException) {
                throw e
            } catch (e: Throwable) {
                throw IOException(e)
            }
        }

        // Non-IOException errors from here, including from the retry's fetchSecret, are wrapped so
        // OkHttp callers only see IOException.
        try {
            val request = secretHelper.encryptRequest(originRequest, secret)
            val response = chain.proceed(request)
            val responseBody = response.body()

            if (response.isSuccessful) {
                return secretHelper.decryptResponse(response, secret)
            } else {
                // The error body is read before the code is checked, and it becomes the message
                // only for codes not handled below.
                var errorMsg: String? = responseBody?.string()

                if (response.code() == Constants.STATUS_INVALID_FINGERPRINT) {
                    secretHelper.isFingerprintMarkInvalidByServer = true
                    errorMsg = "invalid device fingerprint"
                } else if (response.code() == Constants.STATUS_INVALID_SECRET) {
                    // On 610 the cached secret is dropped, a fresh one is fetched and the request
                    // is retried once. A failed retry throws with the first code, e.g. "610 -
                    // invalid secret key".
                    secretHelper.clearSecret()

                    secret = secretHelper.fetchSecret(chain)
                    val retryResponse = chain.proceed(secretHelper.encryptRequest(originRequest, secret))
                    if (retryResponse.isSuccessful) {
                        return secretHelper.decryptResponse(retryResponse, secret)
                    }
                    retryResponse.close()
                    errorMsg = "invalid secret key"
                } else if (response.code() == Constants.STATUS_USE_STATIC_CRYPTO) {
                    secretHelper.isSwitchStaticCrypto = true
                    return staticCryptoInterceptor.intercept(chain)
                }
                // For example, a 500 reply with body "busy" throws "500 - busy".
                throw IOException("${response.code()} - $errorMsg")
            }
        } catch (e: IOException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e)
        }
    }
}
