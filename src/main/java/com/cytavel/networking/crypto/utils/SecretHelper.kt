/*
 * Manages a per-device secret that encrypts request bodies and decrypts response bodies, and keeps
 * it in Prefs in a form encrypted with RequestCrypto. fetchSecret runs inside an OkHttp
 * interceptor chain. It returns the cached secret, or posts the device fingerprint to secretUrl
 * and stores the key, fingerprint hash, expiry and version in one Prefs transaction.
 * encryptRequest and decryptResponse then use that secret, and encryptRequest also sends the
 * stored hash and version as headers. checkSecretIsExpired refreshes the same Prefs fields in the
 * background through secretChecker, and the two synchronized flags record server statuses 611 and
 * 612 from that refresh.
 */
package com.cytavel.networking.crypto.utils

import android.app.Application
import android.os.AsyncTask
import android.text.TextUtils
import com.cytavel.devicefingerprint.DeviceFingerprint
import com.cytavel.devicefingerprint.entity.Fingerprint
import com.cytavel.library.encrypt.RequestCrypto
import com.cytavel.networking.crypto.exception.InvalidFingerprintByServerException
import com.cytavel.networking.crypto.exception.InvalidFingerprintException
import com.cytavel.networking.crypto.exception.InvalidSecretException
import com.cytavel.networking.crypto.exception.UseStaticCryptoException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * 辅助工具类
 */
class SecretHelper {

    private val secretUrl: String

    private val crypto: RequestCrypto
    val prefs: Prefs
    var fp: Fingerprint
    var secretChecker: SecretChecker

    /**
     * Written from the AsyncTask in checkSecretIsExpired; the synchronized accessors make that
     * write visible to other threads.
     */
    @set:Synchronized
    @get:Synchronized
    var isFingerprintMarkInvalidByServer = false

    @set:Synchronized
    @get:Synchronized
    var isSwitchStaticCrypto = false

    /**
     * The fingerprint is read once here, and secretChecker gets that fingerprint string and the
     * same Prefs, so the refresh path and fetchSecret update one store.
     */
    constructor(context: Application, secretUrl: String, crypto: RequestCrypto) {
        this.secretUrl = secretUrl
        this.crypto = crypto
        INSTANCE = this
        this.prefs = Prefs(context)
        this.fp = DeviceFingerprint.getFingerprint(context)
        this.secretChecker = SecretChecker(
            secretUrl, crypto, fp.fingerprint, prefs
        )
    }

    /**
     * 检查密钥是否即将过期，有效期剩余不足12H时就异步更新密钥
     */
    fun checkSecretIsExpired() {
        // The stored expiry is compared in seconds, so the clock is divided by 1000. With expiry
        // 100000 and now 60000, the gap of 40000 is below 43200 and a refresh starts; with now
        // 50000 the gap is 50000 and nothing happens.
        val secretExpired = prefs!!.getSecretExpired()
        val currTime = System.currentTimeMillis() / 1000
        if (secretExpired - currTime < DURATION_SECRET_INVALID) {
            // The fetch runs off the caller's thread and nothing waits for it; the current secret
            // stays in use until the commit below replaces it.
            AsyncTask.execute {
                var result: String? = null
                try {
                    result =
                        secretChecker!!.forceFetch()
                } catch (e: InvalidFingerprintByServerException) {
                    // Status 611 or 612 during a refresh is only recorded in a flag, and Prefs are
                    // left unchanged.
                    isFingerprintMarkInvalidByServer = true
                    return@execute
                } catch (e: UseStaticCryptoException) {
                    isSwitchStaticCrypto = true
                    return@execute
                }

                // An empty result means the request or its decryption failed, so there is nothing
                // to store.
                if (TextUtils.isEmpty(result)) {
                    return@execute
                }
                try {
                    val responsePack = JSONObject(result)
                    val code = responsePack.getInt(KEY_CODE)
                    // A non-zero code means the server refused the refresh, and the stored values
                    // are kept.
                    if (code != 0) {
                        return@execute
                    }
                    val data = responsePack.getJSONObject(KEY_DATA)
                    val newSecret: String = data.getString(KEY_SECRET)
                    val fpHash: String = data.getString(KEY_FINGERPRINT_HASH)
                    val expired: Long = data.getLong(KEY_EXPIRED)
                    val ver: String = data.getString(KEY_VERSION)
                    // The secret is stored encrypted with crypto, as fetchSecret expects when it
                    // decrypts the cached value; all four fields go in one transaction so the hash
                    // and version stay matched to the key.
                    prefs!!.transaction()
                        .setSecret(crypto!!.encrypt(newSecret))
                        .setFingerprintHash(fpHash)
                        .setSecretExpired(expired)
                        .setSecretVersion(ver)
                        .commit()
                } catch (ignore: Throwable) {
                    // Missing fields or a JSON parse error end the refresh here without changing
                    // Prefs.
                    ignore.printStackTrace()
                }
            }
        }
    }

