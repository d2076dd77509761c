/*
 * Turns one renter order-detail response into ready-to-read section objects, one public field per
 * section. The constructor hands the parsed response object to each nested section constructor in
 * turn. Each section looks up its own key and copies values into public fields, with small
 * conversions such as "1"-only flags, text cleanup and display strings. One piece of state crosses
 * sections: the status section writes the outer mOrderStatus while it is being built. The
 * non-static sections also share the outer parseToBoolean helper. Callers read the fields once
 * construction returns; the fakeData methods overwrite some sections with fixed sample values.
 */
package com.Galnelio.news.bp4_sub;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.network.parser.CarTag;
import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.parser.IDVerifyTipsParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each section field is assigned during construction and is read directly by callers. No getter or
 * lazy parsing stands between the JSON and these fields.
 */
public class OrderDetailsOfRentParser extends IBaseParser {
    public transModificationInfoVo mTransModificationInfoVo;//获取修改订单信息
    public transStatusProgressVo mTransStatusProgressVo;//获取订单状态信息
    public getReturnCarProgressVo mGetReturnCarProgressVo;//获取取还车订单状态信息
    public ownerInfoVo mOwnerInfoVo;//获取车主信息
    public carInfoVo mCarInfoVo;//获取车辆信息
    public getReturnCarVo mGetReturnTimeAddrVo;//取还车时间地址信息
    public paymentVo mPaymentVo;//支付-违约金
    public costDetailVo mCostDetailVo;//费用明细列表
    public itemUrlVo mItemUrlVo;//跳转url
    public shareRedPacketsVo mShareRedPackets;//取车后分享红包
    public transTimeInfoVo mTransTimeInfoVo;//租期时间
    public detailButtonVo mDetailButtonVo;//距离开始时间按钮审核结果
    public perfectDriLicNotice mPerfectDriLicNotice;//完善驾驶证提醒
    public perfectIdCardNotice mPerfectIdCardNotice;//完善身份证提醒
    public getCarQRCodeVO mGetCarQRCodeVO;//取车二维码信息
    public confirmTransVO mConfirmTransVO;//交易确认书
    /**
     * Parsed from the key orderRecommendCarVo. This is a different key from the raw recommendCarVo
     * object kept below.
     */
    public OrderRecommendCarVo mOrderRecommendCarVo;
    public LongRenterAgreeVo mLongRenterAgreeVo;//是否显示《汽车长租客共同承诺书》
    public DeliveryInformationDTO mDeliveryInformationDTO;//取还车配送
    public InviteGiftSharePopupVO mInviteGiftSharePopupVO;//取车后分享红包包含小助手联系电话
    public HuaweiNumberViewVo mHuaweiNumberViewVo;//小助手联系方式
    public MemAuditDepositVo mMemAuditDepositVo;//保证金抵扣提示
    //cancel_rule
    public OrderCancelRuleInfoVo mOrderCancelRuleInfoVo;

    /**
     * The field initializer runs after super(data) returns and before the rest of the constructor
     * body. Because of that, the value that transStatusProgressVo writes later in the constructor
     * is not reset to 0. It stays 0 when the response has no transStatusProgressVo object.
     */
    public int mOrderStatus = 0;
    /**
     * Keeps the raw JSON under recommendCarVo without mapping it, so callers can read any key from
     * it themselves.
     */
    public JSONObject recommendCarVo;

    /**
     * resData is inherited from IBaseParser and is usable only after super(data) has run, which is
     * why every section is built after that call. Each section looks up its own key and builds no
     * other section, so their order affects only when mOrderStatus gets its value. Sections that
     * check their looked-up object for null keep null, false or zero fields when their key is
     * missing.
     */
    public OrderDetailsOfRentParser(String data) {
        super(data);
        //购买保险
        mTransModificationInfoVo = new transModificationInfoVo(resData);
        //订单状态
        mTransStatusProgressVo = new transStatusProgressVo(resData);
        //取车
        mGetReturnCarProgressVo = new getReturnCarProgressVo(resData);
        //车主信息
        mOwnerInfoVo = new ownerInfoVo(resData);
        //车辆信息
        mCarInfoVo = new carInfoVo(resData);
        //取车地址
        mGetReturnTimeAddrVo = new getReturnCarVo(resData);
        //付款后违约金
        mPaymentVo = new paymentVo(resData);
        //费用列表
        mCostDetailVo = new costDetailVo(resData);
        //url列表
        mItemUrlVo = new itemUrlVo(resData);
        //分享拿红包
        mShareRedPackets = new shareRedPacketsVo(resData);
        //时间顶部信息
        mTransTimeInfoVo = new transTimeInfoVo(resData);
        //距离开始时间按钮审核结果
        mDetailButtonVo =new detailButtonVo(resData);
        //完善驾驶证提醒
        mPerfectDriLicNotice =new perfectDriLicNotice(resData);
        //完善身份证提醒
        mPerfectIdCardNotice =new perfectIdCardNotice(resData);
        //取车二维码信息
        mGetCarQRCodeVO =new getCarQRCodeVO(resData);
        //交易确认书
        mConfirmTransVO =new confirmTransVO(resData);
        //推荐车辆列表
        mOrderRecommendCarVo=new OrderRecommendCarVo(resData);
        //是否显示《汽车长租客共同承诺书》
        mLongRenterAgreeVo =new LongRenterAgreeVo(resData);
        //取还车配送
        mDeliveryInformationDTO =new DeliveryInformationDTO(resData);
        //取车后分享红包包含小助手联系电话
        mInviteGiftSharePopupVO = new InviteGiftSharePopupVO(resData);
        //小助手联系方式
        mHuaweiNumberViewVo = new HuaweiNumberViewVo(resData);
        //保证金抵扣提示
        mMemAuditDepositVo = new MemAuditDepositVo(resData);
        // Stored as a JSONObject, so callers must read its keys through JsonUtil themselves.
        recommendCarVo = JsonUtil.getValueOfObject(resData, "recommendCarVo");
        //cancel_rule
        mOrderCancelRuleInfoVo =new OrderCancelRuleInfoVo(resData);
    }

    //购买保险
    public class transModificationInfoVo {
        public String hints;//购买
        public String hints2;//补充
        public String countdown;//支付倒计时
        public String buttonName;//按钮名称
        public String modifyApplicationId;//修改订单Id
        public String modifyOrderUrl;//跳转到的添加保险url
        public String nativeProperties;//跳转属性 0 详情 1 支付  为2,3,4表示不用关心
        public String type;//1:可以添加保险 2:暂时无法追加 3:取车后到时间暂时无法糊弄保险 4:消息里面的推送

