/*
 * Runs a Retrofit Call as a cancellable suspending request and passes HiResponse business outcomes
 * to the ApiCallback sub-interfaces on the main dispatcher. Every public awaitHiResponse variant
 * delegates to the private awaitHiResponseInner, passing flags that switch callbacks off and
 * choose whether errors are rethrown. The inner function hooks Retrofit's Callback to a
 * continuation, checks the decoded body and calls the matching callback. A failure other than
 * cancellation becomes a synthetic HiResponse with a negative code, which is returned or rethrown.
 */
package com.cytavel.networking.http.core

import com.cytavel.networking.http.core.callback.ApiCallback
import com.cytavel.networking.http.core.callback.ApiFailedCallback
import com.cytavel.networking.http.core.callback.ApiSuccessCallback
import com.cytavel.networking.http.core.callback.NotLoginCallback
import com.cytavel.networking.http.exception.DataErrorException
import com.cytavel.networking.http.exception.HttpErrorCodeException
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The reified type lets callers write retrofit.create<Api>() instead of passing Api::class.java.
 */
inline fun <reified T : Any> Retrofit.create(): T = create(T::class.java)

/**
 * kotlin协程调用
 *@param callback 回调：在主线程中被调用
 * 支持被取消。
 */
suspend fun <T : Any> Call<T>.awaitHiResponse(callback: ApiCallback? = null): T {
    // This is the default mode: no callback is switched off and nothing but cancellation is
    // rethrown, so a failure comes back as a HiResponse cast to T.
    return awaitHiResponseInner(false, callback, false, false, false, false)
}

/**
 * 禁用libs\libhttp\core\core\src\main\java\com\hellobike\networking\http\core\callback的
 * ApiFailedCallback、 ApiSuccessCallback、NotLoginCallback回调
 * ApiFailedCallback:业务错误回调。
 * ApiSuccessCallback:业务成功回调。
 * NotLoginCallback:登录失败时回调。
 */
@Throws(Exception::class)
suspend fun <T : Any> Call<T>.awaitHiResponseWithCallbackOption(
    callback: ApiCallback? = null,
    disableCanceledCallback: Boolean = false,
    disableApiSuccessCallback: Boolean = false,
    disableLoginErrorCallback: Boolean = false,
    disableApiFailedCallback: Boolean = false
): T {
    // This works like awaitHiResponse but lets each kind of callback be switched off separately,
    // while failures are still returned rather than thrown.
    return awaitHiResponseInner(
        false,
        callback,
        disableCanceledCallback,
        disableApiSuccessCallback,
        disableLoginErrorCallback,
        disableApiFailedCallback
    )
}

/**
 * libs\libhttp\core\core\src\main\java\com\hellobike\networking\http\core\callback的
 * ApiFailedCallback、 ApiSuccessCallback、NotLoginCallback回调
 * ApiFailedCallback:业务错误回调。
 * ApiSuccessCallback:业务成功回调。
 * NotLoginCallback:登录失败时回调。
 */

@Throws(Exception::class)
@Deprecated("因为kotlin重写的bug，不能设置默认参数值，会导致方法名冲突，会找不到方法，换个名字awaitHiResponseWithCallbackOption")
suspend fun <T : Any> Call<T>.awaitHiResponse(
    callback: ApiCallback? = null,
    disableCanceledCallback: Boolean,
    disableApiSuccessCallback: Boolean,
    disableLoginErrorCallback: Boolean,
    disableApiFailedCallback: Boolean
): T {
    // The delegation is the same as in awaitHiResponseWithCallbackOption, so both names behave the
    // same for the same arguments.
    return awaitHiResponseInner(
        false,
        callback,
        disableCanceledCallback,
        disableApiSuccessCallback,
        disableLoginErrorCallback,
        disableApiFailedCallback
    )
}

/**
 * kotlin协程请求。 支持被取消。 支持抛出异常。
 * @param callback 回调 在主线程中被调用。
 */
@Throws(CancellationException::class, Exception::class)
@Deprecated("应该没人用了。异常直接走onApiFailed")
suspend fun <T : Any> Call<T>.awaitHiResponseWithException(
    callback: ApiCallback? = null,
    disableCanceledCallback: Boolean,
    disableApiSuccessCallback: Boolean,
    disableLoginErrorCallback: Boolean,
    disableApiFailedCallback: Boolean
): T {
    // This is the only variant that passes true, so after onApiFailed is sent the original
    // exception is rethrown instead of a synthetic HiResponse being returned.
    return awaitHiResponseInner(
        true, callback, disableCanceledCallback,
        disableApiSuccessCallback,
        disableLoginErrorCallback,
        disableApiFailedCallback
    )
}

