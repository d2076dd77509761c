/*
 * Holds the server roots for each business line as string constants, one group per service, with
 * one constant per stage suffix DEV, FAT, PRE, UAT, VUAT and PRO. Nothing here chooses a stage;
 * the class only stores values and exposes them through static fields. The values come in three
 * shapes: bare host names, full URLs with an http or https scheme, and full URLs that also carry a
 * path such as /api. As literal static finals they are inlined into reading classes at compile
 * time, so an edit needs those classes recompiled.
 */
package com.cytavel.gateway.enviroment;

public final class ServerPlatConfig {
    /**
     * 顶级域名
     */
    public static final String ROOT_ADDRESS_DEV = "newdev-api.ride.example";
    /**
     * Bare host names with no scheme or path; FAT, PRE and UAT sit under a different parent domain
     * from DEV, VUAT and PRO.
     */
    public static final String ROOT_ADDRESS_FAT = "fat-api.ride-cn.example";
    public static final String ROOT_ADDRESS_PRE = "pre-api.ride-cn.example";
    public static final String ROOT_ADDRESS_UAT = "uat-api.ride-cn.example";
    public static final String ROOT_ADDRESS_PRO = "api.ride.example";
    public static final String ROOT_ADDRESS_VUAT = "vuat-api.ride.example";

    /**
     * 网关
     */
    public static final String ROOT_GATEWAY_DEV = "dev-a.ride.example/rent/api";
    /**
     * Unlike the address roots, each gateway value carries a path after the host, but still no
     * scheme.
     */
    public static final String ROOT_GATEWAY_FAT = "fat-a.ride.example/rent/api";
    public static final String ROOT_GATEWAY_PRE = "pre-a.ride.example/rent/api";
    public static final String ROOT_GATEWAY_UAT = "uat-a.ride.example/rent/api";
    /**
     * Same string as ROOT_GATEWAY_UAT; the two are separate constants, so editing one leaves the
     * other unchanged.
     */
    public static final String ROOT_GATEWAY_VUAT = "uat-a.ride.example/rent/api";
    public static final String ROOT_GATEWAY_PRO = "a.ride.example/rent/api";

    /**
     * 单车TCP地址
     */
    public static final String TCP_IP_DEV = "easycycle.keyhost.example";
    /**
     * Host names only; the ports are held separately in the TCP_PORT_* constants below.
     */
    public static final String TCP_IP_FAT = "fat.tcp.legacy-ride.example";
    public static final String TCP_IP_PRE = "pre-tcp.ride.example";
    public static final String TCP_IP_UAT = "uat.tcp.legacy-ride.example";
    public static final String TCP_IP_VUAT = "vuat.tcp.legacy-ride.example";
    public static final String TCP_IP_PRO = "tcp.legacy-ride.example";

    /**
     * All six TCP ports hold the same value, so moving between stages changes only the TCP host.
     */
    public static final int TCP_PORT_DEV = 8000;

    public static final int TCP_PORT_FAT = 8000;
    public static final int TCP_PORT_PRE = 8000;
    public static final int TCP_PORT_UAT = 8000;
    public static final int TCP_PORT_VUAT = 8000;
    public static final int TCP_PORT_PRO = 8000;

    /**
     * 统一的Host地址
     */
    public static final String ROOT_IDENTICAL_HOST = "a.ride.example";

    /**
     * 助力车业务
     */
    public static final String ROOT_EBIKE_DEV = "dev-ecycle.ride.example";
    /**
     * Bare host names for the ebike line, using the same stage-prefix pattern as the address
     * group.
     */
    public static final String ROOT_EBIKE_FAT = "fat-ecycle.ride.example";
    public static final String ROOT_EBIKE_PRE = "pre-ecycle.ride.example";
    public static final String ROOT_EBIKE_UAT = "uat-ecycle.ride.example";
    /**
     * VUAT reuses the exact string of ROOT_ADDRESS_VUAT rather than an ebike-specific host;
     * ROOT_BIKE_VUAT below does the same.
     */
    public static final String ROOT_EBIKE_VUAT = "vuat-api.ride.example";
    public static final String ROOT_EBIKE_PRO = "ecycle.ride.example";

