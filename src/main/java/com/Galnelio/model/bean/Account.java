/*
 * Holds the signed-in member's profile, wallet, verification and menu-entry data as a Serializable
 * bean, with Lombok's class-level @Setter giving every field a setter. Plain values are public
 * strings. Nested blocks such as the owner areas, banners, invite gift and medal icon start as
 * non-null instances, and each has an init method that copies keys out of a JSONObject into that
 * existing instance. Small query methods turn the string flags into booleans for red dots and
 * entry visibility, treating null or empty as off. The mobile and coin getters swap a null or
 * empty value for an empty string.
 */
package com.Galnelio.model.bean;

import com.Galnelio.main_v60.app_setting.ConfigHostUrlActivity;
import com.Galnelio.model.IncomeOwnerFeed_V462;
import com.Galnelio.model.WithdrawFeed;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lombok.Getter;
import lombok.Setter;

@Setter // AccountResponse fills the fields through setters
public class Account implements Serializable {
    public String memberNo;//会员号
    public String nickName;//昵称
    public String realName;//真实姓名
    public String portrait;//头像头像图片链接
    public String buyTimes;//租客次数
    public String sellTimes;//车主次数
    public String memNo;
    public String mobile;//手机号
    public String drivingBehaviorUrl;//驾驶行为H5地址
    public String buyResAvgTime;//租客时间挂靠率(%)
    public String buyEvalGood;//租客 好评数
    public String buyEvalMedium;// 租客中评数
    public String buyEvalBad;//租客 差评数
    public String buyEvalGoodPercent;
    public String buyEvalMediumPercent;
    public String buyEvalBadPercent;
    public String authStatus;//租客是否认证：0=否；1=是；2=认证中
    /**
     * Read through getAuthResult, which can return a debug value instead of this field.
     */
    public String authResult;//0=未认证 1=租客审核中 2=审核不通过 3=已认证
    public String idCardAuth;//身份证正面认证  1=驳回  2=通过
    public String idCardBackAuth;//身份证反面认证  1=驳回  2=通过
    public String driLicAuth;// 驾驶证认证  1=驳回  2=通过
    public String verificationState;//认证状况：01=未认证 02=已认证
    public String ownerCouponText;//优惠券提示文案
    public String couponNum;


    public String uploadStatus;// 租客是否上传证件照 [0:是，1: 否，身份证正反面照和驾照正副页都上传了然后后台已经审核通过或者在审核中时，该字段为0]

    public String walletTotal;// 用户总钱包余额
    public String drawalBalance;// 可提现余额
    public String autoCoins;// 默认已有 0 租金币，车主账户总收益额度
    public String autoCoinsMoney;// 1租金币兑换金额
    public String totalIncome;
    public String aboutUsUrl;//关于我们
    public String idNo;//身份证号

    public String peccancyUrl;//违章查询地址
    public String inviteCode;//邀请码
    public String isOwner;//是否是车主
    public String commUseDriverUrl;//常用驾驶员地址
    public String feedbackUrl;//意见反馈地址
    public String noviceGuideUrl;//新手指导地址
    public String onlineServiceUrl;//在线客服地址
    public String custSrvCenterUrl;//客服中心地址
    public String inviteGiftUrl;//租客邀请好友地址
    public String ownerInviteGiftUrl;//车主邀请好友地址
    public String wechatOfficialAccUrl;//微信公众号连接
    public String wechatOfficialAccDesc;//微信公众号描述
    public String invoiceIngress;//开发票入口
    public String sign;//签到状态
    public String walletTagUrl;//我的金钱
    public String perfectTitle;// 完善资料标题
    public String perfectSubTitle;// 完善资料详情
    public String quickServiceIconVo_iconUrl;// 快捷服务图标浅色
    public String quickServiceIconVo_iconDarkUrl;// 快捷服务图标深色
    public String quickServiceIconVo_iconName;// 快捷服务名称

