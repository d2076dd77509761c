package com.cytavel.thirdpartypay.listener

import com.cytavel.paycommon.model.TPErrorSourceInfo

/** A channel SDK's sign result, with where a failure came from. */
abstract class SignDetailListener<T> {
    abstract fun onSuccess(resultData: T?)

    abstract fun onDetailFailed(code: Int, errMsg: String, sourceInfo: TPErrorSourceInfo)
}
