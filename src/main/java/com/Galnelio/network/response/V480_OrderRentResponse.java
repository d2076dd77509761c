/*
 * Parses the order-rent reply into a V480_OrderRentBean and hangs it on the feed. After the base
 * class's parseBaseResponse handles the feed, parseLocalResponse collects the nested objects and
 * arrays it needs from "data". It hands each one to the matching part of the bean through that
 * part's init method and builds the cost-item and prompt lists by hand. The bean is stored only
 * after all steps succeed; any exception prints a trace and returns the feed without it.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.V480_OrderRentFeed;
import com.Galnelio.model.bean.V480_OrderRentBean;
import com.Galnelio.model.bean.V480_OrderRentBean.CostBean;
import com.Galnelio.model.bean.V480_OrderRentBean.CouponToast;
import com.Galnelio.model.bean.V480_OrderRentBean.PromptInformation;
import com.Galnelio.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class V480_OrderRentResponse extends AbsBaseResponse {
	public String TAG="V480_OrderRentResponse";

	public V480_OrderRentFeed parseResponse(V480_OrderRentFeed v480_OrderRentFeed, String string) {
		super.parseBaseResponse(v480_OrderRentFeed, string);
		return parseLocalResponse(v480_OrderRentFeed, string);
	}

	/**
	 * 具体业务实现数据解析
	 * 
	 * @param v480_OrderRentFeed
	 * @param string
	 */
	private V480_OrderRentFeed parseLocalResponse(V480_OrderRentFeed v480_OrderRentFeed, String string) {
		try {
			JSONTokener jsonParser = new JSONTokener(string);
			// The cast throws ClassCastException for a top-level array or bare value; the catch
			// below treats it like any other failure.
			JSONObject json = (JSONObject) jsonParser.nextValue();
			JSONObject jsonobj = JsonUtil.getValueOfObject(json, "data");
			V480_OrderRentBean costBean = new V480_OrderRentBean();
			
			// 附加驾驶人说明
			costBean.additionalDriverContent = JsonUtil.getValueOfStr2(jsonobj, "additionalDriverContent");
			// 理赔须知
			costBean.claimNoticeText = JsonUtil.getValueOfStr2(jsonobj, "claimNoticeText");
			// 订单分流类型
			costBean.shuntFlagStr = JsonUtil.getValueOfStr2(jsonobj, "shuntFlagStr");
			// 费用优惠详情
			JSONObject feeDiscountObj = JsonUtil.getValueOfObject(jsonobj, "feeDiscountDetailInfo");
			// Two parts are filled at once here; the remaining objects are first gathered as
			// locals and passed to their init methods further down.
			costBean.feeDiscountDetailInfo.init(feeDiscountObj);
			// 芝麻信用
			JSONObject zhimaObj = JsonUtil.getValueOfObject(jsonobj, "zhiMaFee");
			costBean.zhiMaFee.init(zhimaObj); 
			// ---------------------------------------------------------------------
			// 用车规定信息
			JSONObject restrictionVoObj = JsonUtil.getValueOfObject(jsonobj, "restrictionVo");
			
			// 车辆信息
			JSONObject carInfoVoObj = JsonUtil.getValueOfObject(jsonobj, "carInfoVo");
			
			// 租车服务信息
			JSONObject carServiceInfoVoObj = JsonUtil.getValueOfObject(jsonobj, "carServiceInfoVo");
			// The time selector sits inside carServiceInfoVo, not at the top of "data", so its
			// path changes if that parent moves.
			JSONObject timeSelectorObj = JsonUtil.getValueOfObject(carServiceInfoVoObj, "carTimeSelector");
			
			//租车费用
			JSONArray costItemArry = JsonUtil.getValueOfJsonArray(jsonobj, "costItemList");
			
			// 减免信息
			JSONObject reductionVoObj = JsonUtil.getValueOfObject(jsonobj, "reductionVo");
			// These six reduction parts and feeReductionVo further down are all read from inside
			// reductionVo.
			JSONObject limitlessObj = JsonUtil.getValueOfObject(reductionVoObj, "limitReduction");
			JSONObject couponObj = JsonUtil.getValueOfObject(reductionVoObj, "couponReduction");
			JSONObject walletObj = JsonUtil.getValueOfObject(reductionVoObj, "walletReduction");
			JSONObject weeklyObj = JsonUtil.getValueOfObject(reductionVoObj, "weeklyRentReductionVo");
			JSONObject autoCoinObj = JsonUtil.getValueOfObject(reductionVoObj, "autoCoinReduction");
			JSONObject carOwnerCouponReductionObj = JsonUtil.getValueOfObject(reductionVoObj, "carOwnerCouponReduction");
			
			// 押金信息
			JSONObject depositVoObj = JsonUtil.getValueOfObject(jsonobj, "depositVo");
			JSONObject illegalDepositVoObj = JsonUtil.getValueOfObject(jsonobj, "illegalDepositVo");
			
			JSONArray promptInformationListArry = JsonUtil.getValueOfJsonArray(jsonobj, "promptInformationList");
			
			// 租车提醒信息
			JSONObject reminderVoObj = JsonUtil.getValueOfObject(jsonobj, "reminderVo");
			
			
			// 总费用
			JSONObject totalCostVoObj = JsonUtil.getValueOfObject(jsonobj, "totalCostVo");
			
			// 支付方式
			JSONObject paymentVoObj = JsonUtil.getValueOfObject(jsonobj, "paymentVo");
			
			// 路径配置信息
			JSONObject pathConfigVOObj = JsonUtil.getValueOfObject(jsonobj, "pathConfigVO");
			
			
			JSONObject toastVoObj = JsonUtil.getValueOfObject(jsonobj, "toastVo");
			JSONObject freeDepositModeObj = JsonUtil.getValueOfObject(jsonobj, "freeDepositMode");
			JSONObject abatementCostDescPopVO = JsonUtil.getValueOfObject(jsonobj, "abatementCostDescPopVo");
			
			JSONObject distributionModeVO = JsonUtil.getValueOfObject(jsonobj, "distributionModeVo");
			JSONObject drivingBehaviorScoreObj = JsonUtil.getValueOfObject(jsonobj, "drivingBehaviorScore");//驾驶行为
			JSONObject couponToastVO = JsonUtil.getValueOfObject(jsonobj, "couponToast");

			//限免费用对象
			JSONObject feeReductionVOObj=JsonUtil.getValueOfObject(reductionVoObj,"feeReductionVo");


			JSONObject huaBeiObj = JsonUtil.getValueOfObject(jsonobj, "huaBeiAntcreditpayVo");

			// premiumModuleResVo is fetched and filled in one step, with no local kept.
			costBean.premiumModuleResVo.init(JsonUtil.getValueOfObject(jsonobj, "premiumModuleResVo"));

			costBean.huaBeiAntcreditpayVo.init(huaBeiObj);

			costBean.feeReductionVo.init(feeReductionVOObj);
			
			// couponToast is built only when the reply carries one; otherwise the field keeps
			// whatever the bean started with.
			if (couponToastVO != null) {
				costBean.couponToast = new CouponToast(couponToastVO);
			}
			
			costBean.drivingBehaviorScore.init(drivingBehaviorScoreObj);
			
			// 配送方式信息
			costBean.distributionModeVO.init(distributionModeVO);
			// 显示租车减免组成详情
			costBean.abatementCostDescPopVo.init(abatementCostDescPopVO);
			
			costBean.restrictionVo.init(restrictionVoObj);
			costBean.carInfoVo.init(carInfoVoObj);
			costBean.carServiceInfoVo.init(carServiceInfoVoObj);
			costBean.carTimeSelector.init(timeSelectorObj);
			
			// 添加租车费用
			if (costItemArry != null && costItemArry.length() > 0) {
				// costitemstr keeps the raw text of the whole array, including items that the
				// filter below leaves out of costItemList.
				costBean.costitemstr = costItemArry.toString();
				for (int i = 0; i < costItemArry.length(); i++) {
					// getJSONObject throws JSONException for a non-object element, ending the
					// whole parse rather than skipping that item.
					JSONObject costObj = costItemArry.getJSONObject(i);
					
					// 费用描述只添加isFilter = 0的
					if (StringUtil.equals("0", JsonUtil.getValueOfStr2(costObj, "isFilter"))) {
						CostBean bean = new CostBean();
						bean.init(costObj);
						costBean.costItemList.add(bean);
					}
				}
			}
			costBean.limitReduction.init(limitlessObj);
			costBean.couponReduction.init(couponObj);
			costBean.walletReduction.init(walletObj);
			costBean.weeklyRentReductionVo.init(weeklyObj);
			costBean.autoCoinReduction.init(autoCoinObj);
			costBean.carOwnerCouponReduction.init(carOwnerCouponReductionObj);
			
			// 押金信息
			costBean.depositVo.init(depositVoObj);
			costBean.reminderVo.init(reminderVoObj);
			costBean.illegalDepositVo.init(illegalDepositVoObj);
			
			// 租车提示信息
			if (promptInformationListArry != null && promptInformationListArry.length() > 0) {
				for (int i = 0; i < promptInformationListArry.length(); i++) {
					// Unlike cost items, every prompt entry is kept, in array order, with no
					// filter.
					JSONObject promptObj = promptInformationListArry.getJSONObject(i);
					PromptInformation bean = new PromptInformation();
					bean.init(promptObj);
					costBean.promptInformationList.add(bean);
				}
			}
			
			// 总费用
			costBean.totalCostVo.init(totalCostVoObj);
			
			// 支付方式
			costBean.paymentVo.init(paymentVoObj);
			
			// 路径配置信息
			costBean.pathConfigVO.init(pathConfigVOObj);
			
			// 免押方式
			costBean.freeDepositMode.init(freeDepositModeObj);
			costBean.toastVo.init(toastVoObj);
			
			
			// Assigned last, so a failure in any step above leaves the feed without a half-built
			// bean.
			v480_OrderRentFeed.v480_orderRentBean = costBean;
				
		} catch (Exception e) {
			// Only a stack trace is printed; the caller gets the same feed back, with
			// v480_orderRentBean not updated by this call.
			e.printStackTrace();
		}
		return v480_OrderRentFeed;
	}
}
