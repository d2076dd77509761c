/*
 * Reads a native request's outcome from a JS bridge setState argument and pairs it with the given
 * request adapter. Each getter catches failures and falls back to a HiResponse with code -999999
 * instead of throwing.
 */
package com.cytavel.magiccube.v2.click.net

import com.cytavel.magiccube.v2.js.bridges.model.SetStateFuncArgs
import com.cytavel.networking.http.core.HiResponse

class WKBridgeResponseAdapter(private val args: SetStateFuncArgs, private val request: IRequestAdapter) : IResponseAdapter {

    override fun hasSuccessJudge(): Boolean {
        // A missing onNativeRequestEnd counts as not successful.
        return args.onNativeRequestEnd?.hasSuccess ?: false
    }

    override fun getResponse(): HiResponse<HashMap<String, Any?>> {
        try {
            val data = args.onNativeRequestEnd?.response?.data
            // The map-typed response is returned only when response.data is a HashMap; a list as
            // data, for example, gives a -999999 response with an empty map.
            if (data is HashMap<*, *>) {
                var result = (args.onNativeRequestEnd?.response as? HiResponse<HashMap<String, Any?>>)
                if (result == null) {
                    result = HiResponse(-999999, "遇到了一些未知的错误", HashMap())
                }
                return result
            }
            return HiResponse(-999999, "response.data 不是字典类型!", HashMap())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return HiResponse(-999999, "遇到了一些未知的错误", HashMap())
    }

    override fun getRequestAdapter(): IRequestAdapter {
        return request
    }

    override fun getAnyResponse(): HiResponse<Any?> {
        try {
            // Unlike getResponse, this returns the raw response whatever type its data has.
            val response = args.onNativeRequestEnd?.response
            if (response != null) {
                return response
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return HiResponse(-999999, "遇到了一些未知的错误", null)
    }
}
