// Stand-in for LDNetDiagnoService, NetEase's network diagnosis library (com.netease.LDNetDiagnoService,
// com.netease.LDNetDiagnoUtils; open source, not on Maven): ping through the system's ping command.
package com.netease.LDNetDiagnoService;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class LDNetPing {
    private final LDNetPingListener listener;
    private final int count;

    public interface LDNetPingListener {
        void OnNetPingFinished(String log);
    }

    public LDNetPing(LDNetPingListener listener, int count) {
        this.listener = listener;
        this.count = count;
    }

    /** isNeedL: whether a large (1 KB) packet is sent */
    public void exec(String host, boolean isNeedL) {
        StringBuilder out = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", String.valueOf(count),
                    "-s", isNeedL ? "1024" : "56", host});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    out.append(line).append("\n");
                }
            }
            process.waitFor();
        } catch (Exception e) {
            // no ping command: an empty log
        }
        listener.OnNetPingFinished(out.toString());
    }
}
