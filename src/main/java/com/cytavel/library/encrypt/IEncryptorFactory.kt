/*
 * Lets callers obtain an IEncryptor for a key without naming the implementation.
 */
package com.cytavel.library.encrypt

interface IEncryptorFactory {

    fun createEncryptor(key: String): IEncryptor
}
