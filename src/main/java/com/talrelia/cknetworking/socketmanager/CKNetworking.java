package com.talrelia.cknetworking.socketmanager;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.talrelia.cknetworking.data.ConnectionInfo;
import com.talrelia.cknetworking.data.HostAddress;
import com.talrelia.cknetworking.executor.GTaskScheduleThread;
import com.talrelia.cknetworking.logger.Logger;
import com.talrelia.cknetworking.socketmanager.encrypt.DefaultEncryptorFactory;
import com.talrelia.cknetworking.socketmanager.encrypt.IEncryptorFactory;
import com.talrelia.cknetworking.tcp.ApiTcpClient;
import com.talrelia.cknetworking.tcp.channel.SocketChannelManager;

import okhttp3.OkHttpClient;

/**
 * Use Socket long connection as a medium interface
 *
 */
public final class CKNetworking {
    /**
     * Eagerly created single instance; the private constructor keeps every caller on this one
     * object, so all state below is process-wide.
     */
    private static final CKNetworking instance = new CKNetworking();
    private static final String TAG = "CKNetworking";

    private NetClient client;
    /**
     * Runs start, stop and restart work one at a time, in the order the calls are made.
     */
    private final ExecutorService tcpExecutor = Executors.newSingleThreadExecutor();
    /**
     * Assigned in init on the caller's thread and read on the background thread that runs start,
     * stop and restart.
     */
    private volatile SocketChannelManager socketChannelManager;
    private NotifyDispatchProxy notifyDispatchProxy;

    private HostAddress tcpHostAddress;
    /**
     * Once set, later init calls return at once and their arguments are ignored.
     */
    private boolean isInit = false;

    /**
     * Treated as release until init or setRelease says otherwise.
     */
    private boolean isRelease = true;

    /**
     * Read only inside init, so enableDynamicCrypto must be called before init to have any effect.
     */
    private boolean isDynamicCrypto = false;
    private String secretUrl = "";

    private boolean tcpAnrOptAB = false;

    private IEncryptorFactory encryptorFactory = new DefaultEncryptorFactory();

    private CKNetworking() {
    }

    public static CKNetworking getInstance() {
        return instance;
    }

    /**
     * enable kit log
     *
     * @param enable log enable
     */
    public void enableLog(boolean enable) {
        Logger.setLogEnable(enable);
    }

    /**
     * Enable dynamic signature
     *
     * @param enable    enable dynamic signature
     * @param secretUrl Interface address for obtaining dynamic keys
     */
    public void enableDynamicCrypto(boolean enable, String secretUrl) {
        // Takes effect only if init has not run yet, because init is the sole reader of both
        // fields.
        isDynamicCrypto = enable;
        this.secretUrl = secretUrl;
    }

    /**
     * Verify the environment
     *
     * @return true for the release environment
     */
    public boolean isRelease() {
        return isRelease;
    }

    public void setRelease(boolean release) {
        isRelease = release;
    }

    /**
     * Get the network client object, created on first use
     *
     * @return the shared client
     */
    public NetClient getClient() {
        // Lazily created; buildClient replaces it outright, so settings applied to an earlier
        // client, such as the ApiTcpClient from init, do not carry over.
        if (client == null) {
            client = new NetClient();
        }
        return client;
    }

    /**
     * Create client of okHttp
     */
    public void buildClient(OkHttpClient orignClient) {
        client = new NetClient(orignClient);
    }

    /**
     * init socket service
     *
     * @param context       applicationContext
     * @param systemCode    system code
     * @param appSecret     source id
     * @param clientVersion version code
     */
    public void init(Context context, String systemCode, String appSecret, int clientVersion) {
        init(context, systemCode, appSecret, clientVersion, false);
    }


    /**
     * Each shorter overload fills the remaining arguments with false, null, null and 0.
     */
    public void init(Context context, String systemCode, String key, int clientVersion, boolean isRelease) {
        init(context, systemCode, key, clientVersion, isRelease, null);
    }

