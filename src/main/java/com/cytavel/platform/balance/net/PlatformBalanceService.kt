/*
 * Declares the balance endpoints as Retrofit POST calls, and each request action is sent as the
 * body through whatever converter the Retrofit instance carries. All fourteen methods are marked
 * @MustLogin. Each returns a Call, which sends nothing until it is executed or enqueued.
 * PlatformBalanceRepo builds a proxy from this interface and awaits each Call. Every response
 * arrives wrapped in HiResponse, and its payload is typed either as a model class or as a raw
 * MutableMap<String, Any>.
 */
package com.cytavel.platform.balance.net

import com.cytavel.networking.http.core.HiResponse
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
import com.cytavel.platform.balance.model.response.BalanceRecordData
import com.cytavel.platform.balance.model.response.BankCardData
import com.cytavel.platform.balance.model.response.BillRecordData
import com.cytavel.platform.balance.model.response.DetailUrlData
import com.cytavel.platform.balance.model.response.RealNameData
import com.cytavel.platform.balance.model.response.WithdrawRecordData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.support.MustLogin

interface PlatformBalanceService {

    /**
     * This is the only endpoint whose payload is a list, a MutableList of DetailUrlData.
     */
    @POST
    @MustLogin
    fun getDetailUrl(@Body request: GetDetailUrlAction): Call<HiResponse<MutableList<DetailUrlData>>>

    @POST
    @MustLogin
    fun getWithdrawRecords(@Body request: WithdrawRecordsAction): Call<HiResponse<WithdrawRecordData>>

    @POST
    @MustLogin
    fun getBalanceRecords(@Body request: BalanceRecordsAction): Call<HiResponse<BalanceRecordData>>

    /**
     * Map-typed payloads like this one leave keys and value types unchecked at compile time, so
     * callers must read values by key and cast them.
     */
    @POST
    @MustLogin
    fun getBalanceDetailInfo(@Body request: BalanceDetailInfoAction): Call<HiResponse<MutableMap<String, Any>>>

    @POST
    @MustLogin
    fun getWithdrawDetailInfo(@Body request: WithdrawDetailInfoAction): Call<HiResponse<MutableMap<String, Any>>>

    @POST
    @MustLogin
    fun getBillRecords(@Body request: BillRecordsAction): Call<HiResponse<BillRecordData>>

    @POST
    @MustLogin
    fun getBillDetailInfo(@Body request: BillDetailInfoAction): Call<HiResponse<MutableMap<String, Any>>>

    @POST
    @MustLogin
    fun getWithdrawDetailNew(@Body request: WithdrawDetailNewAction): Call<HiResponse<MutableMap<String, Any>>>

    @POST
    @MustLogin
    fun getBusinessWithdrawDetailNew(@Body request: BusinessWithdrawDetailNewAction): Call<HiResponse<MutableMap<String, Any>>>

    @POST
    @MustLogin
    fun getTenantWithdrawDetailNew(@Body request: TenantWithdrawDetailNewAction): Call<HiResponse<MutableMap<String, Any>>>

    /**
     * The payload here is the BankCardData model.
     */
    @POST
    @MustLogin
    fun getBankTypeList(@Body request: BankTypeListAction): Call<HiResponse<BankCardData>>

    @POST
    @MustLogin
    fun getWithdrawAccountTypeList(@Body request: WithdrawAccountTypeAction): Call<HiResponse<MutableMap<String, Any>>>

    @POST
    @MustLogin
    fun getWithdrawAccounts(@Body request: WithdrawAccountsAction): Call<HiResponse<MutableMap<String, Any>>>

    /**
     * RealNameData's three fields all start as null, so a value the response leaves out reads as
     * null rather than false or empty.
     */
    @POST
    @MustLogin
    fun getRealName(@Body request: GetRealNameAction): Call<HiResponse<RealNameData>>
}
