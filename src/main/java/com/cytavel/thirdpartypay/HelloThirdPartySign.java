package com.cytavel.thirdpartypay;

import android.content.Context;

import com.cytavel.thirdpartypay.init.InitDataHolder;
import com.cytavel.thirdpartypay.module.ThirdPartySignApi;
import com.cytavel.thirdpartypay.module.base.BaseSignPlatform;

/**
 * The sign channel wrapper of a platform type, or null where none is built in.
 */
public final class HelloThirdPartySign {

    private HelloThirdPartySign() {
    }

    @SuppressWarnings("rawtypes")
    public static BaseSignPlatform getPlatform(Context context, String platformType) {
        if (InitDataHolder.getContext() == null && context != null) {
            InitDataHolder.setContext(context.getApplicationContext());
        }
        return ThirdPartySignApi.INSTANCE.getPlatformHandler(platformType);
    }
}
