/*
 * Encrypts a byte array with AES in CBC mode with PKCS7 padding, using a key taken from a string,
 * and can return the result as Base64 text.
 */
package com.cytavel.hiubt.utils;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    public static byte[] encrypt(byte[] bytes, String key) throws Exception {
        if (bytes == null || TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("数据异常, 不处理");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // The key string's UTF-8 bytes fill a 16-byte buffer: longer keys are cut to 16 bytes and
        // shorter ones are padded with zeros, so "abc" gives 3 key bytes followed by 13 zero
        // bytes.
        byte[] keyData = new byte[16];
        byte[] pwdBytes = key.getBytes("utf-8");
        int copyLength = pwdBytes.length <= 16 ? pwdBytes.length : 16;
        System.arraycopy(pwdBytes, 0, keyData, 0, copyLength);
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyData, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(keyData));
        return cipher.doFinal(bytes);
    }

    public static String encryptToString(byte[] bytes, String key) throws Exception{
        return Base64.encodeToString(encrypt(bytes, key), Base64.DEFAULT);
    }
}
