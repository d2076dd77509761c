package com.cytavel.platform.balance.model.item

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.cytavel.platform.balance.model.response.BankDetail

/**
 * A row of the bank list: an index letter (type 2) or a bank (type 1).
 */
class BankTypeItem : MultiItemEntity {
    var keyValue: String? = null
    var bankDetail: BankDetail? = null

    override fun getItemType() = if (bankDetail == null) 2 else 1
}
