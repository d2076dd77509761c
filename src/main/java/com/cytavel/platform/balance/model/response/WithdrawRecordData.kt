/*
 * Response models for the withdraw record list: a page of month groups, each a month and its
 * records.
 */
package com.cytavel.platform.balance.model.response

/**
 * One page of withdraw records, grouped by month.
 */
class WithdrawRecordData {
    var withdrawRecordsByMonth: List<WithdrawRecordsByMonth>? = null
    // 无记录时的提示
    var withdrawDetailBlankMsg: String? = null
    var hasMore: Boolean? = null
    // 可选的最早月份
    var startDate: String? = null
    var datePickerDSL: String? = null
}

/**
 * Unlike the balance and bill groups, this group has no income or expense totals.
 */
class WithdrawRecordsByMonth {
    var monthTime: String? = null
    var withdrawRecords: List<WithdrawRecord>? = null
}

class WithdrawRecord {
    var guid: String? = null
    var applyNo: String? = null
    var createDate: String? = null
    var des: String? = null
    var amount: String? = null
    /**
     * A single code, whereas each WithdrawStatus group is a list. withdrawStatusName comes
     * alongside as a string.
     */
    var withdrawStatus: Int? = null
    var withdrawStatusName: String? = null
}
