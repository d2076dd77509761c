/*
 * Static entry point that fills common request fields on API models. init must run once with a
 * Context before any autoWire call, which otherwise throws. init creates the single AutoWireImpl
 * that all later calls share.
 */
package com.cytavel.networking.http.core.aware;

import android.content.Context;

import com.cytavel.networking.http.core.AnonymousApiModel;
import com.cytavel.networking.http.core.BaseApiModel;

public class ApiModelFieldAutoWire {

    private static AutoWireImpl autoWireImpl;
    private static boolean init = false;

    /**
     * 接入基础网络库之前必须初始化此方法
     * @param context
     */
    public static void init(Context context) {
        // Repeat calls are ignored, so the Context and app version from the first call stay in
        // effect.
        if (init) {
            return;
        }
        init = true;
        autoWireImpl = new AutoWireImpl(context);
    }

    public static void autoWire(BaseApiModel baseApiModel) {
        insuranceInit();
        autoWireImpl.autoWire(baseApiModel);
    }

    public static void autoWire(AnonymousApiModel anonymousApiModel) {
        insuranceInit();
        // Models that are also BaseApiModel go through the full overload, which also sets token
        // and client id; others get only the anonymous subset.
        if (anonymousApiModel instanceof BaseApiModel) {
            autoWireImpl.autoWire((BaseApiModel) anonymousApiModel);
            return;
        }
        autoWireImpl.autoWire(anonymousApiModel);
    }

    private static void insuranceInit() {
        if (!init) {
            throw new RuntimeException("必须在应用初始化时 调用  init方法");
        }
    }



}
