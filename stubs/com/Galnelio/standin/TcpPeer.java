/*
 * Stand-in for the long-connection server of com.talrelia.cknetworking, which cannot be
 * had: a loopback TCP server (port chosen at start) speaking the connection's framing, written
 * from the client's code: a 4-byte big-endian length, a 4-character command, the payload;
 * strings as DataOutput.writeUTF.
 * - 0005 register (systemCode, sourceId, clientId, accessToken, userId, clientVersion, appId):
 *   answered with 0005; a token of zeros (no user) is refused by closing the connection.
 * - 0000 heartbeat: answered with 0000 while answerHeartbeats is on.
 * - 0001 request (sequence, service code, body): answered with 0002 (sequence, service code,
 *   response code, body) by the service's handler; an unknown service gets code 404.
 * - push(userId, code, body) sends 0003 (code, body, userId, time) to that user's connections.
 * Tests point CKNetworking at it with setTcpHost("127.0.0.1", peer.port()).
 */
package com.Galnelio.standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class TcpPeer {
    private final ServerSocket server;
    private final Map<String, Function<String, String>> services = new ConcurrentHashMap<>();
    /** userId -> its registered connections */
    private final Map<String, List<DataOutputStream>> users = new ConcurrentHashMap<>();
    public final List<String> registered = new CopyOnWriteArrayList<>();
    public volatile int heartbeats;
    public volatile boolean answerHeartbeats = true;

    private TcpPeer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    public static TcpPeer start() throws IOException {
        TcpPeer peer = new TcpPeer();
        Thread t = new Thread(peer::accept, "tcp-peer");
        t.setDaemon(true);
        t.start();
        return peer;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    /** Answers requests to this service code with the handler's body. */
    public void service(String code, Function<String, String> handler) {
        services.put(code, handler);
    }

    /** Sends a notification to each connection registered for the user; false if none. */
    public boolean push(String userId, String code, String body) throws IOException {
        List<DataOutputStream> outs = users.get(userId);
        if (outs == null || outs.isEmpty()) {
            return false;
        }
        for (DataOutputStream out : outs) {
            send(out, "0003", p -> {
                p.writeUTF(code);
                p.writeUTF(body);
                p.writeUTF(userId);
                p.writeLong(System.currentTimeMillis());
            });
        }
        return true;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                new Thread(() -> serve(s), "tcp-peer-conn").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        String user = null;
        DataOutputStream out = null;
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                byte[] packet = new byte[in.readInt()];
                in.readFully(packet);
                String command = new String(packet, 0, 4, StandardCharsets.US_ASCII);
                DataInputStream p = new DataInputStream(new ByteArrayInputStream(packet, 4, packet.length - 4));
                if (command.equals("0005")) {
                    p.readUTF();
                    p.readUTF();
                    p.readUTF();
                    String token = p.readUTF();
                    String userId = p.readUTF();
                    if (token.matches("0*")) {
                        return;
                    }
                    user = userId;
                    users.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(out);
                    registered.add(userId);
                    send(out, "0005", x -> { });
                } else if (command.equals("0000")) {
                    heartbeats++;
                    if (answerHeartbeats) {
                        send(out, "0000", x -> { });
                    }
                } else if (command.equals("0001")) {
                    int seq = p.readInt();
                    String code = p.readUTF();
                    String body = p.readUTF();
                    Function<String, String> handler = services.get(code);
                    send(out, "0002", r -> {
                        r.writeInt(seq);
                        r.writeUTF(code);
                        r.writeInt(handler == null ? 404 : 0);
                        r.writeUTF(handler == null ? "" : handler.apply(body));
                    });
                }
            }
        } catch (IOException e) {
            // connection ended
        } finally {
            if (user != null) {
                users.get(user).remove(out);
            }
        }
    }

    private interface Payload {
        void write(DataOutputStream out) throws IOException;
    }

    private static void send(DataOutputStream out, String command, Payload payload) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(bytes);
        p.write(command.getBytes(StandardCharsets.US_ASCII));
        payload.write(p);
        synchronized (out) {
            out.writeInt(bytes.size());
            bytes.writeTo(out);
            out.flush();
        }
    }
}
