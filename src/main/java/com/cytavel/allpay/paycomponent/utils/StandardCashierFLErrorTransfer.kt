package com.cytavel.allpay.paycomponent.utils

object StandardCashierFLErrorTransfer {
}
