/*
 * Builds a car-detail view model from a server JSON reply, with every value read in the
 * constructor. The superclass constructor runs first, and the values are then read from the
 * inherited resData object. The constructor creates each nested holder (share info, WeChat
 * contact, booking options, price calendar, pop-up ad, stock text, member area and so on) before
 * filling it. Most holders are filled by passing them the whole resData, and each one looks up its
 * own key. PriceCalendarInfo also keeps the raw calendar arrays and, on request, merges them into
 * one per-day array for a chosen mix of delivery and self-service pick-up and return.
 */
package com.Galnelio.carinfo_v669.bean;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.v_calendar.stVCalendarMinMaxRent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every nested holder except ShareWXMini is an inner (non-static) class, so it can only be created
 * through an instance of this bean. PriceCalendarInfo relies on this to read the enclosing bean's
 * resData directly.
 */
public class RentCarInfoOfBaseBean extends IBaseParser{

    /*价格*/
    public String dayPrice;
    /*优惠价*/
    public String preferentialPrice;
    /*官方指导价*/
    public String guideDayPrice;
    /*喜欢数*/
    public String fave;
    /*完成交易数*/
    public String succTransCount;
    /*车牌号*/
    public String plateNum;
    /*车辆限制公里数*/
    public String limitMileage;
    /*车龄*/
    public String carAgeTxt;
    /*出租天数*/
    public String rentDaysTxt;
    /*取车城市(城市编码)*/
    public String city;
    /*城市名称*/
    public String cityName;
    /*取车地址*/
    public String getCarAddr;
    /*取车纬度*/
    public String getCarLat;
    /*取车经度*/
    public String getCarLon;
    /*距离*/
    public String distance;
    /*车辆描述*/
    public String carDesc;
    /*轮播图 数组*/
    public ArrayList<String>  carImagesUrlArr;
    /*车辆基本信息*/
    public CarBaseInfoVO carBaseInfoVO;
    /*新用户信息*/
    public CouponNewUserInfoVO couponNewUserInfoVO;
    /*车辆详情页-限时优惠信息*/
    public CarDetailLimitReductVo carDetailLimitReductVo;
    /*车辆特色*/
    public List<CarTsTags> carTagsList;
    /*横幅图*/
    public CarDetailPageBannerResVo carDetailPageBannerResVo;
    /*是否是具体车辆查询*/
    public boolean specificCarFlag;
    /*是否默认使用车务服务*/
    public String isDefaultUseCarService;
    /*分享内容列表*/
    public stShareInfo mShareInfo;
    /*客服微信*/
    public ContactWechat mContactWechat;
    /*车辆预定*/
    public CarYuDingVo mCarYuDingVo;
    /*邀请banner*/
    public InviteBannerVo mInviteBannerVo;
    /*价格日历相关信息*/
    public PriceCalendarInfo mPriceCalendarInfo;
    /*车牌号*/
    public String carNo;
    /*消息接收方的memberNo*/
    public String senderNo;
    /*车主头像*/
    public String ownerPortrait;
    /*车主名*/
    public String ownerFirstName;
    /*车主id*/
    public String ownerMemNo;
    /*广告弹层*/
    public PopInfoVO mPopInfoVO;
    /*车辆库存*/
    public CarStockInfoVo mCarStockInfoVo;
    /*新人券*/
    public String newUserCouponAmt;
    /*分享车辆获得金币*/
    public String shareCarEarnCoinText;
    /*会员购与返专区*/
    public MemberPlusBuyAndBackVo mMemberPlusBuyAndBackVo;
    /*会员信息url*/
    public String memInfoUrl;

    /**
     * Kept as the raw array under "barrageList" and not converted into objects, so callers read
     * its elements themselves.
     */
    public JSONArray barrageList;

    /**
     * Member buy-and-return area, filled from the "memberPlusBuyAndBackVo" object. It stays at its
     * defaults when that object is absent.
     */
    public class MemberPlusBuyAndBackVo{
        /*对应返多少*/
        public String content;
        /*买车按钮文案*/
        public String buttonContext;
        /*买车链接*/
        public String buttonToUrl;
        /**
         * Created once with the holder, and init only appends to it, so calling init a second time
         * would add every entry again.
         */
        public List<String> specialContentList = new ArrayList<>();

