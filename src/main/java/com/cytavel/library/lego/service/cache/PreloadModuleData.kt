/*
 * Loads a page's cached module list ahead of time and keeps it in one shared map, keyed by page
 * key, until it is taken.
 */
package com.cytavel.library.lego.service.cache

import android.content.Context

import com.cytavel.library.lego.api.model.ModuleEntity
import com.cytavel.library.lego.engine.service.IPreLoadDataService
import com.cytavel.library.lego.engine.support.cache.ModuleCacheManager

object PreloadModuleData: IPreLoadDataService {

    //key: pageKey, value: 模块缓存数据
    private val cacheModuleEntityMap = hashMapOf<String, List<ModuleEntity>?>()

    /**
     * 预加载模块缓存数据
     * @param pageKey 页面key
     */
    override fun preloadCacheSync(context: Context, pageKey: String) {
        val moduleCacheManager = ModuleCacheManager(context, pageKey)
        cacheModuleEntityMap[pageKey] = moduleCacheManager.loadCacheSync()
    }

    /**
     * Removing while reading hands each preload out once, so a second call, or a key never loaded,
     * returns null.
     */
    override fun getCacheData(pageKey: String) = cacheModuleEntityMap.remove(pageKey)
}
