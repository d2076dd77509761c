package com.cytavel.allpay.freeze.model.api

class FreezeRequest {
}
