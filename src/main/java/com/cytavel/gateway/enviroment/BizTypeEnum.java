/*
 * Each constant carries a fixed lowercase string that getBizType returns; the environment classes
 * return it from getBusinessType.
 */
package com.cytavel.gateway.enviroment;

/**
 * The business types the gateway knows; bizType is the key of EnvironmentManger, FetchManager and
 * UpdateGateWayEnvManager.
 */
public enum BizTypeEnum {
    PLATFORM("platform"),
    AUTH("auth"),
    MARKETING("marketing"),
    BUS("bus"),
    MOMENTS("moments"),
    EVEHICLE("evehicle"),
    SWITCHPOWER("switchpower"),
    SWITCHPOWERASYNC("switchpowerasync"),
    BIKE("bike"),
    EBIKE("ebike"),
    TAXI("taxi"),
    ECOTAXI("ecotaxi"),
    ROBOTAXI("robotaxi"),
    HITCH("hitch"),
    /**
     * The string, not the constant name, is the key: HICTHREGISTERGW carries "hitchregistergw",
     * and FINANCE_API below carries "financeapi" without the underscore.
     */
    HICTHREGISTERGW("hitchregistergw"),
    FINANCE("finance"),
    FINANCE_API("financeapi"),
    TRADE("trade"),
    LOCATION("location"),
    LIFE("life"),
    GALILEO("galileo"),
    STATION("station"),
    PET("pet"),
    PURR("purr"),
    PURRPF("purrpf"),
    RENTCAR("rentcar"),
    TRAIN("train"),
    SLIDECAPTCHA("slidecaptcha"),
    USERPLATFORM("userplatform"),
    RISKCONTROL("riskcontrol"),
    HOTEL("hotel");

    /**
     * Set once in the constructor and never changed, so each constant's key stays fixed.
     */
    private final String bizType;

    BizTypeEnum(String bizType) {
        this.bizType = bizType;
    }

    public String getBizType() {
        return bizType;
    }
}
