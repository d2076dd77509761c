/*
 * Fills a WithdrawFeed from a withdrawal JSON reply. The shared base fields are parsed first. The
 * "data" object is then read into a Withdraw bean holding amount, bank, card number and display
 * text, and that bean is attached to the same feed that was passed in and is returned.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.WithdrawFeed;
import com.Galnelio.model.bean.Withdraw;
import com.Galnelio.widget.MyLog;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 提现试算
 */
public class WithdrawResponse extends AbsBaseResponse{
    public String TAG = "WithdrawResponse";

    public WithdrawFeed parseResponse(WithdrawFeed WithFeed, String response) {
        super.parseBaseResponse(WithFeed, response);
        return parseLocalResponse(WithFeed, response);
    }

    /**
     * The bean is attached only after all four fields are read. Any exception, such as a reply
     * that is not a JSON object or has no "data" object, is logged, and withFeed.withdraw keeps
     * its earlier value.
     */
    private WithdrawFeed parseLocalResponse(WithdrawFeed withFeed, String response) {
        try {
            JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
            JSONObject dateJsonObject = jsonObject.getJSONObject("data");
            Withdraw withdraw = new Withdraw();
            withdraw.amt = JsonUtil.getValueOfStr(dateJsonObject,"amt");
            withdraw.bank = JsonUtil.getValueOfStr(dateJsonObject,"bank");
            withdraw.cardNo = JsonUtil.getValueOfStr(dateJsonObject,"cardNo");
            withdraw.withdrawalText = JsonUtil.getValueOfStr(dateJsonObject,"withdrawalText");
            withFeed.withdraw = withdraw;
        } catch (Exception e) {
            MyLog.d(TAG, e.toString());
        }
        return withFeed;
    }
}
