/*
 * Obtains, caches and applies a per-device secret that is used to encrypt request bodies and
 * decrypt response bodies inside an OkHttp interceptor chain. fetchSecret returns the stored
 * secret after decrypting it with RequestCrypto. When no secret is stored, it posts the device
 * fingerprint through the chain to secretUrl and saves the reply's key, fingerprint hash, expiry
 * and key version in one Prefs transaction. checkSecretIsExpired does a similar refresh on a
 * background thread through UpdateSecretChecker. encryptRequest and decryptResponse then use the
 * plain secret with EncryptUtils, and the two error builders turn failures into synthetic 200
 * responses.
 */
package com.cytavel.networking.crypto.utils

import android.app.Application
import android.os.AsyncTask
import android.text.TextUtils

import com.cytavel.devicefingerprint.DeviceFingerprint
import com.cytavel.devicefingerprint.ServerFingerprint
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

class UpdateSecretHelper(context: Application, secretUrl: String, crypto: RequestCrypto) {

    /**
     * Prefs holds the secret only in its crypto-encrypted form: every write here encrypts it
     * first, and fetchSecret decrypts it on read.
     */
    val prefs: Prefs = Prefs(context)
    /**
     * The fingerprint is read once at construction, and fetchSecret throws
     * InvalidFingerprintException when its fingerprint string is empty.
     */
    var fp: Fingerprint = DeviceFingerprint.getFingerprint(context);
    private val secretUrl: String = secretUrl;
    private val crypto: RequestCrypto = crypto;
    /**
     * The checker gets the same URL, crypto, fingerprint string and Prefs, so background refreshes
     * hit the same endpoint and write to the same store.
     */
    var updateSecretChecker: UpdateSecretChecker =
        UpdateSecretChecker(
            secretUrl,
            crypto,
            fp!!.fingerprint,
            prefs
        );

    /**
     * This is set to true when a background refresh throws InvalidFingerprintByServerException,
     * and nothing in this class resets it. The accessors are synchronized because the write
     * happens on an AsyncTask thread.
     */
    @get:Synchronized
    @set:Synchronized
    var isFingerprintMarkInvalidByServer = false;

    /**
     * This is set to true when a background refresh throws UseStaticCryptoException, and nothing
     * in this class resets it.
     */
    @get:Synchronized
    @set:Synchronized
    var isSwitchStaticCrypto = false;

    companion object {
        const val TAG = "secretdev";
        /**
         * The value is in seconds: 12 * 60 * 60 = 43200, which is compared against seconds-based
         * timestamps in checkSecretIsExpired.
         */
        const val DURATION_SECRET_INVALID: Int = 12 * 60 * 60;

        /**
         * These are the JSON field names of the secret reply's envelope and its data object.
         * KEY_FINGERPRINT_HASH and KEY_VERSION also serve as header names in encryptRequest.
         */
        const val KEY_CODE = "code";
        const val KEY_MESSAGE = "msg";
        const val KEY_DATA = "data";
        const val KEY_SECRET = "key";
        const val KEY_VERSION = "key-version";
        const val KEY_FINGERPRINT_HASH = "fingerprint-hash";
        const val KEY_EXPIRED = "expired";
        const val KEY_SECRET_REFRESH = "refresh";

        /**
         * This holds the most recently constructed helper, set in init, so constructing a second
         * helper replaces it.
         */
        var INSTANCE: UpdateSecretHelper? = null;
        val MEDIA_TYPE: MediaType =
            MediaType.get("application/json; charset=UTF-8");

        /**
         * These are the field names of the fingerprint request body that fetchSecret builds.
         */
        const val KEY_FINGERPRINT = "fingerprint";
        const val KEY_HELLO_TOKEN = "hello_token"
    }

    init {
        INSTANCE = this;
    }

