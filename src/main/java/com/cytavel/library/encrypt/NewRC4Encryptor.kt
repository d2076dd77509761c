/*
 * Two-layer encryptor for one fixed key: encrypt Base64-encodes the text, runs it through
 * NewRC4Utils.encrypt, then Base64-encodes the result, and decrypt undoes these layers through
 * decryptFromBase64.
 */
package com.cytavel.library.encrypt

import android.util.Base64

class NewRC4Encryptor(
    private val key: String
) : IEncryptor {

    override fun encrypt(src: String): String {
        return NewRC4Utils.encrypt(key, Base64.encodeToString(src.toByteArray(), Base64.DEFAULT)).toByteArray().let {
            Base64.encodeToString(it, Base64.DEFAULT)
        }
    }

    override fun decrypt(src: String): String {
        return NewRC4Utils.decryptFromBase64(key, src)
    }
}
