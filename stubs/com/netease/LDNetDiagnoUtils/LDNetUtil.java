// Stand-in for LDNetDiagnoService, NetEase's network diagnosis library (com.netease.LDNetDiagnoService,
// com.netease.LDNetDiagnoUtils; open source, not on Maven): network facts of this device.
package com.netease.LDNetDiagnoUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LDNetUtil {
    /** "remoteInet": the host's addresses (null when it cannot be resolved); "useTime": ms taken */
    public static Map<String, Object> getDomainIp(String host) {
        Map<String, Object> map = new HashMap<>();
        long start = System.currentTimeMillis();
        InetAddress[] addresses = null;
        try {
            addresses = InetAddress.getAllByName(host);
        } catch (Exception e) {
            // unresolvable: remoteInet stays null
        }
        map.put("remoteInet", addresses);
        map.put("useTime", String.valueOf(System.currentTimeMillis() - start));
        return map;
    }

    /** the system property net.dns1 / net.dns2, "" when it cannot be read */
    public static String getLocalDns(String dns) {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"getprop", "net." + dns});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            }
        } catch (Exception e) {
            return "";
        }
    }

    /** the first IPv4 address of a non-loopback interface, "" when there is none */
    public static String getLocalIpBy3G() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces readable
        }
        return "";
    }

    public static String getLocalIpByWifi(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null || wifi.getConnectionInfo() == null ? "" : toDotted(wifi.getConnectionInfo().getIpAddress());
    }

    public static String pingGateWayInWifi(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null || wifi.getDhcpInfo() == null ? "" : toDotted(wifi.getDhcpInfo().gateway);
    }

    /** "WIFI", "MOBILE", "ETHERNET" or "NONE" */
    public static String getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "NONE";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "MOBILE";
        }
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ? "ETHERNET" : "NONE";
    }

    public static Boolean isNetworkConnected(Context context) {
        return !"NONE".equals(getNetWorkType(context));
    }

    /** an IPv4 address held little-endian in an int, as WifiManager gives it */
    private static String toDotted(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }
}
