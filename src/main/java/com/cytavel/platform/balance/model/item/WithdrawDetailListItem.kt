package com.cytavel.platform.balance.model.item

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.cytavel.platform.balance.model.response.WithdrawRecord

/**
 * A row of the withdraw record list: a month head (type 2) or a record (type 1).
 */
class WithdrawDetailListItem : MultiItemEntity {
    var monthTime: String? = null
    var withdrawRecord: WithdrawRecord? = null
    var firstInSection = false
    val isFirstInSection get() = firstInSection

    override fun getItemType() = if (withdrawRecord == null) 2 else 1
}
