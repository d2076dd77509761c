package com.cytavel.allpay.utils

/** Runs the block; an exception is logged and gives null. */
inline fun <T> tryCatch(block: () -> T): T? = try {
    block()
} catch (e: Exception) {
    AllPayLogger.e("tryCatch: $e")
    null
}
