/*
 * Network client for the experiment service. On construction it builds a Retrofit AbService whose
 * base URL is looked up in Config.urls by envTag, falling back to the "pro" entry. The suspend
 * methods write location fields from InitDataHolder.appConfig into the caller's request, then
 * await the call. The callback overloads instead enqueue the request as given, without those
 * location fields. They report only a nullable experiment list.
 */
package com.cytavel.abtest.core

import com.talrelia.cknetworking.logger.Logger
import com.cytavel.abtest.core.bean.AbBatchResponseData
import com.cytavel.abtest.core.bean.AbFeedbackRequest
import com.cytavel.abtest.core.bean.AbRequest
import com.cytavel.abtest.core.bean.Experiment
import com.cytavel.abtest.core.bean.ExperimentRespInfo
import com.cytavel.abtest.core.config.InitDataHolder
import com.cytavel.abtest.core.net.AbService
import com.cytavel.abtest.core.net.Config
import com.cytavel.networking.http.core.Fetch
import com.cytavel.networking.http.core.HiResponse
import com.cytavel.networking.http.core.NetworkingProvider
import com.cytavel.networking.http.core.awaitHiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class GalileoAbSDK(envTag: String) {

    private val service: AbService =
        Fetch.getRetrofit(object : NetworkingProvider() {
            override fun url(): String {
                // An unknown envTag uses the "pro" URL. If "pro" is also absent, the !! throws
                // NullPointerException.
                return Config.urls[envTag] ?: Config.urls["pro"]!!
            }

            override fun onTestFailed() {
            }
        }).create(AbService::class.java)

    suspend fun getAbTestResult(
        request: AbRequest
    ): HiResponse<List<Experiment>> {
        // This overwrites the caller's request object. A missing config or location sends empty
        // codes and 0.0f coordinates instead of keeping earlier values, and the caller sees these
        // fields after the call.
        request.adCode = InitDataHolder.appConfig?.locationInfo?.adCode ?: ""
        request.cityCode = InitDataHolder.appConfig?.locationInfo?.cityCode ?: ""
        request.lat = InitDataHolder.appConfig?.locationInfo?.latitude ?: 0.0f
        request.lng = InitDataHolder.appConfig?.locationInfo?.longitude ?: 0.0f
        return service.getAbTestResult(request)
            .awaitHiResponse()
    }

    @JvmSynthetic
    internal suspend fun getAbTestResultV2(
        request: AbRequest
    ): HiResponse<AbBatchResponseData> {
        request.adCode = InitDataHolder.appConfig?.locationInfo?.adCode ?: ""
        request.cityCode = InitDataHolder.appConfig?.locationInfo?.cityCode ?: ""
        request.lat = InitDataHolder.appConfig?.locationInfo?.latitude ?: 0.0f
        request.lng = InitDataHolder.appConfig?.locationInfo?.longitude ?: 0.0f
        return service.getAbTestResultV2(request)
            .awaitHiResponse()
    }

    suspend fun feedbackAbTestResult(request: AbFeedbackRequest): String? {
        // Any non-success response becomes null, and its code and message are dropped.
        return service.feedbackAbTestResult(request).awaitHiResponse().run {
            if (isSuccess) data else null
        }
    }

    suspend fun getAbTestResultSingle(
        request: AbRequest
    ): ExperimentRespInfo {
        request.adCode = InitDataHolder.appConfig?.locationInfo?.adCode ?: ""
        request.cityCode = InitDataHolder.appConfig?.locationInfo?.cityCode ?: ""
        request.lat = InitDataHolder.appConfig?.locationInfo?.latitude ?: 0.0f
        request.lng = InitDataHolder.appConfig?.locationInfo?.longitude ?: 0.0f
        val response = service.getAbTestResultSingle(request).awaitHiResponse()
        // Unlike the other methods, this keeps the code in every case. It fills experiment on
        // success or msg on failure, never both.
        val expResp = ExperimentRespInfo()
        expResp.code = response.code
        if (response.isSuccess) {
            expResp.experiment = response.data
        } else {
            expResp.msg = response.msg
        }
        return expResp
    }

    fun getAbTestResult(
        request: AbRequest,
        onResult: (List<Experiment>?) -> Unit
    ) {
        // Wraps the Kotlin lambda in an OnResult so both overloads share one enqueue path.
        getAbTestResult(request, object : OnResult {
            override fun onResult(abResult: List<Experiment>?) {
                onResult(abResult)
            }
        })
    }

    fun getAbTestResult(
        request: AbRequest,
        onResult: OnResult
    ) {
        // Runs asynchronously, and onResult is called once on Retrofit's callback executor. A
        // transport failure, a non-2xx status and a 2xx body without data all give null, so the
        // caller cannot tell them apart.
        service.getAbTestResult(request).enqueue(object : Callback<HiResponse<List<Experiment>>> {
            override fun onFailure(call: Call<HiResponse<List<Experiment>>>, t: Throwable) {
                Logger.d("abtest", "onFailure")
                onResult.onResult(null)
            }

            override fun onResponse(
                call: Call<HiResponse<List<Experiment>>>,
                response: Response<HiResponse<List<Experiment>>>
            ) {
                Logger.d("abtest", "onResponse , ${response.isSuccessful}")
                if (response.isSuccessful) {
                    onResult.onResult(response.body()?.data)
                } else {
                    onResult.onResult(null)
                }
            }
        })
    }


}
