package com.cytavel.allpay.init

import android.content.Context
import android.view.View

/**
 * 男女交叉页，现在有不同的场景需要打开,取对应的View
 */
interface ICrossViewHolder {

    /**
     * @param context   上下文
     * @param pageKey   页面唯一标识
     * @param param     额外参数
     */
    fun getCrossView(context: Context, pageKey: String, param: Map<String, Any>? = null): View

    /**
     * @param pageKey   页面唯一标识
     * 需要在组件销毁的时候，主动销毁弹窗，避免内存泄漏
     */
    fun onDestroy(pageKey: String)

    /**
     * Use the same key for getCrossView and onDestroy, so the view created for that page is the
     * one destroyed.
     */
    companion object {
        /**
         * 支付结果页
         */
        const val PAY_SUCCESS_PAGE = "p_pay_success"
    }
}
