/*
 * Route path strings for balance, withdrawal, bill, bank card and recharge pages, kept in one
 * object so that callers share a single spelling. Most paths end in /v2. BUSINESS_BALANCE_MAIN,
 * TENANT_BALANCE_MAIN and BIND_BANK_CARD do not, so code that builds or compares these paths
 * cannot assume the suffix is uniform.
 */
package com.cytavel.platform.balance.model

object PBRoute {

    //用户余额
    const val BALANCE_MAIN = "/wallet_balance/v2"

    //业务余额
    const val BUSINESS_BALANCE_MAIN = "/business_wallet_balance"

    //租户余额
    const val TENANT_BALANCE_MAIN = "/tenant_wallet_balance"

    //余额明细列表
    const val BALANCE_DETAIL_LIST = "/balance_detail_list/v2"

    //提现明细列表
    const val WITHDRAW_DETAIL_LIST = "/withdraw_detail_list/v2"

    //提现明细详情
    const val WITHDRAW_DETAIL_INFO = "/withdraw_detail_info/v2"

    //添加提现账户
    const val ADD_WITHDRAW_ACCOUNT = "/add_withdraw_account/v2"

    //添加提现银行卡账户
    const val ADD_BANK_ACCOUNT = "/withdraw_add_bankaccount/v2"

    //添加提现支付宝账户main
    const val ADD_WITHDRAW_ALI_ACCOUNT_MAIN = "/withdraw_add_alipayaccount_main/v2"

    //添加提现支付宝账户手动填写
    const val ADD_WITHDRAW_ALI_ACCOUNT_MANUAL = "/withdraw_add_alipayaccount_manual/v2"

    //支付宝账户确认信息
    const val ALI_ACCOUNT_INFO_CONFIRM = "/withdraw_alipayaccountinfo_confirm/v2"

    //账单明细列表
    const val BILL_DETAIL_LIST = "/bill_detail_list/v2"

    //账单明细详情
    const val BILL_DETAIL_INFO = "/bill_detail_info/v2"

    //选择银行类型
    const val BANK_TYPE_SELECT = "/pb_bank_type_select/v2"

    //余额充值
    const val BALANCE_RECHARGE = "/balance_recharge/v2"

    //余额充值成功
    const val BALANCE_RECHARGE_SUCCESS = "/balance_recharge_success/v2"

    //余额明细详情
    const val BALANCE_DETAIL_INFO = "/balance_detail_info/v2"

    //绑支付/绑卡
    const val BIND_BANK_CARD = "/pb_bind_bank_card"

}
