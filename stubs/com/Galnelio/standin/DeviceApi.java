/*
 * Stand-in gateway, device identity (part of StandInServer): hands out the OAID certificate of an
 * app package (table oaidCerts), with its MD5 and expiry.
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.Galnelio.standin.StandInServer.Reply;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

final class DeviceApi {

    private DeviceApi() {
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
