package com.cytavel.allpay.sign.model.api

class SignContractRequest {
}
