package com.Galnelio.framework.ubt;

/**
 * 埋点 page_id / btn_name / info key / 取值常量集中管理。
 * <p>page_id 与 btn_name 均以 {@link #PREFIX}（rentCars_C2C_）作为实际上报值的前缀。
 */
public final class AtUbtPage {

    /**
     * Every value is a compile-time constant string. Page ids are PREFIX plus a name, for example
     * HOME_PAGE is "rentCars_C2C_homePage". Button names add a suffix to their page, for example
     * BTN_HOME_FUNCTION_GRID is "rentCars_C2C_homePage_functionGrid". BTN_UPLOAD_VEHICLE builds on
     * PREFIX directly rather than on a page. BTN_HOME_SEARCH ends in "_", so callers append their
     * own suffix, giving "rentCars_C2C_homePage_search_X". Info keys are raw names with no prefix.
     * Their naming mixes camelCase and snake_case, so the exact spelling is what gets reported.
     * The STORES_FROM_* values are strings for K_STORES_PAGE_FROM.
     */
    private AtUbtPage() {
    }

    /** 实际上报 page_id / btn_name 统一前缀 */
    private static final String PREFIX = "rentCars_C2C_";

    /* =============================== page_id =============================== */

    /** 首页 */
    public static final String HOME_PAGE = PREFIX + "homePage";

    /** 我的车 */
    public static final String MY_CARS = PREFIX + "myCars";

    /** 订单列表页（租客侧） */
    public static final String ORDER_LIST_RENTER = PREFIX + "orderList_renter";

    /** 订单列表页（车主侧） */
    public static final String ORDER_LIST_OWNER = PREFIX + "orderList_owner";

    /** 订单确认页 */
    public static final String ORDER_CONFIRM = PREFIX + "orderConfirm";

    /** 详情页 */
    public static final String CAR_DETAIL_INFO = PREFIX + "carDetailInfo";

    /** 门店列表页 */
    public static final String STORES = PREFIX + "stores";

    /** 更多（车主侧） */
    public static final String MORE_OWNER = PREFIX + "more_owner";

    /** 更多（租客侧） */
    public static final String MORE_RENTER = PREFIX + "more_renter";

    /** 收藏租客 */
    public static final String FAVORITE_RENTER = PREFIX + "favorite_renter";

    /** 双资源车辆列表 */
    public static final String CARS_DUAL_RESOURCE = PREFIX + "cars_dualResource";

    /** 召回计划页 */
    public static final String RECALL_PLAN = PREFIX + "recallPlan";

    /**
     * 召回计划承接页。
     * 上报 btnClick 见 {@link #BTN_RECALL_ACCEPT_TO_RENT} / {@link #BTN_RECALL_ACCEPT_BE_OWNER}。
     */
    public static final String RECALL_PLAN_ACCEPT = PREFIX + "recallPlanAccept";

    /** 首页搜索按钮前缀（btnClick 派生：rentCars_C2C_homePage_search_X） */
    public static final String BTN_HOME_SEARCH = HOME_PAGE + "_search_";

    /* =============================== btn_name =============================== */

    /** 首页功能入口 - 宫格合集 */
    public static final String BTN_HOME_FUNCTION_GRID = HOME_PAGE + "_functionGrid";

    /** 我的车 - 车辆设置 */
    public static final String BTN_MY_CARS_VEHICLE_SETTING = MY_CARS + "_vehicleSetting";

    /** 我的车 - 车辆信息 */
    public static final String BTN_MY_CARS_VEHICLE_DATA = MY_CARS + "_vehicleDataInfo";

    /** 上传车辆 */
    public static final String BTN_UPLOAD_VEHICLE = PREFIX + "uploadVehicle";

    /** 详情页 - 下单 */
    public static final String BTN_CAR_DETAIL_ORDER = CAR_DETAIL_INFO + "_order";

    /** 召回计划承接页 - 去租车 */
    public static final String BTN_RECALL_ACCEPT_TO_RENT = RECALL_PLAN_ACCEPT + "_toRent";

    /** 召回计划承接页 - 我要成为车主 */
    public static final String BTN_RECALL_ACCEPT_BE_OWNER = RECALL_PLAN_ACCEPT + "_beOwner";

    /* =============================== info key =============================== */

    /** 按钮名称 */
    public static final String K_BTN_NAME = "btnName";

    /** 按钮类型 */
    public static final String K_BUTTON_TYPE = "buttonType";

    /** 城市名称 */
    public static final String K_CITY_NAME = "cityName";

    /** 车牌号 */
    public static final String K_LICENSE_PLATE = "licensePlate";

    /**
     * Like every info key, its value is sent as a string. A number passed through AtUbtInfo.put
     * becomes its decimal text, for example 3 becomes "3".
     */
    public static final String K_NUM = "num";

    /** 取车位置 */
    public static final String K_TAKE_CAR_LOCATION = "take_car_location";

    /** 车型名 */
    public static final String K_MODEL_NAME = "modelName";

    /** 车辆总数 */
    public static final String K_CAR_COUNT = "carCount";

    /** 车型 ID */
    public static final String K_MODEL_ID = "model_id";

    /** 总收益 */
    public static final String K_TOTAL_RENT = "totalRent";

    /** 车 ID */
    public static final String K_CAR_ID = "carId";

    /** 车主 ID */
    public static final String K_OWNER_ID = "ownerId";

    /** 上线城市 */
    public static final String K_UP_CITY = "upCity";

    /** 上线地址 */
    public static final String K_UP_ADDRESS = "upAddress";

    /** 上线时间 */
    public static final String K_UP_TIME = "upTime";

    /** 下线时间 */
    public static final String K_OFF_TIME = "offTime";

    /** 跳详情携带的来源页 */
    public static final String K_PAGE_FROM = "page_from";

    /** 门店列表页来源（取值见 STORES_FROM_*） */
    public static final String K_STORES_PAGE_FROM = "pageFrom";

    /** 取车城市名称 */
    public static final String K_PICKUP_CITY_NAME = "pickupCityName";

    /** 取车城市代码 */
    public static final String K_PICKUP_CITY_CODE = "pickupCityCode";

    /** 取车区域 ad_code */
    public static final String K_PICK_AD_CODE = "pickAdCode";

    /** 余额 */
    public static final String K_BALANCE = "balance";

    /** 虚拟币 */
    public static final String K_VIRTUAL_CURRENCY = "virtualCurrency";

    /** 最低价 */
    public static final String K_LOWEST_PRICE = "lowest_price";

    /* =============================== 枚举值 =============================== */

    /** stores_from：B2C 车辆列表页进入门店 */
    public static final String STORES_FROM_B2C_LIST = "1";

    /** stores_from：双资源推荐 */
    public static final String STORES_FROM_DUAL_RECOMMEND = "2";

    /** stores_from：双资源 B2C 报价 */
    public static final String STORES_FROM_DUAL_B2C_QUOTE = "3";
}
