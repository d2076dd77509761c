/*
 * Holds a renter's order detail as eleven separate parts, each a non-static inner class with
 * public string fields, an init that fills them from one JSONObject, and a fakeData that writes
 * fixed literals. The outer class has no parsing method of its own, so each part is filled only by
 * calling its own init with the matching JSON object. Parts never read one another, so they can be
 * filled in any order. Values stay as text, apart from getProgressStep and isSetMeal, which turn
 * one field into an int or a boolean.
 */
package com.Galnelio.model.bean;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import org.json.JSONObject;

/**
 * 租客订单详情数据model层
 */
public class RenterCarDetailsBean {

	/**
	 * Each of these eleven parts is created when the outer bean is created, through this instance,
	 * so the references are non-null from the start. The strings inside them stay null until that
	 * part's init or fakeData assigns them.
	 */
	public addrInfo mAddrInfo = new addrInfo();// 地址信息
	public conditionInfo mConditionInfo = new conditionInfo();// 状况信息
	public depositInfo mDepositInfo = new depositInfo();// 押金生成信息
	public illegalDepositInfo mIllegalDepositInfo = new illegalDepositInfo();//违章押金信息
	public orderInfo mOrderInfo = new orderInfo();// 订单信息
	public ownerInfo mOwnerInfo = new ownerInfo();// 车主和车辆明细
	public preDepositInfo mPreDepositInfo = new preDepositInfo();// 预授权押金信息
	public promptInfo mPromptInfo = new promptInfo();// 提示信息
	public rentalFeeInfo mRentalCostInfo = new rentalFeeInfo();// 租车费用明细
	public rentalTimeInfo mRentalTimeInfo = new rentalTimeInfo();// 租期信息
	public shareRedPackets mShareRedPackets = new shareRedPackets();// 承租人分享红包信息

	public String commentToOwnerPath;

	/**
	 * 地址信息
	 */
	public class addrInfo {
		/**
		 * Coordinates are kept as the strings JsonUtil returns, so code that places them on a map
		 * has to parse them first.
		 */
		public String getCarLat;
		public String getCarLon;
		public String returnCarLat;
		public String returnCarLon;
		public String srvGetAddr;
		public String srvReturnAddr;
		public String dayMileageTxt;

		/**
		 * When jsonObject is non-null, each field is overwritten with the string JsonUtil reads
		 * for the key of the same name. A null object does nothing, so every earlier value is kept
		 * and a missing part in a later response does not clear what an earlier init stored. The
		 * other parts' init methods follow this same null rule.
		 */
		public void init(JSONObject jsonObject) {
			if (null != jsonObject) {
				getCarLat = JsonUtil.getValueOfStr(jsonObject, "getCarLat");
				getCarLon = JsonUtil.getValueOfStr(jsonObject, "getCarLon");
				returnCarLat = JsonUtil.getValueOfStr(jsonObject, "returnCarLat");
				returnCarLon = JsonUtil.getValueOfStr(jsonObject, "returnCarLon");
				srvGetAddr = JsonUtil.getValueOfStr(jsonObject, "srvGetAddr");
				srvReturnAddr = JsonUtil.getValueOfStr(jsonObject, "srvReturnAddr");
				dayMileageTxt = JsonUtil.getValueOfStr(jsonObject, "dayMileageTxt");
			}
		}

		/**
		 * Writes fixed literals to six of the seven fields; dayMileageTxt keeps whatever it held
		 * before.
		 */
		public void fakeData() {
			getCarLat = "31";
			getCarLon = "126";
			returnCarLat = "31";
			returnCarLon = "126";
			srvGetAddr = "上海市徐家汇地铁站1号口";
			srvReturnAddr = "上海市徐家汇地铁站2号口";
		}

	}

