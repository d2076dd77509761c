package com.cytavel.sparrow_invocation.network;

/** The answer of a SparrowNetworkService request. */
public interface SparrowNetworkCallback {
    void onSuccess(Object result);

    void onFailure(Integer code, String message);
}