    public String taskCenterUrl;// 任务中心地址
    public String bestOwnerUrl;
    public String claimManagementUrl;
    public String secondAuditUrl;
    public String bkGroundImgHeadUrl;// 待定说明，会员卡背景图片头部
    public String bkGroundImgUrl;// 会员卡背景图片原
    public String msgPushStatus;//（>=1 开启，0 关闭，默认关闭）消息推送开关 默认0 (0表示未打开；1表示打开)
    public String onlineServiceIconVO_goUrl;// 在线客服跳转地址，为空时跳转robotChat页面
    public String onlineServiceIconVO_iconName;// 如“在线客服”
    public String commUseDriverFinishDesc;// 常用驾驶员说明
    public String couponRedFlag;// 优惠券是否有红点  0=没有 1=有（上面的标示为红点）
    public String couponReadFlag;// 优惠券是否已读  0=没有 1=有（上面的标示为红点）
    public String autoCoinsReadFlag;// 租金币是否已读  0=没有 1=有（上面的标示为红点）
    public String totalIncomeReadFlag;// 我的收益是否已读  0=没有 1=有（上面的标示为红点）
    public String reliefEntranceUrl;// 租客救援你界面入口地址
    public String memInfoUrl;// 编辑个人资料url
    public String editInfoUrl;// 补全/完善个人信息Url
    public String regTime;// 注册时间 eg:1990-01-01 12:10:25
    public String memInfoFinishDesc;// 个人资料完善的描述内容
    public String unreadmsgCount;// char[1] 未读消息数 默认0：没有未读消息（char[1]）大于0是有未读消息，显示数字只能是1-9 超过9都显示9+
    public String emergencyContactFinishDesc;// 紧急联系人完善的描述内容
    public String emergencyContactUrl;// 紧急联系人完善的地址
    public String memAccBriefUrl;//成长值页面地址
    public String memLevel_iconUrl;//会员等级定位icon
    public String memLevel_level;// 会员等级等级1-5
    public String memLevel_h5Url;//会员等级页面地址
    public String autoMallUrl;// appSecond商城地址
    /**
     * A separate field from incomeOwnerFeed below. The hand-written setIncomeOwnerFeed fills only
     * that one, so this field is set only through Lombok's setIncomeOwnerFeed_v462.
     */
    public IncomeOwnerFeed_V462 incomeOwnerFeed_v462;

    public String longRentAppPromoteUrl;// 周期租元素二进制地址
    public String ownerWechatOfficialAccDesc;// 享壳服务号文案
    public String ownerWechatOfficialAccUrl;// 享壳服务号二进制地址
    @Getter
    public ArrayList<Steward> stewardsList = new ArrayList<>();// 管家的列表
    /**
     * The nested objects from here on are created up front, so screens can read them before any
     * response arrives or when it carries no block. Their init methods fill them in place rather
     * than replacing them.
     */
    public WithdrawFeed withdrawFeed = new WithdrawFeed();
    public IncomeOwnerFeed_V462 incomeOwnerFeed;
    public String ownerFirstIncomeToast;// 车主首次收益弹窗文案
    public String ownerTransMsg;// 出租信息 [1:有未读消息 0:无未读消息]
    public String rentTransMsg;// 租车信息 [有未读消息 0:无未读消息]
    public String newUserCouponAmt;// 新用户优惠券金额, 有金额时必传,
    public String rentDiscouponMsg;// 租车首次弹框文案
    public CarOwnerBanner carOwnerBanner = new CarOwnerBanner();
    public String walletReadFlag;// 钱包余额是否可操作(是否有新余额:0=没有可操作余额,1=有可以操作余额)
    public String walletItemReadFlag;// 钱包余额可操作[账户收益，保证金，返现金额]
    public String gainsReadFlag;// 收益自选字段
    public RentBanner rentBanner = new RentBanner();
    public InviteGiftResVo inviteGiftResVo = new InviteGiftResVo();
    public MemCenterHeguiPerfectTip memCenterHeguiPerfectTip = new MemCenterHeguiPerfectTip();
    public MissionCenterMedalIconVo missionCenterMedalIconVo = new MissionCenterMedalIconVo();
    public List<PersonalMultiBannerResVO> personalMultiBannerResVOS = new ArrayList<>();