	/**
	 * 状况信息
	 */
	public class conditionInfo {
		public String isAdjustdMoney;// 承租人车辆租金 是否调价(0：没调价 1：已调价)
		public String feedbackFlag;
		public String getAndReturnStatus;
		public String isCanAdjustdMoney;// 取车时间大于当前时间，true显示改价入口
		public String isExemptPreorder;// 是否有优惠券(1:有优惠券，0:无优惠券)
		public String isUseCarService;// 是否已经还车 0: 已经还车 1:车辆使用中
		public String payRentRemainTime;
		public String renterTime;// 承租人当前时间
		public String serverTime;// 平台当前时间
		public String share;// 分享按钮： 0:屏蔽，1：无权限，2:暂未开放，3：未使用，4：分享进行中
		public String isShowCtOwnerBt;// 屏蔽车主点评
		public String progressStep;// 状态里面的1
		public String isShowChangeButton;// 是否可以换车
		public String preChangeOrderFlag;// 是否显示预换车提示
		public String illegalDepositRemainTime;// 用于确认界面确定车辆违章押金按钮的倒计时 时间戳
		public String isShowCancelButton;
		public String changeOrderDesc;// 换车订单说明

		/**
		 * Several fields read keys with other names: isAdjustdMoney reads "adjust",
		 * isCanAdjustdMoney reads "isAdjustPrice", isShowCtOwnerBt reads "showCtOwnerBt" and
		 * progressStep reads "status". Renaming a field therefore does not change the key it
		 * reads.
		 */
		public void init(JSONObject jsonObject) {
			if (null != jsonObject) {
				isAdjustdMoney = JsonUtil.getValueOfStr(jsonObject, "adjust");
				feedbackFlag = JsonUtil.getValueOfStr(jsonObject, "feedbackFlag");
				// Falls back to "3" whenever StringUtil.isEmpty reports the value empty, so after
				// a non-null init feedbackFlag always holds some text. fakeData does not set it.
				if (StringUtil.isEmpty(feedbackFlag)) {
					feedbackFlag = "3";
				}
				getAndReturnStatus = JsonUtil.getValueOfStr(jsonObject, "getAndReturnStatus");

				isCanAdjustdMoney = JsonUtil.getValueOfStr(jsonObject, "isAdjustPrice");
				isExemptPreorder = JsonUtil.getValueOfStr(jsonObject, "isExemptPreorder");
				isUseCarService = JsonUtil.getValueOfStr(jsonObject, "isUseCarService");
				payRentRemainTime = JsonUtil.getValueOfStr(jsonObject, "payRentRemainTime");
				renterTime = JsonUtil.getValueOfStr(jsonObject, "renterTime");
				serverTime = JsonUtil.getValueOfStr(jsonObject, "serverTime");
				share = JsonUtil.getValueOfStr(jsonObject, "share");
				isShowCtOwnerBt = JsonUtil.getValueOfStr(jsonObject, "showCtOwnerBt");
				progressStep = JsonUtil.getValueOfStr(jsonObject, "status");
				isShowChangeButton = JsonUtil.getValueOfStr(jsonObject, "isShowChangeButton");
				preChangeOrderFlag = JsonUtil.getValueOfStr(jsonObject, "preChangeOrderFlag");
				illegalDepositRemainTime = JsonUtil.getValueOfStr(jsonObject, "illegalDepositRemainTime");
				isShowCancelButton = JsonUtil.getValueOfStr(jsonObject, "isShowCancelButton");
				changeOrderDesc = JsonUtil.getValueOfStr(jsonObject, "changeOrderDesc");
				// Same kind of fallback for the countdown: an empty illegalDepositRemainTime
				// becomes "0". Doing this after the other reads changes nothing, because no other
				// field depends on it.
				if (StringUtil.isEmpty(illegalDepositRemainTime)) {
					illegalDepositRemainTime = "0";
				}
			}
		}

