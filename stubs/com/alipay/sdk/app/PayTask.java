// Stand-in for the Alipay SDK's pay entry (com.alipay.sdk.app.PayTask). Paying is a payment
// service and is not rebuilt, and the served SDK would reach out to Alipay: payV2 answers
// resultStatus "6001" (the user cancelled, nothing paid) unless a test has set another answer
// with setResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String resultStatus = "6001";

    /** for tests: the resultStatus that the next pays answer with ("9000" paid, "6001" cancelled, ...) */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public PayTask(Activity activity) {
    }

    /** the channel's answer to the order string: resultStatus, result and memo */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "9000".equals(resultStatus) ? orderInfo : "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "用户取消");
        return result;
    }
}
