package com.cytavel.allpay.paycomponent

class PayHolderCenter {
}
