package com.cytavel.allpay.sign.model.api

import com.cytavel.networking.http.core.ActionValue
import com.cytavel.networking.http.core.BaseApiModel
import org.codehaus.jackson.annotate.JsonIgnoreProperties

/** 查询余额签约结果 */
@JsonIgnoreProperties(ignoreUnknown = true)
@ActionValue("com.alphapay.authSignQuery")
class GetBalanceSignResultRequest : BaseApiModel()
