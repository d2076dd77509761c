/*
 * Host-supplied ticket, user key and token; each may be null.
 */
package com.cytavel.allpay.init

interface IAllPayAuthInfo {

    fun getTicket(): String?

    fun getUserKey(): String?

    fun getToken(): String?

}
