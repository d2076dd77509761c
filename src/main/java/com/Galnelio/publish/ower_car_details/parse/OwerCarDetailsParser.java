/*
 * Turns an owner-side car detail JSON response into public holder objects, one for each section
 * the JSON carries. The constructor hands the raw string to the base parser and then calls init on
 * each holder with resData. Each holder looks up its own keyed sub-object and copies its values
 * into public fields; if that sub-object is missing, the fields keep their defaults. All parsing
 * happens during construction, so callers only read fields afterwards. Holders never read each
 * other's fields, except that carMeansBo passes its own sub-object to a nested CarInspectBo.
 */
package com.Galnelio.publish.ower_car_details.parse;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description :车主端车辆详情
 */

public class OwerCarDetailsParser extends IBaseParser {
    /**
     * These holders are non-static inner classes built by field initializers. Java runs field
     * initializers after super(data) returns and before the rest of the constructor body, so every
     * holder exists by the time its init is called.
     */
    public  carBaseInfoBo     mCarBaseInfoBo     = new carBaseInfoBo();
    public  carOtherInfoBo    mCarOtherInfoBo    = new carOtherInfoBo();
    public  specialSettingBo  mSpecialSettingBo  = new specialSettingBo();
    public  carSubsidBo       mCarSubsidBo       = new carSubsidBo();
    public  carMeansBo        mCarMeansBo        = new carMeansBo();
    public  carRedirectBo     mCarRedirectBo     = new carRedirectBo();
    public carShareInfoBo   mCarShareInfoBo   = new carShareInfoBo();
    public  LongRentalBo      mLongRentalBo      = new LongRentalBo(); // 长租
    public  CarButtonControlBo mCarButtonControlBo= new CarButtonControlBo();
    public  OwnerAgreementBo  mOwnerAgreementBo  = new OwnerAgreementBo();



    /**
     * Each init receives the resData left by the base constructor and reads only that object and
     * the sections beneath it. The order of these calls therefore does not change any result. A
     * holder whose key is absent keeps null strings and false flags.
     */
    public OwerCarDetailsParser(String data) {
        super(data);
        // This call can throw a RuntimeException while it builds shelfFlagExplainText, and that
        // exception aborts the whole construction.
        mCarBaseInfoBo.init(resData);
        mCarOtherInfoBo.init(resData);
        mSpecialSettingBo.init(resData);
        mCarSubsidBo.init(resData);
        mCarMeansBo.init(resData);
        mCarRedirectBo.init(resData);
        mCarShareInfoBo.init(resData);
        mLongRentalBo.init(resData);
        mCarButtonControlBo.init(resData);
        mOwnerAgreementBo.init(resData);
    }

    /**
     * Holds the car's basic data. Most values come from the "carBaseInfoBo" section, but
     * isSetAcceptance, shelfFlag and shelfFlagExplainText are read from the top level of the
     * response.
     */
    public class carBaseInfoBo {
        public String  carNo;                       //车辆id
        public String  status;                      //车辆状态：11：待补充 ，12：整备中，13：审核中，14：审核未通过，15：已下架，16：下架中，17：申请下架，18：准入完成，20：复审中，21：故障下架，22：审核未通过
        public String  plateNum;                    //车牌号
        public String  picPath;                     //首页显示预览图
        public String  getCarAddr;                  //车辆交接地址
        public String  getCarLon;                   //车辆交接地址经度
        public String  getCarLat;                   //车辆交接地址纬度
        public boolean isSetAcceptance;             //是否设置准入要求--true 设置  false没设置
        public String  ownerType;                   //车主类型  1、个人    2、代管   3、平台车
        public String  shelfFlag;                  //车辆上架状态--1 上架中 2下架中
        public boolean addCouponFlag;               //是否领取优惠券 true:领取  false:没有领取
        public String  serviceRangeHint;       //服务范围外提示
        public boolean isServiceRange;              //是否设置服务范围 false未设置服务范围标签  true设置过
        public String  portablePickUpAddressTip;                    ///便捷取车提示
        public String  portablePickUpAddressStatus;                 ///便捷取车地址是否完善
        public String  portablePickUpAddressContent;                ///便捷取车地址说明
        public String  portablePickUpAddressUrl;                    ///便捷取车地址填写页跳转链接
        public boolean hasSupportDeliveryServiceField;              ///返回json中是否存在supportDeliveryService字段
        public boolean supportDeliveryService;                      ///是否支持上门交车

