/*
 * Keeps one registry that maps a business-type string to its server environment and builds those
 * environments on demand. init stores the environment tag, then eagerly builds a default
 * environment for every BizTypeEnum value. Later lookups go through getEnvironmentByBizName, which
 * tries the map first, then UpdateGateWayEnvManager, and finally the built-in factory. getApiURL
 * and getH5Env are read paths on top of that lookup. The tag stored by setEvnTag is passed to each
 * environment constructor, so it must be set before the environments it should affect are built.
 */
package com.cytavel.gateway;

import com.cytavel.gateway.basic.environment.AbstractBaseH5Environment;
import com.cytavel.gateway.basic.environment.AbstractBaseServerEnvironment;
import com.cytavel.gateway.basic.environment.UpdateGateWayEnvManager;
import com.cytavel.gateway.enviroment.BizTypeEnum;
import com.cytavel.gateway.enviroment.FinallyApiUrlKt;
import com.cytavel.gateway.enviroment.bike.BikeEnvironment;
import com.cytavel.gateway.enviroment.bus.BusEnvironment;
import com.cytavel.gateway.enviroment.changebattery.CBEnvironment;
import com.cytavel.gateway.enviroment.ebike.EBikeEnvironment;
import com.cytavel.gateway.enviroment.ecotaxi.EcoTaxiEnvironment;
import com.cytavel.gateway.enviroment.evehicle.EVehicleEnvironment;
import com.cytavel.gateway.enviroment.finance.FinanceApiEnvironment;
import com.cytavel.gateway.enviroment.finance.FinanceEnvironment;
import com.cytavel.gateway.enviroment.galileo.GalileoEnvironment;
import com.cytavel.gateway.enviroment.hitch.HitchEnvironment;
import com.cytavel.gateway.enviroment.hitchregister.HitchRegisterEnvironment;
import com.cytavel.gateway.enviroment.life.LifeEnvironment;
import com.cytavel.gateway.enviroment.location.LocationEnvironment;
import com.cytavel.gateway.enviroment.marketing.MarketingEnvironment;
import com.cytavel.gateway.enviroment.mobileconfig.CarRentalEnvironment;
import com.cytavel.gateway.enviroment.moments.MomentsEnvironment;
import com.cytavel.gateway.enviroment.pet.HelloPetEnvironment;
import com.cytavel.gateway.enviroment.pet.HelloPurrEnvironment;
import com.cytavel.gateway.enviroment.pet.HelloPurrPfEnvironment;
import com.cytavel.gateway.enviroment.platform.UserPlatEnvironment;
import com.cytavel.gateway.enviroment.robotaxi.RobotaxiEnvironment;
import com.cytavel.gateway.enviroment.station.StationEnvironment;
import com.cytavel.gateway.enviroment.switchpowerasync.SwitchPowerAsyncEnvironment;
import com.cytavel.gateway.enviroment.taxi.TaxiEnvironment;
import com.cytavel.gateway.enviroment.trade.TradeEnvironment;

import java.util.HashMap;

/**
 * Singleton: the private constructor and the holder class below make getInstance the only way to
 * obtain it.
 */
public class EnvironmentManger {

    /**
     * Cache keyed by the exact bizType string the caller passed. Matching in
     * creatDefaultEnvironment ignores case, but the key does not, so "X" and "x" would each get
     * their own entry.
     */
    private HashMap<String, AbstractBaseServerEnvironment> environmentHashMap = new HashMap<>();
    /**
     * Defaults to "pro", so environments built before init are created with the production tag.
     */
    private String envTag = "pro";

    /**
     * The holder class is loaded only on the first call, so the instance is created lazily, and
     * JVM class initialization ensures it is built once.
     */
    public static EnvironmentManger getInstance() {
        return OrderManagerHolder.INSTANCE;
    }

    private static class OrderManagerHolder {
        private final static EnvironmentManger INSTANCE = new EnvironmentManger();
    }

    private EnvironmentManger() {
    }

    /**
     * setEvnTag runs first because each environment constructor captures the tag. Calling init
     * again replaces every enum-type entry with a new instance built for the new tag; entries
     * under keys outside BizTypeEnum stay as they were.
     */
    public void init(String envTag) {
        setEvnTag(envTag);
        for (BizTypeEnum type : BizTypeEnum.values()) {
            creatDefaultEnvironment(type.getBizType());
        }
    }

    /**
     * Returns the live map, not a copy, so callers that modify it change what later lookups see.
     */
    public HashMap<String, AbstractBaseServerEnvironment> getEnvironment() {
        return environmentHashMap;
    }

    /**
     * When FinallyApiUrlKt yields an empty host path for the type, the URL comes from the
     * environment's own getApiUrl. Any non-empty result switches to the host chosen by
     * FetchManager instead.
     */
    public String getApiURL(String bizType) {
        if (FinallyApiUrlKt.getHostPathForByBizType(bizType).isEmpty()) {
            return getEnvironmentByBizName(bizType).getApiUrl();
        }
        return FetchManager.getInstance().getFinallyIdenticalHost(bizType);
    }

