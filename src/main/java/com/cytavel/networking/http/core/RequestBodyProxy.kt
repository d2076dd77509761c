package com.cytavel.networking.http.core

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

val MEDIA_TYPE: MediaType = MediaType.get("application/json; charset=UTF-8")

/**
 * The signed JSON body of a gateway request, carrying what the interceptors need to know about it.
 */
class RequestBodyProxy(
    val provider: NetworkingProvider,
    val token: String?,
    val clientId: String?,
    val ticket: String?,
    val systemCode: String?,
    jsonString: String,
    val action: String?,
    val needLogin: Boolean
) : RequestBody() {

    val value: String = jsonString

    private val bytes = jsonString.toByteArray(Charsets.UTF_8)

    override fun contentType(): MediaType = MEDIA_TYPE

    override fun contentLength(): Long = bytes.size.toLong()

    override fun writeTo(sink: BufferedSink) {
        sink.write(bytes)
    }
}
