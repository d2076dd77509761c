/*
 * Reports whether an Int result code is one of the two token-error codes.
 */
package com.cytavel.allpay.utils

fun Int.isTokenError(): Boolean{
    return this == 103 || this == -10003
}
