/*
 * Sends one request over the shared socket channel and waits for its matching response, a timeout,
 * or the channel closing. enqueue registers this task for "0002" data, connection and
 * channel-state events, then sendRequest queues the request and schedules a watchdog. Each
 * watchdog expiry resends the request until maxRetryCount retries are used, then fails with
 * ERROR_TIMEOUT. success, failed and cancel report to the callback and then call finish, which
 * unregisters the listeners, removes the request and cancels pending watchdogs. The reporting
 * methods and timeoutAction are synchronized on the task, and each checks isFinished first, so a
 * late event after finish reports nothing.
 */
package com.talrelia.cknetworking.tcp;

import com.talrelia.cknetworking.executor.GTaskScheduleThread;
import com.talrelia.cknetworking.logger.Logger;
import com.talrelia.cknetworking.protocol.Protocol;
import com.talrelia.cknetworking.protocol.ProtocolFactory;
import com.talrelia.cknetworking.protocol.RequestProtocol;
import com.talrelia.cknetworking.protocol.ResponseProtocol;
import com.talrelia.cknetworking.tcp.channel.ChannelStateListener;
import com.talrelia.cknetworking.tcp.channel.ConnectionStateListener;
import com.talrelia.cknetworking.tcp.channel.SocketChannelManager;
import com.talrelia.cknetworking.tcp.channel.SocketDataReceiveListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Matching TCP Task
 *
 */
