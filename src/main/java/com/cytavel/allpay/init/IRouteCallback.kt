package com.cytavel.allpay.init

import android.content.Context

/**
 * h5加载
 */
interface IRouteCallback {


    /**
     * h5加载
     *
     * @param context url所在页context 用于作为activity进行跳转
     * @param url 需要在webView打开的url
     *
     * **/
    fun openPage(context: Context, url: String)

}
