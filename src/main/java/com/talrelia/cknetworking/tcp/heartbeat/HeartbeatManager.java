/*
 * Keeps a socket channel alive by sending heartbeat packets on a timer and judging each one by
 * whether a reply comes back. A HeartbeatStateMachine keeps the success and failure tally: this
 * class feeds it markSuccess and markFailed, and its changes return through onStateChange. That
 * callback either reschedules the periodic HBTask on the DaemonTask with the adapter's interval
 * for the new state, or, on FAILED_STATE, notifies the failure listener and stops. Each sent
 * heartbeat gets a WatchDog that fires 10 seconds later unless a reply flags it first.
 */
package com.talrelia.cknetworking.tcp.heartbeat;

import android.content.Context;

import com.talrelia.cknetworking.daemon.DaemonTask;
import com.talrelia.cknetworking.logger.Logger;
import com.talrelia.cknetworking.protocol.HeartbeatProtocol;
import com.talrelia.cknetworking.protocol.Protocol;
import com.talrelia.cknetworking.tcp.channel.ISocketChannel;
import com.talrelia.cknetworking.tcp.channel.SocketDataReceiveListener;
import com.talrelia.cknetworking.tcp.heartbeat.state.HeartbeatStateMachine;
import com.talrelia.cknetworking.tcp.heartbeat.state.IHeartbeatState;
import com.talrelia.cknetworking.utils.Preconditions;
import com.talrelia.cknetworking.utils.WakeLockHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HeartbeatManager implements HeartbeatStateMachine.StateChangeListener
    , SocketDataReceiveListener {
    private static final String TAG = "HeartbeatManager";
    /**
     * Runs the WatchDog timeouts; it exists only between start() and stop(), which creates and
     * then shuts down and nulls it.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Single worker for heartbeats requested through sendHeartbeatOnce, so manual sends run one at
     * a time.
     */
    private ExecutorService executorService;

    private final Context context;
    private final ISocketChannel channel;
    private IHeartBeatAdapter adapter;

    //设置与之对应的状态机
    private HeartbeatStateMachine heartbeatStateMC;
    private HeartBeatFailedListener heartBeatFailedListener;

    private DaemonTask daemonTask;
    /**
     * Interval between timed heartbeats; it starts at 60000 ms and is replaced with the adapter's
     * value each time a non-failed state is entered.
     */
    private volatile long repeatTime = 60 * 1000;
    /**
     * Checked by HBTask before each send, so timer runs or queued tasks that fire after stop()
     * send nothing.
     */
    private volatile boolean isRunning = false;

    /**
     * Pending reply timers, one per successful send; iteration and add/remove lock the list
     * itself, because a synchronizedList only guards single calls.
     */
    private final List<WatchDog> watchDogs = Collections.synchronizedList(new ArrayList<WatchDog>());

    public HeartbeatManager(Context context,
        ISocketChannel channel,
        IHeartBeatAdapter adapter) {
        this.context = Preconditions.checkNotNull(context, "context can not be null!");
        this.channel = Preconditions.checkNotNull(channel, "channel can not be null!");

        this.adapter = Preconditions.checkNotNull(adapter,
            "heartbeat adapter can not be null!");

        heartbeatStateMC = new HeartbeatStateMachine();
        heartbeatStateMC.setStateChangeListener(this);

        // Subscribes to channel packets under key "0000"; onDataReceive acts only on
        // HeartbeatProtocol entities.
        this.channel.addDataReceiveListener("0000", this);

        daemonTask = new DaemonTask(context, "heartbeat");
    }

    /**
     * A second call while running returns early, so executors are not created twice.
     */
    public synchronized void start() {

        if (isRunning) {
            return;
        }

        Logger.d(TAG, "heart beat start begin");

        // Resets the tally so a restart after a failure begins from the initial state.
        heartbeatStateMC.initState(HeartbeatStateMachine.INIT_STATE);

        executorService = Executors.newSingleThreadExecutor();
        scheduledExecutorService = Executors.newScheduledThreadPool(3);

        isRunning = true;

        Logger.d(TAG, "heart beat start end");

    }

    /**
     * Returns at once when already stopped, so the stop() reached from failed() cannot run the
     * teardown twice.
     */
    public synchronized void stop() {

        if (!isRunning) {
            return;
        }

        Logger.d(TAG, "heart beat stop begin");

        cancelAlarm();

        if (this.executorService != null) {
            this.executorService.shutdown();
            this.executorService = null;
        }

        if (this.scheduledExecutorService != null) {
            this.scheduledExecutorService.shutdown();
            this.scheduledExecutorService = null;
        }

        daemonTask.stop();
        // Once the list is cleared, later replies no longer reach the WatchDog objects that were
        // pending.
        watchDogs.clear();
        isRunning = false;

        Logger.d(TAG, "heart beat stop end");

    }

    /**
     * Queues one immediate heartbeat outside the timer; before start() or after stop() the
     * executor is null or shut down, the exception is swallowed, and the call does nothing.
     */
    public void sendHeartbeatOnce() {
        try {
            executorService.execute(new HBTask());
        } catch (Exception e) {
        }
    }

    /**
     * Cancelling first leaves only one periodic HBTask alive, running every repeatTime ms.
     */
    private void startAlarm() {

        cancelAlarm();

        daemonTask.startTimingDaemonTask(new HBTask(), repeatTime);

        Logger.d(TAG, "heart beat start alarm");
    }

    private void cancelAlarm() {
        daemonTask.stop();
    }

    @Override
    public void onStateChange(final IHeartbeatState oldState, final IHeartbeatState newState) {
        // For any state other than FAILED_STATE the adapter's step for that state becomes the
        // timer period, e.g. a state mapped to 30000 ms reschedules heartbeats every 30 s.
        if (HeartbeatStateMachine.FAILED_STATE.equals(newState)) {
            // 说明所有间隔已经使用完了
            failed();
        } else {
            // 说明依旧还有间隔可以使用
            if (adapter != null) {
                repeatTime = adapter.getStepMilliseconds(newState);

                Logger.d(TAG, "heart beat change time: " + repeatTime);

                startAlarm();
            }
        }
    }

    @Override
    public void onDataReceive(Protocol entity) {
        if (entity instanceof HeartbeatProtocol) {
            //说明接收到的数据包就是心跳包
            Logger.d(TAG, "heart beat receive data");

            // One reply counts as a success and satisfies every outstanding WatchDog at once, not
            // only the newest.
            heartbeatStateMC.markSuccess();

            synchronized (watchDogs) {
                Iterator<WatchDog> it = watchDogs.iterator();
                while (it.hasNext()) {
                    WatchDog watchDog = it.next();
                    watchDog.hasReceiveData = true;
                }
            }
        }
    }

    /**
     * The listener runs before stop(), while the manager is still marked running.
     */
    private void failed() {
        if (heartBeatFailedListener != null) {
            heartBeatFailedListener.onFailed();
        }

        stop();
    }

    public void setHeartBeatFailedListener(HeartBeatFailedListener heartBeatFailedListener) {
        this.heartBeatFailedListener = heartBeatFailedListener;
    }

    /**
     * One heartbeat attempt, run either by the DaemonTask timer or by sendHeartbeatOnce.
     */
    private class HBTask implements Runnable {

        @Override
        public void run() {
            if (!isRunning) {
                return;
            }

            boolean result = false;
            try {

                Logger.d(TAG, "heart beat send data");

                // The wake lock covers only the blocking send and is released in finally even when
                // the send throws.
                WakeLockHelper.getInstance().acquire(context);

                try {
                    result = channel.sendRequestSync(adapter.createHeartBearProtocol());
                } finally {
                    WakeLockHelper.getInstance().release();
                }

                if (result) {
                    //说明如果接收不到回复的话，算失败
                    WatchDog watchDog = new WatchDog();

                    synchronized (watchDogs) {
                        watchDogs.add(watchDog);
                    }

                    // The 10000 ms reply timeout is fixed and does not follow repeatTime.
                    scheduledExecutorService.schedule(watchDog, 10000, TimeUnit.MILLISECONDS);

                    Logger.d(TAG, "heart beat send data success");
                } else {
                    heartbeatStateMC.markFailed();

                    Logger.d(TAG, "heart beat send data failed");
                }
            } catch (Exception e) {
                // Any exception, from building the packet, sending it or scheduling the WatchDog,
                // counts as one failed beat.
                heartbeatStateMC.markFailed();

                Logger.d(TAG, "heart beat send data failed");
            }
        }
    }

    /**
     * Timer for one sent heartbeat: it marks a failure unless onDataReceive set hasReceiveData
     * before it fired, and it removes itself from watchDogs in both cases.
     */
    private class WatchDog implements Runnable {
        boolean hasReceiveData = false;

        @Override
        public void run() {
            if (!hasReceiveData) {
                heartbeatStateMC.markFailed();

                Logger.d(TAG, "heart beat timeout");
            }

            synchronized (watchDogs) {
                watchDogs.remove(this);
            }
        }
    }

    /**
     * Called once the state machine reaches FAILED_STATE, just before the manager stops itself.
     */
    public interface HeartBeatFailedListener {
        void onFailed();
    }
}