    /**
     * An empty secret makes the next fetchSecret call miss the cache and request a new one from
     * the server.
     */
    fun clearSecret() {
        prefs!!.setSecret("")
    }

    /**
     * 从缓存中获取密钥，如果密钥还没有被缓存，就联网从服务器获取一个
     */
    @Throws(
        InvalidFingerprintException::class,
        InvalidSecretException::class,
        InvalidFingerprintByServerException::class,
        UseStaticCryptoException::class,
        IOException::class
    )
    /**
     * The cache is checked before the fingerprint, so a cached secret is returned even when the
     * fingerprint is empty.
     */
    fun fetchSecret(chain: Interceptor.Chain): String {
        val ciphertext = prefs!!.getSecret()
        if (!TextUtils.isEmpty(ciphertext)) {
            return crypto!!.decrypt(ciphertext)
        }

        if (TextUtils.isEmpty(fp!!.fingerprint)) {
            throw InvalidFingerprintException("get invalid fingerprint from sdk")
        }

        // The previously stored version is sent with the fingerprint; the JSON is signed into
        // headers and its encrypted form becomes the body.
        val ver = prefs!!.getSecretVersion()
        val secretReq = JSONObject()
            .put(KEY_FINGERPRINT, fp!!.fingerprint)
            .put(KEY_VERSION, ver)
            .toString()
        val reqSecret = Request.Builder()
            .url(secretUrl)
        val signRequest = crypto!!.signRequest(secretReq)
        for ((key, value) in signRequest) {
            reqSecret.header(key, value)
        }
        val requestSecret = reqSecret
            .post(RequestBody.create(MEDIA_TYPE, crypto!!.encrypt(secretReq)))
            .build()
        // The request goes down the same interceptor chain, so it passes through the interceptors
        // after this one.
        val response = chain.proceed(requestSecret)
        val code = response.code()
        if (code == 611) {
            // The body is closed before throwing so the connection can be released.
            response.body()?.close()
            throw InvalidFingerprintByServerException("invalid fingerprint by server")
        }
        if (code == 612) {
            response.body()?.close()
            throw UseStaticCryptoException("use static crypto by server")
        }
        // string() consumes the body, so it is read only once, here.
        val ent_secret =
            if (response.body() != null) response.body()!!.string() else null
        // request secret failed
        if (response.body() == null || TextUtils.isEmpty(ent_secret)) {
            throw InvalidSecretException("get invalid secret from server")
        }
        // The whole response body is encrypted with crypto, and after decryption it is a JSON
        // object with code and data.
        val decryptedSecret = crypto!!.decrypt(ent_secret!!)
        val responsePack = JSONObject(decryptedSecret)
        if (responsePack.getInt(KEY_CODE) != 0) {
            throw InvalidSecretException("get invalid secret from server")
        }
        try {
            // request secret success
            val data = responsePack.getJSONObject(KEY_DATA)
            val keySecret = data.getString(KEY_SECRET)
            val fingerprintHash = data.getString(KEY_FINGERPRINT_HASH)
            // When the server sends no expiry, the previously stored expiry is written back, so
            // checkSecretIsExpired keeps its schedule.
            val expired =
                if (data.has(KEY_EXPIRED)) data.getLong(KEY_EXPIRED) else prefs!!.getSecretExpired()
            val version = data.getString(KEY_VERSION)
            val ciphertext2 = crypto!!.encrypt(keySecret)
            prefs!!.transaction().setSecret(ciphertext2)
                .setFingerprintHash(fingerprintHash)
                .setSecretExpired(expired)
                .setSecretVersion(version)
                .commit()
            // The plain secret goes to the caller, while Prefs hold only its encrypted form.
            return keySecret
        } catch (e: Exception) {
            // A missing field or a crypto failure before the commit leaves Prefs unchanged and
            // surfaces as InvalidSecretException.
            throw InvalidSecretException("get invalid secret from server")
        }
    }

