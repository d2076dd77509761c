/*
 * Builds the OkHttp clients and Retrofit instances used for network calls. init must run first,
 * because context, config, requestCrypto and okHttpClient are lateinit and are read by every other
 * path. getRetrofit copies the shared okHttpClient with new timeouts, and builds a whole new
 * client only when the provider asks for a different dynamic-crypto setting. A second getRetrofit
 * overload takes a separate Config and builds its client from that config alone. The module
 * interceptor methods keep one Retrofit per key in retrofitHolder and swap in a rebuilt copy
 * whenever an interceptor is added or removed.
 */
package com.cytavel.networking.http.core

import android.content.Context
import android.util.Log

import com.cytavel.library.encrypt.RequestCrypto
import com.cytavel.networking.http.core.aware.ApiModelFieldAutoWire
import com.cytavel.networking.http.core.cache.CytaVelCacheInterceptor
import com.cytavel.networking.utils.VersionUtils
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object FetchProxy {

    lateinit var context: Context
    lateinit var okHttpClient: OkHttpClient
    lateinit var config: Config
    internal lateinit var requestCrypto: RequestCrypto
    val retrofitHolder = HashMap<String, Retrofit>()
    /**
     * Every client built here gets this one object as its EventListener, so changes made through
     * setEventListener, addEventListener and removeEventListener reach clients that were built
     * earlier.
     */
    private val innerEventListenerProxy = InnerEventListenerProxy()
    /**
     * Lazy, so the cache is only created after init has set context. It is 10 MiB in
     * cacheDir/net_cache, and the same instance is shared by every client that has caching on.
     */
    private val netCache: Cache by lazy { Cache(File(context.cacheDir, "net_cache"), (10 * 1024 * 1024).toLong()) }
    val httpCallListeners: CopyOnWriteArrayList<HttpCallListener> = CopyOnWriteArrayList()
    var isDebug: Boolean = false

    fun init(context: Context, config: Config) {
        this.config = config
        this.context = context.applicationContext
        requestCrypto = RequestCrypto(context.assets, config.isRelease)
        httpCallListeners.add(config.httpCallListener)
        isDebug = !config.isRelease
        // This is the base client with 10-second timeouts; each getRetrofit call derives its
        // client from it instead of rebuilding the interceptor chain.
        okHttpClient = createOkHttpClient(isDebug, config.okHttpClient, config.isDynamicCrypto, config.useCache, 10, 10)
        ApiModelFieldAutoWire.init(context.applicationContext)
    }

    fun setEventListener(eventListener: EventListener) {
        innerEventListenerProxy.setEventListener(eventListener)
    }

    fun addEventListener(eventListener: EventListener) {
        innerEventListenerProxy.addEventListener(eventListener)
    }

    fun removeEventListener(eventListener: EventListener) {
        innerEventListenerProxy.removeEventListener(eventListener)
    }

    fun addHttpCallListener(callListener: HttpCallListener) {
        httpCallListeners.add(callListener)
    }

    fun getAppVersion(): String {
        return VersionUtils.getSplitBarVersionName(context)
    }

    @JvmOverloads
    fun getRetrofit(provider: NetworkingProvider?, connectionTimeout: Long = 10, readTimeout: Long = 10): Retrofit {
        val supportBaseUrl = supportBaseUrl(provider)
        // newBuilder keeps the interceptors, cache and event listener, so only the two timeouts
        // differ from okHttpClient.
        val resetOkhttp = resetConnectionTime(connectionTimeout, readTimeout)
        val customCryptoConfig = supportBaseUrl.customCryptoConfig()
        // CryptoInterceptor takes the dynamic-crypto flag when it is built, so a provider that
        // differs needs a fresh chain. For example, if the global value is false and the provider
        // asks for true, a new client is built with true and the given timeouts.
        val finalOkhttp = if (customCryptoConfig != null && (customCryptoConfig.dynamicCrypto != config.isDynamicCrypto)) {
            createOkHttpClient(isDebug, config.okHttpClient, customCryptoConfig.dynamicCrypto, config.useCache, connectionTimeout, readTimeout)
        } else {
            resetOkhttp
        }

        // The base URL is always the BASE_URL constant; the provider reaches the request only
        // through SignConverter.
        return Retrofit.Builder()
                .baseUrl(BASE_URL)
                .callFactory(finalOkhttp)
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(SignConverter.create(supportBaseUrl, config.authInfoProvider, config))
                .build()
    }

    /**
     * If newConfig is null, this delegates to the overload above. Otherwise it ignores the shared
     * okHttpClient and the global config, and the provider's url() becomes the real base URL.
     */
    fun getRetrofit(provider: NetworkingProvider?, connectionTimeout: Long = 10, readTimeout: Long = 10, newConfig: Config? = null): Retrofit {
        //使用新的配置
        return if (newConfig == null) {
            getRetrofit(provider, connectionTimeout, readTimeout)
        } else {
            val supportBaseUrl = provider ?: object : NetworkingProvider() {
                override fun url(): String {
                    return newConfig.defaultUrl
                }

                override fun onTestFailed() {}
            }
            // A client supplied in newConfig is used as it is, without any of the interceptors
            // added below.
            val finalOkhttp = newConfig.okHttpClient ?: createOkHttpClientByConfig(newConfig, connectionTimeout, readTimeout)
            return Retrofit.Builder()
                    .baseUrl(supportBaseUrl.url())
                    .callFactory(finalOkhttp)
                    .addCallAdapterFactory(CoroutineCallAdapterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                    .addConverterFactory(SignConverter.create(supportBaseUrl, newConfig.authInfoProvider, newConfig))
                    .build()
        }
    }

    private fun resetConnectionTime(connectionTimeout: Long, readTimeout: Long): OkHttpClient {
        return okHttpClient.newBuilder()
                .connectTimeout(connectionTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .build()
    }

    private fun supportBaseUrl(provider: NetworkingProvider?): NetworkingProvider {
        // The fallback provider reads config.defaultUrl each time url() is called, so it sees
        // later changes to config.
        return provider ?: object : NetworkingProvider() {
            override fun url(): String {
                return config.defaultUrl
            }

            override fun onTestFailed() {}
        }
    }

    private fun createOkHttpClient(debug: Boolean, client: OkHttpClient?, isDynamicCrypto: Boolean, isUserCache: Boolean, connectionTimeout: Long, readTimeout: Long): OkHttpClient {
        // A supplied client keeps its own interceptors, and the ones added below run after them.
        val builder = client?.newBuilder() ?: OkHttpClient.Builder()
        builder.connectTimeout(connectionTimeout, TimeUnit.SECONDS)
        builder.readTimeout(readTimeout, TimeUnit.SECONDS)
        builder.eventListener(innerEventListenerProxy)
        // Application interceptors run in the order added: pre, CytavelInterceptor, cache,
        // crypto, rear. So the cache step sees requests before they are encrypted.
        config.preInterceptorList.forEach { preInterceptor ->
            builder.addInterceptor(preInterceptor)
        }
        // OkHttp runs network interceptors after all application interceptors, whatever order they
        // were added in.
        config.preNetworkInterceptorList.forEach { preInterceptor ->
            builder.addNetworkInterceptor(preInterceptor)
        }
        builder.addInterceptor(CytavelInterceptor(debug))
        //缓存
        if (isUserCache) {
            // apply returns netCache itself, so OkHttp and CytaVelCacheInterceptor work on the
            // same cache.
            val cache = netCache.apply {
                builder.cache(this)
            }
            builder.addInterceptor(CytaVelCacheInterceptor(cache, requestCrypto))
        }
        if (config.isAddCryptoInterceptor) {
            builder.addInterceptor(PreCryptoInterceptor())
                    .addInterceptor(CryptoInterceptor(context, config.secretUrl, requestCrypto, isDynamicCrypto))
        }

        config.rearInterceptorList.forEach { rearInterceptor ->
            builder.addInterceptor(rearInterceptor)
        }

        config.rearNetworkInterceptorList.forEach { rearInterceptor ->
            builder.addNetworkInterceptor(rearInterceptor)
        }

        return builder.build()
    }

    @JvmStatic
    fun addModuleInterceptor(interceptor: Interceptor, key: String, url: String, atLast: Boolean=false) {
        val retrofit = retrofitHolder[key] ?: FetchProxy.getRetrofit(object : NetworkingProvider() {
            override fun url(): String {
                return url
            }

            override fun onTestFailed() {}
        })
        addCallFactorInterceptor(retrofit, interceptor, key,atLast)

    }

    @JvmStatic
    fun removeModuleInterceptor(interceptor: Interceptor, key: String) {
        // Nothing happens if the key is absent or its call factory is not an OkHttpClient. The
        // remove matches by equals, so the same instance that was added must be passed.
        val retrofit = retrofitHolder[key];
        retrofit?.let {
            var callFactory = it.callFactory();
            if (callFactory is OkHttpClient) {
                var clientBuilder = callFactory.newBuilder();
                clientBuilder.interceptors().remove(interceptor);
                // Only the copy held under key is replaced; Retrofit objects that were handed out
                // earlier keep their old client.
                retrofitHolder[key] = it.newBuilder().callFactory(clientBuilder.build()).build()
            }
        }


    }

    /**
     * A null retrofit or interceptor returns early without storing anything under key.
     */
    private fun addCallFactorInterceptor(retrofit: Retrofit?, interceptor: Interceptor?, key: String,isLast:Boolean) {
        if (retrofit == null || interceptor == null) {
            return;
        }
        var callFactory = retrofit.callFactory();
        if (callFactory is OkHttpClient) {
            var clientBuilder = callFactory.newBuilder();
            if(isLast) {
                clientBuilder.interceptors().add(interceptor);
            }else{
                clientBuilder.interceptors().add(0,interceptor);
            }
            val newClient = clientBuilder.build()
            retrofitHolder[key] = retrofit.newBuilder().callFactory(newClient).build()
        }
    }

    /**
     * Unlike createOkHttpClient, this adds no network interceptors and no rear interceptors, but
     * it can set DNS and a dispatcher from config.
     */
    private fun createOkHttpClientByConfig(config: Config, connectionTimeout: Long = 10, readTimeout: Long = 10): OkHttpClient {
        val builder = config.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        builder.eventListener(innerEventListenerProxy)
        if (config.isOpenDns && config.dns != null) {
            builder.dns(config.dns!!)
        }
        if (config.executorService != null) {
            builder.dispatcher(Dispatcher(config.executorService).apply {
                // For example, with 8 processors this allows 32 concurrent requests per host.
                maxRequestsPerHost = Runtime.getRuntime().availableProcessors() * 4;
            })
        }
        config.preInterceptorList.forEach { preInterceptor ->
            builder.addInterceptor(preInterceptor)
        }

        builder.addInterceptor(CytavelInterceptor(!config.isRelease))
        //缓存
        if (config.useCache) {
            val cache = netCache.apply {
                builder.cache(this)
            }
            builder.addInterceptor(CytaVelCacheInterceptor(cache, RequestCrypto(context.assets, config.isRelease)))
        }
        // This also writes the new config's isCrypto onto the shared config, so the setting
        // carries over to later users of FetchProxy.config.
        if (this.config.isCrypto != config.isCrypto) {
            setCryptoState(config.isCrypto)
        }
        Log.i("dddddd,","config.isAddCryptoInterceptor is "+config.isAddCryptoInterceptor)
        if (config.isAddCryptoInterceptor) {
            Log.i("dddddd,","config.secretUrl is "+config.secretUrl)
            builder.addInterceptor(PreCryptoInterceptor())
                    .addInterceptor(CryptoInterceptor(context, config.secretUrl, RequestCrypto(context.assets, config.isRelease), config.isDynamicCrypto))
        }
        // The timeouts are set last, so they override any timeouts that come from
        // config.okHttpClient.
        builder.connectTimeout(connectionTimeout, TimeUnit.SECONDS)
        builder.readTimeout(readTimeout, TimeUnit.SECONDS)
        return builder.build()
    }

    fun setCryptoState(state: Boolean) {
        if (config != null) {
            config?.let {
                it.isCrypto = state
            }
        }
    }

}
