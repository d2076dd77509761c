package com.Galnelio.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple-DES (DESede/ECB/PKCS5Padding) of card and ID data for the pay screens. The result is the
 * Base64 text of the cipher bytes, so callers may turn it into a String.
 */
public class DES3 {
    /** Placeholder: the real key is agreed with the server and not part of the source. */
    private static final String KEY = "YOUR_DES3_KEY_24_BYTES!!";

    public static byte[] encryptMode(String src) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede")
                    .generateSecret(new DESedeKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
            return Base64.encode(cipher.doFinal(src.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }
}
