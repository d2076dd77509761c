package com.cytavel.platform.balance.model.entity

/**
 * What the caller hands to the withdraw-account dialog.
 */
class OpenWAMParams {
    var fromPage: String? = null
    var title: String? = null
}
