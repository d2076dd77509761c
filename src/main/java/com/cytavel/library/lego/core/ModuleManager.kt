/*
 * Reconciles a page's modules against a fresh server list of ModuleEntity records, keyed by
 * moduleKey. updateModules drops ignored keys, reuses instances from the moduleMap pool, asks the
 * provider for new ones, removes stale ones, and rebuilds currentModules and moduleList in server
 * order. Module data is pushed either per module as it is created or in one pass after the change
 * callback, depending on dataRefreshStrategy. The manager also observes the hosting activity's
 * lifecycle, forwards each event to lifeCircleListeners, tears every pooled module down on
 * destroy, and offers a LiveData event channel that modules can observe.
 */
package com.cytavel.library.lego.core

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

import com.cytavel.library.lego.api.model.ModuleEntity
import com.cytavel.library.lego.engine.ExtensionCallBack
import com.cytavel.library.lego.engine.LayoutConfig
import com.cytavel.library.lego.engine.support.IModulePerformance
import com.cytavel.library.lego.protocol.ActionEvent
import com.cytavel.library.lego.protocol.ILifeCircleListener
import com.cytavel.library.lego.protocol.IModule
import com.cytavel.library.lego.protocol.LegoDataSource
import com.cytavel.library.lego.protocol.LegoUIVersion
import com.cytavel.library.lego.support.IProtectDegree
import com.cytavel.library.lego.support.ModuleLifeCircleProtect
import com.cytavel.library.lego.support.ModulePerformance
import com.cytavel.library.lego.utils.LegoTrackHelper
import com.cytavel.library.lego.utils.dLog
import com.cytavel.library.lego.utils.isDebug

