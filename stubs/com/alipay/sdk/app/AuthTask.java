// Stand-in for the Alipay SDK's account authorisation (com.alipay.sdk.app.AuthTask). Sign-in
// services are not rebuilt: authV2 answers resultStatus "6001" (the user cancelled, no auth code)
// unless a test has set another answer with setResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    private static volatile Map<String, String> result;

    /** for tests: the map that the next authorisations answer with; null for "cancelled" */
    public static void setResult(Map<String, String> answer) {
        result = answer;
    }

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        if (result != null) {
            return new HashMap<>(result);
        }
        Map<String, String> cancelled = new HashMap<>();
        cancelled.put("resultStatus", "6001");
        cancelled.put("result", "");
        cancelled.put("memo", "用户取消");
        return cancelled;
    }
}