    /**
     * 单车业务
     */
    public static final String ROOT_BIKE_DEV = "newdev-cyclegw.ride.example";
    public static final String ROOT_BIKE_FAT = "fat-cycle.ride.example";
    public static final String ROOT_BIKE_PRE = "pre-cycle.ride.example";
    public static final String ROOT_BIKE_UAT = "uat-cycle.ride.example";
    public static final String ROOT_BIKE_VUAT = "vuat-api.ride.example";
    public static final String ROOT_BIKE_PRO = "cycle.ride.example";


    /**
     * 定位网关地址
     **/
    public static final String ROOT_LOCATION_DEV = "https://fat-location-based-services.ride.example";
    /**
     * Full https URLs rather than bare hosts; DEV and FAT are identical, VUAT equals UAT, and PRE
     * and UAT share the parent domain of ROOT_ADDRESS_PRE and ROOT_ADDRESS_UAT.
     */
    public static final String ROOT_LOCATION_FAT = "https://fat-location-based-services.ride.example";
    public static final String ROOT_LOCATION_PRE = "https://pre-location-based-services.ride-cn.example";
    public static final String ROOT_LOCATION_UAT = "https://uat-location-based-services.ride-cn.example";
    public static final String ROOT_LOCATION_VUAT = "https://uat-location-based-services.ride-cn.example";
    public static final String ROOT_LOCATION_PRO = "https://location-based-services.ride.example";

    /**
     * 决策灰度
     **/
    public static final String ROOT_GALILEO_DEV = "dev-abapi.ride-cn.example";
    /**
     * Back to bare host names; PRO uses a different parent domain from the other four stages.
     */
    public static final String ROOT_GALILEO_FAT = "fat-abapi.ride-cn.example";
    public static final String ROOT_GALILEO_PRE = "pre-abapi.ride-cn.example";
    public static final String ROOT_GALILEO_UAT = "uat-abapi.ride-cn.example";
    public static final String ROOT_GALILEO_PRO = "abapi.ride.example";

    /**
     * hitch
     **/
    public static final String ROOT_HITCH_DEV = "https://newdev-taxigw.ride.example";
    /**
     * Full https URLs; FAT, PRE, UAT, VUAT and PRO here are the same strings as the matching
     * ROOT_TAXI_* values, and only DEV differs.
     */
    public static final String ROOT_HITCH_FAT = "https://fat-taxiapi.ride.example";
    public static final String ROOT_HITCH_PRE = "https://pre-taxiapi.ride.example";
    public static final String ROOT_HITCH_VUAT = "https://uat-taxiapi.ride.example";
    public static final String ROOT_HITCH_UAT = "https://uat-taxiapi.ride.example";
    public static final String ROOT_HITCH_PRO = "https://taxiapi.ride.example";


    /**
     * 交易
     **/
    public static final String ROOT_TRADE_DEV = "dev-trade.ride.example";
    /**
     * Bare hosts, with a separate vuat-prefixed VUAT host rather than a copy of UAT.
     */
    public static final String ROOT_TRADE_FAT = "fat-trade.ride.example";
    public static final String ROOT_TRADE_PRE = "pre-trade.ride.example";
    public static final String ROOT_TRADE_UAT = "uat-trade.ride.example";
    public static final String ROOT_TRADE_VUAT = "vuat-trade.ride.example";
    public static final String ROOT_TRADE_PRO = "trade.ride.example";


