/*
 * Character stream cipher: encrypt builds a 256-entry permutation from the key, then XORs each
 * char code with a keystream byte, so a second pass with the same key restores the input.
 * decryptFromBase64 strips the outer Base64, reapplies encrypt, then decodes the inner Base64.
 */
package com.cytavel.library.encrypt

import android.util.Base64

object NewRC4Utils {

    fun decryptFromBase64(key: String, data: String): String {
        val source = String(Base64.decode(data, Base64.NO_PADDING))
        return String(Base64.decode(encrypt(key,source), Base64.DEFAULT))
    }

    fun encrypt(key: String,str: String): String {
        val s = IntArray(256){ it }
        var j = 0
        repeat(s.size) {
            // An empty key throws here, because the index is taken modulo key.length.
            j = (j + s[it] + key[it % key.length].code) % 256
            s[it].let { tmp -> s[it] = s[j] ;
                s[j] = tmp}
        }
        var i = -1
        var t = 0
        var q = 0
        val res = StringBuilder()
        for (c in str) {
            i = (i + 1) % 256
            t = (t + s[i]) % 256
            s[i].let { s[i] = s[t]; s[t] = it }
            q = s[(s[i] + s[t]) % 256]
            val v = c.code xor q
            res.append(fromCharCode(v))
        }
        return res.toString()
    }

    private fun fromCharCode(codePoint: Int): String {
        return String(Character.toChars(codePoint))
    }
}
