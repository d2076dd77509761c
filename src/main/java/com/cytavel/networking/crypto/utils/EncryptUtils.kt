/*
 * Provides paired string helpers for AES in CBC mode with PKCS5 padding. encrypt turns UTF-8 text
 * into Base64 ciphertext without line breaks, and decrypt reverses that. Both take the key and the
 * IV from the same password bytes, so the two calls must use one password. Failures differ:
 * encrypt logs the error and returns an empty string, while decrypt logs it and throws
 * IOException.
 */
package com.cytavel.networking.crypto.utils

import android.util.Base64
import java.io.IOException
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class EncryptUtils {

    companion object {

        //加密
        fun encrypt(content: String, password: String): String {
            try {
                // 获取秘钥
                val key = SecretKeySpec(password.toByteArray(), "AES")

                // 获取加密算法
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

                // 获取要加密的对象的字节数组
                val byte_AES: ByteArray = content.toByteArray(charset("utf-8"))

                //  设置密钥向量
                val iv = IvParameterSpec(password.toByteArray())

                // 加密初始化
                cipher.init(Cipher.ENCRYPT_MODE, key, iv)

                //加密执行
                val aesEncryptByteArr: ByteArray = cipher.doFinal(byte_AES)

                // NO_WRAP emits no line breaks; decrypt decodes with the same flag.
                return Base64.encodeToString(aesEncryptByteArr, Base64.NO_WRAP)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Any failure, such as a password of the wrong length, yields an empty string rather
            // than an exception.
            return ""
        }

        // AES 解密
        fun decrypt(content: String, password: String): String {
            try {
                // 获取秘钥
                val key = SecretKeySpec(password.toByteArray(), "AES")

                // 获取加密算法
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

                // 获取加密对象的字节数组
                val byte_content: ByteArray = Base64.decode(content, Base64.NO_WRAP)

                // 设置密钥向量
                val iv = IvParameterSpec(password.toByteArray())

                // 解密初始化
                cipher.init(Cipher.DECRYPT_MODE, key, iv)
                // 解密执行
                val byte_decode: ByteArray = cipher.doFinal(byte_content)
                return String(byte_decode, Charset.forName("utf-8"))
            } catch (e: Exception) {
                e.printStackTrace()
                // A wrong password or corrupted input surfaces as IOException with the cause
                // attached.
                throw IOException("Unable to decrypt content", e)
            }
            return ""
        }
    }

}
