/*
 * Reports a mock-location check to the server, then traces the outcome. checkMockLocation launches
 * a coroutine on the caller's scope, builds a CheckMockRequest from its four arguments, sends it
 * through the service AppNetClient provides and suspends for the response. Whether the send
 * succeeds or fails, it fills the shared checkMockUpload map with those same values plus an
 * upload-status label and passes the map to GetAppInfoU.realTrace.
 */
package com.cytavel.devicefingerprint.HitchMockCheck.net

import android.util.Log

import com.cytavel.bundlelibrary.coroutine.CoroutineSupport
import com.cytavel.devicefingerprint.GetAppInfoU
import com.cytavel.devicefingerprint.HitchMockCheck.model.api.CheckMockRequest
import com.cytavel.devicefingerprint.HitchMockCheck.net.service.CheckMockService
import com.cytavel.networking.http.core.awaitHiResponse

import kotlinx.coroutines.launch

class CheckMockHelper {
    companion object {
        const val triggerMockLocation = "triggerExpose_environment_detect_upload"
        /**
         * Shared by all calls and never cleared: each report overwrites the same five keys, so the
         * map keeps only the latest values.
         */
        var checkMockUpload = hashMapOf<String, String>()
        @JvmStatic
        fun checkMockLocation(coroutine: CoroutineSupport,
                              mLocationIsMock: String,
                              mOrderStatus: String,
                              mSuspeciousType: String,
                              mPaxJourneyGuid: String) {

            coroutine.launch {
                val check=AppNetClient.getService(CheckMockService::class.java)

                val request = CheckMockRequest().apply {
                    locationIsMock = mLocationIsMock
                    orderStatus = mOrderStatus
                    suspeciousType = mSuspeciousType
                    paxJourneyGuid = mPaxJourneyGuid
                }
                // Suspends inside the launched coroutine, so the caller returns before the report
                // is sent.
                val response = check.checkMockLocation(request).awaitHiResponse()

                // Both branches write the same fields and the same trace event; only the
                // uploadStatus label differs.
                if (response.isSuccess) {
                    checkMockUpload["locationIsMock"] = mLocationIsMock
                    checkMockUpload["orderStatus"] = mOrderStatus
                    checkMockUpload["suspeciousType"] = mSuspeciousType
                    checkMockUpload["paxJourneyGuid"] = mPaxJourneyGuid
                    checkMockUpload["uploadStatus"] = "上传成功"
                    GetAppInfoU.realTrace(checkMockUpload, 0, triggerMockLocation)

                } else {
                    Log.d("new虚拟定位检测","上报失败"+response)
                    checkMockUpload["locationIsMock"] = mLocationIsMock
                    checkMockUpload["orderStatus"] = mOrderStatus
                    checkMockUpload["suspeciousType"] = mSuspeciousType
                    checkMockUpload["paxJourneyGuid"] = mPaxJourneyGuid
                    checkMockUpload["uploadStatus"] = "上传失败"
                    GetAppInfoU.realTrace(checkMockUpload, 0, triggerMockLocation)
                }
            }
        }


    }
}
