package com.cytavel.allpay.base.model.api

import com.cytavel.networking.http.core.BaseApiModel

/**
 * A cashier request: the gateway's common fields (token, ticket, client id, system code,
 * version, __sysTag) are filled in when it is created.
 */
open class BasePayApiModel : BaseApiModel()
