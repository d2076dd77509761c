/*
 * Tracks whether the app process is in the foreground or background and relays each change to
 * registered callbacks. The first registration attaches this object to ProcessLifecycleOwner's
 * lifecycle and removing the last callback detaches it, both through UIUtils.runOnUiThread.
 * ON_START and ON_STOP then reach onEnterForeground and onEnterBackground, which call every
 * callback registered at that moment.
 */
package com.cytavel.magiccube.parser

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.cytavel.magiccube.utils.UIUtils
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.ext.logd
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 进程前后台生命周期管理器
 */
internal object WKLifecycleProcessor : LifecycleObserver {

    /**
     * Flipped by compareAndSet, so only the first init after a release, and only the first release
     * after an init, schedules any work.
     */
    private val hasInit: AtomicBoolean = AtomicBoolean(false)
    /**
     * True only while addObserver runs; adding an observer replays the current state
     * synchronously, e.g. ON_START when the app is already visible, and those replayed events are
     * dropped.
     */
    private var hasInitialization = false

    private val callbackList: HashSet<IWKLifecycleCallback> by lazy {
        return@lazy HashSet<IWKLifecycleCallback>()
    }

    /**
     * 初始化生命周期回调
     */
    internal fun initLifecycle() {
        if (hasInit.compareAndSet(false, true)) {
            UIUtils.runOnUiThread {
                hasInitialization = true
                tryCatch {
                    ProcessLifecycleOwner.get().lifecycle.addObserver(this@WKLifecycleProcessor)
                }
                hasInitialization = false
            }
        }
    }

    /**
     * 释放生命周期回调
     */
    internal fun releaseLifecycle() {
        if (hasInit.compareAndSet(true, false)) {
            UIUtils.runOnUiThread {
                hasInitialization = false
                tryCatch {
                    ProcessLifecycleOwner.get().lifecycle.removeObserver(this@WKLifecycleProcessor)
                }
            }
        }
    }


    /**
     * 切换到前台
     */
    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() = tryCatch {
        // 注册观察者时会同步分发当前状态，注册过程中的事件需忽略
        if (hasInitialization) return@tryCatch
        logd("onEnterForeground")
        // The set is copied under the lock and callbacks run outside it, so a callback may
        // register or unregister without blocking or breaking the iteration.
        val tempList = synchronized(callbackList) {
            callbackList.toList()
        }
        tempList.forEach {
            it.onForeground()
        }
    }

    /**
     * 切换到后台
     */
    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() = tryCatch {
        // 注册观察者时会同步分发当前状态，注册过程中的事件需忽略
        if (hasInitialization) return@tryCatch
        logd("onEnterBackground")
        val tempList = synchronized(callbackList) {
            callbackList.toList()
        }
        tempList.forEach {
            it.onBackground()
        }
    }

    /**
     * 注册监听
     */
    fun registerLifecycleCallback(callback: IWKLifecycleCallback) =
        tryCatch {
            val hadRegisterCallback = synchronized(callbackList) {
                callbackList.add(callback)
                logd("register 当前 LifecycleProcessor 监控数量: ${callbackList.size}")
                // The set is never empty right after add, so every registration calls
                // initLifecycle and hasInit makes repeated calls no-ops; being a HashSet, a
                // duplicate callback is stored once.
                return@synchronized callbackList.isNotEmpty()
            }
            if (hadRegisterCallback) {
                synchronized(callbackList) {
                    initLifecycle()
                }
            }
        }

    /**
     * 取消监听
     */
    fun unregisterLifecycleCallback(callback: IWKLifecycleCallback) =
        tryCatch {
            val hadRegisterCallback = synchronized(callbackList) {
                callbackList.remove(callback)
                logd("unregister 当前 LifecycleProcessor 监控数量: ${callbackList.size}")
                return@synchronized callbackList.isNotEmpty()
            }
            if (!hadRegisterCallback) {
                synchronized(callbackList) {
                    // Emptiness is checked again under the lock, so a registration made since the
                    // removal keeps the observer attached.
                    if (callbackList.isEmpty()) {
                        releaseLifecycle()
                    }
                }
            }
        }

    interface IWKLifecycleCallback {

        /**
         * 切换到后台
         */
        fun onBackground()

        /**
         * 切换到前台
         */
        fun onForeground()
    }

}
