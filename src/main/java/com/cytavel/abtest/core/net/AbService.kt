/*
 * Retrofit interface of four POST calls, each sending a request body and returning a Call of
 * HiResponse that wraps a list of experiments, one experiment, batch data or a feedback string;
 * the annotations carry no path.
 */
package com.cytavel.abtest.core.net

import com.cytavel.abtest.core.bean.AbBatchResponseData
import com.cytavel.abtest.core.bean.AbFeedbackRequest
import com.cytavel.abtest.core.bean.AbRequest
import com.cytavel.abtest.core.bean.Experiment
import com.cytavel.networking.http.core.HiResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

internal interface AbService {

    @POST
    fun getAbTestResult(@Body request: AbRequest): Call<HiResponse<List<Experiment>>>

    @POST
    fun feedbackAbTestResult(@Body request: AbFeedbackRequest): Call<HiResponse<String>>

    @POST
    fun getAbTestResultSingle(@Body request: AbRequest): Call<HiResponse<Experiment>>

    @POST
    fun getAbTestResultV2(@Body request: AbRequest): Call<HiResponse<AbBatchResponseData>>

}
