/*
 * Turns the JSON payload of a car-detail response into a set of ready-to-read section objects for
 * the renter's view of a car. The constructor hands the raw string to IBaseParser, then calls init
 * on every section holder in turn, each against the same resData object. Each holder pulls its own
 * keys, or one nested object, out of resData, so no section depends on another having run first.
 * The price-calendar holder also reads resData directly from the enclosing parser and merges its
 * with-service and without-service calendars on demand. Missing keys generally leave fields null
 * or lists empty rather than failing the whole parse.
 */
package com.Galnelio.network.parser;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.model.bean.CarTagBean;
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
 * 新主页访问 - 读取车辆详情
 */
public class NewReadcarInfoToRenterParser extends IBaseParser {

    /**
     * Pick-up service flags returned by stCarBaseInfo.gerSrvFreeFlag. This one has no initializer,
     * so it holds the int default 0 and is the result when neither service field matches a known
     * code.
     */
    public static int Car_Srv_FLAG_NONE;
    public static int Car_Srv_FLAG_ZXQC = 1;            // 自行取车
    public static int Car_Srv_FLAG_HaveSrv_NotFree = 2; // 有取车服务 但是要钱
    public static int Car_Srv_FLAG_HaveSrv_Free = 3;    // 取车和送车都免费
    public static int Car_Srv_FLAG_OnlySrv_Free = 4;    // 有取车服务 没有送车费用

    public stCarBaseInfo mCarBaseInfo = new stCarBaseInfo();            //1、汽车基本信息
    public stGetCarInfo mGetCarInfo = new stGetCarInfo();            //2、取车基本信息
    public stCarConfig mCarConfig = new stCarConfig();            //3、车辆配置信息
    public stPriceInfo mPriceInfo = new stPriceInfo();            //4、汽车价格信息
    public stOtherInfo mOtherInfo = new stOtherInfo();            //5、其他信息【租客评价、品牌车型推荐、车辆详细信息】
    public stPriceCalendarInfo mPricecalendarInfo = new stPriceCalendarInfo();    //6、价格日历
    public stShareInfo mShareInfo = new stShareInfo();                //7、分享信息
    public SimilarManLikeCarList manLikeCarList = new SimilarManLikeCarList();    //8、同车排序
    public CarBasePropertyList carBasePropertyList = new CarBasePropertyList();    //9、车辆基本属性列表
    public ServiceItemList serviceItemList = new ServiceItemList();            //10、服务项列表 ； 平台保障
    public AutoSelfOperationVO mSelfOperationVO = new AutoSelfOperationVO();            //11、自营车标签
    public GetReturnServiceVO mGetReturnServiceVO = new GetReturnServiceVO();            //12、上门取还服务  urlKey
    public carDetailDescriptionItemsModel mCarDetailDescriptionItemsModel = new carDetailDescriptionItemsModel(); //13、服务与保障
    /**
     * Invite pop-up settings; a static nested class, so it is built and filled without any
     * reference to this parser.
     */
    public carDetailInvitePopVo mCarDetailInvitePopVo = new carDetailInvitePopVo();
    public CarDetailActivityLabel mCarDetailActivityLabel = new CarDetailActivityLabel();  //14、车辆活动标签列表
    public RentLabelResVo mRentLabelResVo = new RentLabelResVo();  //14、车辆租金折扣标签列表
    public CarDetailPreferentialLabel mCarDetailPreferentialLabel = new CarDetailPreferentialLabel();  //14、车辆优惠标签列表
    public CarDetailPageBannerResVo mCarDetailPageBannerResVo = new CarDetailPageBannerResVo();//活动Banner
    public TagBannerVo tagBannerVo = new TagBannerVo();//车辆标签下方的banner
    public InviteBannerVo inviteBannerVo = new InviteBannerVo();//邀请人banner
    public DepositFreeBanner mDepositFreeBanner = new DepositFreeBanner(); //免押金banner
    public CouponNewUserInfoVO couponNewUserInfoVO = new CouponNewUserInfoVO();
    public CarStockInfoVo carStockInfoVo = new CarStockInfoVo();
    /**
     * Read straight from the top level of resData, not from a nested object, unlike most sections
     * here.
     */
    public String newUserCouponAmt;
    public PopInfoVO popInfoVO = new PopInfoVO();
    public CarDetailLimitReductVo carDetailLimitReductVo = new CarDetailLimitReductVo();
    public ContactWechat mContactWechat = new ContactWechat();


    /**
     * Kept as the raw JSON array; any per-entry parsing happens in the code that reads this field.
     */
    public JSONArray barrageList;  //弹幕列表
    public CarYuDingVo mCarYuDingVo = new CarYuDingVo();


    /**
     * Field initializers run after super(data) returns and before this body, so every holder
     * already exists when its init is called below.
     */
    public NewReadcarInfoToRenterParser(String data) {
        super(data);
        // Every section is filled from the same inherited resData. Sections whose init starts with
        // a null check leave their fields unset when resData is null.
        mCarBaseInfo.init(resData);
        mGetCarInfo.init(resData);
        mCarConfig.init(resData);
        mPriceInfo.init(resData);
        mOtherInfo.init(resData);
        mPricecalendarInfo.init(resData);
        mShareInfo.init(resData);
        manLikeCarList.init(resData);
        carBasePropertyList.init(resData);
        serviceItemList.init(resData);
        mSelfOperationVO.init(resData);
        mGetReturnServiceVO.init(resData);
        mCarDetailDescriptionItemsModel.init(resData);
        mCarDetailInvitePopVo.init(resData);
        mCarDetailActivityLabel.init(resData);
        mRentLabelResVo.init(resData);
        mCarDetailPreferentialLabel.init(resData);
        mCarDetailPageBannerResVo.init(resData); //只有车辆详情页特有的活动Banner
        tagBannerVo.init(resData);
        inviteBannerVo.init(resData);
        mDepositFreeBanner.init(resData);
        couponNewUserInfoVO.init(resData);
        carStockInfoVo.init(resData);
        // Reading newUserCouponAmt and barrageList inline keeps them as plain fields rather than
        // wrapping them in a holder class.
        newUserCouponAmt = JsonUtil.getValueOfStr2(resData, "newUserCouponAmt");
        popInfoVO.init(resData);
        mContactWechat.init(resData);
        carDetailLimitReductVo.init(resData);
        // barrageList is null or the array as sent; no copy or filtering happens here.
        barrageList = JsonUtil.getValueOfJsonArray(resData, "barrageList");
        mCarYuDingVo.init(resData);
    }

    //1、汽车基本信息
    public class stCarBaseInfo {
        /**
         * Filled only by init, capped at ten entries, with a cover picture moved to the front; see
         * the image loop below.
         */
        public ArrayList<String> carImagesUrlArr = new ArrayList<String>(); //车图片列表
        public String carNo;                                //车ID
        public String carOwnerMenNo;                        //车主ID
        public String gearBoxType;                            //挡位
        public String sweptVolum;                            //排量
        public String isNew;                                //是否新车  0 ： 非新车，1：是新车
        public String isDefaultUseCarService;        //默认自送车 1是 0否

        /**
         * Nested carBaseInfo object from the response. Only brand, type, volume, gear box and
         * supplyCarService are read from it; every other field comes from the top level.
         */
        private JSONObject carBaseInfo;
        /**
         * Takes priority over supplyCarService when gerSrvFreeFlag picks a service flag.
         */
        private String freeCarService;
        public String supplyCarService;

        public String acceptOrderRate;                        //接单率
        public String preferentialPrice;                    //优惠价格
        public String guidePrice;                        //原价
        public String cityName;                            //所在城市
        public String bubbleText;                            //气泡文案
        public String conPhone;                            //联系电话（车主的服务电话）
        public String fave;                                //收藏 0：未收藏 1：已收藏
        public String dayInsurePrice;                        //默认保险日保费
        public String senderNo;                            //腾讯ID
        public String carDesc;                            //车简要说明
        public JSONArray carTagList;                        //车标签列表
        public JSONArray specialTagList;                    //车专属标签（后台控制）
        public JSONArray propertyList;                   //车属性
        public JSONArray carRestrictionList;              //车限制
        public String brand;                                //车品牌
        public String type;                                //车型号
        public String ownerFirstName;                        //车主姓名
        public String ownerGender;                            //车主性别
        public String ownerPortrait;                        //车主头像
        public String memInfoUrl;                            //车主介绍h5地址
        public String isShenMaCar;
        public String rentDaysTxt;

        // 新车详情增加字段
        public String carAge;    //车龄
        public String carAgeTxt; //车龄文案
        public String carScore;  //分数

        public String gpsTxt;
        public String carAddrIndex;                        // 车辆位置索引标签
        public String evalCount;                        //租客评价数量
        public String plateNum;                            //车牌号
        public String city;                            //所在城市编号
        public String replyFlag;                            // 回复 0：审核中 1：审核通过 2：审核失败
        public String mileageFlag;
        public JSONArray couponLabels;

