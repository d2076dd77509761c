/*
 * Retrofit interface that POSTs a RequestModel to a full URL supplied by the caller and returns
 * module items keyed by string, wrapped in HiResponse.
 */
package com.cytavel.configcenterclient

import com.cytavel.configcenterclient.core.ModuleItem
import com.cytavel.networking.http.core.HiResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 从服务端拉取最新配置数据.
 */
@Suppress("unused")
interface ConfigFetchService {

    @POST
    fun fetchConfig(
        @Url url: String,
        @Body requestModel: ConfigUpdater.RequestModel
    ): Call<HiResponse<Map<String, ModuleItem?>>>
}
