package com.cytavel.allpay.net;

import com.cytavel.allpay.hybirdPay.model.api.OYOPaymentInfoRequest;
import com.cytavel.allpay.paycomponent.model.api.ThirdPaymentInfoRequest;
import com.cytavel.allpay.paycomponent.model.entity.ThirdPaymentInfoResponse;
import com.cytavel.networking.http.core.HiResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.support.MustLogin;

/**
 * The cashier's calls outside the standard cashier: the Alipay URL and the pay an H5 page hands in.
 */
public interface PayComponetService {

    @POST
    @MustLogin
    Observable<HiResponse<ThirdPaymentInfoResponse>> getAliUrl(@Body ThirdPaymentInfoRequest request);

    @POST
    @MustLogin
    Observable<HiResponse<Object>> doOYOPay(@Body OYOPaymentInfoRequest request);
}
