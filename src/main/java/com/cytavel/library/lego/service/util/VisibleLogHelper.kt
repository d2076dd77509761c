package com.cytavel.library.lego.service.util

import com.cytavel.android.component.logger.core.HiLogger
import com.cytavel.library.lego.utils.isDebug
import java.lang.reflect.Method

/**
 * 日志辅助类,使用 DoraemonKit 的 EasyLog 来支持可见日志功能
 *
 * - 动态检测 DoraemonKit EasyLog 类是否可用
 * - 使用反射避免在未引入 DoraemonKit 时的编译依赖
 * - 优雅降级：EasyLog 不可用或调用失败时使用 Logcat 输出，不影响业务逻辑
 * - 仅在 Debug 模式下输出日志
 */
object VisibleLogHelper {

    /**
     * The class is looked up by name at runtime, so this file compiles without that library on the
     * classpath.
     */
    private const val EASY_LOG_CLASS = "com.cytavel.doraemonkit.extension.collector.EasyLog"

    // 静态 Method 对象，避免重复反射查找
    private var logMethod: Method? = null

    // EasyLog 是否可用，反射调用失败后置为 false
    private var isEasyLogAvailable: Boolean = false

    /**
     * Runs once, on first access to the object. Every later call reuses the cached Method, so the
     * reflective lookup is never repeated.
     */
    init {
        // 静态代码块：初始化时检查 EasyLog 类是否存在
        try {
            // The lookup asks for a public log(String, String, String). It is invoked later with a
            // null receiver, so it has to be static.
            logMethod = Class.forName(EASY_LOG_CLASS)
                .getMethod("log", String::class.java, String::class.java, String::class.java)
            isEasyLogAvailable = true
            HiLogger.d(
                INIT_TAG,
                "VisibleLogHelper 初始化成功，EasyLog 可用"
            )
        } catch (e: Exception) {
            HiLogger.w(
                INIT_TAG,
                "VisibleLogHelper 初始化失败，EasyLog 不可用: ${e.message}"
            )
            logMethod = null
            isEasyLogAvailable = false
        }
    }

    /**
     * Debug 级别日志
     * @param tag 日志标签
     * @param message 日志常量消息
     */
    @JvmStatic
    fun d(tag: String, message: String) {
        log(tag, message, "DEBUG")
    }

    /**
     * Debug 级别日志（懒加载版本）
     * @param tag 日志标签
     * @param messageProvider 延迟执行的消息提供者（仅在 debug 模式下执行）
     */
    fun d(tag: String, messageProvider: () -> String) {
        log(tag, messageProvider, "DEBUG")
    }

    /**
     * Info 级别日志
     * @param tag 日志标签
     * @param message 日志常量消息
     */
    @JvmStatic
    fun i(tag: String, message: String) {
        log(tag, message, "INFO")
    }

    /**
     * Info 级别日志（懒加载版本）
     * @param tag 日志标签
     * @param messageProvider 延迟执行的消息提供者（仅在 debug 模式下执行）
     */
    fun i(tag: String, messageProvider: () -> String) {
        log(tag, messageProvider, "INFO")
    }

    /**
     * Warning 级别日志
     * @param tag 日志标签
     * @param message 日志常量消息
     */
    @JvmStatic
    fun w(tag: String, message: String) {
        log(tag, message, "WARN")
    }

    /**
     * Warning 级别日志（懒加载版本）
     * @param tag 日志标签
     * @param messageProvider 延迟执行的消息提供者（仅在 debug 模式下执行）
     */
    fun w(tag: String, messageProvider: () -> String) {
        log(tag, messageProvider, "WARN")
    }

    /**
     * Error 级别日志
     * @param tag 日志标签
     * @param message 日志常量消息
     */
    @JvmStatic
    fun e(tag: String, message: String) {
        log(tag, message, "ERROR")
    }

    /**
     * Error 级别日志（懒加载版本）
     * @param tag 日志标签
     * @param messageProvider 延迟执行的消息提供者（仅在 debug 模式下执行）
     */
    fun e(tag: String, messageProvider: () -> String) {
        log(tag, messageProvider, "ERROR")
    }

    /**
     * 内部日志实现（懒加载版本）
     * 先检查 DEBUG 模式，避免不必要的 messageProvider 调用
     */
    private fun log(tag: String, messageProvider: () -> String, level: String) {
        // 前置检查，非 Debug 模式下不执行 messageProvider
        if (!isDebug()) return

        // 只有通过所有检查后才调用 messageProvider
        log(tag, messageProvider.invoke(), level)
    }

    /**
     * 内部日志实现
     * 优先输出到 EasyLog 回调（如果可用），否则输出到标准 Logcat
     *
     * 工作流程：
     * 1. 仅在 Debug 模式下执行
     * 2. 尝试调用 EasyLog 回调输出到应用内可见日志（如果已引入 DoraemonKit）
     * 3. EasyLog 不可用或调用失败时输出到标准 Logcat
     */
    private fun log(tag: String, message: String, level: String) {
        // 仅在 Debug 模式下执行
        if (!isDebug()) return

        // 1. 尝试输出到 EasyLog（如果 DoraemonKit 可用）
        if (isEasyLogAvailable) {
            // This also catches exceptions thrown inside EasyLog.log itself, which arrive wrapped
            // by invoke. After one failure, every later message goes to Logcat for the rest of the
            // process.
            try {
                logMethod?.invoke(null, tag, message, level)
            } catch (e: Exception) {
                HiLogger.e(
                    tag,
                    "反射调用 EasyLog.log() 失败: ${e.message}",e
                )
                // 标记 EasyLog 不可用，避免重复失败
                isEasyLogAvailable = false
                // 输出到系统 Logcat
                outputToSystemLog(tag, message, level)
            }
        }else{
            // 输出到系统 Logcat
            outputToSystemLog(tag, message, level)
        }
    }

    /**
     * 输出到系统 Logcat
     *
     * 使用 HiLogger 根据日志级别输出到标准 Logcat。
     * 仅在 Debug 模式下执行。
     */
    private fun outputToSystemLog(tag: String, message: String, level: String) {
        // 仅在 Debug 模式下执行
        if (!isDebug()) return

        // A level outside these four strings is silently dropped.
        when (level) {
            "DEBUG" -> HiLogger.d(tag, message)
            "INFO" -> HiLogger.i(tag, message)
            "WARN" -> HiLogger.w(tag, message)
            "ERROR" -> HiLogger.e(tag, message)
        }
    }

    /**
     * Because this is const, it is inlined. That is why the init block above can use it even
     * though it is declared here.
     */
    private const val INIT_TAG = "VisibleLogHelper"

}
