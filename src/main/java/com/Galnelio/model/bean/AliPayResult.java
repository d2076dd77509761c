package com.Galnelio.model.bean;

import java.util.Map;

/**
 * The result map the Alipay SDK hands back: resultStatus ("9000" paid, "8000"/"6004" pending,
 * anything else failed), memo and the signed result string.
 */
public class AliPayResult {
    private String resultStatus;
    private String memo;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
