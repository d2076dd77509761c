/*
 * Builds on the base parser's handling of the response, then reads alertType and
 * customerServicePhone from resData when resData is present; otherwise alertType stays 0 and the
 * phone stays null.
 */
package com.Galnelio.gps;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;

public class GpsAlertCheckParser extends IBaseParser {

    public int alertType = 0;

    /** 后台返回的客服电话 */
    public String customerServicePhone;

    public GpsAlertCheckParser(String response) {
        super(response);
        if (resData != null) {
            alertType = JsonUtil.getValueOfInt(resData, "alertType");
            customerServicePhone = JsonUtil.getValueOfStr2(resData, "customerServicePhone");
        }
    }
}
