/*
 * Scene identifiers kept as constants, where BALANCE holds the balance-withdrawal scene value.
 */
package com.cytavel.platform.balance.model

object SceneType {
    const val BALANCE: String = "balanceWithdraw"
}