		/**
		 * Parses progressStep as a base-10 int and returns -1 when parsing throws, for example
		 * when the field is null, empty or "2a"; "1" gives 1. A stored "-1" also gives -1, so
		 * callers cannot tell that case from a parse failure, and each failure prints a stack
		 * trace.
		 */
		public int getProgressStep() {
			int statu = -1;
			try {
				statu = Integer.parseInt(progressStep);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return statu;
		}

		/**
		 * Sets nine fields to fixed literals and skips the init fallbacks. After fakeData alone,
		 * feedbackFlag and illegalDepositRemainTime are still null rather than "3" and "0".
		 */
		public void fakeData() {
			isAdjustdMoney = "0";
			isExemptPreorder = "0";
			isUseCarService = "1";
			share = "0";
			isShowCtOwnerBt = "1";
			progressStep = "1";

			payRentRemainTime = "86405";
			renterTime = "20160624171100";
			serverTime = "20160624171100";
		}

	}

	/**
	 * 押金生成信息
	 */
	public class depositInfo {
		/**
		 * The amounts are stored as the text that was read, and nothing here relates paid and
		 * unpaid to the total. Callers parse them if they need numbers.
		 */
		public String depositAmt;// 订单押金总金额
		public String depositPaidAmt;// 已付押金金额
		public String depositUnPaidAmt;// 未付押金金额
		public String alreadyReliefDepositAmt;
		public String isFinish;// 是否已经完成（1表示已经完成，0表示未完成）
		public String reliefDepositTxt;
		public String reliefEntranceUrl;

		public void init(JSONObject jsonObject) {
			if (null != jsonObject) {
				depositAmt = JsonUtil.getValueOfStr(jsonObject, "depositAmt");
				depositPaidAmt = JsonUtil.getValueOfStr(jsonObject, "depositPaidAmt");
				depositUnPaidAmt = JsonUtil.getValueOfStr(jsonObject, "depositUnPaidAmt");
				alreadyReliefDepositAmt = JsonUtil.getValueOfStr(jsonObject, "alreadyReliefDepositAmt");
				isFinish = JsonUtil.getValueOfStr(jsonObject, "isFinish");
				reliefDepositTxt = JsonUtil.getValueOfStr(jsonObject, "reliefDepositTxt");
				reliefEntranceUrl = JsonUtil.getValueOfStr(jsonObject, "reliefEntranceUrl");
			}
		}

		/**
		 * Sets only the three amount fields; the relief and isFinish fields are untouched.
		 */
		public void fakeData() {
			depositAmt = "110";
			depositPaidAmt = "0";
			depositUnPaidAmt = "0";
		}

	}

	/**
	 * 违章押金信息
	 */
	public class illegalDepositInfo {
		public String illegalDepositAmt;
		public String illegalDepositSt;
		public String illegalDepositRuleIsNew;
		public String illegalDepositRuleUrl;
		public String illegalQueryPageUrl;

		public void init(JSONObject jsonObject) {
			if (null != jsonObject) {
				illegalDepositAmt = JsonUtil.getValueOfStr(jsonObject, "illegalDepositAmt");
				illegalDepositSt = JsonUtil.getValueOfStr(jsonObject, "illegalDepositSt");
				illegalDepositRuleIsNew = JsonUtil.getValueOfStr(jsonObject, "illegalDepositRuleIsNew");
				illegalDepositRuleUrl = JsonUtil.getValueOfStr(jsonObject, "illegalDepositRuleUrl");
				illegalQueryPageUrl = JsonUtil.getValueOfStr(jsonObject, "illegalQueryPageUrl");
			}
		}

		/**
		 * Sets only illegalDepositAmt; the status and the three rule and query fields keep their
		 * values.
		 */
		public void fakeData() {
			illegalDepositAmt = "220";
		}

	}

	/**
	 * 预授权押金信息
	 */
	public class preDepositInfo {
		/**
		 * Has the same name and key as depositInfo.depositUnPaidAmt, but it is read from this
		 * part's own JSON object, so the two fields can hold different values.
		 */
		public String depositUnPaidAmt;// 预授权押金未付
		public String preDepositAmt;// 预授权押金总额
		public String preDepositStatus;// 预授权押金生成状态
		public String preDepositPaidAmt;

