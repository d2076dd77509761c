/*
 * Stand-in for the native request crypto (the JNI class l in libnative-lib, which is not in the
 * tree and cannot load here): the same calls, done with the JDK. Bodies are AES/CBC/PKCS5 with a
 * random IV in front, Base64; signRequest gives the headers timestamp, nonce and sign, where sign
 * is the hex HMAC-SHA256 of timestamp + nonce + body. The key is SHA-256 of a placeholder secret,
 * one for release and one for test builds.
 */
package com.cytavel.library.encrypt

import android.content.res.AssetManager
import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class RequestCrypto(assets: AssetManager?, isRelease: Boolean) {

    private val keyBytes: ByteArray = MessageDigest.getInstance("SHA-256")
        .digest((if (isRelease) RELEASE_SECRET else TEST_SECRET).toByteArray(Charsets.UTF_8))

    fun signRequest(body: String): Map<String, String> {
        val timestamp = System.currentTimeMillis().toString()
        val nonce = UUID.randomUUID().toString().replace("-", "")
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(keyBytes, "HmacSHA256"))
        val sign = mac.doFinal((timestamp + nonce + body).toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
        return mapOf("timestamp" to timestamp, "nonce" to nonce, "sign" to sign)
    }

    fun encrypt(plain: String): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val out = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plain.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(iv + out, Base64.NO_WRAP)
    }

    fun decrypt(cipherText: String): String {
        val all = Base64.decode(cipherText.trim(), Base64.NO_WRAP)
        val plain = cipher(Cipher.DECRYPT_MODE, all.copyOfRange(0, 16)).doFinal(all, 16, all.size - 16)
        return String(plain, Charsets.UTF_8)
    }

    private fun cipher(mode: Int, iv: ByteArray): Cipher {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(mode, SecretKeySpec(keyBytes, 0, 16, "AES"), IvParameterSpec(iv))
        return cipher
    }

    companion object {
        const val RELEASE_SECRET = "PLACEHOLDER_RELEASE_REQUEST_KEY"
        const val TEST_SECRET = "PLACEHOLDER_TEST_REQUEST_KEY"
    }
}
