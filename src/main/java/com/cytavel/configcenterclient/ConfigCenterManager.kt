/*
 * Creates the Room-backed repository on construction, and becomes fully usable only after
 * secondInit stores the Configuration, registers condition matchers by name and starts updating
 * the client's modules. Per-module accessors are cached so that each module code maps to one
 * DbModuleConfigAccessor sharing the repository. Listeners are kept per module code and removed as
 * they are notified, so each one hears a result at most once. The companion holds the singleton:
 * firstInit must run before getInstance, and secondInit before any method that needs configuration
 * or the updater.
 */
package com.cytavel.configcenterclient

import android.content.Context
import com.cytavel.configcenterclient.abtest.ABValueConditionMatcher
import com.cytavel.configcenterclient.abtest.AbTweaksImpl
import com.cytavel.configcenterclient.abtest.ConditionMatcher
import com.cytavel.configcenterclient.abtest.GreyTweaksImpl
import com.cytavel.configcenterclient.abtest.PercentConditionMatcher
import com.cytavel.configcenterclient.abtest.conditionMatcher.MultipleABValueConditionMatcher
import com.cytavel.configcenterclient.repository.db.DbConfigRepository
import com.cytavel.configcenterclient.repository.db.DbModuleConfigAccessor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.CopyOnWriteArrayList

@Suppress("unused")
class ConfigCenterManager(private val context: Context) {
    val TAG: String = "ConfigCenterManager init,"

    /**
     * Condition matchers keyed by their conditionName(); findChecker looks them up here.
     */
    private val mCheckers: ConcurrentMap<String, ConditionMatcher> = ConcurrentHashMap()
    private val mModuleConfigListenerMaps: ConcurrentMap<String, MutableList<ModuleConfigListener>> =
        ConcurrentHashMap()
    private lateinit var configuration: Configuration
    lateinit var repository: DbConfigRepository

    init {
        initRepository()
    }

    private var accessorsConfigMap: MutableMap<String, ModuleConfigAccessor> = ConcurrentHashMap()

    /**
     * Must follow firstInit; until it runs, getConfigUpdater returns null and configuration stays
     * uninitialized.
     */
    fun secondInit(config: Configuration) {
        configuration = config
        ConfigLogger.isDebug = config.debug
        val percentChecker = PercentConditionMatcher()
        val abChecker = ABValueConditionMatcher()
        val multipleChecker = MultipleABValueConditionMatcher()
        mCheckers[percentChecker.conditionName()] = percentChecker
        mCheckers[abChecker.conditionName()] = abChecker
        mCheckers[multipleChecker.conditionName()] = multipleChecker
        // Runs after the three built-ins, so a custom matcher with the same name replaces the
        // built-in one.
        for (conditionChecker in config.conditionMatchers) {
            mCheckers[conditionChecker.conditionName()] = conditionChecker
        }
        // The updater cannot be null here because configuration was assigned at the start of this
        // method.
        getConfigUpdater()!!.updateModuleConfig(config.clientInfo.modules)
    }

    internal fun findChecker(name: String): ConditionMatcher? {
        return mCheckers[name]
    }

    private fun initRepository() {
        repository = DbConfigRepository(context)
        repository.init()
    }

    /**
     * Lock-free read first; only on a miss does the synchronized getOrPut run, so concurrent
     * callers cannot create two accessors for one module code.
     */
    fun getModuleConfigAccessor(moduleCode: String): ModuleConfigAccessor =
        accessorsConfigMap[moduleCode] ?: synchronized(accessorsConfigMap) {
            accessorsConfigMap.getOrPut(moduleCode) {
                DbModuleConfigAccessor(
                    moduleCode, repository
                )
            }
        }


    private fun getConfigUpdater(): DefaultConfigUpdater? =
        if (this::configuration.isInitialized) DefaultConfigUpdater.getInstance(configuration, repository) else null

    fun isModuleUpdated(moduleCode: String): Boolean {
        return getConfigUpdater()?.getModuleUpdateState(moduleCode) == ConfigUpdater.ModuleUpdateState.UPDATE_SUCCESS
    }

