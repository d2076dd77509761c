package com.talrelia.cknetworking.socketmanager.encrypt;

import com.cytavel.library.encrypt.IEncryptor;

/**
 * Makes the encryptor of a user's API bodies from the user's token and the device's id.
 */
public interface IEncryptorFactory {
    IEncryptor createEncryptor(String token, String deviceUniqueId);
}
