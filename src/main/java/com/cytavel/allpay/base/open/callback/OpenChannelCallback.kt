/*
 * Receives the channel-open outcome; both methods do nothing unless overridden.
 */
package com.cytavel.allpay.base.open.callback

abstract class OpenChannelCallback {

    open fun onSuccess(result:Map<String, Any?>){
    }

    open fun onFailed(errorCode:Int,errorMsg:String){
    }
}