abstract class ModuleManager<T : IModule>(
        val parentView: LegoRecyclerView,
        private var moduleProvider: IModuleProvider<T>
) : IModuleManager<T>, LifecycleObserver {
    var extensionCallback: ExtensionCallBack? = null

    //模块销毁的生命周期
    var onDestroyCallback: (() -> Unit)? = null

    //模块的生命周期接口列表
    protected val lifeCircleListeners: MutableList<ILifeCircleListener> = mutableListOf()

    //模块引用
    protected var currentModules: LinkedHashMap<String, T>? = null
    /**
     * Holds the same modules as currentModules in the same order; both are replaced together at
     * the end of updateModules, so positional lookups and key lookups stay in step.
     */
    protected var moduleList: MutableList<T>? = null

    //模块数据刷新策略
    var dataRefreshStrategy = LayoutConfig.DataRefreshStrategy.AFTER_MODULE_CREATE

    var fragment: Fragment? = null
    protected open var cardId: Int = 99

    //全局模块对象池
    protected val moduleMap: LinkedHashMap<String, T> = LinkedHashMap()

    // 模块事件数据
    protected open val eventData: MutableLiveData<ActionEvent> by lazy { MutableLiveData<ActionEvent>() }

    /**
     * Taken from the view once; lifecycle registration, observe and the protect helpers all depend
     * on it being an AppCompatActivity.
     */
    protected val context: Context = parentView.context

    /**
     * Last lifecycle event handled, so a repeated event in a row is ignored instead of being
     * forwarded twice to listeners.
     */
    private var curLifeStatus: Lifecycle.Event? = null

    /**
     * Lifecycle callbacks are only wired automatically when the view's context is an
     * AppCompatActivity; with any other context nothing registers this observer here.
     */
    init {
        (context as? AppCompatActivity)?.lifecycle?.addObserver(this)
    }

    open fun getModuleByKey(key: String) = currentModules?.get(key)

    open fun getModuleById(id: Int) = moduleList?.firstOrNull { it.id == id }

    /**
     * Unlike the other lookups this does no bounds check, so an out-of-range index throws when a
     * list exists.
     */
    open fun getModuleByIndex(index: Int) = moduleList?.get(index)

    /**
     * Matches by id rather than identity; gives -1 when absent and null before the first update.
     */
    open fun getModuleIndex(module: T) = moduleList?.indexOfFirst { it.id == module.id }

    open fun getLastModule() = moduleList?.lastOrNull()

    open fun getModuleCount() = moduleList?.size ?: 0

    open fun doWithEachModule(action: (Map.Entry<String, T>) -> Unit) {
        currentModules?.forEach(action)
    }

    override fun updateModules(modules: List<ModuleEntity>, legoDataSource: LegoDataSource, currentModulesCallback: (isChanged: Boolean) -> Unit) {
        // Convenience overload that always re-runs refresh() on modules that were already on the
        // page.
        updateModules(modules, legoDataSource, true, currentModulesCallback)
    }

    /**
     *  更新 模块列表 数据
     *  @param netModules 最新的模块列表
     *  @param legoDataSource 数据源
     *  @param currentModulesCallback 处理数据之后的回调，参数为原列表模块是否发生了变化
     */
    override fun updateModules(netModules: List<ModuleEntity>, legoDataSource: LegoDataSource, refreshExistModules: Boolean, currentModulesCallback: (isChanged: Boolean) -> Unit) {

        // 变更前的模块列表
        val nBeforeChanged = mutableListOf<String>().apply {
            // Captured before any removal, because removeModule edits moduleList in place and the
            // comparison at the end needs the old order.
            moduleList?.forEach { add(it.key) }
        }

        // The page key comes from the first entity only; an empty list or a null pageKey yields an
        // empty string.
        val sPageKey = getPageKey(netModules)
        // 被忽略的模块列表
        val unAllowedModules = ModuleLifeCircleProtect.getAllIgnoreModules(context, sPageKey)

        // 被允许的模块网络列表
        val allowedNetModules = mutableListOf<ModuleEntity>().apply {
            if (unAllowedModules.isNullOrEmpty()) {
                // 如果是空的，则表示不需要过滤
                addAll(netModules)
            } else {
                dLog {
                    "LegoProtect 被忽略的模块 $unAllowedModules"
                }
                addAll(netModules.filter {
                    !unAllowedModules.contains(it.moduleKey)
                })
            }
        }

        // 本地已缓存模块 key 与模块对象的对应关系
        val nCachedModuleKeyMap = HashMap<String, T>().apply {
            moduleMap.forEach {
                put(it.key, it.value)
            }
        }

        // 新增模块列表
        val nAddModules = mutableListOf<ModuleEntity>()

        // 本地缓存对象池是否为空
        val isModuleExist = nCachedModuleKeyMap.isEmpty()

        // True here means the pool is empty, so every allowed entity counts as new and the removal
        // and reuse branches are skipped.
        if (isModuleExist) { // 不存在 模块 目标数据列表 全为 新增
            nAddModules.addAll(allowedNetModules)
        } else {
            // 查询网络数据集合中，本地没有的，添加至新增模块列表中
            allowedNetModules.forEach { netModule ->
                // 新增模块的判定标准: 本地缓存对象池中没有，则表示为 新增 模块
                if (nCachedModuleKeyMap.keys.none { it == netModule.moduleKey }) {
                    nAddModules.add(netModule)
                }
            }


            // 移除 本地有，目标没有的 模块列表
            // 查询所有模块key列表, 替换 null 值为 空字符串 -> 防止 contains 报空指针
            val allNetModuleKeys = allowedNetModules.map { it.moduleKey ?: "" }
            // 过滤被删除的模块集合(变更后模块列表中，moduleKey 不包含在最新网络数据中的，列为被删除的模块)
            val nRemoveModules = nCachedModuleKeyMap.keys.filter { !allNetModuleKeys.contains(it) }
            // 从缓存对象池中，移除被删除的模块对象集合
            nRemoveModules.forEach {
                // Only keys still present in the copy are removed; removeModule also drops them
                // from moduleMap and the live lists.
                nCachedModuleKeyMap.remove(it)?.let { module ->
                    // 移除模块操作
                    removeModule(module)
                }
            }

        }
        
        // Read once, so every module created in this pass sees the same protect state.
        val isInProtectDegree = ModuleLifeCircleProtect.pendingDegree.size > 0

        nAddModules.forEach { moduleEntity ->
            // 生成模块实例
            val newModuleKey = moduleEntity.moduleKey ?: return@forEach
            // A null from the provider silently skips that entity; it then never appears in the
            // rebuilt lists.
            moduleProvider.getModule(moduleEntity)?.let { module ->
                // 缓存
                nCachedModuleKeyMap[newModuleKey] = module
                (module as IModule).key = newModuleKey
                module.uiVersion = moduleEntity.uiVersion ?: LegoUIVersion.VERSION_1.version
                module.pageKey = sPageKey
                module.needCache = moduleEntity.needCache ?: false
                val performance = ModulePerformance(newModuleKey, moduleEntity.moduleName, context, sPageKey)
                module.performance = performance
                if (isInProtectDegree) {
                    handleBeforeDegree(module)
                }
                // In debug builds the exception propagates; otherwise the failure is recorded on
                // performance and the key is dropped from the copy, so the module is left out of
                // the new lists and gets no data refresh.
                try {

                    // 添加模块至当前页面中
                    addModule(module)

                    performance.id = module.id
                    performance.markCreateEnd()
                } catch (e: Exception) {
                    if (isDebug()) {
                        throw e
                    }
                    e.printStackTrace()
                    performance.markModuleAddException(e)
                    nCachedModuleKeyMap.remove(newModuleKey)
                    return@forEach
                }
                // 模块数据刷新
                if (dataRefreshStrategy == LayoutConfig.DataRefreshStrategy.AFTER_MODULE_CREATE) {
                    refreshModuleData(module, moduleEntity, legoDataSource)
                }
            }

        }


        if (!isModuleExist) { // 网络返回列表模块已存在于缓存模块对象池中
            // Entities that were already pooled: their needCache flag is refreshed and, when
            // allowed, refresh() runs before any new data is pushed.
            allowedNetModules.filterNot { nAddModules.contains(it) }.forEach {
                // 获取模块对象
                val moduleKey = it.moduleKey ?: return@forEach
                nCachedModuleKeyMap[moduleKey]?.let { module ->
                    val needCache = it.needCache ?: false
                    // 更新所有模块对象的相关信息
                    (module as IModule).needCache = needCache
                    if (refreshExistModules) {
                        module.refresh()
                    }
                    if (dataRefreshStrategy == LayoutConfig.DataRefreshStrategy.AFTER_MODULE_CREATE) { // 单独更新模块数据
                        refreshModuleData(module, it, legoDataSource)
                    }
                }
            }
        }


        // 更新模块集合*****************
        val nUpdateModules = LinkedHashMap<String, T>()
        // Rebuilds the ordered map in server order. Example: server [b, a] with both pooled gives
        // currentModules {b, a} and moduleList [b, a], whatever the previous order was.
        allowedNetModules.forEach {
            val moduleKey = it.moduleKey ?: return@forEach
            nCachedModuleKeyMap[moduleKey]?.let { module ->
                nUpdateModules[moduleKey] = module
            }
        }
        currentModules = nUpdateModules
        moduleList = nUpdateModules.values.toList().toMutableList()

        // Called before the AFTER_ALL_MODULES_NOTIFY pass, so the caller can lay out the new list
        // before any module receives data.
        currentModulesCallback(isModuleChanged(nBeforeChanged))

        if (dataRefreshStrategy == LayoutConfig.DataRefreshStrategy.AFTER_ALL_MODULES_NOTIFY) { // 全部一起更新模块数据

            // 管理模块数据
            allowedNetModules.forEach {
                // 获取模块对象
                val moduleKey = it.moduleKey ?: return@forEach
                nCachedModuleKeyMap[moduleKey]?.let { module ->
                    refreshModuleData(module, it, legoDataSource)
                }
            }
        }

        // Receives the ignored keys even when the list is null or empty.
        ModuleLifeCircleProtect.trackAndDialogIgnored(context, unAllowedModules, sPageKey)

        afterUpdateModules()
    }

    /**
     * Lets a module prepare itself while a protect downgrade is pending; a failure is swallowed
     * outside debug builds so one module cannot stop the rest of the update.
     */
    private fun handleBeforeDegree(t: T) {
        try {
            if (t is IProtectDegree) {
                t.beforeDegree(context)
            }
        } catch (e: Exception) {
            if (isDebug()) {
                throw e
            }
            e.printStackTrace()
        }
    }

    /**
     * Compares keys position by position. Example: old [a, b] and new [a, c] have equal sizes, so
     * the loop reaches index 1 and returns true; old [] and new [] returns false; old [a] and new
     * [a, b] returns true on size alone.
     */
    private fun isModuleChanged(lastModules: List<String>?): Boolean {
        val oldModuleSize = lastModules?.size ?: 0
        val newModuleSize = moduleList?.size ?: 0
        if (oldModuleSize != newModuleSize) return true
        if (oldModuleSize == 0) return false
        for (i in 0 until oldModuleSize) {
            lastModules?.get(i)?.run {
                if (this != moduleList?.get(i)?.key) {
                    dLog("legolego", "列表变了", this)
                    return true
                }
            }
        }
        return false

    }

    private fun getPageKey(netModules: List<ModuleEntity>): String {
        return if (netModules.isNotEmpty()) netModules[0].pageKey ?: "" else ""
    }

    /**
     * 刷新模块数据模块对象相关信息
     * @param module 模块对象
     * @param moduleEntity 模块初始化数据对象
     * @param legoDataSource 数据
     */
    private fun refreshModuleData(module: T, moduleEntity: ModuleEntity, legoDataSource: LegoDataSource) {
        // 更新模块 dsl 地址
        module.dslUrl = moduleEntity.dslUrl ?: ""
        // 更新模块埋点相关信息
        module.trackParam = moduleEntity.trackParam

        // Timing marks are optional; a module without a performance object is still refreshed.
        val performance: IModulePerformance? = module.performance
        performance?.markDataRefreshStart()

        // 管理模块数据
        try {
            // afterDataRefresh and the end mark run only when dispatch succeeds; otherwise the
            // exception is recorded instead.
            dispatchDataByType(moduleEntity, module, legoDataSource)
            module.afterDataRefresh()
            performance?.markDataRefreshEnd()
        } catch (e: Exception) {
            if (isDebug()) {
                throw e
            }
            e.printStackTrace()
            performance?.markModuleRefreshDataException(e)
        }
    }

    private fun dispatchDataByType(
            moduleEntity: ModuleEntity, module: T, legoDataSource: LegoDataSource
    ) {
        // Only type 3 splits its payload; every other value, including 2, passes moduleData
        // through unchanged.
        when (moduleEntity.moduleType) {
            2 -> {
                module.onDataRefresh(moduleEntity.moduleData, legoDataSource)
            }
            3 -> {
                val items = getItemsFromData(moduleEntity)

                // The same map object loses its items entry in getItemsFromData, so
                // extraFromEntity holds the remaining attributes. Example: {items: [x, y], title:
                // t} delivers [x, y] to onDataRefresh and leaves {title: t} here.
                module.extraAttribute.extraFromEntity = moduleEntity.moduleData as? HashMap<String, Any>
                module.onDataRefresh(items, legoDataSource)
            }
            else -> {
                module.onDataRefresh(moduleEntity.moduleData, legoDataSource)
            }
        }
    }

    /**
     * Mutates the entity's data by removing the items entry and returning it; any Map that is not
     * a HashMap, and any non-map value, yields null.
     */
    private fun getItemsFromData(moduleEntity: ModuleEntity): Any? {
        return (if (moduleEntity.moduleData is Map<*, *>) {
            (moduleEntity.moduleData as? HashMap<*, *>)?.let {
                (it as MutableMap<String, Any?>).remove("items")
            }
        } else {
            null
        })
    }

    /**
     * 生命周期
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {
        // The guard below suppresses only a repeat of the same event; a pause followed by resume
        // still passes.
        if(curLifeStatus == Lifecycle.Event.ON_RESUME){
            return
        }
        curLifeStatus = Lifecycle.Event.ON_RESUME
        lifeCircleListeners.forEach {
            it.onResume()
        }
        // Subclass hook, reached only when the resume was not a duplicate.
        onValidResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        if(curLifeStatus == Lifecycle.Event.ON_PAUSE){
            return
        }
        curLifeStatus = Lifecycle.Event.ON_PAUSE
        lifeCircleListeners.forEach {
            it.onPause()
        }
        onValidPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        if(curLifeStatus == Lifecycle.Event.ON_STOP){
            return
        }
        curLifeStatus = Lifecycle.Event.ON_STOP
        lifeCircleListeners.forEach {
            it.onStop()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        if(curLifeStatus == Lifecycle.Event.ON_DESTROY){
            return
        }
        // Set first so a second destroy call returns immediately and modules are not destroyed
        // twice.
        curLifeStatus = Lifecycle.Event.ON_DESTROY
        //解除生命周期绑定
        (context as? AppCompatActivity)?.lifecycle?.removeObserver(this)
        // Iterates the whole pool, so modules that are cached but not in the current list are also
        // detached and destroyed.
        val values = moduleMap.values
        values.forEach {
            (it as? IModule)?.eventObserver?.let { observer ->
                removeObserve(observer)
            }
            it.onDetachPage()
            it.onDestroy()
        }
        currentModules?.clear()
        moduleList?.clear()
        moduleMap.clear()
        // Runs after all collections are cleared, so lookups made inside the callback return null
        // or empty results.
        onDestroyCallback?.invoke()
    }

    protected open fun onValidPause() {
        // do nothing
    }

    protected open fun afterUpdateModules() {
        // do nothing
    }

    protected open fun onValidResume() {
        // do nothing
    }

    protected open fun onModuleRemoved(module: T) {

    }

    /**
     * 事件监听
     */
    fun observe(observer: Observer<ActionEvent>) {
        // Registration is skipped silently when the context is not an AppCompatActivity; with an
        // activity the observer is removed automatically when that activity is destroyed.
        if (context is AppCompatActivity) {
            try {
                eventData.observe(context as LifecycleOwner, observer)
            } catch (e: Exception) {
                if (isDebug()) {
                    throw e
                }
                e.printStackTrace()
            }
        }
    }

    /**
     * 触发事件
     */
    fun sendEvent(action: String, data: Bundle? = null) {
        // LiveData.setValue must run on the main thread; observers receive only the latest value
        // while their owner is active.
        eventData.value = ActionEvent(action, data)
    }

    /**
     * 移除监听
     */
    private fun removeObserve(observer: Observer<ActionEvent>) {
        // Failures are rethrown in debug builds and otherwise reported to LegoTrackHelper, so
        // teardown continues.
        try {
            eventData.removeObserver(observer)
        } catch (e: Exception) {
            if (isDebug()) {
                throw e
            }
            e.printStackTrace()
            LegoTrackHelper.onException(e)
        }
    }

    /**
     * Order matters: the module leaves the pool and both live collections first, then subclasses
     * and the extension callback are told, and only after that is the module detached and
     * destroyed.
     */
    private fun removeModule(module: T) {
        val moduleKey = module.key
        dLog("legolego", "删除模块", moduleKey)
        moduleMap.remove(moduleKey)
        currentModules?.remove(moduleKey)
        moduleList?.run {
            val index = this.indexOfFirst { it.key == moduleKey }
            // The index stays -1 when the key is not in the list, which this check skips.
            if (index >= 0 && index < size) {
                this.removeAt(index)
            }
        }

        onModuleRemoved(module)
        extensionCallback?.onModuleRemoved(module)
        module.onDetachPage()
        module.onDestroy()
    }
}