    /**
     * 金融
     **/
    public static final String ROOT_FINANCE_DEV = "dev-gwfinance.ride-cn.example";
    /**
     * Bare hosts; only DEV uses a different parent domain from the other finance stages, and VUAT
     * equals UAT.
     */
    public static final String ROOT_FINANCE_FAT = "fat-gwfinance.ride.example";
    public static final String ROOT_FINANCE_PRE = "pre-gwfinance.ride.example";
    public static final String ROOT_FINANCE_UAT = "uat-gwfinance.ride.example";
    public static final String ROOT_FINANCE_VUAT = "uat-gwfinance.ride.example";
    public static final String ROOT_FINANCE_PRO = "gwfinance.ride.example";
    /**
     * 金融API
     **/
    public static final String ROOT_FINANCE_API_DEV = "dev-api-gwfinance.ride-con.example";
    /**
     * A separate host family from ROOT_FINANCE_*: each name adds an api- segment before the
     * finance host, and VUAT again equals UAT.
     */
    public static final String ROOT_FINANCE_API_FAT = "fat-api-gwfinance.ride.example";
    public static final String ROOT_FINANCE_API_PRE = "pre-api-gwfinance.ride.example";
    public static final String ROOT_FINANCE_API_UAT = "uat-api-gwfinance.ride.example";
    public static final String ROOT_FINANCE_API_VUAT = "uat-api-gwfinance.ride.example";
    public static final String ROOT_FINANCE_API_PRO = "api-gwfinance.ride.example";
    /**
     * 顺风车 hitchregisterGW
     **/
    public static final String ROOT_HITCHREGISTER_DEV = "https://fat-hitchregistergw.ride.example";
    /**
     * Full https URLs; DEV and FAT point at the same host, as do UAT and VUAT.
     */
    public static final String ROOT_HITCHREGISTER_FAT = "https://fat-hitchregistergw.ride.example";
    public static final String ROOT_HITCHREGISTER_PRE = "https://pre-hitchregistergw.ride.example";
    public static final String ROOT_HITCHREGISTER_UAT = "https://uat-hitchregistergw.ride.example";
    public static final String ROOT_HITCHREGISTER_VUAT = "https://uat-hitchregistergw.ride.example";
    public static final String ROOT_HITCHREGISTER_PRO = "https://hitchregistergw.ride.example";

    /***购票服务**/
    public static final String ROOT_BUS_DEV = "http://203.0.113.10:13030";
    /**
     * DEV, just above, is the only value in this class that uses a literal IP address, and it is
     * plain http with an explicit port; the other bus stages are https host names.
     */
    public static final String ROOT_BUS_FAT = "https://fat-busgw.ride.example";
    public static final String ROOT_BUS_VUAT = "https://uat-busgw.ride.example";
    public static final String ROOT_BUS_UAT = "https://uat-busgw.ride.example";
    public static final String ROOT_BUS_PRE = "https://pre-busgw.ride.example";
    public static final String ROOT_BUS_PRO = "https://busgogw.ride.example";

    /**
     * purr
     */
    public static final String ROOT_PURR_DEV = "https://uat-pet-stray-sg.ride.example/api";
    /**
     * Every purr root carries the /api path; DEV, FAT, UAT and VUAT share one uat-prefixed value,
     * while PRE and PRO share the unprefixed one, so choosing PRE yields the same string as PRO.
     */
    public static final String ROOT_PURR_FAT = "https://uat-pet-stray-sg.ride.example/api";
    public static final String ROOT_PURR_UAT = "https://uat-pet-stray-sg.ride.example/api";
    public static final String ROOT_PURR_VUAT = "https://uat-pet-stray-sg.ride.example/api";
    public static final String ROOT_PURR_PRE = "https://pet-stray-sg.ride.example/api";
    public static final String ROOT_PURR_PRO = "https://pet-stray-sg.ride.example/api";

    /**
     * The PL set follows the same split: the first four stages share one value, and PRE and PRO
     * share another.
     */
    public static final String ROOT_PURR_PL_DEV = "https://uat-userapi-sg.ride.example/api";
    public static final String ROOT_PURR_PL_FAT = "https://uat-userapi-sg.ride.example/api";
    public static final String ROOT_PURR_PL_UAT = "https://uat-userapi-sg.ride.example/api";
    public static final String ROOT_PURR_PL_VUAT = "https://uat-userapi-sg.ride.example/api";
    public static final String ROOT_PURR_PL_PRE = "https://userapi-sg.ride.example/api";
    public static final String ROOT_PURR_PL_PRO = "https://userapi-sg.ride.example/api";

    /**
     * 电召
     */
    public static final String ROOT_TAXI_DEV = "https://dev-taxiapi.ride.example";
    /**
     * Apart from DEV, these match the ROOT_HITCH_* strings stage for stage, yet they are separate
     * constants, so changing a taxi host does not change the hitch host.
     */
    public static final String ROOT_TAXI_FAT = "https://fat-taxiapi.ride.example";
    public static final String ROOT_TAXI_PRE = "https://pre-taxiapi.ride.example";
    public static final String ROOT_TAXI_UAT = "https://uat-taxiapi.ride.example";
    public static final String ROOT_TAXI_VUAT = "https://uat-taxiapi.ride.example";
    public static final String ROOT_TAXI_PRO = "https://taxiapi.ride.example";

