package com.cytavel.allpay.paycomponent;

import android.os.SystemClock;

/**
 * Whether a cashier is between showPayDialog and the answer of its channel request, so that a
 * second call meanwhile is refused. A flag not reset within PAY_STATE_TIMEOUT_MS no longer blocks.
 */
public final class PayHolderCenter {

    private static final long PAY_STATE_TIMEOUT_MS = 30_000L;

    private static final PayHolderCenter INSTANCE = new PayHolderCenter();

    private volatile boolean checkPayInProgress;
    private volatile long stateTime;

    private PayHolderCenter() {
    }

    public static PayHolderCenter getInstance() {
        return INSTANCE;
    }

    public boolean getCheckPayInProgress() {
        return checkPayInProgress;
    }

    public void setCheckPayInProgress(boolean checkPayInProgress) {
        this.checkPayInProgress = checkPayInProgress;
    }

    /** Marks now as the time the flag was set. */
    public void updatePayState() {
        stateTime = SystemClock.elapsedRealtime();
    }

    public boolean isPayInProgress() {
        return checkPayInProgress && SystemClock.elapsedRealtime() - stateTime < PAY_STATE_TIMEOUT_MS;
    }
}
