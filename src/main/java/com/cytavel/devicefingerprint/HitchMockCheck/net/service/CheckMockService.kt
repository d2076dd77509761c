package com.cytavel.devicefingerprint.HitchMockCheck.net.service

import com.cytavel.devicefingerprint.HitchMockCheck.model.api.CheckMockRequest
import com.cytavel.networking.http.core.HiResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Reports a hitch order's mock-location check to the platform gateway (action in the request).
 */
interface CheckMockService {

    @POST
    fun checkMockLocation(@Body request: CheckMockRequest): Call<HiResponse<Any?>>
}