    /**
     * ecotaxi网关
     */
    public static final String ROOT_ECOTAXI_DEV = "https://fat-ecotaxiapi.ride.example";
    /**
     * Full https URLs; DEV reuses the FAT host and VUAT reuses the UAT host.
     */
    public static final String ROOT_ECOTAXI_FAT = "https://fat-ecotaxiapi.ride.example";
    public static final String ROOT_ECOTAXI_PRE = "https://pre-ecotaxiapi.ride.example";
    public static final String ROOT_ECOTAXI_UAT = "https://uat-ecotaxiapi.ride.example";
    public static final String ROOT_ECOTAXI_VUAT = "https://uat-ecotaxiapi.ride.example";
    public static final String ROOT_ECOTAXI_PRO = "https://ecotaxiapi.ride.example";

    /**
     * 宠物
     */
    public static final String ROOT_PET_DEV = "https://newdev-miaowa.ride.example/api";
    /**
     * https URLs with an /api path for every stage except VUAT.
     */
    public static final String ROOT_PET_FAT = "https://fat-miaowa.ride.example/api";
    public static final String ROOT_PET_PRE = "https://pre-miaowa.ride.example/api";
    public static final String ROOT_PET_UAT = "https://uat-miaowa.ride.example/api";
    /**
     * VUAT is plain http with an explicit port on the same host as TCP_IP_DEV, and
     * ROOT_MOMENTS_VUAT holds this identical string.
     */
    public static final String ROOT_PET_VUAT = "http://easycycle.keyhost.example:8088/api";
    public static final String ROOT_PET_PRO = "https://miaowa.ride.example/api";

    /**
     * robotaxi
     */
    public static final String ROOT_ROBOTAXI_DEV = "https://fat-robotaxi.ride.example";
    /**
     * DEV reuses FAT and VUAT reuses UAT, the same pattern as the ecotaxi roots.
     */
    public static final String ROOT_ROBOTAXI_FAT = "https://fat-robotaxi.ride.example";
    public static final String ROOT_ROBOTAXI_PRE = "https://pre-robotaxi.ride.example";
    public static final String ROOT_ROBOTAXI_UAT = "https://uat-robotaxi.ride.example";
    public static final String ROOT_ROBOTAXI_VUAT = "https://uat-robotaxi.ride.example";
    public static final String ROOT_ROBOTAXI_PRO = "https://robotaxi.ride.example";

    /**
     * 电车商业化
     */
    public static final String ROOT_EVEHICLE_DEV = "newdev-rapi.ride.example";
    /**
     * Bare hosts again, with VUAT equal to UAT.
     */
    public static final String ROOT_EVEHICLE_FAT = "fat-rapi.ride.example";
    public static final String ROOT_EVEHICLE_PRE = "pre-rapi.ride.example";
    public static final String ROOT_EVEHICLE_UAT = "uat-rapi.ride.example";
    public static final String ROOT_EVEHICLE_VUAT = "uat-rapi.ride.example";
    public static final String ROOT_EVEHICLE_PRO = "rapi.ride.example";

    /**
     * 营销
     */
    public static final String ROOT_MARKETING_DEV = "dev-marketingapi.ride.example";
    /**
     * Bare hosts with a separate vuat-prefixed VUAT value.
     */
    public static final String ROOT_MARKETING_FAT = "fat-marketingapi.ride.example";
    public static final String ROOT_MARKETING_PRE = "pre-marketingapi.ride.example";
    public static final String ROOT_MARKETING_UAT = "uat-marketingapi.ride.example";
    public static final String ROOT_MARKETING_VUAT = "vuat-marketingapi.ride.example";
    public static final String ROOT_MARKETING_PRO = "marketingapi.ride.example";

