package com.cytavel.deviceinfo.model

/**
 * The OAID network certificate the gateway hands out: its PEM text, MD5 and expiry (ms).
 */
class TransferOAIDModel {
    var certificate: String? = null
    var certificateMd5: String? = null
    var expirationTime: Long? = null
}
