package com.talrelia.cknetworking.tcp.heartbeat.state;

/**
 * A state of the heartbeat; each state but the failed one has its own interval.
 */
public interface IHeartbeatState {
    String getName();
}
