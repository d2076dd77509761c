/*
 * Turns a JSON reply into an OwnerUpdateBean on the given feed. parseResponse first lets the base
 * class read the shared reply fields, then parseLocalResponse reads the "data" object. Errors in
 * the local step are printed and swallowed, so callers always get the same feed back and must
 * check whether ownerUpdateBean was set.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.OwnerUpdateFeed;
import com.Galnelio.model.bean.OwnerUpdateBean;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 刷新数据：ownerUpdateBean
 *
 */
public class OwnerUpdateResponse extends AbsBaseResponse {

    public OwnerUpdateFeed parseResponse(OwnerUpdateFeed feed, String result) {
        super.parseBaseResponse(feed, result);
        return parseLocalResponse(feed, result);
    }

    private OwnerUpdateFeed parseLocalResponse(OwnerUpdateFeed feed, String result) {
        try {
            // A reply whose top level is not a JSON object fails this cast, and the catch below
            // handles it.
            JSONObject json = (JSONObject) new JSONTokener(result).nextValue();
            // getJSONObject throws if "data" is absent or is not an object, which skips every
            // assignment below and leaves ownerUpdateBean as it was.
            JSONObject data = json.getJSONObject("data");
            OwnerUpdateBean info = new OwnerUpdateBean();
            // Only the mobile number goes through the decoding reader, and it is read from the
            // "encMobile" key.
            info.mobile = JsonUtil.getValueOfStrWithDecode(data, "encMobile");
            info.modifyApplicationId = JsonUtil.getValueOfStr(data, "modifyApplicationId");
            info.orderPrompt = JsonUtil.getValueOfStr(data, "orderPrompt");
            info.originalProfit = JsonUtil.getValueOfStr(data, "originalProfit");
            info.originalRealLease = JsonUtil.getValueOfStr(data, "originalRealLease");
            info.originalRentCity = JsonUtil.getValueOfStr(data, "originalRentCity");
            info.originalRentTime = JsonUtil.getValueOfStr(data, "originalRentTime");
            info.originalRevertTime = JsonUtil.getValueOfStr(data, "originalRevertTime");
            info.profit = JsonUtil.getValueOfStr(data, "profit");
            info.realLease = JsonUtil.getValueOfStr(data, "realLease");
            info.rentCity = JsonUtil.getValueOfStr(data, "rentCity");
            info.rentTime = JsonUtil.getValueOfStr(data, "rentTime");
            info.revertTime = JsonUtil.getValueOfStr(data, "revertTime");
            feed.ownerUpdateBean = info;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return feed;
    }
}
