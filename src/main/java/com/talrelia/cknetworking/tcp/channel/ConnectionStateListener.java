package com.talrelia.cknetworking.tcp.channel;

/**
 * Told when the socket connects ("socket_connect_success") or fails or drops
 * ("socket_connect_err").
 */
public interface ConnectionStateListener {
    void onConnectionStateChange(String code);
}
