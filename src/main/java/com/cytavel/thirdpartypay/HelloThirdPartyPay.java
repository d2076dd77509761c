package com.cytavel.thirdpartypay;

import android.content.Context;

import com.cytavel.thirdpartypay.init.InitDataHolder;
import com.cytavel.thirdpartypay.module.ThirdPartyPayApi;
import com.cytavel.thirdpartypay.module.base.BasePayPlatform;

/**
 * The pay channel wrapper of a platform type, or null where none is built in.
 */
public final class HelloThirdPartyPay {

    private HelloThirdPartyPay() {
    }

    @SuppressWarnings("rawtypes")
    public static BasePayPlatform getPlatform(Context context, String platformType) {
        if (InitDataHolder.getContext() == null && context != null) {
            InitDataHolder.setContext(context.getApplicationContext());
        }
        return ThirdPartyPayApi.INSTANCE.getPlatformHandler(platformType);
    }
}
