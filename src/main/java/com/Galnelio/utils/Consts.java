/*
 * Gathers string codes and lookup tables used across the app: a price band table, user and role
 * types, scene codes, order and car status codes, home widget types, main screen redirect types,
 * Bundle keys, bank names, contact notice texts and payment method keys. Every code is a String,
 * so matching needs equals rather than ==. PRICE_VALUE rows are {low, high, value} with contiguous
 * bands from 0 to 10001; 120 falls in {50,149} and yields 100, and 1800 falls in {1050,2499} and
 * yields 2000. getBankName is the only method, and several fields are non-final, so any caller can
 * replace them.
 */
package com.Galnelio.utils;

public class Consts {

	/**
	 * 价格区间，每项为 { 下限, 上限, 对应值 }
	 */
	public static final int[][] PRICE_VALUE = new int[][] { { 0, 49, 0 }, { 50, 149, 100 }, { 150, 249, 200 },
			{ 250, 349, 300 }, { 350, 449, 400 }, { 450, 549, 500 }, { 550, 649, 600 }, { 650, 749, 700 },
			{ 750, 849, 800 }, { 850, 949, 900 }, { 950, 1049, 1000 }, { 1050, 2499, 2000 }, { 2500, 3499, 3000 },
			{ 3500, 4499, 4000 }, { 4500, 5499, 5000 }, { 5500, 6499, 6000 }, { 6500, 7499, 7000 }, { 7500, 8499, 8000 },
			{ 8500, 9499, 9000 }, { 9500, 10001, 10000 } };

	public static final String QH_PRICE_TAG = "¥";
	/**
	 * QH_PRICE_TAG2 is the after-coupon label followed by the currency sign and QH_PRICE_TAG3 is
	 * that label alone, so TAG3 plus TAG equals TAG2.
	 */
	public static final String QH_PRICE_TAG2 = "券后¥";
	public static final String QH_PRICE_TAG3 = "券后";
	// 租客
	public static final String USER_TYPE_ZuKe = "1";
	// 车主
	public static final String USER_TYPE_CheZhu = "2";
	// 平台
	public static final String USER_TYPE_PinTai = "3";

	// 信息类型
	public static final String INFO_TYPE_CARPRICE = "carPrice";
	public static final String INFO_TYPE_REVERTEXPLAIN = "revertExplain";
	public static final String INFO_TYPE_CAR_ADDR = "carAddr";

