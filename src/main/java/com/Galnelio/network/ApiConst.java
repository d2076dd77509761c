/*
 * Holds the server endpoint paths as named string constants: slash-separated relative paths with
 * no scheme, host or query part. Every member is a public static final String set to a literal, so
 * the class keeps no changing state, needs no setup and has no call order; reading a constant is
 * all it offers. The constants are grouped loosely by feature, such as migration, payment,
 * messages, car upload, coupons, owner pages and search. Most paths begin with a version segment
 * like v47 or v662, and that segment is part of the literal itself. Several names share one path
 * string, and in some names the version number differs from the one in the value.
 */
package com.Galnelio.network;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance carries
 * nothing because every member is static. Each constant is a compile-time constant, so javac
 * copies its value into every class that reads it. After a value is edited here, those reading
 * classes must be recompiled as well, or they keep the old path.
 */
public class ApiConst {
    public static final String API_V59_AUTHORIZATION_INFO = "v59/authorization/info";
    /**
     * The version here is the V2 suffix on the last segment, not a leading vN segment like most
     * other paths.
     */
    public static final String API_ABTYPE = "common/abTypeV2";
    /**
     * The migration paths come in read-and-act pairs, such as getPlan with confirm, bizPlan
     * getInfo with bizPlan confirm, and agreement view with agreement sign. Nothing in this class
     * ties a pair together; the link exists only in the strings.
     */
    public static final String API_MIGRATE_SETTLE_PLAN = "migrate/settle/getPlan";
    public static final String API_MIGRATE_SETTLE_CONFIRM = "migrate/settle/confirm";
    public static final String API_MIGRATE_GET_STATUS = "migrate/user/getStatus";
    public static final String API_MIGRATE_REBATE_DETAIL = "migrate/owner/rebate/detail";
    public static final String API_MIGRATE_BIZ_PLAN_INFO = "migrate/owner/bizPlan/getInfo";
    public static final String API_MIGRATE_BIZ_PLAN_CONFIRM = "migrate/owner/bizPlan/confirm";
    public static final String API_MIGRATE_AGREEMENT_VIEW = "migrate/agreement/view";
    public static final String API_MIGRATE_AGREEMENT_SIGN = "migrate/agreement/sign";

    /**
     * The name says MIGRATE, but the value sits under the restart prefix, as do the next two
     * constants. When tracing a request, go by the string, not the name.
     */
    public static final String API_MIGRATE_EQUITY_INFO = "restart/asset/list";
    public static final String API_MIGRATE_EQUITY_CONFIRM = "restart/coupon/receive";
    public static final String API_RESTART_DEBT_PLAN_CONFIG = "restart/debt/planConfig";

    /**
     * The version segment is the second one here (car/v4), unlike the leading vN used elsewhere.
     * API_CAR_BUSYTIME_CHECKANDCOMMIT further down is a separate v58 path for busy time.
     */
    public static final String API_FORCE_COMMIT_BUSYTIME = "car/v4/busyTime";
    /**
     * API_GET_RETURN_CAR_SCAN extends this path by one more segment, getScan. The two are
     * independent literals, so editing this value does not move the scan path with it.
     */
    public static final String API_V56_VALIDATE_GET_RETURN_CAR_CODE = "v56/validate/getOrReturnCarCode";
    public static final String API_V56_PRESENT_TIME = "v56/presentTimeV7";
    public static final String API_V45_AUTH_TIME = "v45/auth/rent/remain/time";
    public static final String API_TRADE_PAY_GOPAY = "trade/pay/goPay";
    public static final String API_TRADE_PAY_PREAUTH_VOUCHER = "trade/deposit/getPreAuthVoucherNo";
    public static final String API_V56_GETSETTLE_INCOME = "v56/getSettleIncome";
    public static final String API_GET_RETURN_CAR_SCAN = "v56/getOrReturnCarCode/getScan";
    public static final String API_V58_TEXTHTMLURLS = "v58/textHtmlUrls";
    /**
     * The name carries V35, but the value is trans/v72/req with no v35 segment, so the value is
     * what reaches the server.
     */
    public static final String API_V35_TRANS_V72_REQ = "trans/v72/req";
    /**
     * getTransTn exists at several versions, each as its own constant: v42 here, v46 in
     * API_V462_GETTRANSTN, v510 in API_V510_GETTRANSTN, and trans/v7 in API_PAY_GET_TN. Each one
     * has to be updated on its own.
     */
    public static final String API_V42_GETTRANSTN = "v42/getTransTn";
    /**
     * getTransPlatform also appears at three versions, each a separate literal: v42 here, v46 in
     * API_PAY_V46_GETTRANSPLATFORM and v31 in API_PAY_TRANS_PLATFORM.
     */
    public static final String API_V42_GETTRANSPLATFORM = "v42/getTransPlatform";
    public static final String API_V58_PRIVACY_AUTHORIZE = "v58/privacy/authorize";  //隐私协议是否授权


