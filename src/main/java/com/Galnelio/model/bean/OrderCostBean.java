/*
 * Holds order cost figures as strings and builds display text for the coupon and wallet rows, with
 * its own nested limit-reduction and relief sections filled from JSONObject nodes. Its coupon and
 * wallet getters repeat the logic of NewConfirmBean, and getZkDescribe and setDiscouponSelected
 * match entries of discoupons against a discouponId.
 */
package com.Galnelio.model.bean;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderCostBean {
	public String rentAmt;
	/**
	 * 押金
	 */
	public String depositTxt;
	public String aboutDepositTxt;
	
	public String totalAbatement;//: "减免合计金额 0", "0+0+9900"
	/**
	 * 实际支付合计=总租金+保险费用+各种抵扣金额
	 */
	public String totalFee;
	public String walletText;//使用甲壳币提示文字（升级）
	public String walletBal;//可使用甲壳币
	public String discouponId;
	public String discouponText;//使用优惠券提示文字（升级）
	/**
	 * Starts empty; getPriceDiscoupons and isHaveDiscoupons still guard against null since the
	 * field is public.
	 */
	public List<Discoupon> discoupons = new ArrayList<Discoupon>();//优惠券集合
	
	public String walletDeductibleAmt;//甲壳币抵扣金额
	public String walletUseText; //甲壳币可用提示
	public String discouponDeductibleAmt;//优惠券抵扣金额
	public String isShowReliefEntrance;//": false, //是否展示跳转链接的文案
    public String reliefEntranceUrl;////":"",//跳转H5链接
    
    public String counterFee;//保险费
    /**
     * Created with the bean as inner-class instances, so init can be called on them without a null
     * check.
     */
    public LimitReductionInfo mLimitReductionInfo = new LimitReductionInfo();
    public ReliefInfo mReliefInfo = new ReliefInfo();
	
	public String carServiceCost;//车辆服务费
	public String packageDescription;//套餐描述
	public String platformSubsidyTxt;//平台补贴文案
	public String insureTotalPrices;//是否购买保险 N普通保险  1001为保险的套餐
	public String insureTotalPricesTxt;//保险总价
	
	public String dayMileageTxt; // 日均里程
	public String oilDes; //附加费用-油费
	public String superMileageTxt;//附加费-超出里程
	public String closeAbatementPopup;//": "",
	public String closeAbatementTxt;//": "关闭列表中的减免",
	public String deductibleTotalFeeTxt;//": "实付款文案",
	public String threePartyContractPath;//": "合同路径",
	public String totalAbatementTxt;// 	减免文案",
	public String autoCoinDeductibleAmt;//": "6",
	public String autoCoinText;//": "可用3甲壳币抵扣3元",
	public String autoCoinDeductibleAmtText;//": "甲壳币抵扣金额文案",
	public String autoCoinUseText; //"是否使用甲壳币文案": "甲壳币支付金额"
   
   /**
    * 描述优惠券的抵扣信息
    */
   public String getPriceDiscoupons() {
       // Unlike OrderConfirm, a "0" deduction is not treated as none: "0" gives "0元". Only an
       // empty amount falls through to "未使用" or "无可用优惠券".
       if (StringUtil.isNotEmpty(discouponDeductibleAmt)) {
           return discouponDeductibleAmt + "元";
       }
       if (discoupons != null && discoupons.size() != 0) {
           return "未使用";
       }
       return "无可用优惠券";
   }

   public String getDiscouPonCount() {
       // Relies on the exact "未使用" string from getPriceDiscoupons to detect that coupons are
       // available but none is applied.
       if ("未使用".equals(getPriceDiscoupons()) && StringUtil.isNotEmpty(discouponText)) {
           return discouponText;
       }
       return "";
   }
   
   public String getZkDescribe() {
       if (StringUtil.isNotEmpty(discouponId) && discoupons.size() > 0) {
           for (int xx = 0; xx < discoupons.size(); xx++) {
               // Only the first coupon whose discouponId matches decides the result, and the loop
               // returns there. For type "2" with rebate "8", limit text present and a nonzero
               // deduction, the caption is "8折券 " followed by the limit text.
               if (discoupons.get(xx).discouponId.equals(discouponId)) {
                   if ("2".equals(discoupons.get(xx).type)) {
                       if (StringUtil.isNotEmpty(discoupons.get(xx).rebateLimitTxt)&&StringUtil.isNotEmpty(discouponDeductibleAmt)&&!"0".equals(discouponDeductibleAmt))
                           return discoupons.get(xx).rebate + "折券"+" "+discoupons.get(xx).rebateLimitTxt; 
                       // When the limit text exists but the deduction is empty or "0", this check
                       // is skipped and the method returns "".
                       if(StringUtil.isEmpty(discoupons.get(xx).rebateLimitTxt))
                           return discoupons.get(xx).rebate + "折券";
                   }
                   return "";
               }
           }
       }
       return "";
   }
   
   public String getPriceWallet() {
               if (StringUtil.isNotEmpty(walletDeductibleAmt)) {
            	   return  walletDeductibleAmt + "元";
               }
               return "未使用";
       
   }
   
   /**
    * Hides the wallet hint once an amount is deducted; otherwise shows walletText or an empty
    * string.
    */
   public String getCZ() {
       if (StringUtil.isNotEmpty(walletDeductibleAmt)) {
           return "";
       }

       if (StringUtil.isNotEmpty(walletText)) {
           return walletText;
       } else {
           return "";
       }

    }

   public boolean isHaveDiscoupons() {
       if (discoupons != null && discoupons.size() > 0) {
           return true;
       }
       return false;
   }
	/**
	 * Marks each matching entry selected and clears every other, so an unknown id clears all
	 * selections.
	 */
	public void setDiscouponSelected(String discouponId) {
		for (int i = 0; i < discoupons.size(); i++) {
			if (discoupons.get(i).discouponId.equals(discouponId)) {
				discoupons.get(i).isSeleced = true;
			} else {
				discoupons.get(i).isSeleced = false;
			}
		}
	}
	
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
	    * Adds reliefDepositAlertTxt to the fields of NewConfirmBean.ReliefInfo; a null node leaves
	    * all four unchanged.
	    */
	   public class ReliefInfo{
		  public String isFinish;
		  public String alreadyReliefDepositTxt;
		  public String reliefDepositTxt;
		  public String reliefDepositAlertTxt;
		  
		  public void init(JSONObject info){
			  if(info!=null){
				  alreadyReliefDepositTxt = JsonUtil.getValueOfStr(info, "alreadyReliefDepositTxt");
				  isFinish = JsonUtil.getValueOfStr(info, "isFinish");
				  reliefDepositAlertTxt = JsonUtil.getValueOfStr(info, "reliefDepositAlertTxt");
				  reliefDepositTxt = JsonUtil.getValueOfStr2(info, "reliefDepositTxt");
			  }
		  }
	   }
	   
}
