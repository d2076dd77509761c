package com.cytavel.devicefingerprint.fingerprint.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.provider.Settings;

import org.json.JSONObject;

/**
 * Whether the app is debuggable, a debugger is attached, and USB debugging is on.
 */
public class DebugInfo {

    public static JSONObject getDebugInfo(Context context) throws Exception {
        return new JSONObject()
                .put("debuggable", (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                .put("debuggerConnected", Debug.isDebuggerConnected())
                .put("adbEnabled", Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1);
    }
}
