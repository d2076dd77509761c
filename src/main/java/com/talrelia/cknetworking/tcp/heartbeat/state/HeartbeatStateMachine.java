package com.talrelia.cknetworking.tcp.heartbeat.state;

/**
 * The heartbeat's state: INIT at start, STABLE after a reply, RETRY after a failure, and FAILED
 * after MAX_FAILED failures in a row. A reply clears the failures. The listener hears each change.
 */
public class HeartbeatStateMachine {
    public static final IHeartbeatState INIT_STATE = new State("init");
    public static final IHeartbeatState STABLE_STATE = new State("stable");
    public static final IHeartbeatState RETRY_STATE = new State("retry");
    public static final IHeartbeatState FAILED_STATE = new State("failed");
    public static final int MAX_FAILED = 3;

    private IHeartbeatState state;
    private int failedCount;
    private StateChangeListener listener;

    public void setStateChangeListener(StateChangeListener listener) {
        this.listener = listener;
    }

    /** Starts over in the given state; the listener hears it even if it is the current one. */
    public synchronized void initState(IHeartbeatState newState) {
        failedCount = 0;
        state = null;
        change(newState);
    }

    public synchronized void markSuccess() {
        failedCount = 0;
        change(STABLE_STATE);
    }

    public synchronized void markFailed() {
        if (state == FAILED_STATE) {
            return;
        }
        failedCount++;
        change(failedCount >= MAX_FAILED ? FAILED_STATE : RETRY_STATE);
    }

    private void change(IHeartbeatState newState) {
        IHeartbeatState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (listener != null) {
            listener.onStateChange(oldState, newState);
        }
    }

    public interface StateChangeListener {
        void onStateChange(IHeartbeatState oldState, IHeartbeatState newState);
    }

    private static final class State implements IHeartbeatState {
        private final String name;

        State(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
