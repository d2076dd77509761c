/*
 * Keeps server-provided page URLs in a local key-value store named "at_url_list" and hands them
 * out by key. syncDataBase fetches v58/textHtmlUrls and writes each urlList entry under its own
 * key. Alongside them it stores a "version" and a digest of the login token, which decide whether
 * the next request sends that version. getUrlByKey, getReportUrl and isEnableBlackModeForce only
 * read the store, so they see what earlier syncs left there. uKEY holds the key names callers pass
 * in, and emReportSource supplies the numeric source code for report URLs.
 */
package com.Galnelio.global_data;

import com.Galnelio.find_filter.data_mag.FtLocalDataSaveTool;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类: GlobalUrlConfig
 *
 * 功 能：全局配置的需要动态从接口获取的URL 地址。
 *
 */
public class GlobalUrlConfig {

    private static GlobalUrlConfig mGlobalUrlConfig;

    /**
     * Created on the first call and shared afterwards; the store below is opened when that single
     * instance is built.
     */
    public static GlobalUrlConfig getInstance() {
        if (mGlobalUrlConfig == null) {
            mGlobalUrlConfig = new GlobalUrlConfig();
        }
        return mGlobalUrlConfig;
    }

    public interface GlobalUrlConfigSyncCb {
        void syncFinish();
    }

    /**
     * One store holds the URLs together with the "version" and "tokenDigest" bookkeeping entries,
     * all keyed by plain strings.
     */
    private FtLocalDataSaveTool mUrlCfgFileTool = new FtLocalDataSaveTool(GalnelioApplication.getAppContext(), "at_url_list", "sp");

    private GlobalUrlConfig() {

    }

    /**
     * Sends the stored version only when force is false and the token digest matches the stored
     * one. Otherwise the request goes out with no parameters. The callback fires on every outcome.
     */
    public void syncDataBase(AutoHttpService service, final GlobalUrlConfigSyncCb cb, boolean force) {
        String token = AppMMkvData.getUserMMKV().getToken();
        // A missing token hashes as "0", so every logged-out state shares one digest and compares
        // equal between calls.
        token = StringUtil.isEmpty(token) ? "0" : token;
        token = CommonUtils.md5(token);
        // Example: after a login with a different token, the MD5 of the new token differs from the
        // saved digest, so needSync is true even without force.
        boolean tokenDifferent = !token.equals(mUrlCfgFileTool.read("tokenDigest"));
        boolean needSync = tokenDifferent || force;
        String version = mUrlCfgFileTool.read("version");
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The empty branch leaves params empty whenever a sync is needed, so no version is sent.
        if (needSync)
            ;
        else {
            if (StringUtil.isNotEmpty(version)) {
                params.put("version", version);
            }
        }
        List<String> cookie = new ArrayList<String>();
        cookie.add("all");
        // Copied into a final local so the anonymous callback can store the digest of the token
        // this request was made with.
        final String finalToken = token;
        service.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v58" + "/" + "textHtmlUrls", params, false, cookie,
                new HttpReqCallback() {

                    @Override
                    public void onResponse(String response) {
                        BaseParser parser = new BaseParser(response);
                        if (parser.isSucessed()) {
                            // The new version is saved even when urlList is absent. The token
                            // digest below is saved only when urlList is present.
                            String versionNew = JsonUtil.getValueOfStr(parser.resData, "version");
                            if (StringUtil.isNotEmpty(versionNew)) {
                                mUrlCfgFileTool.write("version", versionNew);
                            }
                            JSONArray array = JsonUtil.getValueOfJsonArray(parser.resData, "urlList");
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    try {
                                        // A non-object element throws ClassCastException, which is
                                        // caught so the remaining entries are still written.
                                        JSONObject object = (JSONObject) array.get(i);
                                        String key = JsonUtil.getValueOfStr(object, "key");
                                        String url = JsonUtil.getValueOfStr(object, "url");
                                        mUrlCfgFileTool.write(key, url);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Recording the digest here means the next call with the same
                                // token and no force sends the stored version.
                                mUrlCfgFileTool.write("tokenDigest", finalToken);
                            }
                        }
                        // Told after the store, so the callback reads the URLs just synced.
                        if (cb != null) {
                            cb.syncFinish();
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        if (cb != null) {
                            cb.syncFinish();
                        }
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        if (cb != null) {
                            cb.syncFinish();
                        }
                    }

                });
    }
    /**
     * Reads straight from the store without contacting the server, so before any sync only values
     * already on disk are found.
     */
    public String getUrlByKey(String key){
        return mUrlCfgFileTool.read(key);
    }

