/*
 * Declares one Retrofit POST call that sends a map as the body and returns the wrapped response as
 * an Observable.
 */
package com.cytavel.allpay.base.net

import com.cytavel.networking.http.core.HiResponse
import io.reactivex.Observable
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.POST

interface PayCrossService {

    @POST()
    fun payRequest(@Body request : HashMap<String,Any?>) : Observable<HiResponse<Any>>

}
