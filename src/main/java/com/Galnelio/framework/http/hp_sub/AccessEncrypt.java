/*
 * Builds an access token from a device id or, when none is given, from a 32-character random hex
 * string. The MD5 hex of timestamp, key and that string is followed by the timestamp and the
 * string itself, and every character of the whole is then swapped through a fixed hex-to-hex
 * table. encrypt drives the flow, calling getRandomStr and Md5, while the date format, table and
 * key are static state shared by all calls.
 */
package com.Galnelio.framework.http.hp_sub;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口加密：
 *
 * 1、计算MD5签名：时间戳(14位)+私钥+随机字符串；
 *
 * 2、拼接16进制字符串：MD5签名（32位）+时间戳(14位)+随机字符串；
 *
 * 3、按字典逐字符替换，得到最终字符串。
 */

public class AccessEncrypt {
    /**
     * 私钥
     */
    private final static String KEY = "YOUR_ACCESS_KEY";

    private final static SimpleDateFormat DATETIME_SEC_STR = new SimpleDateFormat("yyyyMMddHHmmss");

    private final static Map<Character, Character> AUTH_DIC;

    private final static char[] SEED = new char[]{'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};

    static {
        AUTH_DIC = new HashMap<Character, Character>() {
            private static final long serialVersionUID = 1L;
            {
                put('0','3');
                put('1', '0');
                put('2', 'D');
                put('3', 'F');
                put('4', 'E');
                put('5', '2');
                put('6', '4');
                put('7', 'C');
                put('8', '1');
                put('9', 'A');
                put('A', '6');
                put('B', '9');
                put('C', '7');
                put('D', '5');
                put('E', '8');
                put('F', 'B');
            }
        };
    }

    /**
     *  签入加密的方法
     * @param deviceId 设备号
     * @throws Exception 异常
     */
    public static String encrypt(String deviceId) throws Exception {
        String r; //设备号或随机字符串
        // A null id, or one that is empty or only spaces, falls back to random characters.
        if(deviceId == null || deviceId.replace(" ", "").equals("")){
            r = getRandomStr();
        }else{
            // Colons are stripped and letters uppercased, so "aa:bb" becomes "AABB". The result
            // must then hold only 0-9 and A-F: any other character has no table entry, so get
            // returns null and the builder appends the text "null".
            r = deviceId.replace(":", "").toUpperCase();
        }

        String expiredTime = DATETIME_SEC_STR.format(new Date());
        String encrType = Md5(expiredTime+KEY+r);
        // With a random string the length is 32 + 14 + 32 = 78 characters.
        String result = encrType+expiredTime+r;

        StringBuilder stringBuilder = new StringBuilder();
        for(int i=0; i<result.length();i++){
            stringBuilder.append(AUTH_DIC.get(result.charAt(i)));
        }

        return stringBuilder.toString();
    }

    /**
     * 获取随机字符串
     */
    private static String getRandomStr(){
        int count = SEED.length;

        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();

        // Makes 32 draws from the 16 hex digits.
        for(int i=0;i<32;i++){
            sb.append(SEED[random.nextInt(count)]);
        }
        return sb.toString();
    }

    /**
     * MD5加密的方法
     */
    public static String Md5(String plainText) throws Exception{
        MessageDigest md = MessageDigest.getInstance("MD5");

        // getBytes uses the platform default charset.
        md.update(plainText.getBytes());
        byte b[] = md.digest();//加密

        int i;
        StringBuilder buf = new StringBuilder("");
        // Each of the 16 digest bytes becomes two hex digits, giving 32 in all: a byte of -1 is
        // shifted to 255 and written "ff", while 5 gets a leading zero to give "05".
        for(int offset = 0; offset < b.length; offset++){
            i = b[offset];
            if(i < 0)
                i += 256;
            if(i < 16)
                buf.append("0");
            buf.append(Integer.toHexString(i));
        }
        return buf.toString().toUpperCase();
    }

    public static void main(String[] arg) throws Exception {
        encrypt("977F8E64E907425CB3B69C3A7AA7E27C");

    }
}