    /**
     * 举报页面地址，拼接被举报人、来源及可选的车辆号、订单号
     */
    public String getReportUrl(emReportSource source, String reportedMemNo, String carNo, String orderNo) {
        // Example: with a stored base "B", source rs_im, reportedMemNo "m1", an empty carNo and
        // orderNo "o9", the result is "B?reportedMemNo=m1&source=1&orderNo=o9".
        String url = getInstance().getUrlByKey(uKEY.IM_REPORT_URL);
        if (StringUtil.isNotEmpty(url)) {
            String reportUrl;
            // When StringUtil.isEndsWithQuestion holds for the base, the first parameter is joined
            // with "&". Otherwise "?" starts the query.
            if (StringUtil.isEndsWithQuestion(url)) {
                reportUrl = url + "&reportedMemNo=" + reportedMemNo + "&source=" + source.value;
            } else {
                reportUrl = url + "?reportedMemNo=" + reportedMemNo + "&source=" + source.value;
            }
            // carNo and then orderNo are appended only when non-empty. All values are concatenated
            // as given, with no URL encoding.
            url = StringUtil.isNotEmpty(carNo) ? reportUrl + "&carNo=" + carNo : reportUrl;
            if (StringUtil.isNotEmpty(orderNo)) {
                url = url + "&orderNo=" + orderNo;
            }
        }
        // An empty or missing base is returned unchanged, with no parameters added.
        return url;
    }

    public boolean isEnableBlackModeForce() {
        // True only when the store holds exactly "1" under blackAndWhiteModeSwitch, a key a sync
        // writes if urlList carries it.
        return "1".equals(mUrlCfgFileTool.read("blackAndWhiteModeSwitch"));
    }

    /**
     * Each constant's number is what getReportUrl sends as the source parameter.
     */
    public enum emReportSource {
        rs_im(1),
        rs_car_deatils(2),
        rs_renter_order(3),
        rs_owner_order(4);
        private int value;
        emReportSource(int value) {
            this.value = value;
        }
        public int value() {
            return value;
        }
    }

