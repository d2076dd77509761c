/*
 * Computes the lowercase, 32-character hex MD5 of the file at a given path, streaming it in 8 KB
 * blocks through one shared MessageDigest.
 */
package com.Galnelio.framework.http.hp_sub;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import org.apache.commons.codec.binary.Hex;

public class FileMD5 {

    private static MessageDigest MD5 = null;

    static{
        try {
            MD5 = MessageDigest.getInstance("MD5");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Synchronized because every call resets and reuses the same static digest. Any failure,
     * including a missing file or a digest that was never created, is printed and yields null, and
     * the stream is closed whenever it was opened.
     */
    public static synchronized String getMD5(String str){
        FileInputStream is = null;
        File file = new File(str);
        try {
            is = new FileInputStream(file);
            MD5.reset();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = is.read(buffer)) != -1) {
                MD5.update(buffer, 0, length);
            }
            return new String(Hex.encodeHex(MD5.digest()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally{
            try{
                if(is != null)
                    is.close();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return null;
    }
}
