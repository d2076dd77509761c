package com.cytavel.platform.balance.model.response

/**
 * The banks a withdraw card may belong to, grouped under their index letter.
 */
class BankCardData {
    var groupedBankInfoList: List<GroupedBankInfo>? = null
}

class GroupedBankInfo {
    var keyValue: String? = null
    var bankDetails: List<BankDetail>? = null
}

class BankDetail {
    var bankCode: String? = null
    var bankName: String? = null
    var iconUrl: String? = null
}