    public static final String API_V53_OWNER_GPS = "v53/owner/gps/detail";
    public static final String API_V63_V632_HEGUI_SAVEMEMFACE = "v63/v632/hegui/saveMemFace";
    public static final String API_V63_V632_HEGUI_SAVEMEMIDCARDBACK = "v63/v632/hegui/saveMemIdCardBack";
    public static final String API_V63_V632_HEGUI_PERFECTINFO_INIT = "v63/v632/hegui/perfectInfo/init";

    /**
     * The version segment is v5121, four digits long. API_CAR_UNCOLLECT uses the same prefix.
     */
    public static final String API_HOMEPOP_GETPOP = "v5121/homePop/getPop";
    public static final String API_MESSAGE_TYPE_LIST = "v47/message/type/list";
    public static final String API_V47_UNREAD_MSG_COUNT = "v47/message/count/getUnreadmsgCount";
    public static final String API_V47_MESSAGE_LIST = "v47/message/outline/list";
    public static final String API_V47_READ_MESSAGE_TYPE = "v47/message/read/type";
    /**
     * This v512 path drops the message segment that the v47 outline list path above contains, so
     * the two do not differ only in version.
     */
    public static final String API_V512_MESSAGE_CENTER = "v512/outline/list";
    public static final String API_V462_GETTRANSTN = "v46/getTransTn";
    public static final String API_V510_GETTRANSTN = "v510/getTransTn";
    public static final String API_V510_GETBYORDERNOPAYRESULT = "v510/getByOrderNoPayResult";
    public static final String API_V510_QUERY_CARDBIN = "v510/query/cardBin";
    public static final String API_V510_PAY = "v510/pay";
    public static final String API_V60_GET_HOMETIMECONFIG = "v60/getHomeTimeConfig";
    public static final String API_V510_PAY_GETCODE = "v510/pay/getCode";

    public static final String API_RENTER_ORDER_DETAIL = "v62/v624/newOrder/detail/renter";
    public static final String API_V47_MEMBER_VALIDATE = "v47/member/validate";
    public static final String API_V47_MEMBER_RESETPASSWORD = "v47/member/resetPassword";
    public static final String API_V47_MEMBER_INITPASSWORD = "v47/member/initPassword";
    public static final String API_V47_MEMBER_MSGPUSHSET = "v47/member/msgPushSet";
    public static final String API_V47_IM_MESSAGE_HISTORY = "v47/message/im/list";
    /**
     * This is the only value in the class that ends with a slash, and it has no version segment.
     */
    public static final String API_GETPIC = "getPic/";
    public static final String API_SPLASH_PIC = "v66/screen/getScreenContent";

    /**
     * Car list search appears under several prefixes, each a separate constant: v592 here, v62,
     * v62/623, v65/653, and the v46 car list.
     */
    public static final String API_V592_SEARCH_CAR_LIST = "v592/search/car/list";
    public static final String API_V59_CHECK_INFO = "v59/check/info";
    public static final String API_V59_UPLOAD_CHECK = "v59/upload/check";
    public static final String API_V59_UPLOAD_PROXY = "v59/upload/proxy";
    /**
     * The name reads V560, but the path segment is v56.
     */
    public static final String API_V560_SHIELD_MESSAGE = "v56/shieldMessage";
    public static final String API_V561_SERVICE_POINT_LIST = "v561/service/point/list";
    public static final String API_V561_SERVICE_RANGE_CHECK = "v561/service/range/check";

    public static final String API_V57_TRANS_REFUND = "v57/trans/refund";
    public static final String API_TIME_TIP = "v510/time/tip";

    //app基础配置信息
    public static final String API_BASIC_CONFIG = "v30/basicConf";
    public static final String API_LOGOUT = "v31/loginOut";
    //账户信息
    public static final String API_ACCOUNT_INFO = "v47/member/info";
    //app更新配置信息
    public static final String API_APK_UPDATE = "v30/version/info";
    public static final String API_V46_VERSION_INFO = "v46/version/info";
    //车辆设置
    public static final String API_UPDATE_CAR_PRICE = "car/price";//修改车辆包月和租金规则接口
    public static final String API_CAR_INFO_FAVORITES = "car/favorites"; //车辆收藏

    public static final String API_V42_DRIVINGLICENSE_INFO = "v42/drivinglicense/info";
    //车辆备注信息
    public static final String API_V42_CAR_DES = "v42/car/des";//获取车辆备注信息
    public static final String API_V42_CAR_DES_MODIFICATION = "v42/car/des/modification";//修改车辆备注信息

    //钱包
    public static final String API_V42_RECHARGE_INFO = "v42/recharge/Info";  //充值信息接口
    public static final String API_V40_AUTOCOIN_DETAI = "v40/autocoin/detail";
    /**
     * The name says V666, but the value starts with v66 and then address, with no further version
     * segment.
     */
    public static final String API_V666_GET_HOT_ADDRESS_LIST = "v66/address/getHotAddressList";  // 热门地址


