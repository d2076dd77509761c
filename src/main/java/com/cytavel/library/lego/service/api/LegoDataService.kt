/*
 * A Retrofit interface for fetching module lists. Every method POSTs its request model as the body
 * and returns a Call that wraps a HiResponse. The V2 methods send a ComposeRequest and receive the
 * module list directly. The mock methods send to the address in their @Url parameter, which has a
 * default value.
 */
package com.cytavel.library.lego.service.api

import com.cytavel.library.lego.api.model.ModuleEntity
import com.cytavel.library.lego.service.api.model.ModuleResponse
import com.cytavel.networking.http.core.HiResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface LegoDataService {

    @Deprecated(message = "不再使用")
    @POST
    fun loadModules(@Body request: ModuleRequest): Call<HiResponse<ModuleResponse>>

    @Deprecated(message = "不再使用")
    @POST
    fun mockModules(
        @Body request: ModuleRequest,
        @Url url: String = "https://mock-api.example/mock/2891/160559"
    ): Call<HiResponse<ModuleResponse>>

    /**
     * 获取模块列表
     * @param request 请求
     * @return 响应
     */
    @POST
    fun loadModulesV2(@Body request: ComposeRequest): Call<HiResponse<List<ModuleEntity>>>

    /**
     * mock接口
     */
    @POST
    fun mockModulesV2(
        @Body request: ComposeRequest,
        @Url url: String = "https://mock-api.example/mock/6177/255113"
    ): Call<HiResponse<List<ModuleEntity>>>
}