        /**
         * The parameter is reassigned to the nested object, so past this line the top-level
         * response is out of reach. When the key is missing, all eight strings stay null.
         */
        public transModificationInfoVo(JSONObject jo) {
            jo = JsonUtil.getValueOfObject(jo, "transModificationInfoVo");
            if (jo != null) {
                hints = JsonUtil.getValueOfStr2(jo, "hints");
                hints2 = JsonUtil.getValueOfStr2(jo, "hints2");
                countdown = JsonUtil.getValueOfStr2(jo, "countdown");
                buttonName = JsonUtil.getValueOfStr2(jo, "buttonName");
                modifyApplicationId = JsonUtil.getValueOfStr2(jo, "modifyApplicationId");
                modifyOrderUrl = JsonUtil.getValueOfStr2(jo, "modifyOrderUrl");
                nativeProperties = JsonUtil.getValueOfStr2(jo, "nativeProperties");
                type = JsonUtil.getValueOfStr2(jo, "type");
            }
        }
    }

    //订单状态
    public class transStatusProgressVo {
        /**
         * One node of the status progress list. statusMode is chosen by where the node sits
         * relative to the node whose status equals currentStatus.
         */
        public class stTransStatusList {
            public String statusText;
            public String status;
            int statusMode = -1;//0:当前节点 -1:未到达节点 1:已过节点

            public stTransStatusList(String st, String status, int statusMode) {
                // Replaces each literal two-character "/n" from the server with a real line break,
                // so "Paid/nWaiting" shows on two lines. "/n" has no regex metacharacters, so
                // replaceAll matches it as plain text. If st is null this call throws, and the
                // caller's catch leaves the node out.
                statusText = st.replaceAll("/n", "\n");
                this.status = status;
                this.statusMode = statusMode;
            }
        }

        /**
         * Built at declaration so it is empty, not null, when transStatusList is absent or empty.
         * Nodes keep server order.
         */
        public ArrayList<stTransStatusList> transStatusList = new ArrayList<>();
        public String currentStatus;//当前状态
        public String currentStatusText;//当前状态文案

        public String hints;//订单未开启的时候(例如预定、确认和取车)
        public String penaltyTypeText;//1:待违约金 2:已产生违约金  修改为1时，不显示违约金条目
        public String penalty;//具体多少
        public String penaltyRuleUrl;//违约金规则url
        public String penaltyRuleKey;//违约金规则url的key值
        public String onlineServiceKey;//在线客服key值
        public String onlineServiceUrl;//在线客服url

        /**
         * currentStatus is read before the list because each node's mode comes from comparing its
         * status with it. It also feeds the outer mOrderStatus, which this inner class writes
         * after the loop.
         */
        public transStatusProgressVo(JSONObject jo) {
            jo = JsonUtil.getValueOfObject(jo, "transStatusProgressVo");
            if (jo != null) {
                currentStatus = JsonUtil.getValueOfStr2(jo, "currentStatus");
                currentStatusText = JsonUtil.getValueOfStr2(jo, "currentStatusText");
                JSONArray ja = JsonUtil.getValueOfJsonArray(jo, "transStatusList");
                if(ja != null && ja.length() > 0){
                    // Turns true when the node matching currentStatus is reached, so nodes after
                    // it get mode 1 and nodes before it get -1. Example: statuses 10, 20, 30 with
                    // currentStatus 20 give modes -1, 0, 1. If no node matches, every node gets
                    // -1. If two nodes match, both get 0 and the nodes between them get 1.
                    boolean isPorcessed = false;
                    for (int i = 0; i < ja.length(); i++) {
                        try {
                            String statusText = JsonUtil.getValueOfStr2(ja.getJSONObject(i), "statusText");
                            String status = JsonUtil.getValueOfStr2(ja.getJSONObject(i), "status");
                            // equals is called on the node's own status. If that value comes back
                            // null, the call throws and the catch skips the node, while the other
                            // nodes are still added.
                            if(status.equals(currentStatus)){
                                stTransStatusList sttransStatusList = new stTransStatusList(statusText, status, 0);
                                transStatusList.add(sttransStatusList);
                                isPorcessed = true;
                            }else {
                                stTransStatusList sttransStatusList = new stTransStatusList(statusText, status, isPorcessed ? 1 : -1);
                                transStatusList.add(sttransStatusList);
                            }
                        } catch (Exception e) {
                            // The exception is only printed. The loop goes on, so a bad node drops
                            // out and its neighbours keep their modes.
                            e.printStackTrace();
                        }
                    }
                }
                //订单状态 int
                mOrderStatus = StringUtil.parseToInt(currentStatus);

                // These fields are read only when the transStatusProgressVo object exists;
                // otherwise they stay null along with currentStatus.
                hints = JsonUtil.getValueOfStr2(jo, "hints");

                penaltyTypeText = JsonUtil.getValueOfStr2(jo, "penaltyTypeText");
                penalty = JsonUtil.getValueOfStr2(jo, "penalty");
                penaltyRuleUrl = JsonUtil.getValueOfStr2(jo, "penaltyRuleUrl");
                penaltyRuleKey = JsonUtil.getValueOfStr2(jo, "penaltyRuleKey");
                onlineServiceKey = JsonUtil.getValueOfStr2(jo, "onlineServiceKey");
                onlineServiceUrl = JsonUtil.getValueOfStr2(jo, "onlineServiceUrl");
            }

        }
    }

    //取车,还车状态
    public class getReturnCarProgressVo {
        public String headPath;
        public String serviceUrl;
        public String content;
        public String showMap;
        public String hints;
        public IDVerifyTipsParser mOrderTips;
        public HuaweiNumberViewVo stewardCallMobileVo;

        public getReturnCarProgressVo(JSONObject jo) {
            // Created with null before the key lookup, so mOrderTips is never null even when
            // getReturnCarProgressVo is missing. It is filled through init only when the section
            // is present.
            mOrderTips  = new IDVerifyTipsParser(null);
            jo = JsonUtil.getValueOfObject(jo, "getReturnCarProgressVo");
            if (jo != null) {
                content = JsonUtil.getValueOfStr2(jo, "content");
                headPath = JsonUtil.getValueOfStr2(jo, "headPath");
                serviceUrl = JsonUtil.getValueOfStr2(jo, "serviceUrl");
                showMap = JsonUtil.getValueOfStr2(jo, "showMap");
                hints = JsonUtil.getValueOfStr2(jo, "hints");
                JSONObject stewardCallMobileVo = JsonUtil.getValueOfObject(jo, "stewardCallMobileVo");
                // Only the presence of stewardCallMobileVo is tested here; HuaweiNumberViewVo is
                // given the enclosing jo. That constructor looks for huaweiNumberViewVo first and
                // falls back to stewardCallMobileVo. If jo held both keys, huaweiNumberViewVo
                // would be read. When the key is absent the field stays null, so callers must
                // null-check it.
                if (stewardCallMobileVo != null)
                    this.stewardCallMobileVo = new HuaweiNumberViewVo(jo);
                // tipsList is fetched as an object, not an array, and is null when absent. What
                // happens with that value is decided inside IDVerifyTipsParser.init.
                mOrderTips.init(JsonUtil.getValueOfObject(jo,"tipsList"));
            }

        }

    }

