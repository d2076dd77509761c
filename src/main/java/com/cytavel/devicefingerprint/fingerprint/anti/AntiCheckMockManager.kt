/*
 * Reports whether the app runs on a mocked or emulated device by filling one "MockInfo" entry in a
 * map and handing that map to a Listener. A remote config flag picks the path. When the flag is
 * set, a synchronous sandbox and emulator check runs. Otherwise the AntiSpeedAndProvider instance,
 * taken when the manager is first built, reports through success and error callbacks. One manager
 * and one map are shared by every caller, so each call overwrites the same entry.
 */
package com.cytavel.devicefingerprint.fingerprint.anti

import android.content.Context
import android.util.Log
import com.cytavel.configcenterclient.ConfigCenterManager
import com.cytavel.devicefingerprint.fingerprint.anti.AntiSandBox.AntiSandBox
import com.cytavel.devicefingerprint.fingerprint.anti.AntiSandBox.AntiSpeedAndProvider
import com.cytavel.devicefingerprint.fingerprint.anti.AntiSandBox.EmulatorDetector
import com.cytavel.devicefingerprint.fingerprint.anti.listen.Listener
import org.json.JSONObject

class AntiCheckMockManager private constructor(context: Context) {
    /**
     * Shared across calls on the singleton, so a result code that matches no branch below leaves
     * the previous MockInfo value in place.
     */
    private val mapMockInfo: HashMap<String, String> by lazy {
        HashMap<String, String>()
    }

    //获取地理位置信息 && 获取模拟器参数信息
    init {
        // Assigns the companion field only here; getInstanceSpeedAndProvider returns it afterwards
        // without storing anything itself.
        instanceSpeedAndProvider = getInstanceSpeedAndProvider(context)
    }

    private fun getIsMockCheckFromPlatform(): Boolean {
        return try {
            val configJson = ConfigCenterManager.getInstance().getModuleConfigAccessor("hitch")
                .getString(SECURITY_CENTER, "").toString()
            // An empty config, a missing key or malformed JSON (caught below) all yield false,
            // which selects the speed and provider path.
            if (configJson.isNotEmpty()) JSONObject(configJson).optBoolean(ISMOCK_CHECK) else false

        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun getMapMockInfo(context: Context?, listener: Listener) {
        // A null context skips everything, so the listener is never called.
        context?.let {
            val detector = EmulatorDetector(it)
            if (getIsMockCheckFromPlatform()) {
                // The emulator detector runs only when the sandbox check returns false. When both
                // report false the device is a normal one, reported as "1" like the speed check's.
                if (AntiSandBox.getisAntiSandBox() || detector.isEmulator()) {
                    mapMockInfo["MockInfo"] = "20210"
                    listener?.onSuceeful(mapMockInfo)
                } else {
                    mapMockInfo["MockInfo"] = "1"
                    listener?.onSuceeful(mapMockInfo)
                }
            } else {
                Log.d("AntiCheckMockManager", "getMapMockInfo:xxx")
                instanceSpeedAndProvider?.init()
                instanceSpeedAndProvider?.CheckProviderAndSpeed(
                    { info: Int ->
                        when (info) {
                            // Code 109 stores "20020" and code 110 stores "1"; any other code
                            // still reaches onSuceeful with the map unchanged.
                            109 -> mapMockInfo["MockInfo"] = "20020"
                            110 -> mapMockInfo["MockInfo"] =
                                "1"
                        }
                        listener?.onSuceeful(mapMockInfo)
                    },
                    { errorCode: Int, errorDesc: String ->
                        when (errorCode) {
                            107 -> mapMockInfo["MockInfo"] =
                                "-1"
                            112 -> mapMockInfo["MockInfo"] =
                                errorDesc
                            113 -> mapMockInfo["MockInfo"] =
                                errorDesc
                        }
                        // onError receives the same shared map, so an unmatched error code passes
                        // on the last stored value.
                        listener?.onError(mapMockInfo)
                    }
                )
            }
        }
    }


    companion object {
        private const val ISMOCK_CHECK = "ismock_check"
        private const val SECURITY_CENTER = "security_department_uniform_config"

        @Volatile
        private var instanceManager: AntiCheckMockManager? = null

        @Volatile
        private var instanceSpeedAndProvider: AntiSpeedAndProvider? = null

        /**
         * Double-checked locking: the volatile read skips the lock once a manager exists, and the
         * second check inside the lock keeps two threads from each building one. The context
         * passed on later calls is ignored.
         */
        fun getInstanceManager(context: Context): AntiCheckMockManager =
            instanceManager ?: synchronized(AntiCheckMockManager::class) {
                instanceManager ?: AntiCheckMockManager(context).also {
                    instanceManager = it
                }
            }

        fun getInstanceSpeedAndProvider(context: Context): AntiSpeedAndProvider {
            return instanceSpeedAndProvider ?: AntiSpeedAndProvider.getInstance(context)
        }

    }
}
