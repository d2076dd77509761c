/*
 * Parses a car-rental order's JSON response into nested holder objects and derives the display
 * texts for the coupon and wallet rows. The sections cover car info, time selection, cost items,
 * deductions, deposits, payment and prompts. Each section copies values through JsonUtil helpers,
 * either in an init(JSONObject) method or in a JSONObject constructor. The outer bean creates most
 * sections up front, but nothing in this class calls their init methods, so each section keeps its
 * defaults until a caller passes it the matching sub-object. CouponReduction.init replaces the
 * outer discoupons list, and its status methods then read that list together with the ids it
 * parsed, so init must run before those methods. The status methods return a two-element array: a
 * text and a colour flag of "1" or "0".
 */
package com.Galnelio.model.bean;

import com.Galnelio.network.parser.CarTag;
import com.Galnelio.network.parser.V63DiscountBean;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Non-static inner sections carry a hidden reference to this bean, so they can only be created
 * through an instance of it. CouponReduction uses that reference to write and read discoupons.
 * ToastVo, AvailableCouponList, CarOwnerCouponReduction, PromptInformation, CostBean and
 * CouponToast are static and can be built on their own.
 */
public class V480_OrderRentBean implements Serializable {

    /**
     * Sections are created eagerly, so reading a field such as restrictionVo.restrictionText when
     * the response lacked that section gives null rather than a NullPointerException on the
     * section. couponToast below is the exception.
     */
    public RestrictionVo restrictionVo = new RestrictionVo();
    public CarInfo carInfoVo = new CarInfo();
    /**
     * Starts empty. CouponReduction.init swaps in a new list only when the response carries a
     * non-empty discoupons array; otherwise the current list stays. CouponReduction's
     * getPriceDiscoupons and v623PlatformCouponsStatusText read this field, and the latter calls
     * size() on it without a null check, which relies on this field never being set to null.
     */
    public List<NewCouponMemInfoBean> discoupons = new ArrayList<>();
    public CarServiceInfoVo carServiceInfoVo = new CarServiceInfoVo();
    public CarTimeSelector carTimeSelector = new CarTimeSelector();
    public String costitemstr, shuntFlagStr;
    public List<CostBean> costItemList = new ArrayList<>();
    public LimitReduction limitReduction = new LimitReduction();
    public CouponReduction couponReduction = new CouponReduction();
    public WalletReduction walletReduction = new WalletReduction();
    public WeeklyRentReductionVo weeklyRentReductionVo = new WeeklyRentReductionVo();
    public AutoCoinReduction autoCoinReduction = new AutoCoinReduction();
    public DepositVo depositVo = new DepositVo();
    public IllegalDepositVo illegalDepositVo = new IllegalDepositVo();
    public List<PromptInformation> promptInformationList = new ArrayList<>();
    public ReminderVo reminderVo = new ReminderVo();
    public TotalCostVo totalCostVo = new TotalCostVo();
    public PaymentVo paymentVo = new PaymentVo();
    public PathConfigVO pathConfigVO = new PathConfigVO();
    public CarOwnerCouponReduction carOwnerCouponReduction = new CarOwnerCouponReduction();
    public String additionalDriverContent;
    public String claimNoticeText;
    public ToastVo toastVo = new ToastVo();
    public FreeDepositMode freeDepositMode = new FreeDepositMode();
    public AbatementCostDescPopVo abatementCostDescPopVo = new AbatementCostDescPopVo();
    public DistributionModeVO distributionModeVO = new DistributionModeVO();
    public DrivingBehaviorScore drivingBehaviorScore = new DrivingBehaviorScore();
    /**
     * Has no initializer, unlike the sections around it, so it stays null until a CouponToast is
     * built from JSON and assigned. Readers must null-check it.
     */
    public CouponToast couponToast;

    public FeeReductionVo feeReductionVo = new FeeReductionVo();
    public FeeDiscountDetailInfo feeDiscountDetailInfo = new FeeDiscountDetailInfo();
    public ZhiMaFee zhiMaFee = new ZhiMaFee();
    public HuaBeiAntcreditpayVo huaBeiAntcreditpayVo = new HuaBeiAntcreditpayVo();
    public PremiumModuleResVo premiumModuleResVo = new PremiumModuleResVo();

    /**
     * Holds an amount and its label, both kept as strings exactly as JsonUtil returns them;
     * nothing here parses the amount as a number.
     */
    public class FeeReductionVo {
        public String amt;
        public String feeReductionName;

        /**
         * A null object returns early and leaves both fields as they were, which is null on a
         * fresh instance.
         */
        public void init(JSONObject json) {
            if (json == null) return;
            amt = JsonUtil.getValueOfStr2(json, "amt");
            feeReductionName = JsonUtil.getValueOfStr2(json, "feeReductionName");

        }
    }

    /**
     * Holds two parsed lists plus three texts from one object. Both lists are appended to, never
     * cleared, so each call to init adds to what earlier calls put there.
     */
    public class FeeDiscountDetailInfo {
        public List<FeeDiscountItem> feeDiscountItems = new ArrayList<>();
        public String amt;
        public String content;
        public String subContent;
        public List<CanSelectFee> canSelectFees = new ArrayList<>();

        /**
         * A JSONException from getJSONObject propagates to the caller. Because feeDiscountItems is
         * parsed first, a non-object element there stops init before amt, content, subContent and
         * canSelectFees are set.
         */
        public void init(JSONObject json) throws JSONException {

            JSONArray feeDiscountItemArr = JsonUtil.getValueOfJsonArray(json, "feeDiscountItems");
            if (feeDiscountItemArr != null && feeDiscountItemArr.length() > 0) {
                for (int i = 0; i < feeDiscountItemArr.length(); i++) {
                    JSONObject disCount = feeDiscountItemArr.getJSONObject(i);
                    feeDiscountItems.add(new FeeDiscountItem(disCount));
                }
            }
            amt = JsonUtil.getValueOfStr2(json, "amt");
            content = JsonUtil.getValueOfStr2(json, "content");
            subContent = JsonUtil.getValueOfStr2(json, "subContent");
            // Parsed after the three texts, with the same loop; entries keep the array's order.
            JSONArray canSelectFeesArr = JsonUtil.getValueOfJsonArray(json, "canSelectFees");
            if (canSelectFeesArr != null && canSelectFeesArr.length() > 0) {
                for (int i = 0; i < canSelectFeesArr.length(); i++) {
                    JSONObject disCount = canSelectFeesArr.getJSONObject(i);
                    canSelectFees.add(new CanSelectFee(disCount));
                }
            }
        }

