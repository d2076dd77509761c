package com.cytavel.allpay.utils.SpannableString

class SpannableStringUtil {
}
