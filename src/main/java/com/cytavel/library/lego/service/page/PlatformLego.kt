/*
 * Assembles a Lego page engine for a LegoRecyclerView from page-level options. Builder collects
 * settings through chained setters, and build() maps them onto Lego.Builder. It creates a
 * PlatformDataProviderV2 on the recycler view's context as the data source and picks the engine
 * type from remote config keyed by page key. The companion holds string constants for a page path
 * and two parameter names.
 */
package com.cytavel.library.lego.service.page

import androidx.fragment.app.Fragment

import com.cytavel.configcenterclient.ConfigCenterManager
import com.cytavel.library.lego.core.IFooterHolder
import com.cytavel.library.lego.core.IModuleProvider
import com.cytavel.library.lego.core.LegoRecyclerView
import com.cytavel.library.lego.engine.CacheConfig
import com.cytavel.library.lego.engine.ExtensionCallBack
import com.cytavel.library.lego.engine.Lego
import com.cytavel.library.lego.protocol.ICard
import com.cytavel.library.lego.service.api.PlatformDataProviderV2
import com.cytavel.library.lego.support.LegoFooter
import com.cytavel.library.lego.support.expose.ValidExposeStrategy

class PlatformLego {
    companion object{
        const val URI_PARAM = "uriData"
        const val PAGE_KEY_PARAM = "pageKey"
        const val PAGE_PATH = "legoPage"
    }

    class Builder(var recyclerView: LegoRecyclerView, private val fragment: Fragment? = null) {
        /**
         * Passed unchanged to Lego.Builder and also used to form the engine-type config key.
         */
        private var pageKey: String = ""
        private var callback: ExtensionCallBack? = null
        private var pageExtras: HashMap<String, Any>? = null
        private var requestExtraParam: Map<String, Any?>? = null
        private var requestModuleKeys: Array<String>? = null
        private var customProvider: IModuleProvider<ICard>? = null
        private var exposeStrategy: ValidExposeStrategy? = null
        private var footerHolder: IFooterHolder? = null
        private var showFooter = true
        private var preLoadNum = 0
        private var enablePageCache: Boolean = true

        fun setPageKey(pageKey: String): Builder {
            this.pageKey = pageKey
            return this
        }

        /**
         * Null arguments are ignored here and in the other let/apply setters, so a null keeps the
         * earlier value. setCustomCardProvider and setFooterHolder, by contrast, overwrite with
         * null.
         */
        fun setCallback(callback: ExtensionCallBack?): Builder {
            callback?.let {
                this.callback = it
            }
            return this
        }

        fun setPageExtraParams(extras: HashMap<String, Any>?): Builder {
            extras?.apply {
                this@Builder.pageExtras = this
            }
            return this
        }

        fun setRequestExtraParams(requestExtraParam: Map<String, Any?>?): Builder {
            requestExtraParam?.let { pageParamMap ->
                this.requestExtraParam = pageParamMap
            }
            return this
        }

        /**
         * 请求的分组模块key
         * 可不设置
         */
        fun setRequestModuleKeys(vararg moduleKeys: String): Builder {
            // Copies the keys into a new array, so later changes to the caller's array do not
            // reach the provider.
            this.requestModuleKeys = moduleKeys.asList().toTypedArray()
            return this
        }

        fun setCustomCardProvider(moduleProvider: IModuleProvider<ICard>?): Builder {
            this.customProvider = moduleProvider
            return this
        }

        fun setExposeStrategy(exposeStrategy: ValidExposeStrategy?): Builder {
            exposeStrategy?.let {
                this.exposeStrategy = it
            }
            return this
        }

        fun setFooterHolder(footerViewHolder: IFooterHolder?): Builder {
            this.footerHolder = footerViewHolder
            return this
        }

        fun showFooter(show: Boolean = true): Builder {
            this.showFooter = show
            return this
        }

        fun setPreLoadNum(preLoadNum: Int) : Builder{
            this.preLoadNum = preLoadNum
            return this
        }

        fun setEnablePageCache(enablePageCache: Boolean) : Builder {
            this.enablePageCache = enablePageCache
            return this
        }

        fun build() : Lego{
            // The page cache is on by default, and enablePageCache becomes fromCacheAcquired.
            val cacheConfig = CacheConfig().apply {
                fromCacheAcquired = enablePageCache
            }
            val builder = Lego.Builder(recyclerView)
                .setPageKey(pageKey)
                .setCacheConfig(cacheConfig)
                .setCallback(callback)
                .setFragment(fragment)
                .setEngineType(getEngineTypeConfig(pageKey))
            val provider = PlatformDataProviderV2(recyclerView.context)
            // Request extras and module keys reach the provider only when they were set; otherwise
            // those provider setters are never called.
            requestExtraParam?.let {
                provider.setExtraParams(it)
            }
            requestModuleKeys?.let {
                provider.setModuleKeyList(it)
            }
            val builderX = builder.setDataProvider(provider)
                .setPageExtraParams(pageExtras)
                .setCustomCardProvider(customProvider)
                .setExposeStrategy(exposeStrategy)
                .setPreLoadNum(preLoadNum)
            // With showFooter true and no holder set, a LegoFooter on the same recycler view is
            // used. With false, null is passed even if setFooterHolder was called.
            if (showFooter) {
                builderX.setFooterHolder(footerHolder ?: LegoFooter(recyclerView))
            } else {
                // 不设置footer
                builderX.setFooterHolder(null)
            }
            return builderX.build()
        }

        /**
         * Reads a number from the "Platform" module config. Example: page key "home" reads
         * "home_lego_engine". The value 12 is used both as the default and when getNumber returns
         * null, and any fraction is dropped by toInt.
         */
        private fun getEngineTypeConfig(pageKey: String): Int {
            val config = ConfigCenterManager.getInstance().getModuleConfigAccessor("Platform")
            return config.getNumber("${pageKey}_lego_engine", 12)?.toInt() ?: 12
        }
    }
}
