package com.cytavel.allpay.utils

object OrientationUtils {
}
