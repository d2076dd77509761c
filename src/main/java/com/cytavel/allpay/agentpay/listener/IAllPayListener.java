package com.cytavel.allpay.agentpay.listener;

/**
 * A pay module's result.
 */
public interface IAllPayListener {
    void onSuccess(String result);

    void onFailed(int errorCode, String errorMsg);
}
