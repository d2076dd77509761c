package com.talrelia.cknetworking.tcp.channel;

/**
 * Told when the channel manager is closed ("channel_manager_close").
 */
public interface ChannelStateListener {
    void onChannelStateChange(String code);
}
