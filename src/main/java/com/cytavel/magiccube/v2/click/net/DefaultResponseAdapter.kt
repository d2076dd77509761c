/*
 * Adapts an HttpDataTemplate's success flag and response to IResponseAdapter, paired with the
 * request adapter passed in.
 */
package com.cytavel.magiccube.v2.click.net

import com.cytavel.magiccube.v2.template.HttpDataTemplate
import com.cytavel.networking.http.core.HiResponse

class DefaultResponseAdapter(private val template: HttpDataTemplate, private val request: IRequestAdapter) : IResponseAdapter {
    override fun hasSuccessJudge(): Boolean {
        return template.successJudge()
    }

    override fun getResponse(): HiResponse<HashMap<String, Any?>> {
        @Suppress("UNCHECKED_CAST")
        return template.response as HiResponse<HashMap<String, Any?>>
    }

    override fun getRequestAdapter(): IRequestAdapter {
        return request
    }

    /**
     * Any exception from getResponse, such as template.response being null or not a HiResponse, is
     * caught here and turned into the -999999 fallback.
     */
    override fun getAnyResponse(): HiResponse<Any?> {
        try {
            return (getResponse() as HiResponse<Any?>)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return HiResponse(-999999, "response.data 不是字典类型!", null)
    }
}