        /**
         * Tags from carTagInfoList, split by type: type 0 goes to carTextTags, any other type to
         * carImgTags.
         */
        public List<CarTagBean> carImgTags = new ArrayList<>();
        public List<CarTagBean> carTextTags = new ArrayList<>();
        public String protectionText1;
        public String protectionText2;
        public String protectionText3;
        public String platformSupportName;
        public String marketingImageUrl;    //车辆推荐背景图
        public boolean specificCarFlag;//被调度加价
        public String shuntFlagStr;//调度
        public String shareCarEarnCoinText;//分享赚车币文案
        public String platformSupportImg;//平台保障标识图片
        public boolean hasOwnerCoupon;

        /**
         * Passes the raw portrait path through AtzucheReleaseSwitch.checkImgUrl on every call, so
         * callers should read the portrait through this getter rather than the field.
         */
        public String getOwnerPortrait() {
            return AtzucheReleaseSwitch.checkImgUrl(ownerPortrait);
        }

        /**
         * Fills the base info in one pass over the top-level object, plus its carBaseInfo child.
         * With a null input every field keeps its previous value and both tag lists stay empty.
         */
        public void init(JSONObject obj) {
            if (obj == null) return;
            // If carBaseInfo is missing, the five reads that follow get a null object, and their
            // results depend on how JsonUtil handles null.
            carBaseInfo = JsonUtil.getValueOfObject(obj, "carBaseInfo");
            brand = JsonUtil.getValueOfStr2(carBaseInfo, "brand");
            type = JsonUtil.getValueOfStr2(carBaseInfo, "type");
            sweptVolum = JsonUtil.getValueOfStr2(carBaseInfo, "sweptVolum");
            gearBoxType = JsonUtil.getValueOfStr2(carBaseInfo, "gearBoxType");
            supplyCarService = JsonUtil.getValueOfStr2(carBaseInfo, "supplyCarService");
            // Owner, location, price and flag fields all sit at the top level of the response,
            // beside carBaseInfo rather than inside it.
            ownerFirstName = JsonUtil.getValueOfStr2(obj, "ownerFirstName");
            ownerGender = JsonUtil.getValueOfStr2(obj, "ownerGender");
            ownerPortrait = JsonUtil.getValueOfStr2(obj, "ownerPortrait");
            carOwnerMenNo = JsonUtil.getValueOfStr2(obj, "ownerMemNo");
            memInfoUrl = JsonUtil.getValueOfStr2(obj, "memInfoUrl");
            carAge = JsonUtil.getValueOfStr2(obj, "carAge");
            carAgeTxt = JsonUtil.getValueOfStr2(obj, "carAgeTxt");
            rentDaysTxt = JsonUtil.getValueOfStr2(obj, "rentDaysTxt");
            plateNum = JsonUtil.getValueOfStr2(obj, "plateNum");
            carNo = JsonUtil.getValueOfStr2(obj, "carNo");
            city = JsonUtil.getValueOfStr2(obj, "city");
            cityName = JsonUtil.getValueOfStr2(obj, "cityName");
            gpsTxt = JsonUtil.getValueOfStr2(obj, "gpsTxt");
            fave = JsonUtil.getValueOfStr2(obj, "fave");
            carDesc = JsonUtil.getValueOfStr2(obj, "carDesc");
            conPhone = JsonUtil.getValueOfStr2(obj, "conPhone");
            freeCarService = JsonUtil.getValueOfStr2(obj, "freeCarService");
            isNew = JsonUtil.getValueOfStr2(obj, "isNew");
            preferentialPrice = JsonUtil.getValueOfStr2(obj, "preferentialPrice");
            guidePrice = JsonUtil.getValueOfStr2(obj, "guideDayPrice");
            acceptOrderRate = JsonUtil.getValueOfStr2(obj, "acceptOrderRate");

            // senderNo is read from tecentMemberVo.memberNo unless showIm equals "0"; when it
            // does, senderNo stays null.
            if (!"0".equals(JsonUtil.getValueOfStr2(obj, "showIm"))) {
                JSONObject mJsonObject = JsonUtil.getValueOfObject(obj, "tecentMemberVo");
                senderNo = JsonUtil.getValueOfStr2(mJsonObject, "memberNo");
            }

            replyFlag = JsonUtil.getValueOfStr2(obj, "replyFlag");
            evalCount = JsonUtil.getValueOfStr2(obj, "evalCount");
            dayInsurePrice = JsonUtil.getValueOfStr2(obj, "dayInsurePrice");
            platformSupportName = JsonUtil.getValueOfStr2(obj, "platformSupportName");
            protectionText1 = JsonUtil.getValueOfStr2(obj, "protectionText1");
            protectionText2 = JsonUtil.getValueOfStr2(obj, "protectionText2");
            protectionText3 = JsonUtil.getValueOfStr2(obj, "protectionText3");
            carAddrIndex = JsonUtil.getValueOfStr2(obj, "carAddrIndex");
            propertyList = JsonUtil.getValueOfJsonArray(obj, "propertyList");
            carRestrictionList = JsonUtil.getValueOfJsonArray(obj, "carRestrictionList");
            marketingImageUrl = JsonUtil.getValueOfStr2(obj, "marketingImageUrl");

            // An empty or missing replyFlag is normalised to "0", so callers can compare it
            // without a null check.
            if (StringUtil.isEmpty(replyFlag)) replyFlag = "0";
            mileageFlag = JsonUtil.getValueOfStr2(obj, "limitMileage");
            isShenMaCar = JsonUtil.getValueOfStr2(obj, "isShenMaCar");//1:深码车
            // Images are read as objects carrying a cover flag and a picPath; only picPath
            // survives, after the checkImgUrl pass.
            JSONArray imgArr = JsonUtil.getValueOfJsonArray(obj, "images");

            if (imgArr != null) {
                JSONObject imgJson = null;
                // 最多取前10张图片
                int len = 10;
                // Caps the loop at ten. A 14-image array yields 10 entries and a 6-image array
                // yields 6.
                if (imgArr.length() <= 10) {
                    len = imgArr.length();
                }
                // An element that is not a JSONObject makes the cast throw a ClassCastException,
                // which the JSONException catch below does not handle.
                for (int i = 0; i < len; i++) {
                    try {
                        imgJson = (JSONObject) imgArr.get(i);
                        String isCover = JsonUtil.getValueOfStr2(imgJson, "cover");//1：封面
                        String url = AtzucheReleaseSwitch.checkImgUrl(JsonUtil.getValueOfStr2((JSONObject) imgArr.get(i), "picPath"));

                        // A cover image is inserted at index 0. For images [A, B(cover), C] the
                        // list builds as [A], then [B, A], then [B, A, C]. If two covers appear,
                        // the later one ends up first.
                        if (isCover.equals("1")) {
                            if (carImagesUrlArr.size() > 0) {
                                carImagesUrlArr.add(0, url);
                            } else {
                                //车辆没有图片，封面为图片
                                carImagesUrlArr.add(url);
                            }
                        } else {
                            carImagesUrlArr.add(url);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // carTagList and specialTagList are stored as raw arrays, separate from the parsed
            // carTagInfoList below.
            carTagList = JsonUtil.getValueOfJsonArray(obj, "carTagList");
            specialTagList = JsonUtil.getValueOfJsonArray(obj, "specialTagList");
            carScore = JsonUtil.getValueOfStr2(obj, "carScore");
            // This flag uses getValueOfStr, unlike the getValueOfStr2 reads around it, so it may
            // differ from them when the key is absent.
            isDefaultUseCarService = JsonUtil.getValueOfStr(obj, "isDefaultUseCarService");

            // Each element becomes one CarTagBean, kept in server order within its type bucket.
            JSONArray carTagArray = JsonUtil.getValueOfJsonArray(obj, "carTagInfoList");
            if (carTagArray != null && carTagArray.length() > 0) {
                for (int i = 0; i < carTagArray.length(); i++) {
                    CarTagBean carTagBean = new CarTagBean();
                    JSONObject json = null;
                    try {
                        json = carTagArray.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If getJSONObject failed above, json is still null here; the bean is then
                    // filled from a null object and still added to a list.
                    carTagBean.type = JsonUtil.getValueOfInt(json, "type");
                    carTagBean.url = JsonUtil.getValueOfStr(json, "url");
                    carTagBean.text = JsonUtil.getValueOfStr(json, "text");
                    carTagBean.width = JsonUtil.getValueOfInt(json, "width");
                    carTagBean.height = JsonUtil.getValueOfInt(json, "height");
                    // The bucket is chosen by type alone. For example, type 0 with text "A" goes
                    // to carTextTags, and type 2 with a url goes to carImgTags.
                    if (carTagBean.type == 0) {
                        carTextTags.add(carTagBean);
                    } else {
                        carImgTags.add(carTagBean);
                    }
                }
            }
            couponLabels = JsonUtil.getValueOfJsonArray(obj, "couponLabels");
            // Both booleans are parsed from strings by StringUtil.parseToBoolean, so the server
            // may send them as text.
            specificCarFlag = StringUtil.parseToBoolean(JsonUtil.getValueOfStr(obj, "specificCarFlag"));
            shuntFlagStr = JsonUtil.getValueOfStr2(obj, "shuntFlagStr");
            shareCarEarnCoinText = JsonUtil.getValueOfStr2(obj, "shareCarEarnCoinText");
            platformSupportImg = JsonUtil.getValueOfStr2(obj, "platformSupportImg");
            bubbleText = JsonUtil.getValueOfStr2(obj, "bubbleText");
            hasOwnerCoupon = StringUtil.parseToBoolean(JsonUtil.getValueOfStr(obj, "hasOwnerCoupon"));
        }


        // 获取车辆取还车信息 有无
        public int gerSrvFreeFlag() {

            // Starts from the no-service flag and keeps it unless one of the known codes "0", "1"
            // or "2" matches.
            int srvFlag = Car_Srv_FLAG_NONE;

            // freeCarService wins whenever it is non-empty, even with an unknown code. For
            // example, freeCarService "3" returns the no-service flag without consulting
            // supplyCarService.
            if (StringUtil.isNotEmpty(freeCarService)) {
                if (freeCarService.equals("0")) {
                    srvFlag = Car_Srv_FLAG_ZXQC;
                } else if (freeCarService.equals("1")) {
                    srvFlag = Car_Srv_FLAG_HaveSrv_NotFree;
                } else if (freeCarService.equals("2")) {
                    srvFlag = Car_Srv_FLAG_HaveSrv_Free;
                }
            } else if (StringUtil.isNotEmpty(supplyCarService)) {
                // Reached only when freeCarService is empty. Code "2" here maps to
                // Car_Srv_FLAG_OnlySrv_Free (4), not HaveSrv_Free (3). So freeCarService "" with
                // supplyCarService "2" returns 4, while freeCarService "2" returns 3.
                if (supplyCarService.equals("0")) {
                    srvFlag = Car_Srv_FLAG_ZXQC;
                } else if (supplyCarService.equals("1")) {
                    srvFlag = Car_Srv_FLAG_HaveSrv_NotFree;
                } else if (supplyCarService.equals("2")) {
                    srvFlag = Car_Srv_FLAG_OnlySrv_Free;
                }
            }
            // The result is always one of the five static flag values, 0 to 4.
            return srvFlag;

        }
    }

    //2、取车基本信息
    public class stGetCarInfo {

        /**
         * Coordinates are kept as the strings the server sent and are inserted into the map URL
         * without any number parsing.
         */
        public String getCarLon;    //取车经度
        public String getCarLat;    //取车纬度
        public String returnCarLon; //还车经度
        public String returnCarLat; //还车纬度
        public String getCarAddr;//取车地址
        /**
         * Distance in metres, kept as a string.
         */
        public String distance;                // 目的地址距原先的车租地址，单位米
        public String getRevertExp;                // 取车备注

        /**
         * Reads only top-level keys; with a null input the fields keep their previous values.
         */
        public void init(JSONObject obj) {
            if (obj == null) return;
            getCarAddr = JsonUtil.getValueOfStr2(obj, "getCarAddr");
            getCarLat = JsonUtil.getValueOfStr2(obj, "getCarLat");
            getCarLon = JsonUtil.getValueOfStr2(obj, "getCarLon");
            getRevertExp = JsonUtil.getValueOfStr2(obj, "getRevertExp");
            distance = JsonUtil.getValueOfStr2(obj, "distance");
            returnCarLon = JsonUtil.getValueOfStr2(obj, "returnCarLon");
            returnCarLat = JsonUtil.getValueOfStr2(obj, "returnCarLat");
        }

        //取车位置的静态地图地址
        public String getMapViewWithLoaction(int width, int height) {
            // Builds a static-map request centred on the pickup point with one large marker
            // labelled A at the same spot, at zoom 17. Longitude comes before latitude, and width
            // and height are joined with "*". For example, 300 by 200 gives "size=300*200". If the
            // coordinates were never set, the string "null" is placed in the URL.
            String url = "http://restapi.amap.com/v3/staticmap?"
                    + "location="
                    + getCarLon + "," + getCarLat
                    + "&zoom=17"
                    + "&size=" + width + "*" + height
                    + "&markers=large,,A:" + getCarLon + "," + getCarLat
                    + "&key=YOUR_AMAP_KEY&scale=1";

            // A new string on each call; nothing is cached, so different sizes can be requested
            // freely.
            return url;
        }
    }

    //3、车辆配置信息
    public class stCarConfig {

        /**
         * Both objects are kept as raw JSON for the view layer to walk; nothing beneath them is
         * parsed here.
         */
        public JSONObject carConditionIndex;        // 车辆指数
        public JSONObject carConfigInfo;                // 车辆配置信息

        public void init(JSONObject obj) {
            if (obj == null) return;
            carConditionIndex = JsonUtil.getValueOfObject(obj, "carConditionIndex");
            carConfigInfo = JsonUtil.getValueOfObject(obj, "carConfigInfo");
        }
    }

    //4、汽车价格信息
    public class stPriceInfo {

        public String dayPrice;            //工作日日租价
        public String holidayPrice;        //节假日日租价
        public String averagePrice;        //平均价格

        /**
         * Prices are stored as strings exactly as sent, with no arithmetic done on them in this
         * class.
         */
        public String renterPayAmt;        //租车价格：（1）该车租价，（2）用户实际支付的租金，（3）该车的实际租金【最终付款】
        public String renterPayRemark;    //租车价格描述：（1）该车租价，（2）用户实际支付的租金，（3）

        public JSONArray priceCalendar;    //价格日历

        // 用于下单的时间设定
        public String replyMin;            //最小租期
        public String replyMax;            //最大租期

        /**
         * Built from the top-level replyMin and replyMax. stPriceCalendarInfo.getMinMaxRentPeer
         * builds the same type from the carTimeSelector values, so the two can differ if the
         * server sends different numbers.
         */
        public stVCalendarMinMaxRent stVCalendarMinMaxRent;

        /**
         * All keys are read from the top level; the min/max object is rebuilt on each call.
         */
        public void init(JSONObject obj) {
            if (obj == null) return;
            dayPrice = JsonUtil.getValueOfStr2(obj, "dayPrice");
            holidayPrice = JsonUtil.getValueOfStr2(obj, "holidayPrice");
            renterPayAmt = JsonUtil.getValueOfStr2(obj, "renterPayAmt");
            renterPayRemark = JsonUtil.getValueOfStr2(obj, "renterPayRemark");
            averagePrice = JsonUtil.getValueOfStr2(obj, "averagePrice");
            priceCalendar = JsonUtil.getValueOfJsonArray(obj, "priceCalendar");
            replyMin = JsonUtil.getValueOfStr2(obj, "replyMin");
            replyMax = JsonUtil.getValueOfStr2(obj, "replyMax");
            // Created even when both bounds are null, so this field is non-null after any init
            // with a non-null input.
            stVCalendarMinMaxRent = new stVCalendarMinMaxRent(replyMin, replyMax);
        }
    }


    //5、其他信息【租客评价、品牌车型推荐、车辆详细信息】
    public class stOtherInfo {

        /**
         * Similar cars come from the key similarCarListV2 and are kept as a raw array.
         */
        public JSONArray similarCarListArray;

        public String evalName;        //租客姓名
        public String evalContent;    //租客评价内容
        public String level;        //评价等级（星级）
        public String evalTime;        //评价时间
        public JSONArray tagList;
        public String isNewCar;                 //是否新车
        public String succTransCount;           //成功成交次数
        public String cue;                      //车辆描述
        public String thirdDetectionTime;
        public String plantStaffDetectionTime;

        public String imageUrl;            //车辆状态：图片
        public String detectionTime;    //检测时间
        public String detectionDesc;    //检测描述

        public String carCommentPath;


        /**
         * Reads two nested objects, renterEval and carCondition, plus several top-level fields. A
         * missing nested object leaves its fields to JsonUtil's null handling.
         */
        public void init(JSONObject obj) {
            if (obj == null) return;

            // The local variable second is reused: first for the review object, then for the
            // car-condition object further down.
            JSONObject second = JsonUtil.getValueOfObject(obj, "renterEval");
            evalName = JsonUtil.getValueOfStr2(second, "evalName");
            evalContent = JsonUtil.getValueOfStr2(second, "evalContent");
            level = JsonUtil.getValueOfStr2(second, "level");
            evalTime = JsonUtil.getValueOfStr2(second, "evalTime");
            tagList = JsonUtil.getValueOfJsonArray(second, "tagList");

            isNewCar = JsonUtil.getValueOfStr2(obj, "isNewCar");
            succTransCount = JsonUtil.getValueOfStr2(obj, "succTransCount");
            cue = JsonUtil.getValueOfStr2(obj, "cue");
            thirdDetectionTime = JsonUtil.getValueOfStr2(obj, "thirdDetectionTime");

            plantStaffDetectionTime = JsonUtil.getValueOfStr2(obj, "plantStaffDetectionTime");


            // The car-condition image, detection time and description all come from this second
            // nested object.
            second = JsonUtil.getValueOfObject(obj, "carCondition");
            imageUrl = JsonUtil.getValueOfStr2(second, "imageUrl");
            detectionTime = JsonUtil.getValueOfStr2(second, "detectionTime");
            detectionDesc = JsonUtil.getValueOfStr2(second, "detectionDesc");

            similarCarListArray = JsonUtil.getValueOfJsonArray(obj, "similarCarListV2");
            // Reads the comment path from the nested pathConfigVO object in a single expression,
            // with no separate null check on that object.
            carCommentPath = JsonUtil.getValueOfStr2(JsonUtil.getValueOfObject(obj, "pathConfigVO"), "carCommentPath");
        }
    }

    //车辆时间信息
    public class stTimeInfo {

        /**
         * Time arrays for the car, kept raw; orderTime is never assigned by init.
         */
        public JSONArray busyTime;
        public JSONArray carBusyTimeList;
        public JSONArray orderTime;
        public JSONArray partRentalTime;
        public JSONArray allRentalTime;

        /**
         * Fills four of the five arrays from top-level keys; with a null input nothing changes.
         */
        public void init(JSONObject obj) {
            if (obj == null) return;
            busyTime = JsonUtil.getValueOfJsonArray(obj, "busyTime");
            carBusyTimeList = JsonUtil.getValueOfJsonArray(obj, "carBusyTimeList");
            partRentalTime = JsonUtil.getValueOfJsonArray(obj, "partRentalTime");
            allRentalTime = JsonUtil.getValueOfJsonArray(obj, "allRentalTime");
        }
    }

    //6、价格日历
    public class stPriceCalendarInfo {

        /**
         * Set to true by init1, which runs on every init with a non-null argument, even if
         * carTimeSelector is absent.
         */
        private boolean mIsHaveData = false;
        public JSONObject specialSetting;

        /**
         * The two calendars are assumed to line up day by day at the same index; getPriceCalendar
         * merges them by position.
         */
        public JSONArray haveSrvPriceCalendar;        //有取车服务价格日历
        public JSONArray noSrvPriceCalender;        //无取车服务价格日历
        public JSONArray alreadyRentArr;


        /**
         * Assembled locally from three carTimeSelector fields, not taken as one object from the
         * response.
         */
        public JSONObject weeklyRentDiscountObj;   //一周租优惠描述文案等信息

        /**
         * Package-private and set only by init1; read through getMinMaxRentPeer.
         */
        String replyMax;    // 最大租期
        String replyMin;      // 最小租期

        /**
         * Default rent and return times and the server clock, all strings from carTimeSelector.
         */
        public String defRentTime;
        public String defRevertTime;
        public String serverTime;

        /**
         * Starts alreadyRentArr as an empty array, so it is non-null before init; init then
         * replaces it with whatever resData holds.
         */
        public stPriceCalendarInfo() {
            this.alreadyRentArr = new JSONArray();
        }

        /**
         * The null check is on the argument, but the reads below go to the enclosing parser's
         * resData field, the same object the constructor passes in.
         */
        public void init(JSONObject obj) {
            if (obj == null) return;

            // Most calendar data lives under carTimeSelector; specialSetting and alreadyRentArr
            // sit at the top level.
            JSONObject defTimeObj = JsonUtil.getValueOfObject(resData, "carTimeSelector");
            specialSetting = JsonUtil.getValueOfObject(resData, "specialSetting");
            alreadyRentArr = JsonUtil.getValueOfJsonArray(resData, "alreadyRentArr");

            // Runs even when carTimeSelector is missing, in which case every field it sets comes
            // from a null object.
            init1(defTimeObj);
        }

        /**
         * Copies the times, the rent bounds and both calendars out of carTimeSelector, then builds
         * weeklyRentDiscountObj.
         */
        private void init1(JSONObject obj) {
            defRentTime = JsonUtil.getValueOfStr2(obj, "rentTime");
            defRevertTime = JsonUtil.getValueOfStr2(obj, "revertTime");

            replyMin = JsonUtil.getValueOfStr2(obj, "replyMin");
            replyMax = JsonUtil.getValueOfStr2(obj, "replyMax");
            serverTime = JsonUtil.getValueOfStr2(obj, "serverTime");

            haveSrvPriceCalendar = JsonUtil.getValueOfJsonArray(obj, "haveSrvPriceCalendar");
            noSrvPriceCalender = JsonUtil.getValueOfJsonArray(obj, "noSrvPriceCalender");

            // Marked before the discount object is built, so a failure there does not clear the
            // flag.
            mIsHaveData = true;

            // The put calls can throw JSONException; any failure is printed and the object is left
            // with whatever keys were already added.
            try {
                weeklyRentDiscountObj = new JSONObject();
                weeklyRentDiscountObj.put("floorContent", JsonUtil.getValueOfStr2(obj, "floorContent"));
                weeklyRentDiscountObj.put("floorContentUrl", JsonUtil.getValueOfStr2(obj, "floorContentUrl"));
                weeklyRentDiscountObj.put("weeklyRentDiscountReqVos", JsonUtil.getValueOfJsonArray(obj, "weeklyRentDiscountReqVos"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        /**
         * Returns a new object on each call, built from the carTimeSelector bounds rather than the
         * top-level ones.
         */
        public stVCalendarMinMaxRent getMinMaxRentPeer() {
            return new stVCalendarMinMaxRent(replyMin, replyMax);
        }

        /**
         * Parses serverTime as a 14-digit year-month-day-hour-minute-second string. A null, empty
         * or malformed value falls back to the device's current time instead of failing.
         */
        public java.util.Date getServerDate() {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            String dstr = serverTime;
            java.util.Date date = null;
            try {
                // Parsing is lenient by default in SimpleDateFormat, so an out-of-range field such
                // as a 13th month rolls over instead of throwing.
                date = formatter.parse(dstr);
            } catch (Exception e) {
                date = new Date();
            }
            return date;
        }

        /**
         * Returns the current time truncated to whole seconds: formatting and re-parsing drops the
         * milliseconds. For example, a time ending in 12:00:00.750 becomes 12:00:00.000.
         */
        public java.util.Date getnowTime() {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            java.util.Date date = new Date(System.currentTimeMillis());
            // Uses the same pattern as getServerDate, so the two results compare at one-second
            // precision.
            String dStr = formatter.format(date);

            try {
                date = formatter.parse(dStr);
            } catch (Exception e) {
                date = new Date();
            }
            return date;
        }

        //创建一个价格Json  获取车服务（取送车）时间
        public JSONArray getPriceCalendar(boolean isGetCarService, boolean isReturnCarService) {

            // Filled only in the mixed case where one service is used and the other is not.
            JSONArray array = new JSONArray();

            // Without a with-service calendar, the no-service one is returned whatever the flags
            // say, even if it is also null.
            if (haveSrvPriceCalendar == null) {
                return noSrvPriceCalender;
            }

            // In the two uniform cases the stored array itself is returned, not a copy, so changes
            // made by the caller alter this object's data.
            if (isGetCarService && isReturnCarService)    //取车、还车都用服务
                return haveSrvPriceCalendar;

            // Both arrays are non-null past this point only for haveSrvPriceCalendar;
            // noSrvPriceCalender may still be null.
            if (!isGetCarService && !isReturnCarService)
                return noSrvPriceCalender;            //取车、还车都不用服务

            JSONObject priceJson = null;

            // Seeds the new array with one entry per day, holding day, flag, isHoliday and price.
            // Each later loop then adds service times at matching indices.
            if (initPriceJson(array)) {
                // The pick-up time comes from the calendar matching the pick-up choice, and the
                // return time from the one matching the return choice. For example, with pick-up
                // service and no return service, entry i gets getCarServiceTime from haveSrv[i]
                // and returnCarServiceTime from noSrv[i].
                if (isGetCarService) {
                    if (haveSrvPriceCalendar != null) {
                        for (int i = 0; i < haveSrvPriceCalendar.length(); i++) {
                            try {
                                JSONObject haveSrvJson = haveSrvPriceCalendar.getJSONObject(i);
                                priceJson = (JSONObject) array.get(i);
                                priceJson.put("getCarServiceTime", haveSrvJson.get("getCarServiceTime"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (noSrvPriceCalender != null) {
                        for (int i = 0; i < noSrvPriceCalender.length(); i++) {
                            try {
                                JSONObject noSrvJson = noSrvPriceCalender.getJSONObject(i);
                                priceJson = (JSONObject) array.get(i);
                                priceJson.put("getCarServiceTime", noSrvJson.get("getCarServiceTime"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // An index past the end of the seeded array makes array.get throw; the exception
                // is caught per entry, so the extra days are skipped.
                if (isReturnCarService) {
                    if (haveSrvPriceCalendar != null) {
                        for (int i = 0; i < haveSrvPriceCalendar.length(); i++) {
                            try {
                                JSONObject haveSrvJson = haveSrvPriceCalendar.getJSONObject(i);
                                priceJson = (JSONObject) array.get(i);
                                priceJson.put("returnCarServiceTime", haveSrvJson.get("returnCarServiceTime"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (noSrvPriceCalender != null) {
                        for (int i = 0; i < noSrvPriceCalender.length(); i++) {
                            try {
                                JSONObject noSrvJson = noSrvPriceCalender.getJSONObject(i);
                                priceJson = (JSONObject) array.get(i);
                                priceJson.put("returnCarServiceTime", noSrvJson.get("returnCarServiceTime"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            // In the mixed case a fresh array is returned on each call, with base fields from the
            // with-service calendar.
            return array;
        }


        /**
         * Fills only an empty array, from haveSrvPriceCalendar when it exists and otherwise from
         * noSrvPriceCalender. It returns false when neither can be used or the array already has
         * entries.
         */
        private boolean initPriceJson(JSONArray array) {
            boolean result = true;
            // The array.length() == 0 test keeps a second call from appending a duplicate set of
            // days.
            if (haveSrvPriceCalendar != null && array.length() == 0) {
                for (int i = 0; i < haveSrvPriceCalendar.length(); i++) {
                    JSONObject priceJson = new JSONObject();
                    try {
                        priceJson.put("day", haveSrvPriceCalendar.getJSONObject(i).getString("day"));
                        priceJson.put("flag", haveSrvPriceCalendar.getJSONObject(i).getString("flag"));
                        priceJson.put("isHoliday", haveSrvPriceCalendar.getJSONObject(i).getString("isHoliday"));
                        priceJson.put("price", haveSrvPriceCalendar.getJSONObject(i).getString("price"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The entry is appended even if a getString call threw partway through, so a
                    // day missing a key still holds its place at the same index.
                    array.put(priceJson);
                }
            } else if (noSrvPriceCalender != null && array.length() == 0) {
                for (int i = 0; i < noSrvPriceCalender.length(); i++) {
                    JSONObject priceJson = new JSONObject();
                    try {
                        priceJson.put("day", noSrvPriceCalender.getJSONObject(i).getString("day"));
                        priceJson.put("flag", noSrvPriceCalender.getJSONObject(i).getString("flag"));
                        priceJson.put("isHoliday", noSrvPriceCalender.getJSONObject(i).getString("isHoliday"));
                        priceJson.put("price", noSrvPriceCalender.getJSONObject(i).getString("price"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    array.put(priceJson);
                }
            } else {
                // Reached when both calendars are null or the array was not empty; the caller then
                // returns the array unchanged.
                result = false;
            }
            return result;
        }

        /**
         * True once init has run with a non-null argument, even if carTimeSelector held nothing.
         */
        public boolean isHaveData() {  //是否有数据
            return mIsHaveData;
        }
    }

    /**
     * Mini-program share payload. It is static, so stShareInfo can create it without an outer
     * instance.
     */
    public static class ShareWXMini {
        public String title                     ; //小程序消息title：最大32个汉字
        public String desc                      ; //小程序消息desc ：最大58文字
        public String userName                  ; //小程序原始Id
        public String webpageUrl                ; //如果有参数一定要encode
        public String path                      ; //小程序页面路径，例如：pages/newHome/index/index?foo=bar
        public String miniprogramType           ; //正式版:0，测试版:1，体验版:2

        /**
         * All six fields use getValueOfStr on the shareWXMiniVo object passed in by stShareInfo.
         */
        public void init(JSONObject object){
            title = JsonUtil.getValueOfStr(object, "title");
            desc = JsonUtil.getValueOfStr(object, "desc");
            userName = JsonUtil.getValueOfStr(object, "userName");
            webpageUrl = JsonUtil.getValueOfStr(object, "webpageUrl");
            path = JsonUtil.getValueOfStr(object, "path");
            miniprogramType = JsonUtil.getValueOfStr(object, "miniprogramType");
        }
    }

    //7、分享信息
    public class stShareInfo {
        public String shareTitle;            //分享标题
        public String shareSubTitle;        //分享副标题
        public String shareImagePath;        //分享图片(分享到朋友圈)
        public String sharePicUrl1;            //保险分享图片（分享给朋友）
        public String sharePicUrl2;            //蛋黄优享图片（车辆详细）

        public String shareCarDetailPageUrl;
        public String shareContent;
        public String qrCodeShareURL;                    // 二维码分享图片
        public String sharePicCouponUrl;            // 分享优惠券Url
        public String sharePicIntroductionUrl;    // 分享图片介绍Url
        /**
         * Stays null unless the response has a shareWXMiniVo object, so callers must check it
         * before use.
         */
        public ShareWXMini shareWXMini;

        /**
         * Every field comes from the nested shareInfo object; a null top-level input leaves all of
         * them unset.
         */
        public void init(JSONObject obj) {
            if (obj == null) return;
            JSONObject second = JsonUtil.getValueOfObject(obj, "shareInfo");
            shareTitle = JsonUtil.getValueOfStr(second, "shareTitle");
            shareSubTitle = JsonUtil.getValueOfStr(second, "shareSubTitle");
            shareImagePath = JsonUtil.getValueOfStr(second, "shareImagePath");
            sharePicUrl1 = JsonUtil.getValueOfStr(second, "sharePicUrl1");
            sharePicUrl2 = JsonUtil.getValueOfStr(second, "sharePicUrl2");
            shareCarDetailPageUrl = JsonUtil.getValueOfStr(second, "shareCarDetailPageUrl");
            shareContent = JsonUtil.getValueOfStr(second, "shareContent");
            qrCodeShareURL = JsonUtil.getValueOfStr(second, "qrCodeShareURL");
            sharePicCouponUrl = JsonUtil.getValueOfStr(second, "sharePicCouponUrl");
            sharePicIntroductionUrl = JsonUtil.getValueOfStr(second, "sharePicIntroductionUrl");
            // A new ShareWXMini replaces any earlier one only when the object is present;
            // otherwise the previous value is kept.
            JSONObject shareWXMiniJson = JsonUtil.getValueOfObject(second, "shareWXMiniVo");
            if(shareWXMiniJson != null){
                shareWXMini = new ShareWXMini();
                shareWXMini.init(shareWXMiniJson);
            }
        }
    }

    //8、同车排序
    public class SimilarManLikeCarList {

        /**
         * Null when the array is missing or empty, and non-null but possibly partial when an
         * element fails to parse.
         */
        public List<CarRankingData> mCarRankingDatas;

        /**
         * Builds one CarRankingData per element, in server order. A single try around the whole
         * loop means the first bad element stops the rest.
         */
        public void init(JSONObject obj) {
            if (obj == null) return;

            try {
                JSONArray similarManLikeCarListJsonArray = JsonUtil.getValueOfJsonArray(obj, "similarManLikeCarList");
                if (similarManLikeCarListJsonArray != null) {
                    JSONObject itemListJson = null;
                    // An empty array returns before the list is created, so callers see null
                    // rather than an empty list.
                    if (similarManLikeCarListJsonArray.length() <= 0) return;

                    // Replaced by a new list on each init, so repeated calls do not accumulate
                    // entries.
                    mCarRankingDatas = new ArrayList<>();

                    for (int i = 0; i < similarManLikeCarListJsonArray.length(); i++) {

                        itemListJson = similarManLikeCarListJsonArray.getJSONObject(i);

                        CarRankingData carRankingData = new CarRankingData();

                        carRankingData.picPath = JsonUtil.getValueOfStr2(itemListJson, "picPath");
                        carRankingData.leaseIndex = JsonUtil.getValueOfStr2(itemListJson, "leaseIndex");
                        carRankingData.brandInfo = JsonUtil.getValueOfStr2(itemListJson, "brandInfo");
                        carRankingData.preferentialPrice = JsonUtil.getValueOfStr2(itemListJson, "preferentialPrice");
                        carRankingData.dayPrice = JsonUtil.getValueOfStr2(itemListJson, "dayPrice");
                        carRankingData.brandId = JsonUtil.getValueOfStr2(itemListJson, "brandId");
                        carRankingData.brandText = JsonUtil.getValueOfStr2(itemListJson, "brandText");
                        carRankingData.typeId = JsonUtil.getValueOfStr2(itemListJson, "typeId");
                        carRankingData.typeText = JsonUtil.getValueOfStr2(itemListJson, "typeText");
                        carRankingData.topPicPath = JsonUtil.getValueOfStr2(itemListJson, "topPicPath");

                        mCarRankingDatas.add(carRankingData);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public class CarRankingData {
            public String picPath;
            public String leaseIndex;
            public String brandInfo;
            public String preferentialPrice;
            public String dayPrice;
            public String brandText;
            public String brandId;
            public String typeText;
            public String typeId;
            public String topPicPath;
        }
    }

    //9、车辆基本属性列表
    public class CarBasePropertyList {

        /**
         * Base properties are title/content pairs and extended properties are image/content pairs.
         * Each list stays null when its array is missing or empty.
         */
        public List<NewBasePropertyList> newBasePropertyLists; //车基本属性
        public List<NewExtendPropertyList> newExtendPropertyLists;

        /**
         * Parses the base list, then the extended list, inside one try. An exception in the first
         * loop skips the second list entirely.
         */
        public void init(JSONObject obj) {
            if (obj == null) return;

            try {
                JSONArray basePropertyListJsonArray = JsonUtil.getValueOfJsonArray(obj, "basePropertyList");
                if (basePropertyListJsonArray != null && basePropertyListJsonArray.length() > 0) {
                    JSONObject itemListJson = null;

                    newBasePropertyLists = new ArrayList<>();

                    for (int i = 0; i < basePropertyListJsonArray.length(); i++) {

                        itemListJson = basePropertyListJsonArray.getJSONObject(i);

                        NewBasePropertyList basePropertyList = new NewBasePropertyList();
                        basePropertyList.title = JsonUtil.getValueOfStr2(itemListJson, "title");
                        basePropertyList.content = JsonUtil.getValueOfStr2(itemListJson, "content");
                        newBasePropertyLists.add(basePropertyList);
                    }
                }

                // Processed only after the base list completes; a fresh list replaces any earlier
                // one.
                JSONArray extendPropertyListJsonArray = JsonUtil.getValueOfJsonArray(obj, "extendPropertyList");
                if (extendPropertyListJsonArray != null && extendPropertyListJsonArray.length() > 0) {
                    JSONObject itemListJson = null;

                    newExtendPropertyLists = new ArrayList<NewExtendPropertyList>();

                    for (int i = 0; i < extendPropertyListJsonArray.length(); i++) {

                        itemListJson = extendPropertyListJsonArray.getJSONObject(i);

                        NewExtendPropertyList extendPropertyList = new NewExtendPropertyList();
                        extendPropertyList.imageUrl = JsonUtil.getValueOfStr2(itemListJson, "imageUrl");
                        extendPropertyList.content = JsonUtil.getValueOfStr2(itemListJson, "content");
                        newExtendPropertyLists.add(extendPropertyList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public class NewBasePropertyList {
            public String title;
            public String content;

        }

        public class NewExtendPropertyList {
            public String imageUrl;
            public String content;
        }
    }

    //10、服务项列表 ； 平台保障
    public class ServiceItemList {

        /**
         * Service items pair content with a urlKey, while platform support items pair content with
         * a direct url. Both stay null when absent.
         */
        public List<ServiceItem> serviceItems;
        public List<PlatformSupportItem> supportItems;

        /**
         * One try covers both lists, so a failure while reading service items also leaves
         * supportItems unset.
         */
        public void init(JSONObject obj) {
            if (obj == null) return;

            try {
                JSONArray itemListJsonArray = JsonUtil.getValueOfJsonArray(obj, "serviceItemList");
                if (itemListJsonArray != null && itemListJsonArray.length() > 0) {
                    JSONObject itemListJson = null;

                    serviceItems = new ArrayList<>();

                    for (int i = 0; i < itemListJsonArray.length(); i++) {

                        itemListJson = itemListJsonArray.getJSONObject(i);

                        ServiceItem serviceItem = new ServiceItem();
                        serviceItem.content = JsonUtil.getValueOfStr2(itemListJson, "content");
                        serviceItem.urlKey = JsonUtil.getValueOfStr2(itemListJson, "urlKey");
                        serviceItems.add(serviceItem);
                    }
                }

                // Reuses the name serviceItem for PlatformSupportItem objects; the two lists are
                // still built independently.
                JSONArray platformSupportItemList = JsonUtil.getValueOfJsonArray(obj, "platformSupportList");
                if (platformSupportItemList != null && platformSupportItemList.length() > 0) {
                    JSONObject itemListJson = null;

                    supportItems = new ArrayList<>();

                    for (int i = 0; i < platformSupportItemList.length(); i++) {

                        itemListJson = platformSupportItemList.getJSONObject(i);

                        PlatformSupportItem serviceItem = new PlatformSupportItem();
                        serviceItem.content = JsonUtil.getValueOfStr2(itemListJson, "content");
                        serviceItem.url = JsonUtil.getValueOfStr2(itemListJson, "url");
                        supportItems.add(serviceItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public class ServiceItem {
            public String content;
            public String urlKey;
        }

        public class PlatformSupportItem {
            public String content;
            public String url;
        }
    }

    //11、自营车标签  json 为空时， 隐藏标签
    public class AutoSelfOperationVO {

        /**
         * Null unless characterVOList is present and non-empty inside autoSelfOperationVO.
         */
        public List<CharacterVO> characterVOList;

        public String flashDeliveryHour;        //车辆取送时间（自营的）
        public String urlKey;

        /**
         * Private, but still reachable from the enclosing parser's constructor because both sit in
         * the same top-level class. There is no null check on the argument; a missing
         * autoSelfOperationVO leaves every field unset.
         */
        private void init(JSONObject obj) {
            try {
                JSONObject selfOperationVO = JsonUtil.getValueOfObject(obj, "autoSelfOperationVO");
                if (selfOperationVO != null) {
                    flashDeliveryHour = JsonUtil.getValueOfStr2(selfOperationVO, "flashDeliveryHour");
                    urlKey = JsonUtil.getValueOfStr2(selfOperationVO, "urlKey");
                    JSONArray characterVOJsonArray = JsonUtil.getValueOfJsonArray(selfOperationVO, "characterVOList");

                    // Any exception while reading an element is caught by the outer handler, so
                    // later characters are dropped and the list keeps only those read before it.
                    if (characterVOJsonArray != null && characterVOJsonArray.length() > 0) {
                        characterVOList = new ArrayList<>();

                        for (int i = 0; i < characterVOJsonArray.length(); i++) {
                            CharacterVO vo = new CharacterVO();
                            JSONObject jsonObject = characterVOJsonArray.getJSONObject(i);
                            vo.title = JsonUtil.getValueOfStr2(jsonObject, "title");
                            vo.desc = JsonUtil.getValueOfStr2(jsonObject, "desc");
                            vo.imageUrl = JsonUtil.getValueOfStr2(jsonObject, "imageUrl");
                            characterVOList.add(vo);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public class CharacterVO {
            public String title;
            public String desc;
            public String imageUrl;
        }
    }

    //12、上门取还服务  urlKey or titale=""; 为空时， 隐藏标签
    public class GetReturnServiceVO {

        public String title;
        public String content;
        public String imageUrl;
        public String urlKey;

        /**
         * Fills all four fields only when ondoorGetReturnVO exists; otherwise they keep their
         * previous values, null on first use.
         */
        public void init(JSONObject obj) {

            try {
                JSONObject getReturnServiceJson = JsonUtil.getValueOfObject(obj, "ondoorGetReturnVO");
                if (getReturnServiceJson != null) {
                    title = JsonUtil.getValueOfStr2(getReturnServiceJson, "title");
                    content = JsonUtil.getValueOfStr2(getReturnServiceJson, "content");
                    imageUrl = JsonUtil.getValueOfStr2(getReturnServiceJson, "imageUrl");
                    urlKey = JsonUtil.getValueOfStr2(getReturnServiceJson, "urlKey");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //13、服务与保障

    public static class carDetailDescriptionItemsModel {

        /**
         * Rows are held as raw JSON and read by position through the accessors below, rather than
         * being parsed up front.
         */
        private JSONArray carDetailDescriptionItemList;

        public void init(JSONObject obj) {

            try {
                JSONObject carDetailDescriptionItemsModel = JsonUtil.getValueOfObject(obj, "carDetailDescriptionItemsModel");
                if (carDetailDescriptionItemsModel != null) {
                    carDetailDescriptionItemList = JsonUtil.getValueOfJsonArray(carDetailDescriptionItemsModel, "carDetailDescriptionItemList");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns 0 when the list is missing, which lets a list view show no rows without a null
         * check.
         */
        public int getCount() {

            return carDetailDescriptionItemList != null ? carDetailDescriptionItemList.length() : 0;
        }

        /**
         * Each accessor reads one key of the row at the given position; the key for itemName is
         * "name", not "itemName".
         */
        public String itemIcon(int position) {

            return getTheVaule(position, "itemIcon");
        }

        public String itemIconWidth(int position) {
            return getTheVaule(position, "itemIconWidth");
        }

        public String itemIconHeight(int position) {
            return getTheVaule(position, "itemIconHeight");
        }

        public String itemTitle(int position) {

            return getTheVaule(position, "itemTitle");
        }

        public String itemName(int position) {

            return getTheVaule(position, "name");
        }

        public String itemPrompt(int position) {

            return getTheVaule(position, "itemPrompt");
        }

        public String goUrl(int position) {

            return getTheVaule(position, "goUrl");

        }

        /**
         * Returns null when the list is null, the position is out of range, or the row is not a
         * JSONObject; each of these throws inside the try and is caught.
         */
        public String getTheVaule(int position, String key) {

            try {
                // The cast assumes each row is an object; anything else lands in the catch and
                // yields null.
                JSONObject object = (JSONObject) carDetailDescriptionItemList.get(position);
                String vaule = JsonUtil.getValueOfStr(object, key);

                return vaule;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    //14、车辆活动标签列表
    public class CarDetailActivityLabel {

        public String labelName;

        /**
         * Created once and appended to on each init, never cleared, so calling init twice would
         * list the labels twice.
         */
        public List<CarDetailActivityLabels> carDetailActivityLabels = new ArrayList<>();

        /**
         * The nested carDetailActivityLabel object supplies both the heading and the label array.
         */
        public void init(JSONObject obj) {
            if (obj != null) {
                JSONObject carDetailActivityLabelJson = JsonUtil.getValueOfObject(obj, "carDetailActivityLabel");
                labelName = JsonUtil.getValueOfStr2(carDetailActivityLabelJson, "labelName");
                JSONArray carDetailActivityLabelsJsonArry = JsonUtil.getValueOfJsonArray(carDetailActivityLabelJson, "carDetailActivityLabels");
                // A failure on one element is caught inside the loop, so the remaining labels are
                // still added.
                if (carDetailActivityLabelsJsonArry != null && carDetailActivityLabelsJsonArry.length() > 0) {
                    CarDetailActivityLabels carDetailActivityLabel = null;
                    for (int i = 0; i < carDetailActivityLabelsJsonArry.length(); i++) {
                        try {
                            JSONObject carDetailActivityLabelsJson = carDetailActivityLabelsJsonArry.getJSONObject(i);
                            carDetailActivityLabel = new CarDetailActivityLabels(carDetailActivityLabelsJson);
                            carDetailActivityLabels.add(carDetailActivityLabel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }

        public class CarDetailActivityLabels {
            public String imageUrl;
            public String goUrl;
            /**
             * Discount lines are kept in array order, one string per element.
             */
            public List<String> discountInfos = new ArrayList<>();

            /**
             * Builds a label from one JSON element; a null element leaves every field unset and
             * discountInfos empty.
             */
            public CarDetailActivityLabels(JSONObject obj) {

                if (obj != null) {
                    imageUrl = JsonUtil.getValueOfStr2(obj, "imageUrl");
                    goUrl = JsonUtil.getValueOfStr2(obj, "goUrl");
                    JSONArray discountsJsonArry = JsonUtil.getValueOfJsonArray(obj, "discountInfos");
                    if (discountsJsonArry != null && discountsJsonArry.length() > 0) {
                        for (int i = 0; i < discountsJsonArry.length(); i++) {
                            try {
                                String info = discountsJsonArry.getString(i);
                                discountInfos.add(info);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    //14、车辆优惠标签列表
    public class CarDetailPreferentialLabel {

        public String labelName;

        /**
         * Appended to on each init and never cleared, like the activity label list.
         */
        public List<CarDetailPreferentialLabels> carDetailPreferentialLabels = new ArrayList<>();

        public void init(JSONObject obj) {
            if (obj != null) {
                JSONObject carDetailPreferentialLabelJson = JsonUtil.getValueOfObject(obj, "carDetailPreferentialLabel");
                labelName = JsonUtil.getValueOfStr2(carDetailPreferentialLabelJson, "labelName");
                JSONArray carDetailPreferentialLabelsJsonArry = JsonUtil.getValueOfJsonArray(carDetailPreferentialLabelJson, "carDetailPreferentialLabels");
                if (carDetailPreferentialLabelsJsonArry != null && carDetailPreferentialLabelsJsonArry.length() > 0) {
                    CarDetailPreferentialLabels carDetailPreferentialLabel = null;
                    for (int i = 0; i < carDetailPreferentialLabelsJsonArry.length(); i++) {
                        try {
                            JSONObject carDetailPreferentialLabelsJson = carDetailPreferentialLabelsJsonArry.getJSONObject(i);
                            carDetailPreferentialLabel = new CarDetailPreferentialLabels(carDetailPreferentialLabelsJson);
                            carDetailPreferentialLabels.add(carDetailPreferentialLabel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }

        public class CarDetailPreferentialLabels {
            public String imageUrl;
            public String goUrl;
            public String drivingBehaviorDiscountContent;

            /**
             * Reads image, link and driving-behaviour discount text from one element; a null
             * element leaves them unset.
             */
            public CarDetailPreferentialLabels(JSONObject obj) {

                if (obj != null) {
                    imageUrl = JsonUtil.getValueOfStr2(obj, "imageUrl");
                    drivingBehaviorDiscountContent = JsonUtil.getValueOfStr2(obj, "drivingBehaviorDiscountContent");
                    goUrl = JsonUtil.getValueOfStr2(obj, "goUrl");

                }
            }
        }
    }

    /**
     * Rent-discount labels, read from rentLabelResVo, with the same structure and append-only list
     * as CarDetailActivityLabel.
     */
    public class RentLabelResVo {

        public String labelName;

        /**
         * Despite its name, this list holds rentLabelResVoLabels built from the rentLabelResVos
         * array.
         */
        public List<rentLabelResVoLabels> carDetailActivityLabels = new ArrayList<>();

        public void init(JSONObject obj) {
            if (obj != null) {
                JSONObject carDetailActivityLabelJson = JsonUtil.getValueOfObject(obj, "rentLabelResVo");
                labelName = JsonUtil.getValueOfStr2(carDetailActivityLabelJson, "labelName");
                JSONArray carDetailActivityLabelsJsonArry = JsonUtil.getValueOfJsonArray(carDetailActivityLabelJson, "rentLabelResVos");
                if (carDetailActivityLabelsJsonArry != null && carDetailActivityLabelsJsonArry.length() > 0) {
                    rentLabelResVoLabels carDetailActivityLabel = null;
                    for (int i = 0; i < carDetailActivityLabelsJsonArry.length(); i++) {
                        try {
                            JSONObject carDetailActivityLabelsJson = carDetailActivityLabelsJsonArry.getJSONObject(i);
                            carDetailActivityLabel = new rentLabelResVoLabels(carDetailActivityLabelsJson);
                            carDetailActivityLabels.add(carDetailActivityLabel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }

        public class rentLabelResVoLabels {
            public String imageUrl;
            public String goUrl;
            /**
             * Starts as an empty string so the joining below can append directly without a null
             * check.
             */
            public String discountInfos = "";

            public rentLabelResVoLabels(JSONObject obj) {

                if (obj != null) {
                    imageUrl = JsonUtil.getValueOfStr2(obj, "imageUrl");
                    goUrl = JsonUtil.getValueOfStr2(obj, "goUrl");
                    JSONArray discountsJsonArry = JsonUtil.getValueOfJsonArray(obj, "rentDiscountContent");
                    if (discountsJsonArry != null && discountsJsonArry.length() > 0) {
                        // 以分号拼接所有折扣文案
                        for (int i = 0; i < discountsJsonArry.length(); i++) {
                            try {
                                // A separator is added only once text exists. For example,
                                // ["A","B","C"] gives "A;B;C", and ["","B"] gives "B" because the
                                // empty first entry leaves the string empty.
                                if (StringUtil.isNotEmpty(discountInfos)) {
                                    discountInfos += ";";
                                }
                                discountInfos += discountsJsonArry.getString(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    public static class carDetailInvitePopVo {

        public float width;

        public float height;

        public String imageUrl;

        public String goUrl;

        /**
         * Sizes are parsed from strings with StringUtil.parseToFloat; the hide values describe the
         * pop-up after it is partly hidden.
         */
        public float transparencyForHide;// 隐藏后的透明度

        public float widthForHide; // 　隐藏后的偏移量

        public float widthAfterHide; // 　隐藏后的显示度

        /**
         * Leaves every field at its default (0 or null) when carDetailInvitePopVo is absent.
         */
        public void init(JSONObject obj) {

            try {
                JSONObject carDetailInvitePopVoJsonObj = JsonUtil.getValueOfObject(obj, "carDetailInvitePopVo");
                if (carDetailInvitePopVoJsonObj != null) {

                    width = StringUtil.parseToFloat(JsonUtil.getValueOfStr(carDetailInvitePopVoJsonObj, "width"));
                    height = StringUtil.parseToFloat(JsonUtil.getValueOfStr(carDetailInvitePopVoJsonObj, "height"));
                    transparencyForHide = StringUtil.parseToFloat(JsonUtil.getValueOfStr(carDetailInvitePopVoJsonObj, "transparencyForHide"));
                    widthAfterHide = StringUtil.parseToFloat(JsonUtil.getValueOfStr(carDetailInvitePopVoJsonObj, "widthAfterHide"));
                    // Derived rather than sent: the offset is the full width minus the width still
                    // visible. For example, width 120 with widthAfterHide 40 gives widthForHide
                    // 80.
                    widthForHide = width - widthAfterHide;
                    imageUrl = JsonUtil.getValueOfStr(carDetailInvitePopVoJsonObj, "imageUrl");
                    goUrl = JsonUtil.getValueOfStr(carDetailInvitePopVoJsonObj, "goUrl");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Whether the pop-up exists depends only on imageUrl; the size fields are not checked.
         */
        public boolean isHavePop() {
            return StringUtil.isNotEmpty(imageUrl);
        }
    }

    /**
     * Activity banner for the car-detail page; both fields are read from carDetailPageBannerResVo
     * without a presence check.
     */
    public class CarDetailPageBannerResVo {

        public String imageUrl;
        public String goUrl;

        /**
         * No null check on the nested object; the reads rely on JsonUtil accepting null.
         */
        public void init(JSONObject obj) {

            JSONObject carDetailPageBannerResJsonObj = JsonUtil.getValueOfObject(obj, "carDetailPageBannerResVo");

            imageUrl = JsonUtil.getValueOfStr2(carDetailPageBannerResJsonObj, "imageUrl");
            goUrl = JsonUtil.getValueOfStr2(carDetailPageBannerResJsonObj, "goUrl");
        }
    }

    /**
     * Banner shown under the car tags, with integer width and height read by getValueOfInt.
     */
    public class TagBannerVo {

        public String imageUrl;
        public String goUrl;
        public int width;
        public int height;

        public void init(JSONObject obj) {

            JSONObject carDetailPageBannerResJsonObj = JsonUtil.getValueOfObject(obj, "tagBannerVo");

            imageUrl = JsonUtil.getValueOfStr2(carDetailPageBannerResJsonObj, "imageUrl");
            goUrl = JsonUtil.getValueOfStr2(carDetailPageBannerResJsonObj, "goUrl");

            // The size is read as ints here, while the pop-up classes read floats.
            width = JsonUtil.getValueOfInt(carDetailPageBannerResJsonObj, "width");
            height = JsonUtil.getValueOfInt(carDetailPageBannerResJsonObj, "height");
        }
    }

    /**
     * Same four fields as TagBannerVo, but read from inviteBannerVo.
     */
    public class InviteBannerVo {
        public String imageUrl;
        public String goUrl;
        public int width;
        public int height;

        public void init(JSONObject obj) {

            JSONObject jsonObject = JsonUtil.getValueOfObject(obj, "inviteBannerVo");
            goUrl = JsonUtil.getValueOfStr2(jsonObject, "goUrl");
            imageUrl = JsonUtil.getValueOfStr2(jsonObject, "imageUrl");
            width = JsonUtil.getValueOfInt(jsonObject, "width");
            height = JsonUtil.getValueOfInt(jsonObject, "height");
        }
    }

    /**
     * Deposit-free banner; goUrl, title and text come from depositFreeBanner.
     */
    public class DepositFreeBanner {
        public String goUrl;
        public String title;
        public String text;

        public void init(JSONObject obj) {
            JSONObject jsonObject = JsonUtil.getValueOfObject(obj, "depositFreeBanner");
            goUrl = JsonUtil.getValueOfStr2(jsonObject, "goUrl");
            title = JsonUtil.getValueOfStr2(jsonObject, "title");
            text = JsonUtil.getValueOfStr2(jsonObject, "text");
        }
        /**
         * True when either title or text is non-empty; goUrl plays no part in the decision.
         */
        public boolean isHaveData() {
            return !StringUtil.isEmpty(title) || !StringUtil.isEmpty(text);
        }
    }
    /**
     * 新人大红包
     */
    public class CouponNewUserInfoVO {
        /**
         * Single text field from couponNewUserInfoVo; it stays as JsonUtil returns it when the
         * object is absent.
         */
        public String text;

        public void init(JSONObject obj) {
            JSONObject jsonObject = JsonUtil.getValueOfObject(obj, "couponNewUserInfoVo");
            text = JsonUtil.getValueOfStr2(jsonObject, "text");
        }

    }
    /**
     * 库存信息
     */
    public class  CarStockInfoVo {
        /**
         * Stock text held as three strings (prefix, number, suffix) that the view joins for
         * display.
         */
        public String prefixDesc;
        public String number;
        public String suffixDesc;

        public void init(JSONObject obj) {
            JSONObject jsonObject = JsonUtil.getValueOfObject(obj, "carStockInfoVo");
            prefixDesc = JsonUtil.getValueOfStr2(jsonObject, "prefixDesc");
            number = JsonUtil.getValueOfStr2(jsonObject, "number");
            suffixDesc = JsonUtil.getValueOfStr2(jsonObject, "suffixDesc");
        }

    }
    /**
     * 弹窗信息
     */
    public class  PopInfoVO {
       /**
        * Pop-up image plus float width and height from popInfoVo.
        */
       public String imgUrl;
        public float width;
        public float height;

        public void init(JSONObject obj) {
            JSONObject jsonObject = JsonUtil.getValueOfObject(obj, "popInfoVo");
            imgUrl = JsonUtil.getValueOfStr2(jsonObject, "imgUrl");
            // The size goes through getValueOfStrFloat, a different path from the
            // StringUtil.parseToFloat used in carDetailInvitePopVo.
            width = JsonUtil.getValueOfStrFloat(jsonObject, "width");
            height = JsonUtil.getValueOfStrFloat(jsonObject, "height");
        }

    }
    /**
     * Countdown and title for a limited-time price cut, both kept as strings.
     */
    public class  CarDetailLimitReductVo {
        public String countdown;
        public String limitReductTitle;


        public void init(JSONObject obj) {
            JSONObject jsonObject = JsonUtil.getValueOfObject(obj, "carDetailLimitReductVo");
            countdown = JsonUtil.getValueOfStr2(jsonObject, "countdown");
            limitReductTitle = JsonUtil.getValueOfStr2(jsonObject, "limitReductTitle");
        }

    }

    /**
     * Contact-channel settings; every field stays unset when contactWechat is absent.
     */
    public class ContactWechat {

        public String goUrl;           // 跳转Url
        public String iconUrl;         // 显示图片Url
        public int  width;             // 宽度
        public int  height;            // 高度
        public String appId;           // 应用程序Id
        public String corpId;          // 使用企业微信二次开发。
        public String staffUrl;        // 企业微信扫一扫后的跳转链接

        /**
         * Width and height arrive as strings and are converted with StringUtil.parseToInt, unlike
         * the banners, which use getValueOfInt.
         */
        public void init(JSONObject obj) {
            JSONObject jsonObject = JsonUtil.getValueOfObject(obj, "contactWechat");
            if (jsonObject != null) {
                goUrl = JsonUtil.getValueOfStr2(jsonObject,"goUrl");
                iconUrl = JsonUtil.getValueOfStr2(jsonObject,"iconUrl");
                width = StringUtil.parseToInt(JsonUtil.getValueOfStr2(jsonObject,"width"));
                height = StringUtil.parseToInt(JsonUtil.getValueOfStr2(jsonObject,"height"));
                appId = JsonUtil.getValueOfStr2(jsonObject,"appId");
                corpId = JsonUtil.getValueOfStr2(jsonObject,"corpId");
                staffUrl = JsonUtil.getValueOfStr2(jsonObject,"staffUrl");
            }


        }
    }

    //车辆的预订费用的参数列表
    public class CarYuDingVo {
        /**
         * Created once and appended to on each init, never cleared.
         */
        public List<CarYuDingItemVo> yuDingList = new ArrayList<>();

        /**
         * Adds one item per element of carYuDingVo.yuDingList, in server order.
         */
        public  void init(JSONObject jsonObject) {
            JSONObject mJsonObject = JsonUtil.getValueOfObject(jsonObject, "carYuDingVo");
            if (mJsonObject != null) {
                JSONArray yuDingListArray = JsonUtil.getValueOfJsonArray(mJsonObject, "yuDingList");
                if (yuDingListArray != null) {
                    for (int i = 0; i < yuDingListArray.length(); i++) {
                        try {
                            // The cast and the constructor share one try per element, so an
                            // element that is not an object is skipped and the rest are still
                            // added.
                            yuDingList.add(new CarYuDingItemVo((JSONObject) yuDingListArray.get(i)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
    }

    //车辆的预订费用信息
    public class CarYuDingItemVo {
        /**
         * All six values are kept as the strings the server sent, with no parsing of amounts or
         * day counts.
         */
        public String businessType;    //车辆类型
        public String longRentUrl;     //跳转Url
        public String rentDay;         //租期天数
        public String yujiTotalAmt;    //预计实付
        public String dayPrice;        //日均租价
        public String discount;        //整车折扣

        /**
         * A null argument is passed straight to JsonUtil for every field, so the result depends on
         * its null handling.
         */
        public CarYuDingItemVo(JSONObject jsonObject) {
            businessType = JsonUtil.getValueOfStr2(jsonObject, "businessType");
            longRentUrl = JsonUtil.getValueOfStr2(jsonObject, "longRentUrl");
            rentDay = JsonUtil.getValueOfStr2(jsonObject, "rentDay");
            yujiTotalAmt = JsonUtil.getValueOfStr2(jsonObject, "yujiTotalAmt");
            dayPrice = JsonUtil.getValueOfStr2(jsonObject, "dayPrice");
            discount = JsonUtil.getValueOfStr2(jsonObject, "discount");
        }
    }
}
