package com.cytavel.allpay.sign.model.api

class CheckSignResultRequest {
}
