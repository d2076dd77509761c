/*
 * Holds the SDK version string, which BaseBalanceAction copies into each action as its default
 * balanceSdkVersion.
 */
package com.cytavel.platform.balance.model

object PBConstants {

    val sdkVersion = "1.10.0"

}
