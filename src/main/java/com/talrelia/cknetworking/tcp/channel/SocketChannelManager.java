/*
 * Keeps one TCP connection. open() starts a reader thread that connects, starts registration, and
 * then reads length-prefixed frames, parsing each one and handing it to the listeners of its
 * command. Once registration succeeds, the heartbeat starts and every stored request is sent on
 * the single writer thread; a failed heartbeat restarts the connection and a failed registration
 * drops it. lost() reports an end only for the current socket, so connections closed through
 * disconnect() end silently.
 */
package com.talrelia.cknetworking.tcp.channel;

import android.app.Application;
import android.content.Context;

import com.talrelia.cknetworking.data.HostAddress;
import com.talrelia.cknetworking.logger.Logger;
import com.talrelia.cknetworking.protocol.HeartbeatProtocol;
import com.talrelia.cknetworking.protocol.Protocol;
import com.talrelia.cknetworking.protocol.ProtocolException;
import com.talrelia.cknetworking.protocol.ProtocolFactory;
import com.talrelia.cknetworking.protocol.RegisterProtocol;
import com.talrelia.cknetworking.protocol.RequestProtocol;
import com.talrelia.cknetworking.tcp.heartbeat.HeartbeatManager;
import com.talrelia.cknetworking.tcp.heartbeat.IHeartBeatAdapter;
import com.talrelia.cknetworking.tcp.heartbeat.LifecycleHeartbeatTask;
import com.talrelia.cknetworking.tcp.heartbeat.state.HeartbeatStateMachine;
import com.talrelia.cknetworking.tcp.heartbeat.state.IHeartbeatState;
import com.talrelia.cknetworking.tcp.register.ChannelRegister;
import com.talrelia.cknetworking.tcp.register.IRegisterAdapter;
import com.talrelia.cknetworking.utils.NetworkUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The long connection. open() connects on a reader thread, registers the connection
 * (ChannelRegister) and, once registered, starts the heartbeat and sends the requests waiting.
 * Received packets go to the listeners of their command. A failed heartbeat reconnects; close()
 * ends everything and tells the channel listeners.
 */
public class SocketChannelManager implements ISocketChannel {
    private static final String TAG = "SocketChannelManager";
    /**
     * Milliseconds the reader thread waits for connect().
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;

    private final Context context;
    /**
     * Copy-on-write lists let the reader thread iterate while other threads add or remove
     * listeners.
     */
    private final Map<String, List<SocketDataReceiveListener>> receivers = new ConcurrentHashMap<>();
    private final List<ConnectionStateListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<ChannelStateListener> channelListeners = new CopyOnWriteArrayList<>();
    /**
     * Requests stay here until removeRequest is called. Each successful registration sends all of
     * them again, so a request added while offline goes out once the connection is registered.
     */
    private final List<RequestProtocol> requests = new CopyOnWriteArrayList<>();
    /**
     * A single thread, so queued sends leave in order and off the caller's thread.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private final ChannelRegister channelRegister;
    private final HeartbeatManager heartbeatManager;

    private volatile HostAddress hostAddress;
    /**
     * This is non-null from open() on, even before connect finishes, so a second open() does
     * nothing.
     */
    private volatile Socket socket;
    private volatile boolean registered;

