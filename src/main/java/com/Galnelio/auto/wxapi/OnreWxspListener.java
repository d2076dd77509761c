/*
 * Relays a WeChat BaseResp to one registered callback through a shared instance: getInstance
 * creates it on first use, setOnMethodCallback replaces any earlier callback, and invokeMethod
 * drops the response when none is set.
 */
package com.Galnelio.auto.wxapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class OnreWxspListener {


    static OnreWxspListener onreWxspListener;
    private OnMethodCallback mCallback;
    public void setOnMethodCallback(OnMethodCallback callback) {
        this.mCallback = callback;
    }

    public void invokeMethod(BaseResp resp) {
        if (mCallback != null) {
            mCallback.onGetWxsp(resp);
        }
    }

    /**
     * 单例模式
     */
    public static OnreWxspListener getInstance() {
        if (onreWxspListener == null) {
            onreWxspListener = new OnreWxspListener();
        }
        return onreWxspListener;
    }

    public interface OnMethodCallback{
        void onGetWxsp(BaseResp resp);
    }

}
