/*
 * Holds an order's cost breakdown as strings and turns the chosen deductions into display text.
 * Coupon state is split between the discoupons list and the current discouponId and
 * discouponDeductibleAmt fields. setDiscouponSelected marks entries in the list, and getZkDescribe
 * looks the current id up in it. The price getters fall back to a fixed placeholder when an amount
 * is empty. The three inner holders fill themselves from JSON objects through their own init
 * methods.
 */
package com.Galnelio.model.bean;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UpdateOrderCostBean {

    public String fineAmt;  //限行超时费
    public String walletBal;  //钱包余额
    public String counterFee;//手续费

    public String rentCity; //异地还车 0 为不是 1为是
    public String isLeaveCity; //0--可以选择异地 1--不能选择异地
    public String rentAmt; //异地费用



    public String totalFee;//应付

    public String originalTotalFee;//原总价

    public String carServiceCost;

    public String oilDes; //油费
    public String totalAbatementTxt;
    public String totalAbatement;// 总优惠
    public String insureTotalPrices;
    public String insureTotalPricesTxt;
    public String closeAbatementTxt;
    public String closeAbatementPopup;
    /**
     * The nested holders are non-static inner classes, so they can only be created through an
     * enclosing instance, as these field initializers do. Their fields stay unset until init is
     * called.
     */
    public AbatementItem mAbatementItem = new AbatementItem(); // 优惠列表
    public String depositTxt;
    public String dayMileageTxt;
    public String platformSubsidyTxt;

    //优惠券列表
    public List<Discoupon> discoupons = new ArrayList<Discoupon>();
    public String discouponId; // 当前选择的优惠券id
    public String discouponText;  //优惠券区域详细， 全部可用，无可用，暂不使用
    /**
     * getPriceDiscoupons shows this value with a currency suffix. When a discount cap text exists,
     * getZkDescribe treats "0" here like an empty value.
     */
    public String discouponDeductibleAmt; // 计算出来实际可用的优惠券


    //atcons
    public String autoCoinText;  // ATB 标题 介绍
    public String autoCoinUseText; //atb 介绍
    public String autoCoinDeductibleAmt;

    public String autoCoinDeductibleAmtText;

    //钱包
    public String walletText;//钱包 标题 介绍
    public String walletUseText;//钱包 介绍
    public String walletDeductibleAmt; //计算后的实际可以抵扣金额






    //限时免赔
    public LimitReductionInfo mLimitReductionInfo = new LimitReductionInfo();


    //定损补偿
    public ReliefInfo mReliefInfo = new ReliefInfo();



    public class AbatementItem {
        public String abatementFlag;
        public String flag;

        /**
         * A null object leaves both fields as they were, so values from an earlier init survive.
         */
        public void init(JSONObject object) {
            if (object != null) {
                abatementFlag = JsonUtil.getValueOfStr(object, "abatementFlag");
                flag = JsonUtil.getValueOfStr(object, "flag");
            }
        }


    }

    public class ReliefInfo {
        public String alreadyReliefDepositTxt;
        public String isFinish;
        public String reliefDepositAlertTxt;//定损补偿弹窗内容
        public String reliefDepositTxt;

        public void init(JSONObject object) {
            if (object != null) {
                alreadyReliefDepositTxt = JsonUtil.getValueOfStr(object, "alreadyReliefDepositTxt");
                isFinish = JsonUtil.getValueOfStr(object, "isFinish");
                reliefDepositAlertTxt = JsonUtil.getValueOfStr(object, "reliefDepositAlertTxt");
                reliefDepositTxt = JsonUtil.getValueOfStr(object, "reliefDepositTxt");
            }

        }
    }

    public class LimitReductionInfo {
        public String id;
        public String reductionAmt;

        public void init(JSONObject object) {
            if (object != null) {
                id = JsonUtil.getValueOfStr(object, "id");
                reductionAmt = JsonUtil.getValueOfStr(object, "reductionAmt");
            }
        }
    }


    /**
     * Returns true only when the list exists and holds at least one coupon.
     */
    public boolean isHaveDiscoupons() {
        if (discoupons != null && discoupons.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 用户选择某的优惠券
     *
     * @param disCoupId 选择的优惠券id
     */
    public void setDiscouponSelected(String disCoupId) {
        // Every entry is rewritten, so only entries whose id equals disCoupId stay selected, and
        // an id that matches nothing clears them all. Each entry needs a non-null discouponId
        // because equals is called on it.
        for (int i = 0; i < discoupons.size(); i++) {
            if (discoupons.get(i).discouponId.equals(disCoupId)) {
                discoupons.get(i).isSeleced = true;
            } else {
                discoupons.get(i).isSeleced = false;
            }
        }

    }


    /**
     * @return String 获取是否使用优惠券
     */
    public String getPriceDiscoupons() {
        String text = "未使用";

        // For example, an amount of "15" yields "15元"; an empty amount keeps the placeholder.
        if (StringUtil.isNotEmpty(discouponDeductibleAmt)) {
            text = discouponDeductibleAmt + "元";
        }

        return text;
    }

    /**
     * @return String 获取是否使用ATb
     */
    public String getAtb() {
        String outTxt = "未使用";

        // Both the prefix text and the amount must be non-empty, or the placeholder is returned.
        // Otherwise they are joined directly with the currency suffix, e.g. prefix + "10" + "元".
        if (StringUtil.isNotEmpty(autoCoinDeductibleAmtText)
                && StringUtil.isNotEmpty(autoCoinDeductibleAmt)) {
            outTxt = autoCoinDeductibleAmtText +  autoCoinDeductibleAmt + "元";
        }

        return outTxt;
    }

    /**
     * 根据当前使用的优惠券id  交叉得出是哪个优惠券 然后求出是否使用了折扣券（type 为 "2"）
     */
    public String getZkDescribe() {
        String decript = "";

        // The result stays empty when no coupon id is set, when no list entry matches it, or when
        // the matching entry is not of type "2".
        if (StringUtil.isNotEmpty(discouponId)) {

            if (discoupons.size() > 0) {
                for (int i = 0; i < discoupons.size(); i++) {

                    if (discoupons.get(i).discouponId.equals(discouponId)) {

                        if ("2".equals(discoupons.get(i).type)) { //折扣券

                            // With a cap text, the description appears only for a real deduction.
                            // For example, rebate "8", a cap text and amount "20" give "8折券 " plus
                            // the cap text, while amount "0" leaves the result empty.
                            if (StringUtil.isNotEmpty(discoupons.get(i).rebateLimitTxt)
                                    && StringUtil.isNotEmpty(discouponDeductibleAmt) && !"0".equals(discouponDeductibleAmt)) { //上限

                                decript = discoupons.get(i).rebate + "折券 " + discoupons.get(i).rebateLimitTxt;

                            } else if (StringUtil.isEmpty(discoupons.get(i).rebateLimitTxt)) { //非上限
                                decript = discoupons.get(i).rebate + "折券";
                            }


                        }

                        // The search stops at the first entry with the selected id, whatever its
                        // type.
                        break;
                    }
                }
            }
        }

        return decript;
    }


    /**
     * @return String 获取是否使用钱包
     */
    public String getPriceWallet() {
        String text = "未使用";

        if (StringUtil.isNotEmpty(walletDeductibleAmt)) {
            text = walletDeductibleAmt + "元";
        }

        return text;
    }
}
