package com.cytavel.platform.balance.model.item

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.cytavel.platform.balance.model.response.BillRecord

/**
 * A row of the bill list: a month head (type 2) or a bill (type 1).
 */
class BillDetailListItem : MultiItemEntity {
    var headData: BillHeadData? = null
    var billRecord: BillRecord? = null
    var firstInSection = false
    val isFirstInSection get() = firstInSection

    override fun getItemType() = if (headData != null) 2 else 1
}
