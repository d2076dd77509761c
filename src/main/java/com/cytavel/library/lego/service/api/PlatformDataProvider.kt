/*
 * Fetches a page's module list through the platform gateway and hands it to an
 * IDataProvider.DataCallback. fetchModules builds a ModuleRequest from the page key and passes it
 * to mockData. The request runs on an IO coroutine from the shared CoroutineSupport, and the
 * result is delivered on the main thread. On success, convertData copies each module's entry from
 * businessData onto that module. onDestroy ends that CoroutineSupport.
 */
package com.cytavel.library.lego.service.api

import android.content.Context

import com.cytavel.gateway.FetchManager
import com.cytavel.gateway.enviroment.BizTypeEnum
import com.cytavel.library.lego.api.model.ModuleEntity
import com.cytavel.library.lego.engine.service.IDataProvider
import com.cytavel.library.lego.engine.service.RequestParam
import com.cytavel.library.lego.engine.support.CoroutineSupport
import com.cytavel.library.lego.service.api.model.ModuleResponse
import com.cytavel.networking.http.core.awaitHiResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Deprecated("不再使用")
class PlatformDataProvider(var context: Context?) : IDataProvider {

    /**
     * Created on first launch; onDestroy also touches it, so it may be created there just to be
     * destroyed.
     */
    private val coroutineSupport by lazy { CoroutineSupport() }

    var mock: Boolean = false

    var extraParam: Any? = null

    companion object {
        /**
         * Failure code passed to onFailed when the call throws, as opposed to returning an
         * unsuccessful response.
         */
        const val NET_EXCEPTION_CODE = 8111
    }

    /**
     * Looks up the gateway for the PLATFORM business type on every call and creates a new service
     * instance from it.
     */
    private fun <T> getService(serviceClass: Class<T>): T {
        val fetchPlatform = BizTypeEnum.PLATFORM
        val dataService: T = FetchManager.instance.loadBizType(fetchPlatform.bizType).create(serviceClass)
        return dataService
    }

    override fun fetchModules(requestParam: RequestParam?, callback: IDataProvider.DataCallback) {
        // A null requestParam yields a request with a null pageKey.
        val request = ModuleRequest(requestParam?.pageKey)
        // Modules are always served from the mock endpoint, whatever the mock flag says.
        mockData(request, callback)
    }

    private fun loadData(request: ModuleRequest, callback: IDataProvider.DataCallback) {
        coroutineSupport.launch(Dispatchers.IO) {
            try {
                val loadModulesCall = getService(LegoDataService::class.java).loadModules(request)

                val hiResonse = loadModulesCall.awaitHiResponse()
                // Switches to Main so callback methods always run on the main thread.
                withContext(Dispatchers.Main) {
                    // A successful response whose data is null is reported as a failure with the
                    // response's own code and message.
                    if (hiResonse.isSuccess && null != hiResonse.data) {
                        val moduleResponse = hiResonse.data
                        callback.onSuccess(convertData(moduleResponse))
                    } else {
                        callback.onFailed(hiResonse.code, hiResonse.msg)
                    }
                }
            } catch (e: Exception) {
                // Any exception from service creation, the call or conversion ends here.
                withContext(Dispatchers.Main) {
                    callback.onFailed(NET_EXCEPTION_CODE, e.message)
                }
            }
        }
    }

    internal fun convertData(data: ModuleResponse?): List<ModuleEntity> {
        // A businessData that is not a Map makes dataMap null, so every keyed module gets
        // moduleData = null.
        val dataMap = data?.businessData as? Map<*, *>
        val list = mutableListOf<ModuleEntity>()
        // For modules [A(key "a"), B(no key)] and businessData {"a": x}, the result is
        // [A(moduleData x), B unchanged]; a null or empty list gives an empty result.
        data?.moduleList?.takeIf { it.isNotEmpty() }?.forEach { entity ->
            entity.moduleKey?.let { moduleKey ->
                entity.moduleData = dataMap?.get(moduleKey)
            }
            list.add(entity)
        }
        return list
    }

    private fun mockData(request: ModuleRequest, callback: IDataProvider.DataCallback) {
        coroutineSupport.launch(Dispatchers.IO) {
            try {
                // Same flow as loadData, but calls mockModules.
                val loadModulesCall = getService(LegoDataService::class.java).mockModules(request)
                val hiResonse = loadModulesCall.awaitHiResponse()
                withContext(Dispatchers.Main) {
                    if (hiResonse.isSuccess && null != hiResonse.data) {
                        val moduleResponse = hiResonse.data
                        callback.onSuccess(convertData(moduleResponse))
                    } else {
                        callback.onFailed(hiResonse.code, hiResonse.msg)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    callback.onFailed(NET_EXCEPTION_CODE, e.message)
                }
            }
        }
    }

    override fun onDestroy() {
        coroutineSupport.destroy()
    }

}
