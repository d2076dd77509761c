/*
 * Drives a list of card modules into a Lego recycler view from up to three sources: local modules
 * handed to start, an on-device or business-supplied cache, and a network IDataProvider. Builder
 * gathers the settings and wires a CardManager, Performance tracker, ModuleCacheManager and card
 * provider chain into a Lego instance; start must be called afterwards to begin work. Every module
 * list from every source passes through startInternal, which rearranges it with the fixed modules,
 * appends a footer entry, stamps the page key and hands it to the CardManager. The shared
 * dropCache flag lets a successful network load suppress a cache result that arrives later. Lego
 * also subscribes to the manager's ActionEvents so a page can ask for a full reload or a
 * single-module reload.
 */
package com.cytavel.library.lego.engine

import android.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.cytavel.library.lego.api.model.ModuleEntity
import com.cytavel.library.lego.core.CardManager
import com.cytavel.library.lego.core.IFooterHolder
import com.cytavel.library.lego.core.IModuleProvider
import com.cytavel.library.lego.core.LayoutViewAdapter
import com.cytavel.library.lego.core.LegoRecyclerView
import com.cytavel.library.lego.engine.service.IDataProvider
import com.cytavel.library.lego.engine.service.IDataProviderExtension
import com.cytavel.library.lego.engine.service.RequestParam
import com.cytavel.library.lego.engine.support.cache.ModuleCacheManager
import com.cytavel.library.lego.externalCardProvider
import com.cytavel.library.lego.helper.DependCard
import com.cytavel.library.lego.helper.DynamicCard
import com.cytavel.library.lego.helper.DynamicLinearCard
import com.cytavel.library.lego.helper.FooterCard
import com.cytavel.library.lego.helper.MagicDslCard
import com.cytavel.library.lego.helper.grid.DefaultGridCard
import com.cytavel.library.lego.helper.grid.helper.GridSpotLightManager
import com.cytavel.library.lego.helper.grid.helper.ISpotLightGuide
import com.cytavel.library.lego.protocol.ActionEvent
import com.cytavel.library.lego.protocol.ICard
import com.cytavel.library.lego.protocol.IRequestCommand
import com.cytavel.library.lego.protocol.LegoDataSource
import com.cytavel.library.lego.provider.cardprovider.CardProvider
import com.cytavel.library.lego.provider.cardprovider.PrimaryCardProvider
import com.cytavel.library.lego.provider.cardprovider.TailCardProvider
import com.cytavel.library.lego.support.ExtensionManager
import com.cytavel.library.lego.support.FixModuleManager
import com.cytavel.library.lego.support.FixedModules
import com.cytavel.library.lego.support.Performance
import com.cytavel.library.lego.support.expose.ValidExposeStrategy
import com.cytavel.library.lego.utils.LegoTrackHelper
import com.cytavel.library.lego.utils.containsPath
import com.cytavel.library.lego.utils.dLog
import com.cytavel.library.lego.utils.getEventModule
import com.cytavel.library.lego.utils.isCallNative
import com.cytavel.library.lego.utils.isDebug

/**
 * Lego 的核心工作类
 */