    /**
     * Key names for getUrlByKey. A constant's value, not its field name, must match the server's
     * urlList key; for example, PRIVACY_DZFW_URL reads AT_SERVICE_SHORT_RENT_AGREEMENT_URL.
     */
    public static class uKEY {
        public static String SHOP_URL = "SHOP_URL";
        public static String MILEAGE_RULE_URL = "MILEAGE_RULE_URL";
        public static String COUPON_INTRO = "COUPON_INTRO";
        public static String ACTUAL_LEASE_INTRO = "ACTUAL_LEASE_INTRO"; // 超长用车
        public static String PRIVACY_AGREEMENT_URL = "PRIVACY_AGREEMENT_URL"; //隐私协议
        public static String PRIVACY_DZFW_URL = "AT_SERVICE_SHORT_RENT_AGREEMENT_URL"; //app平台服务协议（短租）
        public static String PRIVACY_YZFW_URL = "AT_SERVICE_LONG_RENT_AGREEMENT_URL"; //app平台服务协议（长租）
        public static String CAR_TAG_DETAIL = "CAR_TAG_DETAIL"; // 车辆检测报告
        public static String UPLOAD_COMM_INSURANCE = "UPLOAD_COMM_INSURANCE"; // 上传商业保险
        public static String UPLOAD_FORCE_INSURANCE = "UPLOAD_FORCE_INSURANCE"; // 上传交强险
        public static String ABOUT_AT_URL = "ABOUT_AT_URL"; // 关于我们
        public static String DARKMODESWITCH = "darkModeSwitch"; // 深色模式
        /**
         * Private, so callers reach this URL only through getReportUrl, which adds the query
         * parameters.
         */
        private static String IM_REPORT_URL = "IM_REPORT_URL"; // 聊天框，个人资料页面举报
        public static String UPLOAD_CAR_PIC = "UPLOAD_CAR_PIC"; // 车主>>车辆上架>>实拍车辆照片
        public static String UPLOAD_DRIVER_LICENCE = "UPLOAD_DRIVER_LICENCE";
        public static String UPLOAD_DRIVER_LICENCE_FORE = "UPLOAD_DRIVER_LICENCE_FORE";
        public static String UPLOAD_DRIVER_LICENCE_BACK = "UPLOAD_DRIVER_LICENCE_BACK";
        public static String UPLOAD_CAR_LICENCE_PHOTO = "UPLOAD_CAR_LICENCE_PHOTO"; // 通过APP上传行驶证照片
        public static String UPLOAD_ID = "UPLOAD_ID";
        public static String UPLOAD_CAR_LICENCE_FORE = "UPLOAD_CAR_LICENCE_FORE_657"; // 车主>>车辆上架>>上传车辆行驶证照片
        public static String UPLOAD_CAR_LICENCE_BACK = "UPLOAD_CAR_LICENCE_BACK_657"; // 车主>>车辆上架>>上传车辆行驶证照片
        public static String SETTLE_ACCIDENT_INTRO = "SETTLE_ACCIDENT_INTRO"; // 车主>>车辆上架>>出现事故怎么办
        public static String COMPUTE_ELECTRICITY_INTRO = "COMPUTE_ELECTRICITY_INTRO"; // 车主>>车辆上架>>电如何计费
        public static String DAY_USING_CAR_INTRO = "DAY_USING_CAR_INTRO"; // 车主>>车辆上架>>天如何计费
        public static String OWNER_CAR_PLAN_ABC = "ZHUAN_YE_OWNER_DETAIL_URL"; // 车主>>车辆上架>>管车方案
        public static String SUPPORT_BANK_LIST_V2 = "SUPPORT_BANK_LIST_V2";
        public static String SUPPORT_CREDITCARD_LIST = "SUPPORT_CREDITCARD_LIST";
        public static String CAR_LIMIT_USING = "CAR_LIMIT_USING";
        public static String SERVICE_TERM = "SERVICE_TERM";
        public static String OWNER_CAR_DAI_GUAN = "APPLY_DG_CAR_URL"; // 车主>>车辆上架>>申请代管车辆
        public static String CAR_LIMIT_USING_ABTEST_B = "CAR_LIMIT_USING_ABTEST_B";
        public static String CAR_CONFIG = "CAR_CONFIG";
        public static String CAR_CONFIG_ABTEST_B = "CAR_CONFIG_ABTEST_B";
        public static String CHANGE_PHONE_BIND = "CHANGE_PHONE_BIND"; // 修改手机号绑定
        public static String CAR_INSURE_PLATFORM = "CAR_INSURE_PLATFORM"; // 爱车保险
        public static String CAR_DETECT = "CAR_DETECT"; // 车辆检测
        public static String HOW_TO_SELF_SETTLE = "HOW_TO_SELF_SETTLE";
        public static String GET_SEND_CAR_SERVICE_INTRO = "GET_SEND_CAR_SERVICE_INTRO";
        public static String HANDOVER_CAR_GUIDE = "HANDOVER_CAR_GUIDE";
        public static String PLATFORM_CAR_SERVICE_TIME = "PLATFORM_CAR_SERVICE_TIME";
        public static String LICENCE_GUIDE = "LICENCE_GUIDE";
        public static String HOW_TO_TIME = "HOW_TO_TIME";
        public static String UPLOAD_CAR_DETECT_PIC = "UPLOAD_CAR_DETECT_PIC"; // 上传检测单
        public static String UPLOAD_CAR_ANNUAL_CHECKUP = "UPLOAD_CAR_ANNUAL_CHECKUP"; // 上传年检照片
        public static String COMPENSATE_INTRO = "COMPENSATE_INTRO"; // 违约赔偿
        public static String CANCEL_ORDER_INTRO = "CANCEL_ORDER_INTRO";
        public static String AUTHORIZE_INTRO = "AUTHORIZE_INTRO"; // 车证授权
        public static String SPECIAL_CAR_INTRO = "SPECIAL_CAR_INTRO"; // 特殊车辆
        public static String COMPUTE_GAS_INTRO = "COMPUTE_GAS_INTRO"; // 油怎么算
        public static String HOW_TO_USE_CAR = "HOW_TO_USE_CAR"; // 如何用车
        public static String CHARGE_GIFT_CARD = "CHARGE_GIFT_CARD";
        public static String HOW_TO_USE_WALLET = "HOW_TO_USE_WALLET"; // 余额账户>>说明=如何使用钱包
        public static String HOW_TO_USE_ATCOIN = "HOW_TO_USE_ATCOIN"; // 使用平台币
        public static String HOW_TO_GET_ATCOIN = "HOW_TO_GET_ATCOIN"; // 平台币获取说明
        public static String ONLINE_SERVICE_LOGIN_URL = "ONLINE_SERVICE_LOGIN_URL"; // 在线信息
        public static String CHARGE_PROTO = "CHARGE_PROTO"; // 钱包充值协议
        public static String COMMUNITY_URL = "COMMUNITY_URL"; // 同城自驾会员社区入口地址
        public static String HOW_TO_GET_DZ_DRIVER_URL = "HOW_TO_GET_DZ_DRIVER_URL";// 如何获取顶尖车队司机入口地址
        public static String DZ_CITY_CALENDAR_MONTH = "DZ_CITY_CALENDAR_MONTH";// 同城自驾长租行程日历查询自定义城市日历的月份参数
        public static String ENGINE_TYPE_POLICY = "ENGINE_TYPE_POLICY";// 电池科普地址
        public static String FAQ_URL = "FAQ_URL";
        public static String GOTO_QI_CHE_ZHI_JIA = "GOTO_QI_CHE_ZHI_JIA";// 去汽车之家的链接
        /**
         * 旧会员领券中心url
         */
        public static String OLD_MEMBER_COUPON_URL = "OLD_MEMBER_COUPON_URL";
        public static String OWNER_UPLOAD_CAR_ORDER_LIST_PAGE_GD_URL = "OWNER_UPLOAD_CAR_ORDER_LIST_PAGE_GD_URL";// 待上传封面图订单列表URL
        /**
         * A further group of key names, looked up through getUrlByKey the same way as the outer
         * constants.
         */
        public static class ZZGD{

