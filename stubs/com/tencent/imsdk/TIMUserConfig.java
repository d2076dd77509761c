// Stand-in for Tencent IM, old TIM v1 API (com.tencent.imsdk): a small in-memory IM (see TIMManager).
package com.tencent.imsdk;

public class TIMUserConfig {
    TIMConnListener connListener;
    TIMUserStatusListener userStatusListener;
    TIMRefreshListener refreshListener;

    public TIMUserConfig() {
    }

    /** a config with the listeners of the one given */
    protected TIMUserConfig(TIMUserConfig config) {
        connListener = config.connListener;
        userStatusListener = config.userStatusListener;
        refreshListener = config.refreshListener;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        connListener = listener;
        return this;
    }

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
        return this;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
        return this;
    }
}
