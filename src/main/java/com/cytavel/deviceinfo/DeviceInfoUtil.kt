/*
 * Resolves the device OAID for callers and hands the result to callbacks on the main thread.
 * getDeviceOAID checks privacy consent first. It then tries the in-memory oaidInfo and, when
 * cacheEnable is set, the value stored through SPHelper, and only otherwise calls initDeviceOaid.
 * initDeviceOaid queues the callback in oaidListeners and starts MiitHelper.init; the listener it
 * passes records the code and value in oaidInfo, saves a non-empty OAID to SP and drains the
 * queue. callCallback writes the value into oaidInfo before posting, so each delivered result also
 * becomes the in-memory cache.
 */
package com.cytavel.deviceinfo

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.cytavel.deviceinfo.callback.GetOAIDCallback
import com.cytavel.deviceinfo.oaid.MiitHelper
import com.cytavel.deviceinfo.oaid.OAIDInfo
import com.cytavel.deviceinfo.oaid.OAIDListener
import com.cytavel.deviceinfo.oaid.OaidTrackHandler
import com.cytavel.deviceinfo.oaid.transfer.NetCertTrackHelper
import com.cytavel.deviceinfo.util.SPHelper
import com.cytavel.publicbundle.utils.SystemUtils

object DeviceInfoUtil {

    private var isDebug = false
    fun isDebug() = isDebug

    fun setDebug(debug: Boolean) {
        isDebug = debug
    }
    /**
     * Set true when the last getDeviceOAID answer came from the SP cache, and false when it went
     * on to a fresh SDK init.
     */
    private var readFromCache = false

    fun getReadFromCache() = readFromCache

    fun setReadFromCache(readFromCache: Boolean) {
        this.readFromCache = readFromCache
    }

    /**
     * While false, the SP value is ignored, so an empty in-memory OAID always leads to
     * initDeviceOaid.
     */
    private var cacheEnable = false

    fun getCacheEnable() = cacheEnable

    fun setCacheEnable(cacheEnable: Boolean) {
        this.cacheEnable = cacheEnable
    }

    /**
     * Written from the SDK callback path and read by callers; its fields are changed in place
     * rather than by replacing the object.
     */
    @Volatile
    var oaidInfo = OAIDInfo(-9182731, null)

    // 用于在多个地方需要oaid且不带回调的情况，这边可以等待init的回调再返回oaid
    private val oaidListeners = ArrayList<GetOAIDCallback>()

    fun getDeviceOAID(application: Application, callback: GetOAIDCallback?) {
        val context = application
        // 隐私协议检测
        if (!SystemUtils.isAgreePrivacy(context)) {
            callCallback(callback, null)
            return
        }

        // 先检查对应进程的oaidInfo缓存
        val cacheOaid = oaidInfo.oaid
        // A blank string counts as missing, so a stored empty value also goes on to the SP cache
        // or the SDK.
        if(cacheOaid.isNullOrBlank()) {
            // 再检查sp的缓存,需要开关打开
            val oaidFromSp = SPHelper.getOaidFromSp(context)
            if (cacheEnable && !TextUtils.isEmpty(oaidFromSp)) {
                oaidInfo.code = 0
                readFromCache = true
                OaidTrackHandler.saveOaidCache(context)
                callCallback(callback, oaidFromSp)
            } else {
                readFromCache = false
                // 重新初始化
                initDeviceOaid(context, callback)
            }

        } else {
            callCallback(callback, oaidInfo.oaid)
        }
        // Runs on every path past the consent check, cache hits included.
        DeviceMeta.initialize(context)
    }

    fun initDeviceOaid(context: Context, callback: GetOAIDCallback?) {
        synchronized(oaidListeners) {
            // contains() compares with equals, so registering the same callback twice still gets
            // it called once.
            if (callback != null && !oaidListeners.contains(callback)) {
                oaidListeners.add(callback)
            }
        }

        MiitHelper.init(context, object : OAIDListener {
            override fun onGetOAID(oaid: String?) {
                if (oaid.isNullOrEmpty()) {
                    // 设备不支持
                    oaidInfo.code =  1008612
                } else {
                    oaidInfo.code = 0
                    SPHelper.saveOaidCache(context, oaid)
                }
                oaidInfo.oaid = oaid
                val listeners: ArrayList<GetOAIDCallback>
                synchronized(oaidListeners) {
                    // The queue is copied and cleared under the lock and the copy is iterated
                    // outside it, so a callback that registers again goes into a fresh queue.
                    listeners = ArrayList(oaidListeners)
                    oaidListeners.clear()
                }
                for (i in listeners) {
                    callCallback(i, oaid)
                }
            }
        })
    }

    /**
     * 更新值且回调，方便单独调用
     */
    private fun callCallback(i: GetOAIDCallback?, oaid: String?) {
        oaidInfo.oaid = oaid

        if (i != null) {
            // Posting puts tracking and onGetOAID on the main thread, whatever thread delivered
            // the OAID.
            Handler(Looper.getMainLooper()).post {
                NetCertTrackHelper.trackGetOAID(oaid.isNullOrBlank())
                i.onGetOAID(oaid)
            }

        }
    }
}
