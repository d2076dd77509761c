package com.cytavel.allpay.paycomponent.model.api

class CCbPayConfigRequest {
}
