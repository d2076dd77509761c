/*
 * Stand-in gateway's side of the SDK's static request crypto (RequestCrypto): checks the headers
 * timestamp, nonce and sign (hex HMAC-SHA256 of timestamp + nonce + plain body), decrypts the
 * body (Base64 of a 16-byte IV and AES/CBC/PKCS5 text) and encrypts the reply the same way. The
 * key is SHA-256 of the placeholder secret of a release or of a test build.
 */
package com.Galnelio.standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class GatewayCrypto {

    private static final String[] SECRETS = {"PLACEHOLDER_RELEASE_REQUEST_KEY", "PLACEHOLDER_TEST_REQUEST_KEY"};

    private final byte[] key;

    private GatewayCrypto(byte[] key) {
        this.key = key;
    }

    /** The key the request was signed with, or null when no key checks out. */
    static GatewayCrypto forRequest(String timestamp, String nonce, String sign, String cipherBody) {
        for (String secret : SECRETS) {
            try {
                GatewayCrypto crypto = new GatewayCrypto(
                        MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8)));
                String plain = crypto.decrypt(cipherBody);
                if (crypto.sign(timestamp + nonce + plain).equals(sign)) {
                    return crypto;
                }
            } catch (Exception ignore) {
                // not this key
            }
        }
        return null;
    }

    String sign(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    String decrypt(String cipherText) throws Exception {
        byte[] all = Base64.getDecoder().decode(cipherText.trim());
        return new String(cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(all, 16))
                .doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
    }

    String encrypt(String plain) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] out = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] all = Arrays.copyOf(iv, 16 + out.length);
        System.arraycopy(out, 0, all, 16, out.length);
        return Base64.getEncoder().encodeToString(all);
    }

    private Cipher cipher(int mode, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
