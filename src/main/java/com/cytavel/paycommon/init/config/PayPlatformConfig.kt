package com.cytavel.paycommon.init.config

class PayPlatformConfig {
}
