/*
 * Shared string keys, so the code that stores a value and the code that reads it use the same
 * spelling.
 */
package com.cytavel.platform.balance.model

object PBParamKey {
    const val BILL_DETAIL_INFO = "billDetailInfo"
    /**
     * The stored key is balanceWithdrawInfo, which differs from the constant's name.
     */
    const val WITHDRAW_INFO_KEY = "balanceWithdrawInfo"
    const val AUTH_INFO_KEY = "authInfo"
    const val SCENE = "scene"
    const val PAGE_ID = "pageId"
    const val DIRECTION = "direction"
    const val GUID = "guid"
    const val CREATE_DATE = "createDate"
    const val FUND_TRADE_NO = "fundTradeNo"
    const val APPLY_NO = "applyNo"
    const val TITLE = "title" //标题
    const val FINISH_TIME = "finishTime"
    const val MONEY_TYPE = "moneyType" //分币种
    const val BIZ_LINE_CODE = "bizLineCode" //业务线编码
    const val BUSINESS_OPERATION_CODE = "businessOperationCode" //业务线下的业务操作，如骑行
    /**
     * Same spelling as the balanceSdkVersion field on BaseBalanceAction.
     */
    const val BALANCE_SDK_VERSION = "balanceSdkVersion"
    const val FROM_PAGE = "fromPage"
    const val APPLY_TYPE = "applyType"

    const val IDENTITY_TYPE = "identityType" //tenantBalance 租户，businessBalance 业务
}
