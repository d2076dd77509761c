// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk): whether a note can be shared, that is whether the Xiaohongshu app is installed.
package com.xingin.xhssharesdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class XhsShareSdkTools {
    public static final String XHS_PACKAGE = "com.xingin.xhs";
    public static final int CODE_SUPPORTED = 0;
    public static final int CODE_APP_NOT_INSTALLED = 1;

    public static class CheckResult {
        public final int checkResultCode;

        CheckResult(int code) {
            checkResultCode = code;
        }
    }

    public static CheckResult isSupportShareNote(Context context) {
        try {
            context.getPackageManager().getPackageInfo(XHS_PACKAGE, 0);
            return new CheckResult(CODE_SUPPORTED);
        } catch (PackageManager.NameNotFoundException e) {
            return new CheckResult(CODE_APP_NOT_INSTALLED);
        }
    }
}