    //车主信息
    public class ownerInfoVo {
        /**
         * Package-private. It turns true only when the ownerInfoVo object was present, which lets
         * code in this package tell a missing owner section apart from one with empty strings.
         */
        boolean isHaveData = false;
        public String ownerHonorific;//头衔
        public String ownerPortrait;
        public String memInfoUrl;
        public String unreadmsgCount;
        public String memNo;
        public String ownerMemNo;

        public ownerInfoVo(JSONObject jo) {
            jo = JsonUtil.getValueOfObject(jo, "ownerInfoVo");
            if (jo != null) {
                ownerHonorific = JsonUtil.getValueOfStr2(jo, "ownerHonorific");
                ownerPortrait = JsonUtil.getValueOfStr2(jo, "ownerPortrait");
                // The raw portrait URL is replaced by the result of
                // AtzucheReleaseSwitch.checkImgUrl. carInfoVo.picPath gets the same treatment.
                ownerPortrait = AtzucheReleaseSwitch.checkImgUrl(ownerPortrait);
                memInfoUrl = JsonUtil.getValueOfStr2(jo, "memInfoUrl");
                unreadmsgCount = JsonUtil.getValueOfStr2(jo, "unreadmsgCount");
                memNo = JsonUtil.getValueOfStr2(jo, "memNo");
                ownerMemNo = JsonUtil.getValueOfStr2(jo, "ownerMemNo");

                isHaveData = true;
            }

        }

        /**
         * Sets only the unread count to a fixed sample value. Every other owner field keeps what
         * was parsed.
         */
        public void fakeData() {
            unreadmsgCount = "29";
        }
    }

    //车辆信息
    public class carInfoVo {
        public String picPath;
        public String brandInfo;
        public String carNo;
        public String plateNum;
        public String gbType;
        public String sweptVolum;
        public String limitMileage;//每日限制公里数
        public String dayLimitPrice;//超里程单价
        public String toast;//里程
        public String carAddrIndex;//车辆位置
        public CarTag carTag;//车辆标签
        public boolean isShowCarDetail;

