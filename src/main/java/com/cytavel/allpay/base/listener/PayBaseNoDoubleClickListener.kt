package com.cytavel.allpay.base.listener

abstract class PayBaseNoDoubleClickListener {
}
