// Stand-in for the Alipay SDK's pay entry (com.alipay.sdk.app.PayTask). Paying is a payment
// service and is not rebuilt, and the served SDK would reach out to Alipay: payV2 answers
// resultStatus "6001" (the user cancelled, nothing paid) unless a test has set another answer
// with setResultStatus. A paid order whose order string names a notify_url is notified there, as
// Alipay notifies the merchant's server (form post: out_trade_no, total_amount, trade_status).
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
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
        if ("9000".equals(resultStatus)) {
            notifyPaid(orderInfo);
        }
        result.put("resultStatus", resultStatus);
        result.put("result", "9000".equals(resultStatus) ? orderInfo : "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "用户取消");
        return result;
    }

    /** Tells the order string's notify_url, if it names one, that the order is paid. */
    private static void notifyPaid(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        if (order.get("notify_url") == null) {
            return;
        }
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(("out_trade_no=" + order.get("out_trade_no") + "&total_amount=" + order.get("total_amount")
                        + "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8));
            }
            http.getResponseCode();
            http.disconnect();
        } catch (java.io.IOException e) {
            // the merchant's server missed the notice: the order stays unpaid there
        }
    }
}
