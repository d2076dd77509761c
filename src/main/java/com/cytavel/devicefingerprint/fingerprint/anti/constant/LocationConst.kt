/*
 * Integer status codes for reporting a location check result; the values are not consecutive, so
 * compare with the constants rather than ranges.
 */
package com.cytavel.devicefingerprint.fingerprint.anti.constant

object LocationConst {

    //是否无权限
    const val  LOCATION_SERVICE_DENNED=107

    //当前定位正常
    const val LOCATION_IS_RIGHT=110


    //定位信息获取失败
    const val LOCATION_LISTEN_FAILED=112



    //    判断到达目的地时候，有意外的情况出现
    //    例如：  两个位置之间没有点或者时间超过了最小定位时间才来点
    const val LOCATION_ACCIDENTS_THINGS=113



    const val LOCATION_VIRTUAL_DETECTED_CODE_BY_ISMOCKPROVIDER = 109
}
