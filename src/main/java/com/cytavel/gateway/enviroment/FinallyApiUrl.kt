/*
 * Maps business-type strings to API addresses in two ways. finallyApiMap gives a complete base URL
 * for each listed business type. pathForIdenticalHostMap gives only a path segment, for types
 * whose requests go to a shared host with that segment added. Both lookups return an empty string
 * when the business type is not listed.
 */
package com.cytavel.gateway.enviroment

private const val PLATFORM = "https://api.mobility.example/api"// 端类平台－平台服务域名

private const val MARKETING = "https://marketingapi.mobility.example/api"// 营销系统统一域名,marketing

private const val BUS = "https://busgogw.mobility.example/api"// 巴适域名

private const val MOMENTS = "https://mapi.mobility.example/api"// 签到接口,积分等域名

private const val EVEHICLE = "https://rapi.mobility.example/api"

private const val LOCATION = "https://location-based-services.mobility.example/api" // 定位系统域名,移动服务

/**
 * Unlike most entries, this base ends in "/auth" rather than "/api".
 */
private const val AUTH = "https://api.mobility.example/auth" // 鉴权域名

/**
 * This base ends in "/switchpower/async", while SWITH, on the same host, ends in "/api".
 */
private const val SWITCHPOWERASYNC = "https://switchpowerapi.mobility.example/switchpower/async" // 运营异步通信

private const val SWITH = "https://switchpowerapi.mobility.example/api" // 换电系统

private const val BIKE = "https://ride.mobility.example/api" //骑行系统 骑行

private const val TAXI = "https://taxiapi.mobility.example/api"

private const val ROBOTAXI = "https://robotaxi.mobility.example/api"

private const val HICTHREGISTERGW = "https://hitchregistergw.mobility.example/api"

private const val ECOTAXI = "https://ecotaxiapi.mobility.example/api"

private const val EBIKE = "https://eride.mobility.example/api" // 电单车系统

/**
 * This is the same URL as TAXI, so the HITCH and TAXI business types resolve to one base address.
 */
private const val HITCH = "https://taxiapi.mobility.example/api" // 缩写hitch

private const val TRADE = "https://trade.mobility.example/api"

private const val FINANCE = "https://gwfinance.mobility.example/api"

private const val FINANCE_API = "https://api-gwfinance.mobility.example/api"

private const val LIFE = "https://local-life.mobility.example/api" // 本地生活域名

private const val GALILEO = "https://abapi.mobility.example/api" // abtesting域名

//（bizType，path）用对应bizType代替host，然后再填上path
private val pathForIdenticalHostMap = mapOf<String, String?>(
    BizTypeEnum.TRAIN.bizType to "train",
    BizTypeEnum.SLIDECAPTCHA.bizType to "slidecaptcha",
    BizTypeEnum.USERPLATFORM.bizType to "ferryman",
    BizTypeEnum.RISKCONTROL.bizType to "rcp",
    BizTypeEnum.HOTEL.bizType to "hotel",
    BizTypeEnum.RENTCAR.bizType to "rent",

)

/**
 * Each value is a complete base URL with its path prefix already included, so callers append
 * nothing from the path map to these.
 */
private val finallyApiMap = mapOf(
    BizTypeEnum.PLATFORM.bizType to PLATFORM, // 平台服务域名
    BizTypeEnum.MARKETING.bizType to MARKETING, // 营销系统域名
    BizTypeEnum.BUS.bizType to BUS, // 巴适
    BizTypeEnum.MOMENTS.bizType to MOMENTS, // 签到接口,积分等域名
    BizTypeEnum.EVEHICLE.bizType to EVEHICLE,
    BizTypeEnum.AUTH.bizType to AUTH, // 鉴权
    BizTypeEnum.SWITCHPOWER.bizType to SWITH, // 换电系统
    BizTypeEnum.BIKE.bizType to BIKE, // 骑行系统 骑行
    BizTypeEnum.TAXI.bizType to TAXI, // 网约车系统 缩写taxi
    BizTypeEnum.ECOTAXI.bizType to ECOTAXI,
    BizTypeEnum.ROBOTAXI.bizType to ROBOTAXI,
    BizTypeEnum.HICTHREGISTERGW.bizType to HICTHREGISTERGW,
    BizTypeEnum.HITCH.bizType to HITCH, // 缩写hitch
    BizTypeEnum.EBIKE.bizType to EBIKE, // 电单车系统
    BizTypeEnum.FINANCE.bizType to FINANCE,
    BizTypeEnum.FINANCE_API.bizType to FINANCE_API,
    BizTypeEnum.TRADE.bizType to TRADE,
    BizTypeEnum.LOCATION.bizType to LOCATION, // 定位系统域名,移动服务
    BizTypeEnum.LIFE.bizType to LIFE, // 本地生活服务
    BizTypeEnum.SWITCHPOWERASYNC.bizType to SWITCHPOWERASYNC, // 运营异步通信
    BizTypeEnum.GALILEO.bizType to GALILEO, // abtesting域名
)


/**
 * 根据bizType获取在后台配置的path 如需要bizType存在说明就是path ，表示增加path即可
 */
fun getHostPathForByBizType(bizType: String): String {
    // The map is declared with nullable values, but every entry is non-null, so only an unlisted
    // bizType reaches the fallback; an empty result means the type has no shared-host path
    // segment.
    return pathForIdenticalHostMap[bizType] ?: ""
}

/**
 * 根据bizType获取线上的地址 不需要加path  即获取到的为整体path
 */
fun getFinalApiByBizType(bizType: String): String {
    // A bizType that is listed only in the path map, such as TRAIN's, gets an empty string here.
    return finallyApiMap[bizType] ?: ""
}