    // Refreshes the secret in the background once it is about to expire.
    fun checkSecretIsExpired() {
        // Both values are seconds since the epoch. For example, with expiry 100000 and now 60000
        // the gap is 40000, which is below 43200, so a refresh starts; an already-passed expiry
        // gives a negative gap and also triggers one.
        val now: Long = System.currentTimeMillis() / 1000
        val expired: Long = prefs.getSecretExpired()
        if (expired - now < DURATION_SECRET_INVALID) {
            // The fetch runs off the caller's thread, and each call made while near expiry queues
            // another fetch.
            AsyncTask.execute(Runnable {
                val updateSecretResult: String
                try {
                    updateSecretResult = updateSecretChecker.forceFetch()
                } catch (e: InvalidFingerprintByServerException) {
                    // A server rejection of the fingerprint, or a static-crypto signal, only sets
                    // a flag and leaves the stored secret untouched.
                    isFingerprintMarkInvalidByServer = true
                    return@Runnable
                } catch (e2: UseStaticCryptoException) {
                    isSwitchStaticCrypto = true
                    return@Runnable
                }
                // An empty reply is ignored. Unlike fetchSecret, this text is parsed without
                // crypto.decrypt, and KEY_EXPIRED is required here.
                if (!TextUtils.isEmpty(updateSecretResult)) {
                    try {
                        val jsonResponse = JSONObject(updateSecretResult)
                        // Only code 0 stores new values; any other code leaves Prefs as it was.
                        if (jsonResponse.getInt(KEY_CODE) == 0) {
                            val jsonSecret = jsonResponse.getJSONObject(KEY_DATA)
                            val plainSecret = jsonSecret.getString(KEY_SECRET)
                            val fingerprintHash = jsonSecret.getString(KEY_FINGERPRINT_HASH)
                            val expireTime = jsonSecret.getLong(KEY_EXPIRED)
                            val newKeyVersion = jsonSecret.getString(KEY_VERSION)
                            prefs.transaction()
                                    .setSecret(crypto.encrypt(plainSecret))
                                    .setFingerprintHash(fingerprintHash)
                                    .setSecretExpired(expireTime)
                                    .setSecretVersion(newKeyVersion)
                                    .commit()
                        }
                    } catch (e3: Throwable) {
                        // Parse errors and missing fields are only printed, so the old secret
                        // stays in use until the next check.
                        e3.printStackTrace()
                    }
                }
            })
        }
    }

    fun clearSecret() {
        // Storing an empty string makes the next fetchSecret call treat the secret as missing and
        // request a new one from the server.
        prefs.setSecret("")
    }

    @Throws(
        InvalidFingerprintException::class,
        InvalidSecretException::class,
        InvalidFingerprintByServerException::class,
        UseStaticCryptoException::class,
        IOException::class
    )
    fun fetchSecret(chain: Interceptor.Chain): String {
        // A non-empty stored value is decrypted and returned without any network call.
        var secret: String? = prefs.getSecret()
        return if (TextUtils.isEmpty(secret)) {
            if (TextUtils.isEmpty(fp!!.fingerprint)) {
                throw InvalidFingerprintException("get invalid fingerprint from sdk")
            }
            val keyVersion = prefs.getSecretVersion()
            var json = JSONObject()
                .put(KEY_FINGERPRINT, fp!!.fingerprint)
                .put(KEY_VERSION, keyVersion)
                .toString()

            // When the hello token is ready, the body is rebuilt with the token included;
            // otherwise it carries only the fingerprint and key version.
            if(ServerFingerprint.isHellTokenReady())
                json = JSONObject()
                    .put(KEY_FINGERPRINT, fp!!.fingerprint)
                    .put(KEY_HELLO_TOKEN, ServerFingerprint.getHelloToken())
                    .put(KEY_VERSION, keyVersion)
                    .toString()

            val request: Request.Builder = Request.Builder()
                .url(secretUrl)
            // The signing headers are computed over the plain JSON, while the body that is sent is
            // crypto.encrypt of that JSON.
            val headers: Map<String, String> = crypto.signRequest(json)
            for ((key, value) in headers) {
                request.header(key, value)
            }
            val deviceFingerprintRequest = request.post(
                RequestBody.create(
                    MEDIA_TYPE,
                    crypto.encrypt(json)
                )
            ).build()
            // The secret request goes through the rest of the interceptor chain rather than
            // through a separate client.
            val response = chain.proceed(deviceFingerprintRequest)
            // These two status codes become exceptions, and the response is closed first because
            // its body is never read.
            if (response.code() == 611) {
                response.close()
                throw InvalidFingerprintByServerException("invalid fingerprint by server")
            } else if (response.code() == 612) {
                response.close()
                throw UseStaticCryptoException("use static crypto by server")
            }
            // string() consumes the body, so it is read only here, and the following check rejects
            // a missing or empty body.
            secret = response.body()?.string()
            if (response.body() == null || TextUtils.isEmpty(secret)) {
                throw InvalidSecretException("get invalid secret from server")
            }
            // The reply is crypto-encrypted JSON, and any code other than 0 fails.
            secret = crypto.decrypt(secret!!)
            var jsonSecret = JSONObject(secret)
            if (jsonSecret.getInt(KEY_CODE) != 0) {
                throw InvalidSecretException("get invalid secret from server")
            }
            try {
                jsonSecret = jsonSecret.getJSONObject(KEY_DATA)
                val plainSecret = jsonSecret.getString(KEY_SECRET)
                val fingerprintHash = jsonSecret.getString(KEY_FINGERPRINT_HASH)
                // When the reply omits the expiry, the previously stored expiry is kept, so
                // checkSecretIsExpired keeps working from the old deadline.
                val expireTime = if (jsonSecret.has(KEY_EXPIRED)) jsonSecret.getLong(
                    KEY_EXPIRED
                ) else prefs.getSecretExpired()
                val newKeyVersion = jsonSecret.getString(KEY_VERSION)
                prefs.transaction()
                    .setSecret(crypto.encrypt(plainSecret))
                    .setFingerprintHash(fingerprintHash)
                    .setSecretExpired(expireTime)
                    .setSecretVersion(newKeyVersion)
                    .commit()
                // The plain secret goes back to the caller, while only its encrypted form is
                // stored.
                plainSecret
            } catch (e: Exception) {
                // Any error inside the data block, including one raised by the Prefs write,
                // surfaces as InvalidSecretException.
                throw InvalidSecretException("get invalid secret from server")
            }
        } else {
            crypto.decrypt(secret!!)
        }
    }

