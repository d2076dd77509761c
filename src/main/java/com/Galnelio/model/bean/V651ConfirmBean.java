/*
 * Parses one JSON confirmation response into a tree of public holder objects that screens can read
 * field by field. The constructor lets BaseParser fill resData, then looks up each section by key
 * and hands it to a holder's init method or constructor, and the nested holders parse their own
 * child objects and arrays the same way. One piece of state is shared: the bean-level
 * carTimeSelector is filled from inside CarServiceInfoVo.init, not by the constructor itself. A
 * few helpers turn parsed values into display text, such as the coupon status pairs, the coupon
 * toast button label, the wallet price and the add-driver link. Most array loops log and skip a
 * bad element, but the pick-up address list and the special content list rethrow as
 * RuntimeException, which aborts the whole constructor.
 */
package com.Galnelio.model.bean;

import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.parser.CarTag;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseParser, whose constructor has to run before anything here can read resData. Every
 * holder class in this file is non-static except CouponToast and ToastVo, so the others can only
 * be created through an instance of this bean, and they can reach its fields directly.
 */
public class V651ConfirmBean extends BaseParser {

    /**
     * Most section holders are created when the fields are initialised, before the constructor
     * body runs. So they are non-null even when the response leaves out their key, and only their
     * own fields stay null in that case.
     */
    public AbatementCostDescPopVo abatementCostDescPopVo = new AbatementCostDescPopVo();

    public AdditionalDriverCostItem additionalDriverCostItem = new AdditionalDriverCostItem();

    public CarInfo carInfoVo = new CarInfo();

    /**
     * Read straight from resData as a plain string, with no holder object around it.
     */
    public String additionalDriverContent;

    public CarServiceInfoVo carServiceInfoVo = new CarServiceInfoVo();

    /**
     * Not filled by the constructor: CarServiceInfoVo.init reads a nested carTimeSelector object
     * and writes into this field. If carServiceInfoVo is missing, this holder stays with all
     * fields null.
     */
    public CarTimeSelector carTimeSelector = new CarTimeSelector();

    public String claimNoticeText;

    /**
     * Unlike the eagerly created holders, this stays null unless the response carries a
     * couponToast object, so callers must check it before use.
     */
    public CouponToast couponToast;

    public DrivingBehaviorScore drivingBehaviorScore = new DrivingBehaviorScore();

    public FeeDetail feeDetail = new FeeDetail();

    public FreeDepositMode freeDepositMode = new FreeDepositMode();

    /**
     * Holds one entry per readable element of the getOrReturnCostItems array, in array order. It
     * stays an empty list when the key is absent or the array is empty.
     */
    public List<GetOrReturnCostItem> getOrReturnCostItems = new ArrayList<>();

    public HuaBeiAntcreditpayVo huaBeiAntcreditpayVo = new HuaBeiAntcreditpayVo();

    public DepositInfo depositInfo = new DepositInfo();

    public PathConfigVO pathConfigVO = new PathConfigVO();

    public PaymentVo paymentVo = new PaymentVo();

    public PremiumModuleResVo premiumModuleResVo = new PremiumModuleResVo();

    /**
     * Filled from the response key reductionVo, not from a key named reduction.
     */
    public Reduction reduction = new Reduction();

    public ReminderVo reminderVo = new ReminderVo();

    public RentCostItem rentCostItem = new RentCostItem();

    public RestrictionVo restrictionVo = new RestrictionVo();

    public ToastVo toastVo = new ToastVo();

    public OwnerTalk ownerTalk = new OwnerTalk();

    /**
     * Filled from the response key workOrderVO.
     */
    public WorkOrderVO mWorkOrderVO = new WorkOrderVO();

    public MemberPlusBuyAndBackVo mMemberPlusBuyAndBackVo = new MemberPlusBuyAndBackVo();

