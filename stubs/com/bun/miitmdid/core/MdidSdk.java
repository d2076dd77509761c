// Stand-in for the MSA OAID SDK (com.bun.miitmdid). The OAID comes from a device maker's identifier
// service, which this machine has not got; InitSdk answers "device not supported" and reports no
// supplier, as the SDK does on such a device.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdk {
    /** the device has no identifier service */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public int InitSdk(Context context, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
