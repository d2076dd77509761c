package com.cytavel.allpay.utils

object PayNumUtils {
}
