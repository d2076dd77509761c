/*
 * Obtains a fresh secret from the secret endpoint with a blocking HttpURLConnection POST, outside
 * any OkHttp chain. The JSON body carries the fingerprint, a refresh flag and the cached key
 * version from Prefs. The crypto object signs the body into headers and sends it encrypted.
 * Statuses 611 and 612 become typed exceptions for the caller; other failures are logged and leave
 * an empty or partial result. A non-empty reply is decrypted, falling back to the raw text if
 * decryption fails.
 */
package com.cytavel.networking.crypto.utils

import android.text.TextUtils
import com.cytavel.library.encrypt.RequestCrypto
import com.cytavel.networking.crypto.exception.InvalidFingerprintByServerException
import com.cytavel.networking.crypto.exception.UseStaticCryptoException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

/**
 * secret的检查者
 */
class SecretChecker(val secretUrl: String, val crypto: RequestCrypto, val fingerprint: String, val prefs: Prefs) {

    /**
     * Blocks the caller for up to about 10 s to connect plus 10 s per read, so it cannot run on
     * Android's main thread.
     */
    @Throws(InvalidFingerprintByServerException::class, UseStaticCryptoException::class)
    fun forceFetch(): String {
        val sb = StringBuilder()
        var httpConnect: HttpURLConnection? = null
        try {
            val url = URL(secretUrl)
            val connect: URLConnection? = url.openConnection()
            httpConnect = connect as HttpURLConnection
            httpConnect.requestMethod = "POST"
            httpConnect.connectTimeout = 10000
            httpConnect.readTimeout = 10000
            httpConnect.useCaches = false
            httpConnect.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
            httpConnect.setRequestProperty("Accept", "application/json")
            val body = JSONObject()
                .put("fingerprint", fingerprint)
                .put("refresh", true)
                .put("key-version", prefs.getSecretVersion())
                .toString()

            // The signature covers the plaintext JSON. Its headers must be set before the output
            // stream is opened, because request properties cannot change once connected.
            val map = crypto.signRequest(body)
            for ((key, value) in map) {
                httpConnect.setRequestProperty(key, value)
            }

            val dos = DataOutputStream(httpConnect.outputStream)
            // writeBytes keeps only the low byte of each char, so the encrypted string must be
            // ASCII, such as Base64.
            dos.writeBytes(crypto.encrypt(body))
            dos.flush()
            dos.close()

            // Reading the status sends the request and waits for the reply.
            val httpStatus = httpConnect.responseCode
            // Checked before reading the body, since inputStream throws for statuses of 400 and
            // above.
            if (httpStatus == 611) {
                throw InvalidFingerprintByServerException("invalid fingerprint by server")
            } else if (httpStatus == 612) {
                throw UseStaticCryptoException("use static crypto by server")
            }

            val inputStream: InputStream? = httpConnect.inputStream
            val reader = BufferedReader(InputStreamReader(inputStream))
            while (true) {
                val line = reader.readLine() ?: break
                // Every line gets a trailing '\r', so a one-line reply "abc" becomes "abc\r"
                // before decryption.
                sb.append(line).append('\r')
            }
            reader.close()
        }
        catch (e: Throwable) {
            e.printStackTrace()
            // Only these two types are re-created and rethrown. Every other error, such as a
            // timeout, is swallowed, and the method continues with whatever sb holds.
            if (e is InvalidFingerprintByServerException) {
                throw InvalidFingerprintByServerException("invalid fingerprint by server")
            } else if (e is UseStaticCryptoException) {
                throw UseStaticCryptoException("use static crypto by server")
            }
        }
        finally {
            // Runs on every path, including the two rethrows.
            httpConnect?.disconnect()
        }
        // An empty buffer returns an empty string without a decryption attempt.
        return if (TextUtils.isEmpty(sb)) sb.toString() else {
            try {
                crypto.decrypt(sb.toString())
            } catch (e: Throwable) {
                e.printStackTrace()
                // On decryption failure the raw text is returned, trailing '\r' characters
                // included.
                sb.toString()
            }
        }
    }

}
