/*
 * Reports whether a location fix comes from a mock provider, passing 109 for a mocked fix or 110
 * for a real one to onSuccess, and a numeric code with a message to onFail. The singleton needs
 * init to be called first so that it has a LocationManager. CheckProviderAndSpeed then either
 * starts listening or asks for the location permission group first. Listening checks the cached
 * GPS fix first and only registers a listener on the main looper when there is none; the listener
 * unregisters itself after its first fix.
 */
package com.cytavel.devicefingerprint.fingerprint.anti.AntiSandBox

import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.cytavel.devicefingerprint.fingerprint.anti.util.PermissionConstants
import com.cytavel.devicefingerprint.fingerprint.anti.util.PermissionUtil

/**
 * The context given to the first getInstance call is the only one kept. If it is null, init leaves
 * locationManager null and every check fails with 113.
 */
class AntiSpeedAndProvider private constructor(
        private val context: Context?
) {

    /**
     * Set only by init. It stays null until init runs, or if the service lookup throws.
     */
    private var locationManager: LocationManager? = null
    /**
     * stopLocationListening clears this, and startLocationListening calls it first, so each
     * session builds a new listener bound to that session's callbacks.
     */
    private var locationListener: LocationListener? = null
    /**
     * Volatile because the listener callback writes it on the main thread, while start and stop
     * may reset it from the caller's thread.
     */
    @Volatile
    private var isLocationChanged = false

    companion object {
        @Volatile
        private var instance: AntiSpeedAndProvider? = null

        /**
         * 获取单例实例
         * @param context 上下文参数
         */
        fun getInstance(context: Context?): AntiSpeedAndProvider {
            // Double-checked locking: the unsynchronized read serves later calls, and the second
            // read inside the lock stops two threads racing on the first call from both
            // constructing an instance.
            return instance ?: synchronized(AntiSpeedAndProvider::class.java) {
                instance ?: AntiSpeedAndProvider(context).also { instance = it }
            }
        }
    }

    fun init(){
        try {
            // With a null context the cast of null to the non-null LocationManager type throws.
            // The catch then leaves locationManager null.
            locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun CheckProviderAndSpeed(onSuccess:(Int) -> Unit,
                              onFail:(Int,String) -> Unit){
        // Without the grant, the permission flow runs, and listening resumes only from its
        // onGranted callback.
        if (PermissionUtil.isGranted("android.permission.ACCESS_FINE_LOCATION","android.permission.ACCESS_COARSE_LOCATION")){
            startLocationListening(onSuccess,onFail)
        }
        else{
            requestLocationPermissions(onSuccess,onFail)
        }
    }

    /**
     * 创建位置标准
     * 指定位置提供者（GPS或NETWORK）的标准。
     */
    private fun createCriteria(): Criteria {
        // Only fine accuracy is demanded. Altitude, bearing and speed are optional, and cost and
        // high power are allowed, so getBestProvider chooses among enabled providers mainly on
        // accuracy.
        return Criteria().apply {
            accuracy = Criteria.ACCURACY_FINE
            isAltitudeRequired = false
            isBearingRequired = false
            isCostAllowed = true
            powerRequirement = Criteria.POWER_HIGH
            isSpeedRequired = false
        }
    }
    private fun startLocationListening(
            onSuccess: (Int) -> Unit,
            onFail: (Int,String) -> Unit
    ) {
        try {
            // 清理之前的监听器
            stopLocationListening()

            // 重置状态
            isLocationChanged = false

            // 获取最佳位置提供者
            val locationManager = this.locationManager ?: run {
                // The return inside run exits startLocationListening itself, so nothing is
                // registered.
                onFail(113,"Location manager is null")
                return
            }

            // With enabledOnly set to true, only enabled providers are considered, and null comes
            // back when none fits.
            var bestProvider = locationManager.getBestProvider(createCriteria(), true)

            // 如果没有最佳提供者或最佳提供者是被动的，使用网络提供者
            if (bestProvider.isNullOrEmpty() || bestProvider == LocationManager.PASSIVE_PROVIDER) {
                bestProvider = LocationManager.NETWORK_PROVIDER
            }
            // This val copy gives the posted lambda a fixed value instead of capturing the mutable
            // var.
            val finalProvider = bestProvider

            // 创建位置监听器
            if (locationListener == null) {
                locationListener = createLocationListener(onSuccess, onFail)
            }

            // 尝试获取最后已知位置
            if (!isLocationChanged) {
                // The cached fix is always read from GPS_PROVIDER, whatever finalProvider is. A
                // non-null cached fix ends the check at once, without registering for updates.
                val lastLocation: Location? = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                if (lastLocation != null) {
                    if (lastLocation.isFromMockProvider) {
                        onSuccess(109)
                    } else {
                        onSuccess(110)
                    }

                    // This discards the listener created above, which was never registered on this
                    // path.
                    stopLocationListening()
                    return
                }
            }

            // 请求位置更新
            Handler(Looper.getMainLooper()).post {
                // Registration runs on the main looper, so callbacks arrive on the main thread.
                // Failures here reach onFail after startLocationListening has already returned.
                try {
                    locationManager.requestLocationUpdates(
                            finalProvider,
                            50L, // 最小时间间隔(毫秒)
                            100f, // 最小距离(米)
                            locationListener!!
                    )
                } catch (e: SecurityException) {
                    onFail(113,"Permission denied for location updates")
                } catch (e: IllegalArgumentException) {
                    onFail(113,"Invalid provider: $finalProvider")
                } catch (e: Exception) {
                    onFail(113,"Failed to request location updates: ${e.message}")
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // An exception with a null message is only printed, and onFail is not called.
            e.message?.let { onFail(113, it) }
        }
    }
    private fun requestLocationPermissions(
            onSuccess: (Int) -> Unit,
            onFail: (Int,String) -> Unit
    ) {
        // The whole location permission group is requested. A grant restarts listening with the
        // same callbacks, and a denial reports 107.
        PermissionUtil.permission(*PermissionConstants.getPermissions("android.permission-group.LOCATION"))
                .callback(object : PermissionUtil.SimpleCallback {
                    override fun onGranted() {
                        // 权限授予后重新尝试获取位置
                        startLocationListening(onSuccess, onFail)
                    }

                    override fun onDenied() {
                        onFail(107,"位置权限被拒绝")
                    }
                })
                .request()
    }
    private fun createLocationListener(onSuccess: (Int) -> Unit,
                                       onFail: (Int,String) -> Unit): LocationListener? {
        return try {
            object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    // stopLocationListening below resets this to false, so it reads true only
                    // while this callback is reporting.
                    isLocationChanged = true
                        if (location.isFromMockProvider) {
                            onSuccess(109)
                        } else {
                            onSuccess(110)
                        }
                    // 成功获取位置后停止监听
                    stopLocationListening()
                }
                override fun onProviderDisabled(provider: String) {
                    // A disabled provider delivers no fix, so stop listening and report failure.
                    stopLocationListening()
                    onFail(113, "Location provider disabled: $provider")
                }
                /**
                 * Enable and status events are ignored; only a fix or a disabled provider ends the
                 * session.
                 */
                override fun onProviderEnabled(provider: String) {}
                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.message?.let { onFail(113, it) }
            null
        }
    }
    /**
     * Does nothing when either the manager or the listener is null. Once the listener is removed
     * and cleared, no further onSuccess or onFail comes from it.
     */
    fun stopLocationListening() {
        try {
            if (locationManager != null && locationListener != null) {
                locationManager!!.removeUpdates(locationListener!!)
                locationListener = null
                isLocationChanged = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
