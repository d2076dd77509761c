/*
 * Sends POST requests through Retrofit clients that are created on first use and cached in one
 * map. Each suspend method stamps the caller's map with an action and five fields read from a new
 * MagicRequest. It then posts the map to the client's base URL and awaits the HiResponse. The
 * methods differ only in how the client is found (module name or URL) and which ApiService call
 * decodes the reply.
 */
package com.cytavel.magiccube.v2.net

import com.cytavel.gateway.FetchManager
import com.cytavel.magiccube.v2.net.request.MagicRequest
import com.cytavel.networking.http.core.HiResponse
import com.cytavel.networking.http.core.awaitHiResponse
import retrofit2.Retrofit

object MagicNetClient {

    // Retrofit clients cached by module name or base url
    private val netClientMap by lazy {
        hashMapOf<String, Retrofit>()
    }

    private fun getNetClient(
        moduleName: String
    ): Retrofit {
        // Module names and URLs share this map, so a key resolves to whichever loader first stored
        // it.
        var nc = netClientMap[moduleName]
        if (nc == null) {
            nc = FetchManager.instance.loadBizType(moduleName)
            netClientMap[moduleName] = nc
        }
        return nc
    }

    private fun getNetClientByUrl(
        url: String
    ): Retrofit {
        var nc = netClientMap[url]
        if (nc == null) {
            nc = FetchManager.instance.loadByBaseUrl(url)
            netClientMap[url] = nc
        }
        return nc
    }

    @Throws
    suspend fun suspendRequest(
        moduleName: String,
        action: String,
        request: HashMap<String, Any>
    ): HiResponse<HashMap<String, Any>> {
        // The caller's map is changed in place: these six keys overwrite any values it already
        // holds, so a reused map carries them into later calls.
        val mr = MagicRequest()
        request["action"] = action
        request["__sysTag"] = mr.__sysTag
        request["clientId"] = mr.clientId
        request["systemCode"] = mr.systemCode
        request["version"] = mr.version
        request["ticket"] = mr.ticket
        // A fresh ApiService proxy is created on each call; only the Retrofit instance is cached.
        return getNetClient(moduleName)
            .create(ApiService::class.java)
            .magicRequest(request)
            .awaitHiResponse()
    }

    @Throws
    suspend fun suspendRequestV2(
        moduleName: String,
        action: String,
        request: HashMap<String, Any>
    ): HiResponse<Any> {
        val mr = MagicRequest()
        request["action"] = action
        request["__sysTag"] = mr.__sysTag
        request["clientId"] = mr.clientId
        request["systemCode"] = mr.systemCode
        request["version"] = mr.version
        request["ticket"] = mr.ticket
        return getNetClient(moduleName)
            .create(ApiService::class.java)
            .magicRequestV2(request)
            .awaitHiResponse()
    }

    @Throws
    suspend fun suspendRequestByUrl(
        url: String,
        action: String,
        request: HashMap<String, Any>
    ): HiResponse<Any> {
        val mr = MagicRequest()
        request["action"] = action
        request["__sysTag"] = mr.__sysTag
        request["clientId"] = mr.clientId
        request["systemCode"] = mr.systemCode
        request["version"] = mr.version
        request["ticket"] = mr.ticket
        // Same stamping as above, but the client is looked up by base URL and the reply uses the
        // untyped V2 call.
        return getNetClientByUrl(url)
            .create(ApiService::class.java)
            .magicRequestV2(request)
            .awaitHiResponse()
    }

}
