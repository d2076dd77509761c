// Stand-in for LDNetDiagnoService, NetEase's network diagnosis library (com.netease.LDNetDiagnoService,
// com.netease.LDNetDiagnoUtils; open source, not on Maven): reading the log that LDNetSocket writes.
package com.netease.LDNetDiagnoUtils;

import com.netease.LDNetDiagnoService.LDNetSocket;

import java.util.ArrayList;
import java.util.List;

public class InnerUtils {
    /** one "ip;result" entry for each address LDNetSocket reported on */
    public static List<String> parseTcpConnect(String log) {
        List<String> list = new ArrayList<>();
        for (String line : log.split("\n")) {
            if (line.startsWith(LDNetSocket.RESULT_PREFIX)) {
                String rest = line.substring(LDNetSocket.RESULT_PREFIX.length());
                int colon = rest.indexOf(": ");
                if (colon > 0) {
                    list.add(rest.substring(0, colon) + ";" + rest.substring(colon + 2));
                }
            }
        }
        return list;
    }
}
