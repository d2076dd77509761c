/*
 * Turns the owner income response text into an IncomeOwnerFeed: parseResponse lets the base class
 * parse the same text into the feed first, then parseLocalResponse reads the "data" object. It
 * appends one BankCard per "bankCardList" entry and one InComeLogMonth per "logs" entry, each
 * month holding the InComeLog records of its nested "log" array, and then copies the balance, text
 * and flag strings. Lookups go through JsonUtil, so absent keys become null or an empty string
 * rather than errors. Only a structure of the wrong shape throws, and that exception is logged and
 * swallowed.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.IncomeOwnerFeed;
import com.Galnelio.model.bean.BankCard;
import com.Galnelio.model.bean.InComeLog;
import com.Galnelio.model.bean.InComeLogMonth;
import com.Galnelio.widget.MyLog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class IncomeOwnerResponse extends AbsBaseResponse {

    public String TAG = "IncomeOwnerResponse";

    /**
     * Runs the base parse before the local one on the same feed and text; the caller gets back the
     * same feed it passed in, filled in place.
     */
    public IncomeOwnerFeed parseResponse(IncomeOwnerFeed feed,String result){
        super.parseBaseResponse(feed, result);
        return parseLocalResponse(feed, result);
    }

    private IncomeOwnerFeed parseLocalResponse(IncomeOwnerFeed feed,String result){
        try {

            // The cast needs a top-level JSON object; text that parses to anything else, or fails
            // to parse, throws here, so the catch below returns the feed with no local fields set.
            JSONObject obj = (JSONObject) new JSONTokener(result).nextValue();

            // When "data" is missing this is null; the JsonUtil getters then return null, so both
            // lists are skipped and every field below gets null or an empty string.
            JSONObject data = JsonUtil.getValueOfObject(obj, "data");
            JSONArray bankcardlist = JsonUtil.getValueOfJsonArray(data,"bankCardList");
            JSONArray logs = JsonUtil.getValueOfJsonArray(data,"logs");

            if(bankcardlist!=null) {
                for (int i = 0; i < bankcardlist.length(); i++) {
                    // A non-object element throws here and stops the whole parse, before the logs
                    // and the scalar fields are read.
                    JSONObject itembc = bankcardlist.getJSONObject(i);
                    BankCard bankCard = new BankCard();

                    bankCard.bank = JsonUtil.getValueOfStr2(itembc, "bank");
                    bankCard.branchBank = JsonUtil.getValueOfStr2(itembc, "branchBank");
                    bankCard.cardId = JsonUtil.getValueOfStr2(itembc, "cardId");
                    bankCard.cardNo = JsonUtil.getValueOfStr2(itembc, "cardNo");
                    bankCard.cardType = JsonUtil.getValueOfStr2(itembc, "cardType");
                    bankCard.iconUrl = JsonUtil.getValueOfStr2(itembc, "iconUrl");

                    // Entries are appended to the feed's list and the list is not cleared here, so
                    // parsing twice into one feed keeps the earlier cards too.
                    feed.bankCardArrayList.add(bankCard);
                }
            }
            if(logs!=null) {
                for (int j = 0; j < logs.length(); j++) {
                    // getJSONObject throws if an element is not an object; that ends parsing,
                    // skipping the remaining months and all scalar fields below, while months
                    // already appended stay in the feed.
                    JSONObject itemLog = logs.getJSONObject(j);
                    InComeLogMonth inComeLogMonth = new InComeLogMonth();

                    inComeLogMonth.month = JsonUtil.getValueOfStr(itemLog, "month");
                    inComeLogMonth.monthAmt = JsonUtil.getValueOfStr(itemLog, "monthAmt");

                    JSONArray logsArr = JsonUtil.getValueOfJsonArray(itemLog,"log");
                    // The null check sits in the loop condition, so a month without a "log" array
                    // is still appended, with nothing added to its inComeLogs.
                    for(int k = 0;logsArr!=null && k<logsArr.length();k++){
                        InComeLog inComeLog = new InComeLog();
                        JSONObject ItemJa = logsArr.getJSONObject(k);

                        inComeLog.amt = JsonUtil.getValueOfStr(ItemJa, "amt");
                        inComeLog.orderData = JsonUtil.getValueOfStr(ItemJa, "orderData");
                        inComeLog.orderNo = JsonUtil.getValueOfStr(ItemJa, "orderNo");
                        inComeLog.incomeType = JsonUtil.getValueOfStr(ItemJa, "incomeType");
                        inComeLog.isSettlement = JsonUtil.getValueOfStr(ItemJa, "isSettlement");
                        inComeLog.isShare = JsonUtil.getValueOfStr(ItemJa, "isShare");
                        inComeLog.mobile = JsonUtil.getValueOfStr(ItemJa, "mobile");
                        inComeLog.hwDepositDebt = JsonUtil.getValueOfStr(ItemJa,"hwDepositDebt");
                        inComeLog.incomeTypeId=JsonUtil.getValueOfStr(ItemJa,"incomeTypeId");
                        inComeLog.skipFlag=JsonUtil.getValueOfStr(ItemJa,"skipFlag");
                        inComeLog.incomeTxt=JsonUtil.getValueOfStr(ItemJa,"incomeTxt");

                        inComeLogMonth.inComeLogs.add(inComeLog);
                    }

                    feed.inComeLogMonthArrayList.add(inComeLogMonth);
                }
            }

            // balance and isOneself use getValueOfStr, so an absent key leaves null; the others
            // use getValueOfStr2 and fall back to an empty string.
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
            feed.realName = JsonUtil.getValueOfStr2(data,"realName");
            feed.totalIncome = JsonUtil.getValueOfStr2(data,"totalIncome");
            feed.withdrawalText = JsonUtil.getValueOfStr2(data,"withdrawalText");
            feed.isAllow = JsonUtil.getValueOfStr2(data,"isAllow");
            feed.isOneself = JsonUtil.getValueOfStr(data,"isOneself");
        } catch (Exception e) {
            // Only the exception text is logged; the partly filled feed is still returned.
            MyLog.d(TAG,e.toString());
        }
        return feed;
    }
}
