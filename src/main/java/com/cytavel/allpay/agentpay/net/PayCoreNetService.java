/*
 * Retrofit service with one POST call that sends a CCB pay config request as the body and emits
 * the wrapped ComponentData response as an RxJava Observable.
 */
package com.cytavel.allpay.agentpay.net;

import com.cytavel.allpay.paycomponent.model.api.CCbPayConfigRequest;
import com.cytavel.allpay.paycomponent.model.entity.ComponentData;
import com.cytavel.networking.http.core.HiResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.support.MustLogin;

public interface PayCoreNetService {
    @MustLogin
    @POST
    Observable<HiResponse<ComponentData>> doCCBPay(@Body CCbPayConfigRequest ccbPayConfigRequest);

}
