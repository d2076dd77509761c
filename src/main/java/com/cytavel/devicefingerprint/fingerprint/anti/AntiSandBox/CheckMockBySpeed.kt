/*
 * Flags a location as abnormal when the speed implied since the previous sample exceeds a
 * configured limit. checkVirtualLocation reads the previous coordinates and collection time from
 * the sp_location preferences and gets the ellipsoidal distance in metres from
 * calculateDistanceVincenty. It then divides that by the elapsed seconds and compares the result
 * with config.getSpeed(). The first call only records the time and location and returns false. Any
 * exception also gives false.
 */
package com.cytavel.devicefingerprint.fingerprint.anti.AntiSandBox

import android.content.Context

import com.cytavel.devicefingerprint.fingerprint.anti.config.config
import com.cytavel.devicefingerprint.fingerprint.anti.local.LocalSava
import com.cytavel.publicbundle.sp.SPHandle

import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * @des 根据经纬度计算速度
 */
object CheckMockBySpeed {
    private const val KEY_LAST_LATITUDE = "key_last_latitude"
    private const val KEY_LAST_LONGITUDE = "key_last_longitude"
    const val KEY_LAST_COLLECT_TIME = "key_last_collect_time"

    /**
     * Lazy, so config.getSpeed() is read once, at the first comparison, and kept for the life of
     * the process.
     */
    private val speedLimit by lazy { config.getSpeed() }

    const val SP_LOCATION = "sp_location"
    val TAG = "mocklocationxxx"

