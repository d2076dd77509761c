package com.cytavel.thirdpartypay.listener;

/**
 * The raw result code the channel's SDK answered.
 */
public interface PayChannelResultListener {
    void onResult(String platformResult);
}