    /**
     * The name says V664, but the path is only v66/pageTip/getTips.
     */
    public static final String API_V664_IDCAID_VERIF_TIPS = "v66/pageTip/getTips";
    public static final String API_CAR_REVERT_EXPLAIN = "car/revertExplain";

    public static final String API_COMMIT_CAR_MILEAGE = "v34/car/setting/mileage";

    //账户信息
    public static final String API_OWNER_ACCOUNT = "v31/account/info";
    /**
     * The name says V461, but the path segment is v46. The same account/info path under v31 is
     * held in API_OWNER_ACCOUNT above.
     */
    public static final String API_V461_OWNER_ACCOUNT = "v46/account/info";
    public static final String API_CAR_UNCOLLECT = "v5121/car/favorites/del";
    public static final String API_UPLOAD_CAR_ADDRESS = "car/carAddr";
    public static final String API_GET_CAR_FIELD_INFO = "car/field/info";
    /**
     * The listTypeByBrandId endpoint appears twice with different prefixes: web/car here and
     * v52/carupload in API_V52_TYPE_BY_BRAND_ID.
     */
    public static final String API_CAR_PARAM_TYPE_BY_BRAND_ID = "web/car/listTypeByBrandId";  //车辆类型
    //更新驾驶证信息
    public static final String API_UPLOAD_DRIVERS_LICENSE = "v53/license/driversLicenseAudit";
    public static final String API_PAY_V46_GETTRANSPLATFORM = "v46/getTransPlatform";//获取第三方账号
    public static final String API_GET_FEE_BUTTON_INFO = "v43/trans/mileage/oil/getFeeButtonInfo";

    //修改车辆UpdateDriver
    public static final String API_CAR_UPDATE_DRIVER = "v47/car/valiPic";
    public static final String API_CHANGE_CITY_GETPOP = "v65/v652/changeCity/getPop";
    /**
     * The pay01 and pay02 paths each pair a ValidCode path with a pay path: pay01ValidCode with
     * pay01, and pay02ValidCode with pay02. This file holds no link between them apart from the
     * shared prefix.
     */
    public static final String API_PAY_GET_AUTH_CODE = "trans/bill/pay01ValidCode";
    public static final String API_PAY_GET_AUTH_CODE2 = "trans/bill/pay02ValidCode";
    public static final String API_PAY_GET_COMFIRM_PAY = "trans/bill/pay01";
    public static final String API_PAY_GET_COMFIRM_PAY2 = "trans/bill/pay02";
    /**
     * pciQuery also exists with a version inside the path, as trans/bill/v42/pciQuery and
     * trans/bill/v46/pciQuery in API_TRANS_BILL_V42_PCIQUERY and API_TRANS_BILL_V46_PCIQUERY.
     */
    public static final String API_PAY_PCI_QUERY = "trans/bill/pciQuery";
    public static final String API_PAY_QUERY_CARD_INFO = "trans/bill/queryCardInfo";
    public static final String API_PAY_DEL_CARD_BIND = "trans/bill/pciDelete";
    public static final String API_ORDER_CONFIG = "v30/car/service/info";
    public static final String API_ORDER_GET_RETURN_STATUS = "v33/trans/car/condition/info";
    public static final String API_RENT_CAR_CHECK_TIME = "v56/trans/check/time/no/car";
    //会员相关
    public static final String API_MEMBER_ACTION_EXISTS = "v31/mem/action/exists";
    //获取车辆照片/
    public static final String API_CAR_CONDITION_PHOTO_LIST = "v33/trans/car/condition/photo/list";
    public static final String API_V46_CAR_LIST = "v46/car/list";  // 车列表
    public static final String API_V665_FILTER_CONFIG = "v66/665/filter/config";
    public static final String API_V46_FILTER_CONFIG = "v46/filter/config";

