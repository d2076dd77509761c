/*
 * Describes a finished request: success flag, response as map-typed or untyped HiResponse, and its
 * request adapter.
 */
package com.cytavel.magiccube.v2.click.net

import com.cytavel.networking.http.core.HiResponse

interface IResponseAdapter {
    fun hasSuccessJudge(): Boolean
    fun getResponse(): HiResponse<HashMap<String, Any?>>
    fun getRequestAdapter(): IRequestAdapter
    fun getAnyResponse(): HiResponse<Any?>
}