		public void init(JSONObject jsonObject) {
			if (null != jsonObject) {
				preDepositStatus = JsonUtil.getValueOfStr(jsonObject, "preDepositStatus");
				depositUnPaidAmt = JsonUtil.getValueOfStr(jsonObject, "depositUnPaidAmt");
				preDepositAmt = JsonUtil.getValueOfStr(jsonObject, "preDepositAmt");
				preDepositPaidAmt = JsonUtil.getValueOfStr(jsonObject, "preDepositPaidAmt");

			}
		}

		/**
		 * Sets three of the four fields; preDepositPaidAmt is not touched.
		 */
		public void fakeData() {
			this.depositUnPaidAmt = "100元";
			this.preDepositAmt = "80元";
			this.preDepositStatus = "3";
		}

	}

	/**
	 * 车主和车辆明细
	 */
	public class ownerInfo {
		public String acceptanceRate;
		public String cancelOrderReason;// 车主因为什么取消订单
		public String carBrand;
		public String carCoverPic;
		public String carGetExp;// 订单状态不是11或12时 返回null
		public String carNo;
		public String carText;
		public String carType;
		public String mobile;
		public String ownerName;
		public String refusedReqReason;// 车主拒绝订单的原因 订单状态不是11或12时 返回null
		public String responseTime;

		public void init(JSONObject jsonObject) {
			if (null != jsonObject) {
				acceptanceRate = JsonUtil.getValueOfStr(jsonObject, "acceptanceRate");
				cancelOrderReason = JsonUtil.getValueOfStr(jsonObject, "cancelOrderReason");
				carBrand = JsonUtil.getValueOfStr(jsonObject, "carBrand");
				carCoverPic = JsonUtil.getValueOfStr(jsonObject, "carCoverPic");
				carGetExp = JsonUtil.getValueOfStr(jsonObject, "carGetExp");
				carNo = JsonUtil.getValueOfStr(jsonObject, "carNo");
				carText = JsonUtil.getValueOfStr(jsonObject, "carText");
				carType = JsonUtil.getValueOfStr(jsonObject, "carType");
				mobile = JsonUtil.getValueOfStr(jsonObject, "mobile");
				ownerName = JsonUtil.getValueOfStr(jsonObject, "ownerName");
				refusedReqReason = JsonUtil.getValueOfStr(jsonObject, "refusedReqReason");
				responseTime = JsonUtil.getValueOfStr(jsonObject, "responseTime");
			}
		}

		/**
		 * Sets eleven of the twelve fields; cancelOrderReason is left as it was.
		 */
		public void fakeData() {
			acceptanceRate = "99";
			carBrand = "起亚";
			carCoverPic = "www";
			carGetExp = "取车说明";
			carNo = "123456";
			carText = "Mr.李的 本田 飞度";
			carType = "K3";
			mobile = "13800000000";
			ownerName = "Mr.沈";
			refusedReqReason = "车主拒绝交易请求的理由";
			responseTime = "毫秒）,以前叫orat";
		}

	}

	/**
	 * 订单信息
	 */
	public class orderInfo {
		public String orderNo;
		public String srvFlag;// 订单是否为自助理赔(1:自助理赔，0：普通理赔)
		public String insuranceClaimSchedule;// 理赔进度
		public String isPackageOrder; //是否套餐订单 0=否，1=是
		public String packageDescription;
		public String packagePath;//套餐标签（节假/行政补贴）跳转链接
		public String mileageFillingButton;//里程按钮文案
		public String mileageFillingTxt;//里程文案
		public String mileageOilSettlementTxt;//里程加油结算文案
		/**
		 * A count of seconds kept as a string, so code running a countdown from it has to parse it
		 * first.
		 */
		public String cancelTransRestSecond;//当日无责取消倒计时秒数
		public String adjustPricePageUrl ; //调价页面URL(改价订单)
        public String addDriverUrl; //指定驾驶人URL

