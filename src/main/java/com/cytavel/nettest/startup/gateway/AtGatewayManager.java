/*
 * Points the gateway's biz types at the hosts chosen by AtServerEnvironment for one env string,
 * with register as the only entry point. Each enum value is registered inside its own try, so a
 * failing bizType is logged and the rest still register. The PLATFORM override runs after the loop
 * whatever happened inside it.
 */
package com.cytavel.nettest.startup.gateway;

import android.util.Log;

import com.Galnelio.widget.MyLog;
import com.cytavel.android.component.envrionment.config.EnvConfig;
import com.cytavel.gateway.EnvironmentManger;
import com.cytavel.gateway.basic.environment.AbstractBaseServerEnvironment;
import com.cytavel.gateway.enviroment.BizTypeEnum;
import com.cytavel.networking.http.core.Fetch;

/**
 * 把网关各 bizType 的 apiUrl 注册 / 覆盖为 {@link AtServerEnvironment} 提供的域名。
 *
 * <p><b>流程</b>：
 *   1. 关闭 {@link EnvConfig#queryFromDB}；
 *   2. 为每个 {@link AtGatewayBizType} 注册一个 {@link AtServerEnvironment}；
 *   3. 覆盖 PLATFORM bizType 的 apiUrl，并清除其缓存的 Retrofit。</p>
 */
public final class AtGatewayManager {

    private AtGatewayManager() {}

    /**
     * @param env 环境串："dev" | "fat" | "uat" | "vuat" | "pre" | "pro"
     */
    public static void register(String env) {
        // Set first, so it is already false when each AtServerEnvironment is constructed in the
        // loop.
        EnvConfig.queryFromDB = false;

        AtGatewayBizType[] all = AtGatewayBizType.values();
        for (AtGatewayBizType t : all) {
            try {
                // The new object is not kept, because its constructor registers it. The apiUrl is
                // then read back from EnvironmentManger by bizType, for logging only.
                new AtServerEnvironment(t.bizType, env);  // 构造里自动 registerEnv
                // 记录注册后的 apiUrl（仅记日志）
                String apiUrl = EnvironmentManger.getInstance()
                        .getEnvironmentByBizName(t.bizType).getApiUrl();
                MyLog.i("AtStartup", "AtGateway 注册 " + t.bizType + " -> " + apiUrl);
            } catch (Throwable e) {
                MyLog.e("AtStartup", "AtGateway 注册 " + t.bizType + " FAILED: " + Log.getStackTraceString(e));
            }
        }

        overridePlatform(env);
    }

    private static void overridePlatform(String env) {
        String bizType = BizTypeEnum.PLATFORM.getBizType();
        String apiUrl = AtServerEnvironment.getAtApiUrl(env);
        try {
            // Any exception from the lookup or from setApiUrl jumps to the catch before the cache
            // is touched, so the old cached Retrofit stays in place.
            AbstractBaseServerEnvironment existing =
                    EnvironmentManger.getInstance().getEnvironmentByBizName(bizType);
            existing.setApiUrl(apiUrl);
            // 清掉缓存的 Retrofit，下次 loadBizType 时按新 apiUrl 重建
            boolean removed = Fetch.getProxyRetrofitHolder().remove(bizType) != null;
            MyLog.i("AtStartup", "AtGateway 覆写 " + bizType + " -> " + existing.getApiUrl()
                    + ", clearedCachedRetrofit=" + removed);
        } catch (Throwable e) {
            MyLog.e("AtStartup", "AtGateway 覆写 " + bizType + " FAILED: " + Log.getStackTraceString(e));
        }
    }
}
