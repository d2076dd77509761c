/*
 * Reads the "confirmed" flag; without resData it stays false, so isNeedConfirm returns true.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;

public class OwnerBizPlanStatusParser extends IBaseParser {
    public boolean confirmed = false;//是否已确认

    public OwnerBizPlanStatusParser(String res) {
        super(res);

        if (resData != null) {
            confirmed = JsonUtil.getValueOfboolean(resData, "confirmed");
        }
    }

    public boolean isNeedConfirm() {
        return !confirmed;
    }
}