	/**
	 * EX-series scene codes are followed by U- and S-series codes below; all are plain strings
	 * compared by exact text.
	 */
	public static final String SCENE_CODE_COLLECT = "EX001";//我的收藏
	public static final String SCENE_CODE_PUSH = "EX002";//推送消息
	public static final String SCENE_CODE_H5 = "EX003";//H5活动推送
	public static final String SCENE_CODE_H5_WONDERFUL = "EX004";//朋友圈H5活动推送
	public static final String SCENE_CODE_HISTORY = "EX005";//浏览历史EX005
	public static final String SCENE_CODE_CHEXINGZUCHE = "EX021";//车型速租EX021
	// 跳转场景码
	public static final String SCENE_CODE_YIJIANZUCHE = "U001";  //一键租车
	public static final String SCENE_CODE_JINZHUNZHAOCHE = "U002";
	public static final String SCENE_CODE_SUIBIANKANKAN = "U003";
	public static final String SCENE_CODE_JINRITUIJIAN = "U004";
	public static final String SCENE_CODE_COMMONE_SEARCH= "U005";
	public static final String SCENE_CODE_TIYANGEXINGCHE = "S004";
	public static final String SCENE_CODE_CHAOZHICHANGZU = "S007";  //超值长租
	public static final String SCENE_CODE_JINXUANYOUCHE = "S009";
	/**
	 * Constants named after their own value, such as SCENECODE_U008, carry no meaning beyond the
	 * code, so a changed value also needs a new name.
	 */
	public static final String SCENECODE_ZZZK_U022 = "U022";
	public static final String SCENECODE_CZYZ_XCZ01 = "XCZ01"; //车主验证-场景码
	public static final String SCENECODE_U008 = "U008";
	public static final String SCENECODE_U009 = "U009";
	public static final String SCENECODE_U010 = "U010";
	public static final String SCENECODE_U011 = "U011";
	public static final String SCENECODE_U012 = "U012";
	public static final String SCENECODE_U013 = "U013";
	public static final String SCENECODE_U015 = "U015";
	public static final String SCENECODE_U017 = "U017";
	public static final String SCENECODE_U018 = "U018";
	public static final String SCENECODE_U021 = "U021";
	public static final String SCENECODE_U023 = "U023";
	// 预约订单状态
	public static final String ORDER_STAUTS_ALL = "4";
	/**
	 * Codes in this block repeat: "3" is both WAIT_PAY_BREAK_MONEY and CANCLE, "4" both ALL and
	 * WAIT_GET_CAR, "2" both WAIT_PAY_RENT_MONEY and COMPLETE, "1" both GONGING and
	 * WAIT_RECEIVING. The names without TYPE_ form one set and the TYPE_ names another, so a raw
	 * value identifies a status only within its own set.
	 */
	public static final String ORDER_STAUTS_TYPE_WAIT_PAY_RENT_MONEY = "2";
	public static final String ORDER_STAUTS_TYPE_WAIT_PAY_BREAK_MONEY = "3";
	public static final String ORDER_STAUTS_CANCLE = "3";
	public static final String ORDER_STAUTS_TYPE_WAIT_GET_CAR = "4";
	public static final String ORDER_STAUTS_TYPE_WAIT_RETURN_CAR = "6";
	public static final String ORDER_STAUTS_COMPLETE = "2";
	public static final String ORDER_STAUTS_GONGING = "1";
	public static final String ORDER_STAUTS_TYPE_WAIT_RECEIVING = "1";
	public static final String ORDER_STAUTS_TYPE_USEING_CAR = "5";
	public static final String ORDER_STAUTS_TYPE_COMPLETE = "7";
	public static final String ORDER_STAUTS_TYPE_CANCLE = "8";
	/**
	 * The TYPE_ set covers codes 1 through 10 with no gaps, though 10 is declared before 9.
	 */
	public static final String ORDER_STAUTS_TYPE_RENTER_UNAUTH = "10";
	public static final String ORDER_STAUTS_TYPE_WAIT_ALLOCATION_CAR = "9";
	// 车主订单状态
	public static final String OWNER_ORDER_STAUTS_TYPE_WAIT_RECEIVING = "1";
	/**
	 * Owner codes 1 to 7 form a shorter sequence than the renter TYPE_ set, so the same step has
	 * different numbers: waiting for pickup is 3 here but 4 for a renter, and the two sets cannot
	 * be compared directly.
	 */
	public static final String OWNER_ORDER_STAUTS_TYPE_WAIT_PAY_MONEY = "2";
	public static final String OWNER_ORDER_STAUTS_TYPE_WAIT_GET_CAR = "3";
	public static final String OWNER_ORDER_STAUTS_TYPE_USEING_CAR = "4";
	public static final String OWNER_ORDER_STAUTS_TYPE_WAIT_RETURN_CAR = "5";
	public static final String OWNER_ORDER_STAUTS_TYPE_COMPLETE = "6";
	public static final String OWNER_ORDER_STAUTS_TYPE_CANCLE = "7";

	/**
	 * Verification codes are not sequential: passed 1, needs completing 4, delisted 5, under
	 * review 6, failed 11.
	 */
	public static final String OWNER_CAR_VERIFY_STATUS_TYPE_UNDERCARRIAGE = "5";//下架
	public static final String OWNER_CAR_VERIFY_STATUS_TYPE_PASS = "1";//已审核
	public static final String OWNER_CAR_VERIFY_STATUS_TYPE_WAIT_VERIFY = "6";//审核中
	public static final String OWNER_CAR_VERIFY_STATUS_TYPE_WAIT_PERFECT = "4";//待完善
	public static final String OWNER_CAR_VERIFY_STATUS_TYPE_FAIL = "11";//审核失败
	
	// 用户角色
	public static final String ROLE_RENTER = "1";
	public static final String ROLE_OWNER = "2";
	/**
	 * USER_TYPE_ also uses 1 to 3, but there 3 means the platform, while here 3 means a user
	 * holding both roles, so the two code sets are not interchangeable.
	 */
	public static final String ROLE_RENTERANDOWNER = "3";
	// 车主车辆状态
	public static final String OWNER_CAR_STAUTS_ALL = "1";
	/**
	 * These list filter codes differ from the verification codes above, where passed is 1 rather
	 * than 2.
	 */
	public static final String OWNER_CAR_STAUTS_PASS = "2";
	public static final String OWNER_CAR_STAUTS_WAIT_VERIFY = "3";
	// Wedget分类标志
	public static final String MODEL_MAP = "m_map";
	public static final String MODEL_SINGLE = "m_sing";
	public static final String MODEL_DOUBLE = "m_double";

