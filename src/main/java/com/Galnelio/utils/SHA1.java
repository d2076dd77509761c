/*
 * Hashes text as UTF-8 with SHA-1 and spells the 20-byte digest as 40 lower-case hex digits.
 */
package com.Galnelio.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 of a password, as lower-case hex, the form the log-in and reset requests send.
 */
public class SHA1 {

    public static String encode(String str) {
        // A null input gives a null result.
        if (str == null) {
            return null;
        }
        try {
            byte[] md = MessageDigest.getInstance("SHA1").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(md.length * 2);
            for (byte b : md) {
                // `>>>` binds tighter than `&`, so the high nibble is shifted down and masked
                // against sign extension; for example, byte -1 (0xff) gives "ff".
                sb.append(Character.forDigit(b >>> 4 & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
