/*
 * Refreshes module configuration from the config center. It marks the requested modules as
 * updating and builds one request from each module's stored app and data version plus its non-zero
 * gray key versions. It posts that request through Retrofit, writes each returned module to the
 * database repository and records a state per module. The states live in a concurrent map shared
 * by the network and repository callbacks, and each success or failure is forwarded to
 * ConfigCenterManager. A single instance is created lazily through getInstance.
 */
package com.cytavel.configcenterclient

import com.cytavel.configcenterclient.ConfigUpdater.BaseModuleInfo
import com.cytavel.configcenterclient.ConfigUpdater.ConfigUpdateListener
import com.cytavel.configcenterclient.ConfigUpdater.GrayModel
import com.cytavel.configcenterclient.ConfigUpdater.ModuleUpdateState
import com.cytavel.configcenterclient.ConfigUpdater.RequestModel
import com.cytavel.configcenterclient.core.ModuleItem
import com.cytavel.configcenterclient.repository.ConfigRepository
import com.cytavel.configcenterclient.repository.db.DbConfigRepository
import com.cytavel.networking.http.core.HiResponse
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class DefaultConfigUpdater private constructor(val configuration: Configuration, val repository: DbConfigRepository) : ConfigUpdater {
    /**
     * Holds the last state for each module code. It is written from the calling thread, the
     * network callbacks and the repository callbacks. Codes that were never requested are absent.
     */
    private val moduleUpdateStateMap: ConcurrentMap<String, ModuleUpdateState> = ConcurrentHashMap()

    override fun updateModuleConfig(moduleCodeArray: Array<String>) {
        // Set before any lookup so that getModuleUpdateState reports UPDATING while the request is
        // in flight; notifyModuleListener does not forward this state.
        updateModuleUpdateState(moduleCodeArray, ModuleUpdateState.UPDATING)
        val moduleDatabaseInfoList = repository.getModuleItems()

        //内存数据
        val moduleItems = ArrayList<BaseModuleInfo>()

        //数据库数据
        val moduleMap = moduleDatabaseInfoList.associateBy({ it.moduleCode }, { it })

        //应用信息
        val clientInfo = configuration.clientInfo
        val appVersion = clientInfo.appVersion

        //一次性获取所有模块的key和版本信息
        val allKeyAndGrayVersions = repository.getAllKeyAndGrayVersionByModuleCodes(moduleCodeArray.asList())
        //转为可读对象
        val grayKeyAndVersionMap = allKeyAndGrayVersions.mapValues { entry ->
            val grayModels = ArrayList<GrayModel>()
            for ((key, value) in entry.value) {
                val intValue = value.toInt()
                if (intValue != 0) {
                    grayModels.add(GrayModel(key, intValue))
                }
            }
            grayModels
        }
        for (moduleCode in moduleCodeArray) {
            val currentModuleItem = moduleMap[moduleCode]
            //检测数据库是否空白
            val appVersionInner = currentModuleItem?.appVersion ?: appVersion
            val dataVersion = if (currentModuleItem == null) 0 else currentModuleItem.dataVersion
            // A module without gray entries gets an empty list, never null.
            val grayModels = grayKeyAndVersionMap[moduleCode] ?: ArrayList()
            val raw = BaseModuleInfo(moduleCode, appVersionInner, dataVersion, grayModels)
            moduleItems.add(raw)
        }

        val requestModel = RequestModel(clientInfo.appCode, clientInfo.platformCode, clientInfo.appVersion,
                clientInfo._uuid, moduleItems, clientInfo.cityCode, clientInfo.ssid, clientInfo.userGuid)

        loadLatestConfig(configuration.configCenterUrl, requestModel, object : ConfigUpdateListener {
            override fun onLoadSuccess(moduleData: Map<String, ModuleItem>?) {
                // Each non-null returned module is written asynchronously, and its final state is
                // set only when the repository reports back.
                moduleData?.forEach { moduleItem ->
                    moduleItem.value?.let {
                        updateModuleConfigData(moduleItem.key, it, clientInfo, object : ConfigRepository.UpdateListener {
                            override fun updateSuccess() {
                                if (ConfigLogger.isDebug()) {
                                    ConfigLogger.debug("ConfigCenterManager", "模块${moduleItem.key} 成功获取最新配置数据，=》仓库同步成功")
                                }
                                updateModuleUpdateState(it.moduleCode, ModuleUpdateState.UPDATE_SUCCESS)
                            }

                            override fun updateFailed() {
                                // UPDATE_FAILED is forwarded, so the manager receives a failure
                                // for a module whose write fails.
                                updateModuleUpdateState(it.moduleCode, ModuleUpdateState.UPDATE_FAILED)
                                ConfigLogger.error("ConfigCenterManager", "模块${moduleItem.key}成功获取最新配置数据 =》仓库同步失败")
                            }

                        })
                    }
                }

                //如果某个模块没数据,进入结果回掉
                val notChangedModuleCodes = LinkedHashSet<String>()
                // Modules that were requested but are absent from the response are marked
                // UPDATE_SUCCESS at once: asking for A, B and C and receiving only A marks B and C
                // now, and A after its write. A null response map marks every requested module
                // successful.
                requestModel.modules.forEach {
                    notChangedModuleCodes.add(it.moduleCode)
                }
                moduleData?.forEach {
                    notChangedModuleCodes.remove(it.key)
                }
                notChangedModuleCodes.forEach {
                    updateModuleUpdateState(it, ModuleUpdateState.UPDATE_SUCCESS)
                }
            }

            override fun onLoadFailed(error: Throwable?) {
                if (ConfigLogger.isDebug()) {
                    ConfigLogger.debug("ConfigCenterManager", "模块配置加载失败")
                    error?.printStackTrace()
                }
                // Any transport or server failure marks every module of this call as failed.
                updateModuleUpdateState(moduleCodeArray, ModuleUpdateState.UPDATE_FAILED)
            }
        })
    }

    /**
     * Runs on the IO dispatcher and only enqueues the call, so Retrofit's callbacks drive the
     * listener, not this coroutine. The request is posted to configuration.configCenterUrl.
     */
    private fun loadLatestConfig(url: String, requestModel: RequestModel, configUpdateListener: ConfigUpdateListener) {
        GlobalScope.launch(Dispatchers.IO) {
            val invoke = configuration.retrofit.create(ConfigFetchService::class.java).fetchConfig(configuration.configCenterUrl, requestModel)
            (invoke as Call<Any>).enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    if (ConfigLogger.isDebug()) {
                        ConfigLogger.warning(msg = "更新失败 ，exception is =>" + t.localizedMessage)
                    }
                    configUpdateListener.onLoadFailed(t)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // A non-2xx status passes null to onLoadFailed, and an empty body or a code
                    // other than 0 passes an IllegalStateException; only code 0 hands the data map
                    // to onLoadSuccess.
                    if (response.isSuccessful) {
                        val realCall = response.body() as HiResponse<*>?
                        if (realCall == null) {
                            configUpdateListener.onLoadFailed(IllegalStateException("更新失败 ，服务端返回了空结果"))
                            return
                        }
                        if (realCall.code == 0) {
                            val data = realCall.data as Map<String, ModuleItem>?
                            configUpdateListener.onLoadSuccess(data)
                        } else {
                            configUpdateListener.onLoadFailed(IllegalStateException("更新失败,服务端返回的结果为 $realCall"))
                        }
                    } else {
                        if (ConfigLogger.isDebug()) {
                            ConfigLogger.warning(msg = "更新失败 ，response is =>" + response.message())
                        }
                        configUpdateListener.onLoadFailed(null)
                    }
                }

            })
            if (ConfigLogger.isDebug()) {
                ConfigLogger.debug(msg = "开始获取模块配置数据，url为 =>$url 请求体为 => $requestModel")
            }
        }
    }

    /**
     * 根据模块名获取更新状态
     *
     * @param moduleCode 模块名
     * @return 更新状态
     */
    fun getModuleUpdateState(moduleCode: String): ModuleUpdateState {
        // Modules that have never been requested read as UN_UPDATED rather than null.
        return if (moduleUpdateStateMap[moduleCode] == null) ModuleUpdateState.UN_UPDATED else moduleUpdateStateMap[moduleCode]!!
    }

    /**
     * 根据模块名获取模块配置内容更新
     * @param moduleCode 模块名
     */
    fun updateModuleConfigData(moduleCode: String) {
        // Single-module refresh through the full request path, so the state changes and manager
        // notifications follow the same rules.
        updateModuleConfig(arrayOf(moduleCode))
    }

    /**
     * Before the repository write, replaces the returned item's moduleCode with the response map
     * key and its appVersion with the current client version. The work runs on
     * CoroutineSupport.IOScope.
     */
    private fun updateModuleConfigData(moduleCode: String, moduleInfo: ModuleItem, clientInfo: ClientInfo,
                                       updateListener: ConfigRepository.UpdateListener) {
        CoroutineSupport.IOScope.launch {
            moduleInfo.moduleCode = moduleCode
            moduleInfo.appVersion = clientInfo.appVersion
            repository.update(moduleInfo, updateListener)
        }
    }

    private fun updateModuleUpdateState(moduleCodes: Array<String>, moduleUpdateState: ModuleUpdateState) {
        for (moduleCode in moduleCodes) {
            moduleUpdateStateMap[moduleCode] = moduleUpdateState
            notifyModuleListener(moduleCode, moduleUpdateState)
        }
    }

    private fun updateModuleUpdateState(moduleCode: String, moduleUpdateState: ModuleUpdateState) {
        moduleUpdateStateMap[moduleCode] = moduleUpdateState
        notifyModuleListener(moduleCode, moduleUpdateState)
    }

    /**
     * Only terminal states reach ConfigCenterManager: UPDATE_SUCCESS as true and UPDATE_FAILED as
     * false. UPDATING and UN_UPDATED are not forwarded.
     */
    private fun notifyModuleListener(moduleCode: String, state: ModuleUpdateState) {
        if (state === ModuleUpdateState.UPDATE_SUCCESS) {
            ConfigCenterManager.getInstance().onModuleUpdateResult(moduleCode, true)
        } else if (state === ModuleUpdateState.UPDATE_FAILED) {
            ConfigCenterManager.getInstance().onModuleUpdateResult(moduleCode, false)
        }
    }

    companion object {
        @Volatile
        private var instance: DefaultConfigUpdater? = null
        /**
         * Uses double-checked locking on the volatile field. The first call creates the instance,
         * and later calls return it and ignore their configuration and repository arguments.
         */
        fun getInstance(configuration: Configuration, repository: DbConfigRepository): DefaultConfigUpdater {
            if (instance != null) {
                return instance!!
            }
            synchronized(this) {
                if (instance == null) {
                    instance = DefaultConfigUpdater(configuration, repository)
                }
                return instance!!
            }
        }
    }

}