        /**
         * One discount row, filled entirely by its constructor from a single array element.
         */
        public class FeeDiscountItem {
            public String itemName;
            public String discountContent;
            public String discountAmt;

            /**
             * A null element leaves all three fields null instead of throwing, so the row is still
             * added to feeDiscountItems.
             */
            public FeeDiscountItem(JSONObject json) {
                if (json == null) return;
                itemName = JsonUtil.getValueOfStr2(json, "itemName");
                discountContent = JsonUtil.getValueOfStr2(json, "discountContent");
                discountAmt = JsonUtil.getValueOfStr2(json, "discountAmt");
            }
        }

        /**
         * A selectable fee row with an icon list. key is stored as a string for callers to match
         * on; nothing in this class interprets it.
         */
        public class CanSelectFee {
            public String itemName;
            public String discountContent;
            public String tip;
            public String key;
            public List<V63DiscountBean.Icon> icons = new ArrayList<>();

            /**
             * A JSONException from an icons element escapes this constructor and, through
             * FeeDiscountDetailInfo.init, stops parsing of the remaining canSelectFees entries.
             */
            public CanSelectFee(JSONObject disCount) throws JSONException {
                itemName = JsonUtil.getValueOfStr2(disCount, "itemName");
                discountContent = JsonUtil.getValueOfStr2(disCount, "discountContent");
                tip = JsonUtil.getValueOfStr2(disCount, "tip");
                key = JsonUtil.getValueOfStr2(disCount, "key");
                // Icons are built with the V63DiscountBean.Icon constructor in array order. An
                // absent or empty array leaves the list empty.
                JSONArray icons = JsonUtil.getValueOfJsonArray(disCount, "icons");
                if (icons != null && icons.length() > 0) {
                    for (int i = 0; i < icons.length(); i++) {
                        this.icons.add(new V63DiscountBean.Icon(icons.getJSONObject(i)));
                    }
                }

            }
        }

    }


    /**
     * Popup content with a title, subtitle, button text and an ordered list of rule lines.
     */
    public class AbatementCostDescPopVo {
        public String key;
        public String title;
        public String subTitle;
        public String keepButtonTxt;
        public List<String> ruleList = new ArrayList<>();

