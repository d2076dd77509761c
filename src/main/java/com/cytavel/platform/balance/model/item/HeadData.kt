package com.cytavel.platform.balance.model.item

/**
 * A month head of the balance record list.
 */
class BalanceHeadData {
    var monthTime: String? = null
    var totalInAmount: String? = null
    var totalOutAmount: String? = null
}

/**
 * A month head of the bill list.
 */
class BillHeadData {
    var monthTime: String? = null
    var totalInAmount: String? = null
    var totalOutAmount: String? = null
}
