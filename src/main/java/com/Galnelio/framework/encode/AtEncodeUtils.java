/*
 * Wraps the AES helpers so their exceptions are not passed on: empty input comes back as given,
 * and any failure is printed and becomes an empty string, so "" can also come back for non-empty
 * input.
 */
package com.Galnelio.framework.encode;

import com.Galnelio.utils.StringUtil;

public class AtEncodeUtils {

    /**
     * 解密
     * @param encText
     * @return
     */
    public static String decode(String encText){
        if(StringUtil.isEmpty(encText)) return encText;
        try {
            return AppAesEncryptUtils.aesDecryptAppContent(encText);
        }catch ( Exception e){
            e.printStackTrace();
        }
        // Reached only when the call above threw.
        return "";
    }

    /**
     * 加密
     * @param content
     * @return
     */
    public static String encode(String content){
        if(StringUtil.isEmpty(content)) return content;
        try {
            return AppAesEncryptUtils.aesEncryptAppContent(content);
        }catch ( Exception e){
            e.printStackTrace();
        }
        return "";
    }
}