        public void init(JSONObject json) {
            if (json == null) return;
            key = JsonUtil.getValueOfStr2(json, "key");
            title = JsonUtil.getValueOfStr2(json, "title");
            subTitle = JsonUtil.getValueOfStr2(json, "subTitle");
            keepButtonTxt = JsonUtil.getValueOfStr2(json, "keepButtonTxt");
            // A missing array leaves ruleList unchanged. Each element is read in its own try, so
            // an element getString rejects is logged and skipped while the later ones are still
            // added.
            JSONArray ruleListArr = JsonUtil.getValueOfJsonArray(json, "ruleList");
            if (ruleListArr != null) {
                for (int i = 0; i < ruleListArr.length(); i++) {
                    try {
                        ruleList.add(ruleListArr.getString(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }


    /**
     * Deposit-free options plus the amount texts around them, all stored as strings.
     * isBindCreditCard and each option's isSelected are kept as text, not booleans.
     */
    public class FreeDepositMode {
        public String isBindCreditCard;
        public String freeDepositTipTxt;
        public String freeDepositTipUrl;
        public String rentCarAmt;
        public String rentCarAmtPreRefundTime;
        public String depositAmt;
        public String depositAmtPreRefundTime;
        public String reliefDepositTxt;
        public String reliefEntranceUrl;
        public String tipTxt;
        public String defaultPointId;
        public String doubleFreeLabelPicUrl;//免押图标
        public String yellowTipTxt;
        public String bottomDepositTxt;
        public String bottomAmtTxt;
        public String yajinPayTypeId;

        public List<FreeDepositContent> freeDepositContents = new ArrayList<>();

        /**
         * Copies the sixteen strings first and then the option list. The option list is appended
         * to, so repeated calls add duplicate options.
         */
        public void init(JSONObject json) {
            isBindCreditCard = JsonUtil.getValueOfStr2(json, "isBindCreditCard");
            freeDepositTipTxt = JsonUtil.getValueOfStr2(json, "freeDepositTipTxt");
            freeDepositTipUrl = JsonUtil.getValueOfStr2(json, "freeDepositTipUrl");
            rentCarAmt = JsonUtil.getValueOfStr2(json, "rentCarAmt");
            rentCarAmtPreRefundTime = JsonUtil.getValueOfStr2(json, "rentCarAmtPreRefundTime");
            depositAmt = JsonUtil.getValueOfStr2(json, "depositAmt");
            depositAmtPreRefundTime = JsonUtil.getValueOfStr2(json, "depositAmtPreRefundTime");
            reliefDepositTxt = JsonUtil.getValueOfStr2(json, "reliefDepositTxt");
            reliefEntranceUrl = JsonUtil.getValueOfStr2(json, "reliefEntranceUrl");
            tipTxt = JsonUtil.getValueOfStr2(json, "tipTxt");
            defaultPointId = JsonUtil.getValueOfStr2(json, "defaultPointId");
            doubleFreeLabelPicUrl = JsonUtil.getValueOfStr2(json, "doubleFreeLabelPicUrl");
            yellowTipTxt = JsonUtil.getValueOfStr2(json, "yellowTipTxt");
            bottomDepositTxt = JsonUtil.getValueOfStr2(json, "bottomDepositTxt");
            yajinPayTypeId = JsonUtil.getValueOfStr2(json, "yajinPayTypeId");
            bottomAmtTxt = JsonUtil.getValueOfStr2(json, "bottomAmtTxt");
            //判断免押类型
            JSONArray freeDepositContentArr = JsonUtil.getValueOfJsonArray(json, "freeDepositContent");
            // Each element is parsed inside its own try, so one element that getJSONObject cannot
            // return as an object is logged and skipped, and the later options are still added in
            // order.
            if (freeDepositContentArr != null && freeDepositContentArr.length() > 0) {
                for (int i = 0; i < freeDepositContentArr.length(); i++) {
                    try {
                        JSONObject contentObj = freeDepositContentArr.getJSONObject(i);
                        FreeDepositContent freeDepositContent = new FreeDepositContent();
                        freeDepositContent.freeDoubleTypeId = JsonUtil.getValueOfStr2(contentObj, "freeDoubleTypeId");
                        freeDepositContent.title = JsonUtil.getValueOfStr2(contentObj, "title");
                        freeDepositContent.isSelected = JsonUtil.getValueOfStr2(contentObj, "isSelected");
                        freeDepositContents.add(freeDepositContent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        /**
         * 免押类型
         * freeDoubleTypeId :免押类型ID
         * title :免押类型描述
         * isSelected：是否选中
         */
        public class FreeDepositContent {
            /**
             * Filled field by field in FreeDepositMode.init, with no parsing of its own.
             * isSelected stays a string, so callers compare its text instead of testing a boolean.
             */
            public String freeDoubleTypeId;
            public String title;
            public String isSelected;

        }
    }

    //刷新页面toast
    public static class ToastVo {
        public String title;
        public String text;
        public String ruleUrl;//车辆补充规则链接
        public String btnType;//前端根据按钮类型，显示不同自定义banner
        public String blocked;
        public String findCarUrl;//找车模式URL
        public String findCarUrlTxt;//找车模式btn文字
        /**
         * Set to true only when text is non-empty; a toast with only a title does not count. init
         * never sets it back to false, so once true it stays true on later calls.
         */
        public boolean isHaveData = false;

        /**
         * A null object leaves every field and the flag unchanged.
         */
        public void init(JSONObject json) {
            if (json != null) {
                title = JsonUtil.getValueOfStr(json, "title");
                text = JsonUtil.getValueOfStr(json, "text");
                ruleUrl = JsonUtil.getValueOfStr(json, "ruleUrl");
                btnType = JsonUtil.getValueOfStr(json, "btnType");
                blocked = JsonUtil.getValueOfStr(json, "blocked");
                findCarUrl = JsonUtil.getValueOfStr(json, "findCarUrl");
                findCarUrlTxt = JsonUtil.getValueOfStr(json, "findCarUrlTxt");
                if (StringUtil.isNotEmpty(text)) {
                    isHaveData = true;
                }
            }
        }
    }


    /**
     * One coupon entry built by CarOwnerCouponReduction.init. condAmount and discount are parsed
     * as ints through getValueOfInt, and select as a boolean, while the other fields stay strings.
     */
    public static class AvailableCouponList implements Serializable {
        public String couponNo;
        public int condAmount;//优惠券使用条件
        public int discount;//优惠券抵扣金额
        public String validBeginTime; //优惠券开始时间
        public String validEndTime;//优惠券结束时间
        public String couponName;//优惠券名称
        public String abstractTxt;//优惠券摘要
        public String detail; //优惠券详情
        public boolean select;//是否选中
    }

    //车主优惠券
    public static class CarOwnerCouponReduction implements Serializable {
        /**
         * Owner-coupon section. The three display methods derive their results from
         * discouponDeductibleAmt being non-empty and from availableCouponList being non-empty,
         * checked in that order.
         */
        public String discouponDeductibleAmt;
        public String couponNo;
        public String discouponText;//选择时 不可用优惠券个数
        public String disCouponContent; //优惠券优惠描述
        public List<AvailableCouponList> availableCouponList = new ArrayList<>();

        /**
         * Unlike most sections, a JSONException from getJSONObject propagates. Coupons added
         * before the failing element stay in the list.
         */
        public void init(JSONObject json) throws JSONException {
            if (json != null) {
                discouponDeductibleAmt = JsonUtil.getValueOfStr(json, "discouponDeductibleAmt");
                couponNo = JsonUtil.getValueOfStr(json, "couponNo");
                discouponText = JsonUtil.getValueOfStr(json, "discouponText");
                disCouponContent = JsonUtil.getValueOfStr2(json, "disCouponContent");
                // Entries are appended, never cleared, so calling init again on the same instance
                // repeats the coupons.
                JSONArray couponList = JsonUtil.getValueOfJsonArray(json, "availableCouponList");
                if (couponList != null && couponList.length() > 0) {
                    for (int i = 0; i < couponList.length(); i++) {
                        AvailableCouponList availableCoupons = new AvailableCouponList();
                        JSONObject couponObject = couponList.getJSONObject(i);
                        availableCoupons.couponNo = JsonUtil.getValueOfStr(couponObject, "couponNo");
                        availableCoupons.condAmount = JsonUtil.getValueOfInt(couponObject, "condAmount");
                        availableCoupons.discount = JsonUtil.getValueOfInt(couponObject, "discount");
                        availableCoupons.validBeginTime = JsonUtil.getValueOfStr(couponObject, "validBeginTime");
                        availableCoupons.validEndTime = JsonUtil.getValueOfStr(couponObject, "validEndTime");
                        availableCoupons.couponName = JsonUtil.getValueOfStr(couponObject, "couponName");
                        availableCoupons.abstractTxt = JsonUtil.getValueOfStr(couponObject, "abstractTxt");
                        availableCoupons.detail = JsonUtil.getValueOfStr(couponObject, "detail");
                        availableCoupons.select = JsonUtil.getValueOfboolean(couponObject, "select");
                        availableCouponList.add(availableCoupons);
                    }
                }
            }
        }

        /**
         * 获取车主优惠券
         */
        public String getPriceDiscoupons() {

            // A deducted amount takes precedence over the list. For example, "20" gives "20元" even
            // when coupons are listed. With no amount, a list of three gives "未使用" and an empty
            // list gives "无可用".
            if (StringUtil.isNotEmpty(discouponDeductibleAmt)) {
                //如果选择优惠券，显示抵扣金额
                return discouponDeductibleAmt + "元";
            } else {
                if (availableCouponList != null && availableCouponList.size() != 0) {
                    return "未使用";
                } else {
                    return "无可用";
                }
            }
        }


        /**
         * 车主优惠券 状态描述
         *
         * @return 第一个string 是描述  第二个是 描述文字 颜色，int 类型的 0 灰色字；1 黑色字
         */
        public String[] v623OwnerCouponStatusText() {
            // Uses the same three-way split as getPriceDiscoupons. For example, an empty amount
            // with two listed coupons gives V623_COUPON_NOCOUPONS_AVAILABLE_ONE and "1". The flag
            // is the string "1" or "0", so callers compare text, not an int.
            String[] strings = new String[2];

            if (StringUtil.isNotEmpty(discouponDeductibleAmt)) {
                strings[0] = V623_COUPON_USED;
                strings[1] = "1";
            } else if (availableCouponList != null && availableCouponList.size() != 0) {
                strings[0] = V623_COUPON_NOCOUPONS_AVAILABLE_ONE;
                strings[1] = "1";
            } else {
                strings[0] = V623_COUPON_NOCOUPONS;
                strings[1] = "0";
            }

            return strings;
        }

        /**
         * 获取车主优惠券，不可用优惠券个数 ，用于判断优惠券说明显示颜色 是否是黑色字 还是灰色字
         *
         * @return （未使用）
         */
        public String getDiscouPonCount() {
            // Returns discouponText only in the not-used case, meaning no amount but coupons are
            // listed. Otherwise it returns an empty string, never null.
            if ("未使用".equals(getPriceDiscoupons()) && StringUtil.isNotEmpty(discouponText)) {
                return discouponText;
            }
            return "";
        }

    }

    //优惠券状态
    public static final String V623_COUPON_USED = "已使用1张";
    /**
     * These texts are shared by both coupon sections' status methods. isdrawRedbg tells states
     * apart by comparing these strings with equals, so the values must stay distinct from one
     * another.
     */
    public static final String V623_COUPON_NOCOUPONS = "无优惠券可用";
    public static final String V623_COUPON_NOCOUPONS_AVAILABLE_ONE = "有1张券可用";
    public static final String V623_COUPON_NOCOUPONS_AVAILABLE_TWO = "有2张券可用";
    public static final String V623_COUPON_ALSO_ONE = "还有1张券可用";
    public static final String V623_COUPON_USED_TWO = "已使用2张";

    /**
     * Five display strings, copied only when the object is non-null.
     */
    public class ZhiMaFee {
        public String imageUrl;
        public String title;
        public String desc;
        public String content;
        public String goUrl;

        public void init(JSONObject json) {
            if (json != null) {
                imageUrl = JsonUtil.getValueOfStr2(json, "imageUrl");
                desc = JsonUtil.getValueOfStr2(json, "desc");
                title = JsonUtil.getValueOfStr2(json, "title");
                content = JsonUtil.getValueOfStr2(json, "content");
                goUrl = JsonUtil.getValueOfStr2(json, "goUrl");
            }
        }
    }

    /**
     * All values stay strings. isEnd is compared by callers against "0" or "1"; nothing here
     * counts the countdown down or parses the amount.
     */
    public class LimitReduction {
        public String countdown;//倒计时
        public String reductionAmt;//减免金额
        public String isEnd;//是否结束。0：未结束；1：已结束
        public String id;

        public void init(JSONObject json) {
            if (json != null) {
                countdown = JsonUtil.getValueOfStr(json, "countdown");
                reductionAmt = JsonUtil.getValueOfStr(json, "reductionAmt");
                isEnd = JsonUtil.getValueOfStr(json, "isEnd");
                id = JsonUtil.getValueOfStr(json, "id");
            }
        }
    }

    /**
     * Platform coupon section. init parses the selected coupon ids and texts, replaces the outer
     * discoupons list and sets the type flags. The status methods combine those flags with the
     * selected ids to choose a text.
     */
    public class CouponReduction {
        public String discouponDeductibleAmt;//选中非首租优惠券可抵扣金额
        public String discouponId;//优惠券ID
        public String getCarFreeCouponId;

        public String discouponText;
        public String isHaveDiscoupons;//是否有非首租代金券

        /**
         * Counts how many of disCouponContent and getCarFreeCouponContent are non-empty, adding up
         * to 2 per init. It is separate from countCurSel in v623PlatformCouponsStatusText, which
         * counts selected ids instead.
         */
        public int curSelCount = 0;
        public String disCouponContent; //优惠券优惠描述
        public String disCouponAmt; //优惠券优惠金额描述
        public String getCarFreeCouponContent; //取车免费券优惠描述
        public String getCarFreeCouponAmt; //取车免费券优惠金额描述

        /**
         * Derived during init from each parsed coupon's platformCouponType. Nothing here resets
         * them, so they only ever turn true, or go up, across repeated init calls.
         */
        public boolean isExistPlatformCoupon = false; //用于判断是否存在平台优惠券
        public boolean isExistQhcarCoupon = false; //用于判断是否存在取车免费券
        public int countTypeCoupon = 0; //用于判断平台优惠券有几种

        public void init(JSONObject json) {
            if (json != null) {
                discouponDeductibleAmt = JsonUtil.getValueOfStr(json, "discouponDeductibleAmt");
                discouponId = JsonUtil.getValueOfStr(json, "discouponId");
                getCarFreeCouponId = JsonUtil.getValueOfStr(json, "getCarFreeCouponId");
                discouponText = JsonUtil.getValueOfStr(json, "discouponText");
                isHaveDiscoupons = JsonUtil.getValueOfStr(json, "isHaveDiscoupons");

                disCouponContent = JsonUtil.getValueOfStr2(json, "disCouponContent");
                // Increments once for each non-empty content text; curSelCount is not reset first,
                // so the count carries over between calls.
                if (StringUtil.isNotEmpty(disCouponContent)) {
                    curSelCount++;
                }
                disCouponAmt = JsonUtil.getValueOfStr2(json, "disCouponAmt");

                getCarFreeCouponContent = JsonUtil.getValueOfStr2(json, "getCarFreeCouponContent");
                if (StringUtil.isNotEmpty(getCarFreeCouponContent)) {
                    curSelCount++;
                }

                getCarFreeCouponAmt = JsonUtil.getValueOfStr2(json, "getCarFreeCouponAmt");

                // Builds a fresh local list and assigns it to the outer field only at the end. A
                // response with an empty or missing array therefore keeps the previous outer list,
                // and the flags stay unchanged.
                JSONArray couponList = JsonUtil.getValueOfJsonArray(json, "discoupons");
                if (couponList != null && couponList.length() > 0) {
                    List<NewCouponMemInfoBean> discoupons = new ArrayList<>();
                    for (int i = 0; i < couponList.length(); i++) {
                        NewCouponMemInfoBean coupon = new NewCouponMemInfoBean();
                        // Each element has its own try, so an element that getJSONObject rejects
                        // is logged and left out, and parsing continues with the next one.
                        try {
                            JSONObject couponObject = couponList.getJSONObject(i);
                            coupon.couponImagePath = JsonUtil.getValueOfStr(couponObject, "couponImagePath");
                            coupon.deductibleText = JsonUtil.getValueOfStr(couponObject, "deductibleText");
                            coupon.description = JsonUtil.getValueOfStr(couponObject, "description");
                            coupon.disName = JsonUtil.getValueOfStr(couponObject, "disName");
                            coupon.id = JsonUtil.getValueOfStr(couponObject, "id");
                            coupon.couponType = JsonUtil.getValueOfInt(couponObject, "couponType");
                            coupon.overlaidType = JsonUtil.getValueOfStr(couponObject, "overlaidType");
                            coupon.status = JsonUtil.getValueOfStr(couponObject, "status");
                            coupon.tagImagePath = JsonUtil.getValueOfStr(couponObject, "tagImagePath");
                            coupon.isFirstLimit = JsonUtil.getValueOfStr(couponObject, "isFirstLimit");
                            coupon.showPreferential = JsonUtil.getValueOfStr(couponObject, "showPreferential");
                            coupon.isCostFree = JsonUtil.getValueOfStr(couponObject, "isCostFree");
                            coupon.platformCouponType = JsonUtil.getValueOfStr(couponObject, "platformCouponType");
                            // A type of "8" marks isExistQhcarCoupon. Any other value, including a
                            // missing one, marks isExistPlatformCoupon. For example, types "3",
                            // "5" and "8" set both flags.
                            if (!isExistPlatformCoupon && !"8".equals(coupon.platformCouponType)) {
                                isExistPlatformCoupon = true;
                            }
                            if (!isExistQhcarCoupon && "8".equals(coupon.platformCouponType)) {
                                isExistQhcarCoupon = true;
                            }
                            discoupons.add(coupon);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // countTypeCoupon counts kinds of coupon present, not coupons. Five coupons
                    // that are all non-"8" give 1, and a mix of both kinds gives 2.
                    if (isExistPlatformCoupon) {
                        countTypeCoupon++;
                    }
                    if (isExistQhcarCoupon) {
                        countTypeCoupon++;
                    }
                    // The qualified this is required because the local variable discoupons shadows
                    // the outer field. Without it, the parsed list would be discarded.
                    V480_OrderRentBean.this.discoupons = discoupons;
                }
            }
        }

        /**
         * 优惠券抵扣
         */
        public String getPriceDiscoupons() {
            // Reads the outer discoupons list rather than a field of this section. For example, an
            // empty amount with an empty outer list gives "无可用", while an amount of "10" gives
            // "10元" whatever the list holds.
            if (StringUtil.isNotEmpty(discouponDeductibleAmt)) {
                //如果选择优惠券，显示抵扣金额
                return discouponDeductibleAmt + "元";
            } else {
                if (discoupons == null || discoupons.size() == 0) {
                    return "无可用";
                } else {
                    return "未使用";
                }
            }
        }


        /**
         * 平台优惠券和取车免费券，状态描述判断有1张还是2张
         *
         * @return 第一个string 是描述  第二个是 描述文字 颜色，int 类型的 0 灰色字；1 黑色字
         */
        public String[] v623PlatformCouponsStatusText() {
            // An empty list returns early with the grey flag "0". Otherwise, selections are
            // counted from the ids, and each selection counts only if a coupon of that kind was
            // listed. Every non-empty case uses the black flag "1".
            String[] strings = new String[2];

            if (discoupons.size() == 0) {
                strings[0] = V623_COUPON_NOCOUPONS;
                strings[1] = "0";
                return strings;
            } else {
                int countCurSel = 0;
                // A selected id counts only when the matching kind exists. A discouponId with no
                // non-"8" coupon in the list adds nothing.
                if (isExistPlatformCoupon && StringUtil.isNotEmpty(discouponId)) {
                    countCurSel++;
                }
                if (isExistQhcarCoupon && StringUtil.isNotEmpty(getCarFreeCouponId)) {
                    countCurSel++;
                }

                // With nothing selected, the text depends on how many kinds exist. One kind gives
                // the one-available text; otherwise, which includes a countTypeCoupon of 0 or 2,
                // it gives the two-available text.
                if (countCurSel == 0) {
                    strings[0] = countTypeCoupon == 1 ? V623_COUPON_NOCOUPONS_AVAILABLE_ONE : V623_COUPON_NOCOUPONS_AVAILABLE_TWO;
                    strings[1] = "1";
                    return strings;
                } else if (countCurSel == 1) {
                    // One selection: with a single kind this is "used one". With both kinds, for
                    // example a platform coupon chosen but no free-pickup coupon, the text says
                    // one more is still available.
                    strings[0] = countTypeCoupon == 1 ? V623_COUPON_USED : V623_COUPON_ALSO_ONE;
                    strings[1] = "1";
                    return strings;
                } else {
                    // Reached only when both kinds exist and both ids are set, so two coupons are
                    // in use.
                    strings[0] = V623_COUPON_USED_TWO;
                    strings[1] = "1";
                    return strings;
                }

            }
        }

        /**
         * 优惠券 是否是红色背景
         */
        public boolean isdrawRedbg() {
            // Recomputes the status and returns true while a coupon is still unselected. For
            // example, countTypeCoupon 2 with only discouponId set gives V623_COUPON_ALSO_ONE and
            // therefore true; the none, used-one and used-two texts give false.
            String disName = v623PlatformCouponsStatusText()[0];

            return disName.equals(V623_COUPON_NOCOUPONS_AVAILABLE_ONE)
                    || disName.equals(V623_COUPON_NOCOUPONS_AVAILABLE_TWO)
                    || disName.equals(V623_COUPON_ALSO_ONE);
        }

        /**
         * 获取非首单优惠券，不可用优惠券个数 ，用于判断优惠券说明显示颜色 是否是黑色字 还是灰色字
         *
         * @return （未使用）
         */
        public String getDiscouPonCount() {
            // Returns discouponText only when getPriceDiscoupons reports not used, meaning no
            // amount but a non-empty outer list. Otherwise it returns an empty string.
            if ("未使用".equals(getPriceDiscoupons()) && StringUtil.isNotEmpty(discouponText)) {
                return discouponText;
            }
            return "";
        }
    }

    /**
     * Wallet deduction texts, all stored as strings. Both display methods key off whether
     * walletDeductibleAmt is non-empty.
     */
    public class WalletReduction {
        public String walletDeductibleAmt;//钱包可抵用
        public String walletUseText; //选中钱包显示：钱包服务+金额
        public String walletText; //未勾选钱包时显示的文案
        public String walletBal; //钱包余额

        public void init(JSONObject json) {
            if (json != null) {
                walletDeductibleAmt = JsonUtil.getValueOfStr(json, "walletDeductibleAmt");
                walletUseText = JsonUtil.getValueOfStr(json, "walletUseText");
                walletText = JsonUtil.getValueOfStr(json, "walletText");
                walletBal = JsonUtil.getValueOfStr(json, "walletBal");
            }
        }

        /**
         * 钱包抵扣
         */
        public String getPriceWallet() {
            // Unlike the coupon rows, this never returns "无可用". An empty amount always reads as
            // not used, and an amount of "15" gives "15元".
            if (StringUtil.isNotEmpty(walletDeductibleAmt)) {
                //如果选择钱包，显示抵扣金额
                return walletDeductibleAmt + "元";
            } else {
                //钱包不显示无可用
                return "未使用";
            }
        }

        /**
         * 返回钱包显示的文字
         */
        public String getZc() {
            // Returns walletText only when no amount is deducted and the text is non-empty. Every
            // other case gives an empty string, never null.
            if (StringUtil.isNotEmpty(walletDeductibleAmt)) {
                return "";
            } else {
                if (StringUtil.isNotEmpty(walletText)) {
                    return walletText;
                } else {
                    return "";
                }
            }
        }
    }

    /**
     * Two strings, copied only for a non-null object.
     */
    public class WeeklyRentReductionVo {
        public String weeklyRentDeductibleAmt;
        public String weeklyRentContent;

        public void init(JSONObject json) {
            if (json != null) {
                weeklyRentContent = JsonUtil.getValueOfStr2(json, "weeklyRentContent");
                weeklyRentDeductibleAmt = JsonUtil.getValueOfStr2(json, "weeklyRentDeductibleAmt");
            }
        }
    }

    /**
     * autoCoinIsShow stays the string "0" or "1". This class holds no display logic, so callers
     * decide visibility from it.
     */
    public class AutoCoinReduction {
        public String autoCoinDeductibleAmt; //抵扣金额
        public String autoCoinIsShow; //autoCoinIsShow：0，不展示；1，展示。
        public String autoCoinDeductibleAmtText;
        public String autoCoinUseText;
        public String autoCoinText;
        public String autoCoinLowLimitText;
        public String autoCoinRuleUrl; //跳转链接

        public void init(JSONObject json) {
            if (json != null) {
                autoCoinIsShow = JsonUtil.getValueOfStr(json, "autoCoinIsShow");
                autoCoinDeductibleAmt = JsonUtil.getValueOfStr(json, "autoCoinDeductibleAmt");
                autoCoinDeductibleAmtText = JsonUtil.getValueOfStr(json, "autoCoinDeductibleAmtText");
                autoCoinUseText = JsonUtil.getValueOfStr(json, "autoCoinUseText");
                autoCoinText = JsonUtil.getValueOfStr(json, "autoCoinText");
                autoCoinLowLimitText = JsonUtil.getValueOfStr(json, "autoCoinLowLimitText");
                autoCoinRuleUrl = JsonUtil.getValueOfStr(json, "autoCoinRuleUrl");
            }
        }
    }

    /**
     * Deposit texts, all strings, copied only for a non-null object.
     */
    public class DepositVo {
        public String depositAmt;
        public String refundTime;
        public String reliefDepositTxt;
        public String reliefEntranceUrl;

        public void init(JSONObject json) {
            if (json != null) {
                depositAmt = JsonUtil.getValueOfStr(json, "depositAmt");
                refundTime = JsonUtil.getValueOfStr(json, "refundTime");
                reliefDepositTxt = JsonUtil.getValueOfStr(json, "reliefDepositTxt");
                reliefEntranceUrl = JsonUtil.getValueOfStr(json, "reliefEntranceUrl");
            }
        }
    }

    /**
     * Amount and refund time, copied only for a non-null object.
     */
    public class IllegalDepositVo {
        public String illegalDepositAmt;
        public String refundTime;

        public void init(JSONObject json) {
            if (json != null) {
                illegalDepositAmt = JsonUtil.getValueOfStr(json, "illegalDepositAmt");
                refundTime = JsonUtil.getValueOfStr(json, "refundTime");
            }
        }
    }

    /**
     * Static, so list items can be built without an outer bean. Three strings are copied when the
     * object is non-null.
     */
    public static class PromptInformation {
        public String title;
        public String subTitle;
        public String picPath;

        public void init(JSONObject json) {
            if (json != null) {
                title = JsonUtil.getValueOfStr(json, "title");
                subTitle = JsonUtil.getValueOfStr(json, "subTitle");
                picPath = JsonUtil.getValueOfStr(json, "picPath");
            }
        }
    }

    /**
     * A code and message pair; nothing here maps the code to behaviour.
     */
    public class ReminderVo {
        public String reminderCode;
        public String reminderMsg;

        public void init(JSONObject json) {
            if (json != null) {
                reminderCode = JsonUtil.getValueOfStr(json, "reminderCode");
                reminderMsg = JsonUtil.getValueOfStr(json, "reminderMsg");
            }
        }
    }

    /**
     * Totals stay strings as received, and no arithmetic is done on them here.
     */
    public class TotalCostVo {
        public String totalFee; //订单总额
        public String reductionTotalFee;//优惠总额
        public String reduceServiceFeeTxt;//综合服务费减免说明
        public String reduceServiceFeeUrl;//综合服务费减免链接

        public void init(JSONObject json) {
            if (json != null) {
                totalFee = JsonUtil.getValueOfStr(json, "totalFee");
                reductionTotalFee = JsonUtil.getValueOfStr(json, "reductionTotalFee");
                reduceServiceFeeTxt = JsonUtil.getValueOfStr2(json, "reduceServiceFeeTxt");
                reduceServiceFeeUrl = JsonUtil.getValueOfStr2(json, "reduceServiceFeeUrl");
            }
        }
    }

    /**
     * Static cost line. All values stay strings, including isFilter, which callers compare as text
     * to decide whether to drop the line.
     */
    public static class CostBean {

        public String itemKey;
        public String itemName;
        public String itemHintUrl;
        public String itemFormula;
        public String itemValue;
        public String itemType;
        public String itemButtonValue;
        public String itemPromptTxt; //费用名称：弹窗标题
        public String itemPromptTitle; //费用名称：弹窗内容标题
        public String discountInfoContent;//费用名称：弹窗内容
        public String originalCostContent;
        public String isFilter; //费用名称：是否过滤掉

        public void init(JSONObject json) {
            if (json != null) {
                isFilter = JsonUtil.getValueOfStr2(json, "isFilter");
                itemKey = JsonUtil.getValueOfStr(json, "itemKey");
                itemName = JsonUtil.getValueOfStr(json, "itemName");
                itemHintUrl = JsonUtil.getValueOfStr(json, "itemHintUrl");
                itemFormula = JsonUtil.getValueOfStr(json, "itemFormula");
                itemValue = JsonUtil.getValueOfStr(json, "itemValue");
                itemType = JsonUtil.getValueOfStr(json, "itemType");
                itemButtonValue = JsonUtil.getValueOfStr(json, "itemButtonValue");
                itemPromptTxt = JsonUtil.getValueOfStr(json, "itemPromptTxt");
                itemPromptTitle = JsonUtil.getValueOfStr(json, "itemPromptTitle");
                discountInfoContent = JsonUtil.getValueOfStr(json, "discountInfoContent");
                originalCostContent = JsonUtil.getValueOfStr(json, "originalCostContent");
            }
        }
    }

    /**
     * Payment texts. The fields suffixed 581 are copied alongside the unsuffixed ones from their
     * own keys, and neither set is derived from the other.
     */
    public class PaymentVo {
        public String paymentAmt;
        public String costDescription;
        public String confirmPayment;
        public String penaltyRuleUrl;

        public String paymentAmt581;
        public String costDescription581;
        public String zhimaDescription581;
        public String couponRelief;

        public void init(JSONObject json) {
            if (json != null) {
                paymentAmt = JsonUtil.getValueOfStr(json, "paymentAmt");
                costDescription = JsonUtil.getValueOfStr(json, "costDescription");
                confirmPayment = JsonUtil.getValueOfStr(json, "confirmPayment");
                penaltyRuleUrl = JsonUtil.getValueOfStr(json, "penaltyRuleUrl");
                paymentAmt581 = JsonUtil.getValueOfStr(json, "paymentAmt581");
                costDescription581 = JsonUtil.getValueOfStr(json, "costDescription581");
                zhimaDescription581 = JsonUtil.getValueOfStr(json, "zhimaDescription581");
                couponRelief = JsonUtil.getValueOfStr2(json, "couponRelief");
            }
        }
    }

    /**
     * Link strings copied only for a non-null object.
     */
    public class PathConfigVO {
        public String emptyImagePath;//空图片链接
        public String commentToOwnerPath;//跳转车主评价租客链接
        public String commentToRenterPath;//跳转租客评价车主链接
        public String carCommentPath;//跳转车辆评价链接
        public String threePartyContractPath;//三方租赁合同
        public String addDriverPath;//跳转添加附加驾驶人H5

        public void init(JSONObject json) {
            if (json != null) {
                emptyImagePath = JsonUtil.getValueOfStr(json, "emptyImagePath");
                commentToOwnerPath = JsonUtil.getValueOfStr(json, "commentToOwnerPath");
                commentToRenterPath = JsonUtil.getValueOfStr(json, "commentToRenterPath");
                carCommentPath = JsonUtil.getValueOfStr(json, "carCommentPath");
                threePartyContractPath = JsonUtil.getValueOfStr(json, "threePartyContractPath");
                addDriverPath = JsonUtil.getValueOfStr(json, "addDriverPath");
            }
        }
    }


    /**
     * A text and link pair copied only for a non-null object.
     */
    public class RestrictionVo {
        public String restrictionText;//提示文本
        public String restrictionUrl;//跳转H5页面URL

        public void init(JSONObject json) {
            if (json != null) {
                restrictionText = JsonUtil.getValueOfStr(json, "restrictionText");
                restrictionUrl = JsonUtil.getValueOfStr(json, "restrictionUrl");
            }
        }
    }

    /**
     * Car details. Coordinates stay strings, so callers parse them before any numeric use.
     */
    public class CarInfo {
        public String picPath;//车辆图片url
        public String brandInfo;//品牌名称
        public String gbType;
        public String plateNum;//车牌号
        public String limitMileage;
        public String city;
        public String cityName;
        public String carLat;
        public String carLon;
        public String carAddress;
        public String practiceFlag;
        public CarTag carTag;

        public void init(JSONObject json) {
            if (json != null) {
                picPath = JsonUtil.getValueOfStr(json, "picPath");
                brandInfo = JsonUtil.getValueOfStr(json, "brandInfo");
                gbType = JsonUtil.getValueOfStr(json, "gbType");
                plateNum = JsonUtil.getValueOfStr(json, "plateNum");
                limitMileage = JsonUtil.getValueOfStr(json, "limitMileage");
                city = JsonUtil.getValueOfStr(json, "city");
                cityName = JsonUtil.getValueOfStr(json, "cityName");
                carLat = JsonUtil.getValueOfStr(json, "carLat");
                carLon = JsonUtil.getValueOfStr(json, "carLon");
                carAddress = JsonUtil.getValueOfStr(json, "carAddress");
                practiceFlag = JsonUtil.getValueOfStr(json, "practiceFlag");
                // carTag stays null when the key is missing, and an earlier value stays when it is
                // missing on a later call. Otherwise a CarTag is built from the sub-object.
                JSONObject carTagObject = JsonUtil.getValueOfObject(json, "carTag");
                if (carTagObject != null) {
                    carTag = new CarTag(carTagObject);
                }
            }
        }
    }

    public class CarServiceInfoVo {
        public String isDefaultRent;
        public String isDefaultRevert;
        public String isForceRent;
        public String isForceRevert;
        public String forceMsg;
        public String preHour;
        public String supplyCarService;
        public String promptTxt;//Banner提示文字
        public String iconUrl;//提示图标
        public String promptUrl;//Banner提示跳转链接
        public String rentTimeDesc;
        public String isShowAirportService;
        public String airportServiceUrl;
        public String preferenceUrl;
        public String imgWidth;
        /**
         * The empty default is overwritten by init with whatever getValueOfJsonArray returns for
         * the key, so after init the field holds the lookup's result rather than this array.
         */
        public JSONArray alreadyRentArr = new JSONArray();
        public JSONObject specialSetting;

        public void init(JSONObject json) {
            if (json != null) {
                isDefaultRent = JsonUtil.getValueOfStr(json, "isDefaultRent");
                isDefaultRevert = JsonUtil.getValueOfStr(json, "isDefaultRevert");
                isForceRent = JsonUtil.getValueOfStr(json, "isForceRent");
                isForceRevert = JsonUtil.getValueOfStr(json, "isForceRevert");
                forceMsg = JsonUtil.getValueOfStr(json, "forceMsg");
                preHour = JsonUtil.getValueOfStr(json, "preHour");
                supplyCarService = JsonUtil.getValueOfStr(json, "supplyCarService");
                promptTxt = JsonUtil.getValueOfStr(json, "promptTxt");
                iconUrl = JsonUtil.getValueOfStr(json, "iconUrl");
                promptUrl = JsonUtil.getValueOfStr2(json, "promptUrl");
                alreadyRentArr = JsonUtil.getValueOfJsonArray(json, "alreadyRentArr");
                specialSetting = JsonUtil.getValueOfObject(json, "specialSetting");
                rentTimeDesc = JsonUtil.getValueOfStr(json, "rentTimeDesc");
                isShowAirportService = JsonUtil.getValueOfStr(json, "isShowAirportService");
                airportServiceUrl = JsonUtil.getValueOfStr(json, "airportServiceUrl");
                preferenceUrl = JsonUtil.getValueOfStr(json, "preferenceUrl");
                imgWidth = JsonUtil.getValueOfStr(json, "imgWidth");
            }
        }

    }

    /**
     * Time selection data. The price calendars are kept as raw JSONArrays for callers to read.
     */
    public class CarTimeSelector {
        public String rentTime;//取车时间（UI默认展示）
        public String revertTime;//还车时间（UI默认展示）

        public String replyMin;
        public String replyMax;
        public JSONArray haveSrvPriceCalendar;
        public JSONArray noSrvPriceCalender;
        public String serverTime;
        public JSONObject weeklyRentDiscountObj;

        public void init(JSONObject json) {
            if (json != null) {
                rentTime = JsonUtil.getValueOfStr(json, "rentTime");
                revertTime = JsonUtil.getValueOfStr(json, "revertTime");
                replyMin = JsonUtil.getValueOfStr(json, "replyMin");
                replyMax = JsonUtil.getValueOfStr(json, "replyMax");
                haveSrvPriceCalendar = JsonUtil.getValueOfJsonArray(json, "haveSrvPriceCalendar");
                noSrvPriceCalender = JsonUtil.getValueOfJsonArray(json, "noSrvPriceCalender");
                serverTime = JsonUtil.getValueOfStr(json, "serverTime");
                // Builds weeklyRentDiscountObj anew on each call from three keys at the top level
                // of the same object, not from a nested one. If put throws, the object already
                // assigned keeps only the entries added before the failure.
                try {
                    weeklyRentDiscountObj = new JSONObject();
                    weeklyRentDiscountObj.put("floorContent", JsonUtil.getValueOfStr2(json, "floorContent"));
                    weeklyRentDiscountObj.put("floorContentUrl", JsonUtil.getValueOfStr2(json, "floorContentUrl"));
                    weeklyRentDiscountObj.put("weeklyRentDiscountReqVos", JsonUtil.getValueOfJsonArray(json, "weeklyRentDiscountReqVos"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //分销服务
    public class DistributionModeVO {
        /**
         * Distribution texts and icons. A null object returns early and keeps the prior values.
         */
        public String rentTimeServiceDescImageUrl; //取车服务分销icon
        public String rentTimeServiceDescTxt;  //取车服务分销文案
        public String revertTimeServiceDescImageUrl; //还车服务分销icon
        public String revertTimeServiceDescTxt;      //还车服务分销文案
        public String serviceNameImageUrl; //服务分销icon
        public String serviceHintUrl;
        public String serviceDescInfoTxt; //服务分销文案
        public String distributionMode;

        public void init(JSONObject json) {
            if (json == null) {
                return;
            }
            rentTimeServiceDescImageUrl = JsonUtil.getValueOfStr2(json, "rentTimeServiceDescImageUrl");
            rentTimeServiceDescTxt = JsonUtil.getValueOfStr2(json, "rentTimeServiceDescTxt");
            revertTimeServiceDescImageUrl = JsonUtil.getValueOfStr2(json, "revertTimeServiceDescImageUrl");
            revertTimeServiceDescTxt = JsonUtil.getValueOfStr2(json, "revertTimeServiceDescTxt");
            serviceNameImageUrl = JsonUtil.getValueOfStr2(json, "serviceNameImageUrl");
            serviceHintUrl = JsonUtil.getValueOfStr2(json, "serviceHintUrl");
            serviceDescInfoTxt = JsonUtil.getValueOfStr2(json, "serviceDescInfoTxt");
            distributionMode = JsonUtil.getValueOfStr2(json, "distributionMode");
        }
    }

    //用车评分
    public class DrivingBehaviorScore {
        /**
         * Score prompt. colorType is kept as a string for callers to map to a colour; a null
         * object keeps the prior values.
         */
        public String colorType;
        public String message;  //提示标题
        public String goUrl; //提示跳转链接H5
        public String imagePath; //提示显示图片

        public void init(JSONObject json) {
            if (json == null) {
                return;
            }
            colorType = JsonUtil.getValueOfStr2(json, "colorType");
            message = JsonUtil.getValueOfStr2(json, "message");
            goUrl = JsonUtil.getValueOfStr2(json, "goUrl");
            imagePath = JsonUtil.getValueOfStr2(json, "imagePath");
        }

    }

    //优惠站内信
    public static class CouponToast {
        /**
         * Built only through the constructor. A null object yields all-null strings, a
         * meetDiscountRate of 0 and an empty gradients list.
         */
        public String title;
        public String content;
        public String prompt;
        public String isShowSwitch;
        public String type;
        public String couponNo;
        public int meetDiscountRate;
        public String abatementKey;
        public String subPrompt;
        public String imageUrl;
        public String floorContent;
        public String modelTitle;
        public String sendBatchNo;
        public List<String> gradients = new ArrayList<>();

        public CouponToast(JSONObject json) {
            if (json == null) return;
            title = JsonUtil.getValueOfStr2(json, "title");
            content = JsonUtil.getValueOfStr2(json, "content");
            prompt = JsonUtil.getValueOfStr2(json, "prompt");
            isShowSwitch = JsonUtil.getValueOfStr2(json, "isShowSwitch");
            type = JsonUtil.getValueOfStr2(json, "type");
            couponNo = JsonUtil.getValueOfStr2(json, "couponNo");
            abatementKey = JsonUtil.getValueOfStr2(json, "abatementKey");
            subPrompt = JsonUtil.getValueOfStr2(json, "subPrompt");
            imageUrl = JsonUtil.getValueOfStr2(json, "imageUrl");
            floorContent = JsonUtil.getValueOfStr2(json, "floorContent");
            // Parsed as an int through getValueOfInt; the other fields stay strings.
            meetDiscountRate = JsonUtil.getValueOfInt(json, "meetDiscountRate");
            modelTitle = JsonUtil.getValueOfStr2(json, "modelTitle");
            sendBatchNo = JsonUtil.getValueOfStr2(json, "sendBatchNo");
            // Takes the useConditionContent text of each object element in order. An element
            // getJSONObject rejects is logged and skipped, so gradients can be shorter than the
            // array.
            JSONArray gradientsArr = JsonUtil.getValueOfJsonArray(json, "gradients");
            if (gradientsArr != null && gradientsArr.length() > 0) {
                for (int i = 0; i < gradientsArr.length(); i++) {
                    try {
                        JSONObject gradientsJson = gradientsArr.getJSONObject(i);
                        gradients.add(JsonUtil.getValueOfStr2(gradientsJson, "useConditionContent"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
