/*
 * Builds Retrofit instances and caches them in Fetch's shared holder, keyed by business type or
 * base URL. Each base URL comes from EnvironmentManger, from the gateway environment helpers or
 * from the key itself. Constructing the singleton registers an auth Retrofit, so that entry exists
 * before any lookup. loadBizType and loadByBaseUrl build an entry only when its key is absent,
 * while resetConfig and resetAllConfig always rebuild it with a new Config and overwrite it.
 * Interceptor, listener and crypto calls pass straight through to Fetch.
 */
package com.cytavel.gateway

import com.cytavel.gateway.enviroment.BizTypeEnum
import com.cytavel.gateway.enviroment.getFinalApiByBizType
import com.cytavel.gateway.enviroment.getHostPathForByBizType
import com.cytavel.networking.http.core.Config
import com.cytavel.networking.http.core.Fetch
import com.cytavel.networking.http.core.HttpCallListener
import com.cytavel.networking.http.core.NetworkingProvider

import okhttp3.EventListener
import okhttp3.Interceptor

import retrofit2.Retrofit

class FetchManager private constructor() {

    /**
     * The instance is created on the first read of instance, and JVM class initialisation runs
     * that only once.
     */
    private object FetchManagerHolder {
        val INSTANCE = FetchManager()
    }

    companion object {
        @JvmStatic
        val instance: FetchManager
            get() = FetchManagerHolder.INSTANCE
    }

    /**
     * This runs before any caller can reach loadBizType, so the AUTH key is already in the holder.
     */
    init {
        createAuthRetrofit()
    }

    /**
     * 根据dev,fat,pre,pro,uat,vuat环境 获取完整的host
     */
    fun getFinallyIdenticalHost(bizType: String): String {
        // Picks the host by environment tag and inserts the business host path, e.g. tag dev with
        // host path p gives the dev host followed by /p/api; any unlisted tag falls through to the
        // same host as pro.
        when (EnvironmentManger.getInstance().getEnvTag()) {
            "dev" -> return "https://dev-a.example/${getHostPathForByBizType(bizType)}/api"
            "fat" ->
                return "https://fat-a.example/${getHostPathForByBizType(bizType)}/api"

            "pre" -> return "https://pre-a.example/${getHostPathForByBizType(bizType)}/api"
            "pro" -> return "https://a.example/${getHostPathForByBizType(bizType)}/api"
            "uat" -> return "https://uat-a.example/${getHostPathForByBizType(bizType)}/api"
            "vuat" -> return "https://vuat-a.example/${getHostPathForByBizType(bizType)}/api"
        }
        return "https://a.example/${getHostPathForByBizType(bizType)}/api"
    }

    /**
     * 获取特殊设置的host API地址
     */
    private fun createIdenticalBizType(
        bizType: String,
        connectionTimeout: Long,
        readTimeout: Long
    ): Retrofit {
        // url() recomputes the host each time it is called, so it reflects the environment tag at
        // call time rather than at creation.
        return Fetch.getRetrofit(
            object : NetworkingProvider() {
                override fun url(): String {
                    return getFinallyIdenticalHost(bizType)
                }

                override fun onTestFailed() {}
            },
            connectionTimeout,
            readTimeout
        )
    }

    /**
     * 加载业务
     *
     * @param bizType 业务线kap参数
     * @param connectionTimeout 超时时间
     * @return Retrofit
     */
    fun loadBizType(
        bizType: String,
        connectionTimeout: Long = 10,
        readTimeout: Long = 10
    ): Retrofit {

        // This holder is shared with loadByBaseUrl and the reset methods, so the same string used
        // as a bizType and as a baseUrl resolves to the same Retrofit.
        var retrofit = Fetch.getProxyRetrofitHolder()[bizType]
        if (retrofit == null) {
            // An empty host path selects the per-business URL: the environment's API URL, or
            // getFinalApiByBizType when that is null.
            retrofit = if (getHostPathForByBizType(bizType).isEmpty()) {
                Fetch.getRetrofit(
                    object : NetworkingProvider() {
                        override fun url(): String {
                            return EnvironmentManger.getInstance()
                                .getEnvironmentByBizName(bizType)

                                .getApiUrl()
                                ?: getFinalApiByBizType(
                                    bizType
                                )
                        }

                        override fun onTestFailed() {
                            //接口出现问题 使用上一次保存的系统数据
                            EnvironmentManger.getInstance()
                                .getEnvironmentByBizName(bizType)

                                .userDefaultServerInfo()
                        }
                    },
                    connectionTimeout,
                    readTimeout
                )
            } else {
                createIdenticalBizType(bizType, connectionTimeout, readTimeout)
            }
            // After the first build the cached entry is returned, so timeouts passed on later
            // calls for the same key have no effect.
            Fetch.getProxyRetrofitHolder()[bizType] = retrofit
        }
        return retrofit
    }

    /**
     * These overloads give Java callers the one- and two-argument forms, because Kotlin default
     * arguments are not visible from Java without JvmOverloads.
     */
    fun loadBizType(bizType: String): Retrofit {
        return loadBizType(bizType, 10, 10)
    }

    fun loadBizType(bizType: String, l: Long): Retrofit {
        return loadBizType(bizType, l, 10)
    }