        public JSONArray ownerCoupons;
        public String  dayPrice;                    //日均价格
        public String  todayPrice;                  //当日租金
        public String  holidayPrice;                //节假价格
        public String  holidayPriceDisappear;       //节假价格浮动消失
        public String  holidayPriceNotSet;          //节假日价格浮动未设置

        public String cityCode;                      //城市编码
        public String cityName;                      //城市名称

        public String brandId;                       //车品牌id
        public String modelId;                       //车型Id
        public String brandTxt;                      //车品牌
        public String typeTxt;                       //车型
        public String weekendPrice;                  //周末价格


        public String cylinderCapacity;              //排量
        public String   ccUnit;                      //排量单位

        public String gearboxType;

        public String typeId;

        /**
         * Starts as an empty string so the append loop in init has a base to extend. A second init
         * on the same instance would add to the old text instead of replacing it.
         */
        public String shelfFlagExplainText = "";

        /**
         * Filled only by appending in init, so this list also grows if init runs twice on the same
         * instance.
         */
        public ArrayList<String> picPathList=new ArrayList<>();

        /**
         * Reads the top-level keys first and the "carBaseInfoBo" section second. The coupon fields
         * are read after the section's null check.
         */
        public void init(JSONObject resData) {
            // Both values here come from resData itself, not from the nested base-info object
            // fetched below.
            this.isSetAcceptance = Str2Boolean(JsonUtil.getValueOfStr(resData,"isSetAcceptance"));
            this.shelfFlag          = JsonUtil.getValueOfStr2(resData,"shelfFlag");

            // Joins every element of the array into one text, one per line. For example, the
            // elements "a" and "b" give "a\nb", with no leading or trailing newline.
            JSONArray array = JsonUtil.getValueOfJsonArray(resData, "shelfFlagExplainText");
            if (array!=null){
                for (int i=0; i<array.length();i++){
                    // A newline is added only once some text has already been collected, so the
                    // first element is never preceded by a separator.
                    if (StringUtil.isNotEmpty(shelfFlagExplainText)){
                        shelfFlagExplainText=shelfFlagExplainText+"\n";
                    }

                    // String concatenation turns a non-string element into its toString form. Any
                    // exception from get is rethrown unchecked and ends the parse.
                    try {
                        shelfFlagExplainText=shelfFlagExplainText+array.get(i);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            // If this section is missing, json stays null and every field assigned inside the
            // block keeps its default.
            JSONObject json=JsonUtil.getValueOfObject(resData,"carBaseInfoBo");
            if (json!=null){
                this.carNo= JsonUtil.getValueOfStr(json,"carNo");
                this.status= JsonUtil.getValueOfStr(json,"status");
                this.picPath= JsonUtil.getValueOfStr(json,"picPath");
                this.brandTxt= JsonUtil.getValueOfStr(json,"brandTxt");
                this.typeTxt= JsonUtil.getValueOfStr(json,"typeTxt");
                this.cylinderCapacity= JsonUtil.getValueOfStr(json,"cylinderCapacity");
                this.ccUnit= JsonUtil.getValueOfStr(json,"ccUnit");
                this.plateNum= JsonUtil.getValueOfStr(json,"plateNum");

                this.gearboxType= JsonUtil.getValueOfStr(json,"gearboxType");
                this.dayPrice= JsonUtil.getValueOfStr(json,"dayPrice");

                this.todayPrice= JsonUtil.getValueOfStr2(json,"todayPrice");
                this.holidayPrice= JsonUtil.getValueOfStr(json,"holidayPrice");
                this.holidayPriceDisappear= JsonUtil.getValueOfStr(json,"holidayPriceDisappear");
                this.holidayPriceNotSet= JsonUtil.getValueOfStr(json,"holidayPriceNotSet");


                this.weekendPrice=JsonUtil.getValueOfStr(json,"weekendPrice");

                this.getCarAddr= JsonUtil.getValueOfStr2(json,"getCarAddr");
                this.getCarLon= JsonUtil.getValueOfStr(json,"getCarLon");
                this.getCarLat= JsonUtil.getValueOfStr(json,"getCarLat");
                // isServiceRange is parsed from its string form with StringUtil.parseToBoolean,
                // not with Str2Boolean as above.
                this.isServiceRange= StringUtil.parseToBoolean(JsonUtil.getValueOfStr(json,"isServiceRange"));
                this.serviceRangeHint= JsonUtil.getValueOfStr(json,"serviceRangeHint");

                //获得picPathList
                JSONArray json2 = JsonUtil.getValueOfJsonArray(json, "picPathList");
                // Unlike the explain-text loop, a bad element here is logged and skipped rather
                // than aborting the parse.
                if (json2!=null){
                    for (int i=0; i<json2.length();i++){
                        try {
                            // The cast throws ClassCastException for a non-string element. That
                            // element is dropped, and the rest keep their order.
                            picPathList.add((String)json2.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }



                // cityCode is read from the JSON key "city", not from a key named cityCode.
                this.cityCode=JsonUtil.getValueOfStr(json, "city");
                this.cityName=JsonUtil.getValueOfStr(json, "cityName");
                this.ownerType=JsonUtil.getValueOfStr2(json, "ownerType");
                this.portablePickUpAddressTip=JsonUtil.getValueOfStr2(json, "portablePickUpAddressTip");
                this.portablePickUpAddressStatus=JsonUtil.getValueOfStr2(json, "portablePickUpAddressStatus");
                this.portablePickUpAddressContent=JsonUtil.getValueOfStr2(json, "portablePickUpAddressContent");
                this.portablePickUpAddressUrl=JsonUtil.getValueOfStr2(json, "portablePickUpAddressUrl");
                // Records whether the key exists at all. This lets callers tell a missing
                // supportDeliveryService apart from one that is present but off.
                this.hasSupportDeliveryServiceField=json.has("supportDeliveryService");
                // Only the exact string "1" gives true. Calling equals on the literal also keeps a
                // null value from throwing, and null simply yields false.
                this.supportDeliveryService="1".equals(JsonUtil.getValueOfStr2(json, "supportDeliveryService"));
            }
            // These two reads sit outside the if block and use the same json variable, even when
            // the "carBaseInfoBo" section was not found.
            this.ownerCoupons = JsonUtil.getValueOfJsonArray(json,"ownerCoupons");
            this.addCouponFlag = StringUtil.parseToBoolean(JsonUtil.getValueOfStr(json,"addCouponFlag"));
        }
    }
    /**
     * Holds the statistics shown on the detail page. Counts, income and score stay as strings as
     * received. busyTime and priceCalendar are kept as raw JSONArray objects for callers to walk.
     */
    public class carOtherInfoBo{
        public String  succTransCount;              //出行车主   --出行次数
        public String  evalCount;                   //评价次数
        public String  evalPageUrl;                 //评价页面
        public String  totalIncome;                 //累计收益
        public String  competitiveScore;            //竞争力分数
        public String  competitiveScoreUrl;         //竞争力解释页面
        public String  isShowIncome;                //是否展示累计收益
        public String  rating;                      //车辆评分
        public String  collectionCount;             //收藏的用户数量
        public String  serverTime;                  //服务器时间
        public JSONArray busyTime;                  //繁忙期
        public JSONArray priceCalendar;             //浮动价格期


        public void init(JSONObject resData) {
            JSONObject json=JsonUtil.getValueOfObject(resData,"carOtherInfoBo");
            if (json!=null){
                this.succTransCount= JsonUtil.getValueOfStr(json,"succTransCount");
                this.evalCount= JsonUtil.getValueOfStr(json,"evalCount");
                this.evalPageUrl= JsonUtil.getValueOfStr(json,"evalPageUrl");
                this.totalIncome= JsonUtil.getValueOfStr(json,"totalIncome");
                this.competitiveScore= JsonUtil.getValueOfStr(json,"competitiveScore");
                this.competitiveScoreUrl= JsonUtil.getValueOfStr(json,"competitiveScoreUrl");
                this.isShowIncome= JsonUtil.getValueOfStr(json,"isShowIncome");
                this.rating= JsonUtil.getValueOfStr(json,"rating");
                this.collectionCount= JsonUtil.getValueOfStr(json,"collectionCount");
                this.serverTime= JsonUtil.getValueOfStr(json,"serverTime");
                this.busyTime = JsonUtil.getValueOfJsonArray(json,"busyTime");
                this.priceCalendar= JsonUtil.getValueOfJsonArray(json,"priceCalendar");

            }
        }

        /**
         * Turns serverTime, a 14-digit string of year, month, day, hour, minute and second, into a
         * Date. If parsing fails for any reason, including a missing value, it falls back to the
         * device's current time.
         */
        public Date getServerDate(){
            // A new formatter is built on each call, so no SimpleDateFormat instance is shared
            // between calls or threads. The formatter is lenient by default, so out-of-range
            // fields roll over instead of failing.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                return sdf.parse(serverTime);
            } catch (Exception e) {
                // Because of this fallback, callers cannot tell whether the date came from the
                // server or from the local clock.
                return new Date();
            }
        }

    }
    /**
     * Copies the title, text and link of the special-settings entry from the "specialSettingBo"
     * section.
     */
    public class specialSettingBo{
        public String   specialSettingDesc;       //特殊设置内容
        public String   specialSettingTitle;      //特殊设置标题
        public String   specialSettingUrl;        //特殊设置设置页跳转

        public void init(JSONObject resData) {
            JSONObject json=JsonUtil.getValueOfObject(resData,"specialSettingBo");
            if (json!=null){
                this.specialSettingDesc= JsonUtil.getValueOfStr(json,"specialSettingDesc");
                this.specialSettingTitle= JsonUtil.getValueOfStr(json,"specialSettingTitle");
                this.specialSettingUrl= JsonUtil.getValueOfStr(json,"specialSettingUrl");
            }
        }
    }
    /**
     * Holds the car's description and extra-feature settings from "carSubsidBo". The isSet flags
     * are converted with Str2Boolean, while the matching Status fields stay as raw strings.
     */
    public class carSubsidBo{
       public String carSourcePicFlag ;                        //上传车源图片--1 未添加  2 已添加
       public String carDesc         ;                         //车辆描述
       public String getRevertExplain;                         //取还说明
       public boolean isSetCarDesc    ;                        //车辆描述是否设置---true设置  false未设置
       public boolean isSetGetRevertExplain;                   //取还说明是否设置-- true设置  false未设置
       public boolean isSetUsageGuide;                         //车辆使用指南是否编辑---true设置  false未设置
       public String carDescStatus  ;                          //车辆描述Status--false未设置  true设置
       public String revertExplainStatus;                      //取还说明Status-- false未设置  true设置
       public String usageGuideStatus ;                        //使用指南描述Status-- false未设置  true设置
       public String jizhuangGaiZhuangStatus;                  //吉装改装status




       public String jizhuangGaizhuangGoUrl ;                  //吉装改装跳转的url
        public boolean otaPackageStoreStatus; //开关状态 true = 开启 / false = 关闭
        public boolean otaPackageStoreShow;   //true=显示此功能 / false=不显示此功能
        public String otaPackageStoreNoticeUrl;
        public String otaPackageStoreVehicleName;
        public String otaPackageStoreVehicleGuidPrice;
        public String otaPackageStoreVehicleUrl;
        public String otaPackageStoreVehicleGuidPriceText;

        /**
         * The parameter is the full response, named object here. The section is looked up inside
         * it in the same way as in the other holders.
         */
        public void init(JSONObject object) {
            JSONObject json=JsonUtil.getValueOfObject(object,"carSubsidBo");
            if (json!=null){
                this.carSourcePicFlag= JsonUtil.getValueOfStr2(json,"carSourcePicFlag");
                this.carDesc= JsonUtil.getValueOfStr2(json,"carDesc");
                this.isSetCarDesc= Str2Boolean(JsonUtil.getValueOfStr(json,"isSetCarDesc"));
                this.getRevertExplain= JsonUtil.getValueOfStr2(json,"getRevertExplain");
                this.isSetGetRevertExplain= Str2Boolean(JsonUtil.getValueOfStr(json,"isSetGetRevertExplain"));
                this.isSetUsageGuide= Str2Boolean(JsonUtil.getValueOfStr(json,"isSetUsageGuide"));
                this.carDescStatus= JsonUtil.getValueOfStr2(json,"carDescStatus");
                this.revertExplainStatus= JsonUtil.getValueOfStr2(json,"revertExplainStatus");
                this.usageGuideStatus= JsonUtil.getValueOfStr2(json,"usageGuideStatus");
                // The JSON keys spell the segment as "jiZhuangGaiZhuang", with different capital
                // letters from the field names. A search by field name will not find these keys.
                this.jizhuangGaiZhuangStatus= JsonUtil.getValueOfStr2(json,"jiZhuangGaiZhuangStatus");
                this.jizhuangGaizhuangGoUrl= JsonUtil.getValueOfStr2(json,"jiZhuangGaiZhuangGoUrl");
               // The two OTA flags are read with getValueOfStrBoolean, unlike the isSet flags
               // above, which use Str2Boolean.
               this.otaPackageStoreShow=JsonUtil.getValueOfStrBoolean(json,"otaPackageStoreShow");
               this.otaPackageStoreStatus=JsonUtil.getValueOfStrBoolean(json,"otaPackageStoreStatus");
               this.otaPackageStoreNoticeUrl=JsonUtil.getValueOfStr2(json,"otaPackageStoreNoticeUrl");
               this.otaPackageStoreVehicleName=JsonUtil.getValueOfStr2(json,"otaPackageStoreVehicleName");
               this.otaPackageStoreVehicleGuidPrice=JsonUtil.getValueOfStr2(json,"otaPackageStoreVehicleGuidPrice");
               this.otaPackageStoreVehicleGuidPriceText=JsonUtil.getValueOfStr2(json,"otaPackageStoreVehicleGuidPriceText");
               this.otaPackageStoreVehicleUrl=JsonUtil.getValueOfStr2(json,"otaPackageStoreVehicleUrl");

            }
        }

    }
    /**
     * Flattens the nested sub-sections of "carMeansBo" into fields named section_key. For example,
     * vehicleFlag inside vehicleBo is stored in vehicleBo_vehicleFlag.
     */
    public class carMeansBo{
       public String vehicleBo_vehicleFlag;            //车辆信息
       public String insuranceBo_insuranceFlag;        //保险信息--1 已添加  2 未添加
       public String detectBo_detectStatus;           //车况检验--1 待检验   2 已检验
       public String maintainBo_maintainStatus;       //保养记录--1 待完善   2 未填写
       public String authorizedBo_authorizedStatus;   //授权—1 待授权  2 已授权
       public String isSetOther ;                      //true 设置   false未设置
       public String insuranceBo_insuranceStatus;      //车辆保险  false 待填写   true 已填写(选中状态)
       public String insuranceBo_vciStatus;            //车辆vci    false 待填写   true 已填写(选中状态)

       /**
        * Created with its enclosing carMeansBo and filled only through carMeansBo.init, so it
        * stays empty when the "carMeansBo" section is missing.
        */
       public CarInspectBo mInspectBo=new CarInspectBo();        //验车status


        public void init(JSONObject resData) {
            JSONObject json=JsonUtil.getValueOfObject(resData,"carMeansBo");
            if (json!=null){
                // json2 is reassigned for each sub-section in turn. A missing sub-section gives a
                // null json2, which is still passed on to getValueOfStr2.
                JSONObject json2= JsonUtil.getValueOfObject(json,"vehicleBo");
                this.vehicleBo_vehicleFlag= JsonUtil.getValueOfStr2(json2,"vehicleFlag");

                json2= JsonUtil.getValueOfObject(json,"insuranceBo");
                this.insuranceBo_insuranceFlag= JsonUtil.getValueOfStr2(json2,"insuranceFlag");
                this.insuranceBo_insuranceStatus= JsonUtil.getValueOfStr2(json2,"insuranceStatus");
                this.insuranceBo_vciStatus= JsonUtil.getValueOfStr2(json2,"vciStatus");

                json2= JsonUtil.getValueOfObject(json,"detectBo");
                this.detectBo_detectStatus= JsonUtil.getValueOfStr2(json2,"detectStatus");

                json2= JsonUtil.getValueOfObject(json,"maintainBo");
                this.maintainBo_maintainStatus= JsonUtil.getValueOfStr2(json2,"maintainStatus");


                json2= JsonUtil.getValueOfObject(json,"authorizedBo");
                this.authorizedBo_authorizedStatus= JsonUtil.getValueOfStr2(json2,"authorizedStatus");

                // isSetOther sits directly in the "carMeansBo" section, not in one of its
                // sub-sections.
                this.isSetOther= JsonUtil.getValueOfStr2(json,"isSetOther");
                // Passes the "carMeansBo" section, not the top-level response, so the inspection
                // data is looked up one level down.
                mInspectBo.init(json);
            }
        }
    }
    /**
     * Collects the link targets the detail page redirects to. All of them are read as plain
     * strings from the "carRedirectBo" section.
     */
    public class carRedirectBo{
        public String collectionUrl;             //收藏列表url {{H5Url}}/car/collectionList
        public String setPriceUrl;               //模板编辑={{H5Url}}/car/editPriceTpl
        public String levelUrl;                  //等级说明={{H5Url}}/car/levelInstruction
        public String onlineService;             //在线客服
        public String useGuideUrl;               //使用说明
        public String acceptanceRequirementUrl;  //准入要求链接
        public String setWeekRentUrl;            //设置周租金url
        public String setMonthRentUrl;           //设置月租金url
        public String shangJiaKjkfUrl;           //商家404车辆说明页url
        public String atPlatformCarUpAgreementUrl;//APP上架协议
        public void init(JSONObject resData) {
            JSONObject json=JsonUtil.getValueOfObject(resData,"carRedirectBo");
            if (json!=null){
               this.collectionUrl= JsonUtil.getValueOfStr(json,"collectionUrl");
               this.setPriceUrl= JsonUtil.getValueOfStr(json,"setPriceUrl");
               this.acceptanceRequirementUrl= JsonUtil.getValueOfStr(json,"acceptanceRequirementUrl");
               this.levelUrl= JsonUtil.getValueOfStr(json,"levelUrl");
               this.useGuideUrl= JsonUtil.getValueOfStr(json,"useGuideUrl");
               this.onlineService= JsonUtil.getValueOfStr(json,"onlineService");

               this.setWeekRentUrl= JsonUtil.getValueOfStr2(json,"setWeekRentUrl");
               this.setMonthRentUrl= JsonUtil.getValueOfStr2(json,"setMonthRentUrl");
               this.shangJiaKjkfUrl= JsonUtil.getValueOfStr2(json,"shangJiaKjkfUrl");
               this.atPlatformCarUpAgreementUrl= JsonUtil.getValueOfStr2(json,"atPlatformCarUpAgreementUrl");
            }
        }
    }

    /**
     * Copies the four share values, link, picture, title and text, from the "carShareInfoBo"
     * section.
     */
    public class carShareInfoBo{
        public String shareUrl;
        public String sharePic;
        public String shareTitle;
        public String shareContent;
        public void init(JSONObject resData) {
            JSONObject json=JsonUtil.getValueOfObject(resData,"carShareInfoBo");
            if (json!=null){
                this.shareUrl= JsonUtil.getValueOfStr(json,"shareUrl");
                this.sharePic= JsonUtil.getValueOfStr(json,"sharePic");
                this.shareTitle= JsonUtil.getValueOfStr(json,"shareTitle");
                this.shareContent= JsonUtil.getValueOfStr(json,"shareContent");
            }
        }
    }


    /**
     * Holds the inspection result. Its init is called by carMeansBo with that section, so the
     * "carInspectBo" key is looked up inside "carMeansBo" and not at the top of the response.
     */
    public class CarInspectBo{
        public String inspectStatus  ;       //是否已验车，1：为已验车，0为未验车
        public String inspectMark  ;       //车辆分数
        public String inspectFlag   ;
        public String inspectAdvise ;       //检验建议

        public void init(JSONObject resData) {
            JSONObject json=JsonUtil.getValueOfObject(resData,"carInspectBo");
            if (json!=null){
                this.inspectFlag= JsonUtil.getValueOfStr(json,"inspectFlag");
                this.inspectMark= JsonUtil.getValueOfStr(json,"inspectMark");
                this.inspectStatus= JsonUtil.getValueOfStr(json,"inspectStatus");
                this.inspectAdvise= JsonUtil.getValueOfStr(json,"inspectAdvise");
            }
        }
    }
    /**
     * Reads the long-rental banner from the key "longRentalBo", which starts with a lowercase
     * letter unlike the class name.
     */
    public class LongRentalBo{
        public String title;
        public String redirectUrl;
        public String  picUrl;

        public void init(JSONObject resData) {
          JSONObject json=JsonUtil.getValueOfObject(resData,"longRentalBo");
            if (json!=null){
                this.title= JsonUtil.getValueOfStr(json,"title");
                this.picUrl= JsonUtil.getValueOfStr(json,"picUrl");
                this.redirectUrl= JsonUtil.getValueOfStr(json,"redirectUrl");
            }
        }
    }

    /**
     * Holds two button-visibility flags from "carButtonControlBo". Each is read with
     * getValueOfStrBoolean and stays false when the section is missing.
     */
    public class CarButtonControlBo{
        public boolean isShowApplyDgCarUrl;
        public boolean isShowCarOwnerTypeChange;
        public void init(JSONObject resData) {
            JSONObject json=JsonUtil.getValueOfObject(resData,"carButtonControlBo");
            if (json!=null){
                this.isShowApplyDgCarUrl = JsonUtil.getValueOfStrBoolean(json,"isShowApplyDgCarUrl");
                this.isShowCarOwnerTypeChange = JsonUtil.getValueOfStrBoolean(json,"isShowCarOwnerTypeChange");
            }
        }
    }

    /**
     * Copies the owner agreement's title and link from the "ownerAgreementBo" section. Both stay
     * null when that section is missing.
     */
    public class OwnerAgreementBo{
        public String title;
        public String redirectUrl;
        public void init(JSONObject resData) {
           JSONObject json=JsonUtil.getValueOfObject(resData,"ownerAgreementBo");
            if (json!=null){
                title=JsonUtil.getValueOfStr(json,"title");
                redirectUrl=JsonUtil.getValueOfStr(json,"redirectUrl");
            }
        }
    }




}
