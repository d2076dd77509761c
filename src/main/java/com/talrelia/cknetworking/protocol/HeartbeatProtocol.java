package com.talrelia.cknetworking.protocol;

/**
 * 0000: a heartbeat; the server answers with one. No payload.
 */
public class HeartbeatProtocol extends Protocol {

    @Override
    public String getCommand() {
        return "0000";
    }
}