    public void init(final Context context, String systemCode, String key, int clientVersion, boolean isRelease, String __sysTag) {
        init(context, systemCode, key, clientVersion, isRelease, __sysTag, null);
    }

    /**
     * @param originActionName original dispatch notification action
     */
    public void init(final Context context, String systemCode, String key, int clientVersion, boolean isRelease, String __sysTag, String originActionName) {
        init(context, systemCode, key, clientVersion, isRelease, __sysTag, originActionName, 0);
    }

    /**
     * @param appId application id
     */
    public void init(final Context context, String systemCode, String key, int clientVersion, boolean isRelease, String __sysTag, String originActionName, int appId) {
        // Repeated init is a no-op, so systemCode, key and the rest cannot be changed this way
        // after the first call.
        if (isInit) {
            return;
        }
        setRelease(isRelease);

        // The application context is kept so this long-lived singleton holds no shorter-lived
        // context.
        notifyDispatchProxy = new NotifyDispatchProxy(context.getApplicationContext(), originActionName);

        ConnectionInfo.getInstance().setSystemCode(systemCode);
        ConnectionInfo.getInstance().setSourceId(key);
        ConnectionInfo.getInstance().setClientVersion(clientVersion);
        ConnectionInfo.getInstance().setAppid(appId);

        // Must exist before the ApiTcpClient below, which is built on it.
        socketChannelManager = new SocketChannelManager(context.getApplicationContext());

        getClient().setApiTcpClient(new ApiTcpClient(socketChannelManager));
        getClient().set__sysTag(__sysTag);
        getClient().setSystemCode(systemCode);
        // Captures isDynamicCrypto and secretUrl as they stand at this moment.
        getClient().buildOkHttpClientWithCrypto(context, isDynamicCrypto, secretUrl);

        isInit = true;
    }

    /**
     * Used to verify whether the tcp address has changed
     * If the address has changed, restart the tcp connection
     *
     * @param host target host
     * @param port target port
     * @return true means tcp address has change ,need to restart tcp
     */
    public boolean isTcpAddressChange(String host, int port) {
        // Only compares and stores nothing; setTcpHost must still be called before restart picks
        // up a new address.
        HostAddress hostAddress = new HostAddress(host, port);
        return !hostAddress.equals(tcpHostAddress);
    }

    /**
     * Set the tcp host address
     *
     * @param host target host
     * @param port target port
     */
    public void setTcpHost(String host, int port) {
        tcpHostAddress = new HostAddress(host, port);
    }

    /**
     * Set the client id
     *
     * @param cid client id
     */
    public void initClient(String cid) {
        ConnectionInfo.getInstance().setClientId(cid);
    }

    /**
     * Set user information and the matching encryptor
     *
     * @param token   access token for request
     * @param userId  user id
     * @param deviceUniqueId represent this device
     */
    public void setUserInfo(String token, String userId, String deviceUniqueId) {
        ConnectionInfo.getInstance().setAccessToken(token);
        ConnectionInfo.getInstance().setUserId(userId);

        // The encryptor is bound to this token and device id, so a new token needs another call.
        // closeTcp clears it.
        getClient().setEncryptor(encryptorFactory.createEncryptor(token, deviceUniqueId));
    }

    /**
     * Set the version number passed to the client
     *
     * @param version Interface version number
     */
    public void setAppVersion(String version) {
        getClient().setVersion(version);
    }


    /**
     * Open tcp connection
     *
     * @param context applicationContext
     */
    public void start(final Context context) {
        // Calls run one at a time on a shared background thread, in the order they are made.
        // The context argument is not used. Requires init first, since
        // socketChannelManager is null until then.
        tcpExecutor.execute(new Runnable() {
            @Override
            public void run() {
                startTcp();
            }
        });
    }

    /**
     * stop tcp connection
     *
     * @param context applicationContext
     */
    public void stop(final Context context) {
        tcpExecutor.execute(new Runnable() {
            @Override
            public void run() {
                closeTcp();
            }
        });
    }