	public static final String MODEL_New_LIST = "new_list";
	/**
	 * MODEL_TYPE_ values are declared out of order; together they cover 1 to 6 and 10 to 20 with
	 * none repeated.
	 */
	public static final String MODEL_TYPE_QUICK = "6";
	public static final String MODEL_TYPE_JXYC = "1";
	public static final String MODEL_TYPE_GXC = "2";
	public static final String MODEL_TYPE_ATS = "3";
	public static final String MODEL_TYPE_AD = "5";
	public static final String MODEL_TYPE_CXPHB = "4";
	public static final String MODEL_TYPE_COMMUNITY = "18";
	public static final String MODEL_TYPE_RECOMMEND_CAR = "13"; //推荐车辆
	public static final String MODEL_TYPE_RECOMMEND_CITY = "19"; //爆款城市
	public static final String MODEL_TYPE_NEW_GUIDE = "14";//新手攻略
	public static final String MODEL_TYPE_NEW_GXC = "15";//共享车辆
	public static final String MODEL_TYPE_NEW_AD = "20";//活动广告

	public static final String MODEL_TYPE_OLD_DRIVER = "16";  //老司机驾到
	public static final String MODEL_TYPE_CAR_RANKING = "17"; //车型排行
	public static final String MODEL_TYPE_ENTRANCE = "10";  //入口
	public static final String MODEL_TYPE_GONGGE = "11";  //宫格
	public static final String MODEL_TYPE_BANNER = "12";  //banner位

	public static final String AB_TEST_A = "A";
	public static final String AB_TEST_B = "B";
	
	/**
	 * Shield relation codes: 1 when neither side is shielded, with 2 and 3 for the two directions.
	 */
	public static final String TYPE_BOTH_NO_SHIELD="1";
	public static final String TYPE_BE_SHIELD="2";
	public static final String TYPE_BY_SHIELD="3";

	/**
	 * Verification kind codes start at 0, unlike most groups here, which start at 1.
	 */
	public static final String PHONE_AND_WX_VERIF= "0";
	public static final String SHORTRENT_VERIF = "1";
	public static final String TANK_VERIF = "2";
	//主页面跳转类型
	public static final String MAIN_ACTIVITY_TYPE_NONE = "1000";
	/**
	 * Redirect types are numeric strings from 1000 to 1022, and the numbering skips 1019.
	 */
	public static final String MAIN_ACTIVITY_TYPE_Wallet = "1001";
	public static final String MAIN_ACTIVITY_TYPE_OWNER_PARK = "1002";
	public static final String MAIN_ACTIVITY_TYPE_OWNER_PARK_TIPS = "1003";
	public static final String MAIN_ACTIVITY_TYPE_COUPON = "1004";
	/**
	 * This redirect type uses a U-series scene code instead of a 1000-range number, so redirect
	 * type values mix both formats.
	 */
	public static final String MAIN_ACTIVITY_TYPE_COUPON_U014 = "U014";
	public static final String MAIN_ACTIVITY_TYPE_OPEN_H5 = "1005";
	public static final String MAIN_ACTIVITY_TYPE_ORDER_DETAIL_RENTER = "1006";
	public static final String MAIN_ACTIVITY_TYPE_ORDER_DETAIL_RENTER_CANCEL = "1007";
	public static final String MAIN_ACTIVITY_TYPE_ORDER_DETAIL_OWNER = "1008";
	public static final String MAIN_ACTIVITY_TYPE_ORDER_DETIAL_OWNER_CANCEL = "1009";
	public static final String MAIN_ACTIVITY_TYPE_ORDER_LIST_RENTER = "1010";
	public static final String MAIN_ACTIVITY_TYPE_ORDER_LIST_OWNER = "1011";
	public static final String MAIN_ACTIVITY_TYPE_USER_INFO = "1012";
	public static final String MAIN_ACTIVITY_TYPE_VERIFICATION = "1013";
	public static final String MAIN_ACTIVITY_TYPE_CAR_COLLECT = "1014";
	public static final String MAIN_ACTIVITY_TYPE_CAR_DETAIL = "1015";
	public static final String MAIN_ACTIVITY_TYPE_WONDERFUL_RENTER = "1016";
	public static final String MAIN_ACTIVITY_TYPE_WONDERFUL_OWNER = "1017";
	public static final String MAIN_ACTIVITY_TYPE_SENCE = "1018";
	public static final String MAIN_ACTIVITY_TYPE_OWNER_MOD_ORDER = "1020";
	public static final String MAIN_ACTIVITY_TYPE_OWNER_CAR_INFO = "1021";
	public static final String MAIN_ACTIVITY_TYPE_OWNER_CAR_PUBLISH = "1022";

