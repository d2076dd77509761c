/*
 * A base implementation of IModule. It holds a module's page context and identity fields, tracks
 * its loading state, posts ActionEvents to a LiveData set by the host and caches data as JSON in
 * per-module preferences. The host must call onAttachPage before any helper that needs a context:
 * inflateView, moduleSp and the cache methods. Loading flags move between states: refresh or
 * markLoadingData(true) start a load, loadEnd, refreshComplete or loadNetError end it, and
 * readyToLoadMore reads the result. Events are posted only after the host assigns eventData.
 * Lifecycle hooks are left empty for subclasses.
 */
package com.cytavel.library.lego.core

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cytavel.library.lego.engine.support.IModulePerformance
import com.cytavel.library.lego.protocol.ActionEvent
import com.cytavel.library.lego.protocol.ILifeCircleListener
import com.cytavel.library.lego.protocol.IModule
import com.cytavel.library.lego.protocol.LegoDataSource
import com.cytavel.library.lego.support.ExtensionManager
import com.cytavel.library.lego.utils.GsonUtil
import com.cytavel.library.lego.utils.LegoSp

open class Module : IModule {
    companion object {
        /**
         * The preference key used by cacheModuleData to write and by getCachedModuleData to read.
         */
        const val moduleDataCacheKey = "module_data"
    }

    var context: Context? = null
        private set
    /**
     * Null until the host assigns eventData, so every sendEvent variant silently does nothing
     * until then.
     */
    private var eventDataBacking: MutableLiveData<ActionEvent>? = null

    override var eventData: MutableLiveData<ActionEvent>?
        get() = eventDataBacking
        set(value) {
            eventDataBacking = value
        }

    private var moduleId: Int = 0
    override var id: Int
        get() = moduleId
        set(id) {
            moduleId = id
        }

    override var key: String = ""

    override var dslUrl: String = ""

    override var trackParam: Any? = null

    override var pageKey: String = ""

    override var uiVersion: String = ""

    override var needCache: Boolean = false

    override var performance: IModulePerformance? = null

    override var extension: ExtensionManager? = null

    override var extraAttribute: ModuleExtraAttribute = ModuleExtraAttribute()

    override var lifeCircleListener: ILifeCircleListener? = null


    var isLoadEnd = false

    var isLoading = false

    var mRefreshComplete = false

    /**
     * Both flags start false, so load-more stays blocked until the first load ends. After
     * refresh() it returns false; after loadEnd() it returns true.
     */
    open fun readyToLoadMore(): Boolean {
        return isLoadEnd && !isLoading
    }

    private fun markIsLoading() {
        isLoadEnd = false
        isLoading = true
    }

    /**
     * true behaves like refresh(); false behaves like loadEnd().
     */
    fun markLoadingData(isLoadingData: Boolean) {
        if (isLoadingData) {
            markIsLoading()
        } else {
            loadEnd()
        }
    }


    override fun onAttachPage(parent: ViewGroup) {
        this.parent = parent
        context = parent.context
    }

    var parent: ViewGroup? = null

    protected var parentFragment: Fragment? = null

    override fun onAttachFragment(parent: Fragment?) {
        parentFragment = parent
    }

    override fun onCreate() {}

    /**
     * Starts as an empty Bundle, but setArguments can replace it with null.
     */
    var argument: Bundle? = Bundle()

    override fun setArguments(bundle: Bundle?) {
        argument = bundle
    }

    fun sendEvent(action: String) {
        sendEvent(action, null)
    }

    fun sendEvent(action: String, bundle: Bundle?) {
        // LiveData.setValue must be called on the main thread, and observers only see the latest
        // event.
        eventData?.value = ActionEvent(action, bundle)
    }

    fun sendDataEvent(action: String, mapData: HashMap<String, out Any?>?) {
        val event = ActionEvent(action, null)
        @Suppress("UNCHECKED_CAST")
        event.data = mapData as HashMap<String, Any>?
        eventData?.value = event
    }

    fun callNative(url: String?, data: Any?) {
        // A null or blank url posts no event.
        if (url.isNullOrBlank()) return
        val map = HashMap<String, Any?>()
        map["moduleKey"] = key
        map["url"] = url
        map["data"] = data
        sendDataEvent("legoCallNative", map)
    }

