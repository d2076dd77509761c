/*
 * Tests CKNetworking's TCP long connection end to end against a loopback TcpPeer that runs for the
 * whole class and offers two services: "echo" prefixes the body, and "slow" answers after 1.5 s.
 * Before each test, connect() initialises and starts the socket manager only until the peer has
 * recorded the registration of guid-1, so all tests share one registered connection. Requests
 * report through RequestTaskCallback into blocking queues as single strings ("isSuccess:reply",
 * "failed:code" or "cancel"), so each outcome is checked with one assertEquals. waitFor polls
 * while idling the main looper, so work posted there, such as the push broadcast, actually runs.
 */
package com.talrelia.cknetworking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.Galnelio.standin.TcpPeer;
import com.cytavel.corebundle.net.CKNetworkingHelper;
import com.cytavel.corebundle.net.model.data.InitData;
import com.cytavel.corebundle.net.model.data.NetData;
import com.cytavel.corebundle.net.model.data.TcpInfo;
import com.talrelia.cknetworking.protocol.HeartbeatProtocol;
import com.talrelia.cknetworking.protocol.Protocol;
import com.talrelia.cknetworking.socketmanager.CKNetworking;
import com.talrelia.cknetworking.tcp.RequestTaskCallback;
import com.talrelia.cknetworking.tcp.TcpRequestTask;
import com.talrelia.cknetworking.tcp.channel.SocketChannelManager;
import com.talrelia.cknetworking.tcp.heartbeat.HeartbeatManager;
import com.talrelia.cknetworking.tcp.heartbeat.IHeartBeatAdapter;
import com.talrelia.cknetworking.tcp.heartbeat.state.IHeartbeatState;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The TCP long connection (register, heartbeat, requests, pushes) against a loopback peer. */
@RunWith(RobolectricTestRunner.class)
public class CKNetworkingTest {
    /**
     * Shared by every test: started once in startPeer, stopped once in stopPeer; its registered
     * set and heartbeats counter are what the tests read back.
     */
    private static TcpPeer peer;
    private Application app;

    @BeforeClass
    public static void startPeer() throws Exception {
        peer = TcpPeer.start();
        // Body "hi" comes back as "echo:hi", the reply asserted in two tests.
        peer.service("echo", body -> "echo:" + body);
        // Sleeps 1500 ms per call, far longer than the 300 ms timeout the timeout test uses, so
        // every attempt at it expires.
        peer.service("slow", body -> {
            try {
                // An interrupt only cuts the sleep short; the body is still returned.
                Thread.sleep(1500);
            } catch (InterruptedException ignored) {
            }
            return body;
        });
    }

    @AfterClass
    public static void stopPeer() throws Exception {
        peer.stop();
    }