            public static String name = "";

            public static String ZZGD_URL_PG001 = "GET_RETURN_CAR_SERVICE_PAGE_GD_URL";// 用车服务详情-还车 CarPickup myCar
            public static String ZZGD_URL_PG002 = "RENTER_CAR_DETAIL_PAGE_GD_URL";// 选车详情页 CarServer carServer  short
            public static String ZZGD_URL_PG003 = "OWNER_ORDER_LIST_PAGE_GD_URL";// 车主订单列表 ForemanOrder foremanOrder
            public static String ZZGD_URL_PG004 = "RENTER_ORDER_LIST_PAGE_GD_URL";// 租客订单列表 LeaseOrder leaseOrder
            public static String ZZGD_URL_PG005 = "RENTER_ORDER_DETAIL_PAGE_GD_URL";// 租客订单详情 LeaseOrder leaseOrder
            public static String ZZGD_URL_PG006 = "RENTER_ORDER_DETAIL_OIL_MILEAGE_PAGE_GD_URL";// 订单详情页修改运行公里数 LeaseOrder leaseOrder
            public static String ZZGD_URL_PG007 = "OWNER_ORDER_DETAIL_PAGE_GD_URL";// 车主订单详情 ForemanOrder foremanOrder
            public static String ZZGD_URL_PG008 = "OWNER_ORDER_DETAIL_OIL_MILEAGE_PAGE_GD_URL";// 订单详情页修改运行公里数（车主） ForemanOrder foremanOrder
            public static String ZZGD_URL_PG009 = "CASHIER_PAGE_GD_URL";// 收银台页面 LeaseOrder leaseOrder
            public static String ZZGD_URL_PG010 = "MSG_LIST_PAGE_GD_URL";// 消息列表 MyInfo myInfo
            public static String ZZGD_URL_PG011 = "SUPPLEMENT_PAY_PAGE_GD_URL";// 车主补款 ForemanOrder foremanOrder
            public static String ZZGD_URL_PG012 = "RENTER_ILLEGAL_INFO_PAGE_GD_URL";// 租客违章信息 MyInfo myInfo
            public static String ZZGD_URL_PG013 = "OWNER_ILLEGAL_INFO_PAGE_GD_URL";// 车主违章信息 MyInfo myInfo
            public static String ZZGD_URL_PG014 = "OWNER_MY_CARS_PAGE_GD_URL";// 车主 我的车辆 MyCars myCars
            public static String ZZGD_URL_PG015 = "RENTER_MY_SERVICE_GD_URL";// 租客 我的服务 MyService myService
            public static String ZZGD_URL_PG016 = "OWNER_MY_SERVICE_GD_URL";// 车主 我的服务 MyService myService
            public static String ZZGD_URL_PG017 = "GAT_USER_AUTH_GD_URL";// 用车服务详情-领车 CarPickup myCar
            public static String ZZGD_URL_PG021 = "ZZGD_URL_PG021";// APP内承诺书

        }
        public static String UPLOAD_CAR_AUTH_PIC = "UPLOAD_CAR_AUTH_PIC"; // 上传车证授权书
    }
}
