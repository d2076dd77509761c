/*
 * A serializable carrier of the five fields that UnSignContractRequest sends; each starts null.
 */
package com.cytavel.allpay.sign.model.entity

import java.io.Serializable

/** 免密解约: the channel's contract to end. */
class UnSignContractBean : Serializable {
    var businessType: String? = null
    var actionOrigin: String? = null
    var signChannel: String? = null
    var sceneType: String? = null
    var unsignReason: String? = null
}
