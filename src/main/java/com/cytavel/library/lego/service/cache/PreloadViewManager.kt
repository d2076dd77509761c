/*
 * Inflates layouts on one background thread before they are needed and pools the finished views by
 * key. Callers queue PreloadViewItem entries through preloadLayout, preloadByModuleCache or
 * addView, and startInflate submits every queued item to the single-thread executor. Nothing is
 * inflated until setEnable(true) has been called. Each finished view is appended to a deque under
 * its item's key. getLayout polls one view from that deque, so each view is handed out once.
 */
package com.cytavel.library.lego.service.cache

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.LayoutInflaterCompat

import com.cytavel.library.lego.engine.service.IPreLoadLayoutService
import com.cytavel.library.lego.engine.support.cache.ModuleCacheManager

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque

/**
 * 预加载view
 */
class PreloadViewManager constructor(): IPreLoadLayoutService {

    /**
     * Starts false, and both inflateViews and asyncInflate check it, so queued items wait until
     * setEnable(true) is called.
     */
    private var enable = false

    /**
     * A single worker thread runs the queued inflations one after another, in the order they were
     * submitted.
     */
    private val mThreadPool: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Items stay in this list after inflation, so every startInflate call walks all items queued
     * so far. Copy-on-write lets adds happen while inflateViews iterates over a snapshot.
     */
    var mViews: MutableList<PreloadViewItem> = CopyOnWriteArrayList()

    /**
     * Holds a deque of ready views for each inflate key; setView fills it and getLayout drains it.
     */
    private val viewMap = ConcurrentHashMap<String, LinkedBlockingDeque<View>>()
    /**
     * 预加载view
     * @param layoutKey 布局key
     * @param layoutId 布局id
     */
    override fun preloadLayout(context: Context?, layoutKey: String, layoutId: Int, parent: ViewGroup?, count: Int) {
        repeat(count) {
            mViews.add(PreloadViewItem(layoutKey, layoutId, parent))
        }
        startInflate(context)
    }

    /**
     * 根据缓存数据预加载view
     * @param pageKey 页面标识
     */
    override fun preloadByModuleCache(context: Context?, pageKey: String, parent: ViewGroup?) {
        // Example: a cached entry with count 3 whose layoutResName resolves to a nonzero id queues
        // three items under its layoutKey. An empty name or an unresolved id queues nothing.
        context ?: return
        val moduleCacheManager = ModuleCacheManager(context, pageKey)
        val layoutList = moduleCacheManager.loadPreLayoutSync()
        layoutList?.forEach { preLayout ->
            if (preLayout.layoutResName.isEmpty()) {
                //没有配置预加载
                return@forEach
            }
            val layoutId = getLayoutId(context, preLayout.layoutResName)
            if (layoutId != 0) {
                repeat(preLayout.count) {
                    mViews.add(PreloadViewItem(preLayout.layoutKey, layoutId, parent))
                }
            }
        }
        startInflate(context)
    }


    /**
     * getIdentifier returns 0 when the app package has no layout with that name. Any exception is
     * mapped to the same 0, which callers treat as "not found".
     */
    private fun getLayoutId(context: Context, layoutName: String): Int {
        return try {
            context.resources.getIdentifier(layoutName, "layout", context.packageName)
        } catch (e: Exception) {
            0
        }
    }

    /**
     * This only queues items. Unlike preloadLayout, it does not start inflation, so startInflate
     * must be called afterwards.
     */
    override fun addView(layoutKey: String, layoutId: Int, parent: ViewGroup?, count: Int) {
        repeat(count) {
            mViews.add(PreloadViewItem(layoutKey, layoutId, parent))
        }
    }

    override fun startInflate(context: Context?) {
        inflateViews(context)
    }

    override fun setEnable(enable: Boolean) {
        this.enable = enable
    }

    private fun inflateViews(context: Context?) {
        // With no items, disabled, or without a context, this returns early and the items stay
        // queued for a later startInflate.
        if (mViews.isEmpty() || !enable || context == null) {
            return
        }
        mViews.forEach {
            asyncInflate(context, it)
        }
    }


    private fun asyncInflate(context: Context, item: PreloadViewItem?) {
        // layoutResId is a non-null Int, so the null check catches only a null item. Items with id
        // 0, or items already inflating, are skipped.
        if (item?.layoutResId == null || item.layoutResId == 0
            || item.isInflating || !enable) {
            return
        }
        inflateWithThreadPool(context, item)
    }

    private fun onAsyncInflateStart(item: PreloadViewItem) {
        item.isInflating = true
    }

    private fun onAsyncInflateEnd(item: PreloadViewItem, success: Boolean) {
        item.isInflating = false
        if (success) {
            setView(item.inflateKey, item.inflatedView)
        }
    }

    private fun inflateWithThreadPool(context: Context, item: PreloadViewItem) {
        mThreadPool.execute {
            // The flags are checked again when the task actually runs, so an item cancelled while
            // it waited in the queue is skipped.
            if (item.isInflating || item.isCancel) {
                //正在inflate或取消了
                return@execute
            }
            try {
                onAsyncInflateStart(item)
                // The parent is used only to build layout params; with attachToRoot false the view
                // is not added to it.
                item.inflatedView =
                    BasicInflater(context).inflate(
                        item.layoutResId,
                        item.parent, false
                    )
                onAsyncInflateEnd(item, true)
            } catch (ex: RuntimeException) {
                // A RuntimeException pools no view, but the flag is still cleared so a later
                // startInflate can retry the item.
                onAsyncInflateEnd(item, false)
            }
        }
    }

    /**
     * Creates the key's deque on first use and then appends to it, so poll in getLayout returns
     * views in the order they finished inflating.
     */
    private fun setView(key: String, view: View?) {
        view ?: return
        var containList = viewMap[key]
        if (containList == null) {
            containList = LinkedBlockingDeque<View>()
            viewMap[key] = containList
        }
        containList.add(view)
    }

    /**
     * Returns null when nothing is pooled for the key. The context argument is not used.
     */
    override fun getLayout(key: String, context: Context?): View? {
        val containList = viewMap[key]
        return containList?.poll()
    }

    /**
     * A LayoutInflater that resolves bare tag names by trying the android.widget, android.webkit
     * and android.app packages before falling back to the base class.
     */
    private class BasicInflater(context: Context?) : LayoutInflater(context) {
        override fun cloneInContext(newContext: Context): LayoutInflater {
            return BasicInflater(newContext)
        }

        @Throws(ClassNotFoundException::class)
        override fun onCreateView(name: String, attrs: AttributeSet): View {
            for (prefix in sClassPrefixList) {
                try {
                    val view = createView(name, prefix, attrs)
                    if (view != null) {
                        return view
                    }
                } catch (e: ClassNotFoundException) {
                    // In this case we want to let the base class take a crack
                    // at it.
                }
            }
            return super.onCreateView(name, attrs)
        }

        /**
         * With an AppCompatActivity, the delegate's Factory2 is installed, so inflated widgets get
         * the same AppCompat view substitutions as the activity's own inflater.
         */
        init {
            if (context is AppCompatActivity) {
                val delegate: AppCompatDelegate = context.getDelegate()
                val delegateFactory: Factory2? = delegate as? Factory2
                if (delegateFactory != null) {
                    LayoutInflaterCompat.setFactory2(this, delegateFactory)
                }
            }
        }

        companion object {
            private val sClassPrefixList = arrayOf(
                "android.widget.", "android.webkit.", "android.app."
            )
        }
    }

}
