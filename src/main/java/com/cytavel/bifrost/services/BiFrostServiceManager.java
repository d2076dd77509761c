/*
 * Static helpers that look up the IBifrostService implementation through Router under the key
 * BiFrostServiceImpl and prepare mPaaS. They set up the quinoxless framework for other processes,
 * start keep-alive for a fixed list of activities, and install a framework provider that starts
 * mPaaS on demand.
 */
package com.cytavel.bifrost.services;

import android.app.Activity;
import android.app.Application;

import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.alipay.mobile.nebula.util.H5Utils;
import com.mpaas.core.impl.MPInit;
import com.mpaas.mriver.integration.keepalive.MRKeepAlive;
import com.sankuai.waimai.router.Router;

import java.util.ArrayList;
import java.util.List;

public class BiFrostServiceManager {

    public static IBifrostService getBiFrostService() {
        return Router.getService(IBifrostService.class,"BiFrostServiceImpl");
    }

    public static void initMPaasWithOtherProcess(Application application) {
        QuinoxlessFramework.setup(application);
        QuinoxlessFramework.init();
    }

    /**
     * 初始化保活
     */
    public static void initKeepAlive(Activity activity) {
        List<String> activities = new ArrayList<>();
        activities.add("com.jingyao.easybike.wxapi.WXEntryActivity");
        activities.add("com.jingyao.easybike.wxapi.WXPayEntryActivity");
        activities.add("com.cytavel.allpay.sign.activity.AlipayZhiMaSignReturnActivity");
        // The activity class names are passed as plain strings, so the compiler does not check
        // them.
        MRKeepAlive.init(activity, false, activities);
    }

    public static void setmPaasFrameworkProvider(Application application) {
        H5Utils.setFrameworkProvider(() -> {
            // While MPInit has not finished, the provider starts initialization through the routed
            // service and reports false for that call. Once initialized, it reports true.
            if (!MPInit.getInstance().hasInit()) {
                getBiFrostService().initMPaaS(application,true);
                return false;
            }
            return true;
        });
    }
}
