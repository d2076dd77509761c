/*
 * Fetches a page's module list before the page is shown and writes it to the local module cache.
 * Callers add request parameters with putExtra or setExtraParams, which pass them to the
 * PlatformDataProviderV2, and then call loadDataAndSave. onDestroy releases that provider. The
 * cache manager is created lazily on first use and is then shared by the cache-exists check and
 * the save callback. When context is null, no cache manager is ever created, so nothing is checked
 * and nothing is saved.
 */
package com.cytavel.library.lego.service.api

import android.content.Context
import com.cytavel.library.lego.api.model.ModuleEntity
import com.cytavel.library.lego.engine.service.IDataProvider
import com.cytavel.library.lego.engine.service.RequestParam
import com.cytavel.library.lego.engine.support.cache.ModuleCacheManager
import com.cytavel.library.lego.utils.dLog

/**
 * Lego 数据预加载器
 *
 * 这个类用于在页面加载前预先从平台获取模块列表数据，并将其缓存到本地。
 *
 */
class LegoDataPreloader(
    private val context: Context?,
    private val pageKey: String,
    private val notLoadWhenCacheExists: Boolean = true
) {

    /**
     * 数据提供者，负责从平台获取模块数据
     */
    val dataProvider = PlatformDataProviderV2(context)

    /**
     * 缓存管理器，负责将数据持久化到本地
     */
    private var cacheManager: ModuleCacheManager? = null

    /**
     * 添加额外的请求参数
     *
     * @param key 参数键
     * @param value 参数值
     * @return LegoDataPreloader 实例，支持链式调用
     */
    @OptIn(ObsoleteExperimentalLegoApi::class)
    fun putExtra(key: String, value: Any?): LegoDataPreloader {
        dataProvider.putExtra(key, value)
        return this
    }

    /**
     * 设置额外的请求参数
     *
     * @param extraParam 额外参数
     * @return LegoDataPreloader 实例，支持链式调用
     */
    @OptIn(ObsoleteExperimentalLegoApi::class)
    fun setExtraParams(extraParam: Map<String, Any?>?): LegoDataPreloader {
        dataProvider.setExtraParams(extraParam)
        return this
    }

    /**
     * 加载数据并保存到缓存
     *
     * @return LegoDataPreloader 实例，支持链式调用
     */
    fun loadDataAndSave(): LegoDataPreloader {
        // If notLoadWhenCacheExists is true (the default) and a cache for pageKey already exists,
        // the fetch is skipped. If context is null, no cache manager exists, so the fetch always
        // runs.
        if (notLoadWhenCacheExists) {
            val cacheManager = getCacheManager()
            if (cacheManager != null && cacheManager.isCacheExists()) {
                dLog("legolego", pageKey, "preload 的缓存已经存在，不需要加载")
                return this
            }
        }

        // 使用接口回调方式加载数据
        dataProvider.fetchModules(RequestParam(pageKey), object : IDataProvider.DataCallback {
            // The cache is written only inside this callback. If context is null, the fetched
            // modules are dropped without being saved.
            override fun onSuccess(modules: List<ModuleEntity>) {
                // 保存到缓存
                getCacheManager()?.saveModulesCache(modules)
                dLog("legolego", pageKey, "preload 成功获取并缓存文件")
            }

            override fun onFailed(code: Int, msg: String?) {
                dLog("legolego", pageKey, "preload failed code: ", code, "msg: ", msg)
            }
        })

        return this
    }

    /**
     * 获取缓存管理器
     */
    private fun getCacheManager(): ModuleCacheManager? {
        if (cacheManager == null && context != null) {
            cacheManager = ModuleCacheManager(context, pageKey)
        }
        return cacheManager
    }

    /**
     * 清理资源
     */
    fun onDestroy() {
        dataProvider.onDestroy()
    }
}
