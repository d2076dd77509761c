/*
 * Checks the device key. The encoded output is mapped back through a per-character table, then
 * split into a 32-character MD5, a 14-character time and the device id. The MD5 must be that of
 * the time, the key string and the id joined in that order.
 */
package com.Galnelio.framework.http.hp_sub;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

/** The key the app sends in its User-Agent: MD5 + time + device id, put through the substitution table. */
public class AccessEncryptTest {

    private static final String PLAIN = "0123456789ABCDEF";
    private static final String CODED = "30DFE24C1A69758B";

    /**
     * Inverts the one-to-one mapping from PLAIN to CODED, one character at a time.
     */
    private static String decode(String s) {
        Map<Character, Character> back = new HashMap<>();
        for (int i = 0; i < PLAIN.length(); i++) back.put(CODED.charAt(i), PLAIN.charAt(i));
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) sb.append(back.get(c));
        return sb.toString();
    }

    @Test
    public void macAddressIsSignedWithTheTimeAndKey() throws Exception {
        String plain = decode(AccessEncrypt.encrypt("a0:b1:c2:d3:e4:f5"));
        String md5 = plain.substring(0, 32), time = plain.substring(32, 46), id = plain.substring(46);
        // The id is the MAC address with its colons removed and its letters upper-cased.
        assertEquals("A0B1C2D3E4F5", id);
        assertEquals(AccessEncrypt.Md5(time + "YOUR_ACCESS_KEY" + id), md5);
    }

    @Test
    public void blankDeviceIdGetsARandomHexId() throws Exception {
        String plain = decode(AccessEncrypt.encrypt("   "));
        // 32 + 14 + 32 = 78, so a blank id is replaced by 32 characters.
        assertEquals(78, plain.length());
        assertEquals(plain.substring(0, 32), AccessEncrypt.Md5(plain.substring(32, 46) + "YOUR_ACCESS_KEY" + plain.substring(46)));
    }
}
