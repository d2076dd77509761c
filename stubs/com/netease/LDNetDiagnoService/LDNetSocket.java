// Stand-in for LDNetDiagnoService, NetEase's network diagnosis library (com.netease.LDNetDiagnoService,
// com.netease.LDNetDiagnoUtils; open source, not on Maven): TCP connect timing to each address of a host (port 80, three tries each).
package com.netease.LDNetDiagnoService;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

public class LDNetSocket {
    public static final String RESULT_PREFIX = "connect to ";
    private static final int PORT = 80;
    private static final int TRIES = 3;
    private static final int TIMEOUT_MS = 6000;
    private static LDNetSocket instance;

    public InetAddress[] _remoteInet;
    public List<String> _remoteIpList;
    public boolean isCConn;
    private LDNetSocketListener listener;

    public interface LDNetSocketListener {
        void OnNetSocketFinished(String log);

        void OnNetSocketUpdated(String log);
    }

    public static synchronized LDNetSocket getInstance() {
        if (instance == null) {
            instance = new LDNetSocket();
        }
        return instance;
    }

    public void initListener(LDNetSocketListener listener) {
        this.listener = listener;
    }

    public void exec(String host) {
        // Nothing is tried unless isCConn is set and _remoteInet is filled, unlike the library,
        // where isCConn only picks its native connect test over a Java one, so a false flag still
        // tests.
        if (isCConn && _remoteInet != null) {
            for (InetAddress address : _remoteInet) {
                long total = 0;
                int ok = 0;
                for (int i = 0; i < TRIES; i++) {
                    long start = System.currentTimeMillis();
                    try (Socket socket = new Socket()) {
                        socket.connect(new InetSocketAddress(address, PORT), TIMEOUT_MS);
                        total += System.currentTimeMillis() - start;
                        ok++;
                    } catch (Exception e) {
                        // this try failed
                    }
                }
                String line = RESULT_PREFIX + address.getHostAddress() + ": "
                        + (ok == 0 ? "connect to host failed" : ok + "/" + TRIES + " connected, average " + total / ok + "ms") + "\n";
                if (listener != null) {
                    listener.OnNetSocketUpdated(line);
                }
            }
        }
        if (listener != null) {
            listener.OnNetSocketFinished("");
        }
    }
}