    /**
     * Each m-prefixed owner area is filled by calling init on this existing instance with the
     * matching JSON object.
     */
    public OwnerMsgNoticeAreaVo mOwnerMsgNoticeAreaVo = new OwnerMsgNoticeAreaVo();
    public OwnerOptManageAreaVo mOwnerOptManageAreaVo = new OwnerOptManageAreaVo();
    public OwnerToolServiceAreaVo mOwnerToolServiceAreaVo = new OwnerToolServiceAreaVo();
    public OwnerLevel mOwnerLevel = new OwnerLevel();
    public String longRentPlusViewPicVo_iconUrl;// 长租plus-图标,
    public String longRentPlusViewPicVo_goUrl;// 长租plus-跳转地址,
    public String couponBuyIconVO_darkModeIconUrl;// 优惠购图标深色模式,
    public String couponBuyIconVO_goUrl;// 优惠购跳转链接,
    public String couponBuyIconVO_iconUrl;//  优惠购图标浅色模式链接,
    /**
     * These ints default to 0 when never set, while the string fields stay null.
     */
    public int couponBuyIconVO_height;// 图片高度
    public int couponBuyIconVO_width;//图片宽度
    public String couponBuyIconVO_text;//优惠购图下文案

    public void setIncomeOwnerFeed(IncomeOwnerFeed_V462 bean) {
        this.incomeOwnerFeed = bean;
    }

    public int wechatRightTopIconWidth;//右上角微信历史订单图片宽度
    public int wechatRightTopIconHeight;//右上角微信历史订单图片高度
    public String wechatRightTopIconUrl;//右上角微信历史订单图片链接

    /**
     * Returns mobile, or an empty string when it is null or empty, so callers can concatenate or
     * compare the result without a null check.
     */
    public String getMobile() {
        String value = "";
        if (StringUtil.isNotEmpty(mobile)) {
            value = mobile;
        }
        return value;
    }

    /**
     * True for any non-empty reliefFlag except "0", so "1" and "2" both show the entry. A null or
     * empty flag hides it.
     */
    public boolean isDisplayYJ() {
        if (StringUtil.isEmpty(reliefFlag)) {
            return false;
        }
        return !reliefFlag.equals("0");
    }

    /**
     * Declared after isDisplayYJ uses it. Field order inside a Java class does not affect the
     * methods that read it.
     */
    public String reliefFlag;    //租客救援

    /**
     * 优惠券红点、金币红点、钱包红点、收益红点 有一个有 就有红点
     **/
    public boolean isUserShowRedDot() {

        // Only the exact value "1" lights a dot, unlike the other flag checks here, which accept
        // anything but "0". For example, couponReadFlag "2" with the other three at "0" gives
        // false.
        if ((StringUtil.isNotEmpty(couponReadFlag) && couponReadFlag.equals("1"))
                || (StringUtil.isNotEmpty(autoCoinsReadFlag) && autoCoinsReadFlag.equals("1"))
                || (StringUtil.isNotEmpty(walletReadFlag) && walletReadFlag.equals("1"))
                || (StringUtil.isNotEmpty(gainsReadFlag) && gainsReadFlag.equals("1"))
                ) {
            return true;
        }
        return false;
    }

    /**
     * Any non-empty value except "0" counts as unread. logout sets this flag to "0", which turns
     * the tip off.
     */
    public boolean isRedTipsShowForRenterTrans() {
        if (StringUtil.isEmpty(rentTransMsg)) {
            return false;
        }
        return !rentTransMsg.equals("0");
    }

    /**
     * Same rule as the renter check, applied to ownerTransMsg.
     */
    public boolean isRedTipsShowForOwnerTrans() {
        if (StringUtil.isEmpty(ownerTransMsg)) {
            return false;
        }
        return !ownerTransMsg.equals("0");
    }

    /**
     * 租客认证
     */
    public boolean isRedAuthStatus() {
        // authStatus "2" (in progress) returns true, just as "1" does. Only "0" or an empty value
        // gives false.
        if (StringUtil.isEmpty(authStatus)) {
            return false;
        }
        return !authStatus.equals("0");
    }

