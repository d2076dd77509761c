/*
 * Retrofit service that streams a style file from an absolute URL supplied on each call.
 */
package com.cytavel.magiccube.net.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface StyleDownloadService {

    @Streaming
    @GET
    fun downloadStyleFile(@Url fileUrl: String): Call<ResponseBody>
}
