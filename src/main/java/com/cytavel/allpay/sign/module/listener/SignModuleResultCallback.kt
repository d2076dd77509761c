package com.cytavel.allpay.sign.module.listener

import com.cytavel.allpay.sign.model.entity.SignResultCommonBean

/**
 * Delivers the sign result to the caller.
 */
interface SignModuleResultCallback {
    /**
     *  签约结果返回
     */
    fun onResult(result: SignResultCommonBean)
}
