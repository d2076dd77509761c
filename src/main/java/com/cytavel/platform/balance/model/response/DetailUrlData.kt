package com.cytavel.platform.balance.model.response

/**
 * A detail link of a balance page.
 */
class DetailUrlData {
    var title: String? = null
    var iconUrl: String? = null
    var detailUrl: String? = null
}
