package com.cytavel.magiccube.model.contractmodel

/**
 * A tap's custom protocol: the event name the host handles.
 */
class CustomClickProtocolModel {
    var event: String? = null
}
