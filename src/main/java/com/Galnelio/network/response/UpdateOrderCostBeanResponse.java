/*
 * Builds an UpdateOrderCostBean from a JSON reply about rental costs and stores it on the feed.
 * parseResponse runs the base class's parseBaseResponse on the feed first. parseLocalResponse then
 * re-parses the same text, copies string fields out of "data", fills three nested parts through
 * their own init methods, and appends one Discoupon per element of the "discoupons" array. The
 * bean reaches the feed only when the whole parse finishes; any exception prints a trace and the
 * feed comes back without a new bean.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.UpdateOrderCostBeanFeed;
import com.Galnelio.model.bean.Discoupon;
import com.Galnelio.model.bean.UpdateOrderCostBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UpdateOrderCostBeanResponse extends AbsBaseResponse {
	/**
	 * Order matters: the base step runs before the local one, and both work on the same feed
	 * object, which is returned to the caller.
	 */
	public UpdateOrderCostBeanFeed parseResponse(UpdateOrderCostBeanFeed updateOrderCostBeanFeed,String string) {
		super.parseBaseResponse(updateOrderCostBeanFeed, string);
		return parseLocalResponse(updateOrderCostBeanFeed, string);
	}

	/**
	 * 具体更新租车费用业务实现数据解析
	 * 
	 * @param updateOrderCostBeanFeed
	 * @param string
	 */
	private UpdateOrderCostBeanFeed parseLocalResponse(UpdateOrderCostBeanFeed updateOrderCostBeanFeed, String string) {
		try {
			JSONTokener jsonParser = new JSONTokener(string);
			// The cast throws ClassCastException when the text is a JSON array or bare value; the
			// broad catch below turns that into a printed trace.
			JSONObject json = (JSONObject) jsonParser.nextValue();
			// Unlike the JsonUtil helpers used below, getJSONObject throws when "data" is absent,
			// which aborts the rest of the parse.
			JSONObject jsonobj = json.getJSONObject("data");
			UpdateOrderCostBean uOrderCostBean = new UpdateOrderCostBean();
			
			uOrderCostBean.autoCoinDeductibleAmt = JsonUtil.getValueOfStr(jsonobj, "autoCoinDeductibleAmt");
			uOrderCostBean.autoCoinDeductibleAmtText = JsonUtil.getValueOfStr(jsonobj, "autoCoinDeductibleAmtText");
			uOrderCostBean.autoCoinText = JsonUtil.getValueOfStr(jsonobj, "autoCoinText");
			uOrderCostBean.autoCoinUseText = JsonUtil.getValueOfStr(jsonobj, "autoCoinUseText");
			uOrderCostBean.discouponText = JsonUtil.getValueOfStr(jsonobj, "discouponText");
			uOrderCostBean.walletText = JsonUtil.getValueOfStr(jsonobj, "walletText");
			uOrderCostBean.walletUseText = JsonUtil.getValueOfStr(jsonobj, "walletUseText");
			uOrderCostBean.carServiceCost = JsonUtil.getValueOfStr(jsonobj, "carServiceCost");
			uOrderCostBean.depositTxt = JsonUtil.getValueOfStr(jsonobj, "depositTxt");
			uOrderCostBean.discouponDeductibleAmt = JsonUtil.getValueOfStr(jsonobj, "discouponDeductibleAmt");
			uOrderCostBean.discouponId = JsonUtil.getValueOfStr(jsonobj, "discouponId");
			uOrderCostBean.insureTotalPrices = JsonUtil.getValueOfStr(jsonobj, "insureTotalPrices");
			uOrderCostBean.insureTotalPricesTxt = JsonUtil.getValueOfStr(jsonobj, "insureTotalPricesTxt");
			uOrderCostBean.platformSubsidyTxt = JsonUtil.getValueOfStr(jsonobj, "platformSubsidyTxt");
			uOrderCostBean.rentAmt = JsonUtil.getValueOfStr(jsonobj, "rentAmt");
			uOrderCostBean.totalAbatement = JsonUtil.getValueOfStr(jsonobj, "totalAbatement");
			uOrderCostBean.totalAbatementTxt = JsonUtil.getValueOfStr(jsonobj, "totalAbatementTxt");
			uOrderCostBean.closeAbatementPopup = JsonUtil.getValueOfStr(jsonobj, "closeAbatementPopup");
			uOrderCostBean.closeAbatementTxt = JsonUtil.getValueOfStr(jsonobj, "closeAbatementTxt");
			uOrderCostBean.totalFee = JsonUtil.getValueOfStr(jsonobj, "totalFee");
			
			uOrderCostBean.oilDes = JsonUtil.getValueOfStr(jsonobj, "oilDes");
			uOrderCostBean.walletBal = JsonUtil.getValueOfStr(jsonobj, "walletBal");
			uOrderCostBean.walletDeductibleAmt = JsonUtil.getValueOfStr(jsonobj, "walletDeductibleAmt");
			uOrderCostBean.fineAmt = JsonUtil.getValueOfStr(jsonobj, "fineAmt");
			
			uOrderCostBean.originalTotalFee = JsonUtil.getValueOfStr(jsonobj, "originalTotalFee");
			uOrderCostBean.rentCity = JsonUtil.getValueOfStr(jsonobj,"rentCity");
			uOrderCostBean.isLeaveCity = JsonUtil.getValueOfStr(jsonobj, "isLeaveCity");
			uOrderCostBean.counterFee = JsonUtil.getValueOfStr(jsonobj,"counterFee");
			uOrderCostBean.dayMileageTxt = JsonUtil.getValueOfStr(jsonobj, "dayMileageTxt");
			// These nested objects come from getValueOfObject and are handed to the beans' own
			// init methods, which decide how an absent key is treated.
			uOrderCostBean.mLimitReductionInfo.init(JsonUtil.getValueOfObject(jsonobj, "limitReductionInfo"));
			uOrderCostBean.mReliefInfo.init(JsonUtil.getValueOfObject(jsonobj, "reliefInfo"));
			
			// 保险减免
			uOrderCostBean.mAbatementItem.init(JsonUtil.getValueOfObject(jsonobj, "abatementItem"));
			
			// 优惠券列表
			JSONArray jsonArray = JsonUtil.getValueOfJsonArray(jsonobj, "discoupons");
			// A missing or empty array skips the loop, leaving the bean's discoupons list as the
			// new bean created it.
			if (jsonArray != null && jsonArray.length() > 0) {
				List<Discoupon> discoupon = new ArrayList<Discoupon>();
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each element must be a JSON object; one that isn't throws
					// ClassCastException, which drops the whole bean, not just that coupon.
					JSONObject jsonObj = (JSONObject) jsonArray.get(i);
					Discoupon mDiscoupon = new Discoupon();
					mDiscoupon.condAmt = JsonUtil.getValueOfStr(jsonObj, "condAmt");
					mDiscoupon.disAmt = JsonUtil.getValueOfStr(jsonObj, "disAmt");
					mDiscoupon.disName = JsonUtil.getValueOfStr(jsonObj, "disName");
					mDiscoupon.discouponId = JsonUtil.getValueOfStr(jsonObj, "discouponId");
					mDiscoupon.endDate = JsonUtil.getValueOfStr(jsonObj, "endDate");
					mDiscoupon.overlaidType = JsonUtil.getValueOfStr(jsonObj, "overlaidType");
					mDiscoupon.startDate = JsonUtil.getValueOfStr(jsonObj, "startDate");
					// 卡券类型返回数据
					mDiscoupon.rebate = JsonUtil.getValueOfStr(jsonObj, "rebate");
					mDiscoupon.rebateLimitTxt = JsonUtil.getValueOfStr(jsonObj, "rebateLimitTxt");
					mDiscoupon.type = JsonUtil.getValueOfStr(jsonObj, "type");
					// Coupons are appended in array order, so index 0 of the reply is index 0 of
					// discoupons.
					uOrderCostBean.discoupons.add(mDiscoupon);
					
				}
			}
			
			// Assigned last, so a failure anywhere above keeps a partial bean off the feed.
			updateOrderCostBeanFeed.updateOrderCostBean = uOrderCostBean;
				
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updateOrderCostBeanFeed;
	}
}