    public static final String API_RENTER_STATUS_CLOSE = "v50/trans/modification/status/close";
    //确认信息
    public static final String API_OWNER_CONFIRM_ORDER = "trans/v7/reqConfirm";
    public static final String API_GET_ILLEGAL_PHOTE_LIST = "v33/trans/illegal/photo/list";
    public static final String API_CARUPLOAD_VIEWIDCARDPIC = "carupload/viewIdcardPic";
    public static final String API_CARUPLOAD_VIEWCARPIC = "carupload/viewCarPic";
    //模糊查询
    public static final String API_SEARCH_KEYWORD_ASSOCIATIVE = "v50/search/keyword/associative";
    public static final String API_TRANS_CHECK_TIME = "v56/trans/check/time";
    public static final String API_CALCULATE_INFO = "v30/income";
    /**
     * Both V51-named constants point at v50 paths. The list path ends in renter, and the detail
     * path ends in detail.
     */
    public static final String API_V51_ORDER_LIST = "v50/trans/list/renter"; //获取订单列表
    public static final String API_V51_ORDER_DETAIL = "v50/trans/list/detail"; //获取订单详情
    public static final String API_WITHDRAWAL_ACCOUNT = "v31/account/withdraw";//提现
    public static final String API_WITHDRAWAL_DELCARD = "v31/account/card/delete";//删除银行卡
    public static final String API_WITHDRAWAL_ADDCARD = "v31/account/card/add";//添加银行卡
    public static final String API_WITHDRAWAL_SMSCODE = "v31/account/withdrawal/smscode";//提现短信验证码
    public static final String API_WITHDRAWAL_RECORD = "v31/account/withdrawal/list";//交易记录
    /**
     * This is the v58 busy-time path. It is separate from API_FORCE_COMMIT_BUSYTIME, which uses
     * the car/v4 prefix.
     */
    public static final String API_CAR_BUSYTIME_CHECKANDCOMMIT = "v58/car/busyTime/checkAndCommit";
    public static final String API_AI_SEARCH_TAGS = "v65/v651/aiCar/tags/search";
    public static final String API_AI_CAR_BANNER = "v65/v651/aiCar/carList/banner";
    public static final String API_SEARCH_AI_MODE_BANNER = "v65/v651/aiCar/inside/banner";
    public static final String API_V66_CONTRACT_VIEW = "v66/contract/view";
    public static final String API_V66_EMAIL_APPLY = "v66/contract/email/apply";
    public static final String API_SEARCH_HOT_KEYWORD_CONFIG = "v62/v626/getHotSearchkey"; // 首页 附加信息 - 热搜词
    public static final String API_V57_FAVORITES_CLEANINVALID = "v57/favorites/cleanInvalid";//删除车辆收藏
    public static final String API_V57_FAVORITES_SIMILARCAR = "v57/favorites/similarCar";
    public static final String API_V53_BIND_VIRTUAL_MEMBER = "v53/bind/virtual/member";
    public static final String API_UPDATE_NOTICE_STATUS = "v592/qr/upd";
    //车辆原有基础信息接口
    public static final String API_V52_CARUPLOAD_GETCARBASE = "v52/carupload/getcarbase";
    //修改车辆接口
    public static final String API_V52_CARUPLOAD_UPDCARBASE = "v52/carupload/updcarbase";
    //车辆类型
    public static final String API_V52_TYPE_BY_BRAND_ID = "v52/carupload/listTypeByBrandId";
    public static final String API_V52_CARUPLOAD_REG = "v52/carupload/reg";
    /**
     * The extra spaces between the modifiers make no difference to Java; this is an ordinary
     * public static final constant like the others.
     */
    public  static  final String API_V52_BRAND_MAP = "v52/carupload/listBrandMap";
    public static final String API_V52_CARUPLOAD_DRIVINGLICREG_CONFIG = "v52/carupload/drivinglicreg/config";
    public static final String API_V52_CARUPLOAD_PERFECT = "v52/carupload/perfect";
    public static final String API_V52_OWNER_REFRESH_ITEM = "v52/trans/list/refresh";
    public static final String API_V52_MEMBER_VERIFY = "v52/member/verify";

    //订单详情查询列表
    public static final String API_V52_OWNER_ORDER_LIST = "v52/trans/list/owner";
    public static final String API_CAR_MAP_OWNER_LOCATION = "carHw/location/owner/get";
    public static final String API_V52_UPDATE_OWNER_RED_POINT = "v52/trans/updateRed/owner";
    public static final String API_V52_UPLOAD_COMMUNITY_PIC = "v52/communityArticle/uploadPic";

//    v52  版本检更新
    public static final String API_V52_UPDATE_SERVICE_CHECK="v52/update/service/check";

