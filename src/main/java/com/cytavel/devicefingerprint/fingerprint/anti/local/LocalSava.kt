/*
 * Keeps the location collection state in the "sp_location" store: a collection counter held as a
 * string, a reset timestamp, and the current and previous coordinates. addCollectCount raises the
 * counter, clearCollectCount sets it back to "0", and saveLocationData reads it to decide whether
 * a new point only fills the current slot or first moves the current point into the previous slot.
 * Callers that want a previous point must therefore count a collection before saving the next one.
 */
package com.cytavel.devicefingerprint.fingerprint.anti.local

import android.content.Context
import com.cytavel.publicbundle.sp.SPHandle

/**
 * 保存本地数据、获取本地数据得工具类
 */
object LocalSava {

    const val KEY_COLLECT_TIME = "key_collect_time"
    const val KEY_LAST_COLLECT_TIME = "key_last_collect_time"
    const val KEY_LAST_LATITUDE = "key_last_latitude"
    const val KEY_LAST_LONGITUDE = "key_last_longitude"

    const val KEY_NOW_LATITUDE = "key_ now_latitude"
    const val KEY_NOW_LONGITUDE = "key_now_longitude"

    const val SP_LOCATION = "sp_location"

    const val TAG = "mocklocationxxx"





    //保存数据
    fun saveLocationData(context: Context?, latitude: Float, longitude: Float) {
        if (context == null) {
            return
        }
        val spHandle = SPHandle.newInstance(context, SP_LOCATION)
        // A count of 0, which is also returned for a missing or non-numeric counter, means no
        // earlier point exists, so nothing is shifted.
        if (getColletCount(context) == 0) {
            //          程序开始运行，第一次搜集数据
            spHandle.putFloat(KEY_NOW_LATITUDE, latitude)
            spHandle.putFloat(KEY_NOW_LONGITUDE, longitude)
        } else {
//          不是第一次搜集数据，将本次信息转移到 上次位置，然后保存上次数据
            val nowLatitude = spHandle.getFloat(KEY_NOW_LATITUDE)
            val nowLongitude = spHandle.getFloat(KEY_NOW_LONGITUDE)
            spHandle.putFloat(KEY_LAST_LATITUDE, nowLatitude)
            spHandle.putFloat(KEY_LAST_LONGITUDE, nowLongitude)
            spHandle.putFloat(KEY_NOW_LATITUDE, latitude)
            spHandle.putFloat(KEY_NOW_LONGITUDE, longitude)
        }
    }

    //获取收集点的个数

    fun getColletCount(context: Context?): Int {
        val spHandle = SPHandle.newInstance(context, SP_LOCATION)
        val collectCount = spHandle.getString(KEY_COLLECT_TIME)
        val lastCollectTime = spHandle.getString(KEY_LAST_COLLECT_TIME, null)

        val countCollectLocationTime = collectCount?.toIntOrNull() ?: 0
        val nextCollectLocationTime = lastCollectTime?.length
        return countCollectLocationTime
    }


    //    清理收集的信息
    fun clearCollectCount(context: Context?) {
        context?.let {
            val spHandle = SPHandle.newInstance(it, SP_LOCATION)
            try {
                // Resetting to "0" makes the next saveLocationData treat its point as the first
                // again.
                spHandle.putString(KEY_COLLECT_TIME, "0")
                spHandle.putString(
                    KEY_LAST_COLLECT_TIME,  
                    System.currentTimeMillis().toString() + ""
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    //    累加收集的次数
    fun addCollectCount(context: Context?):Int? {
        context?.let {
            val spHandle = SPHandle.newInstance(it, SP_LOCATION)
            var countCollectLocationTime = spHandle.getString(KEY_COLLECT_TIME)?.run {
                this.toIntOrNull() ?: 0
            }?:0

            // The counter stops at 100: from 99 it is written as 100, and at 100 it is returned
            // unchanged without a write.
            if (countCollectLocationTime < 100) {
                countCollectLocationTime += 1
                try {
                    spHandle.putString(KEY_COLLECT_TIME, countCollectLocationTime.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
              // Returned even if the write above threw; null comes only from a null context.
              return countCollectLocationTime
        }
        return null




    }


}
