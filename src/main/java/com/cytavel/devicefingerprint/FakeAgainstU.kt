/*
 * Computes the app's signing fingerprint as the Base64 SHA-256 of the first signature. A
 * successful result is cached for the life of the process, and "unKnown" is returned when input is
 * missing or anything fails.
 */
package com.cytavel.devicefingerprint

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Base64

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

internal object FakeAgainstU {

    private var mSignatureHashDeFault = "unKnown"
    private var mSignatureHash: String? = null

    /**
     * Null or empty input, or a missing SHA-256 provider, yields the default instead of a hash.
     * Base64.DEFAULT appends a trailing newline to the encoded result.
     */
    private fun sha256(content: ByteArray?): String {
        if (content != null && content.isNotEmpty()) {
            try {
                val encode = MessageDigest.getInstance("sha-256")
                val result = Base64.encodeToString(
                    encode.digest(content), Base64.DEFAULT
                )

                return result
            } catch (ignored: NoSuchAlgorithmException) {
                ignored.printStackTrace()
            }

        }
        return mSignatureHashDeFault
    }

    /**
     * Get app signature sha256
     * @param context Context
     * @return String  base64 encoded sha256 of the first signature, or the default value
     */

    fun getApkSignature(context: Context?): String {
        if (context == null) {
            return mSignatureHashDeFault
        }
        try {
            val packageName = context.packageName
            val packageInfo = context.packageManager.getPackageInfo(
                packageName, PackageManager.GET_SIGNATURES
            )
            val signature: Array<Signature> = packageInfo.signatures
            // The cache is checked only after getPackageInfo, so every call still queries the
            // package manager. If that query fails, the default is returned even when a hash was
            // already cached.
            val cacheSig = mSignatureHash
            if (null != cacheSig) {
                return cacheSig
            }
            if (signature.isNullOrEmpty()) {
                return mSignatureHashDeFault
            }
            if (signature[0].toByteArray().isEmpty()) {
                return mSignatureHashDeFault
            }
            val sig = sha256(signature[0].toByteArray())

            // The default is never stored, so a failed attempt is retried on the next call.
            if (sig == mSignatureHashDeFault) return mSignatureHashDeFault
            mSignatureHash = sig
            return sig
        } catch (ignored: Throwable) {
        }
        return mSignatureHashDeFault
    }
}
