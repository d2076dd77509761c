/*
 * Stand-in for the card style server of the MagicCube SDK (part of StandInServer; the real one
 * cannot be had): it serves the DSL style files of table magicCubeStyles (name -> style) at
 * <base>wukong/style/<name>, as the compact JSON text that the style url's md5 is taken of.
 * The url a card is given names the file with its md5 and the app version it needs
 * (supportVersion), as the card data of the host's pages carry it.
 */
package com.Galnelio.standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MagicCubeApi {

    private static final String PATH = "wukong/style/";
    private static final String SUPPORT_VERSION = "6.0.0";

    private MagicCubeApi() {
    }

    /** The bytes of the style file at this path; null when the path names none. */
    static byte[] style(StandInServer s, String path) {
        if (!path.startsWith(PATH)) {
            return null;
        }
        JsonObject styles = s.data("magicCubeStyles");
        String name = path.substring(PATH.length());
        return styles != null && styles.has(name)
                ? styles.get(name).toString().getBytes(StandardCharsets.UTF_8) : null;
    }

    /** The url of the style file with this name, as card data carry it. */
    public static String styleUrl(StandInServer s, String name) {
        byte[] style = style(s, PATH + name);
        if (style == null) {
            throw new IllegalArgumentException("no style " + name);
        }
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(style)) {
                md5.append(String.format("%02x", b));
            }
            return s.baseUrl() + PATH + name + "?md5=" + md5 + "&supportVersion=" + SUPPORT_VERSION;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