    public V651ConfirmBean(String response) {
        // Must come first, because every following line reads resData, which the base class sets
        // up from the raw response string.
        super(response);

        // Each section follows the same pattern: look up a child object by key and pass it to the
        // holder's init. When the key is missing, init receives null, and the init methods here
        // that check for null return at once, leaving the default holder with null fields.
        abatementCostDescPopVo.init(JsonUtil.getValueOfObject(resData, "abatementCostDescPopVo"));

        additionalDriverCostItem.init(JsonUtil.getValueOfObject(resData, "additionalDriverCostItem"));

        carInfoVo.init(JsonUtil.getValueOfObject(resData, "carInfoVo"));

        // The helper reads this value directly from resData, as it does for claimNoticeText below;
        // no nested object is involved.
        additionalDriverContent = JsonUtil.getValueOfStr2(resData, "additionalDriverContent");

        carServiceInfoVo.init(JsonUtil.getValueOfObject(resData, "carServiceInfoVo"));

        claimNoticeText = JsonUtil.getValueOfStr2(resData, "claimNoticeText");

        // The holder is built only when the object exists, so a missing couponToast key leaves the
        // field null instead of an empty holder.
        JSONObject couponObj = JsonUtil.getValueOfObject(resData, "couponToast");
        if (couponObj != null) {
            couponToast = new CouponToast(couponObj);
        }

        // DepositInfo.init in turn fills its carDepositInfo and illegalDepositInfo children, so
        // this one call parses the whole deposit subtree.
        depositInfo.init(JsonUtil.getValueOfObject(resData, "depositInfo"));

        drivingBehaviorScore.init(JsonUtil.getValueOfObject(resData, "drivingBehaviorScore"));

        feeDetail.init(JsonUtil.getValueOfObject(resData, "feeDetail"));

        freeDepositMode.init(JsonUtil.getValueOfObject(resData, "freeDepositMode"));

        // Each element is parsed inside its own try. An element that getJSONObject cannot return
        // as an object is logged and skipped, and the rest still load; for example, [object, 5,
        // object] gives two items.
        JSONArray returnCostArr = JsonUtil.getValueOfJsonArray(resData, "getOrReturnCostItems");
        if (returnCostArr != null && returnCostArr.length() > 0) {
            for (int i = 0; i < returnCostArr.length(); i++) {
                try {
                    JSONObject jsonObject = returnCostArr.getJSONObject(i);
                    GetOrReturnCostItem item = new GetOrReturnCostItem();
                    item.init(jsonObject);
                    getOrReturnCostItems.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        huaBeiAntcreditpayVo.init(JsonUtil.getValueOfObject(resData, "huaBeiAntcreditpayVo"));

        pathConfigVO.init(JsonUtil.getValueOfObject(resData, "pathConfigVO"));

        paymentVo.init(JsonUtil.getValueOfObject(resData, "paymentVo"));

        premiumModuleResVo.init(JsonUtil.getValueOfObject(resData, "premiumModuleResVo"));

        // The wallet section inside reductionVo is parsed by Reduction.init, so this single call
        // fills all the discount holders.
        reduction.init(JsonUtil.getValueOfObject(resData, "reductionVo"));

        reminderVo.init(JsonUtil.getValueOfObject(resData, "reminderVo"));

        rentCostItem.init(JsonUtil.getValueOfObject(resData, "rentCostItem"));

        restrictionVo.init(JsonUtil.getValueOfObject(resData, "restrictionVo"));

        toastVo.init(JsonUtil.getValueOfObject(resData, "toastVo"));

        ownerTalk.init(JsonUtil.getValueOfObject(resData, "ownerTalk"));

        // Fills mWorkOrderVO from workOrderVO and mMemberPlusBuyAndBackVo from
        // memberPlusBuyAndBackVo; the field names carry an extra m prefix the keys lack.
        mWorkOrderVO.init(JsonUtil.getValueOfObject(resData, "workOrderVO"));

        mMemberPlusBuyAndBackVo.init(JsonUtil.getValueOfObject(resData, "memberPlusBuyAndBackVo"));
    }

    // 取还车时间选择器
    public class CarTimeSelector {
        /**
         * rentTime 取车时间
         * revertTime 还车时间
         */

        public String rentTime;

        /**
         * Like rentTime, this is kept as the string the server sent, and nothing here parses it
         * into a date.
         */
        public String revertTime;

        public String replyMin;

        public String replyMax;

        /**
         * Both calendars are stored as raw JSONArray values and are not parsed into objects here.
         */
        public JSONArray haveSrvPriceCalendar;

        public JSONArray noSrvPriceCalender;

        public String serverTime;

        /**
         * Built by init from three keys of the same input object rather than read as one nested
         * object.
         */
        public JSONObject weeklyRentDiscountObj;

        public CarTimeSelector() {

        }

        /**
         * Returns at once on null, so values from an earlier call stay. It is only called from
         * CarServiceInfoVo.init, with that section's nested carTimeSelector object.
         */
        public void init(JSONObject object) {
            if (object == null) {
                return;
            }

            rentTime = JsonUtil.getValueOfStr(object, "rentTime");
            revertTime = JsonUtil.getValueOfStr(object, "revertTime");
            replyMin = JsonUtil.getValueOfStr(object, "replyMin");
            replyMax = JsonUtil.getValueOfStr(object, "replyMax");
            haveSrvPriceCalendar = JsonUtil.getValueOfJsonArray(object, "haveSrvPriceCalendar");
            noSrvPriceCalender = JsonUtil.getValueOfJsonArray(object, "noSrvPriceCalender");
            serverTime = JsonUtil.getValueOfStr(object, "serverTime");

            try {
                // A new JSONObject is built on every call, grouping floorContent, floorContentUrl
                // and weeklyRentDiscountReqVos into one value. org.json's put drops a key whose
                // value is null, so a missing array is simply absent from the result. The catch is
                // there for the checked JSONException that put declares.
                weeklyRentDiscountObj = new JSONObject();
                weeklyRentDiscountObj.put("floorContent", JsonUtil.getValueOfStr2(object, "floorContent"));
                weeklyRentDiscountObj.put("floorContentUrl", JsonUtil.getValueOfStr2(object, "floorContentUrl"));
                weeklyRentDiscountObj.put("weeklyRentDiscountReqVos", JsonUtil.getValueOfJsonArray(object, "weeklyRentDiscountReqVos"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    //服务解释
    public class CarServiceInfoVo {
        /**
         * Flags such as isDefaultRent and isForceRent are kept as the raw strings from the server;
         * nothing in this class turns them into booleans.
         */
        public String isDefaultRent;
        public String isDefaultRevert;
        public String isForceRent;
        public String isForceRevert;
        public String forceMsg;
        public String preHour;
        public String supplyCarService;
        public String promptTxt;
        public String iconUrl;
        public String promptUrl;// 取还车时间提示跳转链接

        /**
         * Starts as an empty array, but whenever the section is present, init replaces it with
         * whatever the helper returns for alreadyRentArr.
         */
        public JSONArray alreadyRentArr = new JSONArray();
        public JSONObject specialSetting;
        public String rentTimeDesc;

        public String isShowAirportService;
        public String airportServiceUrl;// 机场服务文案点击跳转地址

        public String preferenceUrl;
        public String imgWidth;

        public String ownerFirstFreeUrl;

        public CarServiceInfoVo() {
        }


        /**
         * Reads every scalar field as a string and keeps specialSetting as a raw JSONObject. Its
         * last step fills the bean-level time selector.
         */
        public void init(JSONObject object) {
            if (object == null) {
                return;
            }


            isDefaultRent = JsonUtil.getValueOfStr(object, "isDefaultRent");
            isDefaultRevert = JsonUtil.getValueOfStr(object, "isDefaultRevert");
            isForceRent = JsonUtil.getValueOfStr(object, "isForceRent");
            isForceRevert = JsonUtil.getValueOfStr(object, "isForceRevert");
            forceMsg = JsonUtil.getValueOfStr(object, "forceMsg");
            preHour = JsonUtil.getValueOfStr(object, "preHour");
            supplyCarService = JsonUtil.getValueOfStr(object, "supplyCarService");
            promptTxt = JsonUtil.getValueOfStr(object, "promptTxt");
            iconUrl = JsonUtil.getValueOfStr(object, "iconUrl");
            promptUrl = JsonUtil.getValueOfStr2(object, "promptUrl");
            alreadyRentArr = JsonUtil.getValueOfJsonArray(object, "alreadyRentArr");
            specialSetting = JsonUtil.getValueOfObject(object, "specialSetting");
            rentTimeDesc = JsonUtil.getValueOfStr(object, "rentTimeDesc");
            isShowAirportService=JsonUtil.getValueOfStr(object, "isShowAirportService");
            airportServiceUrl=JsonUtil.getValueOfStr(object, "airportServiceUrl");
            preferenceUrl=JsonUtil.getValueOfStr(object, "preferenceUrl");
            imgWidth=JsonUtil.getValueOfStr(object, "imgWidth");
            ownerFirstFreeUrl= JsonUtil.getValueOfStr2(object, "ownerFirstFreeUrl");
            // This is the only path that fills the bean's carTimeSelector. The non-static inner
            // class writes straight into the enclosing bean's field, so the time selector is empty
            // whenever carServiceInfoVo is missing.
            JSONObject timeObj= JsonUtil.getValueOfObject(object, "carTimeSelector");
            carTimeSelector.init(timeObj);
        }
    }

    // 车辆信息
    public class CarInfo {

        /**
         * All car fields are stored as strings, including carLat, carLon and limitMileage; callers
         * parse them when they need numbers.
         */
        public String picPath;
        public String brandInfo;
        public String gbType;
        public String plateNum;
        public String limitMileage;
        public String city;
        public String cityName;
        public String carLat;
        public String carLon;
        public String carAddress;
        public String practiceFlag;

        /**
         * Both nested objects stay null unless their keys are present, unlike the eager holders on
         * the bean.
         */
        public CarTag carTag;
        public PortablePickUpAddressListVO portablePickUpAddressListVO;

        public CarInfo() {
        }

        public void init(JSONObject object) {
            if (object == null) {
                return;
            }

            picPath = JsonUtil.getValueOfStr(object, "picPath");
            brandInfo = JsonUtil.getValueOfStr(object, "brandInfo");
            gbType = JsonUtil.getValueOfStr(object, "gbType");
            plateNum = JsonUtil.getValueOfStr(object, "plateNum");
            limitMileage = JsonUtil.getValueOfStr(object, "limitMileage");
            city = JsonUtil.getValueOfStr(object, "city");
            cityName = JsonUtil.getValueOfStr(object, "cityName");
            carLat = JsonUtil.getValueOfStr(object, "carLat");
            carLon = JsonUtil.getValueOfStr(object, "carLon");
            carAddress = JsonUtil.getValueOfStr(object, "carAddress");
            practiceFlag = JsonUtil.getValueOfStr(object, "practiceFlag");

            // CarTag is built only from a present object, so a missing carTag key leaves the field
            // null.
            JSONObject tagObj = JsonUtil.getValueOfObject(object, "carTag");
            if (tagObj != null) {
                carTag = new CarTag(tagObj);
            }

            // Read from the key portablePickUpAddressList. A failure inside the nested constructor
            // is rethrown as a RuntimeException, which escapes the V651ConfirmBean constructor and
            // aborts the whole parse instead of skipping one section.
            JSONObject pickUpObj = JsonUtil.getValueOfObject(object, "portablePickUpAddressList");
            if (pickUpObj != null) {
                try {
                    portablePickUpAddressListVO = new PortablePickUpAddressListVO(pickUpObj);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }

        /**
         * "portablePickUpAddressList": {
         *             "defaultContent": "",
         *             "descContent": "",
         *             "addressList": [
         *                {
         *                     "index": a,
         *                     "address": "地址"
         *                 },
         *                 {
         *                     "index": b,
         *                     "address": "地址"
         *                 }
         *             ]
         *         }
         */
        public class PortablePickUpAddressListVO {

            /**
             * Two texts read as strings, plus the address entries in the same order as the
             * addressList array.
             */
            public String defaultContent;
            public String descContent;
            public List<PPA_Addr> ppa_addrList = new ArrayList<>();

            /**
             * Each element is cast to JSONObject. A non-object element throws ClassCastException,
             * and a failed read throws JSONException; CarInfo.init wraps and rethrows either one,
             * so a single bad address fails the whole response. A missing addressList leaves the
             * list empty.
             */
            public PortablePickUpAddressListVO(JSONObject object) throws JSONException {
                defaultContent = JsonUtil.getValueOfStr(object, "defaultContent");
                descContent = JsonUtil.getValueOfStr(object, "descContent");
                JSONArray addressArr = JsonUtil.getValueOfJsonArray(object, "addressList");
                if (addressArr != null) {
                    for (int i = 0; i < addressArr.length(); i++) {
                        JSONObject addressObj = (JSONObject) addressArr.get(i);
                        ppa_addrList.add(new PPA_Addr(addressObj));
                    }
                }
            }

            public class PPA_Addr {
                public String index;
                public String address;

                /**
                 * Both values are read as strings, so index stays whatever text the helper returns
                 * for the key.
                 */
                public PPA_Addr(JSONObject object) {
                    index = JsonUtil.getValueOfStr(object, "index");
                    address = JsonUtil.getValueOfStr(object, "address");
                }
            }
        }
    }

    /**
     * Holds a popup's text fields plus an ordered list of rule lines.
     */
    public class AbatementCostDescPopVo {

        public String key;
        public String title;
        public String subTitle;
        public List<String> ruleList = new ArrayList<>();
        public String keepButtonTxt;

        public AbatementCostDescPopVo() {

        }

        public void init(JSONObject object) {
            if (object == null) {
                return;
            }

            key = JsonUtil.getValueOfStr2(object, "key");
            title = JsonUtil.getValueOfStr2(object, "title");
            subTitle = JsonUtil.getValueOfStr2(object, "subTitle");
            keepButtonTxt = JsonUtil.getValueOfStr2(object, "keepButtonTxt");

            // Elements that getString rejects are logged and skipped, and the rest are appended in
            // array order. The list is appended to and never cleared, so a second init call on the
            // same holder would repeat the rules.
            JSONArray ruleArr = JsonUtil.getValueOfJsonArray(object, "ruleList");
            if (ruleArr != null) {
                for (int i = 0; i < ruleArr.length(); i++) {
                    try {
                        ruleList.add(ruleArr.getString(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Same four item fields as RentCostItem and GetOrReturnCostItem: amount, formula, hint link
     * and name, all read as strings.
     */
    public class AdditionalDriverCostItem {

        public String itemFeeAmt;
        public String itemFormula;
        public String itemHintUrl;
        public String itemName;

        public AdditionalDriverCostItem() {

        }

        public void init(JSONObject object) {
            if (object == null) {
                return;
            }
            itemFeeAmt = JsonUtil.getValueOfStr2(object, "itemFeeAmt");
            itemFormula = JsonUtil.getValueOfStr2(object, "itemFormula");
            itemHintUrl = JsonUtil.getValueOfStr2(object, "itemHintUrl");
            itemName = JsonUtil.getValueOfStr2(object, "itemName");
        }
    }

    /**
     * Holds a code and a message read as strings from reminderVo.
     */
    public class ReminderVo {
        /**
         * reminderMsg 提醒文字
         */
        public String reminderCode;
        public String reminderMsg;

        public ReminderVo() {

        }

        public void init(JSONObject object) {
            if (object == null) {
                return;
            }
            reminderCode = JsonUtil.getValueOfStr(object, "reminderCode");
            reminderMsg = JsonUtil.getValueOfStr(object, "reminderMsg");
        }
    }

    /**
     * Filled from rentCostItem, using the same four item keys as AdditionalDriverCostItem.
     */
    public class RentCostItem {
        /**
         * itemFormula 计算公式
         */
        public String itemFeeAmt;
        public String itemFormula;
        public String itemHintUrl;
        public String itemName;

        public RentCostItem() {

        }

        /**
         * Reads the four item strings directly from the given object.
         */
        public void init(JSONObject object) {
            itemFeeAmt = JsonUtil.getValueOfStr2(object, "itemFeeAmt");
            itemFormula = JsonUtil.getValueOfStr2(object, "itemFormula");
            itemHintUrl = JsonUtil.getValueOfStr2(object, "itemHintUrl");
            itemName = JsonUtil.getValueOfStr2(object, "itemName");
        }
    }

    /**
     * Holds two strings from restrictionVo; init returns early on null, leaving both null.
     */
    public class RestrictionVo {
        /**
         * restrictionText 限行提示
         * restrictionUrl 跳转规则
         */

        public String restrictionText;
        public String restrictionUrl;

        public void init(JSONObject object) {
            if (object == null) {
                return;
            }
            restrictionText = JsonUtil.getValueOfStr(object, "restrictionText");
            restrictionUrl = JsonUtil.getValueOfStr(object, "restrictionUrl");

        }
    }

    /**
     * Filled from the response key workOrderVO; both values are read with getValueOfStr2.
     */
    public class WorkOrderVO {


        /**
         * iconName 提示
         * goUrl 跳转规则
         */

        public String iconName;
        public String goUrl;

        public void init(JSONObject object) {
            if (object == null) {
                return;
            }
            iconName = JsonUtil.getValueOfStr2(object, "iconName");
            goUrl = JsonUtil.getValueOfStr2(object, "goUrl");
        }
    }

    /**
     * Holds the discount sections found under reductionVo. Its two coupon holders share one
     * pattern: a used amount, an id, a text, two coupon lists and a merged list.
     */
    public class Reduction {

        /**
         * The fallback display text used by both coupon status methods when no amount is used and
         * no coupon is available. It is a compile-time constant, which is why a static field is
         * allowed in this non-static inner class.
         */
        public static final String V623_COUPON_NOCOUPONS = "无优惠券可用";

        // 取还车优惠券
        public GetOrReturnCouponReductionResVo getOrReturnCouponReductionResVo;
        // 平台优惠券
        public PlatformCouponReduction platformCouponReduction;
        // 周租金减免
        public WeeklyRentReduction weeklyRentReduction;
        /**
         * Like the other sub-holders except walletReduction, this stays null until init creates
         * it.
         */
        public OwnerFirstFree ownerFirstFree;

        public ActivityDiscount activityDiscount;

        /**
         * The only sub-holder created eagerly, so it is non-null even when reductionVo is absent.
         */
        public WalletReduction walletReduction = new WalletReduction();

        public Reduction() {
        }

        /**
         * The five sub-holders other than the wallet are created here whenever reductionVo exists,
         * even if their own key is missing, so after this call they are non-null. When reductionVo
         * is absent, init returns first and they stay null.
         */
        public void init(JSONObject object) {
            if (object == null) {
                return;
            }

            JSONObject couponObj = JsonUtil.getValueOfObject(object, "getOrReturnCouponReductionResVo");
            getOrReturnCouponReductionResVo = new GetOrReturnCouponReductionResVo(couponObj);

            JSONObject platformObj = JsonUtil.getValueOfObject(object, "platformCouponReduction");
            platformCouponReduction = new PlatformCouponReduction(platformObj);

            JSONObject weeklyObj = JsonUtil.getValueOfObject(object, "weeklyRentReduction");
            weeklyRentReduction = new WeeklyRentReduction(weeklyObj);

            JSONObject firstFreeObj = JsonUtil.getValueOfObject(object, "ownerFirstFree");
            ownerFirstFree = new OwnerFirstFree(firstFreeObj);

            JSONObject discountObj = JsonUtil.getValueOfObject(object, "activityDiscount");
            activityDiscount = new ActivityDiscount(discountObj);

            walletReduction.init(JsonUtil.getValueOfObject(object, "walletReduction"));
        }

        /**
         * Its constructor returns early on null, so a missing ownerFirstFree key gives a holder
         * whose three strings are all null.
         */
        public class OwnerFirstFree{
            public String ownerFirstFreeName;
            public String ownerFirstFreeAmt;
            public String hintUrl;

            public OwnerFirstFree(JSONObject object) {
                if (object == null) {
                    return;
                }

                ownerFirstFreeAmt = JsonUtil.getValueOfStr2(object, "ownerFirstFreeAmt");
                ownerFirstFreeName = JsonUtil.getValueOfStr2(object, "ownerFirstFreeName");
                hintUrl = JsonUtil.getValueOfStr2(object, "hintUrl");


            }
        }

        /**
         * Holds an activity id, name and discount amount, all left null when activityDiscount is
         * absent.
         */
        public class ActivityDiscount {
            public String discountAmt;
            public String activityName;
            public String activityId;

            public ActivityDiscount(JSONObject object) {
                if (object == null) {
                    return;
                }

                activityId = JsonUtil.getValueOfStr2(object, "activityId");
                activityName = JsonUtil.getValueOfStr2(object, "activityName");
                discountAmt = JsonUtil.getValueOfStr2(object, "discountAmt");


            }
        }

        /**
         * Holds two content texts and a deductible amount, all read as strings and left null when
         * weeklyRentReduction is absent.
         */
        public class WeeklyRentReduction {

            public String weeklyRentContent;
            public String weeklyRentContent651;
            public String weeklyRentDeductibleAmt;

            public WeeklyRentReduction(JSONObject object) {
                if (object == null) {
                    return;
                }

                weeklyRentContent = JsonUtil.getValueOfStr2(object, "weeklyRentContent");
                weeklyRentContent651 = JsonUtil.getValueOfStr2(object, "weeklyRentContent651");
                weeklyRentDeductibleAmt = JsonUtil.getValueOfStr2(object, "weeklyRentDeductibleAmt");
            }
        }

        /**
         * Parses the platform coupon section into used-coupon fields and two bean lists, then
         * builds a merged list for display.
         */
        public class PlatformCouponReduction {
            public String disCouponId;
            public String disCouponText;
            public String disCouponAmt;
            /**
             * Beans from availableDisCoupon, each marked customType 1; the unavailable list below
             * uses customType 0.
             */
            public List<NewCouponMemInfoBean> availableDisCoupon = new ArrayList<>();
            public List<NewCouponMemInfoBean> unavailableDisCoupon = new ArrayList<>();

            /**
             * Holds all available coupons followed by all unavailable ones. It contains the same
             * bean objects as the two source lists, since addAll adds references, not copies.
             */
            public List<NewCouponMemInfoBean> countCouponList = new ArrayList<>();

            public PlatformCouponReduction(JSONObject object) {
                disCouponAmt = JsonUtil.getValueOfStr2(object, "disCouponAmt");
                disCouponId = JsonUtil.getValueOfStr2(object, "disCouponId");
                disCouponText = JsonUtil.getValueOfStr2(object, "disCouponText");

                // showTitle is 1 only for JSON index 0, so three available coupons get 1, 0, 0.
                // Because the flag follows the array index, if element 0 fails to parse, no
                // available bean carries the title flag.
                JSONArray availableArr = JsonUtil.getValueOfJsonArray(object, "availableDisCoupon");
                if (availableArr != null && availableArr.length() > 0) {
                    for (int i = 0; i < availableArr.length(); i++) {
                        try {
                            JSONObject jsonObject = availableArr.getJSONObject(i);
                            NewCouponMemInfoBean bean = new NewCouponMemInfoBean();
                            bean.init(jsonObject);
                            bean.showTitle = i == 0 ? 1 : 0;//1 包含 标题
                            bean.customType = 1;
                            availableDisCoupon.add(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Uses the same title rule as above, but with customType 0. For example, two
                // available coupons and one unavailable coupon give a merged list with flags
                // (title, 1), (none, 1), (title, 0), so the title flag marks the start of each
                // group.
                JSONArray unavailableArr = JsonUtil.getValueOfJsonArray(object, "unavailableDisCoupon");
                if (unavailableArr != null && unavailableArr.length() > 0) {
                    for (int i = 0; i < unavailableArr.length(); i++) {
                        try {
                            JSONObject jsonObject = unavailableArr.getJSONObject(i);
                            NewCouponMemInfoBean bean = new NewCouponMemInfoBean();
                            bean.init(jsonObject);
                            bean.showTitle = i == 0 ? 1 : 0;
                            bean.customType = 0;
                            unavailableDisCoupon.add(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The order is fixed: available coupons come first, then unavailable ones. Both
                // lists are filled above, so this runs last.
                if (availableDisCoupon.size() > 0) {
                    countCouponList.addAll(availableDisCoupon);
                }
                if (unavailableDisCoupon.size() > 0) {
                    countCouponList.addAll(unavailableDisCoupon);
                }

            }

            /**
             * 平台优惠券展示文案及状态
             * [1]: "1" 已使用金额，"2" 有可用券，"0" 无优惠券可用
             */
            public String[] v651PlatformCouponStatusText() {
                // Returns a two-slot result: text in slot 0 and state code in slot 1. Checks run
                // in priority order. A disCouponAmt accepted by isNotEmpty wins even when coupons
                // are available, so an amount of 20 gives 20元 with code 1. Otherwise any available
                // coupon gives disCouponText with code 2. Otherwise the result is the fallback
                // constant with code 0. Unavailable coupons never change the result.
                String[] textArr = new String[2];

                if (StringUtil.isNotEmpty(disCouponAmt)) {
                    textArr[0] = disCouponAmt + "元";
                    textArr[1] = "1";
                } else if (availableDisCoupon != null && availableDisCoupon.size() != 0) {
                    textArr[0] = disCouponText;
                    textArr[1] = "2";
                } else {
                    textArr[0] = V623_COUPON_NOCOUPONS;
                    textArr[1] = "0";
                }

                return textArr;
            }

        }

        /**
         * The get and return car coupon section, with the same list and merge rules as
         * PlatformCouponReduction but read from getCarFree-prefixed keys.
         */
        public class GetOrReturnCouponReductionResVo {

            public String getCarFreeCouponId;
            public String getCarFreeCouponText;
            public String getCarFreeCouponAmt;
            public List<NewCouponMemInfoBean> availableDisCoupon = new ArrayList<>();
            public List<NewCouponMemInfoBean> unavailableDisCoupon = new ArrayList<>();

            public List<NewCouponMemInfoBean> countCouponList = new ArrayList<>();

            /**
             * Returns early on null, leaving all three strings null and all three lists empty.
             */
            public GetOrReturnCouponReductionResVo(JSONObject object) {
                if (object == null) {
                    return;
                }

                getCarFreeCouponAmt = JsonUtil.getValueOfStr2(object, "getCarFreeCouponAmt");
                getCarFreeCouponId = JsonUtil.getValueOfStr2(object, "getCarFreeCouponId");
                getCarFreeCouponText = JsonUtil.getValueOfStr2(object, "getCarFreeCouponText");
                // Each bean gets customType 1, and showTitle is 1 only for array index 0.
                // Unreadable elements are logged and skipped without shifting the flag.
                JSONArray availableArr = JsonUtil.getValueOfJsonArray(object, "availableDisCoupon");
                if (availableArr != null && availableArr.length() > 0) {
                    for (int i = 0; i < availableArr.length(); i++) {
                        try {
                            JSONObject jsonObject = availableArr.getJSONObject(i);
                            NewCouponMemInfoBean bean = new NewCouponMemInfoBean();
                            bean.init(jsonObject);
                            bean.customType = 1;
                            bean.showTitle = i == 0 ? 1 : 0;
                            availableDisCoupon.add(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                JSONArray unavailableArr = JsonUtil.getValueOfJsonArray(object, "unavailableDisCoupon");
                if (unavailableArr != null && unavailableArr.length() > 0) {
                    for (int i = 0; i < unavailableArr.length(); i++) {
                        try {
                            JSONObject jsonObject = unavailableArr.getJSONObject(i);
                            NewCouponMemInfoBean bean = new NewCouponMemInfoBean();
                            bean.init(jsonObject);
                            bean.showTitle = i == 0 ? 1 : 0;
                            bean.customType = 0;
                            unavailableDisCoupon.add(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Merges the lists in the same fixed order: available first, then unavailable,
                // sharing the bean objects.
                if (availableDisCoupon.size() > 0) {
                    countCouponList.addAll(availableDisCoupon);
                }
                if (unavailableDisCoupon.size() > 0) {
                    countCouponList.addAll(unavailableDisCoupon);
                }

            }

            /**
             * 取还车券展示文案及状态
             * [1]: "1" 已使用金额，"2" 有可用券，"0" 无优惠券可用
             */
            public String[] v651GetOrReturnCouponStatusText() {
                // Uses the same priority as the platform version, based on getCarFreeCouponAmt.
                // For example, an empty amount with two available coupons gives
                // getCarFreeCouponText with code 2, and with none available it gives the fallback
                // constant with code 0.
                String[] textArr = new String[2];

                if (StringUtil.isNotEmpty(getCarFreeCouponAmt)) {
                    textArr[0] = getCarFreeCouponAmt + "元";
                    textArr[1] = "1";
                } else if (availableDisCoupon != null && availableDisCoupon.size() != 0) {
                    textArr[0] = getCarFreeCouponText;
                    textArr[1] = "2";
                } else {
                    textArr[0] = V623_COUPON_NOCOUPONS;
                    textArr[1] = "0";
                }

                return textArr;
            }
        }

    }

    /**
     * Declared at bean level but created only as a field of Reduction and filled from
     * reductionVo's walletReduction object.
     */
    public class WalletReduction {

        /**
         * Private, so it can only be read through getPriceWallet.
         */
        private String walletDeductibleAmt;
        public String walletUseText;
        public String walletText;
        /**
         * Like walletUseText and walletText, kept as the raw string from the server.
         */
        public String walletBal;

        public WalletReduction() {
        }

        public void init(JSONObject object) {

            if (object == null) {
                return;
            }

            walletDeductibleAmt = JsonUtil.getValueOfStr(object, "walletDeductibleAmt");

            walletUseText = JsonUtil.getValueOfStr(object, "walletUseText");

            walletText = JsonUtil.getValueOfStr(object, "walletText");

            walletBal = JsonUtil.getValueOfStr(object, "walletBal");
        }

        /**
         * Appends 元 to the stored amount when StringUtil.isNotEmpty accepts it, and otherwise
         * returns the fixed text 未使用. The amount is not parsed or formatted, so 15.50 comes back
         * as 15.50元.
         */
        public String getPriceWallet() {
            return StringUtil.isNotEmpty(walletDeductibleAmt) ? (walletDeductibleAmt + "元") : "未使用";
        }
    }

    /**
     * Holds several page paths read as strings. Only addDriverPath is used by a method in this
     * class.
     */
    public class PathConfigVO {
        public String emptyImagePath;
        public String commentToOwnerPath;//评价车主页面的h5链接
        public String commentToRenterPath;//评价租客页面的h5链接
        public String carCommentPath;//车辆点评页面的h5链接
        public String threePartyContractPath;//三方合同链接地址
        public String addDriverPath;//加驾驶人链接地址

        public PathConfigVO() {
        }

        public void init(JSONObject object) {
            if (object == null) {
                return;
            }

            emptyImagePath = JsonUtil.getValueOfStr(object, "emptyImagePath");
            commentToOwnerPath = JsonUtil.getValueOfStr(object, "commentToOwnerPath");
            commentToRenterPath = JsonUtil.getValueOfStr(object, "commentToRenterPath");
            carCommentPath = JsonUtil.getValueOfStr(object, "carCommentPath");
            threePartyContractPath = JsonUtil.getValueOfStr(object, "threePartyContractPath");
            addDriverPath = JsonUtil.getValueOfStr(object, "addDriverPath");

        }

        /**
         * Adds rentTime and revertTime to addDriverPath, picking the separator by whether the path
         * already contains a question mark. add?from=1 becomes add?from=1&rentTime=R&revertTime=V,
         * while add becomes add?rentTime=R&revertTime=V. Values are inserted exactly as passed,
         * and init must have set addDriverPath first.
         */
        public String h5Parameter(String rentTime, String revertTime) {
            if (-1 != addDriverPath.indexOf("?")) {
                return addDriverPath + "&rentTime=" + rentTime + "&revertTime=" + revertTime;
            } else {
                return addDriverPath + "?rentTime=" + rentTime + "&revertTime=" + revertTime;
            }
        }
    }

    /**
     * Holds two deposit sections with the same layout plus three summary strings; both children
     * are created eagerly.
     */
    public class DepositInfo {

        public CarDepositInfo carDepositInfo = new CarDepositInfo();
        public IllegalDepositInfo illegalDepositInfo = new IllegalDepositInfo();
        public String shortDesc;
        public String expectText;
        public String totalAmt;

        /**
         * Reads the three summary strings first, then passes each child its own nested object. A
         * missing child key leaves that child with null fields and an empty list.
         */
        public void init(JSONObject object) {
            if (object == null) {
                return;
            }

            shortDesc = JsonUtil.getValueOfStr2(object, "shortDesc");
            expectText = JsonUtil.getValueOfStr2(object, "expectText");
            totalAmt = JsonUtil.getValueOfStr2(object, "totalAmt");

            carDepositInfo.init(JsonUtil.getValueOfObject(object, "carDepositInfo"));
            illegalDepositInfo.init(JsonUtil.getValueOfObject(object, "illegalDepositInfo"));
        }

        /**
         * The car deposit section: a name, prefix text, original amount and a list of reduction
         * entries.
         */
        public class CarDepositInfo {

            public String depositName;
            public String oriPrefixText;
            public String originalDepositAmt;
            public List<ReductionDepositItem> reductionDepositList = new ArrayList<>();

            public void init(JSONObject object) {
                if (object == null) {
                    return;
                }

                depositName = JsonUtil.getValueOfStr2(object, "depositName");
                oriPrefixText = JsonUtil.getValueOfStr2(object, "oriPrefixText");
                originalDepositAmt = JsonUtil.getValueOfStr2(object, "originalDepositAmt");

                // JsonUtil handles walking reductionDepositList; the lambda receives each item as
                // a JSONObject and appends one ReductionDepositItem, so entries keep array order
                // and the list is never cleared.
                JsonUtil.getValueOfJsonArray2(object, "reductionDepositList", item ->
                        reductionDepositList.add(new ReductionDepositItem(item)));
            }
        }

        /**
         * Mirrors CarDepositInfo field for field and reads the same keys, but from the
         * illegalDepositInfo object.
         */
        public class IllegalDepositInfo {

            public String depositName;
            public String oriPrefixText;
            public String originalDepositAmt;
            public List<ReductionDepositItem> reductionDepositList = new ArrayList<>();

            public void init(JSONObject object) {
                if (object == null) {
                    return;
                }

                depositName = JsonUtil.getValueOfStr2(object, "depositName");
                oriPrefixText = JsonUtil.getValueOfStr2(object, "oriPrefixText");
                originalDepositAmt = JsonUtil.getValueOfStr2(object, "originalDepositAmt");

                JsonUtil.getValueOfJsonArray2(object, "reductionDepositList", item ->
                        reductionDepositList.add(new ReductionDepositItem(item)));
            }
        }

        /**
         * Shared by both deposit sections. Its constructor returns early on null, so a null item
         * still adds an entry with all seven fields null.
         */
        public class ReductionDepositItem {

            public String title;
            public String iconUrl;
            public String desc;
            public String formula;
            public String reductionAmt;
            public String goUrl;
            public String goUrlText;

            public ReductionDepositItem(JSONObject object) {
                if (object == null) {
                    return;
                }

                title = JsonUtil.getValueOfStr2(object, "title");
                iconUrl = JsonUtil.getValueOfStr2(object, "iconUrl");
                desc = JsonUtil.getValueOfStr2(object, "desc");
                formula = JsonUtil.getValueOfStr2(object, "formula");
                reductionAmt = JsonUtil.getValueOfStr2(object, "reductionAmt");
                goUrl = JsonUtil.getValueOfStr2(object, "goUrl");
                goUrlText = JsonUtil.getValueOfStr2(object, "goUrlText");
            }
        }
    }

    public class FreeDepositMode {
        /**
         * bottomDepositTxt 底部提示视图的提示文字
         * yellowTipTxt 黄色条上的提示文字
         * depositAmt 押金金额
         * rentCarAmt 租车费用
         * doubleFreeLabelPicUrl 免押标签的图片地址
         * yajinPayTypeId 押金支付方式
         */

        public String bottomDepositTxt;
        public String depositAmt;
        public String doubleFreeLabelPicUrl;
        public String rentCarAmt;
        public String yajinPayTypeId;
        public String yellowTipTxt;

        public FreeDepositMode() {
        }

        /**
         * All six fields, amounts included, are read as strings with getValueOfStr2, and none are
         * converted to numbers.
         */
        public void init(JSONObject object) {
            if (object == null) {
                return;
            }
            bottomDepositTxt = JsonUtil.getValueOfStr2(object, "bottomDepositTxt");
            depositAmt = JsonUtil.getValueOfStr2(object, "depositAmt");
            doubleFreeLabelPicUrl = JsonUtil.getValueOfStr2(object, "doubleFreeLabelPicUrl");
            rentCarAmt = JsonUtil.getValueOfStr2(object, "rentCarAmt");
            yajinPayTypeId = JsonUtil.getValueOfStr2(object, "yajinPayTypeId");
            yellowTipTxt = JsonUtil.getValueOfStr2(object, "yellowTipTxt");
        }
    }

    public class OwnerTalk {
        /**
         * isHaveData      是否有数据
         * "carDesc": "车主车辆描述",
         * "getRevertExplain": "车主取还车说明",
         * "ownerPortrait" "车主头像链接"
         */
        public String carDesc;
        public String getRevertExplain;
        /**
         * Starts false; init sets it only when carDesc or getRevertExplain is non-empty, and fake
         * sets it unconditionally.
         */
        public boolean isHaveData = false;
        public String ownerPortrait;

        public OwnerTalk() {
        }

        public void init(JSONObject object) {
            if (object == null) {
                return;
            }

            carDesc = JsonUtil.getValueOfStr2(object, "carDesc");
            getRevertExplain = JsonUtil.getValueOfStr2(object, "getRevertExplain");
            ownerPortrait = JsonUtil.getValueOfStr2(object, "ownerPortrait");
            // ownerPortrait alone does not set the flag. For example, a section with only a
            // portrait link leaves isHaveData false.
            if (StringUtil.isNotEmpty(carDesc) || StringUtil.isNotEmpty(getRevertExplain)) {
                isHaveData = true;
            }
        }

        /**
         * Joins the two texts with a line break only when both are non-empty. Otherwise it
         * concatenates them directly, so a single present text comes back without an added break;
         * for example, A and B give A, a line break, then B.
         */
        public String allInfo() {
            if (StringUtil.isNotEmpty(carDesc) && StringUtil.isNotEmpty(getRevertExplain)) {
                return carDesc + "\n" + getRevertExplain;
            } else {
                return carDesc + getRevertExplain;
            }
        }

        /**
         * Forces isHaveData to true and overwrites both text fields with fixed literals, replacing
         * anything init read. ownerPortrait is left untouched.
         */
        public void fake() {
            isHaveData = true;
            carDesc = "1123345456678";
            getRevertExplain = "\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\uff0c\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u3002 \u5f53\u5ba2\u670d\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\uff0c\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u3010\u6536\u8d77\u3011\u5ba2\u670d\uff0c\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u3002 \u5f53\u5ba2\u670d\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\uff0c\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u3010\u6536\u8d77\u3011\u5ba2\u670d\uff0c\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u3002 \u5f53\u5ba2\u670d\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\uff0c\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u3010\u6536\u8d77\u3011\u5ba2\u670d\uff0c\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u3002 \u5f53\u5ba2\u670d\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\uff0c\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u3010\u6536\u8d77\u3011\u5ba2\u670d\uff0c\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u3002 \u5f53\u5ba2\u670d\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\uff0c\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u3010\u6536\u8d77\u3011\u5ba2\u670d\uff0c\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u3002 \u5f53\u5ba2\u670d\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\uff0c\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u3010\u6536\u8d77\u3011\u5ba2\u670d\uff0c\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u3002 \u5f53\u5ba2\u670d\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\uff0c\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u3010\u6536\u8d77\u3011\u5ba2\u670d\uff0c\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u3002 \u5f53\u5ba2\u670d\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\uff0c\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u3010\u6536\u8d77\u3011\u5ba2\u670d\uff0c\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u3002 \u5f53\u5ba2\u670d\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\uff0c\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u3010\u6536\u8d77\u3011\u5ba2\u670d\uff0c\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u3002 \u5f53\u5ba2\u670d\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\uff0c\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u3010\u6536\u8d77\u3011\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\uff0c\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u3002 \u5f53\u5ba2\u670d\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\uff0c\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d\u8428\u62c9\u8bbe\u8ba1\u8d39\u5c31\u5f53\u5ba2\u670d222222";
        }
    }

    public class MemberPlusBuyAndBackVo {
        /**
         * buttonContext 会员购买按钮内容
         * buttonToUrl 会员购买按钮跳转URL
         * content 内容
         * specialContentList 特殊字的数组
         */
        public String buttonContext;
        public String buttonToUrl;
        public String content;
        /**
         * Filled in array order from specialContentList; appended to and never cleared.
         */
        public List<String> specialContentList = new ArrayList<>();

        public void init(JSONObject object) {
            if (object == null) {
                return;
            }
            content = JsonUtil.getValueOfStr2(object, "content");
            buttonContext = JsonUtil.getValueOfStr2(object, "buttonContext");
            buttonToUrl = JsonUtil.getValueOfStr2(object, "buttonToUrl");
            // Each element is cast to String. A non-string element throws ClassCastException,
            // which is rethrown as a RuntimeException and aborts the V651ConfirmBean constructor
            // instead of skipping that entry.
            JSONArray specialArr = JsonUtil.getValueOfJsonArray(object, "specialContentList");
            if (specialArr != null) {
                for (int i = 0; i < specialArr.length(); i++) {
                    try {
                        specialContentList.add((String) specialArr.get(i));
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    public class PaymentVo {
        /**
         * confirmPayment 提交订单按钮文案
         * penaltyRuleUrl 违约金
         * couponRelief 底部优惠券标识
         * countDown 倒计时
         * submitButtonStyle 底部提交订单样式
         */

        public String confirmPayment;
        public String penaltyRuleUrl;
        public String paymentAmt581;
        public String couponRelief;
        public String countDown;
        public String submitButtonStyle;

        public PaymentVo() {
        }

        /**
         * Wraps the reads in a null check instead of returning early, which has the same effect:
         * an absent section leaves every field null.
         */
        public void init(JSONObject object) {
            if (object != null) {
                confirmPayment = JsonUtil.getValueOfStr(object, "confirmPayment");
                penaltyRuleUrl = JsonUtil.getValueOfStr(object, "penaltyRuleUrl");
                // confirmPayment, penaltyRuleUrl and paymentAmt581 are read with getValueOfStr,
                // while the remaining three use getValueOfStr2.
                paymentAmt581 = JsonUtil.getValueOfStr(object, "paymentAmt581");
                couponRelief = JsonUtil.getValueOfStr2(object, "couponRelief");
                countDown = JsonUtil.getValueOfStr2(object, "countDown");
                submitButtonStyle = JsonUtil.getValueOfStr2(object, "submitButtonStyle");
            }
        }

    }

    /**
     * A two-level fee tree: costList entries become SubFeeDetail groups, and each group's
     * costItemList entries become EveryCostDetail rows.
     */
    public class FeeDetail {

        public String feeRuleUrl;// 费用规则url
        public String floorContent;// 推荐内容文案
        public String floorTitle;// 推荐标题文案
        public List<SubFeeDetail> allFeeDetailList = new ArrayList<>();

        public FeeDetail() {
        }

        public void init(JSONObject object) {
            if (object == null) {
                return;
            }

            feeRuleUrl = JsonUtil.getValueOfStr2(object, "feeRuleUrl");
            floorContent = JsonUtil.getValueOfStr2(object, "floorContent");
            floorTitle = JsonUtil.getValueOfStr2(object, "floorTitle");

            // For example, a costList with two groups of three and one items gives
            // allFeeDetailList size 2, holding 3 and 1 rows. Elements that are not objects are
            // logged and skipped.
            JSONArray costArr = JsonUtil.getValueOfJsonArray(object, "costList");
            if (costArr != null && costArr.length() > 0) {
                for (int i = 0; i < costArr.length(); i++) {
                    try {
                        JSONObject jsonObject = costArr.getJSONObject(i);
                        SubFeeDetail detail = new SubFeeDetail();
                        detail.init(jsonObject);
                        allFeeDetailList.add(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        /**
         * One group with a title, a subtotal, a fold flag and its rows in array order.
         */
        public class SubFeeDetail {

            public String title;
            public String subtotalAmt;
            public boolean isFold;
            public List<EveryCostDetail> everyCostDetails = new ArrayList<>();

            public SubFeeDetail() {

            }

            public void init(JSONObject object) {
                if (object == null) {
                    return;
                }
                title = JsonUtil.getValueOfStr2(object, "title");
                subtotalAmt = JsonUtil.getValueOfStr2(object, "subtotalAmt");
                // The flag arrives as a string and is converted by StringUtil.parseToBoolean, so
                // its value depends on how that helper reads the text.
                isFold = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(object, "isFold"));

                // Rows are parsed one by one, and a bad element is logged and skipped without
                // affecting the others in the group.
                JSONArray costItemArr = JsonUtil.getValueOfJsonArray(object, "costItemList");
                if (costItemArr != null && costItemArr.length() > 0) {
                    for (int i = 0; i < costItemArr.length(); i++) {
                        try {
                            JSONObject jsonObject = costItemArr.getJSONObject(i);
                            EveryCostDetail detail = new EveryCostDetail();
                            detail.init(jsonObject);
                            everyCostDetails.add(detail);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        /**
         * One fee row. Every field is a string except itemValue, which is read as an int.
         */
        public class EveryCostDetail {

            public String itemName;//费用名称
            public int itemValue;
            public String itemFormula;//公式
            public String itemHintUrl;//项目说明url
            public String itemType;
            public String itemKey;
            public String isFilter;
            public String itemButtonValue;
            public String itemPromptTitle;
            public String itemPromptTxt;
            public String discountInfoContent;//优惠说明

            public EveryCostDetail() {
            }

            public void init(JSONObject object) {
                if (object == null) {
                    return;
                }

                discountInfoContent = JsonUtil.getValueOfStr(object, "discountInfoContent");
                isFilter = JsonUtil.getValueOfStr2(object, "isFilter");
                itemButtonValue = JsonUtil.getValueOfStr(object, "itemButtonValue");
                itemFormula = JsonUtil.getValueOfStr(object, "itemFormula");
                itemHintUrl = JsonUtil.getValueOfStr(object, "itemHintUrl");
                itemKey = JsonUtil.getValueOfStr(object, "itemKey");
                itemName = JsonUtil.getValueOfStr(object, "itemName");
                itemPromptTitle = JsonUtil.getValueOfStr(object, "itemPromptTitle");
                itemPromptTxt = JsonUtil.getValueOfStr(object, "itemPromptTxt");
                itemType = JsonUtil.getValueOfStr(object, "itemType");
                // The only numeric read in this row; getValueOfInt decides what a missing or
                // non-numeric itemValue becomes.
                itemValue = JsonUtil.getValueOfInt(object, "itemValue");
            }
        }
    }

    /**
     * Static nested, so it can be built without a bean instance; ToastVo is the only other holder
     * like this.
     */
    public static class CouponToast{

        public String title;
        public String content;
        public String prompt;
        public String isShowSwitch;
        public String type;
        public String differenceAmt;
        public String couponNo;
        public String abatementKey;
        public String subPrompt;
        public String imageUrl;
        public String floorContent;
        /**
         * Read as an int through getValueOfInt; every other field here is a string.
         */
        public int meetDiscountRate;
        public String modelTitle;
        public String sendBatchNo;
        /**
         * Holds only the useConditionContent text of each gradients element, in array order.
         */
        public List<String> gradients = new ArrayList<>();

        public CouponToast(JSONObject object){
            if (object == null) {
                return;
            }

            title = JsonUtil.getValueOfStr2(object, "title");
            content = JsonUtil.getValueOfStr2(object, "content");
            prompt = JsonUtil.getValueOfStr2(object, "prompt");
            isShowSwitch = JsonUtil.getValueOfStr2(object, "isShowSwitch");
            type = JsonUtil.getValueOfStr2(object, "type");
            differenceAmt = JsonUtil.getValueOfStr2(object, "differenceAmt");
            couponNo = JsonUtil.getValueOfStr2(object, "couponNo");
            abatementKey = JsonUtil.getValueOfStr2(object, "abatementKey");
            subPrompt = JsonUtil.getValueOfStr2(object, "subPrompt");
            imageUrl = JsonUtil.getValueOfStr2(object, "imageUrl");
            floorContent = JsonUtil.getValueOfStr2(object, "floorContent");
            meetDiscountRate = JsonUtil.getValueOfInt(object, "meetDiscountRate");
            modelTitle = JsonUtil.getValueOfStr2(object, "modelTitle");
            sendBatchNo = JsonUtil.getValueOfStr2(object, "sendBatchNo");

            // Each element must be an object. getJSONObject throws for anything else, and that
            // element is logged and skipped while the rest still load.
            JSONArray gradientArr = JsonUtil.getValueOfJsonArray(object, "gradients");
            if (gradientArr != null && gradientArr.length() > 0) {
                for (int i = 0; i < gradientArr.length(); i++) {
                    try {
                        JSONObject jsonObject = gradientArr.getJSONObject(i);
                        gradients.add(JsonUtil.getValueOfStr2(jsonObject, "useConditionContent"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        /**
         * Maps the type code to a button label: 1 or 4 give 购买优享服务, 2 gives 去用券, 3 gives 去领券, 5 or
         * 6 give 购买服务延长租期, and 7 or 8 give 去延长租期. An empty type returns early, and any other code,
         * such as 9, falls through the switch and returns an empty string.
         */
        public String buttonText(){
            if (StringUtil.isEmpty(type)){
                return "";
            }

            String result = "";
            switch (type){
                case "1":
                case "4":
                    result = "购买优享服务";
                    break;
                case "2":
                    result = "去用券";
                    break;
                case "3":
                    result = "去领券";
                    break;
                case "5":
                case "6":
                    result = "购买服务延长租期";
                    break;
                case "7":
                case "8":
                    result = "去延长租期";
                    break;
            }

            return result;


        }

    }

    /**
     * Static nested holder; the bean's toastVo field creates one eagerly, so it is non-null even
     * without a toastVo section.
     */
    public static class ToastVo{
        /**
         * "title": "",  //弹框标题
         *             "text": "", //提示信息
         *             "ruleUrl": "",  //免责链接
         *             "btnType": "0" //按钮样式
         */

        public String title;
        public String text;
        public String ruleUrl;
        public String btnType; //按钮样式
        public String blocked;//跳转状态
        public String findCarUrl;//找车跳转链接
        public String findCarUrlTxt;//找车跳转链接文案
        /**
         * Set true by init only when text is non-empty, so a title or links alone leave it false.
         */
        public boolean isHaveData = false;

        public ToastVo(){
        }

        public void init(JSONObject object){
            if (object == null){
                return;
            }
            this.title = JsonUtil.getValueOfStr(object,"title");
            this.text =  JsonUtil.getValueOfStr(object,"text");
            this.ruleUrl =  JsonUtil.getValueOfStr(object,"ruleUrl");
            this.btnType =  JsonUtil.getValueOfStr(object,"btnType");
            this.blocked =  JsonUtil.getValueOfStr(object,"blocked");
            this.findCarUrl =  JsonUtil.getValueOfStr(object,"findCarUrl");
            this.findCarUrlTxt =  JsonUtil.getValueOfStr(object,"findCarUrlTxt");
            // Only the message text decides the flag. For example, a section with a title and an
            // empty text still reports no data.
            if (StringUtil.isNotEmpty(text)){
                isHaveData = true;
            }
        }

    }

    /**
     * One get or return cost row, with the same four item fields as RentCostItem. Instances exist
     * only inside the bean's getOrReturnCostItems list.
     */
    public class GetOrReturnCostItem {

        public String itemFeeAmt;
        public String itemFormula;
        public String itemHintUrl;
        public String itemName;

        public GetOrReturnCostItem() {
        }

        public void init(JSONObject object) {
            if (object == null) {
                return;
            }

            itemFeeAmt = JsonUtil.getValueOfStr2(object, "itemFeeAmt");
            itemFormula = JsonUtil.getValueOfStr2(object, "itemFormula");
            itemHintUrl = JsonUtil.getValueOfStr2(object, "itemHintUrl");
            itemName = JsonUtil.getValueOfStr2(object, "itemName");
        }
    }

    /**
     * Holds four display strings from drivingBehaviorScore. Its init returns early on null,
     * leaving all four null.
     */
    public class DrivingBehaviorScore {
        public String colorType;
        public String goUrl;
        public String imagePath;
        public String message;

        public void init(JSONObject object) {
            if (object == null) {
                return;
            }
            colorType = JsonUtil.getValueOfStr2(object, "colorType");
            message = JsonUtil.getValueOfStr2(object, "message");
            goUrl = JsonUtil.getValueOfStr2(object, "goUrl");
            imagePath = JsonUtil.getValueOfStr2(object, "imagePath");
        }
    }
}
