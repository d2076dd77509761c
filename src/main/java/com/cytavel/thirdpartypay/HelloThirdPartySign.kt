package com.cytavel.thirdpartypay

object HelloThirdPartySign {
}
