package com.cytavel.magiccube.utils

import java.security.MessageDigest

object EncryptUtils {

    /** Upper-case hex of the MD5 of data. */
    fun encryptMD5ToString(data: ByteArray): String =
        MessageDigest.getInstance("MD5").digest(data).joinToString("") { "%02X".format(it) }
}
