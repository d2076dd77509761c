/*
 * Codes for the crypto interceptors; the STATUS values are HTTP response codes the server may
 * return.
 */
package com.cytavel.networking.crypto

internal object Constants {
    const val INVALID_FINGERPRINT = -10010
    const val INVALID_SECRET = -10011

    const val STATUS_INVALID_FINGERPRINT = 611
    const val STATUS_INVALID_SECRET = 610
    const val STATUS_USE_STATIC_CRYPTO = 612
}
