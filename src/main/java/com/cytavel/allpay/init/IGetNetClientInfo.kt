/*
 * Supplies a non-null Retrofit client for each module name it is given.
 */
package com.cytavel.allpay.init

import retrofit2.Retrofit

/**
 * 获取网络Client
 */
interface IGetNetClientInfo {

    fun getNetClient(module: String): Retrofit

}
