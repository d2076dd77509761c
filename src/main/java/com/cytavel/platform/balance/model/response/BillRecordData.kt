/*
 * Response models for the bill list: a page of month groups plus the pay channel and pay type
 * choices.
 */
package com.cytavel.platform.balance.model.response

/**
 * One page of bills, grouped by month, with the filter choices.
 */
class BillRecordData {
    var billRecordsByMonth: List<BillRecordsByMonth>? = null
    var billRecordBlankMsg: String? = null
    var hasMore: Boolean? = null
    // 可选的最早月份
    var startDate: String? = null
    var datePickerDSL: String? = null
    var filterBillDSL: String? = null
    /**
     * Each choice is a code with a name, and payTypes has the same shape.
     */
    var payChannels: List<BillQueryCondition>? = null
    var payTypes: List<BillQueryCondition>? = null
}

/**
 * Matches BillHeadData's three fields and adds the month's bills.
 */
class BillRecordsByMonth {
    var monthTime: String? = null
    var totalInAmount: String? = null
    var totalOutAmount: String? = null
    var billRecords: List<BillRecord>? = null
}

class BillQueryCondition {
    var code: String? = null
    var name: String? = null
}