    /**
     * restart tcp connection
     *
     * @param context applicationContext
     */
    public void restart(final Context context) {
        tcpExecutor.execute(new Runnable() {
            @Override
            public void run() {
                restartTcp();
            }
        });
    }

    SocketChannelManager getSocketChannel() {
        return socketChannelManager;
    }

    /**
     * Preconditions for opening: setTcpHost with a non-empty address, and ConnectionInfo reporting
     * ready.
     */
    private void checkEnvironmentValid() throws IllegalStateException {
        if (tcpHostAddress == null || tcpHostAddress.isEmpty()) {
            throw new IllegalStateException("set ip address first before use tcp service!");
        }
        if (!ConnectionInfo.getInstance().isReady()) {
            throw new IllegalStateException("connection info is not ready!");
        }
    }

    public static NetClient client() {
        return getInstance().getClient();
    }

    private void startTcp() {
        Logger.d(TAG, "start socket service");
        try {
            checkEnvironmentValid();
            socketChannelManager.setHostAddress(tcpHostAddress);
            // Removing before adding keeps exactly one notify listener for "0003" across repeated
            // starts.
            socketChannelManager.removeDataReceiveListenersByKey("0003");
            socketChannelManager.addDataReceiveListener("0003", notifyDispatchProxy);
            socketChannelManager.open();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // A failed precondition tears everything down, including user info and the encryptor,
            // so setUserInfo must be called again before the next start.
            closeTcp();
        }
    }

    private void restartTcp() {
        Logger.d(TAG, "restart socket service");
        try {
            checkEnvironmentValid();
            socketChannelManager.setHostAddress(tcpHostAddress);
            socketChannelManager.removeDataReceiveListenersByKey("0003");
            socketChannelManager.addDataReceiveListener("0003", notifyDispatchProxy);
            socketChannelManager.restart();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            closeTcp();
        }
    }

    private void closeTcp() {
        // This is the same shared scheduler whose watchdog TcpRequestTask uses for its timeouts.
        GTaskScheduleThread.getInstance().stop();
        Logger.d(TAG, "stop socket service");
        if (socketChannelManager != null) {
            socketChannelManager.removeDataReceiveListenersByKey("0003");
        }
        ConnectionInfo.getInstance().clearUserInfo();
        getClient().setEncryptor(null);
        if (socketChannelManager != null) {
            socketChannelManager.close();
        }
    }

    public SocketChannelManager getSocketChannelManager() {
        return socketChannelManager;
    }

    public boolean getRegisterOptAB() {
        return tcpAnrOptAB;
    }

    public void setRegisterOptAB(boolean registerOptAB) {
        this.tcpAnrOptAB = registerOptAB;
    }

    /**
     * Keys for broadcasts of 0x0003 notifications; receivers must read exactly these strings.
     */
    public static final class Notify {
        /**
         * Socket server notification NotifyAction
         */
        public static final String ACTION_TCP_NOTIFY = "com.talrelia.cksocketkit.socketmanager.action_tcp_notify";
        /**
         * extra key the code of 0x0003 command
         */
        public static final String EXTRA_NOTIFY_CODE = "com.talrelia.cksocketkit.socketmanager.notifyCode";
        /**
         * extra key the body of 0x0003 command
         */
        public static final String EXTRA_NOTIFY_BODY = "com.talrelia.cksocketkit.socketmanager.notifyBody";
        /**
         * extra key the userId of 0x0003 command
         */
        public static final String EXTRA_NOTIFY_USER_ID = "com.talrelia.cksocketkit.socketmanager.userId";
        /**
         * extra key the timestamp of 0x0003 command
         */
        public static final String EXTRA_NOTIFY_TIMESTAMP = "com.talrelia.cksocketkit.socketmanager.timestamp";

        public static final String PERMISSION_TCP_RECEIVER = "com.talrelia.cknetworking.permission.tcpreceiver";
    }
}
