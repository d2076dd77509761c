/*
 * Parses the newer income response layout into an IncomeOwnerFeed_V462 in the same two steps as
 * IncomeOwnerResponse: the base class parse, then a local pass over "data". Bank cards are read
 * the same way, but "logs" is a flat array whose elements are themselves InComeLog_V462 records,
 * with extra dataType and inProcess fields, instead of month groups. The real name and plate
 * numbers come from the "encRealName" and "encPlateNums" keys and are decoded through
 * JsonUtil.getValueOfStrWithDecode. toProxyPage and onlineService are extra strings.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.IncomeOwnerFeed_V462;
import com.Galnelio.model.bean.BankCard;
import com.Galnelio.model.bean.InComeLog_V462;
import com.Galnelio.widget.MyLog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class IncomeOwnerResponse_V462 extends AbsBaseResponse {

    /**
     * The tag string matches IncomeOwnerResponse's, so log lines from both parsers appear under
     * one tag.
     */
    public String TAG = "IncomeOwnerResponse";

    public IncomeOwnerFeed_V462 parseResponse(IncomeOwnerFeed_V462 feed, String result){
        super.parseBaseResponse(feed, result);
        return parseLocalResponse(feed, result);
    }

    private IncomeOwnerFeed_V462 parseLocalResponse(IncomeOwnerFeed_V462 feed,String result){
        try {

            // Text that does not parse to a JSON object throws here, and the feed comes back
            // without any local fields set.
            JSONObject obj = (JSONObject) new JSONTokener(result).nextValue();

            JSONObject data = JsonUtil.getValueOfObject(obj, "data");
            JSONArray bankcardlist = JsonUtil.getValueOfJsonArray(data,"bankCardList");
            JSONArray logs = JsonUtil.getValueOfJsonArray(data,"logs");

            if(bankcardlist!=null) {
                for (int i = 0; i < bankcardlist.length(); i++) {
                    JSONObject itembc = bankcardlist.getJSONObject(i);
                    BankCard bankCard = new BankCard();

                    bankCard.bank = JsonUtil.getValueOfStr2(itembc, "bank");
                    bankCard.branchBank = JsonUtil.getValueOfStr2(itembc, "branchBank");
                    bankCard.cardId = JsonUtil.getValueOfStr2(itembc, "cardId");
                    bankCard.cardNo = JsonUtil.getValueOfStr2(itembc, "cardNo");
                    bankCard.cardType = JsonUtil.getValueOfStr2(itembc, "cardType");
                    bankCard.iconUrl = JsonUtil.getValueOfStr2(itembc, "iconUrl");

                    // Appended without clearing, so reusing a feed keeps cards from an earlier
                    // parse.
                    feed.bankCardArrayList.add(bankCard);
                }
            }
            if(logs!=null) {
                for (int j = 0; j < logs.length(); j++) {
                    // A non-object element throws here, ending the parse: later records and all
                    // scalar fields below are skipped, while records already appended remain.
                    JSONObject itemLog = logs.getJSONObject(j);
                    InComeLog_V462 inComeLogV462 = new InComeLog_V462();

                    inComeLogV462.amt = JsonUtil.getValueOfStr(itemLog, "amt");
                    inComeLogV462.orderData = JsonUtil.getValueOfStr(itemLog, "orderData");
                    inComeLogV462.orderNo = JsonUtil.getValueOfStr(itemLog, "orderNo");
                    inComeLogV462.incomeType = JsonUtil.getValueOfStr(itemLog, "incomeType");
                    inComeLogV462.isSettlement = JsonUtil.getValueOfStr(itemLog, "isSettlement");
                    inComeLogV462.isShare = JsonUtil.getValueOfStr(itemLog, "isShare");
                    inComeLogV462.mobile = JsonUtil.getValueOfStr(itemLog, "mobile");
                    inComeLogV462.hwDepositDebt = JsonUtil.getValueOfStr(itemLog,"hwDepositDebt");
                    inComeLogV462.incomeTypeId=JsonUtil.getValueOfStr(itemLog,"incomeTypeId");
                    inComeLogV462.skipFlag=JsonUtil.getValueOfStr(itemLog,"skipFlag");
                    inComeLogV462.incomeTxt=JsonUtil.getValueOfStr(itemLog,"incomeTxt");
                    inComeLogV462.dataType=JsonUtil.getValueOfStr(itemLog,"dataType");
                    inComeLogV462.inProcess = JsonUtil.getValueOfStr(itemLog,"inProcess");


                    feed.inComeLogArrayList.add(inComeLogV462);
                }
            }

            // balance and isOneself come back null when absent, while the getValueOfStr2 fields
            // fall back to an empty string.
            feed.balance = JsonUtil.getValueOfStr(data, "balance");
            feed.balanceText = JsonUtil.getValueOfStr2(data,"balanceText");
            feed.cardHolderText = JsonUtil.getValueOfStr2(data,"cardHolderText");
            feed.haveCar = JsonUtil.getValueOfStr2(data,"haveCar");
            feed.idCardFlag = JsonUtil.getValueOfStr2(data,"idCardFlag");
            feed.maxBalance = JsonUtil.getValueOfStr2(data,"maxBalance");
            feed.minBalance = JsonUtil.getValueOfStr2(data,"minBalance");
            feed.minBalanceText = JsonUtil.getValueOfStr2(data,"minBalanceText");
            feed.noGainText = JsonUtil.getValueOfStr2(data,"noGainText");
            feed.notAuditText = JsonUtil.getValueOfStr2(data,"notAuditText");
            // An absent or empty encRealName leaves an empty string without decoding; only a
            // non-empty value is passed to the decoder.
            feed.realName = JsonUtil.getValueOfStrWithDecode(data, "encRealName");
            feed.totalIncome = JsonUtil.getValueOfStr2(data,"totalIncome");
            feed.withdrawalText = JsonUtil.getValueOfStr2(data,"withdrawalText");
            feed.isAllow = JsonUtil.getValueOfStr2(data,"isAllow");
            feed.isOneself = JsonUtil.getValueOfStr(data,"isOneself");
            feed.plateNums = JsonUtil.getValueOfStrWithDecode(data, "encPlateNums");
            feed.toProxyPage = JsonUtil.getValueOfStr2(data,"toProxyPage");
            feed.onlineService=JsonUtil.getValueOfStr2(data,"onlineService");

        } catch (Exception e) {
            // The exception is only logged, and the partly filled feed is returned.
            MyLog.d(TAG,e.toString());
        }
        return feed;
    }

}
