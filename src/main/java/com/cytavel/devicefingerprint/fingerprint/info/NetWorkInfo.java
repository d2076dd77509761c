/*
 * Builds a JSON summary of the network: the names of the interfaces that are up, and whether the
 * active network uses Wi-Fi, cellular or VPN transport. A separate method reads the Wi-Fi signal
 * strength.
 */
package com.cytavel.devicefingerprint.fingerprint.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The network interfaces that are up, the active network's transports, and the Wi-Fi signal.
 */
public class NetWorkInfo {

    public static JSONObject getNetWorkInfo(Context context) throws Exception {
        JSONArray interfaces = new JSONArray();
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (ni.isUp()) {
                interfaces.put(ni.getName());
            }
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // caps is null when there is no active network, and then all three flags read false.
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // The flags are not exclusive, so a VPN running over Wi-Fi sets both vpn and wifi.
        return new JSONObject().put("interfaces", interfaces)
                .put("wifi", caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                .put("cellular", caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                .put("vpn", caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
    }

    /** The Wi-Fi signal strength in dBm. */
    public static int getRssi(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Reads the current connection only. When Wi-Fi is not connected, the value is not a
        // measured signal.
        return wifi.getConnectionInfo().getRssi();
    }
}
