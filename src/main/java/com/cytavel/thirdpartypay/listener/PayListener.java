package com.cytavel.thirdpartypay.listener;

/**
 * A channel SDK's pay result.
 */
public interface PayListener<T> {
    void onSuccess(T result);

    void onFailed(int errorCode, String errorMsg);
}
