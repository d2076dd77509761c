// Stand-in for Tencent Bugly (com.tencent.bugly): crash-report settings (see com.tencent.bugly.Bugly).
package com.tencent.bugly.crashreport;

import android.content.Context;

import com.tencent.bugly.Bugly;

public class CrashReport {
    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        Bugly.setIsDevelopmentDevice(context, isDevelopmentDevice);
    }

    public static class UserStrategy {
        private boolean uploadProcess = true;

        public UserStrategy(Context context) {
        }

        /**
         * Only kept in this stub, and nothing reads it, so reports are never affected; in Bugly
         * this setting decides whether the current process uploads reports.
         */
        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }
    }
}
