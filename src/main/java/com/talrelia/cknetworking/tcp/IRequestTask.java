package com.talrelia.cknetworking.tcp;

/**
 * A request over the long connection that answers once through its callback.
 */
public interface IRequestTask {
    void enqueue(RequestTaskCallback callback);

    void cancel();
}
