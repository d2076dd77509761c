/*
 * Default factory that returns a NewRC4Encryptor bound to the given key.
 */
package com.cytavel.library.encrypt

class DefaultEncryptorFactory: IEncryptorFactory {

    override fun createEncryptor(key: String): IEncryptor {
        return NewRC4Encryptor(key)
    }
}
