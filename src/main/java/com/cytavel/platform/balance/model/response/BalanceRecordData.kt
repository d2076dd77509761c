/*
 * Response models for the balance record list: a page holds month groups, and each group holds its
 * totals and records.
 */
package com.cytavel.platform.balance.model.response

/**
 * One page of balance records, grouped by month.
 */
class BalanceRecordData {
    var balanceRecordsByMonth: List<BalanceRecordsByMonth>? = null
    // 无明细时的提示
    var balanceDetailBlankMsg: String? = null
    /**
     * Nullable, so a missing value is neither true nor false.
     */
    var hasMore: Boolean? = null
    // 可选的最早月份
    var startDate: String? = null
    var datePickerDSL: String? = null
    // 明细详情页标题
    var balanceDetailTitle: String? = null
}

/**
 * Its monthTime and two totals match BalanceHeadData's fields one for one, all as strings.
 */
class BalanceRecordsByMonth {
    var monthTime: String? = null
    var totalInAmount: String? = null
    var totalOutAmount: String? = null
    var balanceRecords: List<BalanceRecord>? = null
}

class BalanceRecord {
    var guid: String? = null
    var applyNo: String? = null
    var createDate: String? = null
    // 收支方向
    var direction: Int? = null
    var iconUrl: String? = null
    var des: String? = null
    var amount: String? = null
    var afterAmount: String? = null
}
