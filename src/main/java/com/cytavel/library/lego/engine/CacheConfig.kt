package com.cytavel.library.lego.engine

import com.cytavel.library.lego.engine.service.IPreLoadDataService

/**
 * 缓存配置
 *
 * @param fromCacheAcquired 是否从缓存(相同页面key)中补充module数据，默认开启，开启前提是还需要提供相同的页面key，即Constants.STR_PAGE_KEY参数
 * @param loadCacheAsync 默认同步读缓存，如果框架使用层在子线程调用 engineService.start 为防止多线程竞争，可以设置为 true
 * @param preLoadDataService 补充预拉取数据接口
 */
class CacheConfig(
    var fromCacheAcquired: Boolean = true,
    var loadCacheAsync: Boolean = false,
    var saveCacheStrategy: Int = SAVE_CACHE_AFTER_LOAD,
    var preLoadDataService: IPreLoadDataService? = null
) {
    /**
     * saveCacheStrategy takes one of these values. It defaults to SAVE_CACHE_AFTER_LOAD.
     */
    companion object {
        /**
         * 默认在接口数据加载完之后保存缓存，并返回接口数据
         */
        const val SAVE_CACHE_AFTER_LOAD = 1

        /**
         * 等待接口数据保存缓存后，再返回接口数据
         */
        const val SAVE_CACHE_AFTER_SHOW = 2

    }

}
