/*
 * Turns a withdrawal-history JSON reply into a WithdrawalRecordFeed. After the base fields, each
 * entry of data.withdrawalList becomes a WithdrawalRecord with amount, bank, card number and
 * creation time, and data.count is stored as a string. The caller's feed object is filled in place
 * and returned.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.WithdrawalRecordFeed;
import com.Galnelio.model.bean.WithdrawalRecord;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 提现历史记录
 */
public class WithdrawalRecordResponse extends AbsBaseResponse{
    public String TAG = "WithdrawalRecordResponse";

    public WithdrawalRecordFeed parseResponse(WithdrawalRecordFeed withFeed, String response) {
        super.parseBaseResponse(withFeed, response);
        return parseLocalResponse(withFeed, response);
    }

    private WithdrawalRecordFeed parseLocalResponse(WithdrawalRecordFeed withFeed, String response) {
        try {
            JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
            JSONObject dateJsonObject = JsonUtil.getValueOfObject(jsonObject,"data");
            JSONArray withdrawalListJA = JsonUtil.getValueOfJsonArray(dateJsonObject,"withdrawalList");
            // The list is replaced before reading. Earlier records are discarded, and a reply
            // without withdrawalList yields an empty list rather than a stale one.
            withFeed.withdrawalArrayList = new ArrayList<>();
            if (withdrawalListJA != null) {
                for (int i = 0; i < withdrawalListJA.length(); i++) {
                    JSONObject withJsonObject = withdrawalListJA.getJSONObject(i);
                    WithdrawalRecord withdraw = new WithdrawalRecord();
                    withdraw.amt = JsonUtil.getValueOfStr2(withJsonObject,"amt");
                    withdraw.bank = JsonUtil.getValueOfStr2(withJsonObject,"bank");
                    withdraw.cardNo = JsonUtil.getValueOfStr2(withJsonObject,"cardNo");
                    withdraw.createTime = JsonUtil.getValueOfStr2(withJsonObject,"createTime");
                    withFeed.withdrawalArrayList.add(withdraw);
                }
            }
            // Read after the loop. If an entry fails to parse, the exception skips this line, so
            // count keeps its earlier value and the list holds only the records added before the
            // failure.
            withFeed.count = JsonUtil.getValueOfStr2(dateJsonObject,"count");
        } catch (Exception e) {
            MyLog.d(TAG, e.toString());
        }
        return withFeed;
    }
}
