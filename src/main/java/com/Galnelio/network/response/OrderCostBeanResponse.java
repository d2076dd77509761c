/*
 * Turns a cost-detail JSON response into an OrderCostBean on the given feed. parseResponse first
 * lets the base class read the shared envelope from the same string, then parseLocalResponse reads
 * the "data" object. Flat fields are copied as strings, two nested sections go to their own init
 * methods, and the "discoupons" array becomes Discoupon entries. The contract path is read from
 * the nested "pathConfigVO" object. The bean is attached to the feed only after every step
 * succeeds, so a parse failure leaves feed.orderCostBean as it was before the call.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.OrderCostBeanFeed;
import com.Galnelio.model.bean.Discoupon;
import com.Galnelio.model.bean.OrderCostBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**************************************************************************
 * 费用明细信息返回
 *************************************************************************/
public class OrderCostBeanResponse extends AbsBaseResponse {


    /**
     * The base step's outcome is not checked here, so the local parse runs after it whatever it
     * recorded.
     */
    public OrderCostBeanFeed parseResponse(OrderCostBeanFeed feed, String responseString) {
        super.parseBaseResponse(feed, responseString);
        feed = parseLocalResponse(feed, responseString);
        return feed;
    }

    private OrderCostBeanFeed parseLocalResponse(OrderCostBeanFeed feed, String target) {
        try {
            // A top-level value that is not an object throws ClassCastException, and getJSONObject
            // throws JSONException when "data" is absent; the catch below handles both.
            JSONObject obj = (JSONObject) new JSONTokener(target).nextValue();
            JSONObject dataObj = obj.getJSONObject("data");
            // Every value, including amounts and flags such as isShowReliefEntrance, is stored as
            // the string JsonUtil returns, with no numeric or boolean conversion here.
            OrderCostBean orderCostBean = new OrderCostBean();
            orderCostBean.carServiceCost = JsonUtil
                    .getValueOfStr(dataObj, "carServiceCost"); //取送车费用
            orderCostBean.depositTxt = JsonUtil
                    .getValueOfStr(dataObj, "depositTxt"); //保证金说明
            orderCostBean.discouponDeductibleAmt = JsonUtil
                    .getValueOfStr(dataObj, "discouponDeductibleAmt"); //优惠券抵扣
            orderCostBean.discouponId = JsonUtil
                    .getValueOfStr(dataObj, "discouponId"); //优惠券id
            orderCostBean.insureTotalPrices = JsonUtil
                    .getValueOfStr(dataObj, "insureTotalPrices"); //保险总价格
            orderCostBean.insureTotalPricesTxt = JsonUtil
                    .getValueOfStr(dataObj, "insureTotalPricesTxt"); //保险总价格说明
            orderCostBean.platformSubsidyTxt = JsonUtil
                    .getValueOfStr(dataObj, "platformSubsidyTxt"); //平台补贴
            orderCostBean.rentAmt = JsonUtil
                    .getValueOfStr(dataObj, "rentAmt"); //租车费用
            orderCostBean.totalAbatement = JsonUtil
                    .getValueOfStr(dataObj, "totalAbatement"); //优惠总额
            orderCostBean.totalAbatementTxt = JsonUtil
                    .getValueOfStr(dataObj, "totalAbatementTxt"); //优惠总额说明
            orderCostBean.closeAbatementPopup = JsonUtil.getValueOfStr(dataObj, "closeAbatementPopup");
            orderCostBean.closeAbatementTxt = JsonUtil.getValueOfStr(dataObj, "closeAbatementTxt");
            orderCostBean.totalFee = JsonUtil
                    .getValueOfStr(dataObj, "totalFee"); //总费用
            orderCostBean.oilDes = JsonUtil
                    .getValueOfStr(dataObj, "oilDes"); //油费说明
            orderCostBean.walletBal = JsonUtil
                    .getValueOfStr(dataObj, "walletBal"); //钱包余额
            orderCostBean.walletDeductibleAmt = JsonUtil
                    .getValueOfStr(dataObj, "walletDeductibleAmt"); //钱包抵扣金额
            orderCostBean.autoCoinDeductibleAmt = JsonUtil
                    .getValueOfStr(dataObj, "autoCoinDeductibleAmt"); //金额
            orderCostBean.autoCoinDeductibleAmtText = JsonUtil
                    .getValueOfStr(dataObj, "autoCoinDeductibleAmtText");
            orderCostBean.autoCoinText = JsonUtil
                    .getValueOfStr(dataObj, "autoCoinText");
            orderCostBean.autoCoinUseText = JsonUtil
                    .getValueOfStr(dataObj, "autoCoinUseText"); // 抵扣文案
            orderCostBean.discouponText = JsonUtil
                    .getValueOfStr(dataObj, "discouponText");
            orderCostBean.walletText = JsonUtil
                    .getValueOfStr(dataObj, "walletText"); //钱包抵扣文案
            orderCostBean.walletUseText = JsonUtil
                    .getValueOfStr(dataObj, "walletUseText");
            orderCostBean.counterFee = JsonUtil
                    .getValueOfStr(dataObj, "counterFee");
            orderCostBean.dayMileageTxt = JsonUtil
                    .getValueOfStr(dataObj, "dayMileageTxt");
            orderCostBean.packageDescription = JsonUtil
                    .getValueOfStr(dataObj, "packageDescription");
            orderCostBean.superMileageTxt = JsonUtil
                    .getValueOfStr(dataObj, "superMileageTxt");
            orderCostBean.aboutDepositTxt = JsonUtil
                    .getValueOfStr(dataObj, "aboutDepositTxt");
            orderCostBean.isShowReliefEntrance = JsonUtil
                    .getValueOfStr(dataObj, "isShowReliefEntrance");
            orderCostBean.reliefEntranceUrl = JsonUtil.getValueOfStr(dataObj, "reliefEntranceUrl") ;
            orderCostBean.deductibleTotalFeeTxt = JsonUtil.getValueOfStr(dataObj, "deductibleTotalFeeTxt");
            // These nested sections are not mapped field by field here; the raw sub-objects go to
            // init on objects that must already exist on a new OrderCostBean, because init is
            // called on them directly.
            orderCostBean.mLimitReductionInfo.init(JsonUtil.getValueOfObject(dataObj, "limitReductionInfo"));
            orderCostBean.mReliefInfo.init(JsonUtil.getValueOfObject(dataObj, "reliefInfo"));
            JSONArray discouponsObj = JsonUtil.getValueOfJsonArray(dataObj, "discoupons");
            // A missing or empty array skips the loop, so orderCostBean.discoupons keeps whatever
            // the new OrderCostBean starts with.
            if (discouponsObj != null && discouponsObj.length() > 0) {
                List<Discoupon> discounponList = new ArrayList<>();
                for (int i = 0; i < discouponsObj.length(); i++) {
                    // Each element must be an object; any other element throws ClassCastException,
                    // which abandons the whole parse and leaves the feed without a new cost bean.
                    JSONObject discouponObj = (JSONObject) discouponsObj.get(i);
                    Discoupon discoupon = new Discoupon();
                    discoupon.condAmt = JsonUtil.getValueOfStr(discouponObj, "condAmt");
                    discoupon.disAmt = JsonUtil.getValueOfStr(discouponObj, "disAmt");
                    discoupon.disName = JsonUtil.getValueOfStr(discouponObj, "disName");
                    discoupon.discouponId = JsonUtil.getValueOfStr(discouponObj, "discouponId");
                    discoupon.endDate = JsonUtil.getValueOfStr(discouponObj, "endDate");
                    discoupon.overlaidType = JsonUtil.getValueOfStr(discouponObj, "overlaidType");
                    discoupon.startDate = JsonUtil.getValueOfStr(discouponObj, "startDate");
                    discoupon.rebate = JsonUtil.getValueOfStr(discouponObj, "rebate");
                    discoupon.rebateLimitTxt = JsonUtil.getValueOfStr(discouponObj, "rebateLimitTxt");
                    discoupon.type = JsonUtil.getValueOfStr(discouponObj, "type");
                    // Coupons are appended in response order, so a list index matches the array
                    // index.
                    orderCostBean.discoupons.add(discoupon);
                }
            }

            // The contract path sits one level deeper, inside "pathConfigVO", not directly on
            // "data".
            JSONObject pathConfigVoObject = JsonUtil.getValueOfObject(dataObj, "pathConfigVO");
            orderCostBean.threePartyContractPath=JsonUtil.getValueOfStr(pathConfigVoObject,"threePartyContractPath");

            // Assigned last, so a failure at any earlier step never puts a partly filled bean on
            // the feed.
            feed.orderCostBean = orderCostBean;
        } catch (Exception e) {
            // The error is only printed; the caller gets the same feed object back with
            // orderCostBean unchanged.
            e.printStackTrace();
        }
        return feed;
    }
}
