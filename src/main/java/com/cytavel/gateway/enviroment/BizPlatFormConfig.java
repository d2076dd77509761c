/*
 * Gathers the business-type strings, one constant per business line. Each is a static final String
 * literal, so the compiler copies its value into every class that reads it, and an edited value
 * only takes effect in classes recompiled afterwards. All values are distinct even when case is
 * ignored, so a case-insensitive comparison can still tell any two apart.
 */
package com.cytavel.gateway.enviroment;

/**
 * 收拢所有平台业务名称
 */
public class BizPlatFormConfig {
    /**
     * 单车
     */
    public static final String BUSINESS_BIKE = "com.cytavel.bike";
    /**
     * 助力车
     */
    public static final String BUSINESS_EBIKE = "com.cytavel.ebike";

    /**
     * 用户中心
     */
    public static final String BUSINESS_USER = "com.cytavel.userform";

    /**
     * 顺风车注册
     */
    public static final String BUSINESS_HICTHREGISTERGW = "com.cytavel.hitchregistergw";

    public static final String BUSINESS_MARKETING = "com.cytavel.marketing";

    public static final String BUSINESS_MOMENTS = "com.cytavel.moments";

    public static final String BUSINESS_GALILEO = "com.cytavel.galileo";
    /**
     * 位置服务
     */
    public static final String BUSINESS_LOCATION = "com.cytavel.location";

    public static final String BUSINESS_HITCH = "com.cytavel.hitch";

    /**
     * 金融业务
     */
    public static final String BUSINESS_FINANCE = "com.cytavel.finance";

    /**
     * Differs from BUSINESS_FINANCE only by the trailing ".api" segment, so a prefix test would
     * not separate the two; only a whole-string comparison does.
     */
    public static final String BUSINESS_FINANCE_API = "com.cytavel.finance.api";

    public static final String BUSINESS_BUS = "com.cytavel.bus";

    /**
     * Unlike every other value here, this one starts with "com.hello." rather than
     * "com.cytavel.".
     */
    public static final String BUSINESS_PURR = "com.hello.purr";

    /**
     * BUSINESS_TAXI and BUSINESS_HITCH are separate values, although ServerPlatConfig's
     * ROOT_TAXI_* and ROOT_HITCH_* constants hold the same strings at every stage except DEV.
     */
    public static final String BUSINESS_TAXI = "com.cytavel.taxi";

    public static final String BUSINESS_ECOTAXI = "com.cytavel.ecotaxi";

    public static final String BUSINESS_PET = "com.cytavel.pet";

    public static final String BUSINESS_ROBOTAXI = "com.cytavel.robotaxi";
    /**
     * 电车商业化
     */
    public static final String BUSINESS_EVEHICLE = "com.cytavel.evehicle";

    /**
     * 站点换电
     */
    public static final String BUSINESS_SWITCHPOWER = "com.cytavel.changebattery";

    /**
     * 换电异步服务
     */
    public static final String BUSINESS_SWITCHPOWERASYNC = "com.cytavel.switchpowerasync";

    /**
     * 交易
     */
    public static final String BUSINESS_TRADE = "com.cytavel.trading";

    /**
     * 生活
     */
    public static final String BUSINESS_LIFE = "com.cytavel.life";
    /**
     * 站点
     */
    public static final String BUSINESS_STATION = "com.cytavel.station";
}
