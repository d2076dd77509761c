/*
 * Carries the confirm-order response: fee, deposit, wallet and coupon figures as strings, plus
 * nested car, service, peak-price, limit-reduction and relief sections whose init methods copy
 * fields out of a JSONObject. The nested sections are inner classes created with each bean, so
 * they are not null unless replaced, and their init can be called once the matching JSON node is
 * at hand. The getters at the end build display text from the amount fields, and getDiscouPonCount
 * depends on the exact string returned by getPriceDiscoupons.
 */
package com.Galnelio.model.bean;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewConfirmBean {
	public String dayMileageTxt;//日均里程
	public String tenancyTxt;//费用——租期（天数） 
	public String rentAmt;
	public String depositAmt;
	public String counterFee;
	public String revertCost;//还车费
	public String takeCost;//取车费用

	public String totalFee;
	public String platformSubsidy;
	public String discouponDeductibleAmt;
	public String oilDes;//费用——油费
	public String illegalDepositAmt;
	public JSONObject specialSetting;

	public String walletText;//使用甲壳币提示文字（升级）
	public String walletBal;//可使用甲壳币
	public String discouponId;
	public String discouponText;//使用优惠劵提示文字（升级）
	
	public String walletDeductibleAmt;//甲壳币抵扣金额
	public String walletUseText; //甲壳币可用提示
	
	public String autoCoinLowLimitText;//"甲壳币下限": "10",
	public String autoCoinDeductibleAmt;//": "6",
	public String autoCoinText; //	"甲壳币抵扣文案": "可用3甲壳币抵扣3元",
	public String autoCoinDeductibleAmtText;//": "甲壳币抵扣金额文案",
	public String autoCoinUseText; //"是否使用甲壳币文案": "甲壳币支付金额"
	public String threePartyContractPath;//": "合同路径",
	
	public String platformSubsidyTxt;//补充文案
	public String totalAbatementTxt;// 	减免文案",
  
   public String PlatformSubsidy;//自动取值，不用
  
   public String subsidy;//自动取值，不用
   public String totalAbatement;
   public String aboutDepositTxt;
   public String isShowReliefEntrance;//": false, //是否展示跳转链接的文案
   public String reliefEntranceUrl;////":"",//跳转H5链接
   
   public String insureTotalPrices;//1001为最新保险,1000老保险
   public String insureTotalPricesTxt;//保险总价
   
   public String isHaveDiscoupons;//是否又优惠券
   /**
    * Starts empty rather than null; getPriceDiscoupons still checks for null because the field is
    * public and can be replaced.
    */
   public List<NewCouponMemInfoBean> discoupons = new ArrayList<NewCouponMemInfoBean>();//优惠券集合
 
   //	整车
   public String currentDateTime;
   public String carServiceCost;//4-费用 车辆服务费_租期超过该时间范围
   public String carServiceCostTxt;
   public String carServiceCostTxt_V36;//4-是否超过2小时 超过2小时的 文字说明同价格json节点；如未超过2小时，文字为：无
   public String discountServiceCost;
   public String discountedTotalFee;
   public String useTimeTxt;
   public String deductibleTotalFeeTxt;//4-费用 橙色费用文案
   public String preferentialPrice;//平台优惠
   /**
    * Inner-class instances are built here so callers can call init on them directly; each holds no
    * data until init runs.
    */
   public LimitReductionInfo mLimitReductionInfo = new LimitReductionInfo();
   public ReliefInfo mReliefInfo = new ReliefInfo();
   /**
    * Starts as an empty array so consumers can read its length without a null check.
    */
   public JSONArray priceCalendar = new JSONArray();//4-费用
   
   public String rentAmtTxt;//是否超过2小时 超过2小时的 金额说明同价格json节点；如未超过2小时，文字为：无
   public String takeCarDistanceTxt;// 	文案超出可用范围 
   public String revertCarDistanceTxt;
   
   public String illegalProcessDay;//罚金垫肩天数
   
   
   public ServiceInfo mServiceInfo = new ServiceInfo();
   public CarInfo mCarInfo = new CarInfo();
   public peakPriceInfo mPeakPriceInfo = new peakPriceInfo();
   //已预定信息
   public JSONArray alreadyRentArr = new JSONArray();
   //提醒图标
   public String reminderCode;
   public String reminderMsg;
   //限行外链
   public String restrictionUrl;
   public String restrictionText;
   public String ruleImageUrl;//禁行区图片链接
   public String closeAbatementPopup;
   public String closeAbatementTxt;
   public String replyMin;
   	public String replyMax;
   
   
   //车辆信息
   public class CarInfo{
	   public String brand;//": "马自达昂克赛拉 2015款 2.0L 自动尊贵型 四门轿",
		public String carPrice;//": "300.00",
		public String city;//城市code
		public String cityName;//"SZX","
		public String displacement;//": "2.0", //排量
		
		public String gbTypeTxt;//智能网档
		public String picPath;//车辆图片路径
		public String plateNum;//车牌号
		public String priceType;//": "1",//车价类型 -1 不可接单 0 天租 1 日租
		public String carLat;//": "22.8", //地址坐标
		public String carLon;//": "114.3", //地址坐标
		public String carAddress;//取车地址
		public String type;//-1 不可接单，2收藏需提醒
		/**
		 * A null node leaves every field untouched, so values from an earlier init, or null,
		 * remain.
		 */
		public void init(JSONObject info){
			if(info!=null){
				brand = JsonUtil.getValueOfStr(info, "brand");
				carPrice = JsonUtil.getValueOfStr(info, "carPrice");
				city = JsonUtil.getValueOfStr(info, "city");
				cityName = JsonUtil.getValueOfStr(info, "cityName");
				displacement = JsonUtil.getValueOfStr(info, "displacement");
				picPath = JsonUtil.getValueOfStr(info, "picPath");
				plateNum = JsonUtil.getValueOfStr(info, "plateNum");
				priceType = JsonUtil.getValueOfStr(info, "priceType");
				carLat = JsonUtil.getValueOfStr(info, "carLat");
				carLon = JsonUtil.getValueOfStr(info, "carLon");
				carAddress = JsonUtil.getValueOfStr(info, "carAddress");
				gbTypeTxt = JsonUtil.getValueOfStr(info, "gbTypeTxt");
				type = JsonUtil.getValueOfStr(info, "type");
			}
		}
   }
   /**
    * Pickup and return peak-time costs and multiplier texts, copied by init; a null node changes
    * nothing.
    */
   public class peakPriceInfo{
	   public String getCarPeakCost;
	   public String getCarPeakMultipleTxt;
	   public String peakTxt;
	   public String returnCarPeakCost;
	   public String returnCarPeakMultipleTxt;
	   
	   public void init(JSONObject object){
		   if(object!=null){
			   getCarPeakCost = JsonUtil.getValueOfStr(object, "getCarPeakCost");
			   getCarPeakMultipleTxt = JsonUtil.getValueOfStr(object, "getCarPeakMultipleTxt");
			   peakTxt = JsonUtil.getValueOfStr(object, "peakTxt");
			   returnCarPeakCost = JsonUtil.getValueOfStr(object, "returnCarPeakCost");
			   returnCarPeakMultipleTxt = JsonUtil.getValueOfStr(object, "returnCarPeakMultipleTxt");
		   }
		   
	   }
   }
   /**
    * Pickup and return service options: default and forced flags as "1"/"0" strings, free-service
    * flags, lead time and peak time slots.
    */
   public class ServiceInfo{
	   public String isDefaultRent;
	   public String isDefaultRevert;
	   public String isForceRent;//1是必选，0不是必选
	   public String isForceRevert;//1是必选，0不是必选
	   public String preHour;//取车时间小于多少小时后可预约送车
	   /**
	    * Filled only by init, from the peakTime array.
	    */
	   public List<String> peakTime = new ArrayList<String>();//0~6,时间段
	   
	   public String supplyCarService;//是否支持取还车服务
	   public String isFreeTakeCar;//是否免费取车
	   public String isFreeReturnCar;//是否免费还车
	   public String getCarFlag;
	   public String returnCarFlag;
	   
       /**
        * Declares JSONException because reading peakTime entries with getString can throw it.
        */
       public void init(JSONObject info) throws JSONException{
    	   if(info!=null){
    		   isDefaultRent = JsonUtil.getValueOfStr(info, "isDefaultRent");
    		   isDefaultRevert = JsonUtil.getValueOfStr(info, "isDefaultRevert");
    		   isForceRent = JsonUtil.getValueOfStr(info, "isForceRent");
    		   isForceRevert = JsonUtil.getValueOfStr(info, "isForceRevert");
    		   preHour = JsonUtil.getValueOfStr(info, "preHour");
    		   supplyCarService = JsonUtil.getValueOfStr(info, "supplyCarService");
    		   isFreeTakeCar = JsonUtil.getValueOfStr(info, "isFreeTakeCar");
    		   isFreeReturnCar = JsonUtil.getValueOfStr(info, "isFreeReturnCar");
    		   
    		   getCarFlag = JsonUtil.getValueOfStr(info, "getCarFlag");
    		   returnCarFlag = JsonUtil.getValueOfStr(info, "returnCarFlag");
    		   
    		   JSONArray peakJsonArry = JsonUtil.getValueOfJsonArray(info, "peakTime");
    		   // Strings are appended to the existing peakTime list in array order, so a second
    		   // init adds them again after the first set.
    		   if(peakJsonArry!=null&&peakJsonArry.length()>0){
    			   for(int i=0;i<peakJsonArry.length();i++){
    				   peakTime.add(peakJsonArry.getString(i));
    			   }
    		   }
    	   }
       }
   }
   
   /**
    * Limit-time reduction offer: name, expiry text, id and amount, copied by init when the node is
    * not null.
    */
   public class LimitReductionInfo{
	   public String countdown; // 	限时立减名称
	   public String expiredTxt; // 	限时立减失效文案
	   public String id; // 	限时立减ID
	   public String reductionAmt; // 	限时立减金额

	   public void init(JSONObject info) {
		   if(info!=null){
			   countdown = JsonUtil.getValueOfStr(info, "countdown");
			   expiredTxt =  JsonUtil.getValueOfStr(info, "expiredTxt");
			   id =  JsonUtil.getValueOfStr(info, "id");
			   reductionAmt =   JsonUtil.getValueOfStr(info, "reductionAmt");
		   }
	   }
   }
   
   /**
    * Deposit-relief state; reliefDepositTxt is read with getValueOfStr2 while the other two use
    * getValueOfStr.
    */
   public class ReliefInfo{
	  public String isFinish;
	  public String alreadyReliefDepositTxt;
	  public String reliefDepositTxt;
	  
	  public void init(JSONObject info){
		  if(info!=null){
			  alreadyReliefDepositTxt = JsonUtil.getValueOfStr(info, "alreadyReliefDepositTxt");
			  isFinish = JsonUtil.getValueOfStr(info, "isFinish");
			  reliefDepositTxt = JsonUtil.getValueOfStr2(info, "reliefDepositTxt");
		  }
	  }
   }
	/**
	 * Shows the coupon deduction as amount plus "元" (for example "6" gives "6元"). With no
	 * deduction the result is "未使用" when coupons exist, else "无可用优惠券". A "0" deduction still gives
	 * "0元".
	 */
	public String getPriceDiscoupons() {
		if (StringUtil.isNotEmpty(discouponDeductibleAmt)) {
			return discouponDeductibleAmt + "元";
		}
		if (discoupons != null && discoupons.size() != 0) {
			return "未使用";
		}
		return "无可用优惠券";
	}

	/**
	 * Shows discouponText only when coupons exist but none is applied, detected by comparing with
	 * "未使用", so changing that literal in getPriceDiscoupons breaks this.
	 */
	public String getDiscouPonCount() {
		if ("未使用".equals(getPriceDiscoupons())
				&& StringUtil.isNotEmpty(discouponText)) {
			return discouponText;
		}
		return "";
	}

	/**
	 * Wallet deduction as amount plus "元", else "未使用".
	 */
	public String getPriceWallet() {
		if (StringUtil.isNotEmpty(walletDeductibleAmt)) {
			return walletDeductibleAmt + "元";
		}
		return "未使用";
	}

	/**
	 * Hint text for the wallet row: empty once a wallet deduction is set, otherwise walletText or
	 * "".
	 */
	public String getCZ() {
		if (StringUtil.isNotEmpty(walletDeductibleAmt)) {
			return "";
		}

		if (StringUtil.isNotEmpty(walletText)) {
			return walletText;
		}
		return "";
	}

	/**
	 * Never returns null: an empty or null displacement becomes "".
	 */
	public String displacementStr() {
		if (StringUtil.isNotEmpty(mCarInfo.displacement))
			return mCarInfo.displacement;
		else
			return "";
	}
	
}
