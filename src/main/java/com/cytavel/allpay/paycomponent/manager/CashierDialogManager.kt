package com.cytavel.allpay.paycomponent.manager

object CashierDialogManager {
}
