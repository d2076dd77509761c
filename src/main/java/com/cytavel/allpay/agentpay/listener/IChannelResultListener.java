package com.cytavel.allpay.agentpay.listener;

/**
 * The raw result code a channel's SDK answered, for tracking.
 */
public interface IChannelResultListener {
    void onResult(String code);
}