    public static final String API_CAR_PARAM_BRAND_MAP = "web/car/listBrandMapByCityCode";  //车辆品牌和车辆型号
    public static final String API_V62_SEARCH_CAR_LIST = "v62/search/car/list";
    //车辆签收确认
    public static final String API_TRANS_REQCONFIRM = "trans/v7/reqConfirm";//确认银行卡和签收的接口
    public static final String API_V43_SAVE_OWER_OIL_INFO = "v43/trans/mileage/oil/save";
    public static final String API_V43_READ_RENTER_OIL_INFO = "v43/trans/mileage/oil/info/renter";
    public static final String API_V43_READ_OWER_OIL_INFO = "v43/trans/mileage/oil/info/owner";
    public static final String API_580_PICK_COUPON = "v58/getInvitePickCoupon";//邀请有礼
    public static final String API_V580_HANDLE_CAR_STATUS = "v58/carImMessage/handleStatus";
    public static final String API_TRANS_CHECK_ACCEPT = "v52/trans/check/accept";
    public static final String API_TRANS_DETAIL_OWNER = "v52/trans/detail/owner";
    public static final String API_FIND_ISALLOW_CLAIM = "v33/trans/claim/application/isallow";
    //提交理赔
    public static final String API_SUMIT_TRANS_CLAIM = "v33/trans/claim/application";
    public static final String API_TRANS_CLAIM_LIST = "v33/trans/claim/list";
    public static final String API_UPLOAD_CLAIM_PHOTO = "v47/trans/claim/photo/upload";
    /**
     * API_GET_CLAIM_PHOTE_LIST below holds exactly this value. They are two names for one path.
     */
    public static final String API_TRANS_CLAIM_PHOTO_LIST = "v33/trans/claim/photo/list";
    public static final String API_V580_APP_EVALUATE = "v58/evaluation/getPopStatus";
    //获取理赔照片
    public static final String API_GET_CLAIM_PHOTE_LIST = "v33/trans/claim/photo/list";
    //上传认证照片
    public static final String API_V47_CAR_UPLOAD_PHOTO = "v47/car/upload/photograph";
    public static final String API_UPLOAD_CONDITION_PHOTO = "v47/trans/car/condition/photo/upload";
    public static final String API_UPLOAD_DRIVING_LICENSE = "v47/upload/registration";
    public static final String API_UPLOAD_ILLEGAL_PHOTO ="v47/trans/illegal/photo/upload";
    public static final String  API_V47_LICENSE_DRIVERSLICENSEAUDIT ="v47/license/driversLicenseAudit";
    /**
     * This group of names lacks the API_ prefix, but the constants are plain path strings like the
     * rest.
     */
    public static final String V47_MEM_RENT_CAR = "v47/mem/rent/car";
    public static final String V47_IDENTITY_CARD_VERIFICATION = "v47/identity/card/verification";
    public static final String V47_LICENSE_VICE_DRIVERSLICENSEAUDIT = "v47/license/vice/driversLicenseAudit";
    public static final String API_V53_MEMBER_BINDING_MOBILE = "v53/member/binding/mobile";
    public static final String API_V47_DELETE_MESSAGE_TYPE = "v47/message/delete";
    public static final String API_V62_V625_CLEAR_OWNERINCOMETOAST = "v62/v625/clear/ownerIncomeToast";
    public static final String API_V62_V625_CLEAR_OWNERCARLISTOFORDERTOAST = "v62/v625/clear/ownerCarListOfOrderToast";
    public static final String API_V62_V626_CLOSE_FLOAT_WINDOW = "v62/v626/clear/clearFloatWindows";
    public static final String API_V531_TRANS_ADDRESS_DETAIL = "v53/owner/trans/address/detail";
    public static final String API_V531_UPDATE_ADDRESS = "v53/owner/trans/address/update";
    public static final String API_V44_CAR_OWNER_PHOTO_DETAIL = "v44/car/owner/photo/detail";
    public static final String API_V44_CAR_OWNER_OTHER_PHOTO_DETAIL= "v44/car/owner/other/photo/detail";
    public static final String API_V44_TRANS_CAR_CONDITION_PHOTO_LIST= "v44/trans/car/condition/photo/list";
    public static final String API_V47_CAR_OWNER_PHOTO_UPLOAD= "v47/car/owner/photo/upload";
    public static final String API_V47_CAR_OWNER_OTHER_PHOTO_UPLOAD= "v47/car/owner/other/photo/upload";
    public static final String API_V53_OWNER_HOMEPAGE  = "v53/owner/home/page";
    public static final String API_V53_OWNER_INCOME    = "v53/owner/income/detail";
    public static final String API_V53_OWNER_CAR_LIST  = "v53/owner/car/list";
    public static final String API_V53_CLOSE_MESSAGE   = "v53/homepage/trans/status/progress/close";
    public static final String API_V53_OWNER_POPUP     = "v53/owner/popup/window";
    public static final String API_V53_OWNER_REMOVE_CAR = "v53/owner/car/delete";
    public static final String API_V53_OWNER_REFRESH_CAR = "v53/owner/car/refresh";
    public static final String API_OWNER_CAR_CHECKUPPERORLOWER= "v53/owner/car/checkupperorlower";
    public static final String API_V53_OWNER_SHOW_CAR_STATUS = "v53/income/show/save";
    public static final String API_V53_OWNER_CAR_UPPEROR_LOWER = "v53/owner/car/upperorlower";
    public static final String API_V53_HOMEPAGE_LOGIN_DRUMBEATING_PICTURE = "v53/homepage/login/drumbeating/picture";
    public static final String API_V53_MESSAGE_NOTICE = "v53/homepage/message/notice";
    public static final String API_V53_OWNER_CAR_PICDETAIL = "v53/owner/car/picdetail";
    public static final String API_V53_TANK_BINDINFO = "v53/tank/bindInfo";
    /**
     * Like the V47 group, this name has no API_ prefix. Its value is a v591 path.
     */
    public static final String V591_GETGROWINGIO_DATA = "v591/getGrowingIoData";
    public static final String API_V53_OWNER_CAR_DELPERSONPIC = "v53/owner/car/delpersonpic";
    public static final String API_OWNER_CAR_DETAIL = "v53/owner/car/detail";
    public static final String API_V53_WECHAT_BIND = "v53/wechat/bind";
    public static final String API_OWNER_CAR_PRICE_CALENDAR = "v53/owner/car/price/calendar";
    public static final String API_OWNER_COUPON_LIST_BY_CARNO = "v58/ownerCoupon/batch/list/carNo";
    public static final String API_TRANS_BILL_V42_PCIQUERY ="trans/bill/v42/pciQuery";
    public static final String API_TRANS_BILL_V46_PCIQUERY ="trans/bill/v46/pciQuery";

