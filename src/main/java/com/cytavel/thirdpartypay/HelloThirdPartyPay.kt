package com.cytavel.thirdpartypay

object HelloThirdPartyPay {
}
