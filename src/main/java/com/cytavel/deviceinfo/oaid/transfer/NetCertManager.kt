/*
 * Keeps an OAID certificate file in step with a server copy. checkAndLoadCert asks
 * Utils.needLoadCert and, if needed, requests the certificate on the IO dispatcher. When the
 * server's MD5 is non-blank and differs from the MD5 kept in shared preferences, the old file is
 * backed up, netdeviceinfo.cert.pem is rewritten, the new MD5 and expiration time are saved, and
 * OAID is fetched again. Otherwise only the expiration time is refreshed. Outcomes are logged
 * through NetCertTrackHelper.
 */
package com.cytavel.deviceinfo.oaid.transfer

import android.app.Application
import android.content.Context

import com.cytavel.bundlelibrary.coroutine.CoroutineSupport
import com.cytavel.configcenterclient.ConfigCenterManager
import com.cytavel.deviceinfo.DeviceInfoUtil
import com.cytavel.deviceinfo.callback.GetOAIDCallback
import com.cytavel.deviceinfo.model.TransferOAIDModel
import com.cytavel.deviceinfo.oaid.MiitHelper
import com.cytavel.deviceinfo.oaid.OAIDListener
import com.cytavel.deviceinfo.api.DeviceInfoService
import com.cytavel.deviceinfo.api.request.NetOAIDInfoReq
import com.cytavel.deviceinfo.net.DeviceInfoClient
import com.cytavel.deviceinfo.util.SPHelper
import com.cytavel.deviceinfo.util.Utils
import com.cytavel.networking.http.core.awaitHiResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object NetCertManager {
    private const val LAST_OAID_CERT_MD5_KEY = "lastCertMD5Key" //已经加载证书的md5值
    private const val LAST_OAID_EXPIRATION_KEY = "expirationTimeKey" //过期时间
    /**
     * Scope used to run the certificate request and file work off the calling thread.
     */
    private val coroutine = CoroutineSupport()

    /**
     * A null context does nothing; whether to request the server is decided entirely by
     * Utils.needLoadCert.
     */
    fun checkAndLoadCert(context: Context?) {
        context?.apply {
            if (Utils.needLoadCert(this)) {
                NetCertTrackHelper.trackLoadCertStatus("需要更新证书，请求接口")
                loadNetCertificate(this)
            } else {
                NetCertTrackHelper.trackLoadCertStatus("不需要更新证书")
            }
        }
    }

    /*
    * 加载网络证书
    * */
    private fun loadNetCertificate(context: Context) {
        coroutine.launch(Dispatchers.IO) {
            val packageName = context.packageName
            val req = NetOAIDInfoReq()
            req.packagename = packageName
            val call = DeviceInfoClient.getService(DeviceInfoService::class.java).getNetOAIDInfo(req)
            val response = call.awaitHiResponse()

            kotlin.runCatching {
                val data = response.data
                if (response.isSuccess && null != data) {
                    val certMD5 = data.certificateMd5
                    // An absent stored value reads as an empty string, so the first certificate
                    // received always counts as new.
                    val sp = getSpCertificateMd5(context)
                    //网络证书的md5和存储的md5不一样，才需要更新证书
                    if (!certMD5.isNullOrBlank() && certMD5 != sp) {
                        NetCertTrackHelper.trackNewCret()
                        Utils.backupCertFile(context) //备份旧证书
                        val certificateContent = data.certificate
                        // The Boolean result gates the save: the MD5 and expiration are stored
                        // only on a successful write, so after a failed write the next response is
                        // compared against the old MD5 again.
                        Utils.replaceCentFileContent(context, "netdeviceinfo.cert.pem", certificateContent).apply {
                            NetCertTrackHelper.trackLoadCertStatus("证书更新结果：: $this")
                            if (this) {
                                saveLoadOAIDData(context, data)
                                // Runs inside the IO coroutine, after the new MD5 has been queued
                                // for saving.
                                handleInitOaid(context)
                            } else {
                                NetCertTrackHelper.trackLoadCertStatus("证书文件更新失败")
                            }
                        }
                    } else {
                        NetCertTrackHelper.trackLoadCertStatus("证书不需要更新")
                        // Same MD5 means the file is kept, but the server's expiration time still
                        // replaces the stored one.
                        saveExpirationTime(context, data)
                    }

                } else {
                    NetCertTrackHelper.trackLoadCertStatus("net data is null")
                }
            }.onFailure {
                it.printStackTrace()
                NetCertTrackHelper.trackLoadCertStatus("NetCertManager Throwable: ${it.message}")
            }
        }
    }

    /*
     * sp中存储的证书内容的md5
     * */
    private fun getSpCertificateMd5(context: Context): String {
        // The elvis operator covers a null from getString, so callers always get a non-null
        // string.
        return SPHelper.getSp(context).getString(LAST_OAID_CERT_MD5_KEY, "") ?: ""
    }

    /*
    * 保存证书过期的时间和证书的md5
    * */
    private fun saveLoadOAIDData(context: Context, oaidModel: TransferOAIDModel) {
        // Both values go in one edit: a missing expiration becomes 0 and a missing MD5 becomes an
        // empty string.
        SPHelper.getSp(context).edit()
            .putLong(LAST_OAID_EXPIRATION_KEY, oaidModel?.expirationTime ?: 0L)
            .putString(LAST_OAID_CERT_MD5_KEY, oaidModel?.certificateMd5 ?: "")
            .apply()
    }

    /*
    * 从接口更新之后，只是需要更新过期时间
    * */
    private fun saveExpirationTime(context: Context, oaidModel: TransferOAIDModel) {
        SPHelper.getSp(context).edit()
            .putLong(LAST_OAID_EXPIRATION_KEY, oaidModel?.expirationTime ?: 0L).apply()
    }

    /**
     * Resets the stored expiration to 0, the same value written when a response carries none.
     */
    fun clearExpirationTime(context: Context) {
        SPHelper.getSp(context).edit().putLong(LAST_OAID_EXPIRATION_KEY, 0L).apply()
    }

    /**
     * 更新证书后初始化oaid
     */
    private fun handleInitOaid(context: Context) {
        // The switch defaults to true, so only an explicit false from the config center skips
        // re-initialisation; a null result lets it proceed.
        val canInitOAID = ConfigCenterManager.getInstance().getModuleConfigAccessor("Platform")
            .getBoolean("after_new_cert_init_oaid", true)
        if (canInitOAID != null && !canInitOAID) {
            return
        }
        MiitHelper.Companion.resetInitFlags()
        // Only an Application context continues; any other Context makes the rest of this method a
        // no-op.
        val app = context as? Application
        app?.apply {
            DeviceInfoUtil.getDeviceOAID(this, object : GetOAIDCallback {
                override fun onGetOAID(oaid: String?) {
                    // A usable OAID from DeviceInfoUtil ends the work here; only one judged not
                    // usable by Utils.isOAIDNotUseFull triggers MiitHelper.init.
                    if (Utils.isOAIDNotUseFull(oaid)) {
                        MiitHelper.Companion.init(
                            context,
                            object : OAIDListener {
                                override fun onGetOAID(oaid: String?) {
                                    // An empty result records code 1008612, which
                                    // OaidTrackHandler.getMsgByCode maps to its unsupported-device
                                    // message; a non-empty one records 0 and is cached via
                                    // SPHelper.
                                    if (oaid.isNullOrEmpty()) {
                                        DeviceInfoUtil.oaidInfo.code = 1008612
                                    } else {
                                        DeviceInfoUtil.oaidInfo.code = 0
                                        SPHelper.saveOaidCache(context, oaid)
                                    }
                                }
                            })
                    }

                }

            })
        }

    }
}
