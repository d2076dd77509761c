package com.cytavel.platform.balance.helper.auth

/**
 * What an Alipay authorisation hands back: resultStatus, memo, and in result the pairs
 * "k=v&k=v..." holding result_code and auth_code. removeBrackets strips the quotes around values.
 */
class AliAuthResultModel(rawResult: Map<String, String>, removeBrackets: Boolean) {
    val resultStatus: String? = rawResult["resultStatus"]
    val memo: String? = rawResult["memo"]
    var resultCode: String? = null
    var authCode: String? = null

    init {
        rawResult["result"]?.split("&")?.forEach { pair ->
            val eq = pair.indexOf('=')
            if (eq >= 0) {
                var value = pair.substring(eq + 1)
                if (removeBrackets && value.length >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length - 1)
                }
                when (pair.substring(0, eq)) {
                    "result_code" -> resultCode = value
                    "auth_code" -> authCode = value
                }
            }
        }
    }
}
