/*
 * Holds a process-wide provider for the client user id; userGuid asks it on every read and is null
 * until a provider is set.
 */
package com.cytavel.configcenterclient

/**
 * 配置中心的插件, 这里可以获取客户端的标识id;
 */
object ConfigCenterPlugin {

    /**
     * Volatile so that a provider set on one thread is seen by readers on other threads.
     */
    @Volatile
    internal var sUserGuidProvider: InfoProvider<String>? = null

    val userGuid: String?
        get() = sUserGuidProvider?.get()

    fun setUserGuidProvider(userGuidProvider: InfoProvider<String>) {
        sUserGuidProvider = userGuidProvider
    }

    interface InfoProvider<T> {

        fun get(): T?
    }
}