    /**
     * 钱包
     */
    public boolean isRedWallet() {
        // Checks walletItemReadFlag, not walletReadFlag. walletReadFlag feeds only
        // isUserShowRedDot.
        if (StringUtil.isEmpty(walletItemReadFlag)) {
            return false;
        }
        return !walletItemReadFlag.equals("0");
    }

    /**
     * Resets only the two transaction message flags, so both red-tip checks return false
     * afterwards. Every other field, including the red-dot flags, keeps its value.
     */
    public void logout() {
        ownerTransMsg = "0";
        rentTransMsg = "0";
    }

    /**
     * Same empty-string fallback as getMobile. The raw autoCoins field can still be null.
     */
    public String getAutoCoins() {
        return StringUtil.isNotEmpty(autoCoins) ? autoCoins : "";
    }

    public String getAuthResult() {
        // A non-empty ConfigHostUrlActivity.DEBUG_ID_VERIF takes precedence over the server's
        // authResult, so its value is returned for every account. The real field comes back only
        // when that debug value is empty.
        return StringUtil.isNotEmpty(ConfigHostUrlActivity.DEBUG_ID_VERIF) ? ConfigHostUrlActivity.DEBUG_ID_VERIF : authResult;
    }

    /**
     * One entry of an owner area, built from one object in the area's itemList. A null object
     * leaves every field at its default.
     */
    public static class OwnerCommonEntryItem implements Serializable {
        public OwnerCommonEntryItem(JSONObject itemJson) {
            if (itemJson != null) {
                this.itemType = JsonUtil.getValueOfStr2(itemJson, "itemType");
                this.itemText = JsonUtil.getValueOfStr2(itemJson, "itemText");
                this.topSubTitle = JsonUtil.getValueOfStr2(itemJson, "topSubTitle");
                // The JSON key is topImage, but the value is stored as topImageUrl.
                this.topImageUrl = JsonUtil.getValueOfStr2(itemJson, "topImage");
                this.goUrl = JsonUtil.getValueOfStr2(itemJson, "goUrl");
                this.isNeedLoginPre = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(itemJson, "goUrlLoginFlag"));
                this.iconUrl = JsonUtil.getValueOfStr2(itemJson, "iconUrl");

                String dark_URL = JsonUtil.getValueOfStr2(itemJson, "darkModeIconUrl");
                this.darkModeIconUrl = dark_URL;
                // Without a dark-mode icon the light icon is reused, so darkModeIconUrl is empty
                // only when iconUrl is empty too.
                if (StringUtil.isEmpty(dark_URL)) {
                    this.darkModeIconUrl = this.iconUrl;
                }
            }
        }

