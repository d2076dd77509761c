/*
 * Stand-in gateway, device identity (part of StandInServer): hands out the OAID certificate of an
 * app package (table oaidCerts), with its MD5 and expiry; gives a device its hello token and the
 * key its collected fingerprint is sealed with, and remembers which device each token names.
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.Galnelio.standin.StandInServer.Reply;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DeviceApi {

    /** hello token -> {device token, risk id, fingerprint key} */
    private static final Map<String, String[]> DEVICES = new ConcurrentHashMap<>();

    private DeviceApi() {
    }

    /** The fingerprint key given with this hello token; null for a token never given. */
    public static String fingerprintKey(String helloToken) {
        String[] device = DEVICES.get(helloToken);
        return device == null ? null : device[2];
    }

    static void register(StandInServer s) {
        s.action("platform.device.getNetOAIDInfo", r -> {
            JsonObject cert = s.find("oaidCerts", "packageName", r.need("packagename"));
            if (cert == null) {
                throw new Reply("" + StandInServer.GW_BAD_PARAM, "no certificate for this package");
            }
            String pem = str(cert, "certificate");
            JsonObject out = new JsonObject();
            out.addProperty("certificate", pem);
            out.addProperty("certificateMd5", md5(pem));
            out.addProperty("expirationTime", cert.get("expirationTime").getAsLong());
            return out;
        });
        s.action("obtain.new.hello.token", r -> {
            String helloToken = s.randomHex(16);
            String key = s.randomHex(8);
            DEVICES.put(helloToken, new String[]{r.need("deviceToken"), r.need("deviceRiskId"), key});
            return s.obj("helloToken", helloToken, "fingerprintKey", key);
        });
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
