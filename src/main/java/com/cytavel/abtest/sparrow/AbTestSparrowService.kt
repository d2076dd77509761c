/*
 * Exposes A/B test lookups to the Sparrow gateway under the service name "galileosdk". The "fetch"
 * method asks CytaVelAbTest for a result asynchronously, and the "fetchCache" method reads a
 * cached result synchronously. Both read untyped request params. Each turns the result into a map
 * with experimentId, versionId, type and, when present, versionArgs and an error map, then passes
 * that map to the request's callback. Caught exceptions are printed, and in that case the callback
 * is not called.
 */
package com.cytavel.abtest.sparrow

import com.cytavel.abtest.core.CytaVelAbTest
import com.cytavel.sparrow_annotation.SparrowMethod
import com.cytavel.sparrow_annotation.SparrowService
import com.cytavel.sparrow_gateway.bases.BaseSparrowService
import com.cytavel.sparrow_gateway.entity.ServiceEntity

@SparrowService("galileosdk")
class AbTestSparrowService : BaseSparrowService() {

    @SparrowMethod("fetch")
    fun fetchAbTestResult(serviceEntity: ServiceEntity) {
        try {
            // experimentId and defaultVersionId must be Strings; a missing value or one of another
            // type throws here, and the outer catch ends the request.
            val experimentId = serviceEntity.params["experimentId"] as String
            val defaultVersionId = serviceEntity.params["defaultVersionId"] as String
            // The optional params use safe casts, so a value of another type becomes null; a
            // missing timeout falls back to 500 ms.
            val timeout = serviceEntity.params["timeout"] as? Int
            val defaultArgs = serviceEntity.params["defaultArgs"] as? Map<String, String>
            val customVariable = serviceEntity.params["customVariable"] as? Map<String, String>
            val customMetrics = serviceEntity.params["customMetrics"] as? Map<String, String>

            CytaVelAbTest.instance.getAbTestResult(
                experimentId,
                defaultVersionId,
                timeout?.toLong() ?: 500,
                defaultArgs,
                customVariable,
                customMetrics
            ) {
                // Runs when the result arrives; this inner try keeps a failure while building the
                // map from escaping into whatever invokes the lambda.
                try {
                    val result = HashMap<String, Any?>()
                    // Null ids are sent as empty strings, while versionArgs and error are left out
                    // of the map when they are null.
                    result["experimentId"] = it.experimentId ?: ""
                    result["versionId"] = it.versionID ?: ""
                    it.versionArgs?.let { args ->
                        result["versionArgs"] = args
                    }
                    result["type"] = it.type

                    it.error?.let { error ->
                        val errorMap = HashMap<String, Any?>()
                        errorMap["code"] = error.code ?: ""
                        errorMap["message"] = error.message ?: ""
                        result["error"] = errorMap
                    }

                    serviceEntity.callback.onCallback(result)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SparrowMethod("fetchCache")
    fun fetchAbTestCacheResult(serviceEntity: ServiceEntity) {
        try {
            val experimentId = serviceEntity.params["experimentId"] as String
            val defaultVersionId = serviceEntity.params["defaultVersionId"] as String
            val defaultArgs = serviceEntity.params["defaultArgs"] as? Map<String, String>
            val customMetrics = serviceEntity.params["customMetrics"] as? Map<String, String>

            // Unlike fetch, this method reads no timeout or customVariable, and it gets the result
            // as a return value instead of through a callback.
            val it = CytaVelAbTest.instance.getABTestCacheResultWithId(
                serviceEntity.applicationContext,
                experimentId,
                defaultVersionId,
                defaultArgs,
                customMetrics
            )
            val result = HashMap<String, Any?>()
            result["experimentId"] = it.experimentId ?: ""
            result["versionId"] = it.versionID ?: ""
            it.versionArgs?.let { args ->
                result["versionArgs"] = args
            }
            result["type"] = it.type

            it.error?.let { error ->
                val errorMap = HashMap<String, Any?>()
                errorMap["code"] = error.code ?: ""
                errorMap["message"] = error.message ?: ""
                result["error"] = errorMap
            }

            serviceEntity.callback.onCallback(result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