	// Bundle参数键
	public static final String BUNDLE_ACTIVITY_REDIRECT = "activity_redirect";
	/**
	 * Bundle keys are the literal strings used for extras; sender and receiver must use the same
	 * constant for the value to be found.
	 */
	public static final String BUNDLE_ACTIVITY_TITLE = "title";
	public static final String BUNDLE_ACTIVITY_TYPE = "type";
	public static final String BUNDLE_ACTIVITY_URL = "url";
	public static final String BUNDLE_ACTIVITY_URL_isShowNaviBar = "isShowNaviBar";
	public static final String BUNDLE_ACTIVITY_URL_isShowStatusBar = "isShowStatusBar";
	public static final String BUNDLE_CARNO = "carNo";
	public static final String BUNDLE_ORDERNO = "orderNo";
	public static final String BUNDLE_SENCE_CODE = "sceneCode";
	public static final String BUNDLE_SENCE_NAME = "sceneName";

	public static final String ELECTROCAR = "纯电动";

	/**
	 * The standard Android broadcast action delivered when an SMS arrives, for use in an
	 * IntentFilter or a receiver check.
	 */
	public static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";

	/**
	 * The value 20 also appears as MODEL_TYPE_NEW_AD, so a message type and a widget type with the
	 * same code are unrelated.
	 */
	public static final String MESSAGE_TYPE_COMMUNITY = "20"; // 社区

	public static final String WZZQ_TXT1 = "\u8fdd";
	public static final String WZZQ_TXT2 = "\u7ae0";

	public static final String WZZQ_TXT3 = "\u4e13";

	public static final String WZZQ_TXT4 = "\u533a";

	/**
	 * Not final, so any code can replace or edit the array; it holds 19 names at indexes 0 to 18.
	 */
	public static String[] BANKS = { "中国银行", "中国工商银行", "中国农业银行", "中国建设银行",
			"中国邮政储蓄银行", "交通银行", "招商银行", "浦发银行", "兴业银行", "华夏银行", "广发银行", "中信银行", "光大银行",
			"上海银行", "上海农商银行", "宁波银行", "民生银行", "杭州银行", "南京银行" };

	/**
	 * Maps a list position to a bank name by reading BANKS.length on each call, so the bounds
	 * follow whatever array is current; 0 gives the first name, while -1 or 19 fail the check and
	 * return an empty string instead of throwing.
	 */
	public static String getBankName(int position) {
		if (position >= 0 && position < BANKS.length)
			return BANKS[position];
		else
			return "";
	}
	/**
	 * 添加官方电话至通讯录提示文案
	 */
	public static String OFFICAL_NUMBER_TITLE = "添加示例官方电话至通讯录";
	/**
	 * These notice texts, the version string and the contact name are mutable statics, so a value
	 * set at runtime replaces the default for every reader.
	 */
	public static String OFFICAL_NUMBER_CONTENT = "请将示例客服号码加入您的通讯录，确保我们能及时联系您，不遗漏订单重要通知";
	public static String OFFICAL_NUMBER_VERSION = "0";
	public static String OFFIAL_NUMBER_NAME="示例租车电话";

	/**
	 * Four slots in a non-final array, so the array itself or any slot can be replaced at runtime.
	 */
	public static String[] AUTO_OFFICAL_NUMBER = new String[]{
			"", 
			"", 
			"", 
			""
			};
	
	/**
	 * Payment method keys are lowercase text matched case-sensitively, so "WX" would not equal
	 * PAY_METHOD_WX.
	 */
	public final static String PAY_METHOD_WX = "wx";
	public final static String PAY_METHOD_ALIPAY = "alipay";
	public final static String PAY_METHOD_UNIONPAY = "unionpay";
	public final static String PAY_METHOD_HUABEIFENQI = "huabeifenqi";
	public final static String PAY_METHOD_BILL99 = "bill99";

}
