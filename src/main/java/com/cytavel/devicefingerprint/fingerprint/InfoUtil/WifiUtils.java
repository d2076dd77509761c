/*
 * Turns the current Wi-Fi connection and the last scan results into JSON, using WifiManager from
 * the application context.
 */
package com.cytavel.devicefingerprint.fingerprint.InfoUtil;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Wi-Fi this device is on, and the networks around it (last scan).
 */
public class WifiUtils {

    private static WifiManager wifi(Context context) {
        // Uses the application context, since taking WIFI_SERVICE from an activity context can
        // hold on to that activity on older Android versions.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static JSONObject getWifi(Context context) throws Exception {
        WifiInfo info = wifi(context).getConnectionInfo();
        JSONObject json = new JSONObject();
        // A known SSID comes back wrapped in quotes. Without location access, recent Android hides
        // the SSID and BSSID.
        json.put("ssid", info.getSSID());
        json.put("bssid", info.getBSSID());
        json.put("rssi", info.getRssi());
        json.put("linkSpeed", info.getLinkSpeed());
        return json;
    }

    public static JSONArray getWifiInfo(Context context) throws Exception {
        JSONArray list = new JSONArray();
        // Returns the results cached from the last scan without starting a new one, so the list
        // may be stale or empty.
        for (ScanResult result : wifi(context).getScanResults()) {
            // level is the signal strength in dBm.
            list.put(new JSONObject().put("ssid", result.SSID).put("bssid", result.BSSID).put("level", result.level));
        }
        return list;
    }
}
