/*
 * Declares two Retrofit POST calls that send a map body to the client's base URL; they differ only
 * in response type.
 */
package com.cytavel.magiccube.v2.net

import com.cytavel.networking.http.core.HiResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    @POST("")
    fun magicRequest(
        @Body request: HashMap<String, Any>
    ): Call<HiResponse<HashMap<String, Any>>>

    @POST("")
    fun magicRequestV2(
        @Body request: HashMap<String, Any>
    ): Call<HiResponse<Any>>
}
