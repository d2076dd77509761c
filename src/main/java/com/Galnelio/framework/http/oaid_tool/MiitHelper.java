/*
 * Requests the device's OAID through the MdidSdk and hands it to a caller-supplied listener.
 * getDeviceIds starts the SDK with this object as its callback, and OnSupport, the callback, reads
 * the id, shuts the supplier down and forwards the id to the listener.
 */
package com.Galnelio.framework.http.oaid_tool;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {

    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }


    public int getDeviceIds(Context cxt) {

        long timeStart = System.currentTimeMillis();
        //通过反射方式调用的接口
        int errCode = CallFromReflect(cxt);
        long timeUsed = System.currentTimeMillis() - timeStart;

        // 以下返回码按0处理
        int result = errCode;
        // These five codes are reported to the caller as 0, any other code is returned unchanged,
        // and the raw code is logged with the elapsed milliseconds.
        if ((errCode == 1008612)
                || (errCode == 1008613)
                || (errCode == 1008611)
                || (errCode == 1008614)
                || (errCode == 1008615))
        {
            result = 0;
        }
        Log.i("OAID", "OAID, return value: " + String.valueOf(errCode) + "; costTime=" + timeUsed);
        return result;
    }

    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    /**
     * Starts the SDK through an MdidSdk instance instead, returning its code with no remapping.
     */
    public int directCall(Context cxt) {
        MdidSdk sdk = new MdidSdk();
        int errCode = sdk.InitSdk(cxt, this);
        return errCode;
    }


    /**
     * 获取oaid的回调
     *
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier delivers no id, so the listener is not called.
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID();
        _supplier.shutDown();
        if (_listener != null) {
            _listener.OnIdsAvalid(oaid);
        }
    }

    /**
     * 获取oaid的回调
     *
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
