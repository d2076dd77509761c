package com.cytavel.allpay.base.model.entity

/**
 * What the "more channels" footer shows: its title, the tag shown and the recommendation tag.
 */
class MoreChannelInfo {
    var title: String? = null
    var displayTag: String? = null
    var foldPromptTag: String? = null
}