		/**
		 * Field and key names match, except that addDriverUrl reads the key "driverUrl".
		 */
		public void init(JSONObject jsonObject) {
			if (null != jsonObject) {
				orderNo = JsonUtil.getValueOfStr(jsonObject, "orderNo");
				srvFlag = JsonUtil.getValueOfStr(jsonObject, "srvFlag");
				insuranceClaimSchedule = JsonUtil.getValueOfStr(jsonObject, "insuranceClaimSchedule");
				isPackageOrder = JsonUtil.getValueOfStr(jsonObject,"isPackageOrder");
				packageDescription = JsonUtil.getValueOfStr(jsonObject,"packageDescription");
				packagePath = JsonUtil.getValueOfStr(jsonObject,"packagePath");
				mileageFillingButton = JsonUtil.getValueOfStr(jsonObject,"mileageFillingButton");
				mileageFillingTxt = JsonUtil.getValueOfStr(jsonObject,"mileageFillingTxt");
				mileageOilSettlementTxt = JsonUtil.getValueOfStr(jsonObject,"mileageOilSettlementTxt");
				cancelTransRestSecond = JsonUtil.getValueOfStr(jsonObject,"cancelTransRestSecond");
				adjustPricePageUrl = JsonUtil.getValueOfStr(jsonObject,"adjustPricePageUrl");
                addDriverUrl = JsonUtil.getValueOfStr(jsonObject,"driverUrl");
			}
		}

		/**
		 * Sets only srvFlag; every other order field keeps its value.
		 */
		public void fakeData() {
			this.srvFlag = "1";
		}

		/**
		 * 是否在套餐状态中
		 * @return 是返回true，否返回false
		 */
		public boolean isSetMeal() {
			// True only when isPackageOrder equals "1" exactly; null, "", "0" or " 1" all give
			// false.
			return StringUtil.isNotEmpty(isPackageOrder) && "1".equals(isPackageOrder);
		}
	}

	/**
	 * 车租车费用
	 */
	public class rentalFeeInfo {
		public String abatementAmt;// 全面保障服务费用
		public String assuredId;
		public String assuredName;
		public String discouponDeductibleAmt;// 优惠券抵扣金额（大于0为我方优惠，小于0为第三方优惠）
		public String insuranceAmt;// 保险费用
		public String limitReductionAmt;
		public String fineAmt;// 不计免赔保障服务费
		public String counterFee; //安选保
		public String insuranceCompany;// 保险公司
		public String oilTypeTxt;// 油费
		public String rentAmt;// 租金
		public String srvGetReturnCost;// 取还车服务费用
		public String subsidy;// 可获得累计
		public String useTime;// 使用时间
		public String totalConsumeAmt;// 总计消费
		public String walletDeductibleAmt;// 钱包抵扣
		public String autoCoinDeductibleAmt; //AT币抵扣金额
		public String autoCoinDeductibleAmtText; //AT币抵扣金额-文案
		public String additionalInsuranceAmt; //驾乘意外险

