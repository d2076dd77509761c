/*
 * Encrypts and decrypts app text with AES under the single key in AES_KEY, using ECB with PKCS5
 * padding and carrying ciphertext as Base64 text. The public pair returns empty input unchanged
 * and passes the rest to the private aesEncrypt and aesDecrypt. It logs any failure and rethrows
 * it as a RuntimeException, so callers get either a result or an unchecked exception.
 */
package com.Galnelio.framework.encode;

import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.blankj.utilcode.util.StringUtils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * Desction:AES加密方式:AES/ECB/PKCS5Padding
 */
public class AppAesEncryptUtils {
    private static final String TAG = "AppAesEncryptUtils";

    private static final String AES_ALG = "AES";
    /**
     * Holds the ECB transformation with PKCS5 padding; ECB takes no IV, so the same plaintext
     * under this key always yields the same Base64 text.
     */
    private static final String AES_CBC_PCK_ALG = "AES/ECB/PKCS5Padding";
    public static final String CHARSET_UTF8 = "UTF-8";

    private static final String AES_KEY = "PLACEHOLDER_KEY!";

    /**
     * AES加密
     * @param content
     * @return
     */
    public static String aesEncryptAppContent(String content) {
        try {
            if(StringUtil.isEmpty(content)) {
                return content;
            }
            return aesEncrypt(content, AES_KEY, CHARSET_UTF8);
        } catch (Exception e) {
            MyLog.i(TAG, "AES加密失败" + e);
            MyLog.i(TAG, "AES加密失败,srcContent length = " + content.length());
            // The caught exception is only logged, not chained, so callers see a RuntimeException
            // carrying just this message.
            throw new RuntimeException("AES加密失败");
        }
    }

    /***
     * AES 解密
     * @param content
     */
    public static String aesDecryptAppContent(String content) {
        try {
            if(StringUtils.isEmpty(content)) {
                return content;
            }
            return aesDecrypt(content, AES_KEY, CHARSET_UTF8);
        } catch (Exception e) {
            MyLog.i(TAG, "AES解密失败" + e);
            MyLog.i(TAG, "AES解密失败,aesContent = " + content);
            throw new RuntimeException("AES解密失败");
        }
    }

    private static String aesEncrypt(String content, String aesKey, String charset) throws Exception {
        Cipher cipher = Cipher.getInstance(AES_CBC_PCK_ALG);
        // getBytes() here uses the platform default charset; AES accepts only 16, 24 or 32 key
        // bytes, and cipher.init throws InvalidKeyException for any other length.
        Key sKeySpec = new SecretKeySpec(aesKey.getBytes(), AES_ALG);

        cipher.init(Cipher.ENCRYPT_MODE, sKeySpec);
        byte[] byteContent = content.getBytes(charset);
        // Example: "abc" is 3 UTF-8 bytes, which padding fills out to one 16-byte block, and
        // Base64 renders that block as 24 characters.
        byte[] result = cipher.doFinal(byteContent);
        return new String(Base64.encodeBase64(result));
    }

    private static String aesDecrypt(String content, String aesKey, String charset) throws Exception {
        Cipher cipher = Cipher.getInstance(AES_CBC_PCK_ALG);
        Key sKeySpec = new SecretKeySpec(aesKey.getBytes(), AES_ALG);

        cipher.init(Cipher.DECRYPT_MODE, sKeySpec);

        byte[] decodeBase64Bytes = Base64.decodeBase64(content.getBytes());
        // doFinal throws when the decoded length is not a multiple of 16 or the padding does not
        // check out, as with a different key or altered text; aesDecryptAppContent turns that into
        // a RuntimeException.
        byte[] result = cipher.doFinal(decodeBase64Bytes);
        return new String(result, charset);
    }
}
