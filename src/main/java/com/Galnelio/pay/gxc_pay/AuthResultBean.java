/*
 * Parses the map an authorisation returns: resultStatus is copied as it is, and result is split on
 * "&", each pair on its first "=". A null map or a missing result leaves the missing fields null.
 */
package com.Galnelio.pay.gxc_pay;

import java.util.Map;

/**
 * The map an Alipay authorisation hands back: resultStatus, and in result the pairs
 * "k=v&k=v..." holding result_code and auth_code. removeBrackets strips the quotes around values.
 */
public class AuthResultBean {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResultBean(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Splitting on the first "=" keeps any later "=" inside the value; pairs without "="
            // are skipped.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // With removeBrackets, "\"200\"" becomes "200"; a lone "\"" is kept, since it is
            // shorter than 2 characters.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, eq);
            // Unknown keys are ignored, and a repeated key keeps its last value.
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