		/**
		 * Reads nineteen keys, each named like its field, under the same null rule as the other
		 * parts.
		 */
		public void init(JSONObject jsonObject) {
			if (null != jsonObject) {

				abatementAmt = JsonUtil.getValueOfStr(jsonObject, "abatementAmt");
				assuredId = JsonUtil.getValueOfStr(jsonObject, "assuredId");
				assuredName = JsonUtil.getValueOfStr(jsonObject, "assuredName");
				discouponDeductibleAmt = JsonUtil.getValueOfStr(jsonObject, "discouponDeductibleAmt");
				insuranceAmt = JsonUtil.getValueOfStr(jsonObject, "insuranceAmt");
				limitReductionAmt = JsonUtil.getValueOfStr(jsonObject, "limitReductionAmt");
				fineAmt = JsonUtil.getValueOfStr(jsonObject, "fineAmt");
				counterFee = JsonUtil.getValueOfStr(jsonObject, "counterFee");
				insuranceCompany = JsonUtil.getValueOfStr(jsonObject, "insuranceCompany");
				oilTypeTxt = JsonUtil.getValueOfStr(jsonObject, "oilTypeTxt");
				rentAmt = JsonUtil.getValueOfStr(jsonObject, "rentAmt");
				srvGetReturnCost = JsonUtil.getValueOfStr(jsonObject, "srvGetReturnCost");
				subsidy = JsonUtil.getValueOfStr(jsonObject, "subsidy");
				useTime = JsonUtil.getValueOfStr(jsonObject, "useTime");
				totalConsumeAmt = JsonUtil.getValueOfStr(jsonObject, "totalConsumeAmt");
				walletDeductibleAmt = JsonUtil.getValueOfStr(jsonObject, "walletDeductibleAmt");
				autoCoinDeductibleAmt = JsonUtil.getValueOfStr(jsonObject, "autoCoinDeductibleAmt");
				autoCoinDeductibleAmtText = JsonUtil.getValueOfStr(jsonObject, "autoCoinDeductibleAmtText");
				additionalInsuranceAmt = JsonUtil.getValueOfStr(jsonObject, "additionalInsuranceAmt");
			}
		}

		/**
		 * Sets twelve of the nineteen fields to fixed text. limitReductionAmt, fineAmt,
		 * counterFee, subsidy, both coin fields and additionalInsuranceAmt keep their values.
		 */
		public void fakeData() {

			abatementAmt = "全面保障服务费用";
			assuredId = "32090211111";
			assuredName = "保险人名字";
			discouponDeductibleAmt = "优惠券抵扣金额";
			insuranceAmt = "保险费用";
			insuranceCompany = "保险公司";
			oilTypeTxt = "油费，返回文本";
			rentAmt = "租金";
			srvGetReturnCost = "取还车服务费用";

			useTime = "总计使用时间";
			totalConsumeAmt = "总计消费";
			walletDeductibleAmt = "钱包抵扣额";

		}

	}

	/**
	 * 提示信息
	 */
	public class promptInfo {
		public String cancelOrderTxt;// 取消订单提示
		public String insuranceTxt;// 自助理赔提示
		public String changeOrderTxt;//换车单文字提示
		public String notCancelReason; //不能取消原因
		public String notChangeReason; //不能更换车辆原因
		public String preChangeOrderTxt; //预换车文案

		public void init(JSONObject jsonObject) {
			if (null != jsonObject) {
				cancelOrderTxt = JsonUtil.getValueOfStr(jsonObject, "cancelOrderTxt");
				insuranceTxt = JsonUtil.getValueOfStr(jsonObject, "insuranceTxt");
				changeOrderTxt = JsonUtil.getValueOfStr(jsonObject, "changeOrderTxt");
				notCancelReason = JsonUtil.getValueOfStr(jsonObject, "notCancelReason");
				notChangeReason = JsonUtil.getValueOfStr(jsonObject, "notChangeReason");
				preChangeOrderTxt = JsonUtil.getValueOfStr(jsonObject, "preChangeOrderTxt");
			}
		}

		/**
		 * Sets only cancelOrderTxt and insuranceTxt; the four change and cancel-reason texts are
		 * untouched.
		 */
		public void fakeData() {
			cancelOrderTxt = "取消订单，会扣费的！！";
			insuranceTxt = "自助理赔出事故提示";
		}

	}

	/**
	 * 租期信息
	 */
	public class rentalTimeInfo {
		/**
		 * The three times are plain strings with no parsing or ordering check here, so whether the
		 * return time falls after the rent time is up to the code that reads them.
		 */
		public String realRevertTime;// 实际还车时间
		public String rentTime;// 取车时间
		public String revertTime;// 预计还车时间