public class TcpRequestTask implements IRequestTask, SocketDataReceiveListener,
        ConnectionStateListener, ChannelStateListener {
    private static final String TAG = "TcpRequestTask";
    public static final int ERROR_TIMEOUT = -1;
    public static final int ERROR_NETWORK_ERROR = -2;
    public static final int ERROR_NETWORK_CLOSE = -3;
    private final SocketChannelManager channel;
    private final RequestProtocol request;
    private long timeout;
    private int maxRetryCount;
    private RequestTaskCallback callback;

    /**
     * Also set by enqueue's no-network path, so a later cancel on that task does not call the
     * callback again.
     */
    private volatile boolean isFinished = false;
    private volatile boolean isCanceled = false;
    private volatile int retryCount = 0;

    /**
     * One future is added per send, so retries accumulate entries; removeWatchDog cancels every
     * one still pending. The copy-on-write list lets the watchdog thread add while another thread
     * iterates.
     */
    private List<ScheduledFuture> scheduledFutures = new CopyOnWriteArrayList<>();

    public TcpRequestTask(SocketChannelManager channel, String serviceCode, String acquireBody, long timeout, int maxRetry) {
        this.channel = channel;
        this.timeout = timeout;
        this.maxRetryCount = maxRetry;
        request = ProtocolFactory.createRequest(serviceCode, acquireBody);
    }

    @Override
    public void enqueue(RequestTaskCallback callback) {
        this.callback = callback;
        // Checked before any listener is registered, so this early failure has nothing to
        // unregister and finish is not needed.
        if (!channel.isNetworkConnect()) {
            Logger.d(TAG, "network is not work!");
            isFinished = true;
            this.callback.onFailed(ERROR_NETWORK_CLOSE, getErrorMsg(ERROR_NETWORK_CLOSE));
            return;
        }
        // Every task on the channel hears all "0002" responses; onDataReceive filters out the ones
        // for other requests.
        channel.addDataReceiveListener("0002", this);
        channel.addConnectionListener(this);
        channel.addChannelStateListener(this);
        sendRequest();
    }

    @Override
    public synchronized void cancel() {
        if (isCanceled || isFinished) {
            return;
        }
        Logger.d(TAG, "cancel seq: " + request.getSequence());
        isCanceled = true;
        callback.onCancel();
        finish();
    }

    private void sendRequest() {
        channel.addRequest(request);
        addWatchDog();
    }

    private void finish() {
        if (isFinished) {
            return;
        }
        Logger.d(TAG, "finish seq: " + request.getSequence());
        isFinished = true;
        channel.removeRequest(request);
        channel.removeDataReceiveListener(this);
        channel.removeConnectionListener(this);
        channel.removeChannelStateListener(this);
        removeWatchDog();
    }

    /**
     * The request is resent before retryCount is incremented. Example with maxRetryCount 2: the
     * first timeout resends (count 1), the second resends (count 2), and the third returns false,
     * so the task fails after three sends and three timeout periods.
     */
    private boolean retry() {
        if (retryCount < maxRetryCount) {
            postRequest();
            retryCount++;
            Logger.d(TAG, "retry to send request: " + retryCount + " seq: " + request.getSequence());
            return true;
        }
        return false;
    }

    private void postRequest() {
        if (!isFinished) {
            Logger.d(TAG, "post request seq: " + request.getSequence());
            sendRequest();
        }
    }

    private void addWatchDog() {
        Logger.d(TAG, "add watch dog seq: " + request.getSequence());
        ScheduledFuture scheduledFuture = GTaskScheduleThread.getInstance().getWatchDog().schedule(new Runnable() {
            @Override
            public void run() {
                timeoutAction();
            }
        }, timeout, TimeUnit.MILLISECONDS);
        scheduledFutures.add(scheduledFuture);
    }

    /**
     * Reached from the watchdog thread or from a connection-error callback; the lock keeps it from
     * interleaving with success, failed or cancel.
     */
    private synchronized void timeoutAction() {
        if (!isFinished && !retry()) {
            Logger.d(TAG, "timeout seq: " + request.getSequence());
            failed(ERROR_TIMEOUT);
        }
    }

    private void removeWatchDog() {
        for (ScheduledFuture future : scheduledFutures) {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
            }
        }
    }

    @Override
    public void onDataReceive(Protocol responseProtocol) {
        if (responseProtocol instanceof ResponseProtocol) {
            ResponseProtocol response = (ResponseProtocol) responseProtocol;
            // Matching needs both the service code and the sequence, since several tasks may share
            // a service code.
            if (response.getServiceCode().equals(request.getServiceCode())
                    && response.getSequence() == request.getSequence()) {
                Logger.d(TAG, "data receive seq: " + request.getSequence());
                if (!isFinished) {
                    // A non-zero response code is still delivered through onSuccess with false,
                    // not through onFailed.
                    success(response.getResponseCode() == 0, response.getBody());
                }
            }
        }
    }

    @Override
    public void onConnectionStateChange(String code) {
        // A connection error acts like an immediate timeout: pending watchdogs are cancelled, then
        // the request is resent with a new watchdog, or the task fails once the retries are used
        // up.
        if ("socket_connect_err".equals(code)) {
            Logger.d(TAG, "connection error");
            removeWatchDog();
            timeoutAction();
        }
    }

    @Override
    public void onChannelStateChange(String code) {
        // The channel manager closing ends the task through cancel, so the callback receives
        // onCancel rather than a failure code.
        if ("channel_manager_close".equals(code)) {
            cancel();
        }
    }

    /**
     * TCP Request Success
     *
     * @param isSuccess whether the response code is 0
     * @param body      response body
     */
    private synchronized void success(boolean isSuccess, String body) {
        if (isFinished) {
            return;
        }
        Logger.d(TAG, "success seq: " + request.getSequence());
        callback.onSuccess(isSuccess, body);
        finish();
    }

    /**
     * TCP Request Failed
     *
     * @param code error code
     */
    private synchronized void failed(int code) {
        if (isFinished) {
            return;
        }
        Logger.d(TAG, "failed seq: " + request.getSequence());
        callback.onFailed(code, getErrorMsg(code));
        finish();
    }

    /**
     * Both network codes share one message; codes other than the three constants get the fallback
     * text.
     */
    private String getErrorMsg(int errCode) {
        switch (errCode) {
            case ERROR_NETWORK_CLOSE:
            case ERROR_NETWORK_ERROR:
                return "network failed!";
            case ERROR_TIMEOUT:
                return "timeout";
            default:
                return "unknow error";
        }
    }
}
