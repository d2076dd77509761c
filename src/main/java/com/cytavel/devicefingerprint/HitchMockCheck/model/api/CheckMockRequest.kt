/*
 * Holds the string fields of a mock-location status report, sent under its class annotation's
 * action value.
 */
package com.cytavel.devicefingerprint.HitchMockCheck.model.api

import com.cytavel.networking.http.core.ActionValue

@ActionValue("rcp.report.order.status")
class CheckMockRequest {


    var locationIsMock = "0"

    var orderStatus = ""

    var suspeciousType: String? = "0"

    /*****************行程id*********************/

    var paxJourneyGuid = ""
}