    /**
     * If the module has already finished updating, the listener is notified at once and removed;
     * if secondInit has not run, it is reported failed at once but stays registered.
     */
    fun addModuleConfigListener(moduleCode: String, moduleConfigListener: ModuleConfigListener) {
        val configListeners = mModuleConfigListenerMaps[moduleCode] ?: synchronized(mModuleConfigListenerMaps) {
            mModuleConfigListenerMaps.getOrPut(moduleCode) { CopyOnWriteArrayList() }
        }
        configListeners.add(moduleConfigListener)

        getConfigUpdater()?.also { updater ->
            updater.getModuleUpdateState(moduleCode).also {
                when (it) {
                    ConfigUpdater.ModuleUpdateState.UPDATE_SUCCESS -> {
                        // remove() returning false means onModuleUpdateResult already took and
                        // notified this listener, so it is not called twice.
                        if (configListeners.remove(moduleConfigListener)) moduleConfigListener.onModuleConfigUpdateSuccess()
                    }
                    ConfigUpdater.ModuleUpdateState.UPDATE_FAILED -> {
                        if (configListeners.remove(moduleConfigListener)) moduleConfigListener.onModuleConfigUpdateFailed()
                    }
                    else -> {
                    }
                }
            }
        } ?: moduleConfigListener.onModuleConfigUpdateFailed()
    }

    /**
     * Removes every registered entry equal to the listener; an unknown module code does nothing.
     */
    fun removeModuleConfigListener(moduleCode: String, moduleConfigListener: ModuleConfigListener) {
        mModuleConfigListenerMaps[moduleCode]?.also { configListeners ->
            configListeners.removeAll { configListener -> configListener == moduleConfigListener }
        }
    }

    /**
     * Iterates a snapshot of the CopyOnWriteArrayList, so removing inside the loop is allowed; a
     * listener that another thread has already removed is skipped, so each one is notified at most
     * once.
     */
    internal fun onModuleUpdateResult(moduleCode: String, success: Boolean) {
        mModuleConfigListenerMaps[moduleCode]?.also { configListeners ->
            val iterator = configListeners.iterator()
            while (iterator.hasNext()) {
                val configListener = iterator.next()
                if (!configListeners.remove(configListener)) continue
                if (success) {
                    configListener.onModuleConfigUpdateSuccess()
                } else {
                    configListener.onModuleConfigUpdateFailed()
                }
            }
        }
    }


    fun updateModuleConfigData(moduleCode: String) {
        getConfigUpdater()?.updateModuleConfig(arrayOf(moduleCode))
    }

    fun clearCache() {
        // Deletes all rows, but accessors cached in accessorsConfigMap are kept.
        repository.configCenterDatabase.clearAllTables()
    }

    /**
     * 获取当前在配置中心的客户端信息
     */
    fun getConfigCenterClientInfo(): ClientInfo {
        // Throws UninitializedPropertyAccessException if secondInit has not been called.
        return configuration.clientInfo
    }

    companion object {
        @JvmStatic
        var isMemoryCacheOn = true

        const val TAG = "ConfigCenterManager"
        private var instance: ConfigCenterManager? = null
        internal val jsonConverter: JsonConverter = JsonConverterImpl()

        /**
         * 获取网关的完整地址, 包含协议和path
         */
        @JvmStatic
        fun getGatewayUrl(proTag: String, envTag: String): String {
            if (proTag != envTag) {
                return "https://${envTag}-mobileconfig-gateway.configcenter.example/api"
            }
            return "https://mobileconfig-gateway.configcenter.example/api"
        }

        @JvmStatic
        fun getInstance(): ConfigCenterManager {
            if (instance == null) {
                throw RuntimeException("调用getInstance()方法之前必须调用init 方法初始化ConfigCenterManager")
            }
            return instance!!
        }

        @JvmStatic
        @Deprecated("这个方法过时了，业务线不要自己去初始化;")
        fun init(context: Context, config: Configuration) {

        }


        /**
         * Only the first call creates the manager; later calls ignore their context.
         */
        @JvmStatic
        fun firstInit(context: Context) {
            if (instance == null) {
                synchronized(ConfigCenterManager::class.java) {
                    instance = ConfigCenterManager(context)
                }
            }
        }

        /**
         * Clearing the instance lets the next firstInit build a fresh manager.
         */
        fun _reset() {
            instance = null
        }
    }

    /**
     * abtest
     */
    val abTweaks: AbTweaks by lazy {
        AbTweaksImpl(
            context,
            "abTest", getModuleConfigAccessor("abTest")
        )
    }

    /**
     * 灰度发布
     */
    val greyTweaks: GreyTweaks by lazy {
        GreyTweaksImpl(context, "grayRelease", getModuleConfigAccessor("grayRelease"))
    }


}