    public static final String API_PAY_GET_TN = "trans/v7/getTransTn";
    public static final String API_PAY_TRANS_PLATFORM = "v31/getTransPlatform";//获取第三方账号
    public static final String API_OWNER_SUIT_COUPON_LIST = "v58/car/owner/coupon/suit/list";  // 可以适用当前车的优惠券
    public static final String API_OWNER_CAR_TRUSTEESHIP_APPLY = "v67/owner/car/trusteeship/apply";
    /**
     * API_OWNER_BUSINESS_PLAN_CONFIRM_STATUS on the next line holds the identical string. Both
     * names send a request to the same path.
     */
    public static final String API_OWNER_BIZ_PLAN_CONFIRM_STATUS = "v67/owner/businessPlan/confirmStatus";
    public static final String API_OWNER_BUSINESS_PLAN_CONFIRM_STATUS = "v67/owner/businessPlan/confirmStatus";
    public static final String API_OWNER_CAR_DELIVERY_SERVICE_UPDATE = "v67/owner/car/deliveryService/update";    // 上传 配送费
    public static final String API_V602_APPOINTMENT_UNLOAD_GPS = "v602/appointment/unload/gps";

    /**
     * Java treats final static the same as static final, so these constants behave just like the
     * ones declared with the other modifier order.
     */
    public final static String API_V580_AUTOCOIN = "v58/autoCoin/getCoinBannerUrl";
    /**
     * The name says V57, but the value is v66/favorites. The v57 favorites paths are the
     * cleanInvalid and similarCar constants.
     */
    public final static String API_V57_FAVORITES = "v66/favorites";
    /**
     * The name says V491, but the path segment is v591.
     */
    public final static String API_V491_CAR_DETAIL_RENTER = "v591/car/detail/renter";
    /**
     * The disCoupon pre-order path exists at v41 here and at v40 on the next line, as two separate
     * literals.
     */
    public static final String API_V41_DISCOUPON_PRE_ORDER = "v41/disCoupon/pre/order";
    public static final String API_V40_DISCOUPON_PRE_ORDER = "v40/disCoupon/pre/order";
    public static final String API_RENTER_OWNER_COUPON_LIST = "v58/ownerCoupon/renter/batchList";
    public static final String API_RENTER_OBTAIN_COUPON = "v58/ownerCoupon/renterCoupon";
    public static final String API_V40_WALLET_DETAIL = "v40/wallet/detail";
    public static final String API_V40_DISCOUPON_OWN = "v40/disCoupon/own";
    public static final String API_V40_SHARE_APPLICATION = "v40/share/application";
    public static final String API_V35_COUPON_INFO = "v35/coupon/info";
    public static final String API_V35_OPEN_COUPON = "v35/open/coupon";
    public static final String API_V36_GIFTCARD_CHARGE = "v36/giftcard/charge";
    public static final String API_V36_ORDER_UPDATE_CONFIRM_OWNER = "v36/order/update/confirm/owner";
    public static final String API_V36_ORDER_UPDATE_DETAIL_OWNER = "v36/order/update/detail/owner";
    public static final String API_V31_MEM_ACTION_LOGIN = "v31/mem/action/login";

    public static final String API_RENT_HOMEPAGE_GETPOP = "v631/pagePop/getPagePop";

    // 配置搜索条件
    public static final String API_V50_SEARCH_CONFIG = "v50/search/config";

    public static final String API_V50_SEARCH_BUSINESS_CONFIG = "v50/search/business/config";
    /**
     * The name says V531, but both of these grayscale publish paths start with v513.
     */
    public static final String API_V531_PUBLISH_GETISPOP = "v513/grayscale/publish/getIsPop";
    public static final String API_V531_PUBLISH_submitMemAction = "v513/grayscale/publish/submitMemAction";

    //查询价格日历
    public static final String API_SEARCH_PACKAGE_CALENDAR = "v50/search/package/calendar";
    public static final String API_RENTER_CAR_LOCATION = "v50/location/renter/location";

    public static final String API_V511_TRANS_SUPPLEMENT_LIST = "v511/trans/supplement/list";
    public static final String API_V513_MEMBER_PAYWAY_SETTING = "v513/member/payway/setting";
    public static final String API_V513_MEMBER_PAYWAY_SAVEPAYSWITCH = "v513/member/payway/savePaySwitch";
    public static final String API_V513_MEMBER_PAYWAY_SAVEPAYSEQUENCE = "v513/member/payway/savePaySequence";
    public static final String API_V513_MEMBER_PAYWAY_GETMEMBERCREDITCARD = "v513/member/payway/getMemberCreditCard";
    public static final String API_V513_MEMBER_PAYWAY_UNBINDMEMBERCREDITCARD = "v513/member/payway/unbindMemberCreditCard";
    //补付确认
    public static final String API_V511_SUPPLEMENT_PAY_CHECK = "v511/trans/supplement/goPayCheck";    // 补交确认
    /**
     * The goPay path is the pay step that matches the goPayCheck path above. The two share the
     * prefix v511/trans/supplement.
     */
    public static final String API_V511_TRANS_SUPPLEMENT_GOPAY = "v511/trans/supplement/goPay";    // 补交付款
    public static final String API_V35_CAR_SERVICE_SET = "v35/car/service/set";
    public static final String API_V58_UPLOAD_CARINSPECT = "v58/upload/carinspect";

