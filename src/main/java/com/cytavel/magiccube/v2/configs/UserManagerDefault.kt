/*
 * Supplies an IUserManager that always reports logged in, returns MagicRequest's token and empty
 * ids, and answers gotoLogin with immediate success.
 */
package com.cytavel.magiccube.v2.configs

import com.cytavel.magiccube.v2.net.request.MagicRequest

class UserManagerDefault : IUserManager {
    override fun getUserToken(): String? {
        return MagicRequest().token
    }

    override fun gotoLogin(callback: IUserManager.IOnLoginCallback) {
        // Calls back synchronously.
        callback.onLoginSuccess()
    }

    override fun getUserGuid(): String? {
        return ""
    }

    override fun getUserNewId(): String? {
        return ""
    }

    override fun hasLogin(): Boolean {
        return true
    }

}
