/*
 * Registers a socket channel by sending a register request and retrying until a RegisterProtocol
 * reply arrives or the adapter's try limit is reached. postRegister takes a wake lock, creates two
 * executors and subscribes to replies. registerTask sends on the single-thread executor and
 * schedules watchDog on the scheduled one, and watchDog calls sendRegister to queue the next try.
 * A reply in onDataReceive or running out of tries reports to the RegisterFinishListener and then
 * calls checkAndStop, whose stop() tears everything down and releases the wake lock.
 */
package com.talrelia.cknetworking.tcp.register;

import android.content.Context;

import com.talrelia.cknetworking.logger.Logger;
import com.talrelia.cknetworking.protocol.Protocol;
import com.talrelia.cknetworking.protocol.RegisterProtocol;
import com.talrelia.cknetworking.socketmanager.CKNetworking;
import com.talrelia.cknetworking.tcp.channel.ISocketChannel;
import com.talrelia.cknetworking.tcp.channel.SocketDataReceiveListener;
import com.talrelia.cknetworking.utils.Preconditions;
import com.talrelia.cknetworking.utils.WakeLockHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ChannelRegister implements SocketDataReceiveListener {
  private static final String TAG = "ChannelRegister";
  private volatile boolean isRunning = false;
  //停止中的标志位，stop() 执行期间为 true
  private volatile boolean isStopping = false;
  /**
   * Set by a reply; sendRegister checks it, so no try is queued after success.
   */
  private volatile boolean isRegister = false;
  /**
   * One-shot delay for the first watchdog; registerTask resets it to -1 after use, so later
   * retries use the adapter's interval.
   */
  private volatile long watchDogTimeout = -1;

  private ScheduledThreadPoolExecutor step;
  private ExecutorService executorService;
  private final Context context;
  private final ISocketChannel channel;

  private IRegisterAdapter adapter;
  private RegisterFinishListener listener;

  /**
   * Number of sends started in the current run, reset to 0 by postRegister.
   */
  private volatile AtomicInteger tryCount = new AtomicInteger(0);

  public ChannelRegister(Context context,
      ISocketChannel channel,
      IRegisterAdapter adapter) {
    this.context = Preconditions.checkNotNull(context, "context can not be null!");
    this.channel = Preconditions.checkNotNull(channel, "channel can not be null!");
    this.adapter = Preconditions.checkNotNull(adapter, "register adapter can not be null!");
  }

  /**
   * A call while a run is active is ignored, so the first run keeps its timeout and try count.
   */
  public synchronized void postRegister(long watchDogTimeout) {

    if (isRunning) {
      Logger.d(TAG, "register channel in process");

      return;
    }

    this.watchDogTimeout = watchDogTimeout;

    tryCount.set(0);

    // Held for the whole registration and released only in stop().
    WakeLockHelper.getInstance().acquire(context);

    initExecutor();

    listerToReceive();

    // Cleared before isRunning is set, so sendRegister does not see the previous run's success.
    isRegister = false;

    isRunning = true;

    sendRegister();

    Logger.d(TAG, "register channel start");
  }

  public synchronized void stop() {

    if (!isRunning) {

      Logger.d(TAG, "register channel not start");

      return;
    }

    // While this is true, checkAndStop can return early instead of waiting on this method's lock,
    // when getRegisterOptAB() is true.
    this.isStopping = true;

    if (step != null) {
      // ScheduledThreadPoolExecutor still runs delayed tasks after shutdown by default, so that
      // policy is turned off first to drop the pending watchdog and avoid one more retry.
      step.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
      step.shutdown();
      step = null;
    }

    if (executorService != null) {
      executorService.shutdown();
      executorService = null;
    }

    // Unsubscribing ends the run for replies too: a late RegisterProtocol no longer calls
    // success().
    channel.removeDataReceiveListener(this);

    WakeLockHelper.getInstance().release();

    isRunning = false;
    this.isStopping = false;

    Logger.d(TAG, "register channel stop");
  }

  /**
   * Example with a max try count of 3: tries are submitted while tryCount is 0, 1 and 2, and the
   * watchdog after the third send sees 3, which is not below 3, so the run fails.
   */
  private void sendRegister() {
    if (!isRegister) {
      //说明还没有注册成功
      if (tryCount.intValue() < adapter.getMaxTryCount()) {
        // Locked so stop() cannot shut down and null the executor between this check and the
        // submit.
        synchronized (this) {
          if (executorService != null && !executorService.isShutdown()) {
            Logger.d(TAG, "send register submit retry count: " + tryCount);
            executorService.submit(registerTask);
          }
        }
      } else {
        Logger.d(TAG, "send register not retry, over max");

        failed();

        checkAndStop();
      }
    }
  }

  private void initExecutor() {
    step = new ScheduledThreadPoolExecutor(1);
    executorService = Executors.newSingleThreadExecutor();
  }

  private void listerToReceive() {
    this.channel.addDataReceiveListener("0005", this);
  }

  public void setListener(RegisterFinishListener listener) {
    this.listener = listener;
  }

  @Override
  public void onDataReceive(Protocol entity) {
    if (entity instanceof RegisterProtocol) {
      Logger.d(TAG, "send register receiver data");

      isRegister = true;

      success();

      checkAndStop();
    }
  }

  private void success() {
    Logger.d(TAG, "register channel success");

    if (listener != null) {
      listener.onRegisterSuccess();
    }
  }

  private void failed() {
    Logger.d(TAG, "register channel failed");

    if (listener != null) {
      listener.onRegisterFailed();
    }
  }

  public void checkAndStop() {
    if (CKNetworking.getInstance().getRegisterOptAB()) {
      if (isStopping) {
        Logger.d(TAG, "register channel is Stopping");

        return;
      }
    }

    stop();
  }

  /**
   * This unlocked check only skips the call early; postRegister repeats it under the lock.
   */
  public void checkAndPostRegister(long watchDogTimeout) {
    if (CKNetworking.getInstance().getRegisterOptAB()) {
      if (isRunning) {
        Logger.d(TAG, "register channel in process");

        return;
      }
    }

    postRegister(watchDogTimeout);
  }

  /**
   * Fires after each send's timeout; if no reply has set isRegister by then, it queues the next
   * try or ends the run.
   */
  private Runnable watchDog = new Runnable() {
    @Override
    public void run() {
      sendRegister();
    }
  };

  private final Runnable registerTask = new Runnable() {
    @Override
    public void run() {

      if (!isRunning) {
        return;
      }

      tryCount.incrementAndGet();

      // Send errors are ignored: the try is still counted and still gets a watchdog, so a failed
      // send uses up one try.
      try {
        channel.sendRequestSync(adapter.createRegisterProtocol());
      } catch (Exception e) {

      }

      // Same lock as stop(): once stop() has shut down and nulled step, no further watchdog is
      // scheduled.
      synchronized (ChannelRegister.this) {
        if (step == null || step.isShutdown()) {
          return;
        }

        // Example: postRegister(5000) waits 5000 ms after the first send, then retries use
        // adapter.getRetryMilliseconds(); postRegister(-1) uses the adapter's interval for every
        // try.
        long timeout = watchDogTimeout;
        if (timeout >= 0) {
          //说明手动设置了看门狗的超时机制
          step.schedule(watchDog, timeout, TimeUnit.MILLISECONDS);
        } else {
          step.schedule(watchDog, adapter.getRetryMilliseconds(), TimeUnit.MILLISECONDS);
        }

        watchDogTimeout = -1;
      }
    }
  };

  /**
   * Exactly one of these is called per run, just before checkAndStop.
   */
  public interface RegisterFinishListener {
    void onRegisterSuccess();

    void onRegisterFailed();
  }
}
