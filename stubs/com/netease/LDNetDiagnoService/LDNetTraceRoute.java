// Stand-in for LDNetDiagnoService, NetEase's network diagnosis library (com.netease.LDNetDiagnoService,
// com.netease.LDNetDiagnoUtils; open source, not on Maven): traceroute, by pinging the host with a growing TTL through the system's ping command.
package com.netease.LDNetDiagnoService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LDNetTraceRoute {
    private static final int MAX_HOPS = 30;
    private static final Pattern FROM = Pattern.compile("(?i)from ([^ :]+)");
    private static LDNetTraceRoute instance;

    public boolean isCTrace;
    private LDNetTraceRouteListener listener;

    public interface LDNetTraceRouteListener {
        void OnNetTraceUpdated(String log);

        void OnNetTraceFinished();
    }

    public static synchronized LDNetTraceRoute getInstance() {
        if (instance == null) {
            instance = new LDNetTraceRoute();
        }
        return instance;
    }

    public void initListenter(LDNetTraceRouteListener listener) {
        this.listener = listener;
    }

    public void startTraceRoute(String host) {
        // With isCTrace false this loop is skipped and only OnNetTraceFinished is sent, unlike the
        // library, where that flag only picks a native traceroute over the ping-based one.
        for (int ttl = 1; isCTrace && ttl <= MAX_HOPS; ttl++) {
            String output = ping(host, ttl);
            Matcher m = FROM.matcher(output);
            boolean reached = !output.contains("Time to live exceeded") && output.contains("bytes from");
            String line = ttl + ": " + (m.find() ? m.group(1) : "***") + "\n";
            listener.OnNetTraceUpdated(line);
            if (reached || output.isEmpty()) {
                break;
            }
        }
        listener.OnNetTraceFinished();
    }

    private static String ping(String host, int ttl) {
        StringBuilder out = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-W", "2", "-t", String.valueOf(ttl), host});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    out.append(line).append("\n");
                }
            }
            process.waitFor();
        } catch (Exception e) {
            // no ping command
        }
        return out.toString();
    }
}