    fun loadByBaseUrl(
        baseUrl: String,
        connectionTimeout: Long = 10,
        readTimeout: Long = 10
    ): Retrofit {

        var retrofit = Fetch.getProxyRetrofitHolder()[baseUrl]
        if (retrofit == null) {
            retrofit = Fetch.getRetrofit(
                object : NetworkingProvider() {
                    override fun url(): String {
                        // The URL is resolved through getApiUrlByKey, so baseUrl may be a business
                        // key or a full address.
                        return getApiUrlByKey(baseUrl)
                    }

                    override fun onTestFailed() {}
                },
                connectionTimeout,
                readTimeout
            )
            Fetch.getProxyRetrofitHolder()[baseUrl] = retrofit
        }
        return retrofit
    }

    fun loadByBaseUrl(baseUrl: String): Retrofit {
        return loadByBaseUrl(baseUrl, 10, 10)
    }

    fun loadByBaseUrl(baseUrl: String, l: Long): Retrofit {
        return loadByBaseUrl(baseUrl, l, 10)
    }

    /**
     * 创建auth的retrofit，使用getFinalApiByBizType获取hosts,同getBaseUrl区分
     */
    private fun createAuthRetrofit() {
        // The auth URL is read from the PLATFORM environment, not an AUTH one, and only the
        // fallback uses the AUTH business type.
        val retrofit = Fetch.getRetrofit(
            object : NetworkingProvider() {
                override fun url(): String {
                    return EnvironmentManger.getInstance()
                        .getEnvironmentByBizName(BizTypeEnum.PLATFORM.bizType)
                        .getAuthUrl()
                        ?: getFinalApiByBizType(
                            BizTypeEnum.AUTH.bizType
                        )
                }

                override fun onTestFailed() {}
            },
        )
        Fetch.getProxyRetrofitHolder()[BizTypeEnum.AUTH.bizType] = retrofit
    }

    /**
     * 根据业务类型获取service
     */
    fun <T> getService(bizType: String, serviceClass: Class<T>): T {
        // This goes through the cached Retrofit with timeouts 10 and 10, so a key first loaded
        // with other timeouts keeps those.
        return loadBizType(bizType).create(serviceClass)
    }

    fun <T> getServiceByUrl(bizType: String, serviceClass: Class<T>): T {
        return loadByBaseUrl(bizType).create(serviceClass)
    }

    /**
     * 对单独业务线添加相应的interceptor
     */
    fun addModuleInterceptor(interceptor: Interceptor,
                             bizType: String,
                             atLast: Boolean = false) {
        val apiUrlByKey = getApiUrlByKey(bizType)
        // The interceptor is registered under bizType, Fetch.SEPARATION and the resolved URL
        // joined together, so the URL part is taken when the interceptor is added.
        Fetch.addModuleInterceptor(interceptor, bizType + Fetch.SEPARATION + apiUrlByKey, atLast)
    }

    fun removeModuleInterceptor(interceptor: Interceptor, bizType: String) {
        Fetch.removeModuleInterceptor(interceptor, bizType)
    }

    fun setEventListener(eventListener: EventListener) {
        Fetch.setEventListener(eventListener)
    }

    fun addEventListener(eventListener: EventListener) {
        Fetch.addEventListener(eventListener)
    }

    fun removeEventListener(eventListener: EventListener) {
        Fetch.removeEventListener(eventListener)
    }

    fun addHttpCallListener(callListener: HttpCallListener) {
        Fetch.addHttpCallListener(callListener)
    }

    fun resetAllConfig(
        key: String,
        newConfig: Config,
        connectionTimeout: Long = 10,
        readTimeout: Long = 10
    ) {
        // Unlike loadBizType, this always builds a new Retrofit with newConfig and overwrites any
        // cached one for the key.
        val retrofit = Fetch.getRetrofit(
            object : NetworkingProvider() {
                override fun url(): String {
                    return getApiUrlByKey(key)
                }

                override fun onTestFailed() {
                    EnvironmentManger.getInstance()
                        .getEnvironmentByBizName(key)
                        .userDefaultServerInfo()
                }
            },
            connectionTimeout,
            readTimeout, newConfig
        )

        Fetch.getProxyRetrofitHolder()[key] = retrofit
    }

    fun resetConfig(
        key: String,
        newConfig: Config,
        connectionTimeout: Long = 10,
        readTimeout: Long = 10
    ) {
        // This does the same build and overwrite as resetAllConfig.
        val retrofit = Fetch.getRetrofit(
            object : NetworkingProvider() {
                override fun url(): String {
                    return getApiUrlByKey(key)
                }

                override fun onTestFailed() {
                    EnvironmentManger.getInstance()
                        .getEnvironmentByBizName(key)
                        .userDefaultServerInfo()
                }
            },
            connectionTimeout,
            readTimeout, newConfig
        )

        Fetch.getProxyRetrofitHolder()[key] = retrofit
    }

    private fun getApiUrlByKey(key: String): String {
        var apiUrl: String? = null
        // Keys containing http skip the environment lookup. After that, a non-empty
        // getFinalApiByBizType result is used; when both give null or empty, the key comes back
        // unchanged, so a full address works as its own base URL.
        if (!key.contains("http")) {
            apiUrl = EnvironmentManger.getInstance().getEnvironmentByBizName(key).getApiUrl()
        }
        return apiUrl ?: if (getFinalApiByBizType(key) != "") {
            getFinalApiByBizType(key)
        } else {
            key
        }
    }

    fun setCryptoState(cryptoState: Boolean) {
        Fetch.setCryptoState(cryptoState)
    }
}
