package com.cytavel.deviceinfo.util

import android.util.Log

import com.cytavel.deviceinfo.DeviceInfoUtil

import java.lang.reflect.Method

import kotlin.jvm.JvmStatic

/**
 * OaidLogHelper - OAID 模块日志输出工具
 *
 * 使用反射调用 DoraemonKit 的日志工具，避免硬依赖
 * 使用 "oaidcert" 作为标签
 *
 * 输出目标：
 * - DoraemonKit EasyLog：通过 DoraemonKit UI 浏览日志（通过反射调用）
 * - 系统 Logcat：通过 Android Log（降级方案）
 */
object OaidLogHelper {

    private const val TAG = "oaidcert"

    // EasyLog 类信息
    private const val EASY_LOG_CLASS = "com.cytavel.doraemonkit.extension.collector.EasyLog"
    // 缓存反射方法
    private var isEasyLogAvailable = false
    /**
     * Set only in init, and cleared after the first failed invoke.
     */
    private var logMethod: Method? = null

    // 初始化反射
    init {
        // EasyLog is looked up by name so this module needs no compile-time dependency on it. If
        // the class or method is missing, every message goes to Logcat.
        try {
            val easyLogClass = Class.forName(EASY_LOG_CLASS)
            val logMethodInternal = easyLogClass.getMethod(
                "log",
                String::class.java,
                String::class.java,
                String::class.java
            )
            logMethod = logMethodInternal
            isEasyLogAvailable = true
            Log.d(TAG, "OaidLogHelper 初始化成功，EasyLog 可用")
        } catch (e: Exception) {
            Log.w(TAG, "OaidLogHelper 初始化失败，EasyLog 不可用: ${e.message}")
            logMethod = null
            isEasyLogAvailable = false
        }
    }

    // ========== DEBUG 级别方法 ==========
    @JvmStatic
    fun d(message: String) = log(message, "DEBUG")
    /**
     * The lambda overloads build the message only when debug is on, so a costly message string
     * costs nothing in release.
     */
    fun d(messageProvider: () -> String) = log(messageProvider, "DEBUG")


    @JvmStatic
    fun i(message: String) = log(message, "INFO")

    // ========== INFO 级别方法 ==========
    fun i(messageProvider: () -> String) = log(messageProvider, "INFO")
    // ========== WARN 级别方法 ==========
    @JvmStatic
    fun w(message: String) = log(message, "WARN")

    // ========== WARN 级别方法（Lambda 版本）==========
    fun w(messageProvider: () -> String) = log(messageProvider, "WARN")

    // ========== ERROR 级别方法 ==========
    @JvmStatic
    fun e(message: String) = log(message, "ERROR")

    // ========== ERROR 级别方法（Lambda 版本）==========
    fun e(messageProvider: () -> String) = log(messageProvider, "ERROR")


    /**
     * 核心日志输出方法（使用 lambda 延迟调用）
     *
     * 只有在 debug 模式下才会调用 messageProvider 获取日志内容
     *
     * @param messageProvider 返回日志内容的 lambda 表达式
     * @param level 日志级别 (INFO, WARN, ERROR, DEBUG)
     */
    private fun log(messageProvider: () -> String, level: String) {
        // 延迟调用：先检查 debug 状态，再调用 messageProvider
        if (!DeviceInfoUtil.isDebug()) {
            return
        }

        val message = messageProvider()
        // 调用核心 log 方法
        log(message, level)
    }

    /**
     * 核心日志输出方法（兼容 String 版本）
     *
     * - 使用 "oaidcert" 作为标签
     * - 优先使用反射调用 DoraemonKit EasyLog，失败时降级到系统 Log
     *
     * @param message 日志内容
     * @param level 日志级别 (INFO, WARN, ERROR, DEBUG)
     */
    private fun log(message: String, level: String) {
        // The debug check is repeated here because the String overloads call this method directly.
        if (!DeviceInfoUtil.isDebug()) return

        if (isEasyLogAvailable) {
            // 使用反射调用 DoraemonKit EasyLog
            try {
                // 调用 EasyLog.log(TAG, message, LEVEL)
                logMethod?.invoke(null, TAG, message, level)
            } catch (e: Exception) {
                // 反射调用失败，降级到系统 Log
                Log.e(TAG, "反射调用 EasyLog.log() 失败: ${e.message}", e)
                // After one failed invoke, every later call in the process goes straight to Logcat
                // without retrying reflection.
                isEasyLogAvailable = false // 标记不可用，避免重复尝试
                outputToSystemLog(message, level)
            }
        } else {
            // 降级方案：使用 Android Log
            outputToSystemLog(message, level)
        }
    }

    /**
     * 降级方案：输出到 Android 系统 Logcat
     */
    private fun outputToSystemLog(message: String, level: String) {
        // 统一在输出前检查debug标识
        if (!DeviceInfoUtil.isDebug()) return
        // Levels other than these four are dropped silently.
        when (level) {
            "INFO" -> Log.i(TAG, message)
            "WARN" -> Log.w(TAG, message)
            "DEBUG" -> Log.d(TAG, message)
            "ERROR" -> Log.e(TAG, message)
        }
    }
}
