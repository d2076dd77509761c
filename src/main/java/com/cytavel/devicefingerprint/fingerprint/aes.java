package com.cytavel.devicefingerprint.fingerprint;

import android.text.TextUtils;

import com.cytavel.devicefingerprint.ServerFingerprint;
import com.cytavel.networking.crypto.utils.EncryptUtils;

/**
 * Seals a collected fingerprint part: AES/CBC/PKCS5, Base64, with the key the server gave with
 * the hello token (key and IV, as the networking module's dynamic crypto does).
 */
public class aes {

    public static String encrypt(String content) {
        String key = ServerFingerprint.getFingerprintKey();
        if (TextUtils.isEmpty(key)) {
            throw new IllegalStateException("no fingerprint key from the server yet");
        }
        String sealed = EncryptUtils.Companion.encrypt(content, key);
        if (sealed.isEmpty()) {
            throw new IllegalStateException("fingerprint key not usable");
        }
        return sealed;
    }
}
