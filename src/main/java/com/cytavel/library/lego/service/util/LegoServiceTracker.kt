/*
 * Reports one ComposeRequest's network outcome as a "lego_network_performance" tracking point. A
 * success records the elapsed time with code "0", a failure records the response's message and
 * code, and both add the module keys and the page key.
 */
package com.cytavel.library.lego.service.util

import com.cytavel.library.lego.api.model.ModuleEntity
import com.cytavel.library.lego.service.api.ComposeRequest
import com.cytavel.library.lego.utils.LegoTrackHelper
import com.cytavel.networking.http.core.HiResponse

object LegoServiceTracker {

    fun trackRequestNetworkTime(
        request: ComposeRequest,
        response: HiResponse<List<ModuleEntity>>?,
        startTIme: Long
    ) {
        if (response == null) return
        val param = HashMap<String, String>()
        val duration = System.currentTimeMillis() - startTIme
        // Successes with a negative duration or one over 10000 ms are dropped, while failures are
        // reported whatever their duration.
        if (response.isSuccess && (duration < 0 || duration > 10000)) {
            return
        }
        if (response.isSuccess) {
            param["duration"] = duration.toString()
            param["code"] = "0"
        } else {
            param["message"] = response.msg.toString()
            param["code"] = response.code.toString()
        }
        if (request.moduleKey != null) {
            // joinToString uses ", " between items, so keys ["a","b"] are sent as "a, b".
            param["moduleKey"] = request.moduleKey!!.joinToString()
        }
        param["pageKey"] = request.pageCode.toString()
        LegoTrackHelper.trackBasePoint(
            "lego_network_performance",
            "platform_lego",
            param
        )
    }

}