        public String itemType;//1：车主信息——实时租客画像；2：车主信息——车辆评分变化；3：车主信息——调价建议；4：车主信息——是否车主； 5：车主信息——车主等级
        public String itemText;
        public String topSubTitle;
        public String topImageUrl;
        public String goUrl;
        public boolean isNeedLoginPre;
        public String iconUrl;//浅色图标
        public String darkModeIconUrl;//深色图标

    }

    /**
     * Parses the owner tool service area. Its parsing matches OwnerOptManageAreaVo line for line.
     */
    public static class OwnerToolServiceAreaVo implements Serializable {
        public String areaName;
        public List<OwnerCommonEntryItem> itemList = new ArrayList<>();

        public void init(JSONObject objJson) {
            if (objJson == null) {
                return;
            }
            JSONObject obj = objJson;
            this.areaName = JsonUtil.getValueOfStr(obj, "areaName");
            // Items are appended to the existing list, so a second init call adds the entries
            // again rather than replacing them.
            JSONArray itemArray = JsonUtil.getValueOfJsonArray(obj, "itemList");
            if (null != itemArray) {
                for (int i = 0; i < itemArray.length(); i++) {
                    try {
                        JSONObject item = itemArray.getJSONObject(i);
                        this.itemList.add(new OwnerCommonEntryItem(item));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Parses the owner operation management area, with the same steps and the same append-only
     * itemList as the tool service area.
     */
    public static class OwnerOptManageAreaVo implements Serializable {
        public String areaName;
        public List<OwnerCommonEntryItem> itemList = new ArrayList<>();

        public void init(JSONObject objJson) {
            if (objJson == null) {
                return;
            }
            JSONObject obj = objJson;
            this.areaName = JsonUtil.getValueOfStr(obj, "areaName");
            JSONArray itemArray = JsonUtil.getValueOfJsonArray(obj, "itemList");
            if (null != itemArray) {
                for (int i = 0; i < itemArray.length(); i++) {
                    try {
                        JSONObject item = itemArray.getJSONObject(i);
                        this.itemList.add(new OwnerCommonEntryItem(item));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Unlike the two static areas, this is an inner class. Each instance keeps a reference to the
     * Account that created it and is serialized together with that Account.
     */
    public class OwnerMsgNoticeAreaVo implements Serializable {
        public String areaName;
        public List<OwnerMsgNoticeAreaItem> itemList = new ArrayList<>();

        public void init(JSONObject objJson) {
            if (objJson == null) {
                return;
            }
            JSONObject obj = objJson;
            this.areaName = JsonUtil.getValueOfStr(obj, "areaName");
            JSONArray itemArray = JsonUtil.getValueOfJsonArray(obj, "itemList");
            if (null != itemArray) {
                for (int i = 0; i < itemArray.length(); i++) {
                    try {
                        JSONObject item = itemArray.getJSONObject(i);
                        // Each element becomes an OwnerMsgNoticeAreaItem, which also reads the
                        // price-adjust and car-score keys.
                        this.itemList.add(new OwnerMsgNoticeAreaItem(item));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * An inner class like its area, so it is created through an Account instance.
     */
    public class OwnerMsgNoticeAreaItem implements Serializable {
        public OwnerMsgNoticeAreaItem(JSONObject itemJson) {
            if (itemJson != null) {
                this.itemType = JsonUtil.getValueOfStr2(itemJson, "itemType");
                this.itemText = JsonUtil.getValueOfStr2(itemJson, "itemText");
                this.adjustPriceType = JsonUtil.getValueOfStr2(itemJson, "adjustPriceType");
                this.goUrl = JsonUtil.getValueOfStr2(itemJson, "goUrl");
                this.carScoreOkType = JsonUtil.getValueOfStr2(itemJson, "carScoreOkType");
                // The int comes from StringUtil.parseToInt. What a missing or non-numeric value
                // yields depends on that helper.
                this.carScoreChangeValue = StringUtil.parseToInt(JsonUtil.getValueOfStr2(itemJson, "carScoreChangeValue"));
                // The JSON keys are ptxxReadFlag and ddxxReadFlag, but the fields are spelled
                // ptxxRedFlag and ddxxRedFlag.
                ptxxRedFlag = JsonUtil.getValueOfStr2(itemJson, "ptxxReadFlag");
                ddxxRedFlag = JsonUtil.getValueOfStr2(itemJson, "ddxxReadFlag");
            }
        }

        public String itemType;//1：车主信息——实时租客画像；2：车主信息——车辆评分变化；3：车主信息——调价建议；4：车主信息——是否车主； 5：车主信息——车主等级
        public String itemText;
        public String adjustPriceType;
        public String goUrl;
        public String carScoreOkType;
        public int carScoreChangeValue;
        public String ptxxRedFlag;
        public String ddxxRedFlag;

    }

    /**
     * Another inner class, tied to the Account field that creates it.
     */
    public class OwnerLevel implements Serializable {
        public String iconUrl;
        public String level;
        public String goUrl;

        public void init(JSONObject objJson) {
            if (objJson == null) {
                return;
            }
            JSONObject obj = objJson;
            this.iconUrl = JsonUtil.getValueOfStr(obj, "iconUrl");
            this.level = JsonUtil.getValueOfStr(obj, "level");
            this.goUrl = JsonUtil.getValueOfStr(obj, "goUrl");
        }

        /**
         * Only iconUrl decides. A level and goUrl without an icon still count as no data.
         */
        public boolean isHaveData() {
            return StringUtil.isNotEmpty(iconUrl);
        }
    }

    public static class InviteGiftResVo implements Serializable {
        public String inviteGiftRenterEnterContent;//邀请好礼赠送提示语
        public String inviteGiftRenterEnterImagePath;//邀请好礼赠送图标

        /**
         * Reads both keys directly from the object passed in, not from a nested key.
         */
        public void init(JSONObject objJson) {
            inviteGiftRenterEnterContent = JsonUtil.getValueOfStr2(objJson, "inviteGiftRenterEnterContent");
            inviteGiftRenterEnterImagePath = JsonUtil.getValueOfStr2(objJson, "inviteGiftRenterEnterImagePath");
        }
    }

    public static class PersonalMultiBannerResVO implements Serializable {
        public String title;
        public String imagePath;
        public String goUrl;
        public String nativeProperties;

        /**
         * Maps one banner object. Account's personalMultiBannerResVOS holds these instances.
         */
        public PersonalMultiBannerResVO(JSONObject itemJson) {
            this.title = JsonUtil.getValueOfStr2(itemJson, "title");
            this.imagePath = JsonUtil.getValueOfStr2(itemJson, "imagePath");
            this.goUrl = JsonUtil.getValueOfStr2(itemJson, "goUrl");
            this.nativeProperties = JsonUtil.getValueOfStr2(itemJson, "nativeProperties");
        }
    }

    public static class MissionCenterMedalIconVo implements Serializable {
        public String imageUrl;
        public String goUrl;

        public void init(JSONObject objJson) {
            if (objJson == null) {
                return;
            }
            // Expects the parent object that contains missionCenterMedalIconVo, not the block
            // itself, and steps into that key before reading imageUrl and goUrl.
            objJson = JsonUtil.getValueOfObject(objJson, "missionCenterMedalIconVo");
            this.imageUrl = JsonUtil.getValueOfStr2(objJson, "imageUrl");
            this.goUrl = JsonUtil.getValueOfStr2(objJson, "goUrl");
        }
    }

    public static class MemCenterHeguiPerfectTip implements Serializable {
        public String title;
        public String descInfo;

        public void init(JSONObject objJson) {
            if (objJson == null) {
                return;
            }
            // Like the medal icon, this takes the parent object and descends into
            // memCenterHeguiPerfectTip before reading title and descInfo.
            objJson = JsonUtil.getValueOfObject(objJson, "memCenterHeguiPerfectTip");
            this.title = JsonUtil.getValueOfStr2(objJson, "title");
            this.descInfo = JsonUtil.getValueOfStr2(objJson, "descInfo");
        }
    }

    public static class RentBanner implements Serializable {

        public String title;
        public String imagePath;
        public String goUrl;
        public String nativeProperties;

        /**
         * Takes the banner object itself, unlike the medal icon and tip blocks, which descend into
         * a named key.
         */
        public void init(JSONObject objJson) {
            if (objJson == null) {
                return;
            }
            this.title = JsonUtil.getValueOfStr(objJson, "title");
            this.imagePath = JsonUtil.getValueOfStr(objJson, "imagePath");
            this.goUrl = JsonUtil.getValueOfStr(objJson, "goUrl");
            this.nativeProperties = JsonUtil.getValueOfStr(objJson, "nativeProperties");
        }
    }

    /**
     * Same fields and parsing as RentBanner, but as an inner class it holds a reference to its
     * Account.
     */
    public class CarOwnerBanner implements Serializable {

        public String title;
        public String imagePath;
        public String goUrl;
        public String nativeProperties;

        public void init(JSONObject objJson) {
            if (objJson == null) {
                return;
            }
            this.title = JsonUtil.getValueOfStr(objJson, "title");
            this.imagePath = JsonUtil.getValueOfStr(objJson, "imagePath");
            this.goUrl = JsonUtil.getValueOfStr(objJson, "goUrl");
            this.nativeProperties = JsonUtil.getValueOfStr(objJson, "nativeProperties");
        }
    }
}