class Lego private constructor(
    var manager: CardManager,
    private val cacheConfig: CacheConfig,
    private val performance: Performance,
    private val cacheManager: ModuleCacheManager,
    private val pageKey: String = ""
) : IRequestCommand, Observer<ActionEvent> {

    /**
     * Assigned only by Builder.build when a provider was given; while null, refreshData,
     * requestData and the extra-param setters do nothing.
     */
    private var dataProvider: IDataProvider? = null

    //判断是否开启缓存, 如果开启并回来网络数据了, 那么就干掉Cache
    private var dropCache = false
    //设置一些固定样式的卡片到指定位置.
    private var fixedModules: FixedModules? = null

    /**
     * 引擎开始执行 - [Builder]构建的Lego引擎
     * @param modules 本地填充数据
     */
    @Deprecated("不再建议走此方法, 请调用基于2个start()方法. 回调在 [Builder] 中设置")
    fun start(
        modules: List<ModuleEntity>? = null,
        legoCallback: LegoCallback? = null,
        extensionCallBack: ExtensionCallBack? = null,
        fillDataSource: LegoDataSource = LegoDataSource.FILL_DATA_SOURCE
    ): Lego {
        // These assignments are unconditional, so passing null here clears any callback that
        // Builder.setCallback had already installed.
        performance.legoCallback = legoCallback
        manager.extensionCallback = extensionCallBack
        manager.layoutConfig.callback = extensionCallBack
        return start(modules, fillDataSource)
    }

    /**
     * 引擎开始执行 - [Builder]构建的Lego引擎
     * @param modules 本地填充数据
     */
    fun start(
        modules: List<ModuleEntity>? = null,
        fillDataSource: LegoDataSource = LegoDataSource.FILL_DATA_SOURCE
    ):Lego {
        // Registering this engine as the request command lets cards call requestData; the destroy
        // hook ties the manager's teardown to this engine's destroy().
        manager.requestCommand = this
        manager.onDestroyCallback = {
            destroy()
        }
        // Order matters: local modules are composed first, then cache (only when fromCacheAcquired
        // is set), then the network request starts, so newer sources replace earlier ones on
        // screen.
        startInternal(modules, fillDataSource)

        if (cacheConfig.fromCacheAcquired) {
            loadFromCache()
        }

        refreshData()
        // Registers this engine itself, so onChanged receives the reload events the manager
        // publishes.
        observer(this)
        return this
    }

    /**
     * 引擎以空数据启动 - [Builder]构建的Lego引擎
     */
    fun start():Lego {
        return start(null, LegoDataSource.FILL_DATA_SOURCE)
    }
    
    /**
     * 销毁Lego引擎
     */
    fun destroy() {
       // Any exception is swallowed; if the data provider's onDestroy throws,
       // cacheManager.onDestroy is skipped.
       try {
           dataProvider?.onDestroy()
           cacheManager.onDestroy()
       } catch (e: Exception){}
    }

    /**
     * 可以通知底层手动请求数据, 刷新全部卡片
     */
    fun refreshData(refreshExistModules: Boolean = true) {
        // Requests the whole page using only pageKey; refreshExistModules is passed through
        // unchanged to startInternal.
        dataProvider?.fetchModules(RequestParam(pageKey = pageKey), object : IDataProvider.DataCallback {
            override fun onSuccess(modules: List<ModuleEntity>) {
                // Only a non-empty result sets dropCache, so an empty network list still lets a
                // later asynchronous cache load compose its modules.
                if (modules.isNotEmpty()) {
                    dropCache = true
                }
                performance.markNetDataFinished()
                performance.legoCallback?.onFetchDataSuccess()
                this@Lego.startInternal(modules, LegoDataSource.NET_DATA_SOURCE, refreshExistModules)
                // The list received from the network is saved, and this happens after compose, so
                // the saved cache is what the next cold start will show.
                cacheManager.saveModulesCache(modules)
                savePreLoadView()
            }
            override fun onFailed(code: Int, msg: String?) {
                with(performance) {
                    markNetDataFinished()
                    performance.legoCallback?.onFetchDataFailed(code, msg)
                }
                // A null message is recorded as an empty string, so the tracked map always has
                // both keys.
                trackNetFailed(code, msg)
            }
        })
    }

    private fun trackNetFailed(code: Int, msg: String?) {
        LegoTrackHelper.trackEvent("lego网络异常", hashMapOf("code" to code.toString(), "msg" to
            (msg?:"")))
    }

    fun savePreLoadView(){
        cacheManager.savePreLoadLayout(ExtensionManager.preLayoutEntity)
    }

    /**
     * Asks only for this card's key and gives the card the data of the first returned module with
     * a matching moduleKey; if none matches, the card receives null. Failures are ignored and the
     * card keeps its current data.
     */
    override fun requestData(card: ICard) {
        dataProvider?.fetchModules(RequestParam(pageKey = pageKey, moduleKeyList = arrayOf(card.key)),
                object : IDataProvider.DataCallback {
            override fun onSuccess(modules: List<ModuleEntity>) {
                card.onDataRefresh(modules.firstOrNull { it.moduleKey == card.key }?.moduleData, LegoDataSource
                    .NET_DATA_SOURCE)
            }
            override fun onFailed(code: Int, msg: String?) = Unit
        })
    }

    /**
     * 更新这个Lego请求的额外参数.
     */
    fun updateRequestExtraParam(key: String, value: Any?): Lego {
        // Providers that do not implement IDataProviderExtension ignore the parameter without
        // error, and this still returns the engine for chaining.
        val dataProviderExtension = dataProvider as? IDataProviderExtension
        dataProviderExtension?.updateRequestExtraParam(key, value)
        return this
    }

    /**
     * 这个Lego页面附带的参数
     */
    fun setExtraParams(extraParam: Map<String, Any?>?): Lego {
        val dataProviderExtension = dataProvider as? IDataProviderExtension
        dataProviderExtension?.setExtraParams(extraParam)
        return this
    }

    /**
     * 通过这个方法将modules转成可以接收的接口, 并执行.
     *
     * @param moduleList 数据集合
     * @param legoDataSource 数据的来源
     * @param refreshExistModules 是否刷新已有卡片
     */
    private fun startInternal(moduleList: List<ModuleEntity>? = null, legoDataSource: LegoDataSource, refreshExistModules: Boolean = true) {
        // The extension callback sees the raw list before FixModuleManager rearranges a mutable
        // copy of it with the fixed modules, and sees the rearranged list afterwards.
        manager.extensionCallback?.onDataReady(moduleList, legoDataSource)
        val reListModules2 = FixModuleManager.reListModules2(fixedModules, moduleList?.toMutableList(), legoDataSource)
        manager.extensionCallback?.beforeCompose(reListModules2, legoDataSource)
        // A null or empty result returns before any performance mark or manager call, so the cards
        // already shown stay as they are.
        if (reListModules2.isNullOrEmpty()) {
            return
        }
        performance.markStartComposeData()
        // The footer entry is added after the rearrangement, so it is always last; its "_footer"
        // key is what the provider chain in createProviderWithTail turns into a FooterCard.
        if (manager.parentView.isFooterShow()) {
            reListModules2.add(ModuleEntity("_footer"))
        }
        // manager.pageKey was set from the Builder's pageKey in buildCardManager, so every entity
        // carries this page's key.
        reListModules2.forEach {
            it.pageKey = manager.pageKey
        }
        manager.markStartCompose(legoDataSource, refreshExistModules)
        // The callback's flag selects the path: when true, the adapters of every module are
        // gathered in doWithEachModule order and the full list is reset on the manager; when
        // false, only the create-view mark is recorded.
        manager.updateModules(reListModules2, legoDataSource, refreshExistModules) {
            //得到卡片更新回调，更新adapter (卡片只更新内容不更新样式 onBind)
            if (it) {
                val adapters = ArrayList<LayoutViewAdapter>()
                with(manager) {
                    doWithEachModule {
                        adapters.addAll(it.value.adapters)
                    }
                }
                dLog("legoPoor", "--setAdapters更新数量或排序--")
                manager.setAdapters(adapters)
            }
            performance.markStartCreateView()
        }
        // This mark is taken as soon as updateModules returns; whether the callback has already
        // run by then depends on the manager.
        performance.markDataDispatchFinish()
    }

    /**
     * Sources are tried in a fixed order: non-empty data from the business preLoadDataService,
     * then the cache manager, either asynchronously or synchronously.
     */
    private fun loadFromCache() {
        // 优先找业务层自定义的数据
        cacheConfig.preLoadDataService?.getCacheData(pageKey)?.let {
            if (it.isNotEmpty()) {
                startInternal(it, LegoDataSource.CACHE_DATA_SOURCE)
                return
            }
        }
        if (cacheConfig.loadCacheAsync) {
            // The dropCache check covers cache data that arrives after network data has been
            // composed; without it, older cached cards would overwrite the fresh ones.
            cacheManager.loadFromCache {
                //  如果已经回来网络数据, 那么抛弃缓存.
                if (dropCache) {
                    return@loadFromCache
                }
                startInternal(it, LegoDataSource.CACHE_DATA_SOURCE)
            }
        } else {
            // The synchronous path composes before start calls refreshData, so no dropCache check
            // is needed here.
            val modules = cacheManager.loadCacheSync()
            startInternal(modules, LegoDataSource.CACHE_DATA_SOURCE)
        }
    }

    /**
     * 可通过moduleKey刷新某一个Card
     */
    fun refreshModule(moduleKey: String?) {
        // Null or blank keys are ignored, and a key with no loaded module does nothing because
        // getModuleByKey returns null.
        if (moduleKey.isNullOrBlank()) return
        manager.getModuleByKey(moduleKey)?.refresh()
    }

    /**
     * 通过moduleKey刷新单个卡片
     */
    fun requestModuleData(moduleKey: String?) {
        if (moduleKey.isNullOrBlank()) return
        // Goes through requestData, so the module is reloaded from the network rather than redrawn
        // from its current data.
        manager.getModuleByKey(moduleKey)?.let { requestData(it) }
    }

    /**
     * 可通过moduleKey刷新某一个Card
     * @param moduleData 布局数据集合
     */
    fun refreshModule(moduleKey: String?, moduleData: Any?, legoDataSource: LegoDataSource = LegoDataSource.NET_DATA_SOURCE) {
        if (moduleKey.isNullOrBlank()) return
        // Pushes the given data straight into the card with no request; the source defaults to
        // network data.
        manager.getModuleByKey(moduleKey)?.onDataRefresh(moduleData, legoDataSource)
    }

    /**
     * 获取预缓存需要直接读取的modules
     */
    fun getCacheModules(): List<ModuleEntity>? {
        // 优先找业务层自定义的数据
        val cacheData = cacheConfig.preLoadDataService?.getCacheData(pageKey)
        // Uses the same priority as loadFromCache, but the fallback is always the synchronous
        // cache read and may return null.
        if (!cacheData.isNullOrEmpty()) {
            return cacheData
        }
        return cacheManager.loadCacheSync()
    }

    /**
     * 暂停Lego内的运行任务
     */
    fun onPause() {
        manager.onPause()
    }

    /**
     * 恢复Lego内的运行任务
     */
    fun onResume() {
        manager.onResume()
    }

    /**
     * 销毁Lego
     */
    fun onDestroy() {
        // Unlike destroy(), this only calls the manager and does not tear down the data provider
        // or cache manager itself.
        manager.onDestroy()
    }

    /**
     * 手动触发曝光热点区域判断
     */
    fun triggerExposeCheck(){
        manager.triggerExposeCheck()
    }

    fun getDataProvider() = dataProvider

    /**
     * 对引擎内部发生的特定行为事件进行消息的订阅
     */
    fun observer(observer: Observer<ActionEvent>) {
        manager.observe(observer)
    }

    override fun onChanged(t: ActionEvent) {
        // reloadList is tested first, so an event that matches the reloadList path triggers a full
        // page refresh and never reaches the single-module reload.
        if (isCallNative(t) && containsPath(t, "legoCallNative/reloadList")) {
            refreshData()
        } else if (isCallNative(t) && containsPath(t, "legoCallNative/reload")) {
            // The module key is taken from the event; a null or blank key ends in
            // requestModuleData's early return.
            requestModuleData(getEventModule(t))
        }
    }

    /**
     * 对引擎内的光斑事件进行订阅
     */
    fun observerGridSpotlight(observer: ISpotLightGuide) {
        // The listener is registered on GridSpotLightManager, which is shared rather than owned by
        // this engine, so it stays registered until cancelGridSpotlight is called.
        GridSpotLightManager.registerGridSpotLightListener(observer)
    }

    /**
     * 取消所有的GridSpotLight的引导监听
     */
    fun cancelGridSpotlight() {
        GridSpotLightManager.removeGridSpotLightListener()
    }

    /**
     * Collects engine settings through chained setters; nothing is applied to the recycler view
     * until build() runs.
     */
    class Builder(var recyclerView: LegoRecyclerView) {
        private var pageKey: String = ""
        private var preLoadNum: Int = 0
        private var dataProvider: IDataProvider? = null
        private var moduleProvider: IModuleProvider<ICard>? = null
        private var cacheConfig: CacheConfig? = null
        private var callback: ExtensionCallBack? = null
        private var footerHolder: IFooterHolder? = null
        private var attachfragment : Fragment? = null
        private var layoutConfig: LayoutConfig? = null
        private var engineType: Int? = null
        private var pageExtras: HashMap<String, Any>? = null
        private var exposeStrategy: ValidExposeStrategy? = null
        private var fixedModules : FixedModules? = null

        fun setFragment(fragment: Fragment?): Builder {
            this.attachfragment = fragment
            return this
        }

        fun setPreLoadNum(num: Int): Builder {
            this.preLoadNum = num
            return this
        }

        fun setCallback(callback: ExtensionCallBack?): Builder {
            // A null callback is ignored and keeps the earlier one, unlike setFooterHolder and
            // setCardProvider, which accept null and clear their value.
            if (callback != null) {
                this.callback = callback
            }
            return this
        }

        fun setEngineType(type: Int): Builder {
            this.engineType = type
            return this
        }

        /**
         * 设置页面自定义extra
         */
        fun setPageExtraParams(extras: HashMap<String, Any>?): Builder {
            extras?.also {
                this.pageExtras = it
            }
            return this
        }

        /**
         * 可定制化设置曝光热区的判定策略
         */
        fun setExposeStrategy(strategy: ValidExposeStrategy?): Builder {
            strategy?.also {
                this.exposeStrategy = it
            }
            return this
        }

        fun setFooterHolder(footerViewHolder: IFooterHolder?): Builder {
            this.footerHolder = footerViewHolder
            return this
        }

        fun setCardProvider(provider: IModuleProvider<ICard>?): Builder {
            this.moduleProvider = provider
            return this
        }

        fun setCustomCardProvider(moduleProvider: IModuleProvider<ICard>?): Builder {
            moduleProvider?.also {
                // The custom provider is paired with a default CardProvider here and then wrapped
                // again by createProviderWithTail during build.
                this.moduleProvider = PrimaryCardProvider(CardProvider(), it)
            }
            return this
        }

        fun setCacheConfig(cacheConfig: CacheConfig): Builder {
            this.cacheConfig = cacheConfig
            return this
        }

        /**
         * pageKey为当前这个Lego对象的唯一标志, 必填
         *
         * 建议以业务前缀开头如 platform_
         */
        fun setPageKey(pageKey: String): Builder {
            this.pageKey = pageKey
            return this
        }

        fun setDataProvider(provider: IDataProvider): Builder {
            this.dataProvider = provider
            return this
        }

        /**
         * 设置固定位置滴card
         */
        fun setFixedModules(modules: List<ModuleEntity>?): Builder {
            // Each call replaces the previous fixed modules rather than adding to them.
            this.fixedModules = FixedModules.createInstance(modules)
            return this
        }

        @Deprecated("不再建议直接设置LayoutConfig, 全部拍平到此Builder中设置")
        fun setConfig(config: LayoutConfig): Builder {
            layoutConfig = config
            return this
        }

        fun build(): Lego {
            // The footer holder is installed on the recycler view before init(config) runs.
            footerHolder?.run {
                recyclerView.setFooterHolder(this)
            }

            // The builder's engineType, page extras and expose strategy apply only when no
            // LayoutConfig was passed through setConfig; with setConfig they are ignored.
            val config = layoutConfig ?: buildLayoutConfig()
            // This assignment is unconditional, so a config passed through setConfig gets its
            // callback replaced, with null if no non-null callback was set.
            config.callback = callback
            recyclerView.init(config)
            // The check runs after the view is initialised and does not stop the build; a blank
            // pageKey still yields a working engine.
            checkParamsValid()
            val manager = buildCardManager(config)
            // When no CacheConfig was set, a default CacheConfig() is used.
            val cacheConfig = cacheConfig ?: CacheConfig()
            val performance =
                Performance(recyclerView, pageKey).also {
                    callback?.run {
                        it.legoCallback = this
                    }
                }

            val cacheManager = ModuleCacheManager(this.recyclerView.context, pageKey)
            val lego = Lego(manager, cacheConfig, performance, cacheManager, pageKey)
            dataProvider?.run {
                lego.dataProvider = this
            }
            lego.fixedModules = fixedModules
            return lego
        }

        private fun checkParamsValid() {
            // Release builds skip the check entirely; debug builds show a non-cancelable dialog
            // when pageKey is blank.
            if (!isDebug()) {
                return
            }
            if (pageKey.isBlank()) {
                alertPageKeyIsNull()
            }
        }

        private fun alertPageKeyIsNull() {
            val builder = AlertDialog.Builder(recyclerView.context)
            builder.setMessage("每个Lego页面必须有唯一的PageKey, \n\n 为了避免重复，建议以业务前缀开头如 platform_; \n\n请相关研发同学尽快修复。")
                .setTitle("Lego的PageKey不能为空")
                .setCancelable(false).setIcon(android.R.drawable.ic_notification_overlay)
                .setNeutralButton("好的") { dialog, _ ->
                    dialog.dismiss()

                }
            val dialog = builder.create()
            dialog.setCanceledOnTouchOutside(false)
            if (!dialog.isShowing) {
                dialog.show()
            }
        }

        private fun buildLayoutConfig() = LayoutConfig().apply {
            engineType?.let {
                this.setEngineConfig(it)
            }
            pageExtras?.let {
                // A new HashMap is built, so later changes to the caller's map do not reach the
                // config.
                this.extras = HashMap(it)
            }
            exposeStrategy?.let {
                this.validExposeStrategy = it
            }
        }

        /**
         * 构建engine内的根CardManager
         */
        private fun buildCardManager(config: LayoutConfig) = CardManager(recyclerView, createProviderWithTail(moduleProvider), config).apply {
            attachfragment?.let {
                this.fragment = it
            }
            this.pageKey = this@Builder.pageKey

            callback?.run {
                this@apply.extensionCallback = callback
            }
            // preLoadNum stays 0 unless setPreLoadNum was called.
            this.setPreLoadNum(this@Builder.preLoadNum)
        }

        /**
         * Builds the lookup chain: the given or default CardProvider is combined with the built-in
         * moduleType cards by PrimaryCardProvider, and TailCardProvider then adds footer and DSL
         * cards. For example, a module of type 5 becomes a DefaultGridCard, the "_footer" entity
         * becomes a FooterCard, and an entity with a non-empty dslUrl becomes a MagicDslCard.
         */
        private fun createProviderWithTail(original: IModuleProvider<ICard>?): IModuleProvider<ICard> {
            val master = original ?: CardProvider()
            // 按 moduleType 选取内置卡片, 其余交给外部注册的 provider
            val providerWithDynamic = PrimaryCardProvider(master,  object : IModuleProvider<ICard> {
                // A null module gives null, and so does an unlisted type when externalCardProvider
                // is null.
                override fun getModule(module: ModuleEntity?): ICard? {
                    return module?.let {
                        return when (it.moduleType) {
                            2 -> DynamicCard()
                            3 -> DynamicLinearCard(it.withHeader())
                            5 -> DefaultGridCard()
                            6 -> DependCard()
                            else -> externalCardProvider?.getModule(it)
                        }
                    }
                }
            })

            val providerWithFooterAndDSL: IModuleProvider<ICard> = TailCardProvider(providerWithDynamic, object : IModuleProvider<ICard> {
                override fun getModule(module: ModuleEntity?): ICard? {
                    // The footer key is checked first, so a "_footer" entity with a dslUrl still
                    // gets a FooterCard; an entity matching neither branch gives null.
                    return when{
                        "_footer" == module?.moduleKey -> FooterCard()
                        !module?.dslUrl.isNullOrEmpty() -> MagicDslCard()
                        else -> null
                    }
                }
            })
            return providerWithFooterAndDSL
        }
    }
}
