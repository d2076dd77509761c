/*
 * Resolves a host name to every address the system resolver returns, and wraps each non-empty
 * textual address in a DnsLookup record tagged with the queried name.
 */
package com.cytavel.nettoolkit.tool;

import android.text.TextUtils;

import com.cytavel.nettoolkit.entity.DnsLookup;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class NsLookup {


    public static List<DnsLookup> lookup(String url) {

        List<DnsLookup> dnsLookupList = new ArrayList<>();
        try {
            // getAllByName does a blocking lookup. A failure such as an unknown host is caught
            // below, so callers get an empty list instead of an exception.
            InetAddress[] inetAddressArray = InetAddress.getAllByName(url);
            if (inetAddressArray != null) {
                for (InetAddress inetAddress : inetAddressArray) {
                    if (!TextUtils.isEmpty(inetAddress.getHostAddress())) {
                        DnsLookup dnsLookup = new DnsLookup();
                        dnsLookup.setAddress(inetAddress.getHostAddress());
                        // The name is the caller's input, not a reverse lookup, so every entry
                        // from one call carries the same name.
                        dnsLookup.setName(url);
                        dnsLookupList.add(dnsLookup);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return dnsLookupList;
    }

}