    /**
     * 检测虚拟位置
     *
     * @param context 上下文
     * @param newLatitude 纬度
     * @param newLongitude 经度
     * @return true 表示位置异常（虚拟/作弊），false 表示正常
     */
    fun checkVirtualLocation(context: Context, newLatitude: Float, newLongitude: Float): Boolean {
        try {
            // 获取 SharedPreferences 实例
            val sharedPreferences = SPHandle.newInstance(context, SP_LOCATION)

            // 获取上次记录的经纬度
            val oldLatitude = sharedPreferences.getFloat(KEY_LAST_LATITUDE)
            val oldLongitude = sharedPreferences.getFloat(KEY_LAST_LONGITUDE)

            // 获取上次采集时间字符串
            val oldCollectTimeStr = sharedPreferences.getString(KEY_LAST_COLLECT_TIME, null)

            // 首次采集：记录本次信息
            if (oldCollectTimeStr.isNullOrEmpty()) {
                // The time is stored as a millisecond string; a later value that cannot be parsed
                // makes toLong throw, and the catch returns false.
                sharedPreferences.putString(KEY_LAST_COLLECT_TIME, System.currentTimeMillis().toString())
                LocalSava.saveLocationData(context, newLatitude, newLongitude)
                return false
            }

            // 解析上次时间
            val oldCollectTime = oldCollectTimeStr.toLong()

            // 计算距离（单位：米）
            val distance = calculateDistanceVincenty(
                oldLatitude,
                oldLongitude,
                newLatitude,
                newLongitude
            )

            // If the clock has moved backwards this difference is negative, which gives a negative
            // speed.
            val timeDiff = System.currentTimeMillis() - oldCollectTime

            // 更新本次信息
            LocalSava.saveLocationData(context, newLatitude, newLongitude)
            // The new time is stored before the decision, so the next call measures from now
            // whether or not this call flags.
            sharedPreferences.putString(KEY_LAST_COLLECT_TIME, System.currentTimeMillis().toString())

            // A zero difference happens when two calls fall in the same millisecond.
            if (timeDiff == 0L) {
                // 避免除零
                LocalSava.saveLocationData(context, newLatitude, newLongitude)
                return false
            }

            // 速度计算 (m/s)
            val speedMs = distance / (timeDiff / 1000.0)

            // Example: 500 m over 10000 ms is 500 / 10.0 = 50 m/s, which is flagged only if the
            // limit is below 50. A NaN distance never compares greater, so the result is false.
            if (speedMs > speedLimit) {
                return true
            } else {
                LocalSava.saveLocationData(context, newLatitude, newLongitude)
                return false
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 计算两点之间的距离 (Vincenty公式)
     * @param lat1 纬度1
     * @param lon1 经度1
     * @param lat2 纬度2
     * @param lon2 经度2
     * @return 距离 (米)，不收敛时为 NaN
     */
    fun calculateDistanceVincenty(
        lat1: Float,
        lon1: Float,
        lat2: Float,
        lon2: Float
    ): Double {
        // Vincenty formula constants
        val f = 0.0033528106647474805 // WGS-84 ellipsoid params
        val a = 6378137.0 // WGS-84 ellipsoid params
        // b is the polar semi-axis derived from the equatorial radius a and the flattening f.
        val b = (1 - f) * a

        // L is the longitude difference in radians. U1 and U2 are the reduced latitudes on the
        // auxiliary sphere.
        val L = Math.toRadians(lon2.toDouble()) - Math.toRadians(lon1.toDouble())
        val U1 = atan((1 - f) * tan(Math.toRadians(lat1.toDouble())))
        val U2 = atan((1 - f) * tan(Math.toRadians(lat2.toDouble())))
        val sinU1 = sin(U1)
        val cosU1 = cos(U1)
        val sinU2 = sin(U2)
        val cosU2 = cos(U2)

        var cosSqAlpha: Double
        var sinSigma: Double
        var cosSigma: Double
        var cos2SigmaM: Double
        var sigma: Double
        // The loop makes at most 100 passes, refining lambda until successive values differ by no
        // more than 1e-12 radians.
        var iterationLimit = 100
        var lambda = L

        // 这里的变量是用于迭代计算的中间变量，必须在循环外声明
        var lambdaPrime: Double
        var sinLambda: Double
        var cosLambda: Double

        do {
            sinLambda = sin(lambda)
            cosLambda = cos(lambda)
            val sinSqSigma = (cosU2 * sinLambda) * (cosU2 * sinLambda) +
                    (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda) *
                    (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda)
            sinSigma = sqrt(sinSqSigma)

            if (sinSigma == 0.0) {
                // A zero distance here gives checkVirtualLocation a speed of 0.
                return 0.0 // Coincident points
            }

            cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * cosLambda
            sigma = atan2(sinSigma, cosSigma)
            // sinAlpha is the sine of the geodesic's azimuth at the equator; cosSqAlpha feeds both
            // C and uSq below.
            val sinAlpha = cosU1 * cosU2 * sinLambda / sinSigma
            cosSqAlpha = 1 - sinAlpha * sinAlpha

            val divisor = 2 * sinU1 * sinU2
            val term = divisor / cosSqAlpha

            cos2SigmaM = cosSigma - term

            // 赤道上的点 cosSqAlpha 为 0，结果为 NaN 时取 0
            if (cos2SigmaM.isNaN()) {
                cos2SigmaM = 0.0
            }

            // C is the correction that maps the sphere's longitude difference back onto the
            // ellipsoid on each pass.
            val C = f / 16 * cosSqAlpha * (4 + f * (4 - 3 * cosSqAlpha))
            lambdaPrime = lambda
            lambda = L + (1 - C) * f * sinAlpha * (
                    sigma + C * sinSigma * (cos2SigmaM + C * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM))
                    )

        } while (abs(lambda - lambdaPrime) > 1e-12 && --iterationLimit > 0)

        // Reached only when the 100th pass still moved lambda by more than the tolerance. A
        // converged pass stops before the decrement.
        if (iterationLimit == 0) {
            // 迭代未收敛
            return Double.NaN
        }

        // uSq scales the second eccentricity by cosSqAlpha; A and B are its series expansions used
        // for the arc length.
        val uSq = cosSqAlpha * (a * a - b * b) / (b * b)

        val A = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)))
        val B = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)))

        // The result is the geodesic length in metres: b times A times sigma, corrected by the B
        // series.
        return b * A * (sigma - B * sinSigma * (cos2SigmaM + B / 4 * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM) -
                B / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SigmaM * cos2SigmaM))))
    }
}