    /**
     * moments
     */
    public static final String ROOT_MOMENTS_DEV = "https://newdev-mapi.ride.example/api";
    /**
     * Same shape as the pet roots: https with /api for every stage except VUAT, which matches
     * ROOT_PET_VUAT exactly.
     */
    public static final String ROOT_MOMENTS_FAT = "https://fat-mapi.ride.example/api";
    public static final String ROOT_MOMENTS_PRE = "https://pre-mapi.ride.example/api";
    public static final String ROOT_MOMENTS_UAT = "https://uat-mapi.ride.example/api";
    public static final String ROOT_MOMENTS_VUAT = "http://easycycle.keyhost.example:8088/api";
    public static final String ROOT_MOMENTS_PRO = "https://mapi.ride.example/api";

    /**
     * 站点
     */
    public static final String ROOT_STATION_DEV = "https://dev-spacexapi.ride.example/api";
    /**
     * https URLs ending in /api, with VUAT equal to UAT.
     */
    public static final String ROOT_STATION_FAT = "https://fat-spacexapi.ride.example/api";
    public static final String ROOT_STATION_PRE = "https://pre-spacexapi.ride.example/api";
    public static final String ROOT_STATION_UAT = "https://uat-spacexapi.ride.example/api";
    public static final String ROOT_STATION_VUAT = "https://uat-spacexapi.ride.example/api";
    public static final String ROOT_STATION_PRO = "https://spacexapi.ride.example/api";

    /**
     * 换电服务地址
     */
    public static final String ROOT_SWITCHPOWER_DEV = "dev-switchpowerapi.ride.example";
    /**
     * Bare hosts for the switch-power line, including a separate vuat-prefixed value.
     */
    public static final String ROOT_SWITCHPOWER_FAT = "fat-switchpowerapi.ride.example";
    public static final String ROOT_SWITCHPOWER_PRE = "pre-switchpowerapi.ride.example";
    public static final String ROOT_SWITCHPOWER_UAT = "uat-switchpowerapi.ride.example";
    public static final String ROOT_SWITCHPOWER_VUAT = "vuat-switchpowerapi.ride.example";
    public static final String ROOT_SWITCHPOWER_PRO = "switchpowerapi.ride.example";

    /**
     * 换电异步服务地址
     */
    public static final String ROOT_SWITCHPOWER_ASYNC_DEV = "dev-switchpowerapi.ride.example";
    /**
     * Each async value is the same string as the ROOT_SWITCHPOWER_* constant for the same stage,
     * so both services point at one host per stage while staying separately editable.
     */
    public static final String ROOT_SWITCHPOWER_ASYNC_FAT = "fat-switchpowerapi.ride.example";
    public static final String ROOT_SWITCHPOWER_ASYNC_PRE = "pre-switchpowerapi.ride.example";
    public static final String ROOT_SWITCHPOWER_ASYNC_UAT = "uat-switchpowerapi.ride.example";
    public static final String ROOT_SWITCHPOWER_ASYNC_PRO = "switchpowerapi.ride.example";

    /**
     * 生活
     */
    public static final String ROOT_LIFE_DEV = "dev-local-life.ride.example";
    /**
     * Bare hosts, with VUAT equal to UAT.
     */
    public static final String ROOT_LIFE_FAT = "fat-local-life.ride.example";
    public static final String ROOT_LIFE_PRE = "pre-local-life.ride.example";
    public static final String ROOT_LIFE_UAT = "uat-local-life.ride.example";
    public static final String ROOT_LIFE_VUAT = "uat-local-life.ride.example";
    public static final String ROOT_LIFE_PRO = "local-life.ride.example";

    /**
     * 事件统计上报
     */
    public static final String UBT_SERVER_DEV = "https://dev-ubt.ride.example/yukon_logging";
    /**
     * Full https URLs with a path after the host; VUAT equals UAT, so those two stages share one
     * reporting endpoint.
     */
    public static final String UBT_SERVER_FAT = "https://fat-ubt.ride.example/yukon_logging";
    public static final String UBT_SERVER_PRE = "https://pre-ubt.ride.example/yukon_logging";
    public static final String UBT_SERVER_UAT = "https://uat-ubt.ride.example/yukon_logging";
    public static final String UBT_SERVER_VUAT = "https://uat-ubt.ride.example/yukon_logging";
    public static final String UBT_SERVER_PRO = "https://ubt.ride.example/yukon_logging";

}
