package com.cytavel.networking.http.core

import com.cytavel.networking.http.core.callback.ApiCallback
import com.cytavel.networking.http.core.callback.ApiFailedCallback
import com.cytavel.networking.http.core.callback.ApiSuccessCallback
import com.cytavel.networking.http.core.callback.NotLoginCallback
import com.cytavel.networking.http.exception.DataErrorException
import com.cytavel.networking.http.exception.HttpErrorCodeException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException

/**
 * Shorthand for the full overload with no handler and all flags false.
 */
suspend fun <T> Deferred<HiResponse<T>>.awaitHiResponse(): HiResponse<T> {
    return awaitHiResponse(null, false, false, false, false)
}

suspend fun <T> Deferred<HiResponse<T>>.awaitHiResponse(handler: ApiCallback? = null): HiResponse<T> {
    return awaitHiResponse(handler, false, false, false, false)
}

/**
 * 描述 Deferred扩展 hi response
 */
suspend fun <T> Deferred<HiResponse<T>>.awaitHiResponse(handler: ApiCallback? = null, disableCanceledCallback: Boolean, disableApiSuccessCallback: Boolean, disableLoginErrorCallback: Boolean, disableApiFailedCallback: Boolean): HiResponse<T> {
    return try {
        val hiResponse = await()
        // At most one callback fires: success, token error or other failure. Each runs on the main
        // thread, and a handler that doesn't implement the matching interface is skipped.
        if (hiResponse.isSuccess()) {
            if (!disableApiSuccessCallback && handler != null) {
                withContext(Dispatchers.Main) {
                    (handler as? ApiSuccessCallback<T>)?.onApiSuccess(hiResponse.data)
                }
            }
        } else if(hiResponse.isTokenError() ){
            withContext(Dispatchers.Main) {
                if (!disableLoginErrorCallback) (handler as? NotLoginCallback)?.notLoginOrTokenInvalid()
            }
        } else if(hiResponse.isApiFailed()){
            withContext(Dispatchers.Main) {
                if (!disableApiFailedCallback) (handler as? ApiFailedCallback)?.onApiFailed(hiResponse.code, hiResponse.msg)
            }
        }

        hiResponse
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        e.printStackTrace()
        // Failures other than cancellation never propagate. Callers get a HiResponse with exception = true: -10002 for
        // data errors, -10001 for HTTP or IO errors, -999999 otherwise.
        HiResponse<T>().apply {
            when (e) {
                is DataErrorException -> {
                    code = -10002
                }
                is HttpException,
                is IOException,
                is HttpErrorCodeException -> {
                    code = -10001
                }
                else -> code = -999999
            }
            msg = ""
            exception = true
        }
    }
}
