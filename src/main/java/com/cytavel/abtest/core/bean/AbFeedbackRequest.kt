/*
 * Request model for the ab.split.feedback action, carrying experiment, user, app and failure
 * details with a timestamp. appName falls back to an empty string when no app config is held.
 */
package com.cytavel.abtest.core.bean

import com.cytavel.abtest.core.config.InitDataHolder
import com.cytavel.networking.http.core.ActionValue
import com.cytavel.networking.http.core.BaseApiModel

@ActionValue("ab.split.feedback")
data class AbFeedbackRequest (
    val experimentId: String? = null,
    val terminalType: String = "Android",
    val appName: String = InitDataHolder.appConfig?.appName ?: "",
    val userGuid: String? = null,
    val userNewId: String? = null,
    val ssId: String? = "",
    val appVersion: String? = "",
    val timestamp: Long,
    val failType: String? = null,
    val traceInfo: String? = null,
    val failAction: String? = null
)  : BaseApiModel() {
    /**
     * sdkVersion is read from InitDataHolder at construction; declared outside the primary
     * constructor, it is left out of equals, hashCode, toString and copy.
     */
    val sdkVersion: String? = InitDataHolder.SDKVersion
}
