/*
 * Collects the global IPv6 addresses of each network interface that is up and not virtual, keyed
 * by interface name. IPv4, wildcard, link-local and loopback addresses are dropped, and scope
 * suffixes are stripped before an address is stored.
 */
package com.cytavel.deviceinfo.util;

import android.text.TextUtils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NipUtils {
    public static Map<String, List<String>> getAllIPv6() {
        final Map<String, List<String>> ipMap = new HashMap<>();
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            NetworkInterface networkInterface;
            String name;
            while (enumeration != null && enumeration.hasMoreElements()) {
                networkInterface = enumeration.nextElement();
                boolean isUp = false;
                try {
                    // If the up check throws, isUp stays false and the interface is skipped like
                    // one that is down.
                    isUp = networkInterface.isUp();
                } catch (SocketException e) {
                    e.printStackTrace();
                }

                if (!isUp||networkInterface.isVirtual()) {
                    continue;
                }

                final Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                InetAddress address;
                String hostAddress;
                ArrayList<String> ipv6s = new ArrayList<>();
                while (addresses != null && addresses.hasMoreElements()) {
                    address = addresses.nextElement();
                    if(!(address instanceof Inet6Address)){
                        continue;
                    }

                    // Removes ::, ::1 and fe80::/10 addresses, leaving only addresses that are
                    // usable beyond the local link.
                    if (address.isAnyLocalAddress() || address.isLinkLocalAddress() || address.isLoopbackAddress()) {
                        continue;
                    }

                    hostAddress = address.getHostAddress();
                    // strip the scope id suffix ("%...")
                    int index = hostAddress.indexOf('%');
                    // For example, "2001:db8::1%wlan0" has '%' at index 11 and becomes
                    // "2001:db8::1"; an index of -1 (no suffix) leaves the address unchanged.
                    if (index > 0) {
                        hostAddress = hostAddress.substring(0, index);
                    }
                    ipv6s.add(hostAddress);

                }
                name = networkInterface.getName();
                // Interfaces with no name or no remaining address are left out, so the map can be
                // empty; a repeated name would replace the earlier list.
                if(!TextUtils.isEmpty(name)){
                    if(!ipv6s.isEmpty()){
                        ipMap.put(name,ipv6s);
                    }
                }
            }
        } catch (SocketException ex) {
            // interfaces unavailable: return an empty map
        }
        return ipMap;
    }
}
