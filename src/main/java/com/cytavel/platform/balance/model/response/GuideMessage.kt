package com.cytavel.platform.balance.model.response

/**
 * A line of the balance page's notice.
 */
class GuideMessage {
    var message: String? = null
    var messageUrl: String? = null
}
