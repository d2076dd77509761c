package com.cytavel.magiccube.v2.ext

import android.util.Log

/**
 * The engine's log lines, all under one tag; the _console forms are the ones card authors read.
 */
private const val TAG = "MagicCube"
private const val CONSOLE_TAG = "MagicCubeConsole"

fun logd(message: String) {
    Log.d(TAG, message)
}

fun logw(message: String) {
    Log.w(TAG, message)
}

fun loge(message: String) {
    Log.e(TAG, message)
}

fun logd_console(message: String) {
    Log.d(CONSOLE_TAG, message)
}

fun loge_console(message: String) {
    Log.e(CONSOLE_TAG, message)
}

fun logt_console(throwable: Throwable) {
    Log.e(CONSOLE_TAG, throwable.message ?: throwable.toString(), throwable)
}

/** message.logd(tag) logs message under tag. */
@JvmName("logdOf")
fun String.logd(tag: String) {
    Log.d(tag, this)
}

/** message.loge_console() reads as loge_console(message). */
@JvmName("logeConsoleOf")
fun String.loge_console() = loge_console(this)

/** throwable.logt_console() reads as logt_console(throwable). */
@JvmName("logtConsoleOf")
fun Throwable.logt_console() = logt_console(this)
