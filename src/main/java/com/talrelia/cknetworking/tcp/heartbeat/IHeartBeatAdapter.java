package com.talrelia.cknetworking.tcp.heartbeat;

import com.talrelia.cknetworking.protocol.Protocol;
import com.talrelia.cknetworking.tcp.heartbeat.state.IHeartbeatState;

/**
 * The heartbeat's interval for each state, and its packet.
 */
public interface IHeartBeatAdapter {
    long getStepMilliseconds(IHeartbeatState state);

    Protocol createHeartBearProtocol();
}