		public void init(JSONObject jsonObject) {
			if (null != jsonObject) {
				realRevertTime = JsonUtil.getValueOfStr(jsonObject, "realRevertTime");
				rentTime = JsonUtil.getValueOfStr(jsonObject, "rentTime");
				revertTime = JsonUtil.getValueOfStr(jsonObject, "revertTime");
			}
		}

		public void fakeData() {
			this.realRevertTime = "20160630120000";
			this.rentTime = "20160611120000";
			this.revertTime = "20160628120000";
		}

	}
	
	/**
	 * 租客端分享红包 字段信息
	 */
	public class shareRedPackets{
		/**二级表的各个字段**/
		public String congratulationsTipsText;//分享提示文案
		public String iconFlag; //显示调用分享接口后返回的图片，【 1: 显示 \0：不显示】
		public String shareButtonText;   //按钮文案
		
		public String share_url;
		public String share_icon ;
		public String share_title;
		public String share_content;
		
		/**
		 * Reads the three top-level texts first, then reads the four share_* fields from the
		 * nested "sharedConfiguration" object.
		 */
		public void init(JSONObject jsonObj) {
			if(null != jsonObj) {
				congratulationsTipsText = JsonUtil.getValueOfStr(jsonObj,
						"congratulationsTipsText");
				iconFlag = JsonUtil.getValueOfStr(jsonObj,
						"iconFlag");
				shareButtonText = JsonUtil.getValueOfStr(jsonObj,
						"shareButtonText");
				
				JSONObject jshareConfig = JsonUtil.getValueOfObject(jsonObj,
						"sharedConfiguration");
				// When the nested object is missing, the four share_* fields keep their earlier
				// values, while the three top-level texts are still overwritten.
				if(null != jshareConfig) {
					share_url = JsonUtil.getValueOfStr(jshareConfig,
				    		"url");
					share_icon = JsonUtil.getValueOfStr(jshareConfig,
				    		"icon");
					share_title = JsonUtil.getValueOfStr(jshareConfig,
				    		"title");
					share_content = JsonUtil.getValueOfStr(jshareConfig,
				    		"content");
				}
			}
			
		}
		
		/**
		 * Unlike the other parts, this one sets all seven of its fields.
		 */
		public void fakeData() {
			congratulationsTipsText = "分享吧，红包！\n测试数据";
			iconFlag = "1";
			shareButtonText = "分享btn测试";
			
			share_url = "www.baidu.com";
			share_icon = "http://image.baidu.com/search/detail?ct=503316480&z=undefined&tn=baiduimagedetail&ipn=d&word=%E8%BF%AA%E6%96%AF%E5%B0%BC%E5%94%AE%E7%A5%A8&step_word=&ie=utf-8&in=&cl=2&lm=-1&st=undefined&cs=1059168171,2686226387&os=686665044,614784373&simid=0,0&pn=3&rn=1&di=72708040710&ln=1922&fr=&fmq=1459235004293_R&fm=&ic=undefined&s=undefined&se=&sme=&tab=0&width=&height=&face=undefined&is=&istype=0&ist=&jit=&bdtype=11&gsm=0&objurl=http%3A%2F%2Fphotocdn.sohu.com%2F20160219%2Fmp59566327_1455854455698_11.jpeg&ctd=1459235011637^3_1583X799%1";
			share_title = "分享123";
			share_content = "fenxiang fenxiang";
		}

	}

	/**
	 * Calls fakeData on all eleven parts in field order. Each part touches only its own fields, so
	 * the order does not matter. Because most parts set only some of their fields, calling this
	 * after init leaves a mix of parsed and fixed values.
	 */
	public void fakeData() {
		mAddrInfo.fakeData();
		mConditionInfo.fakeData();
		mDepositInfo.fakeData();
		mIllegalDepositInfo.fakeData();
		mOrderInfo.fakeData();
		mOwnerInfo.fakeData();
		mPreDepositInfo.fakeData();
		mPromptInfo.fakeData();
		mRentalCostInfo.fakeData();
		mRentalTimeInfo.fakeData();
		mShareRedPackets.fakeData();
	}
}