    /**
     * 加密request
     */
    fun encryptRequest(request: Request, secret: String): Request {
        //原始的json数据
        val requestJson = request.tag(String::class.java) as String
        //请求加密
        val encryptedRequestBody =
            EncryptUtils.encrypt(requestJson, secret)

        //本次请求的可信指纹
        val fingerprintHash = prefs!!.getFingerprintHash()
        //本次请求的密钥版本
        val secretVersion = prefs!!.getSecretVersion()

        // The signature covers the plain JSON taken from the request's String tag, not the
        // encrypted body, so every request passed in must carry that tag or the cast above throws.
        val signRequest = crypto!!.signRequest(requestJson)
        val builder = request.newBuilder()
        for ((key, value) in signRequest) {
            builder.header(key, value)
        }
        // The fingerprint hash and secret version from Prefs go out as headers next to the body,
        // and the request's method is replaced by POST with the encrypted body.
        return builder
            .header(KEY_FINGERPRINT_HASH, fingerprintHash)
            .header(KEY_VERSION, secretVersion)
            .post(RequestBody.create(MEDIA_TYPE, encryptedRequestBody))
            .build()
    }

    /**
     * 解密response
     */
    @Throws(IOException::class)
    fun decryptResponse(response: Response, secret: String): Response {
        // The body is read fully and consumed, so a response without a body makes the !! below
        // throw.
        val responseText =
            if (response.body() != null) response.body()!!.string() else null
        // Only the body is replaced; status, headers and request come from the original response.
        val newResponse = response.newBuilder()
            .body(
                ResponseBody.create(
                    MEDIA_TYPE,
                    EncryptUtils.decrypt(responseText!!, secret)
                )
            )
            .build()
        return newResponse
    }

    /**
     * 指纹无效时，返回的response
     */
    fun invalidFingerprintResponse(chain: Interceptor.Chain, e: Exception): Response {
        val request = chain.request()
        val innerStartTime = System.currentTimeMillis()

        // An exception with a null or empty message gets a fixed fallback text.
        val msg: String =
            if (TextUtils.isEmpty(e.message)) "unknow error" else "" + e.message
        val errorResponseJSON = JSONObject()
        errorResponseJSON.put(KEY_CODE, -10010)
        errorResponseJSON.put(KEY_MESSAGE, msg)
        // The failure is reported as a built HTTP 200 response, not thrown, so callers read it as
        // JSON with code -10010; inner_start_time records when the response was built.
        val response = Response.Builder().protocol(Protocol.HTTP_1_1)
            .header("inner_start_time", innerStartTime.toString())
            .body(
                ResponseBody.create(
                    MEDIA_TYPE,
                    errorResponseJSON.toString()
                )
            )
            .request(request)
            .message(msg)
            .code(200)
            .build()

        return response
    }

    /**
     * 密钥无效时，返回的response
     */
    fun invalidSecretResponse(chain: Interceptor.Chain, e: Exception): Response {
        val request = chain.request()
        val innerStartTime = System.currentTimeMillis()

        val msg: String =
            if (TextUtils.isEmpty(e.message)) "unknow error" else "" + e.message
        val errorResponseJSON = JSONObject()
        // Same shape as invalidFingerprintResponse, but code -10011 tells a secret failure apart
        // from a fingerprint failure.
        errorResponseJSON.put(KEY_CODE, -10011)
        errorResponseJSON.put(KEY_MESSAGE, msg)
        val response = Response.Builder().protocol(Protocol.HTTP_1_1)
            .header("inner_start_time", innerStartTime.toString())
            .body(
                ResponseBody.create(
                    MEDIA_TYPE,
                    errorResponseJSON.toString()
                )
            )
            .request(request)
            .message(msg)
            .code(200)
            .build()

        return response
    }

    companion object {
        const val TAG = "secretdev"

        /**
         * Compared against a gap in seconds in checkSecretIsExpired.
         */
        const val DURATION_SECRET_INVALID = 43200 // 12h = 43200s
        val MEDIA_TYPE: MediaType = MediaType.get("application/json; charset=UTF-8")
        const val KEY_CODE = "code"
        const val KEY_MESSAGE = "msg"
        const val KEY_DATA = "data"
        const val KEY_FINGERPRINT = "fingerprint"
        const val KEY_FINGERPRINT_HASH = "fingerprint-hash"
        /**
         * Sent only by the forced refresh in UpdateSecretChecker.
         */
        const val KEY_SECRET_REFRESH = "refresh"
        const val KEY_SECRET = "key"
        const val KEY_EXPIRED = "expired"
        const val KEY_VERSION = "key-version"
        /**
         * Set by the constructor, so it holds the instance built most recently.
         */
        var INSTANCE: SecretHelper? = null
    }
}
