package com.cytavel.allpay.utils

object IPUtils {
}
