/*
 * Builds a module-data request for a page and fetches it from the platform gateway, reporting the
 * result to a DataCallback on the main thread. Callers set module keys and extra parameters
 * through chainable setters, then call fetchModules, which merges user and location fields from
 * the initializer's basic parameters and sends the request to either the real or the mock
 * endpoint. Network calls run on the IO dispatcher inside a CoroutineSupport that onDestroy tears
 * down.
 */
package com.cytavel.library.lego.service.api

import android.content.Context
import com.cytavel.gateway.FetchManager
import com.cytavel.gateway.enviroment.BizTypeEnum
import com.cytavel.library.lego.engine.service.IDataProvider
import com.cytavel.library.lego.engine.service.IDataProvider.DataCallback
import com.cytavel.library.lego.engine.service.IDataProviderExtension
import com.cytavel.library.lego.engine.service.RequestParam
import com.cytavel.library.lego.engine.support.CoroutineSupport
import com.cytavel.library.lego.initializer
import com.cytavel.library.lego.service.util.LegoServiceTracker
import com.cytavel.library.lego.utils.isDebug
import com.cytavel.networking.http.core.awaitHiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * With a null context, fetchModules returns at once and never calls the callback.
 */
class PlatformDataProviderV2(var context: Context?) : IDataProvider, IDataProviderExtension {

    /**
     * Used only when the RequestParam given to fetchModules has no module key list.
     */
    private var moduleKeyList: Array<String>? = null
    private var extraParam: Map<String, Any?>? = null

    private val coroutineSupport by lazy {
        CoroutineSupport()
    }

    override fun setExtraParams(extraParam: Map<String, Any?>?) {
        this.extraParam = extraParam
    }

    /**
     * Has effect only in debug builds, because fetchModules resets it to false otherwise.
     */
    var mock = false

    private inline fun <reified T> getService(): T =
        FetchManager.instance.loadBizType(BizTypeEnum.PLATFORM.bizType).create(T::class.java)

    /**
     * Creates a HashMap on first use; if a map from setExtraParams is not a HashMap, the safe cast
     * yields null and the value is not stored.
     */
    fun putExtra(key: String, value: Any?): PlatformDataProviderV2 {
        if (extraParam == null) {
            extraParam = hashMapOf()
        }
        (extraParam as? HashMap<String, Any?>)?.put(key, value)
        return this
    }

    override fun updateRequestExtraParam(key: String, value: Any?) {
        putExtra(key, value)
    }

    fun setModuleKeys(vararg moduleKeys: String): PlatformDataProviderV2 {
        // Copies the vararg into a new array, so later changes to the caller's array are not seen.
        moduleKeyList = moduleKeys.toList().toTypedArray()
        return this
    }

    fun setModuleKeyList(moduleKeyList: Array<String>?): PlatformDataProviderV2 {
        this.moduleKeyList = moduleKeyList
        return this
    }

    override fun fetchModules(requestParam: RequestParam?, callback: DataCallback) {
        // With no context there is nothing to read basic parameters from, so the request is
        // skipped.
        val currentContext = context ?: return
        if (!isDebug()) mock = false
        val request = ComposeRequest(requestParam?.pageKey)
        // If the initializer or its basic parameters are null, these fields keep ComposeRequest's
        // defaults; a missing key becomes an empty string.
        initializer?.getBasicParam(currentContext)?.let { basicParam ->
            request.uid = basicParam["uid"]?.toString().orEmpty()
            request.lat = basicParam["lat"]?.toString().orEmpty()
            request.lng = basicParam["lng"]?.toString().orEmpty()
            request.originCityCode = basicParam["originCityCode"]?.toString().orEmpty()
            request.originAdCode = basicParam["originAdCode"]?.toString().orEmpty()
            request.cityCode = basicParam["cityCode"]?.toString().orEmpty()
            request.adCode = basicParam["adCode"]?.toString().orEmpty()
        }
        //优先使用参数请求
        request.moduleKey = requestParam?.moduleKeyList ?: moduleKeyList
        request.params = extraParam
        if (mock) mockData(request, callback) else loadData(request, callback)
    }

    private fun loadData(request: ComposeRequest, callback: DataCallback) {
        coroutineSupport.launch(Dispatchers.IO) {
            try {
                // Start time handed to the tracker so it can measure the round trip.
                val now = System.currentTimeMillis()
                val response = getService<LegoDataService>().loadModulesV2(request).awaitHiResponse()
                LegoServiceTracker.trackRequestNetworkTime(request, response, now)
                withContext(Dispatchers.Main) {
                    // onSuccess fires only when data is non-null and isSuccess is true; every
                    // other case reports the server's code and message through onFailed.
                    response.data?.let {
                        if (response.isSuccess) {
                            callback.onSuccess(it)
                        } else {
                            callback.onFailed(response.code, response.msg)
                        }
                    } ?: callback.onFailed(response.code, response.msg)
                }
            } catch (e: Exception) {
                // Any exception, including a failed await, is reported with NET_EXCEPTION_CODE and
                // the exception's message.
                withContext(Dispatchers.Main) {
                    callback.onFailed(NET_EXCEPTION_CODE, e.message)
                }
            }
        }
    }

    /**
     * Same flow as loadData, but it calls the mock endpoint and records no network timing.
     */
    private fun mockData(request: ComposeRequest, callback: DataCallback) {
        coroutineSupport.launch(Dispatchers.IO) {
            try {
                val response = getService<LegoDataService>().mockModulesV2(request).awaitHiResponse()
                withContext(Dispatchers.Main) {
                    response.data?.let {
                        if (response.isSuccess) {
                            callback.onSuccess(it)
                        } else {
                            callback.onFailed(response.code, response.msg)
                        }
                    } ?: callback.onFailed(response.code, response.msg)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    callback.onFailed(NET_EXCEPTION_CODE, e.message)
                }
            }
        }
    }

    override fun onDestroy() {
        // Touching the lazy property creates a CoroutineSupport here if neither fetch path ever
        // ran.
        coroutineSupport.destroy()
    }

    companion object {
        /**
         * Code passed to onFailed when the request throws instead of returning a response.
         */
        const val NET_EXCEPTION_CODE = 8111
    }
}