/**
 * The suppression covers the unchecked casts to ApiSuccessCallback<Any?> and of the fallback
 * HiResponse to T.
 */
@Suppress("UNCHECKED_CAST")
@Throws(CancellationException::class, Exception::class)
private suspend fun <T : Any> Call<T>.awaitHiResponseInner(
    throwsException: Boolean,
    callback: ApiCallback? = null,
    disableCanceledCallback: Boolean,
    disableApiSuccessCallback: Boolean,
    disableLoginErrorCallback: Boolean,
    disableApiFailedCallback: Boolean
): T {
    // The try also wraps the callback dispatch, so an exception thrown inside a success or login
    // callback falls into the generic catch and ends in onApiFailed.
    try {
        // 真正的请求在这里
        val result = suspendCancellableCoroutine<T> { continuation ->
            continuation.invokeOnCancellation {
                // Cancelling the coroutine cancels the HTTP call, and any error from cancel is
                // swallowed so the cancellation handler cannot fail.
                try {
                    cancel()
                } catch (ex: Throwable) {
                    //Ignore cancel exception
                }
            }
            // Retrofit invokes exactly one of onResponse or onFailure for the call, and each
            // resumes the continuation once.
            enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {

                    // A non-2xx status resumes with HttpException, which the catch below maps to
                    // code -10001.
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body == null) {
                            // The !! relies on the Invocation tag that Retrofit adds to requests
                            // built from service methods; it yields the method named in the error
                            // message.
                            val invocation = call.request().tag(Invocation::class.java)!!
                            val method = invocation.method()
                            val e = IOException(
                                "Response from " +
                                        method.declaringClass.name +
                                        '.' +
                                        method.name +
                                        " was null but response body type was declared as non-null"
                            )
                            // Once the coroutine has been cancelled, any late result is dropped
                            // instead of resumed.
                            if (continuation.isActive) {
                                continuation.resumeWithException(e)
                            }
                        } else {
                            if (continuation.isActive) {
                                continuation.resume(body)
                            }
                        }
                    } else {
                        if (continuation.isActive) {
                            continuation.resumeWithException(HttpException(response))
                        }
                    }
                }

                // Transport failures such as IOException are passed on unchanged and later mapped
                // by the catch.
                override fun onFailure(call: Call<T>, t: Throwable) {
                    if (continuation.isActive) {
                        continuation.resumeWithException(t)
                    }
                }
            })
        }

        //业务错误或者抛出异常
        if (result is HiResponse<*>) {
            // Only HiResponse bodies trigger callbacks; any other body type is returned without
            // any callback.
            if (result.isSuccess) {
                // The call to withContext suspends until the callback returns on the main thread,
                // so the result is returned only after the callback has run.
                if (!disableApiSuccessCallback && callback != null)
                    withContext(Dispatchers.Main) {
                        (callback as? ApiSuccessCallback<Any?>)?.onApiSuccess(result.data)
                    }

            } else {
                // Token errors go to NotLoginCallback instead of onApiFailed; a callback that does
                // not implement the interface is skipped by the as? cast.
                if (result.isTokenError) {
                    if (!disableLoginErrorCallback)
                        withContext(Dispatchers.Main) {
                            (callback as? NotLoginCallback)?.notLoginOrTokenInvalid()
                        }
                } else {
                    if (!disableApiFailedCallback)
                        withContext(Dispatchers.Main) {
                            (callback as? ApiFailedCallback)?.onApiFailed(result.code, result.msg)
                        }
                }
            }
        }
        return result
    } catch (e: CancellationException) {
        e.printStackTrace()
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        val response = HiResponse<Any>()
        // The first matching branch wins: a 500 response gives HttpException and code -10001,
        // DataErrorException gives -10002, and a NullPointerException from the !! above gives
        // -999999.
        when (e) {
            is DataErrorException -> {
                response.code = -10002
            }
            is HttpException, is IOException, is HttpErrorCodeException -> {
                response.code = -10001
            }
            else -> {

                response.code = -999999
            }
        }
        response.msg = ""
        // The exception flag marks the response as made on the client, so callers can tell it
        // apart from a server reply.
        response.exception = true

        if (!disableApiFailedCallback)
            withContext(Dispatchers.Main) {
                (callback as? ApiFailedCallback)?.onApiFailed(response.code, response.msg)
            }
        if (throwsException) throw e as Throwable
        // The synthetic HiResponse is returned in place of T, which suits callers whose declared
        // body type is HiResponse.
        return response as T
    }

}
