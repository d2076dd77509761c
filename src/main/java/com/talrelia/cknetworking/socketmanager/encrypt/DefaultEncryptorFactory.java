package com.talrelia.cknetworking.socketmanager.encrypt;

import com.cytavel.library.encrypt.IEncryptor;
import com.cytavel.library.encrypt.NewRC4Encryptor;

/**
 * RC4 (the SDK's NewRC4Encryptor) keyed by the token followed by the device id.
 */
public class DefaultEncryptorFactory implements IEncryptorFactory {

    @Override
    public IEncryptor createEncryptor(String token, String deviceUniqueId) {
        return new NewRC4Encryptor(token + deviceUniqueId);
    }
}
