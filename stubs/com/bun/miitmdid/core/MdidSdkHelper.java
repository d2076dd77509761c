// Stand-in for the MSA OAID SDK (com.bun.miitmdid): static entry points. No identifier service
// exists here (see MdidSdk); a certificate is accepted when it is a PEM text.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public static boolean InitCert(Context context, String certContent) {
        return certContent != null && certContent.contains("-----BEGIN");
    }

    public static int InitSdk(Context context, boolean log, IIdentifierListener listener) {
        return new MdidSdk().InitSdk(context, listener);
    }

    public static int InitSdk(Context context, boolean log, boolean limitOaid, boolean limitVaid,
                              boolean limitAaid, com.bun.miitmdid.interfaces.IIdentifierListener listener) {
        if (listener != null) {
            listener.onSupport(null);
        }
        return MdidSdk.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
