/*
 * Logs certificate-loading status messages at info level through OaidLogHelper; NetCertManager
 * reports its update outcomes through trackLoadCertStatus.
 */
package com.cytavel.deviceinfo.oaid.transfer

import com.cytavel.deviceinfo.util.OaidLogHelper

object NetCertTrackHelper {
    fun trackLoadCertStatus(msg: String){
        OaidLogHelper.i(msg)
    }

    fun trackStartRequest(){

    }

    fun trackNewCret(){

    }

    fun trackUpdateCert(isSuccess:Boolean){

    }

    fun trackGetOAID(isOAIDEmpty:Boolean?){

    }
}
