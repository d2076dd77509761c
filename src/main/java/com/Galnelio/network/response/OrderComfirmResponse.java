/*
 * Builds an OrderConfirm from an order-confirmation reply and stores it on the feed. parseResponse
 * runs the base parse on the same feed, then parseLocalResponse reads the "data" object. It takes
 * flat amount and text fields, turns the "discoupons" array into Discoupon beans, and maps three
 * optional nested objects to GetPreferentialInfo, ReliefInfo and ReturnPreferentialInfo. Every
 * leaf value, amounts and dates included, goes through JsonUtil.getValueOfStr. An exception is
 * logged under TAG and the feed is still returned.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.OrderConfirmFeed;
import com.Galnelio.model.bean.Discoupon;
import com.Galnelio.model.bean.GetPreferentialInfo;
import com.Galnelio.model.bean.OrderConfirm;
import com.Galnelio.model.bean.ReliefInfo;
import com.Galnelio.model.bean.ReturnPreferentialInfo;
import com.Galnelio.widget.MyLog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class OrderComfirmResponse extends AbsBaseResponse {
	public String TAG = "OrderComfirmResponse";
	public OrderConfirmFeed parseResponse(OrderConfirmFeed feed, String response) {
		super.parseBaseResponse(feed, response);
		return parseLocalResponse(feed, response);
	}
	  private OrderConfirmFeed parseLocalResponse(OrderConfirmFeed feed,String reslut){
		  try {
			// A top-level value that is not a JSON object fails this cast and lands in the catch
			// block.
			JSONObject object = (JSONObject) new JSONTokener(reslut).nextValue();
			// getJSONObject throws when "data" is absent or is not an object, so such a reply
			// produces no orderConfirm at all.
			JSONObject jsonObject = object.getJSONObject("data");
			OrderConfirm orderConfirm = new OrderConfirm();
			orderConfirm.depositAmt = JsonUtil.getValueOfStr(jsonObject, "depositAmt");
			orderConfirm.discouponDeductibleAmt = JsonUtil.getValueOfStr(jsonObject, "discouponDeductibleAmt");
			orderConfirm.discouponId = JsonUtil.getValueOfStr(jsonObject, "discouponId");
			// A missing array leaves orderConfirm.discoupons as the new OrderConfirm created it;
			// an empty array adds nothing.
			JSONArray discoupons = JsonUtil.getValueOfJsonArray(jsonObject, "discoupons");
			if(discoupons != null){
				for (int i = 0; i < discoupons.length(); i++) {
					// Each element is cast to JSONObject; a single element of another type throws
					// and abandons the whole parse, not just that coupon.
					JSONObject discouponData = (JSONObject) discoupons.get(i);
					Discoupon discouponBean = new Discoupon();
					discouponBean.condAmt = JsonUtil.getValueOfStr(discouponData,"condAmt");
					discouponBean.disAmt = JsonUtil.getValueOfStr(discouponData,"disAmt");
					discouponBean.disName = JsonUtil.getValueOfStr(discouponData,"disName");
					discouponBean.discouponId = JsonUtil.getValueOfStr(discouponData,"discouponId");
					discouponBean.endDate = JsonUtil.getValueOfStr(discouponData,"endDate");
					discouponBean.overlaidType = JsonUtil.getValueOfStr(discouponData,"overlaidType");
					discouponBean.startDate = JsonUtil.getValueOfStr(discouponData,"startDate");
					discouponBean.rebate = JsonUtil.getValueOfStr(discouponData,"rebate");
					discouponBean.rebateLimitTxt = JsonUtil.getValueOfStr(discouponData,"rebateLimitTxt");
					discouponBean.type = JsonUtil.getValueOfStr(discouponData, "type");
					// Coupons are appended in array order, so the list keeps the server's
					// ordering.
					orderConfirm.discoupons.add(discouponBean);
				}
			}
			// These scalar reads come after the coupon loop, so a failure inside the loop skips
			// them as well.
			orderConfirm.illegalDepositAmt = JsonUtil.getValueOfStr(jsonObject, "illegalDepositAmt");
			orderConfirm.insureTotalPrices = JsonUtil.getValueOfStr(jsonObject, "insureTotalPrices");
			orderConfirm.isSupport = JsonUtil.getValueOfStr(jsonObject, "isSupport");
			orderConfirm.popupTxt = JsonUtil.getValueOfStr(jsonObject, "popupTxt");
			orderConfirm.rentAmt = JsonUtil.getValueOfStr(jsonObject, "rentAmt");
			orderConfirm.rentTotalAmt = JsonUtil.getValueOfStr(jsonObject, "rentTotalAmt");
			orderConfirm.revertTimeTxt = JsonUtil.getValueOfStr(jsonObject, "revertTimeTxt");
			orderConfirm.serviceCost = JsonUtil.getValueOfStr(jsonObject, "serviceCost");
			orderConfirm.serviceTxt = JsonUtil.getValueOfStr(jsonObject, "serviceTxt");
			orderConfirm.startTimeTxt = JsonUtil.getValueOfStr(jsonObject, "startTimeTxt");
			orderConfirm.totalAbatement = JsonUtil.getValueOfStr(jsonObject, "totalAbatement");
			orderConfirm.totalFee = JsonUtil.getValueOfStr(jsonObject, "totalFee");
			orderConfirm.totalFee = JsonUtil.getValueOfStr(jsonObject, "totalFee");
			orderConfirm.walletBal = JsonUtil.getValueOfStr(jsonObject, "walletBal");
			orderConfirm.walletDeductibleAmt = JsonUtil.getValueOfStr(jsonObject, "walletDeductibleAmt");
			// The three nested blocks are optional: when an object is absent, its field keeps
			// whatever OrderConfirm sets it to. getPreferentialInfo and returnPreferentialInfo use
			// the same four keys but fill different bean types.
			JSONObject getPreferentialInfoDetail = JsonUtil.getValueOfObject(jsonObject, "getPreferentialInfo");
			if(getPreferentialInfoDetail != null){
				GetPreferentialInfo getPreferentialInfo = new GetPreferentialInfo();
				getPreferentialInfo.distanceTxt = JsonUtil.getValueOfStr(getPreferentialInfoDetail,"distanceTxt");
				getPreferentialInfo.peakTxt = JsonUtil.getValueOfStr(getPreferentialInfoDetail,"peakTxt");
				getPreferentialInfo.preferentialTxt = JsonUtil.getValueOfStr(getPreferentialInfoDetail,"preferentialTxt");
				getPreferentialInfo.subsidyTxt = JsonUtil.getValueOfStr(getPreferentialInfoDetail,"subsidyTxt");
				orderConfirm.getPreferentialInfo = getPreferentialInfo;
			}
			JSONObject reliefInfoDetail = JsonUtil.getValueOfObject(jsonObject, "reliefInfo");
			if(reliefInfoDetail != null){
				ReliefInfo reliefInfo = new ReliefInfo();
			    reliefInfo.alreadyReliefDepositTxt = JsonUtil.getValueOfStr(reliefInfoDetail, "alreadyReliefDepositTxt");
				reliefInfo.isFinish = JsonUtil.getValueOfStr(reliefInfoDetail, "isFinish");
				reliefInfo.reliefDepositAlertTxt = JsonUtil.getValueOfStr(reliefInfoDetail, "reliefDepositAlertTxt");
				reliefInfo.reliefDepositTxt = JsonUtil.getValueOfStr(reliefInfoDetail, "reliefDepositTxt");
				orderConfirm.reliefInfo = reliefInfo;
			}
			JSONObject returnPreferentialInfoDetail = JsonUtil.getValueOfObject(jsonObject, "returnPreferentialInfo");
			if(returnPreferentialInfoDetail != null){
				ReturnPreferentialInfo returnPreferentialInfo = new ReturnPreferentialInfo();
				returnPreferentialInfo.distanceTxt = JsonUtil.getValueOfStr(returnPreferentialInfoDetail, "distanceTxt");
				returnPreferentialInfo.peakTxt = JsonUtil.getValueOfStr(returnPreferentialInfoDetail,"peakTxt");
				returnPreferentialInfo.preferentialTxt = JsonUtil.getValueOfStr(returnPreferentialInfoDetail, "preferentialTxt");
				returnPreferentialInfo.subsidyTxt = JsonUtil.getValueOfStr(returnPreferentialInfoDetail, "subsidyTxt");
				orderConfirm.returnPreferentialInfo = returnPreferentialInfo;
			}
			// The model is assigned only after every step above succeeds, so any exception leaves
			// the feed's earlier orderConfirm in place.
			feed.orderConfirm = orderConfirm;
		} catch (Exception e) {
			// Failure is only logged through MyLog.d, so callers see no error and must detect it
			// from an unset or unchanged orderConfirm.
			MyLog.d(TAG, e.toString());
		}
		  return feed;
	  }
}
