package com.cytavel.allpay.sign.net;

import com.cytavel.allpay.freeze.model.api.FreezeRequest;
import com.cytavel.allpay.freeze.model.api.FreezeResponse;
import com.cytavel.allpay.sign.model.api.CheckSignResultRequest;
import com.cytavel.allpay.sign.model.api.GetBalanceSignRequest;
import com.cytavel.allpay.sign.model.api.GetBalanceSignResultRequest;
import com.cytavel.allpay.sign.model.api.GetOrderVoucherResultRequest;
import com.cytavel.allpay.sign.model.api.SignContractRequest;
import com.cytavel.allpay.sign.model.api.UnSignContractRequest;
import com.cytavel.allpay.sign.model.entity.BalanceSignData;
import com.cytavel.allpay.sign.model.entity.BalanceSignResultData;
import com.cytavel.allpay.sign.model.entity.OrderVoucherResultData;
import com.cytavel.networking.http.core.HiResponse;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.support.MustLogin;

/**
 * The sign, freeze and withhold calls of the cashier, through the gateway.
 */
public interface PaySignService {

    /** 免密签约: the channel's sign string */
    @POST
    @MustLogin
    Observable<HiResponse<String>> signNoPwd(@Body SignContractRequest request);

    /** 免密解约 */
    @POST
    @MustLogin
    Observable<HiResponse<String>> unSignNoPwd(@Body UnSignContractRequest request);

    /** 已签约的场景 */
    @POST
    @MustLogin
    Observable<HiResponse<List<Object>>> checkSignResult(@Body CheckSignResultRequest request);

    /** 预授权冻结 / 先享后付创单 */
    @POST
    @MustLogin
    Observable<HiResponse<FreezeResponse>> freeze(@Body FreezeRequest request);

    /** 创单结果 */
    @POST
    @MustLogin
    Observable<HiResponse<OrderVoucherResultData>> getOrderVoucherResult(@Body GetOrderVoucherResultRequest request);

    /** 余额签约单 */
    @POST
    @MustLogin
    Observable<HiResponse<BalanceSignData>> getBalanceSignUrl(@Body GetBalanceSignRequest request);

    /** 余额签约结果 */
    @POST
    @MustLogin
    Observable<HiResponse<BalanceSignResultData>> getBalanceSignResult(@Body GetBalanceSignResultRequest request);
}