        public void init(JSONObject jsonObject){
            JSONObject JSbanner = JsonUtil.getValueOfObject(jsonObject, "memberPlusBuyAndBackVo");
            if(JSbanner!=null) {
                content = JsonUtil.getValueOfStr2(JSbanner, "content");
                buttonContext = JsonUtil.getValueOfStr2(JSbanner, "buttonContext");
                buttonToUrl = JsonUtil.getValueOfStr2(JSbanner, "buttonToUrl");
                // A missing array leaves specialContentList empty rather than null.
                JSONArray specialArray = JsonUtil.getValueOfJsonArray(JSbanner, "specialContentList");
                if (specialArray != null) {
                    for (int i = 0; i < specialArray.length(); i++) {
                        try {
                            // Each element is cast straight to String, so a non-string element,
                            // such as a number or an object, fails the cast.
                            specialContentList.add((String) specialArray.get(i));
                        } catch (Exception e) {
                            // Unlike the other list loops here, a failed element is rethrown
                            // instead of skipped, which aborts the whole bean constructor.
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
    }



    /**
     * Stock text split into prefix, number and suffix so the number can be shown on its own
     * between the two texts.
     */
    public class CarStockInfoVo{
        /*前缀*/
        public String prefixDesc;
        /*数字*/
        public String number;
        /*后缀*/
        public String suffixDesc;

        public void init(JSONObject jsonObject){
            // No null check here, unlike MemberPlusBuyAndBackVo, so a missing "carStockInfoVo"
            // object is handed straight to the string getters.
            JSONObject JSbanner = JsonUtil.getValueOfObject(jsonObject, "carStockInfoVo");
            prefixDesc = JsonUtil.getValueOfStr2(JSbanner, "prefixDesc");
            number = JsonUtil.getValueOfStr2(JSbanner, "number");
            suffixDesc = JsonUtil.getValueOfStr2(JSbanner, "suffixDesc");
        }
    }

    /*广告弹层*/
    public class PopInfoVO{
        /*pop广告url*/
        public String imgUrl;

        /**
         * Width and height are read as floats from the pop-up object. ContactWechat and
         * InviteBannerVo store their sizes as ints instead.
         */
        public float width;

        public float height;

        public void init(JSONObject jsonObject){
            JSONObject JSbanner = JsonUtil.getValueOfObject(jsonObject, "popInfoVo");
            imgUrl = JsonUtil.getValueOfStr2(JSbanner,"imgUrl");
            width = JsonUtil.getValueOfStrFloat(JSbanner,"width");
            height = JsonUtil.getValueOfStrFloat(JSbanner,"height");
        }
    }

    /**
     * Price-calendar state taken from resData. It holds the default rent and return times, two
     * day-by-day price arrays (with and without delivery service), the already-rented periods and
     * the weekly-rent discount. getPriceCalendar picks between or merges the two price arrays.
     */
    public class PriceCalendarInfo {
        public String defRentTime;  //取车日期
        public String defRevertTime;    //还车日期
        public JSONArray haveSrvPriceCalendar; // 日历价格信息数组, 申请取车还车服务
        public JSONArray noSrvPriceCalender; // 日历价格信息数组, 未申请取车还车服务
        public JSONArray alreadyRentArr; // 租期内不可用时间数组
        public JSONObject specialSetting;   //特殊配置数据
        public JSONObject weeklyRentDiscountObj; //周租优惠数据
        public String serverTime;
        /**
         * Package-private, and only passed out through getMinMaxRentPeer.
         */
        String replyMin;
        String replyMax;
        /**
         * Becomes true once init1 has run, which happens whenever init gets a non-null argument,
         * even if carTimeSelector itself is missing.
         */
        private boolean mIsHaveData = false;
        /**
         * Starts alreadyRentArr as an empty array so it is not null before init. init later
         * replaces it with whatever the lookup returns.
         */
        public PriceCalendarInfo(){
            alreadyRentArr = new JSONArray();
        }

        /**
         * The argument is only checked for null. All three values are read from the enclosing
         * bean's resData, not from the argument.
         */
        public void init(JSONObject jsonObject){
            if(jsonObject!=null){
                JSONObject carTimeSelectorJS = JsonUtil.getValueOfObject(resData, "carTimeSelector");
                specialSetting = JsonUtil.getValueOfObject(resData, "specialSetting");
                alreadyRentArr = JsonUtil.getValueOfJsonArray(resData,"alreadyRentArr");
                init1(carTimeSelectorJS);
            }
        }

        /**
         * Reads the carTimeSelector object. The rent and return times, reply limits, server time
         * and both price arrays all come from this one object.
         */
        private void init1(JSONObject jsonObject) {
            defRentTime = JsonUtil.getValueOfStr2(jsonObject,"rentTime");
            defRevertTime = JsonUtil.getValueOfStr2(jsonObject,"revertTime");
            replyMin = JsonUtil.getValueOfStr2(jsonObject,"replyMin");
            replyMax = JsonUtil.getValueOfStr2(jsonObject,"replyMax");
            serverTime = JsonUtil.getValueOfStr2(jsonObject,"serverTime");
            haveSrvPriceCalendar = JsonUtil.getValueOfJsonArray(jsonObject,"haveSrvPriceCalendar");
            noSrvPriceCalender = JsonUtil.getValueOfJsonArray(jsonObject,"noSrvPriceCalender");
            mIsHaveData = true;
            // weeklyRentDiscountObj is always rebuilt as a new object holding three keys copied
            // from carTimeSelector. Its array entry is whatever the lookup returns, and a JSON
            // error while building it is only printed.
            try {
                weeklyRentDiscountObj = new JSONObject();
                weeklyRentDiscountObj.put("floorContent",JsonUtil.getValueOfStr2(jsonObject,"floorContent"));
                weeklyRentDiscountObj.put("floorContentUrl",JsonUtil.getValueOfStr2(jsonObject,"floorContentUrl"));
                weeklyRentDiscountObj.put("weeklyRentDiscountReqVos",JsonUtil.getValueOfJsonArray(jsonObject,"weeklyRentDiscountReqVos"));
            }catch ( Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Returns a new wrapper on each call, built from the raw replyMin and replyMax strings
         * without parsing them.
         */
        public stVCalendarMinMaxRent getMinMaxRentPeer(){
            return new stVCalendarMinMaxRent(replyMin,replyMax);
        }

        /**
         * Parses serverTime with pattern yyyyMMddHHmmss, so a 14-digit timestamp is expected. A
         * null or badly formed value falls back to the device's current time.
         */
        public Date getServerDate() {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date;
            try {
                date = simpleDateFormat.parse(serverTime);
            }catch (Exception e){
                date = new Date();
            }
            return date;
        }
        /**
         * Formats the current time to yyyyMMddHHmmss and parses it back, which drops milliseconds.
         * For example, a time at 123 ms past a second comes back at .000 of that second.
         */
        public Date getnowTime() {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String nowTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            Date date;
            try {
                date = simpleDateFormat.parse(nowTime);
            }catch (Exception e){
                date = new Date();
            }
            return date;
        }

        /**
         * Returns one calendar array for the chosen service mix. Both flags true returns
         * haveSrvPriceCalendar itself, and both false returns noSrvPriceCalender itself; neither
         * is copied. A mixed choice returns a newly built array: each day takes its price fields
         * and one service time from the delivery calendar, and the other time from the
         * self-service calendar at the same index.
         */
        public JSONArray getPriceCalendar(boolean priceGetCar, boolean priceReturnCar) {
            JSONArray jsonArray = new JSONArray();
            // Without a delivery calendar, only the self-service one can be offered, whatever the
            // flags say, and that result may itself be null.
            if (haveSrvPriceCalendar == null) {
                return noSrvPriceCalender;
            }

            // Only the mixed cases go on past here. For example, priceGetCar true with
            // priceReturnCar false uses the delivery pick-up time and the self-service return
            // time.
            if(priceGetCar && priceReturnCar){
                return haveSrvPriceCalendar;
            }else if(!priceGetCar && !priceReturnCar){
                return noSrvPriceCalender;
            }

            // jsonArray is empty here, and haveSrvPriceCalendar is known to be non-null, so
            // initPriceJson fills it with one entry per delivery-calendar day and returns true.
            boolean isPriceEmpty = initPriceJson(jsonArray);
            if (isPriceEmpty) {
                if(priceGetCar){
                 //取车上门,判断取车服务时间是否可用
                    if(haveSrvPriceCalendar!=null){
                        // Days are matched by position, not by their "day" value, so this assumes
                        // both calendars list the same days in the same order.
                        for (int j = 0; j < haveSrvPriceCalendar.length(); j++) {
                            try {
                                JSONObject singleDay = haveSrvPriceCalendar.getJSONObject(j);
                                // If the source calendar is longer than jsonArray, get(j) throws
                                // for the extra days. That error is printed and those days get no
                                // service time.
                                JSONObject singleJSONObj = (JSONObject) jsonArray.get(j);
                                singleJSONObj.put("getCarServiceTime", singleDay.get("getCarServiceTime"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }else{
                    //取车门店自取，判断取车自取时间是否可用
                    if(noSrvPriceCalender!=null){
                        // Self-service pick-up: getCarServiceTime is copied from
                        // noSrvPriceCalender by the same index into the base entries built from
                        // the delivery calendar.
                        for (int j = 0; j < noSrvPriceCalender.length(); j++) {
                            try {
                                JSONObject singleDay = noSrvPriceCalender.getJSONObject(j);
                                JSONObject singleJSONObj = (JSONObject) jsonArray.get(j);
                                singleJSONObj.put("getCarServiceTime", singleDay.get("getCarServiceTime"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                if(priceReturnCar){
                    //还车上门,判断还车服务时间是否可用
                    if(haveSrvPriceCalendar!=null){
                        for (int j = 0; j < haveSrvPriceCalendar.length(); j++) {
                            try {
                                JSONObject singleDay = haveSrvPriceCalendar.getJSONObject(j);
                                JSONObject singleJSONObj = (JSONObject) jsonArray.get(j);
                                singleJSONObj.put("returnCarServiceTime", singleDay.get("returnCarServiceTime"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }else{
                    //还车门店自还，判断自还车时间是否可用
                    if(noSrvPriceCalender!=null){
                        for (int j = 0; j < noSrvPriceCalender.length(); j++) {
                            try {
                                JSONObject singleDay = noSrvPriceCalender.getJSONObject(j);
                                JSONObject singleJSONObj = (JSONObject) jsonArray.get(j);
                                singleJSONObj.put("returnCarServiceTime", singleDay.get("returnCarServiceTime"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            return jsonArray;
        }

        /**
         * Fills an empty jsonArray with day, flag, isHoliday and price for each day of the first
         * non-null calendar, trying delivery first. It returns true if it filled the array, and
         * false if both calendars are null or jsonArray already has entries.
         */
        private boolean initPriceJson(JSONArray jsonArray) {
            // The length check means an array that already has entries is never refilled or
            // overwritten.
            if (haveSrvPriceCalendar != null && (jsonArray.length() == 0 ) ) {

                //是否有价格并且没有json缓存
                for (int i = 0; i < haveSrvPriceCalendar.length(); i++) {
                    // A day missing one of the four string keys stops at the first missing key,
                    // yet the partly filled object is still appended. This keeps the indexes
                    // aligned with the source calendar for the merge loops.
                    JSONObject singleJSONObj = new JSONObject();
                    try {
                        singleJSONObj.put("day", haveSrvPriceCalendar.getJSONObject(i).getString("day"));
                        singleJSONObj.put("flag", haveSrvPriceCalendar.getJSONObject(i).getString("flag"));
                        singleJSONObj.put("isHoliday", haveSrvPriceCalendar.getJSONObject(i).getString("isHoliday"));
                        singleJSONObj.put("price", haveSrvPriceCalendar.getJSONObject(i).getString("price"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(singleJSONObj);
                }
                return true;
            }

            // Reached only when haveSrvPriceCalendar is null, so the self-service calendar becomes
            // the base.
            if (noSrvPriceCalender != null && (jsonArray.length() == 0 ) ) {

                //是否有价格并且没有json缓存
                for (int i = 0; i < noSrvPriceCalender.length(); i++) {
                    JSONObject singleJSONObj = new JSONObject();
                    try {
                        singleJSONObj.put("day", noSrvPriceCalender.getJSONObject(i).getString("day"));
                        singleJSONObj.put("flag", noSrvPriceCalender.getJSONObject(i).getString("flag"));
                        singleJSONObj.put("isHoliday", noSrvPriceCalender.getJSONObject(i).getString("isHoliday"));
                        singleJSONObj.put("price", noSrvPriceCalender.getJSONObject(i).getString("price"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(singleJSONObj);
                }
                return true;
            }
            return false;
        }


        /**
         * Reports only that init1 ran, not that any calendar array was present.
         */
        public boolean isHaveData(){
            return mIsHaveData;
        }
    }

    /**
     * WeChat contact entry filled from "contactWechat". Every field stays at its default when that
     * object is absent.
     */
    public class ContactWechat {
        /*go url*/
        public String goUrl;
        /*icon*/
        public String iconUrl;
        /*width*/
        public int width;
        /*height*/
        public int height;
        public String appId;
        public String corpId;
        public String staffUrl;

        public void init(JSONObject jsonObject){
            JSONObject JSbanner = JsonUtil.getValueOfObject(jsonObject, "contactWechat");
            if(JSbanner != null) {
                goUrl = JsonUtil.getValueOfStr2(JSbanner, "goUrl");
                iconUrl = JsonUtil.getValueOfStr2(JSbanner, "iconUrl");
                // Width and height arrive as strings and are converted by StringUtil.parseToInt.
                // InviteBannerVo reads its sizes directly with getValueOfInt.
                width = StringUtil.parseToInt(JsonUtil.getValueOfStr2(JSbanner, "width"));
                height = StringUtil.parseToInt(JsonUtil.getValueOfStr2(JSbanner, "height"));
                appId = JsonUtil.getValueOfStr2(JSbanner, "appId");
                corpId = JsonUtil.getValueOfStr2(JSbanner, "corpId");
                staffUrl = JsonUtil.getValueOfStr2(JSbanner, "staffUrl");
            }
        }
    }

    /**
     * Invite banner read from "inviteBannerVo" without a null check on that object.
     */
    public class InviteBannerVo {
        public String goUrl;
        public String imageUrl;
        public int width;
        public int height;

        public void init(JSONObject jsonObject){
            JSONObject JSbanner = JsonUtil.getValueOfObject(jsonObject, "inviteBannerVo");
            goUrl = JsonUtil.getValueOfStr2(JSbanner, "goUrl");
            imageUrl = JsonUtil.getValueOfStr2(JSbanner, "imageUrl");
            width = JsonUtil.getValueOfInt(JSbanner, "width");
            height = JsonUtil.getValueOfInt(JSbanner, "height");
        }
    }

    /**
     * Detail-page banner image and link, both read from the "carDetailPageBannerResVo" object.
     */
    public class CarDetailPageBannerResVo {
        public String imageUrl;
        public String goUrl;
        public void init(JSONObject ctymJs){
            JSONObject JSbanner = JsonUtil.getValueOfObject(ctymJs, "carDetailPageBannerResVo");
            imageUrl = JsonUtil.getValueOfStr2(JSbanner, "imageUrl");
            goUrl = JsonUtil.getValueOfStr2(JSbanner, "goUrl");
        }
    }

    /**
     * One feature tag, built from a single element of resData's "carTagList".
     */
    public class CarTsTags{
        /*车辆标签*/
        public String text;
        /*字体颜色*/
        public String colorHex;

        public CarTsTags(JSONObject oneTags){
            text = JsonUtil.getValueOfStr2(oneTags, "text");
            colorHex = JsonUtil.getValueOfStr2(oneTags, "colorHex");
        }
    }

    /**
     * Limited-time discount. countdown is kept as the raw string and not converted to a number or
     * time.
     */
    public class CarDetailLimitReductVo {
        public String countdown;
        public String limitReductTitle;

        public void init(JSONObject ctymJs){
            JSONObject JSlimi = JsonUtil.getValueOfObject(ctymJs, "carDetailLimitReductVo");
            countdown = JsonUtil.getValueOfStr2(JSlimi, "countdown");
            limitReductTitle = JsonUtil.getValueOfStr2(JSlimi, "limitReductTitle");
        }
    }

    /**
     * Unlike most holders, init here receives the nested "couponNewUserInfoVo" object already
     * extracted by the bean constructor, not resData.
     */
    public class CouponNewUserInfoVO {
        public String text;

        public void init(JSONObject ctymJs){
            text = JsonUtil.getValueOfStr2(ctymJs, "text");
        }
    }

    /**
     * Share content read from the "shareInfo" object. Its string fields use getValueOfStr, whereas
     * most other holders use getValueOfStr2.
     */
    public class stShareInfo{
        public String shareTitle;   //大标题
        public String shareSubTitle;    //副标题
        public String shareImagePath;   //分享图片路径
        public String sharePicUrl1, sharePicUrl2;
        public String shareCarDetailPageUrl;   //详情页Url
        public String shareContent;     //分享内容
        public String qrCodeShareURL; //车辆二维码分享链接
        public String sharePicCouponUrl; //微信优惠券
        public String sharePicIntroductionUrl;  //简介
        public ShareWXMini shareWXMini; //微信小程序

        public void init(JSONObject jsonObject){
            if( jsonObject != null ) {
                JSONObject JSShareInfo = JsonUtil.getValueOfObject(jsonObject, "shareInfo");
                shareTitle = JsonUtil.getValueOfStr(JSShareInfo, "shareTitle");
                shareSubTitle = JsonUtil.getValueOfStr(JSShareInfo, "shareSubTitle");
                shareImagePath = JsonUtil.getValueOfStr(JSShareInfo, "shareImagePath");
                sharePicUrl1 = JsonUtil.getValueOfStr(JSShareInfo, "sharePicUrl1");
                sharePicUrl2 = JsonUtil.getValueOfStr(JSShareInfo, "sharePicUrl2");
                shareCarDetailPageUrl = JsonUtil.getValueOfStr(JSShareInfo, "shareCarDetailPageUrl");
                shareContent = JsonUtil.getValueOfStr(JSShareInfo, "shareContent");
                qrCodeShareURL = JsonUtil.getValueOfStr(JSShareInfo, "qrCodeShareURL");
                sharePicCouponUrl = JsonUtil.getValueOfStr(JSShareInfo, "sharePicCouponUrl");
                sharePicIntroductionUrl = JsonUtil.getValueOfStr(JSShareInfo, "sharePicIntroductionUrl");


                // shareWXMini stays null unless "shareWXMiniVo" is present, so callers must
                // null-check it.
                JSONObject JSShareWXMini = JsonUtil.getValueOfObject(JSShareInfo, "shareWXMiniVo");
                if( JSShareWXMini != null ){
                    shareWXMini = new ShareWXMini();
                    shareWXMini.init(JSShareWXMini);
                }
            }
        }
    }

    /**
     * Static, so unlike the other holders it can be created without a bean instance. stShareInfo
     * creates it on demand.
     */
    public static class ShareWXMini {
        public String title;
        public String desc;
        public String userName;
        public String webpageUrl;
        public String path;
        public String miniprogramType;

        public void init(JSONObject JSShareWXMini){
            title = JsonUtil.getValueOfStr(JSShareWXMini, "title");
            desc = JsonUtil.getValueOfStr(JSShareWXMini, "desc");
            userName = JsonUtil.getValueOfStr(JSShareWXMini, "userName");
            webpageUrl = JsonUtil.getValueOfStr(JSShareWXMini, "webpageUrl");
            path = JsonUtil.getValueOfStr(JSShareWXMini, "path");
            miniprogramType = JsonUtil.getValueOfStr(JSShareWXMini, "miniprogramType");
        }
    }


    public class CarBaseInfoVO{
        /*品牌车型*/
        public String brand;
        /*车型*/
        public String type;
        /*排量*/
        public String sweptVolum;
        /*变速箱类型*/
        public String gearBoxType;
        /*是否支持车务服务*/
        public String supplyCarService;

        /**
         * Receives the nested "carBaseInfo" object passed in by the bean constructor, not resData.
         */
        public void init(JSONObject odCJs){
            brand = JsonUtil.getValueOfStr2(odCJs, "brand");
            type = JsonUtil.getValueOfStr2(odCJs, "type");
            sweptVolum = JsonUtil.getValueOfStr2(odCJs, "sweptVolum");
            gearBoxType = JsonUtil.getValueOfStr2(odCJs, "gearBoxType");
            supplyCarService = JsonUtil.getValueOfStr2(odCJs, "supplyCarService");
        }
    }


    /*--------------------  车辆预订  ---------------------*/
    public class CarYuDingVo {
        public List<CarYuDingItemVo> yuDingList;

        /**
         * The list starts empty and init only appends to it, so a missing or empty "yuDingList"
         * leaves zero booking options.
         */
        public CarYuDingVo() {
            this.yuDingList = new ArrayList<>();
        }

        public void init(JSONObject jsonObject){
            JSONObject obj = JsonUtil.getValueOfObject(jsonObject, "carYuDingVo");
            if(obj != null) {
                JSONArray array = JsonUtil.getValueOfJsonArray(obj, "yuDingList");
                if (array != null){
                    for (int i = 0; i < array.length(); i++) {
                        try{
                            // An element that is not a JSON object fails the cast; it is printed
                            // and skipped, and the remaining options are still read.
                            yuDingList.add(new CarYuDingItemVo((JSONObject)array.get(i)));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public class CarYuDingItemVo {
        /*业务类型*/
        public String businessType;
        /*超长租链接*/
        public String longRentUrl;
        /*日租金*/
        public String dayPrice;
        /*日租金单位*/
        public String dayPriceUnit;
        /*预计提验车费用描述*/
        public String yujiTotalAmtDescInfo;
        /*预计提/验车费用 标记文字*/
        public String yujiTotalAmtDescInfoMarkText;
        /*超长租折扣说明*/
        public String discountText;

        /**
         * Reads all seven display strings from one element of "yuDingList". The prices stay as
         * text.
         */
        public CarYuDingItemVo(JSONObject jsonObject) {
            businessType = JsonUtil.getValueOfStr2(jsonObject, "businessType");
            longRentUrl = JsonUtil.getValueOfStr2(jsonObject, "longRentUrl");
            dayPrice = JsonUtil.getValueOfStr2(jsonObject, "dayPrice");
            dayPriceUnit = JsonUtil.getValueOfStr2(jsonObject, "dayPriceUnit");
            yujiTotalAmtDescInfo = JsonUtil.getValueOfStr2(jsonObject, "yujiTotalAmtDescInfo");
            yujiTotalAmtDescInfoMarkText = JsonUtil.getValueOfStr2(jsonObject, "yujiTotalAmtDescInfoMarkText");
            discountText = JsonUtil.getValueOfStr2(jsonObject, "discountText");
        }
    }


    /**
     * All nested holders are created before any parsing, because the init calls at the end of this
     * constructor fill them in place. After super(jsonStr), every value comes from the inherited
     * resData.
     */
    public RentCarInfoOfBaseBean(String jsonStr) {
        super(jsonStr);
        carImagesUrlArr = new ArrayList<>();
        carBaseInfoVO = new CarBaseInfoVO();
        couponNewUserInfoVO = new CouponNewUserInfoVO();
        carDetailLimitReductVo = new CarDetailLimitReductVo();
        carTagsList = new ArrayList<>();
        carDetailPageBannerResVo = new CarDetailPageBannerResVo();
        mShareInfo = new stShareInfo();
        mContactWechat = new ContactWechat();
        mCarYuDingVo = new CarYuDingVo();
        mInviteBannerVo = new InviteBannerVo();
        mPriceCalendarInfo = new PriceCalendarInfo();
        mPopInfoVO = new PopInfoVO();
        mCarStockInfoVo = new CarStockInfoVo();
        mMemberPlusBuyAndBackVo = new MemberPlusBuyAndBackVo();
        carNo = JsonUtil.getValueOfStr2(resData, "carNo");
        ownerMemNo = JsonUtil.getValueOfStr2(resData, "ownerMemNo");
        barrageList = JsonUtil.getValueOfJsonArray(resData, "barrageList");

        //最多取前10张图，封面图放在首位
        JSONArray imgJArray = JsonUtil.getValueOfJsonArray(resData, "images");
        if( imgJArray != null ) {
            String imgUrls = null;
            // Caps the gallery at the first 10 entries of "images". Entries after the tenth are
            // never looked at, even if one of them is marked as the cover.
            int imgArrMax = imgJArray.length() > 10 ? 10 : imgJArray.length();
            for (int i = 0; i < imgArrMax; i++) {
                try {
                    // cover is compared with "1" below, and picPath is passed through
                    // AtzucheReleaseSwitch.checkImgUrl before it is stored.
                    String cover = JsonUtil.getValueOfStr2((JSONObject) imgJArray.get(i), "cover");
                    imgUrls = AtzucheReleaseSwitch.checkImgUrl(JsonUtil.getValueOfStr2((JSONObject) imgJArray.get(i), "picPath"));
                    // A cover image is moved to the front and the others keep their order. For
                    // example, images A, B(cover) and C give B, A, C. With two covers, the later
                    // one ends up first.
                    if (cover.equals("1")) {
                        if( carImagesUrlArr.size()>0 ) {
                            carImagesUrlArr.add( 0, imgUrls );
                        }else{
                            carImagesUrlArr.add( imgUrls );
                        }
                    }else {
                        carImagesUrlArr.add(imgUrls);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        //是否是具体车辆查询
        specificCarFlag = StringUtil.parseToBoolean(JsonUtil.getValueOfStr(resData, "specificCarFlag"));


        dayPrice = JsonUtil.getValueOfStr2(resData, "dayPrice");
        preferentialPrice = JsonUtil.getValueOfStr2(resData, "preferentialPrice");
        guideDayPrice = JsonUtil.getValueOfStr2(resData, "guideDayPrice");
        // Passes the nested "carBaseInfo" object rather than resData, matching how
        // CarBaseInfoVO.init reads its fields.
        carBaseInfoVO.init(JsonUtil.getValueOfObject(resData, "carBaseInfo"));
        fave = JsonUtil.getValueOfStr2(resData, "fave");
        succTransCount = JsonUtil.getValueOfStr2(resData, "succTransCount");
        couponNewUserInfoVO.init(JsonUtil.getValueOfObject(resData, "couponNewUserInfoVo"));
        // carDetailLimitReductVo finds its own "carDetailLimitReductVo" key inside resData.
        carDetailLimitReductVo.init(resData);

        JSONArray carTagsJArray = JsonUtil.getValueOfJsonArray(resData, "carTagList");
        if( carTagsJArray != null ) {
            for (int i = 0; i < carTagsJArray.length(); i++) {
                try {
                    // A tag element that is not a JSON object is printed and skipped, so one bad
                    // tag does not stop the rest.
                    carTagsList.add(new CarTsTags((JSONObject) carTagsJArray.get(i)));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        plateNum = JsonUtil.getValueOfStr2(resData, "plateNum");
        limitMileage = JsonUtil.getValueOfStr2(resData, "limitMileage");
        carAgeTxt = JsonUtil.getValueOfStr2(resData, "carAgeTxt");
        rentDaysTxt = JsonUtil.getValueOfStr2(resData, "rentDaysTxt");
        city = JsonUtil.getValueOfStr2(resData, "city");
        cityName = JsonUtil.getValueOfStr2(resData, "cityName");
        getCarAddr = JsonUtil.getValueOfStr2(resData, "getCarAddr");
        getCarLat = JsonUtil.getValueOfStr2(resData, "getCarLat");
        getCarLon = JsonUtil.getValueOfStr2(resData, "getCarLon");
        distance = JsonUtil.getValueOfStr2(resData, "distance");
        carDetailPageBannerResVo.init(resData);
        isDefaultUseCarService = JsonUtil.getValueOfStr2(resData, "isDefaultUseCarService");
        carDesc = JsonUtil.getValueOfStr2(resData, "carDesc");

        String showIm = JsonUtil.getValueOfStr2(resData, "showIm");
        // senderNo is read from "tecentMemberVo" unless showIm is exactly "0". A missing showIm
        // does not equal "0", so the member number is still read.
        if (!"0".equals(showIm)) {
            JSONObject tecentMember = JsonUtil.getValueOfObject(resData, "tecentMemberVo");
            senderNo = JsonUtil.getValueOfStr2(tecentMember, "memberNo");
        }

        ownerFirstName = JsonUtil.getValueOfStr2(resData, "ownerFirstName");
        ownerPortrait = JsonUtil.getValueOfStr2(resData, "ownerPortrait");

        memInfoUrl = JsonUtil.getValueOfStr2(resData,"memInfoUrl");

        newUserCouponAmt = JsonUtil.getValueOfStr2(resData,"newUserCouponAmt");
        shareCarEarnCoinText = JsonUtil.getValueOfStr2(resData,"shareCarEarnCoinText");

        // Each holder finds its own key inside resData. PriceCalendarInfo reads resData directly
        // and only uses the argument for its null check.
        mShareInfo.init(resData);
        mContactWechat.init(resData);
        mCarYuDingVo.init(resData);
        mInviteBannerVo.init(resData);
        mPriceCalendarInfo.init(resData);
        mPopInfoVO.init(resData);
        mCarStockInfoVo.init(resData);
        mMemberPlusBuyAndBackVo.init(resData);
    }
}
