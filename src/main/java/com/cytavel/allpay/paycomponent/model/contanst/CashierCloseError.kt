package com.cytavel.allpay.paycomponent.model.contanst

enum class CashierCloseError {
}
