/*
 * Generic preload result where a code of 0 marks success.
 */
package com.cytavel.magiccube.v2.preload.v2

class WKPreloadResponse<T>(val code: Int, val msg: String, val data: T) {
    val isSuccess = code == 0
}
