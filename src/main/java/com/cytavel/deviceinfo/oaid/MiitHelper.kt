/*
 * Runs a single initialization of the MSA OAID SDK, loading a certificate first, and passes the
 * OAID to listeners. Under LOCK, the companion's init loads the native library and picks the
 * certificate: non-empty network content if present, else the asset file. It calls
 * MdidSdkHelper.InitCert once, then calls InitSdk, whose callback delivers the OAID. The flags
 * init, resultPending, isCertInit and reinitDepth, together with oadiListeners, are shared under
 * LOCK. They let a caller that arrives while a result is pending join the waiters instead of
 * starting another init. On the certificate error code, a network certificate may be restored and
 * init retried, with a limit of MAX_REINIT_DEPTH. resetInitFlags lets a later init run again.
 */
package com.cytavel.deviceinfo.oaid

import android.content.Context
import android.text.TextUtils
import com.bun.miitmdid.core.MdidSdkHelper
import com.cytavel.configcenterclient.ConfigCenterManager
import com.cytavel.deviceinfo.DeviceInfoUtil
import com.cytavel.deviceinfo.oaid.transfer.NetCertManager
import com.cytavel.deviceinfo.oaid.transfer.NetCertTrackHelper
import com.cytavel.deviceinfo.util.OaidLogHelper
import com.cytavel.deviceinfo.util.Utils
import com.cytavel.publicbundle.utils.SystemUtils

class MiitHelper {

    private var error = false

    /**
     * 调用此方法获取设备Oaid等信息，请使用OAIDListener参数返回结果
     *
     * @param cxt
     * @param oaidListener
     */
    fun getDeviceIds(cxt: Context?, oaidListener: OAIDListener) {
        // Forwards to the companion init, so every instance shares the same companion state.
        init(cxt, oaidListener)
    }

