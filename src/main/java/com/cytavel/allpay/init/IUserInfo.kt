/*
 * Host app supplies two user identifiers; either may be null.
 */
package com.cytavel.allpay.init

interface IUserInfo {

    fun getUserNewId(): String?

    fun getUserGuid(): String?

}
