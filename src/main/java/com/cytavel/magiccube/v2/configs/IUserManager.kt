package com.cytavel.magiccube.v2.configs

/**
 * The host app's signed-in user (given to MagicStarer; UserManagerDefault when none is).
 */
interface IUserManager {
    fun hasLogin(): Boolean
    fun getUserToken(): String?
    fun getUserNewId(): String?
    fun getUserGuid(): String?
    fun gotoLogin(callback: IOnLoginCallback)

    interface IOnLoginCallback {
        fun onLoginSuccess()
        fun onLoginFailed()
    }
}