    //车主端领券
    public final static String API_V58_OWNERCOUPON_BATCH_LIST = "v58/ownerCoupon/batch/list";// 车列表领券面板
    /**
     * The owner coupon batch paths share the prefix v58/ownerCoupon/batch and differ only in the
     * last segments: list, activite, info, getRecord, add, del and add/carList.
     */
    public final static String API_V58_OWNERCOUPON_BATCH_ACTIVITE = "v58/ownerCoupon/batch/activite";//优惠券激活
    public final static String API_V58_OWNERCOUPON_BATCH_INFO = "v58/ownerCoupon/batch/info";// 车首页领券面板
    public final static String API_V58_OWNERCOUPON_BATCH_GETRECORD = "v58/ownerCoupon/batch/getRecord";//优惠券领取记录
    public final static String API_V58_OWNERCOUPON_BATCH_ADD = "v58/ownerCoupon/batch/add";
    public final static String API_V58_OWNERCOUPON_BATCH_DEL = "v58/ownerCoupon/batch/del";
    public final static String API_V58_OWNERCOUPON_BATCH_ADD_CARLIST = "v58/ownerCoupon/batch/add/carList";
    public final static String API_V62_GET_COUPON_BULLETBOX = "v62/get/coupon/bulletBox";// 当前城市的弹框广告

    public final static String API_V62_RECEIVE_COUPONS = "v62/receive/coupons";// 领取优惠券

    public final static String API_V62_623_SEARCH_CAR_LIST = "v62/623/search/car/list";// 首屏搜索 - v623

    public static final String API_V61_NEWORDER_REQ = "v61/newOrder/req";// 短租预下单
    //优惠券可用数量请求
    public static final String API_V512_DISCOUPON_OWN = "v512/disCoupon/own";
    public static final String API_V512_CAR_INFO_DISCOUPON_BATCH_LIST = "v512/disCoupon/getCoupon/batchList";
    public static final String API_V512_OWNERCOUPON_RENTERCOUPONANDCOUPON = "v512/ownerCoupon/renterCouponAndCoupon";
    public static final String API_V512_RECEIVE_FREE_COUPON = "v512/disCoupon/receive/getCarFreeCoupon";

    public static final String API_V60_LONGRENTORDER_AGREELONGRENTORDERXIYI = "v60/longRentOrder/agreeLongRentOrderXiyi";
    public static final String API_V60_COMMUNITY_PRAISE = "v60/community/praise";

    public static final String API_V625_GETOWNERCOUPONBATCH = "v62/v625/getOwnerCouponBatch";

    public static final String API_V625_ORDERGETGBSERVICE_MAPDETAIL = "v62/v625/orderCarGbService/mapDetail";

    //发布车辆部分需求接口
    public static final String API_V662_GET_PUBLISH_CAR_MODEL = "v662/car/get/carmodel";
    public static final String API_V662_GET_PUBLISH_CAR_PRICE1 = "/v662/car/get/rentPrice";
    public static final String API_V662_GET_PUBLISH_CAR_PRICE2 = "v662/car/get/rentPrice/carno";
    public static final String API_V662_PUBLISH_CAR_GET_ALL_INFO = "v662/car/carInfo/get";
    public static final String API_V662_PUBLISH_CAR_SUBMIT_INFO = "v662/car/carInfo/submit";
    public static final String API_V662_ACCEPT_ORDER_VODEO = "v662/car/acceptOrder/update";
    public static final String API_V662_CHECK_PUBLISH_CITY ="v662/car/validate/city";
    public static final String API_V662_CHECK_PUBLISH_CAR_AGE ="v662/car/validate/driverlicyear";
    public static final String API_V662_CHECK_PLATENUM = "v662/car/validate/platenum";
    public static final String API_V662_PUBLISH_CHECK_BAOXIN = "v662/car/validate/expire";
    public static final String API_V662_PUBLISH_CHECK_SEATNUM = "v662/car/validate/seatnum";
    public static final String API_V662_PUBLISH_CHECK_MILEAGE = "v662/car/validate/mileage";
    public static final String API_V662_REQ_NEW_CAR_BRANDTYPE = "v662/car/brandtype/apply";

    /**
     * Unlike the other names, this one uses lowercase words, but it is an ordinary constant.
     */
    public final static String API_v46_car_photo_status_detail = "v46/car/photo/status/detail";// 发车辆 - 车补全列表