    /**
     * Three-step lookup: a cached entry wins; next comes an environment supplied by
     * UpdateGateWayEnvManager, which is cached for next time; last is the built-in default for the
     * type.
     */
    public AbstractBaseServerEnvironment getEnvironmentByBizName(String bizType) {
        if (environmentHashMap.get(bizType) != null) {
            return environmentHashMap.get(bizType);
        } else {
            AbstractBaseServerEnvironment environment = UpdateGateWayEnvManager.getInstance().getEnvironment(bizType);
            if (environment != null) {
                environmentHashMap.put(bizType, environment);
                return environment;
            } else {
                // For known types, creatDefaultEnvironment stores its result itself, which is why
                // no put happens here.
                return creatDefaultEnvironment(bizType);
            }
        }
    }

    /**
     * The cast throws ClassCastException when the environment's H5 environment is not an
     * AbstractBaseH5Environment subclass.
     */
    public AbstractBaseH5Environment getH5Env(String bizType) {
        AbstractBaseServerEnvironment environment = getEnvironmentByBizName(bizType);
        return (AbstractBaseH5Environment) environment.getH5Environment();
    }

    /**
     * Compares bizType with each BizTypeEnum value, ignoring case. It builds the matching
     * environment with the current envTag, stores it under bizType as given, and returns it.
     * Example: after setEvnTag("uat"), a call with the TAXI type's string creates a
     * TaxiEnvironment with tag "uat" and caches it. A business type without its own branch here
     * falls through to the last branch.
     */
    private AbstractBaseServerEnvironment creatDefaultEnvironment(String bizType) {
        if (BizTypeEnum.GALILEO.getBizType().equalsIgnoreCase(bizType)) {
            GalileoEnvironment environment = new GalileoEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.SWITCHPOWERASYNC.getBizType().equalsIgnoreCase(bizType)) {
            SwitchPowerAsyncEnvironment environment = new SwitchPowerAsyncEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.PLATFORM.getBizType().equalsIgnoreCase(bizType)) {
            UserPlatEnvironment environment = new UserPlatEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.MARKETING.getBizType().equalsIgnoreCase(bizType)) {
            MarketingEnvironment environment = new MarketingEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.BUS.getBizType().equalsIgnoreCase(bizType)) {
            BusEnvironment environment = new BusEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.MOMENTS.getBizType().equalsIgnoreCase(bizType)) {
            MomentsEnvironment environment = new MomentsEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.PET.getBizType().equalsIgnoreCase(bizType)) {
            HelloPetEnvironment environment = new HelloPetEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.PURR.getBizType().equalsIgnoreCase(bizType)) {
            HelloPurrEnvironment environment = new HelloPurrEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.PURRPF.getBizType().equalsIgnoreCase(bizType)) {
            HelloPurrPfEnvironment environment = new HelloPurrPfEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.EVEHICLE.getBizType().equalsIgnoreCase(bizType)) {
            EVehicleEnvironment environment = new EVehicleEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.SWITCHPOWER.getBizType().equalsIgnoreCase(bizType)) {
            CBEnvironment environment = new CBEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.BIKE.getBizType().equalsIgnoreCase(bizType)) {
            BikeEnvironment environment = new BikeEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.TAXI.getBizType().equalsIgnoreCase(bizType)) {
            TaxiEnvironment environment = new TaxiEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.ECOTAXI.getBizType().equalsIgnoreCase(bizType)) {
            EcoTaxiEnvironment environment = new EcoTaxiEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.ROBOTAXI.getBizType().equalsIgnoreCase(bizType)) {
            RobotaxiEnvironment environment = new RobotaxiEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.STATION.getBizType().equalsIgnoreCase(bizType)) {
            StationEnvironment environment = new StationEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.HICTHREGISTERGW.getBizType().equalsIgnoreCase(bizType)) {
            HitchRegisterEnvironment environment = new HitchRegisterEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.HITCH.getBizType().equalsIgnoreCase(bizType)) {
            HitchEnvironment environment = new HitchEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.EBIKE.getBizType().equalsIgnoreCase(bizType)) {
            EBikeEnvironment environment = new EBikeEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.FINANCE.getBizType().equalsIgnoreCase(bizType)) {
            FinanceEnvironment environment = new FinanceEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.FINANCE_API.getBizType().equalsIgnoreCase(bizType)) {
            FinanceApiEnvironment environment = new FinanceApiEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.TRADE.getBizType().equalsIgnoreCase(bizType)) {
            TradeEnvironment environment = new TradeEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.LOCATION.getBizType().equalsIgnoreCase(bizType)) {
            LocationEnvironment environment = new LocationEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.LIFE.getBizType().equalsIgnoreCase(bizType)) {
            LifeEnvironment environment = new LifeEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else if (BizTypeEnum.RENTCAR.getBizType().equalsIgnoreCase(bizType)) {
            CarRentalEnvironment environment = new CarRentalEnvironment(envTag);
            environmentHashMap.put(bizType, environment);
            return environment;
        } else {
            // For a type no branch matches, this returns a new UserPlatEnvironment that is not
            // cached, so each such call builds another instance.
            return new UserPlatEnvironment(envTag);
        }
    }

    /**
     * Changes the tag only for environments built afterwards; instances already in the map keep
     * the tag they were constructed with.
     */
    public void setEvnTag(String envTag) {
        this.envTag = envTag;
    }

    public String getEnvTag() {
        return this.envTag;
    }
}
