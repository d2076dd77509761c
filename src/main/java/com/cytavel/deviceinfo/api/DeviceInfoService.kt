/*
 * Retrofit contract that posts a NetOAIDInfoReq body and returns a call for a HiResponse that may
 * carry a TransferOAIDModel.
 */
package com.cytavel.deviceinfo.api

import com.cytavel.deviceinfo.api.request.NetOAIDInfoReq
import com.cytavel.deviceinfo.model.TransferOAIDModel
import com.cytavel.networking.http.core.HiResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface DeviceInfoService {

    /**
     * OAID网络证书接口
     */
    @POST
    fun getNetOAIDInfo(@Body body: NetOAIDInfoReq): Call<HiResponse<TransferOAIDModel?>>
}
