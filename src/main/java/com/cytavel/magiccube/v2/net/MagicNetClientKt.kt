/*
 * Thin wrappers around awaitHiResponse for a Retrofit Call and for a Deferred HiResponse. Each
 * takes an action name next to the optional callback and returns the awaited result unchanged.
 */
@file:JvmName("MagicNetClientKt")

package com.cytavel.magiccube.v2.net

import com.cytavel.networking.http.core.HiResponse
import com.cytavel.networking.http.core.awaitHiResponse
import com.cytavel.networking.http.core.callback.ApiCallback
import kotlinx.coroutines.Deferred
import retrofit2.Call

suspend fun <T : Any> Call<T>.awaitHiResponseWrapper(
    callback: ApiCallback? = null,
    action: String,
): T {
    val startTime = System.currentTimeMillis()
    val result = awaitHiResponse(callback)
    return result
}

/**
 * Deferred variant: awaits a HiResponse held in a Deferred and keeps the HiResponse<T> wrapper in
 * its return type.
 */
suspend fun <T> Deferred<HiResponse<T>>.awaitHiResponseDeferWrapper(
    callback: ApiCallback? = null,
    action: String
): HiResponse<T> {
    val startTime = System.currentTimeMillis()
    val result = awaitHiResponse(callback)
    return result
}
