/*
 * Declares the Retrofit endpoints for the pay base: fetching the pay type list, fetching the pay
 * result page switch and querying an order. Each one sends its request object as the POST body, is
 * marked MustLogin, and returns an RxJava Observable of a HiResponse wrapping the data type.
 */
package com.cytavel.allpay.base.net;

import com.cytavel.allpay.base.model.api.QueryOrderRequest;
import com.cytavel.allpay.base.model.data.QueryOrderData;
import com.cytavel.allpay.paycomponent.model.api.GetPayResultSwitchRequest;
import com.cytavel.allpay.paycomponent.model.api.NewPayTypeListRequest;
import com.cytavel.allpay.paycomponent.model.entity.PayResultData;
import com.cytavel.allpay.paycomponent.model.entity.PayTypeData;
import com.cytavel.networking.http.core.HiResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.support.MustLogin;

public interface PayBaseService {

    @POST
    @MustLogin
    Observable<HiResponse<PayTypeData>> checkPayTypeList(@Body NewPayTypeListRequest request);

    @POST
    @MustLogin
    Observable<HiResponse<PayResultData>> getPayResultPageSwitch(@Body GetPayResultSwitchRequest request);
    
    /**
     * 查询订单状态
     **/
    @POST
    @MustLogin
    Observable<HiResponse<QueryOrderData>> queryOrderStatus(@Body QueryOrderRequest request);
}