    // 社区
    public static final String API_V550_COMMUNITY_MESSAGE_LIST = "v55/community/message/list";
    public static final String API_V550_COMMUNITY_RED_POINT = "v55/community/login/trackPoints";
    public static final String API_V550_UPDATE_COMMUNITY_RED_POINT = "v55/community/login/update";

    public static final String API_V63_CHECK_MILEAGE_OIL_SAVE = "v63/check/mileage/oil/save";
    public static final String API_V63_QUERY_FEE_SPECIAL_DISCOUNT = "v63/query/fee/special/discount";
    public static final String API_V64_HUABEI_REFRESH_HUABEIDETAIL = "v64/huabei/refresh/huaBeiDetail";
    public static final String API_V64_V643_SENDCOUPON = "v64/v643/sendCoupon";

    public static final String API_V650_CALENDAR_FLOOR_CONTENT = "v65/v650/queryCalendarFloorContent";
    /**
     * The get and set paths for this privacy setting both sit under v65/v657/memberPrivacy, but
     * the set path ends in personalizedRecomSetting rather than a plain set segment.
     */
    public static final String API_V657_GET_personalizedRecomSetting = "v65/v657/memberPrivacy/getSetting";
    public static final String API_V657_SET_personalizedRecomSetting = "v65/v657/memberPrivacy/personalizedRecomSetting";
    /**
     * The name says V657, but the value is v65/653, where the second segment has no v in front of
     * the number.
     */
    public static final String API_V657_preSEARCH_CAR_LIST = "v65/653/preSearch/car/count";
    public static final String API_V659_PAY_BEFORE_CHECKSTOCK = "v65/order/pay/before/checkStock";
    public static final String API_V65_653_SEARCH_CAR_LIST = "v65/653/search/car/list";
    public static final String API_V65_HUAWEI_VIRTUAL_MOBILE = "v65/v659/huaweiNumber/getHuaweiNumber";
    /**
     * The name says V650, but the value's second segment is v652.
     */
    public static final String API_V65_V650_QUERY_RENT_DISCOUNT_DETAIL = "v65/v652/query/discount/detail";
    public static final String API_V65_V651_NEWORDER_PRE_RENT = "v65/v651/newOrder/pre/rent";
    public static final String API_V65_V652_CARDETAILRECOMMEND_SIMILARCAR = "v65/v652/carDetailRecommend/similarCar";
    public static final String API_V65_V655_VIEWCARDEFAULTORDERTAKINGSETTING = "v65/v655/viewCarDefaultOrderTakingSetting";
    public static final String API_LONG_RENTER_GUIDANCE = "v65/v655/long/rent/guidance";

    public static final String API_V661_RENT_GETORDERURL = "v66/trans/renter/getRepurchaseInfo";
    public static final String API_V664_PRE_ORDER_INSURANCE = "v66/v664/newOrder/pre/insurance/recommend";
    public static final String API_V664_SEARCH_CAR_PRICE_DETAIL = "v66/v664/search/car/getTotalPriceDetail";
    public static final String API_V668_RENTER_HOMEPAGE = "v66/v668/homepage/homeData";
    public static final String API_V668_getArticleRefreshData = "v66/v668/homepage/getArticleRefreshData";
    public static final String API_V668_getTipList_inRentOrder = "v66/v668/carRentalTips/getTipList";
    public static final String API_V668_saveWatchLog_inRentOrder = "v66/v668/carRentalTips/saveWatchLog";
    /**
     * These four car detail paths share the prefix v66/v669/car/detail and differ only in the last
     * segment: renter, comment, renterCarPartialConfig and rule.
     */
    public static final String API_V669_car_details_base = "v66/v669/car/detail/renter";
    public static final String API_V669_car_details_comment = "v66/v669/car/detail/comment";
    public static final String API_V669_car_details_config = "v66/v669/car/detail/renterCarPartialConfig";
    public static final String API_V669_car_details_rule = "v66/v669/car/detail/rule";
    public static final String API_V669_driversLicenseAuth_ocrDzjz = "v66/v669/driversLicenseAuth/ocrDzjz";
    public static final String API_V66_GET_RANKING_INFO = "v66/carRanking/getRankingInfo";
    public static final String API_V66_GET_WECHAT_BIND = "v66/wxBindQuery/getBindStatus";
    public static final String API_V66_OPEN_WEIXIN = "v66/appOpenWeixin/getOpenInfo";

    /**
     * The v67 owner paths close the file. The GPS alert check and confirm paths share the prefix
     * v67/owner/gps/alert.
     */
    public static final String API_V671_getOnerTypeOptionInfo = "v67/owner/car/getOnerTypeOptionInfo";
    public static final String API_V673_otaPackageStore_onOff = "v67/owner/car/otaPackageStore/onOff";
    public static final String API_V67_OWNER_GPS_ALERT_CHECK = "v67/owner/gps/alert/check";
    public static final String API_V67_OWNER_GPS_ALERT_CONFIRM = "v67/owner/gps/alert/confirm";
    public static final String API_V67_car_ownerType_edit = "v67/owner/car/ownerType/edit";

}
