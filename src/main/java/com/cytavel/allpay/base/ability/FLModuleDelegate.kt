/*
 * Holds an optional FLModuleListener and passes each stage call straight to it. While flListener
 * is null every call is silently dropped, so it has to be set before the stages it should observe.
 */
package com.cytavel.allpay.base.ability

import com.cytavel.allpay.base.listener.FLModuleListener
import com.cytavel.allpay.base.model.entity.FLResultInfo

/**
 * 将各阶段回调转发给 flListener
 */
class FLModuleDelegate {
    /**
     * It can be replaced at any time; each call goes to whatever listener is set when that call
     * runs.
     */
    var flListener: FLModuleListener? = null

    /**
     * 收银台外部进入SDK调用的
     */
    fun onSdkEnter(sdkParams: Map<String, Any>) {
        flListener?.onSdkEnter(sdkParams)
    }

    /**
     * SDK内部支付返回结果
     */
    fun onSdkResult(info: FLResultInfo) {
        flListener?.onSdkResult(info)
    }

    /**
     * SDK 进入自己业务查询
     */
    fun onQueryEnter() {
        flListener?.onQueryEnter()
    }

    /**
     * SDK 返回业务查询结果
     */
    fun onQueryResult(info: FLResultInfo) {
        flListener?.onQueryResult(info)
    }


    /**
     * 结果页退出
     */
    fun onResultExit(info: FLResultInfo) {
        flListener?.onResultExit(info)
    }

}
