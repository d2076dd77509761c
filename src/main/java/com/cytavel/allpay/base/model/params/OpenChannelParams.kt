package com.cytavel.allpay.base.model.params

class OpenChannelParams {
}
