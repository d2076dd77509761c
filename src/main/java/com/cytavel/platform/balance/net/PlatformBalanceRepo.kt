/*
 * Gives one suspend wrapper for each PlatformBalanceService endpoint, and each wrapper passes its
 * request action through unchanged. A call asks BalanceBaseNetClient for a service proxy, builds
 * the Retrofit Call and hands it to awaitHiResponse, whose result becomes the return value. No
 * proxy is cached between calls. The retrofit instance in HBBalanceConfig must therefore be set
 * before the first call, or getService throws IllegalStateException before any request is built.
 */
package com.cytavel.platform.balance.net

import com.cytavel.networking.http.core.awaitHiResponse
import com.cytavel.platform.balance.model.api.BalanceDetailInfoAction
import com.cytavel.platform.balance.model.api.BalanceRecordsAction
import com.cytavel.platform.balance.model.api.BankTypeListAction
import com.cytavel.platform.balance.model.api.BillDetailInfoAction
import com.cytavel.platform.balance.model.api.BillRecordsAction
import com.cytavel.platform.balance.model.api.BusinessWithdrawDetailNewAction
import com.cytavel.platform.balance.model.api.GetDetailUrlAction
import com.cytavel.platform.balance.model.api.GetRealNameAction
import com.cytavel.platform.balance.model.api.TenantWithdrawDetailNewAction
import com.cytavel.platform.balance.model.api.WithdrawAccountTypeAction
import com.cytavel.platform.balance.model.api.WithdrawAccountsAction
import com.cytavel.platform.balance.model.api.WithdrawDetailInfoAction
import com.cytavel.platform.balance.model.api.WithdrawDetailNewAction
import com.cytavel.platform.balance.model.api.WithdrawRecordsAction

object PlatformBalanceRepo {

    /**
     * The return type is inferred from awaitHiResponse on a Call of HiResponse wrapping a list of
     * DetailUrlData, so changing the service signature silently changes it here too.
     */
    suspend fun getDetailUrl(action: GetDetailUrlAction) =
        BalanceBaseNetClient.getService(PlatformBalanceService::class.java).getDetailUrl(action)
            .awaitHiResponse()

    /**
     * Like every wrapper, this runs retrofit.create again on each call rather than reusing an
     * earlier proxy.
     */
    suspend fun getWithdrawRecords(action: WithdrawRecordsAction) =
        BalanceBaseNetClient.getService(PlatformBalanceService::class.java)
            .getWithdrawRecords(action)
            .awaitHiResponse()

    suspend fun getBalanceRecords(action: BalanceRecordsAction) =
        BalanceBaseNetClient.getService(PlatformBalanceService::class.java)
            .getBalanceRecords(action)
            .awaitHiResponse()

    /**
     * The result is typed from the service's MutableMap<String, Any>, so callers get no
     * compile-time model for it.
     */
    suspend fun getBalanceDetailInfo(action: BalanceDetailInfoAction) =
        BalanceBaseNetClient.getService(PlatformBalanceService::class.java)
            .getBalanceDetailInfo(action)
            .awaitHiResponse()

    suspend fun getWithdrawDetailInfo(action: WithdrawDetailInfoAction) =
        BalanceBaseNetClient.getService(PlatformBalanceService::class.java)
            .getWithdrawDetailInfo(action)
            .awaitHiResponse()

    /**
     * The action is passed unchanged as the POST body, and the payload is the typed BillRecordData
     * model.
     */
    suspend fun getBillRecords(action: BillRecordsAction) =
        BalanceBaseNetClient.getService(PlatformBalanceService::class.java)
            .getBillRecords(action)
            .awaitHiResponse()

    suspend fun getBillDetailInfo(action: BillDetailInfoAction) =
        BalanceBaseNetClient.getService(PlatformBalanceService::class.java)
            .getBillDetailInfo(action)
            .awaitHiResponse()

    /**
     * This and the next two wrappers differ only in their action type and endpoint, and each
     * resolves to a MutableMap<String, Any> payload.
     */
    suspend fun getWithdrawDetailNew(action: WithdrawDetailNewAction) =
        BalanceBaseNetClient.getService(PlatformBalanceService::class.java)
            .getWithdrawDetailNew(action)
            .awaitHiResponse()

    suspend fun getBusinessWithdrawDetailNew(action: BusinessWithdrawDetailNewAction) =
        BalanceBaseNetClient.getService(PlatformBalanceService::class.java)
            .getBusinessWithdrawDetailNew(action)
            .awaitHiResponse()

    suspend fun getTenantWithdrawDetailNew(action: TenantWithdrawDetailNewAction) =
        BalanceBaseNetClient.getService(PlatformBalanceService::class.java)
            .getTenantWithdrawDetailNew(action)
            .awaitHiResponse()

    /**
     * The payload is the BankCardData model rather than a raw map.
     */
    suspend fun getBankTypeList(action: BankTypeListAction) =
        BalanceBaseNetClient.getService(PlatformBalanceService::class.java)
            .getBankTypeList(action)
            .awaitHiResponse()

    suspend fun getWithdrawAccountTypeList(action: WithdrawAccountTypeAction) =
        BalanceBaseNetClient.getService(PlatformBalanceService::class.java)
            .getWithdrawAccountTypeList(action)
            .awaitHiResponse()

    suspend fun getWithdrawAccounts(action: WithdrawAccountsAction) =
        BalanceBaseNetClient.getService(PlatformBalanceService::class.java)
            .getWithdrawAccounts(action)
            .awaitHiResponse()

    /**
     * If the retrofit instance becomes null later, this and every other wrapper start throwing
     * IllegalStateException, because none of them keeps a proxy.
     */
    suspend fun getRealName(action: GetRealNameAction) =
        BalanceBaseNetClient.getService(PlatformBalanceService::class.java)
            .getRealName(action)
            .awaitHiResponse()
}
