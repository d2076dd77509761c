// Stand-in for the Alipay SDK's agreement signing (com.alipay.sdk.app.OpenAuthTask). Payment
// services are not rebuilt: execute answers the callback, on the main thread, with result code
// 60001 (the user cancelled, nothing signed) unless a test has set another answer with setResult.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class OpenAuthTask {

    public enum BizType {
        Deduct
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bizResult);
    }

    private static volatile int resultCode = 60001;
    private static volatile Bundle bizResult;

    /** for tests: the code and data that the next executes answer with */
    public static void setResult(int code, Bundle data) {
        resultCode = code;
        bizResult = data;
    }

    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback,
                        boolean isShowLoading) {
        int code = resultCode;
        Bundle data = bizResult == null ? new Bundle() : new Bundle(bizResult);
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(code, code == 9000 ? "" : "用户取消", data));
    }
}