    fun callNativeByPath(path: String?, data: Any?) {
        if (path.isNullOrBlank()) return
        val URL_SCHEME = "legoCallNative://host.example"
        // Both "detail" and "/detail" produce the scheme string followed by "/detail".
        val url = if (path.startsWith("/")) {
            URL_SCHEME + path
        } else {
            URL_SCHEME + "/" + path
        }
        callNative(url, data)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    override fun refreshComplete() {
        // Sets the same flags as loadEnd and also records that a refresh finished.
        mRefreshComplete = true
        isLoadEnd = true
        isLoading = false
    }

    @Suppress("MemberVisibilityCanBePrivate")
    override fun loadEnd() {
        isLoadEnd = true
        isLoading = false
    }

    @Suppress("MemberVisibilityCanBePrivate")
    open fun revertStatus() {
        resetRefresh()
        isLoadEnd = false
        isLoading = false
    }

    /**
     * Ends loading like loadEnd, so readyToLoadMore becomes true and a retry can start.
     */
    fun loadNetError() {
        loadEnd()
    }

    override fun resetRefresh() {
        mRefreshComplete = false
    }

    override fun refresh() {
        // Changes only the flags; it fetches no data itself.
        markIsLoading()
    }


    override fun onDataRefresh(moduleData: Any?, legoDataSource: LegoDataSource) {

    }


    /**
     * One Gson instance, created on first use, shared by the conversion and cache helpers. It is
     * public because public inline functions use it.
     */
    val gs: Gson by lazy {
        return@lazy Gson()
    }

    /**
     * Converts by serialising the receiver to JSON and parsing it as T. Any failure prints the
     * exception and returns null.
     */
    inline fun <reified T> Any?.toDataClass(): T? {
        if (this == null) {
            return null
        } else {
            return try {
                val s = gs.toJson(this)
                gs.fromJson(s, object : TypeToken<T>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    protected fun <T> jsonToModuleObj(moduleObj: Any?, clazz: Class<T>): T {
        return GsonUtil.objectFromJsonObj(moduleObj, clazz)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    protected fun <T> jsonToModuleList(moduleObj: Any?, clazz: Class<T>): ArrayList<T> {
        return GsonUtil.jsonObjToList(moduleObj, clazz)
    }


    fun inflateView(layoutId: Int): View {
        return LayoutInflater.from(context).inflate(layoutId, null)
    }

    /**
     * A new LegoSp is created on each access, named "pageKey~key": pageKey "home" with key
     * "banner" gives "home~banner". Equal keys on different pages therefore stay separate.
     */
    val moduleSp: LegoSp?
        get() {
            val ctx = validContext ?: return null
            return LegoSp.newInstance(ctx, "$pageKey~$key")
        }
    /**
     * Returns null when there is no context or the context is a finishing Activity, so cache calls
     * then do nothing.
     */
    val validContext: Context?
        get() {
            val ctx = context ?: return null
            val activity = ctx as? Activity
            if (activity != null && activity.isFinishing) return null
            return ctx
        }

    fun cacheString(cacheKey: String, str: String?) {
        // A null string leaves any existing cached value unchanged.
        if (str == null) return
        moduleSp?.putString(cacheKey, str)
    }

    fun getCachedString(cacheKey: String): String? {
        return moduleSp?.getString(cacheKey)
    }

    fun cacheJson(cacheKey: String, any: Any?) {
        if (any == null) return
        moduleSp?.putString(cacheKey, gs.toJson(any))
    }

    inline fun <reified T> getCachedJson(cacheKey: String): T? {
        return try {
            val s = moduleSp?.getString(cacheKey)
            // Parse errors return null instead of throwing.
            gs.fromJson(s, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            null
        }
    }


    /**
     * Writes only when needCache is set, and serialisation errors are dropped.
     */
    fun cacheModuleData(data: Any?) {
        if (data == null) return
        if (!needCache) return
        try {
            cacheString(moduleDataCacheKey, gs.toJson(data))
        } catch (e: Exception) {

        }
    }

    /**
     * Reading does not check needCache, so data written earlier is still returned.
     */
    inline fun <reified T> getCachedModuleData(): T? {
        return try {
            val s = moduleSp?.getString(moduleDataCacheKey)
            gs.fromJson(s, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    override fun afterDataRefresh() {}

    override var eventObserver: Observer<ActionEvent>? = null

    override fun onDetachPage() {

    }

    override fun onDestroy() {

    }

    /**
     * Only Exception subclasses are caught and printed; other Throwables still propagate.
     */
    fun safeNotify(action: () -> Unit) {
        try {
            action()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