    public SocketChannelManager(Context context) {
        this.context = context;
        channelRegister = new ChannelRegister(context, this, new IRegisterAdapter() {
            @Override
            public int getMaxTryCount() {
                return 3;
            }

            @Override
            public long getRetryMilliseconds() {
                return 5000;
            }

            @Override
            public Protocol createRegisterProtocol() {
                return new RegisterProtocol();
            }
        });
        channelRegister.setListener(new ChannelRegister.RegisterFinishListener() {
            @Override
            public void onRegisterSuccess() {
                // Set before the loop, so requests added from now on are sent by addRequest
                // directly.
                registered = true;
                heartbeatManager.start();
                for (RequestProtocol request : requests) {
                    send(request);
                }
            }

            @Override
            public void onRegisterFailed() {
                // disconnect clears socket before closing it, so the reader's lost() finds that
                // socket is no longer current and no socket_connect_err follows.
                disconnect();
            }
        });
        heartbeatManager = new HeartbeatManager(context, this, new IHeartBeatAdapter() {
            @Override
            public long getStepMilliseconds(IHeartbeatState state) {
                // The heartbeat runs every 10 s while retrying and every 60 s otherwise.
                return state == HeartbeatStateMachine.RETRY_STATE ? 10 * 1000 : 60 * 1000;
            }

            @Override
            public Protocol createHeartBearProtocol() {
                return new HeartbeatProtocol();
            }
        });
        heartbeatManager.setHeartBeatFailedListener(new HeartbeatManager.HeartBeatFailedListener() {
            @Override
            public void onFailed() {
                // Runs on a new thread so the heartbeat's callback does not wait on restart, which
                // stops the heartbeat itself.
                new Thread(SocketChannelManager.this::restart).start();
            }
        });
        // Only an Application context gets the lifecycle-driven heartbeat task.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(
                    new LifecycleHeartbeatTask(this, heartbeatManager, channelRegister));
        }
    }

    public void setHostAddress(HostAddress hostAddress) {
        this.hostAddress = hostAddress;
    }

    /** Connects to the host address unless open already. */
    public synchronized void open() {
        if (socket != null) {
            return;
        }
        final Socket s = new Socket();
        socket = s;
        // The address is read once here; a later setHostAddress takes effect at the next open().
        final HostAddress address = hostAddress;
        new Thread(() -> read(s, address), "tcp-reader").start();
    }

    public void restart() {
        // The old socket is cleared first, so its reader ends without reporting an error and
        // open() creates a new socket.
        disconnect();
        open();
    }

    public void close() {
        disconnect();
        for (ChannelStateListener listener : channelListeners) {
            listener.onChannelStateChange("channel_manager_close");
        }
    }

    public boolean isOpen() {
        Socket s = socket;
        // isConnected stays true after close, hence the isClosed check.
        return s != null && s.isConnected() && !s.isClosed();
    }

    public boolean isNetworkConnect() {
        return NetworkUtil.isNetworkConnected(context);
    }

    private void read(Socket s, HostAddress address) {
        try {
            s.connect(new InetSocketAddress(address.getIp(), address.getPort()), CONNECT_TIMEOUT);
        } catch (IOException e) {
            Logger.e(TAG, "connect failed: " + e);
            lost(s);
            return;
        }
        notifyConnection("socket_connect_success");
        // Registration is started from the reader thread right after connecting, before the first
        // frame is read.
        channelRegister.checkAndPostRegister(-1);
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (!s.isClosed()) {
                // Each frame is a 4-byte length followed by that many bytes, e.g. 0x0000000C then
                // 12 bytes. A negative length throws NegativeArraySizeException and a huge one may
                // throw OutOfMemoryError; both are caught below and end the connection.
                byte[] packet = new byte[in.readInt()];
                in.readFully(packet);
                try {
                    Protocol protocol = ProtocolFactory.parse(packet);
                    List<SocketDataReceiveListener> listeners = receivers.get(protocol.getCommand());
                    if (listeners != null) {
                        for (SocketDataReceiveListener listener : listeners) {
                            listener.onDataReceive(protocol);
                        }
                    }
                } catch (ProtocolException e) {
                    Logger.e(TAG, "dropped packet: " + e.getMessage());
                } catch (RuntimeException e) {
                    Logger.e(TAG, "packet handling failed: " + e);
                }
            }
        } catch (IOException e) {
            // End of stream, or a socket closed by disconnect(), lands here.
            Logger.d(TAG, "connection ended: " + e);
        } catch (RuntimeException | OutOfMemoryError e) {
            Logger.e(TAG, "bad packet length: " + e);
        }
        lost(s);
    }

    /** The socket failed or dropped; unless it was closed on purpose, listeners hear of it. */
    private void lost(Socket s) {
        boolean current;
        synchronized (this) {
            // Compared under the same lock as disconnect(), so an end caused by disconnect() or
            // restart() is not reported.
            current = socket == s;
        }
        if (current) {
            disconnect();
            notifyConnection("socket_connect_err");
        }
    }

    private synchronized void disconnect() {
        // Cleared first so addRequest stops sending directly. Registration and heartbeat stop
        // before the socket closes, and closing the socket makes the reader's blocking read fail.
        registered = false;
        channelRegister.stop();
        heartbeatManager.stop();
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void notifyConnection(String code) {
        for (ConnectionStateListener listener : connectionListeners) {
            listener.onConnectionStateChange(code);
        }
    }

    @Override
    public boolean sendRequestSync(Protocol protocol) {
        Socket s = socket;
        if (s == null || !s.isConnected()) {
            return false;
        }
        try {
            // Locking on the socket keeps whole frames from the writer thread and from other
            // callers from interleaving.
            synchronized (s) {
                OutputStream out = s.getOutputStream();
                // Only an IOException turns into false; an IllegalStateException from toBinary
                // propagates.
                out.write(protocol.toBinary());
                out.flush();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void send(final Protocol protocol) {
        // The result is dropped, and the request stays in the list for the next registration.
        writer.execute(() -> sendRequestSync(protocol));
    }

    /** Sends the request once registered, now if the connection is. */
    public void addRequest(RequestProtocol request) {
        // contains uses equals, which RequestProtocol does not override, so only the same object
        // counts as a duplicate; adding that object again while registered still sends it again.
        if (!requests.contains(request)) {
            requests.add(request);
        }
        if (registered) {
            send(request);
        }
    }

    public void removeRequest(RequestProtocol request) {
        requests.remove(request);
    }

    @Override
    public void addDataReceiveListener(String command, SocketDataReceiveListener listener) {
        List<SocketDataReceiveListener> list = receivers.get(command);
        // A command's list is created when its first listener is added.
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            receivers.put(command, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    @Override
    public void removeDataReceiveListener(SocketDataReceiveListener listener) {
        for (List<SocketDataReceiveListener> list : receivers.values()) {
            list.remove(listener);
        }
    }

    public void removeDataReceiveListenersByKey(String command) {
        receivers.remove(command);
    }

    public void addConnectionListener(ConnectionStateListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(ConnectionStateListener listener) {
        connectionListeners.remove(listener);
    }

    public void addChannelStateListener(ChannelStateListener listener) {
        channelListeners.add(listener);
    }

    public void removeChannelStateListener(ChannelStateListener listener) {
        channelListeners.remove(listener);
    }
}