    /** Connects as corebundle does; once per process, as CKNetworking's init is. */
    @Before
    public void connect() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The peer's registered set outlives each test, so once guid-1 is in it the running
        // connection is reused rather than initialising the networking a second time.
        if (!peer.registered.contains("guid-1")) {
            InitData init = new InitData();
            init.setSystemCode("62");
            init.setChannel("standin");
            init.setVersionCode(210);
            init.setVersionName("6.7.7");
            CKNetworkingHelper.initNetworking(app, init);
            CKNetworkingHelper.startSocketManager(app, false,
                    new NetData().setClientId("client-1").setToken("token-1").setGuid("guid-1").setKey("device-1"),
                    new TcpInfo().setTcpServer("127.0.0.1").setTcpPort(peer.port()));
            // Waits until the peer has seen the registration, so no test sends a request on a
            // connection that is not yet registered.
            waitFor(() -> peer.registered.contains("guid-1"));
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of about 50 ms each, roughly 5 s in all; each round first runs the
        // tasks queued on the main looper, then sleeps.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Builds a task on the shared SocketChannelManager and enqueues it; the returned queue fills
     * once the callback fires.
     */
    private static BlockingQueue<String> request(String service, String body, long timeout, int retry) {
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        new TcpRequestTask(CKNetworking.getInstance().getSocketChannelManager(), service, body, timeout, retry)
                .enqueue(callback(answers));
        return answers;
    }

    private static RequestTaskCallback callback(BlockingQueue<String> answers) {
        return new RequestTaskCallback() {
            @Override
            public void onSuccess(boolean isSuccess, String reply) {
                // Success arrives as e.g. "true:echo:hi", or "false:" with an empty reply.
                answers.add(isSuccess + ":" + reply);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Only the code is kept, so a timeout reads "failed:" followed by
                // TcpRequestTask.ERROR_TIMEOUT.
                answers.add("failed:" + code);
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        };
    }

    @Test
    public void registeredConnectionAnswersRequestsAndDeliversPushes() throws Exception {
        List<Intent> received = new ArrayList<>();
        // The receiver is registered on the application with the ACTION_TCP_NOTIFY filter and
        // collects every push intent in order.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(CKNetworking.Notify.ACTION_TCP_NOTIFY));

        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        // Goes through the client's ApiTcpClient rather than building a TcpRequestTask directly,
        // with a 3000 ms timeout and no retry.
        CKNetworking.client().getApiTcpClient().request("echo", "hi", 3000, 0, new RequestTaskCallback() {
            @Override
            public void onSuccess(boolean isSuccess, String body) {
                answers.add(isSuccess + ":" + body);
            }

            @Override
            public void onFailed(int code, String msg) {
                answers.add("failed:" + code);
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        });
        assertEquals("true:echo:hi", answers.poll(5, TimeUnit.SECONDS));

        // The peer's push call must report true for the registered guid-1, before any delivery is
        // awaited.
        assertTrue(peer.push("guid-1", "ORDER_PAID", "{\"orderNo\":\"O2002\"}"));
        // The broadcast is dispatched on the main looper, so it shows up only because waitFor
        // idles that looper.
        waitFor(() -> !received.isEmpty());
        Intent push = received.get(0);
        assertEquals("ORDER_PAID", push.getStringExtra(CKNetworking.Notify.EXTRA_NOTIFY_CODE));
        assertEquals("{\"orderNo\":\"O2002\"}", push.getStringExtra(CKNetworking.Notify.EXTRA_NOTIFY_BODY));
        assertEquals("guid-1", push.getStringExtra(CKNetworking.Notify.EXTRA_NOTIFY_USER_ID));
    }

    @Test
    public void requestsToUnknownServicesFailAndSlowOnesTimeOutAfterTheirRetries() throws Exception {
        // An unknown service is still answered through onSuccess, with isSuccess false and an
        // empty reply, not through onFailed.
        assertEquals("false:", request("nothing", "x", 3000, 0).poll(5, TimeUnit.SECONDS));

        long start = System.currentTimeMillis();
        // Timeout 300 ms with one retry gives two attempts against the 1500 ms service, each
        // expiring, before ERROR_TIMEOUT is reported.
        assertEquals("failed:" + TcpRequestTask.ERROR_TIMEOUT, request("slow", "x", 300, 1).poll(5, TimeUnit.SECONDS));
        // Two attempts of 300 ms mean at least 600 ms must pass before the failure.
        assertTrue(System.currentTimeMillis() - start >= 600);
    }

    @Test
    public void cancellingAnAnsweredRequestDeliversNoSecondOutcome() throws Exception {
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        TcpRequestTask task = new TcpRequestTask(CKNetworking.getInstance().getSocketChannelManager(), "echo", "hi", 3000, 0);
        task.enqueue(callback(answers));
        assertEquals("true:echo:hi", answers.poll(5, TimeUnit.SECONDS));
        // Cancelling after the answer has already arrived must not add "cancel" to the queue.
        task.cancel();
        // A 200 ms wait that returns nothing shows no second outcome was delivered.
        assertNull(answers.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void heartbeatsRepeatAtTheAdaptersInterval() throws Exception {
        SocketChannelManager channel = CKNetworking.getInstance().getSocketChannelManager();
        // A separate HeartbeatManager on the shared channel, whose adapter asks for a 100 ms step
        // in every state.
        HeartbeatManager heartbeat = new HeartbeatManager(app, channel, new IHeartBeatAdapter() {
            @Override
            public long getStepMilliseconds(IHeartbeatState state) {
                return 100;
            }

            @Override
            public Protocol createHeartBearProtocol() {
                return new HeartbeatProtocol();
            }
        });
        // Baseline count, so only heartbeats sent after start are counted.
        int before = peer.heartbeats;
        heartbeat.start();
        // Three more heartbeats within waitFor's roughly 5 s window show the interval repeats.
        waitFor(() -> peer.heartbeats >= before + 3);
        // Stopped so this manager sends nothing during later tests.
        heartbeat.stop();
    }
}
