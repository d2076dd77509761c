/*
 * Loads an insert view for an activity, optionally preloading the style URL and data first. load
 * picks between loading directly and preloading; both paths that go on to build the view end in
 * loadWithMain on the UI thread. loadWithMain wires one event handler into a MagicInfo, asks
 * MagicBoxLayout to load the style, and reports to the optional listener: onLoadSuccess or
 * onLoadFailed, each followed by onLoadEnd. When the activity is already closed, nothing is
 * reported; in the layout callbacks the layout is also released.
 */
package com.cytavel.magiccube.loader.insert

import android.app.Activity
import android.content.Context
import com.cytavel.magiccube.loader.WKLoaderParam
import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.magiccube.utils.ActivityUtils
import com.cytavel.magiccube.utils.UIUtils
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.OnLoadStateListener
import com.cytavel.magiccube.v2.configs.MagicCube
import com.cytavel.magiccube.v2.configs.MagicInfo
import com.cytavel.magiccube.v2.ext.logd
import com.cytavel.magiccube.v2.preload.v2.IWKPreloadUrlAndResourceCallback
import com.cytavel.magiccube.v2.preload.v2.WKPreloadRequest
import com.cytavel.magiccube.v2.preload.v2.WKPreloadResponse
import com.cytavel.magiccube.widget.MagicBoxLayout

class WKInsertLoaderImpl(context: Context, private val listener: IWKInsertLoaderListener? = null) :
  IWKInsertLoader {
  
  /**
   * Resolved once, on first use, from the constructor context; null when the context does not lead
   * to an activity.
   */
  private val activity: Activity? by lazy {
    ActivityUtils.getActivityByContext(context)
  }
  
  override fun load(params: WKLoaderParam) {
    val activity = this.activity
    // Preloading is skipped when it is disabled or the activity is missing or closed; loadWithMain
    // then reports a null activity as an error and stops silently for a closed one.
    if (!params.hasEnablePreload || activity == null || !ActivityUtils.isActivityAlive(activity)) {
      UIUtils.runOnUiThread {
        tryCatch {
          loadWithMain(params)
        }
      }
      return
    }
    val preloader = MagicCube.createPreloaderWithUrlAndResource(activity)
    val request = WKPreloadRequest.Builder().run {
      // A null style becomes an empty URL in the preload request.
      url = params.style ?: ""
      data = params.data
      build()
    }
    preloader.preload(
      request,
      object : IWKPreloadUrlAndResourceCallback {
        override fun onSuccess(response: WKPreloadResponse<Any>) {
          UIUtils.runOnUiThread {
            tryCatch {
              loadWithMain(params)
            }
          }
        }
        
        // A preload failure ends the load here without calling loadWithMain, and this callback is
        // not posted to the UI thread.
        override fun onFailed(code: Int, msg: String) {
          tryCatch {
            listener?.onLoadFailed(code, msg)
            listener?.onLoadEnd()
          }
        }
      })
  }
  
  private fun loadWithMain(params: WKLoaderParam) {
    val activity = this.activity
    if (activity == null) {
      tryCatch {
        listener?.onLoadFailed(DSLParser.ErrorCode.ERROR_CONTEXT_INVALID, "必须传递Activity!")
        listener?.onLoadEnd()
      }
      return
    }
    if (!ActivityUtils.isActivityAlive(activity)) {
      logd("WKInsertLoader load failed! $activity 已经关闭")
      return
    }
    val magicBoxLayout = MagicBoxLayout(activity)
    // One handler serves click, report, native-call, countdown and custom-operation events; it
    // receives the WKInsertImpl only after a successful load.
    val magicBoxEventHandler = MagicBoxEventHandler(params)
    val magicInfoBuilder = MagicInfo.Builder()
      .bindOnCubeClickListener(magicBoxEventHandler)
      .bindOnCubeReportListener(magicBoxEventHandler)
      .bindOnCubeCallNativeListener(magicBoxEventHandler)
      .bindOnCubeCountDownListener(magicBoxEventHandler)
    magicInfoBuilder.onCubeCustomerOperationHandler = magicBoxEventHandler
    val magicInfo = magicInfoBuilder.build()
    magicBoxLayout.loadByUrl(params.style, params.data, magicInfo, object : OnLoadStateListener {
      // Ensures the listener is only notified once per load
      private var hasLoadSuccess = false
      override fun onLoadSuccess() {
        if (!ActivityUtils.isActivityAlive(activity)) {
          logd("magicBoxLayout.loadByUrl invoke success failed! $activity 已经关闭")
          tryCatch { magicBoxLayout.release() }
          return
        }
        // Repeated success callbacks are ignored after the first one is reported.
        if (hasLoadSuccess) {
          return
        }
        hasLoadSuccess = true
        val impl = WKInsertImpl(magicBoxLayout, params)
        magicBoxEventHandler.bindWKInsert(impl)
        listener?.onLoadSuccess(impl)
        listener?.onLoadEnd()
        logd("WKInsertLoader load success! [${params.style}]")
      }
      
      override fun onLoadFailed(errorCode: Int, msg: String) {
        if (!ActivityUtils.isActivityAlive(activity)) {
          logd("magicBoxLayout.loadByUrl onLoadFailed! $activity 已经关闭")
          tryCatch { magicBoxLayout.release() }
          return
        }
        // A failure after a reported success is dropped, so the listener never sees both outcomes.
        if (hasLoadSuccess) {
          return
        }
        listener?.onLoadFailed(errorCode, msg)
        listener?.onLoadEnd()
        logd("WKInsertLoader load failed! [$errorCode, $msg, ${params.style}]")
      }
    })
  }
}
