/*
 * Encrypts a string into another string and decrypts it back.
 */
package com.cytavel.library.encrypt

interface IEncryptor {

    fun encrypt(src: String): String

    fun decrypt(src: String): String
}