    companion object {

        /**
         * Guards init, resultPending, isCertInit, reinitDepth and oadiListeners.
         */
        private val LOCK = Any()
        /**
         * Listeners of callers that arrived while an SDK result was pending; the InitSdk callback
         * drains them.
         */
        private val oadiListeners = ArrayList<OAIDListener>()

        @Volatile
        private var init: Boolean = false

        /**
         * True from just before InitSdk until its callback or a failure path clears it. Late
         * callers use it to decide whether to wait or read the cached value.
         */
        private var resultPending = false

        /**
         * Once InitCert succeeds, later runs skip certificate loading until this is reset.
         */
        @Volatile
        private var isCertInit = false

        /**
         * With a cap of 2, one chain runs at most three attempts. The depth goes 0→1→2, and a
         * third attempt that still wants a retry instead sets init and stops.
         */
        private const val MAX_REINIT_DEPTH = 2
        @Volatile
        private var reinitDepth = 0

        const val ASSET_FILE_NAME_CERT = "deviceinfo.cert.pem"

        /**
         * oaid回调
         * @param oaidListener oaid初始化监听
         */
        fun init(context: Context?, oaidListener: OAIDListener) {
            OaidLogHelper.i { "[MiitHelper],触发msa oaid初始化，init值$init" }
            // Unlocked fast path; the flag is checked again under LOCK because another thread may
            // finish in between.
            if (init) {
                return
            }

            // 隐私协议检测
            if (!SystemUtils.isAgreePrivacy(context)) {
                // Without consent it returns without ever calling the listener.
                return
            }

            var retryInit = false

            synchronized(LOCK) {
                // A caller that waited on the lock while another init finished gets the pending
                // SDK result when it arrives, otherwise the current cached OAID.
                if (init) {
                    if (resultPending) {
                        oadiListeners.add(oaidListener)
                    } else {
                        oaidListener.onGetOAID(DeviceInfoUtil.oaidInfo?.oaid)
                    }
                    return
                }
                try {
                    OaidTrackHandler.saveOaidSdkInitTime(context)
                    System.loadLibrary("msaoaidsec")

                    // 获取证书内容（优先级：网络 > 本地）
                    val netCertContent = Utils.readCentFileContent(context, "netdeviceinfo.cert.pem")
                    // An empty or unreadable network certificate falls back to the asset
                    // certificate.
                    val useNetCert = !TextUtils.isEmpty(netCertContent)
                    val certSource = if (useNetCert) "网络证书" else "本地证书"

                    OaidLogHelper.i { "证书来源: $certSource" }

                    // 初始化证书
                    if (!isCertInit) {
                        try {
                            val certContent = if (useNetCert) {
                                netCertContent
                            } else {
                                Utils.loadPemFromAssetFile(context, ASSET_FILE_NAME_CERT)
                            }
                            // A false result or an exception is logged and saved, but SDK init
                            // still goes ahead.
                            isCertInit = MdidSdkHelper.InitCert(context, certContent)

                            if (!isCertInit) {
                                val errorType = if (useNetCert) "net_cert_init_failed" else "local_cert_init_failed"
                                val errorDesc = "MSA 证书初始化失败 ($certSource)"
                                OaidLogHelper.e(errorDesc)
                                Utils.saveErrorInfo(errorType, errorDesc)
                            }
                        } catch (t: Throwable) {
                            val errorType = if (useNetCert) "net_cert_init_exception" else "local_cert_init_exception"
                            val errorDesc = "MSA 证书初始化异常 ($certSource): ${t.message}"
                            OaidLogHelper.e { errorDesc }
                            Utils.saveErrorInfo(errorType, errorDesc)
                            t.printStackTrace()
                        }
                    }

                    // 初始化 SDK
                    resultPending = true
                    // The callback takes LOCK to clear resultPending and snapshot oadiListeners,
                    // then notifies outside the lock. If init has been reset meanwhile, by
                    // resetInitFlags or the restore path, the result is dropped.
                    val code = MdidSdkHelper.InitSdk(
                        context, true, true,
                        false,
                        false,
                    ) { idSupplier ->
                        val waiters = synchronized(LOCK) {
                            resultPending = false
                            if (!init) {
                                OaidLogHelper.w("初始化已被重置，忽略回调")
                                return@InitSdk
                            }
                            ArrayList(oadiListeners).also { oadiListeners.clear() }
                        }

                        // A null supplier and an empty OAID are treated alike: the caller's
                        // listener and every waiter get null.
                        if (idSupplier == null) {
                            oaidListener.onGetOAID(null)
                            waiters.forEach { it.onGetOAID(null) }
                            return@InitSdk
                        }
                        val _oaid = idSupplier.oaid
                        if (_oaid.isNullOrEmpty()) {
                            oaidListener.onGetOAID(null)
                            waiters.forEach { it.onGetOAID(null) }
                        } else {
                            OaidLogHelper.i { "MSA OAID 获取成功: ${idSupplier.oaid}" }
                            oaidListener.onGetOAID(idSupplier.oaid)
                            waiters.forEach { it.onGetOAID(idSupplier.oaid) }
                            // The success time is recorded only for a non-empty OAID.
                            OaidTrackHandler.saveOaidSdkSuccessTime(context)
                        }
                    }

                    // 保存错误码和错误信息
                    DeviceInfoUtil.oaidInfo?.code = code
                    DeviceInfoUtil.oaidInfo?.msg = OaidTrackHandler.getMsgByCode(code)

                    // 处理证书错误（INIT_ERROR_CERT_ERROR）
                    if (code == 1008616) {
                        // Cleared so that callers entering afterwards read the cached OAID instead
                        // of joining the waiters.
                        resultPending = false
                        OaidLogHelper.e("MSA 证书错误（INIT_ERROR_CERT_ERROR）")

                        // 使用网络证书时，根据配置决定是否恢复证书
                        if (useNetCert && context != null) {
                            // 读取配置开关，使用 ?: 处理默认值
                            val allowCertError = ConfigCenterManager.getInstance()
                                .getModuleConfigAccessor("Platform")
                                .getBoolean("oaid_allow_cert_error", false) ?: false

                            if (allowCertError) {
                                // 开关开启：允许证书错误，不恢复本地证书
                                OaidLogHelper.w("配置开关开启：允许证书错误，触发 Umeng 兜底")
                                Utils.saveErrorInfo("cert_error_allow", "允许证书错误（测试umeng兜底），不恢复本地证书")
                                NetCertTrackHelper.trackLoadCertStatus("开关开启：允许证书错误，不恢复本地证书")
                                init = true
                            } else {
                                // 开关关闭：恢复备份/本地证书
                                val restored = Utils.restoreCertFile(context)
                                val status = if (restored) "成功" else "失败"
                                OaidLogHelper.i { "网络证书错误，备份证书恢复$status" }
                                
                                NetCertManager.clearExpirationTime(context)
                                
                                if (restored) {
                                    // 恢复成功：重置状态以重新初始化证书
                                    Utils.saveErrorInfo("cert_error_restore_success", "后端证书错误，已恢复证书（备份或本地）")
                                    // Leaving init false with the certificate error code makes the
                                    // retry block call init again. Because isCertInit is false,
                                    // that call reloads the restored certificate.
                                    init = false
                                    isCertInit = false
                                } else {
                                    // 恢复失败（备份和本地均失败）：标记初始化完成
                                    Utils.saveErrorInfo("cert_error_restore_failed", "后端证书错误，且无法恢复证书（备份和本地均失败）")
                                    // Restore failed, so init is marked done and no retry follows.
                                    init = true
                                }
                            }
                        } else {
                            // 使用本地证书或没有 context，直接标记初始化完成
                            init = true
                        }
                    } else {
                        // 初始化完成
                        init = true

                        // 使用网络证书时记录状态
                        if (useNetCert) {
                            NetCertTrackHelper.trackLoadCertStatus("基于网络证书更新完成")
                        }
                    }

                } catch (t: Throwable) {
                    // Any Throwable, such as an error from loadLibrary, sets code 1 and gives this
                    // caller null. It also marks init done, so later calls stop at the fast path.
                    t.printStackTrace()
                    DeviceInfoUtil.oaidInfo?.code = 1
                    DeviceInfoUtil.oaidInfo?.msg = t.message
                    oaidListener.onGetOAID(null)
                    init = true
                    resultPending = false
                }
            }

            // 决定是否执行重试
            synchronized(LOCK) {
                // A retry is wanted only when this run hit the certificate error and left init
                // false, which happens only after a successful restore.
                retryInit = DeviceInfoUtil.oaidInfo?.code == 1008616 && !init
                if (retryInit && reinitDepth >= MAX_REINIT_DEPTH) {
                    OaidLogHelper.e("达到最大重新初始化深度(${MAX_REINIT_DEPTH})，停止递归调用，避免 StackOverflowError")
                    Utils.saveErrorInfo("reinit_max_depth", "达到最大重新初始化深度(${MAX_REINIT_DEPTH})，停止递归")
                    retryInit = false
                    init = true  // 避免后续再次尝试
                } else if (retryInit) {
                    reinitDepth++
                }
            }

            // 在锁外执行递归调用，避免死锁
            if (retryInit) {
                // Runs after LOCK is released; the finally block restores the depth even if the
                // nested call throws.
                try {
                    init(context, oaidListener)
                } finally {
                    synchronized(LOCK) {
                        reinitDepth--
                    }
                }
            }
        }

        /**
         * 重置初始化状态
         */
        fun resetInitFlags() {
            // resultPending and oadiListeners are left alone, so a pending SDK callback that
            // arrives afterwards sees init false and is ignored.
            synchronized(LOCK) {
                init = false
                isCertInit = false
                reinitDepth = 0
            }
        }
    }
}
