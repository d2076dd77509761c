/*
 * Base for balance API actions: each subclass extends BaseApiModel and carries balanceSdkVersion,
 * set from PBConstants.sdkVersion when it is constructed.
 */
package com.cytavel.platform.balance.model.api

import com.cytavel.networking.http.core.BaseApiModel
import com.cytavel.platform.balance.model.PBConstants

open class BaseBalanceAction: BaseApiModel(){
    var balanceSdkVersion: String = PBConstants.sdkVersion
}
