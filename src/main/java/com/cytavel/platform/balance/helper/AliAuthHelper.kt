/*
 * Starts an authorization flow with the given params string and reduces its outcome to two
 * callbacks: the auth code on success, or an AliAuthErrorTypes code and message on failure.
 */
package com.cytavel.platform.balance.helper

import android.app.Activity
import com.cytavel.platform.balance.helper.auth.AliAuth

object AliAuthHelper{
    fun goAuth(context: Activity,authParams : String?,success : (authCode : String) ->Unit,failed : (errCode: Int, msg: String?) -> Unit){
        // Null or empty params fail at once with ERROR_PARAMS, and no AliAuth is created or
        // started.
        if(authParams.isNullOrEmpty()){
            failed.invoke(AliAuthErrorTypes.ERROR_PARAMS.getErrorCode(), AliAuthErrorTypes.ERROR_PARAMS.getErrorMsg())
            return
        }
        AliAuth(context,object : AliAuth.OnAliPayAuthListener{
            override fun success(authCode: String) {
                success.invoke(authCode)
            }

            override fun fail(code: String, errorMsg: String) {
                // "6001" is the cancel result code
                if(code == "6001"){
                    failed.invoke(AliAuthErrorTypes.ERROR_CANCEL.getErrorCode(), AliAuthErrorTypes.ERROR_CANCEL.getErrorMsg())
                }else{
                    failed.invoke(AliAuthErrorTypes.ERROR_OTHER.getErrorCode(), AliAuthErrorTypes.ERROR_OTHER.getErrorMsg())
                }
            }

        }).start(authParams)
    }
}