        public carInfoVo(JSONObject jo) {
            jo = JsonUtil.getValueOfObject(jo, "carInfoVo");
            if (jo != null) {
                picPath = JsonUtil.getValueOfStr2(jo, "picPath");
                picPath = AtzucheReleaseSwitch.checkImgUrl(picPath);
                plateNum = JsonUtil.getValueOfStr2(jo, "plateNum");
                brandInfo = JsonUtil.getValueOfStr2(jo, "brandInfo");
                sweptVolum = JsonUtil.getValueOfStr2(jo, "sweptVolum");
                gbType = JsonUtil.getValueOfStr2(jo, "gbType");
                limitMileage = JsonUtil.getValueOfStr2(jo, "limitMileage");
                carNo = JsonUtil.getValueOfStr2(jo, "carNo");
                toast = JsonUtil.getValueOfStr2(jo, "toast");
                carAddrIndex = JsonUtil.getValueOfStr2(jo, "carAddrIndex");
                JSONObject tag = JsonUtil.getValueOfObject(jo, "carTag");
                if (tag != null) {
                    // carTag stays null when the car has no carTag object, so callers must check
                    // it before use.
                    carTag = new CarTag(tag);
                }
                // Unlike the other flags in this file, showCarDetail is parsed with true as the
                // second argument to StringUtil.parseToBoolean.
                isShowCarDetail = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(jo, "showCarDetail"), true);

                // When non-empty, the value is wrapped in display text: "0.5" becomes "超里程单价
                // 0.5元/公里". Callers therefore get either the finished sentence or the value
                // exactly as read, never a bare non-empty number.
                dayLimitPrice = JsonUtil.getValueOfStr2(jo, "dayLimitPrice");
                //超里程单价
                if(StringUtil.isNotEmpty(dayLimitPrice))dayLimitPrice = "超里程单价 "+dayLimitPrice+"元/公里";
            }

        }
    }

    //取还车地址
    public class getReturnCarVo {
        public String isCarGetReturnSrv;
        public String getCarText;
        public String getCarTimeText;
        public String getCarAddressText;
        public String srvGetLon;//取车经纬度
        public String srvGetLat;
        public String returnCarText;
        public String returnCarTimeText;
        public String returnCarAddressText;
        public String useTimeText;//用车时长
        public String srvReturnLon;//还车经纬度
        public String srvReturnLat;

        public String getCarModeText;//取车方式
        public String returnCarModeText;//还车方式
        public String getCarModeUrl;//取车跳转url
        public String returnCarModeUrl;//还车跳转url
        public String getCarModeTipUrl;//取车提示url
        public String returnCarModeTipUrl;//还车提示url
        public String realPickUpAddressTxt;//实际取车地址


        /**
         * Every field is copied as a string with no conversion. The coordinate pairs stay text, so
         * callers must parse them before using them as numbers.
         */
        public getReturnCarVo(JSONObject jo) {
            jo = JsonUtil.getValueOfObject(jo, "getReturnCarVo");
            if(jo != null){
                isCarGetReturnSrv = JsonUtil.getValueOfStr2(jo, "isCarGetReturnSrv");
                getCarText = JsonUtil.getValueOfStr2(jo, "getCarText");
                getCarTimeText = JsonUtil.getValueOfStr2(jo, "getCarTimeText");
                getCarAddressText = JsonUtil.getValueOfStr2(jo, "getCarAddressText");

                srvGetLon = JsonUtil.getValueOfStr2(jo, "srvGetLon");
                srvGetLat = JsonUtil.getValueOfStr2(jo, "srvGetLat");


                returnCarText = JsonUtil.getValueOfStr2(jo, "returnCarText");
                returnCarTimeText = JsonUtil.getValueOfStr2(jo, "returnCarTimeText");
                returnCarAddressText = JsonUtil.getValueOfStr2(jo, "returnCarAddressText");
                useTimeText = JsonUtil.getValueOfStr2(jo, "useTimeText");
                srvReturnLon = JsonUtil.getValueOfStr2(jo, "srvReturnLon");
                srvReturnLat = JsonUtil.getValueOfStr2(jo, "srvReturnLat");

                getCarModeText = JsonUtil.getValueOfStr2(jo, "getCarModeText");
                returnCarModeText = JsonUtil.getValueOfStr2(jo, "returnCarModeText");
                getCarModeUrl = JsonUtil.getValueOfStr2(jo, "getCarModeUrl");
                returnCarModeUrl = JsonUtil.getValueOfStr2(jo, "returnCarModeUrl");
                getCarModeTipUrl = JsonUtil.getValueOfStr2(jo, "getCarModeTipUrl");
                returnCarModeTipUrl = JsonUtil.getValueOfStr2(jo, "returnCarModeTipUrl");
                realPickUpAddressTxt = JsonUtil.getValueOfStr2(jo, "realPickUpAddressTxt");
            }

        }
    }

    //支付违约金
    public class paymentVo {
        public String amt;//支付
        public String costText;//价格描述
        public String alreadyReliefDepositAmt;//超里程免押金额
        public String buttonName;//按钮名称
        public String countdown;//倒计时
        public String hints;//押金冻结提示
        public String bubbleContent;//违约金气泡内容
        public String isFreeDeposit;//1:零公里取车,还车免押金

        /**
         * The nested object goes into a separate local so that data still refers to the top-level
         * response for the isFreeDeposit read below.
         */
        public paymentVo(JSONObject data) {
            JSONObject jo = JsonUtil.getValueOfObject(data, "paymentVo");
            if (jo != null) {
                amt = JsonUtil.getValueOfStr2(jo, "amt");
                costText = JsonUtil.getValueOfStr2(jo, "costText");
                alreadyReliefDepositAmt = JsonUtil.getValueOfStr2(jo, "alreadyReliefDepositAmt");
                buttonName = JsonUtil.getValueOfStr2(jo, "buttonName");
                countdown = JsonUtil.getValueOfStr2(jo, "countdown");
                hints = JsonUtil.getValueOfStr2(jo, "hints");
                bubbleContent = JsonUtil.getValueOfStr2(jo, "bubbleContent");
            }
            // Read from the top-level object, not from paymentVo. It is set even when the
            // paymentVo section is missing, and it is the only field here that can be.
            isFreeDeposit = JsonUtil.getValueOfStr2(data, "isFreeDeposit");
        }
    }

    //费用列表
    public class costDetailVo {
        public class stCostList{
            public String itemKey;
            public String itemName;
            public String costText;
            public String refundText;
            public String illegalFlag;//1:代表是违规违约列表
            /**
             * Each field of one cost row is read straight from the row object. The constructor
             * does not check the row for null.
             */
            public stCostList(JSONObject jo){
                itemKey = JsonUtil.getValueOfStr2(jo, "itemKey");
                itemName = JsonUtil.getValueOfStr2(jo, "itemName");
                refundText  = JsonUtil.getValueOfStr2(jo, "refundText");
                costText  = JsonUtil.getValueOfStr2(jo, "costText");
                illegalFlag = JsonUtil.getValueOfStr2(jo, "illegalFlag");
            }
        }
        /**
         * Created at declaration so callers get an empty list, not null, when costDetailVo or
         * costList is missing.
         */
        public ArrayList<stCostList> costList = new ArrayList<>();
        public String costDetailUrl;
        public costDetailVo(JSONObject jo){
            jo = JsonUtil.getValueOfObject(jo, "costDetailVo");
            if(jo != null){
                costDetailUrl = JsonUtil.getValueOfStr2(jo, "costDetailUrl");
                JSONArray ja = JsonUtil.getValueOfJsonArray(jo, "costList");
                if(ja != null){
                    for (int i = 0; i < ja.length(); i++) {
                        try {
                            // ja.get returns Object. The cast throws ClassCastException for a
                            // non-object element such as a bare string, and the catch below skips
                            // just that element.
                            JSONObject item = (JSONObject) ja.get(i);
                            // This local named costList shadows the list field, which is why the
                            // add must go through this.costList.
                            stCostList costList = new stCostList(item);
                            this.costList.add(costList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    //url相关的
    public class itemUrlVo {
        public String driverUrl;//车主信息url
        public String peccancyUrl;//违章地址url
        public String claimManagementUrl;//理赔管理
        public String custSrvCenterUrl;//客户服务中心url
        public String carUsageGuideUrl;//用车指南
        public String adjustPricePageUrl;//改价页面
        public String onLineCustomServiceUrl;//在线客服
        public String goCommunityPageUrl;//去车主社区
        public String getBackTipUrl;//退还提示信息

        public String latestAccidentCaseStatusDesc;//事故审核状态
        public String claimManagementV67Url;

        //订单信息
        public String showCarPhotoUrl;//显示查看车辆图片url
        public boolean isShowCarPhoteButton;//是否显示查看车辆图片
        public boolean isShowOilMileageButton;//是否显示查看油量里程
        public boolean isShowClaimManagementButton;//是否显示查看理赔管理
        //燃油费 里程费等
        public boolean isShowEnergyFeeUrl;
        public String energyFeeUrl;//燃油费
        public boolean isShowMileageUrl;
        public String mileageUrl;//里程费
        //延时 提前还车规则
        public boolean isShowDelayRerurnCarRuleUrl;
        public String delayRerurnCarRuleUrl;
        public boolean isShowAheadRerurnCarRuleUrl;
        public String aheadRerurnCarRuleUrl;




        /**
         * Most values are URLs copied verbatim. The only derived values are the button and fee
         * flags and the fallback accident status text.
         */
        public itemUrlVo(JSONObject jo) {
            jo = JsonUtil.getValueOfObject(jo, "itemUrlVo");
            if(jo != null){
                driverUrl = JsonUtil.getValueOfStr2(jo, "driverUrl");
                peccancyUrl = JsonUtil.getValueOfStr2(jo, "peccancyUrl");
                claimManagementUrl = JsonUtil.getValueOfStr2(jo, "claimManagementUrl");
                custSrvCenterUrl = JsonUtil.getValueOfStr2(jo, "custSrvCenterUrl");
                carUsageGuideUrl = JsonUtil.getValueOfStr2(jo, "carUsageGuideUrl");
                adjustPricePageUrl = JsonUtil.getValueOfStr2(jo, "adjustPricePageUrl");
                onLineCustomServiceUrl = JsonUtil.getValueOfStr2(jo, "onLineCustomServiceUrl");
                goCommunityPageUrl = JsonUtil.getValueOfStr2(jo, "goCommunityPageUrl");
                getBackTipUrl = JsonUtil.getValueOfStr2(jo, "getBackTipUrl");
                claimManagementV67Url = JsonUtil.getValueOfStr2(jo, "claimManagementV67Url");

                latestAccidentCaseStatusDesc = JsonUtil.getValueOfStr2(jo, "latestAccidentCaseStatusDesc");
                // A missing or empty status is replaced by fixed default text, so callers have
                // text to show even when the server sends none.
                if(!StringUtil.isNotEmpty(latestAccidentCaseStatusDesc)){
                    latestAccidentCaseStatusDesc = "事故审核中，预计3个工作日内完成";
                }

                showCarPhotoUrl = JsonUtil.getValueOfStr2(jo, "showCarPhotoUrl");
                // These three flags go through the outer parseToBoolean, which accepts only the
                // exact string "1". The fee and rule flags below use StringUtil.parseToBoolean,
                // whose accepted inputs are defined there, so the two groups may read the same
                // string differently.
                isShowCarPhoteButton = parseToBoolean(JsonUtil.getValueOfStr2(jo, "isShowCarPhoteButton"));
                isShowOilMileageButton = parseToBoolean(JsonUtil.getValueOfStr2(jo, "isShowOilMileageButton"));
                isShowClaimManagementButton = parseToBoolean(JsonUtil.getValueOfStr2(jo, "isShowClaimManagementButton"));

                //燃油费 里程费等
                isShowEnergyFeeUrl = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(jo, "isShowEnergyFeeUrl"));
                energyFeeUrl = JsonUtil.getValueOfStr2(jo, "energyFeeUrl");
                isShowMileageUrl = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(jo, "isShowMileageUrl"));
                mileageUrl = JsonUtil.getValueOfStr2(jo, "mileageUrl");
                //延时 提前还车规则
                isShowDelayRerurnCarRuleUrl = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(jo, "isShowDelayRerurnCarRuleUrl"));
                delayRerurnCarRuleUrl = JsonUtil.getValueOfStr2(jo, "delayRerurnCarRuleUrl");
                isShowAheadRerurnCarRuleUrl = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(jo, "isShowAheadRerurnCarRuleUrl"));
                aheadRerurnCarRuleUrl = JsonUtil.getValueOfStr2(jo, "aheadRerurnCarRuleUrl");
            }

        }
    }

    //分享红包
    public static class shareRedPacketsVo {
        public String congratulationsTipsText;
        public String iconFlag;//1:关闭
        public String shareButtonText;

        //分享
        public String share_url;//url
        public String share_icon;//图标
        public String share_title;//标题
        public String share_content;//文字内容

        public String Popup_shareTitle;
        public String Popup_shareSubTitle;


        /**
         * Two separate top-level keys are read here: shareRedPackets, with its nested
         * sharedConfiguration, and shareRedPacketPopupVO. Each is handled independently, so the
         * popup titles can be set while the rest stay null. Because the class is static, it can be
         * built without an outer parser and cannot call the outer parseToBoolean. The main fields
         * use getValueOfStr rather than getValueOfStr2.
         */
        public shareRedPacketsVo(JSONObject jo) {
            JSONObject temp = JsonUtil.getValueOfObject(jo, "shareRedPackets");
            if(temp != null){
                congratulationsTipsText = JsonUtil.getValueOfStr(temp, "congratulationsTipsText");
                iconFlag = JsonUtil.getValueOfStr(temp, "iconFlag");
                shareButtonText = JsonUtil.getValueOfStr(temp, "shareButtonText");

                // The keys url, icon, title and content map to the share_ fields. They are read
                // only when sharedConfiguration is present.
                JSONObject sharedConfiguration = JsonUtil.getValueOfObject(temp, "sharedConfiguration");
                if (sharedConfiguration != null) {
                    share_url = JsonUtil.getValueOfStr(sharedConfiguration, "url");
                    share_icon = JsonUtil.getValueOfStr(sharedConfiguration, "icon");
                    share_title = JsonUtil.getValueOfStr(sharedConfiguration, "title");
                    share_content = JsonUtil.getValueOfStr(sharedConfiguration, "content");
                }

            }
            JSONObject temp2 = JsonUtil.getValueOfObject(jo, "shareRedPacketPopupVO");
            if (temp2 != null) {
                Popup_shareTitle = JsonUtil.getValueOfStr2(temp2, "shareTitle");
                Popup_shareSubTitle = JsonUtil.getValueOfStr2(temp2, "shareSubTitle");
            }


        }

        /**
         * Overwrites the banner and share fields with fixed sample values. The popup title fields
         * keep what was parsed.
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

    //租期时间
    public class transTimeInfoVo {
        public String orderNo;//订单号(去掉空格)
        public String orderNoShow;//展示用订单号
        public String orderTimeText;//租期时间
        public String orderType;//1:超值套餐 其他:非超值套餐

        /**
         * orderNoShow keeps the number as sent for display, and orderNo is derived from it. For
         * example, "1234 5678" is stored as "12345678".
         */
        public transTimeInfoVo(JSONObject jo) {
            jo = JsonUtil.getValueOfObject(jo, "transTimeInfoVo");
            if (jo != null) {
                orderNoShow = JsonUtil.getValueOfStr2(jo, "orderNo");
                // Removes every space, including inner ones, not only leading or trailing ones.
                orderNo = orderNoShow.replaceAll(" ","");
                orderTimeText = JsonUtil.getValueOfStr2(jo, "orderTimeText");
                orderType = JsonUtil.getValueOfStr2(jo, "orderType");
            }

        }

        //判断是否是超值套餐
        public boolean isSetMeal(){
            // Putting the literal first means a null orderType returns false instead of throwing.
            // Any value other than exactly "1" is also false.
            return "1".equals(orderType);
        }
    }

    /**
     * Used by the non-static sections. It returns true only for exactly "1"; "true", "01", " 1"
     * and empty input all give false. The emptiness check comes first, so equals runs only on
     * non-empty input.
     */
    private boolean parseToBoolean(String data) {
        return StringUtil.isNotEmpty(data) && data.equals("1");
    }

    //距离开始时间按钮审核结果
    public class detailButtonVo{
        public boolean isShowCancelButton;//取消订单
        public boolean isShowChangeButton;//更改订单
        public boolean isShowEvaluateButton;//评价车主
        public String isShowReOrderButton;// 再来一单 0:不显示
        public String notCancelReason;//不能取消原因
        public String  notChangeReason;//不能改单原因
        public String evaluateUrl;//评价车主
        public String cancelOrderUrl;//取消订单
        /**
         * Counts only the evaluate and re-order buttons; the cancel and change flags never add to
         * it. It stays 0 when detailButtonVo is missing.
         */
        public int btnShowCount = 0;
        public detailButtonVo(JSONObject jo){
            jo = JsonUtil.getValueOfObject(jo, "detailButtonVo");
            if(jo != null){
                isShowCancelButton =parseToBoolean( JsonUtil.getValueOfStr2(jo, "isShowCancelButton") );
                isShowChangeButton =parseToBoolean( JsonUtil.getValueOfStr2(jo, "isShowChangeButton") );
                isShowEvaluateButton =parseToBoolean( JsonUtil.getValueOfStr2(jo, "isShowEvaluateButton") );
                // Example: isShowEvaluateButton "1" and isShowReOrderButton "2" give a count of 2,
                // while "0" and "0" give 0.
                if(isShowEvaluateButton)btnShowCount++;
                isShowReOrderButton = JsonUtil.getValueOfStr2(jo, "isShowReOrderButton");
                // The re-order flag stays a raw string, and any value other than "0", an empty
                // string included, adds to the count.
                if(!isShowReOrderButton.equals("0"))btnShowCount++;
                notCancelReason = JsonUtil.getValueOfStr2(jo, "notCancelReason");
                notChangeReason = JsonUtil.getValueOfStr2(jo, "notChangeReason");
                evaluateUrl = JsonUtil.getValueOfStr2(jo, "evaluateUrl");
                cancelOrderUrl = JsonUtil.getValueOfStr2(jo, "cancelOrderUrl");
            }

        }
    }
    //是否显示 完善驾驶证提醒
    public class perfectDriLicNotice{
        public String driLicFlag;//1:显示 0：不显示
        public String driLicText;//文案
        /**
         * The looked-up object goes straight to the reads with no null check. A missing
         * perfectDriLicNotice therefore yields whatever JsonUtil returns for a null object, and
         * perfectIdCardNotice below behaves the same way.
         */
        public perfectDriLicNotice(JSONObject jo){
            jo = JsonUtil.getValueOfObject(jo, "perfectDriLicNotice");
            driLicFlag = JsonUtil.getValueOfStr2(jo, "driLicFlag");
            driLicText = JsonUtil.getValueOfStr2(jo, "driLicText");
        }

    }
    //是否显示 完善身份证提醒
    public class perfectIdCardNotice{
        public String idCardFlag;//1:显示 0：不显示
        public String idCardText;//文案
        public perfectIdCardNotice(JSONObject jo){
            jo = JsonUtil.getValueOfObject(jo, "perfectIdCardNotice");
            idCardFlag = JsonUtil.getValueOfStr2(jo, "idCardFlag");
            idCardText = JsonUtil.getValueOfStr2(jo, "idCardText");
        }

    }
    //取车二维码
    public class getCarQRCodeVO{
        public boolean showReturnCarButton;//true:显示取还车按钮 false:不显示
        public String getCarCode;//取车码
        public String noticeText;//取车提示
        public String qrCodePath;//二维码图片链接

        public getCarQRCodeVO(JSONObject jo){
            // This flag comes from the top-level object, before jo is replaced by the nested
            // getCarQRCodeVO. Moving it below the reassignment would make it read the nested
            // object instead.
            showReturnCarButton = parseToBoolean( JsonUtil.getValueOfStr2(jo, "showReturnCarButton") );
            jo = JsonUtil.getValueOfObject(jo, "getCarQRCodeVO");
            if(jo != null){
                getCarCode = JsonUtil.getValueOfStr2(jo, "getCarCode");
                noticeText = JsonUtil.getValueOfStr2(jo, "noticeText");
                qrCodePath = JsonUtil.getValueOfStr2(jo, "qrCodePath");
            }

        }
        /**
         * Fills the code, notice and image link with fixed sample values. showReturnCarButton
         * keeps its parsed value.
         */
        public void fakeData(){
            getCarCode = "122111";
            noticeText = "noticeText";
            qrCodePath = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1541054410300&di=f929a9c05b1ebfd50b59436577bd11cb&imgtype=0&src=http%3A%2F%2Fy3.ifengimg.com%2Fnews_spider%2Fdci_2013%2F09%2Fb85234c4801f8b2d7771353867a7a0f8.jpg";
        }
    }

    //交易确认书
    public class confirmTransVO{
        /**
         * One row of the flattened confirmation list. Heading rows and their sub-item rows share
         * this type and are told apart by isTitleView.
         */
        public class stTransCostItem{
            public stTransCostItem(String costName,String costSubName,String costValue,boolean isTitleView){
                this.costName = costName;
                this.costSubName = costSubName;
                this.costValue = costValue;
                this.isTitleView = isTitleView;
            }
            public String costName;
            public String costSubName;
            public String costValue;
            public boolean isTitleView;//true:代表是一级标题 否则是子项
        }
        /**
         * A flat list in display order: each heading row is followed by its own item rows until
         * the next heading.
         */
        public ArrayList<stTransCostItem> mAllTransCost = new ArrayList<>();

        public confirmTransVO(JSONObject jo){
            jo = JsonUtil.getValueOfObject(jo, "confirmTransVO");
            if(jo != null){
                JSONArray transCost = JsonUtil.getValueOfJsonArray(jo,"transCostVOList");
                if(transCost != null){
                    // Example: one entry with costTitle "Overtime", costValue "220" and two
                    // itemList rows becomes three rows. The heading comes first, then the two
                    // items, each with costSubName null.
                    for (int i = 0; i < transCost.length(); i++) {
                        try {
                            // An exception for an entry is swallowed without logging. Rows already
                            // added for that entry stay, so a failure partway through itemList
                            // leaves a heading with only its first items, and the loop moves on to
                            // the next entry.
                            JSONObject item = transCost.getJSONObject(i);
                            String costTitle= JsonUtil.getValueOfStr(item,"costTitle");
                            String costSubTitle= JsonUtil.getValueOfStr(item,"costSubTitle");
                            String costValue= JsonUtil.getValueOfStr(item,"costValue");
                            stTransCostItem parentItem = new stTransCostItem(costTitle,costSubTitle,costValue,true);
                            mAllTransCost.add(parentItem);
                            JSONArray itemList = JsonUtil.getValueOfJsonArray(item,"itemList");
                            if(itemList != null){
                                for (int j = 0; j < itemList.length(); j++) {
                                    JSONObject subItem = itemList.getJSONObject(j);
                                    String itemKey= JsonUtil.getValueOfStr(subItem,"itemKey");
                                    String itemValue= JsonUtil.getValueOfStr(subItem,"itemValue");
                                    stTransCostItem subTransCostItem = new stTransCostItem(itemKey,null,itemValue,false);
                                    mAllTransCost.add(subTransCostItem);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

        }
        /**
         * True when at least one row was added, whether a heading or an item.
         */
        public boolean isHaveData(){
            return mAllTransCost.size() > 0;
        }

        /**
         * Appends two headings, each followed by two items, after any rows already parsed, showing
         * the same shape the parser produces.
         */
        public void fakeData() {
            stTransCostItem parentItem = new stTransCostItem("超里程费",null,"0元",true);
            mAllTransCost.add(parentItem);
            stTransCostItem subCostItem = new stTransCostItem("取车时",null,"1223公里",false);
            mAllTransCost.add(subCostItem);
            stTransCostItem subCostItem2 = new stTransCostItem("还车时",null,"1323公里",false);
            mAllTransCost.add(subCostItem2);

            stTransCostItem parentItem2 = new stTransCostItem("延时还车费用","(延时3小时10分)","220元",true);
            mAllTransCost.add(parentItem2);
            stTransCostItem subCostItem3 = new stTransCostItem("AAAA时",null,"1110元",false);
            mAllTransCost.add(subCostItem3);
            stTransCostItem subCostItem4 = new stTransCostItem("VVVVVV时",null,"22220元",false);
            mAllTransCost.add(subCostItem4);
        }
    }

    //推荐车辆
    public class OrderRecommendCarVo {
        public String rentTime;
        public String revertTime;
        public boolean getCarFlag;
        public boolean returnCarFlag;
        public String getCarAddr;
        public String getCarLat;
        public String getCarLon;
        public String returnCarAddr;
        public String returnCarLat;
        public String returnCarLon;
        /**
         * A plain holder with no constructor of its own. The loop below fills it field by field.
         */
        public class RecommendCarV0{
            public String coverPic;
            public String plateNum;
            public String guideDayPrice;
            public String brand;
            public String type;
            public String gearBoxType;
            public String preferentialPrice;
            public String dayPrice;
            public String carNo;
            public String sweptVolum;
            public String carScore;
            public CarTag carTag;
            public String ownerCoupon;
        }
        /**
         * Stays null when the recommendCars array is absent, unlike the lists in other sections
         * that start out empty. Callers must null-check it.
         */
        public List<RecommendCarV0> recommendCars;
        /**
         * The whole body sits in one try. The scalar fields are read before the loop, so a failing
         * car keeps them and the cars already added. It only stops the loop and drops the
         * remaining cars.
         */
        public OrderRecommendCarVo(JSONObject jo){
            try{
                jo = JsonUtil.getValueOfObject(jo, "orderRecommendCarVo");
                if(jo != null){
                    rentTime = JsonUtil.getValueOfStr2(jo,"rentTime");
                    revertTime = JsonUtil.getValueOfStr2(jo,"revertTime");
                    // Both location flags accept only the exact string "1" through the outer
                    // parseToBoolean.
                    getCarFlag = parseToBoolean(JsonUtil.getValueOfStr2(jo,"getCarFlag"));
                    returnCarFlag = parseToBoolean(JsonUtil.getValueOfStr2(jo,"returnCarFlag"));
                    getCarAddr = JsonUtil.getValueOfStr2(jo,"getCarAddr");
                    getCarLat = JsonUtil.getValueOfStr2(jo,"getCarLat");
                    getCarLon = JsonUtil.getValueOfStr2(jo,"getCarLon");
                    returnCarAddr = JsonUtil.getValueOfStr2(jo,"returnCarAddr");
                    returnCarLat = JsonUtil.getValueOfStr2(jo,"returnCarLat");
                    returnCarLon = JsonUtil.getValueOfStr2(jo,"returnCarLon");

                    JSONArray recommendCars = JsonUtil.getValueOfJsonArray(jo,"recommendCars");
                    if(recommendCars != null){
                        this.recommendCars = new ArrayList<>();
                        for (int i = 0; i < recommendCars.length(); i++) {
                            JSONObject car = recommendCars.getJSONObject(i);
                            RecommendCarV0 mCar = new RecommendCarV0();
                            mCar.coverPic = JsonUtil.getValueOfStr2(car,"coverPic");
                            mCar.plateNum = JsonUtil.getValueOfStr2(car,"plateNum");
                            mCar.guideDayPrice = JsonUtil.getValueOfStr2(car,"guideDayPrice");
                            mCar.brand = JsonUtil.getValueOfStr2(car,"brand");
                            mCar.type = JsonUtil.getValueOfStr2(car,"type");
                            mCar.gearBoxType = JsonUtil.getValueOfStr2(car,"gearBoxType");
                            mCar.preferentialPrice = JsonUtil.getValueOfStr2(car,"preferentialPrice");
                            mCar.dayPrice = JsonUtil.getValueOfStr2(car,"dayPrice");
                            mCar.carNo = JsonUtil.getValueOfStr2(car,"carNo");
                            mCar.sweptVolum = JsonUtil.getValueOfStr2(car,"sweptVolum");
                            mCar.carScore = JsonUtil.getValueOfStr2(car,"carScore");
                            mCar.ownerCoupon = JsonUtil.getValueOfStr2(car,"ownerCoupon");

                            JSONObject carTag = JsonUtil.getValueOfObject(car,"carTag");
                            if(carTag != null) mCar.carTag = new CarTag(carTag);
                            this.recommendCars.add(mCar);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    //小助手联系方式
    public static class HuaweiNumberViewVo {
        /**
         * Private, so it is reached only through isCanUsePhone. Callers cannot read the raw flag.
         */
        private String canCallMobileFlag;//是否能拨打电话 1:可拨打
        public String title;//标题
        /**
         * Created at declaration so it is empty, not null, when no numbers are sent.
         */
        public List<HuaweiNumberInfo> huaweiNumberList = new ArrayList<>();
        public static class HuaweiNumberInfo{
            public String callingMobile;// 调起方手机号
            public String calledMobile;// 被调方手机号
            public String calledNickName;// 被调方名称
            public String calledPortrait;// 被调方头像
            public String calledDescText;// 被调方描述文案
            public String callRelationType;//     0 车主 1 房东 2 客户服务 3 管家 4 取车信息 5 还车信息
            /**
             * Parsed from a string through StringUtil.parseToBoolean. It stays false when the
             * entry object is null.
             */
            public boolean isDirectCall;//    0(服务关系)  1(免费拨打)
            public String gbServiceTitle;// 服务中心名称

            /**
             * A null entry returns at once, leaving every string null and isDirectCall false. The
             * two phone numbers use the decoding reader; the other fields are read as plain
             * strings.
             */
            public HuaweiNumberInfo(JSONObject data){
                if(data == null)return;
                callingMobile = JsonUtil.getValueOfStrWithDecode(data,"callingMobile");
                calledMobile = JsonUtil.getValueOfStrWithDecode(data,"calledMobile");
                calledNickName = JsonUtil.getValueOfStr2(data,"calledNickName");
                calledPortrait = JsonUtil.getValueOfStr2(data,"calledPortrait");
                calledDescText = JsonUtil.getValueOfStr2(data,"calledDescText");
                callRelationType = JsonUtil.getValueOfStr2(data,"callRelationType");
                isDirectCall  = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(data,"isDirectCall"));
                gbServiceTitle =JsonUtil.getValueOfStr2(data,"gbServiceTitle");
            }
        }
        /**
         * Used both with the whole response and with the getReturnCarProgressVo object. In each
         * case it looks under huaweiNumberViewVo first and falls back to stewardCallMobileVo. A
         * null jo sets the flag to "0", while a non-null jo with neither key leaves it null. Both
         * outcomes make isCanUsePhone false.
         */
        public HuaweiNumberViewVo(JSONObject jo) {
            try {
                if (jo != null){
                    JSONObject vo = JsonUtil.getValueOfObject(jo, "huaweiNumberViewVo");
                    if (vo == null) {
                        vo = JsonUtil.getValueOfObject(jo, "stewardCallMobileVo");
                    }
                    if(vo != null){
                        title = JsonUtil.getValueOfStr2(vo, "title");
                        canCallMobileFlag = JsonUtil.getValueOfStr2(vo, "canCallMobileFlag");

                        JSONArray huaweiNumberList = JsonUtil.getValueOfJsonArray(vo,"huaweiNumberList");
                        if(huaweiNumberList != null ){
                            for (int i = 0; i < huaweiNumberList.length(); i++) {
                                 // getJSONObject throws for a non-object element. The catch sits
                                 // outside the loop, so that entry and every later one are dropped
                                 // while earlier entries stay.
                                 JSONObject item = huaweiNumberList.getJSONObject(i);
                                HuaweiNumberInfo mHuaweiNumberInfo = new HuaweiNumberInfo(item);
                                this.huaweiNumberList.add(mHuaweiNumberInfo);
                            }
                        }
                    }
                }else {
                    canCallMobileFlag = "0";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**
         * For callers that already hold the view object itself: fields are read directly from jo
         * instead of from a nested key. The same null and error rules apply as in the constructor
         * above.
         */
        public HuaweiNumberViewVo(JSONObject jo,boolean isCancel) {
            try {
                if (jo != null){
                    title = JsonUtil.getValueOfStr2(jo, "title");
                    canCallMobileFlag = JsonUtil.getValueOfStr2(jo, "canCallMobileFlag");

                    JSONArray huaweiNumberList = JsonUtil.getValueOfJsonArray(jo,"huaweiNumberList");
                    if(huaweiNumberList != null ){
                        for (int i = 0; i < huaweiNumberList.length(); i++) {
                             JSONObject item = huaweiNumberList.getJSONObject(i);
                            HuaweiNumberInfo mHuaweiNumberInfo = new HuaweiNumberInfo(item);
                            this.huaweiNumberList.add(mHuaweiNumberInfo);
                        }
                    }
                }else {
                    canCallMobileFlag = "0";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Needs the flag to be exactly "1" and at least one number. Example: flag "1" with an
         * empty list gives false, and a null flag also gives false.
         */
        public boolean isCanUsePhone(){
            return  "1".equals(canCallMobileFlag) && huaweiNumberList.size() >0 ;
        }
    }

    //是否显示《汽车长租客共同承诺书》
    public class LongRenterAgreeVo{
        public String goUrl;
        public String title;

        /**
         * Descends into longRenterAgreeVo only when jo is non-null. The nested result goes to the
         * reads without its own null check.
         */
        public LongRenterAgreeVo(JSONObject jo) {
            if(jo != null){
                jo = JsonUtil.getValueOfObject(jo,"longRenterAgreeVo");
                goUrl= JsonUtil.getValueOfStr2(jo,"goUrl");
                title= JsonUtil.getValueOfStr2(jo,"title");
            }
        }
    }

    //取还车配送
    public class DeliveryInformationDTO{
        public String distributionModeImageUrl;
        public String distributionModeText;
        public String distributionTipUrl;//跳转地址
        public String distributionModeCopyWriting;
        public String getCarShowText;//跳转地址的文案
        public String returnCarShowText;//跳转地址的文案
        public String getCarText;
        public String returnCarText;

        /**
         * Same pattern as LongRenterAgreeVo: jo is tested, and the nested deliveryInformationDTO
         * object is then read without a further check.
         */
        public DeliveryInformationDTO(JSONObject jo) {
            if(jo != null){
                jo = JsonUtil.getValueOfObject(jo,"deliveryInformationDTO");
                distributionModeImageUrl= JsonUtil.getValueOfStr2(jo,"distributionModeImageUrl");
                distributionModeText= JsonUtil.getValueOfStr2(jo,"distributionModeText");
                distributionTipUrl= JsonUtil.getValueOfStr2(jo,"distributionTipUrl");
                distributionModeCopyWriting= JsonUtil.getValueOfStr2(jo,"distributionModeCopyWriting");
                getCarShowText= JsonUtil.getValueOfStr2(jo,"getCarShowText");
                returnCarShowText= JsonUtil.getValueOfStr2(jo,"returnCarShowText");
                getCarText= JsonUtil.getValueOfStr2(jo,"getCarText");
                returnCarText= JsonUtil.getValueOfStr2(jo,"returnCarText");
            }
        }
    }

    //取车后分享红包包含小助手联系电话
    public class InviteGiftSharePopupVO {
        public int shareIconWidth;
        public int shareIconHeigth;
        public int shareImgWidth;
        public int shareImgHeigth;
        public String shareImg;
        public String shareIcon;
        public String shareUrl;

        /**
         * The four sizes come from getValueOfInt and stay 0 when jo is null. The three strings
         * stay null in that case.
         */
        public InviteGiftSharePopupVO(JSONObject jo) {
            if(jo != null){
                jo = JsonUtil.getValueOfObject(jo, "inviteGiftSharePopupVO");
                shareIconWidth = JsonUtil.getValueOfInt(jo,"shareIconWidth");
                shareIconHeigth = JsonUtil.getValueOfInt(jo,"shareIconHeigth");
                shareImgWidth = JsonUtil.getValueOfInt(jo,"shareImgWidth");
                shareImgHeigth = JsonUtil.getValueOfInt(jo,"shareImgHeigth");
                shareImg = JsonUtil.getValueOfStr2(jo, "shareImg");
                shareIcon = JsonUtil.getValueOfStr2(jo, "shareIcon");
                shareUrl = JsonUtil.getValueOfStr2(jo, "shareUrl");
            }

        }
    }

    //保证金抵扣提示
    public class MemAuditDepositVo {
        public String memAuditDepositInfoText;
        public String clickText;
        public String goUrl;

        /**
         * The nested object is held in its own local, so jo keeps pointing at the top-level
         * response. The reads do not check that local for null.
         */
        public MemAuditDepositVo(JSONObject jo) {
            if(jo != null){
                JSONObject memAuditDepositVo = JsonUtil.getValueOfObject(jo, "memAuditDepositVo");
                memAuditDepositInfoText = JsonUtil.getValueOfStr2(memAuditDepositVo, "memAuditDepositInfoText");
                clickText = JsonUtil.getValueOfStr2(memAuditDepositVo, "clickText");
                goUrl = JsonUtil.getValueOfStr2(memAuditDepositVo, "goUrl");
            }

        }
    }

    //cancel_rule
    public class OrderCancelRuleInfoVo{
        /**
         * One rule row, with all three strings read straight from its object.
         */
        public class CancelRuleListItem{
            public String ruleConditionTitle;// 免费取消
            public String ruleDescText;//此状态下取消订单尽快注意不会收取违约金
            public String ruleDescSubText;//此状态约取消订单尽快注意不会收取违约金

            public CancelRuleListItem(JSONObject jo) {
                ruleConditionTitle = JsonUtil.getValueOfStr2(jo,"ruleConditionTitle");
                ruleDescText = JsonUtil.getValueOfStr2(jo,"ruleDescText");
                ruleDescSubText = JsonUtil.getValueOfStr2(jo,"ruleDescSubText");
            }
        }
        public List<CancelRuleListItem> cancelRuleList;

        /**
         * The list is created before anything else, so it is never null and isEmpty works even
         * when jo is null.
         */
        public OrderCancelRuleInfoVo(JSONObject jo) {
            cancelRuleList = new ArrayList<>();
            if (jo != null) {
                jo = JsonUtil.getValueOfObject(jo,"orderCancelRuleInfoVo");
                JSONArray carArray = JsonUtil.getValueOfJsonArray(jo,"cancelRuleList");
                if (carArray != null) {
                    for (int i=0;i<carArray.length();i++) {
                        try{
                            // A non-object element makes the cast throw. The catch logs it and
                            // skips just that element, and the loop goes on.
                            JSONObject carObj = (JSONObject) carArray.get(i);
                            CancelRuleListItem item = new CancelRuleListItem(carObj);
                            cancelRuleList.add(item);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        /**
         * True when no rules were parsed, which includes a missing section or an array where every
         * element failed.
         */
        public boolean isEmpty(){
            return cancelRuleList.isEmpty();
        }
    }
}
