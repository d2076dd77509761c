package com.cytavel.allpay.sign.model

object HBSignConstants {
}
