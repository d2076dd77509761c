/*
 * Offers static helpers: main-thread warnings that log only when debug is on and the caller is on
 * the UI thread, and an MD5 hex digest of a string. The warnings only log and never block the
 * call.
 */
package com.cytavel.configcenterclient

import android.os.Looper
import android.text.TextUtils
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

@Suppress("unused")
class ConfigCenterUtils {
    companion object {
        @JvmStatic
        fun mainThreadWarning(methodName: String, key: String) {
            if (ConfigLogger.isDebug && isMainThread) {
                ConfigLogger.error(ConfigCenterManager.TAG, "请不要在主线程调用 $methodName 方法, key: $key 该方法内部设计到数据库操作，可能会阻塞UI线程")
                // Prints the current stack trace so the calling site can be found.
                Throwable().printStackTrace()
            }
        }

        /**
         * Returns "" for null or empty input and if MD5 is unavailable; otherwise it returns 32
         * lowercase hex chars.
         */
        @JvmStatic
        fun md5Digest(input: String?): String {
            if (TextUtils.isEmpty(input)) {
                return ""
            }
            var resultString: String = input!!
            try {
                val md = MessageDigest.getInstance("MD5")
                val hashByteArray: ByteArray = md.digest(resultString.toByteArray())
                val buffer = StringBuffer()
                for (b in hashByteArray) {
                    // Masks to 0..255 so negative bytes are not sign-extended, e.g. byte -1 gives
                    // "ff" and byte 10 gives "a", which is padded to "0a" below.
                    var hv = Integer.toHexString(b.toInt() and 0xFF)
                    if (hv.length < 2) {
                        hv = "0$hv"
                    }
                    buffer.append(hv)
                }
                resultString = buffer.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                resultString = ""
            }
            return resultString
        }
        /**
         * 只放一个检测功能;
         */
        @JvmStatic
        fun warningRunOnMainThread(className: String, methodName: String) {
            if (ConfigLogger.isDebug && isMainThread) {
                ConfigLogger.error(ConfigCenterManager.TAG, "请不要在主线程调用 $className.$methodName 方法, 该方法内部设计到数据库操作，可能会阻塞UI线程")
            }
        }

        /**
         * True when the current thread is the one owned by the main Looper.
         */
        private val isMainThread get() = Looper.getMainLooper().thread == Thread.currentThread()

    }
}