    fun encryptRequest(request: Request, secret: String): Request {
        // The plain request text comes from the request's String tag, not from its body, and the
        // cast throws if no String tag was attached.
        val plainRequestStr: String = request.tag(String::class.java!!) as String
        // The body is replaced by EncryptUtils ciphertext under the fetched secret, while
        // signRequest still signs the plain text.
        val encryptedRequestStr = EncryptUtils.encrypt(plainRequestStr, secret)
        val fingerprintHash = prefs.getFingerprintHash()
        val keyVersion = prefs.getSecretVersion()
        val builder = request.newBuilder()
        for ((key, value) in crypto.signRequest(plainRequestStr)) {
            builder.header(key, value)
        }
        // These headers carry the fingerprint hash and key version that the last secret fetch
        // stored.
        builder.header(KEY_FINGERPRINT_HASH, fingerprintHash)
        builder.header(KEY_VERSION, keyVersion)
        return builder
            .post(RequestBody.create(MEDIA_TYPE, encryptedRequestStr))
            .build()
    }

    @Throws(IOException::class)
    fun decryptResponse(
        response: Response,
        secret: String
    ): Response {
        // The whole body is read into memory and consumed, and a null body throws here. The
        // rebuilt response keeps the status and headers but carries the plain text.
        val encryptedResponseStr = response.body()?.string()!!
        val plainResponseBody: String =
            EncryptUtils.decrypt(encryptedResponseStr, secret)
        return response.newBuilder()
            .body(
                ResponseBody.create(
                    MEDIA_TYPE,
                    plainResponseBody
                )
            ).build()
    }

    fun invalidFingerprintResponse(
        chain: Interceptor.Chain,
        invalidFingerprintException: Exception
    ): Response {
        val request = chain.request()
        val startTime = System.currentTimeMillis()
        // An empty exception message is replaced by a fixed fallback text, which then appears in
        // both the JSON body and the status message.
        var msg = if (TextUtils.isEmpty(invalidFingerprintException.message)) "unknow error" else "" + invalidFingerprintException.message
        val errorJSON = JSONObject()
        errorJSON.put(KEY_CODE, -10010)
        errorJSON.put(KEY_MESSAGE, msg)
        // The result is a synthetic 200 response whose JSON code marks a fingerprint failure, so
        // callers get a body instead of an exception.
        return Response.Builder()
            .protocol(Protocol.HTTP_1_1)
            .header("inner_start_time", startTime.toString())
            .body(
                ResponseBody.create(
                    MEDIA_TYPE,
                    errorJSON.toString()
                )
            )
            .request(request)
            .message(msg)
            .code(200)
            .build()
    }

    fun invalidSecretResponse(
        chain: Interceptor.Chain,
        invalidSecretException: Exception
    ): Response {
        val request = chain.request()
        val startTime = System.currentTimeMillis()
        var msg = if (TextUtils.isEmpty(invalidSecretException.message)) "unknow error" else "" + invalidSecretException.message
        val errorJSON = JSONObject()
        // This has the same shape as invalidFingerprintResponse, but with its own code, so callers
        // can tell secret failures apart from fingerprint failures.
        errorJSON.put(KEY_CODE, -10011)
        errorJSON.put(KEY_MESSAGE,
            msg
        )
        return Response.Builder()
            .protocol(Protocol.HTTP_1_1)
            .header("inner_start_time", startTime.toString())
            .body(
                ResponseBody.create(
                    MEDIA_TYPE,
                    errorJSON.toString()
                )
            )
            .request(request)
            .message(msg)
            .code(200)
            .build()
    }
}
