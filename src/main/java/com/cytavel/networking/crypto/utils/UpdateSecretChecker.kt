/*
 * Forces a secret refresh over HttpURLConnection, outside any OkHttp chain, and returns the
 * decrypted response text for the caller to parse. It posts the fingerprint, a refresh flag and
 * the key version stored in Prefs, signed into headers and encrypted in the body. When
 * ServerFingerprint.isHellTokenReady reports true, it also adds hello_token. Prefs are only read
 * here. Statuses 611 and 612 surface as exceptions, and other errors are logged, not thrown.
 */
package com.cytavel.networking.crypto.utils

import android.text.TextUtils
import com.cytavel.devicefingerprint.ServerFingerprint
import com.cytavel.library.encrypt.RequestCrypto
import com.cytavel.networking.crypto.exception.InvalidFingerprintByServerException
import com.cytavel.networking.crypto.exception.UseStaticCryptoException
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

class UpdateSecretChecker(
    val secretUrl: String,
    val crypto: RequestCrypto,
    val fingerprint: String,
    val prefs: Prefs
) {
    /**
     * 强行从服务器获取密钥
     */
    @Throws(InvalidFingerprintByServerException::class, UseStaticCryptoException::class)
    fun forceFetch(): String {
        val result = StringBuilder()
        var conn: HttpURLConnection? = null
        try {
            val u = URL(secretUrl)
            conn = u.openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            // Ten-second limits apply to connecting and to reading; a timeout is caught below and
            // gives an empty result.
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            conn.useCaches = false
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
            conn.setRequestProperty("Accept", "application/json")
            if (ServerFingerprint.isHellTokenReady()) {
                conn.setRequestProperty("hello_token", ServerFingerprint.getHelloToken())
            }

            //发送刷新请求
            var secretReq = JSONObject()
                .put(SecretHelper.KEY_FINGERPRINT, fingerprint)
                .put(SecretHelper.KEY_SECRET_REFRESH, true)
                .put(SecretHelper.KEY_VERSION, prefs.getSecretVersion())
                .toString()

            if (ServerFingerprint.isHellTokenReady()) {
                // With a hello token the body is rebuilt to carry it as well, so it is sent both
                // as a header and as a body field.
                secretReq = JSONObject()
                    .put(SecretHelper.KEY_FINGERPRINT, fingerprint)
                    .put("hello_token", ServerFingerprint.getHelloToken())
                    .put(SecretHelper.KEY_SECRET_REFRESH, true)
                    .put(SecretHelper.KEY_VERSION, prefs.getSecretVersion())
                    .toString()
            }

            // As in fetchSecret, the signature covers the plain JSON and the body carries its
            // encrypted form.
            val signRequest = crypto.signRequest(secretReq)
            for ((key, value) in signRequest) {
                conn.setRequestProperty(key, value)
            }

            val out = DataOutputStream(conn.outputStream)
            out.writeBytes(crypto.encrypt(secretReq))
            out.flush()
            out.close()

            // Reading responseCode completes the request; 611 and 612 are checked first because
            // their bodies are not read.
            val code = conn.responseCode
            if (code == 611) {
                throw InvalidFingerprintByServerException("invalid fingerprint by server")
            }
            if (code == 612) {
                throw UseStaticCryptoException("use static crypto by server")
            }
            // For statuses of 400 and above, getInputStream throws IOException, which the catch
            // below turns into an empty result.
            val input = BufferedReader(InputStreamReader(conn.inputStream))
            var line: String? = null
            while ((input.readLine().also { line = it }) != null) {
                // Each line is followed by '\r', including the last, before the text is decrypted.
                result.append(line).append('\r')
            }
            input.close()
        } catch (ignore: Throwable) {
            ignore.printStackTrace()
            // The two server-status exceptions are rethrown as new instances; any other throwable
            // is swallowed, and finally still disconnects.
            if (ignore is InvalidFingerprintByServerException) {
                throw InvalidFingerprintByServerException("invalid fingerprint by server")
            }
            if (ignore is UseStaticCryptoException) {
                throw UseStaticCryptoException("use static crypto by server")
            }
        } finally {
            conn?.disconnect()
        }
        // An empty result is returned without decrypting, and a decryption failure also yields an
        // empty string, which the caller treats as nothing to store.
        return if (TextUtils.isEmpty(result)) {
            result.toString()
        } else try {
            crypto.decrypt(result.toString())
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }
}
