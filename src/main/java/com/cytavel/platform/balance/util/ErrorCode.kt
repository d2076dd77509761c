/*
 * Matches only 103 and -10003; the Java-named wrapper delegates to it.
 */
package com.cytavel.platform.balance.util

//是否为token过期的错误码
fun Int.isTokenError() = this == 103 || this == -10003

@JvmName("isTokenErrorCode")
fun isTokenError(code: Int) = code.isTokenError()
