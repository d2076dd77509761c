/*
 * Persists the dynamic-crypto state in one private SharedPreferences file under fixed keys: the
 * secret, its expiry time, its version, and the device fingerprint hash. Each single setter
 * commits synchronously and returns whether the write succeeded. Getters fall back to an empty
 * string or 0 when a key is absent. transaction() returns a builder that stages several values in
 * one editor and writes them in one commit. clear() removes every key in the file, not just the
 * secret.
 */
package com.cytavel.networking.crypto.utils

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

class Prefs(val context: Context) {

    /**
     * The cast throws if the application context is not an Application.
     */
    private val app = context.applicationContext as Application

    private val prefs: SharedPreferences =
        app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * 清理缓存的密钥信息
     */
    fun clear(): Boolean {
        // Wipes all four keys, the fingerprint hash included, blocking until the write completes.
        return prefs.edit().clear().commit()
    }

    /**
     * 获取缓存的密钥
     * @return secret
     */
    fun getSecret(): String {
        // An absent key yields an empty string, never null.
        return prefs.getString(KEY_SECRET, "") ?: ""
    }

    /**
     * 设置密钥
     * @param secret 密钥
     * @return true 成功， false 失败
     */
    fun setSecret(secret: String): Boolean {
        // commit writes synchronously on the calling thread; false means the write failed.
        return prefs.edit().putString(KEY_SECRET, secret).commit()
    }

    /**
     * 存储指纹
     */
    fun setFingerprintHash(hash: String): Boolean {
        return prefs.edit().putString(KEY_FINGERPRINT_HASH, hash).commit()
    }

    /**
     * 获取指纹
     */
    fun getFingerprintHash(): String {
        return prefs.getString(KEY_FINGERPRINT_HASH, "") ?: ""
    }

    /**
     * 设置缓存的密钥过期时间
     * @param time 过期时间
     * @return true 成功， false 失败
     */
    fun setSecretExpired(time: Long): Boolean {
        return prefs.edit().putLong(KEY_SECRET_EXPIRED, time).commit()
    }

    /**
     * 获取缓存的密钥过期时间
     * @return expired
     */
    fun getSecretExpired(): Long {
        // Returns 0 when no expiry was ever stored.
        return prefs.getLong(KEY_SECRET_EXPIRED, 0L)
    }

    /**
     * 设置缓存的secret加密版本
     * @param version 加密版本
     * @return true 成功， false 失败
     */
    fun setSecretVersion(version: String): Boolean {
        return prefs.edit().putString(KEY_SECRET_VERSION, version).commit()
    }

    /**
     * 获取缓存的secret加密版本
     * @return secret加密版本
     */
    fun getSecretVersion(): String {
        return prefs.getString(KEY_SECRET_VERSION, "") ?: ""
    }

    /**
     * Each call opens a fresh editor; nothing is stored until PrefsEditor.commit() is called.
     */
    fun transaction(): PrefsEditor {
        return PrefsEditor(prefs)
    }

    /**
     * Setters return this for chaining. All staged values go through one editor and are written
     * together by commit.
     */
    class PrefsEditor(prefs: SharedPreferences) {
        private val editor = prefs.edit()

        /**
         * 设置密钥
         * @param secret 密钥
         * @return PrefsEditor
         */
        fun setSecret(secret: String): PrefsEditor {
            editor.putString(KEY_SECRET, secret)
            return this
        }

        /**
         * 设置指纹
         */
        fun setFingerprintHash(hash: String): PrefsEditor {
            editor.putString(KEY_FINGERPRINT_HASH, hash)
            return this
        }

        /**
         * 设置缓存的密钥过期时间
         * @param time 过期时间
         * @return PrefsEditor
         */
        fun setSecretExpired(time: Long): PrefsEditor {
            editor.putLong(KEY_SECRET_EXPIRED, time)
            return this
        }

        /**
         * 设置缓存的密钥加密版本
         * @param version 加密版本
         * @return PrefsEditor
         */
        fun setSecretVersion(version: String): PrefsEditor {
            editor.putString(KEY_SECRET_VERSION, version)
            return this
        }

        fun commit(): Boolean {
            // Returns whether the write succeeded. An editor that is never committed discards its
            // staged values.
            return editor.commit()
        }

    }

    companion object {
        /**
         * Renaming the file or any key leaves earlier stored values unreachable.
         */
        const val PREFS_NAME = "network_prefs"

        const val KEY_SECRET = "com.cytavel.networking:secret"
        const val KEY_FINGERPRINT_HASH = "com.cytavel.networking:fingerprint_hash"
        const val KEY_SECRET_EXPIRED = "com.cytavel.networking:secret_expired"
        const val KEY_SECRET_VERSION = "com.cytavel.networking:secret_version"
    }
}
