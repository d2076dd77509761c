package com.cytavel.nettest.startup;

import android.util.Log;

import com.Galnelio.widget.MyLog;
import com.cytavel.allpay.sign.urihandler.PFPManageUriHandler;
import com.cytavel.platform.balance.PBBalanceServiceImpl;
import com.cytavel.platform.balance.model.PBRoute;
import com.cytavel.platform.balance.service.PBBalanceService;
import com.cytavel.platform.balance.urihandler.BalancePageUriHandler;
import com.cytavel.platform.balance.urihandler.BindBankCardUriHandler;
import com.cytavel.router.DeepLinkHelper;
import com.cytavel.router.HelloRouter;
import com.cytavel.router.register.HelloDefaultHandler;
import com.cytavel.router.register.HelloRegisterConfig;
import com.cytavel.router.register.HelloRouterRegister;
import com.cytavel.router.register.RouterHost;
import com.cytavel.startup.task.Task;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

/**
 * RouterTask —— 把 HelloRouter 注册到 Atzuche scheme 与自定义 host。
 *
 * <p>register 时注入自定义 RouterHost，并在 DeepLinkHelper 中把该 scheme 加入合法列表。</p>
 */
public class RouterTask extends Task {

    @Override
    public boolean needWait() {
        return true;
    }

    @Override
    public boolean onlyInMainProcess() {
        return false;
    }

    @Override
    public void run() {
        try {
            // 放行自定义 scheme（大小写两种写法）
            DeepLinkHelper.INSTANCE.registerLegalScheme("Atzuche");
            // The list must include the exact spelling that getScheme returns below ("Atzuche").
            DeepLinkHelper.INSTANCE.registerLegalScheme("atzuche");
            // the schemes of the app's own router links (wallet balance)
            DeepLinkHelper.INSTANCE.registerLegalScheme("appscheme");
            DeepLinkHelper.INSTANCE.registerLegalScheme("exampleapp");

            HelloRegisterConfig config = new HelloRegisterConfig();
            // 覆盖默认 host / scheme
            config.setRouterHost(new RouterHost() {
                @Override
                public String getHost() {
                    return "router.example";
                }

                @Override
                public String getScheme() {
                    // Keep this in step with the legal schemes registered above and with the
                    // hard-coded log text after register.
                    return "Atzuche";
                }
            });

            HelloDefaultHandler handler = HelloRouterRegister.INSTANCE.register(mContext, config);
            // the balance and cashier modules' URI handlers, under the router's scheme and the app's link schemes
            UriAnnotationHandler uriHandlers = handler.getUriAnnotationHandler();
            for (String scheme : new String[] {"Atzuche", "appscheme", "exampleapp"}) {
                uriHandlers.register(scheme, "router.example", PBRoute.BIND_BANK_CARD, new BindBankCardUriHandler());
                uriHandlers.register(scheme, "router.example", PBRoute.BALANCE_MAIN, new BalancePageUriHandler());
                // the cashier's password-free pay (withholding) manage page, under its page's route
                uriHandlers.register(scheme, "router.example", "/pfp_manage", new PFPManageUriHandler());
            }
            // the balance service the cashier looks up (the withdraw-account dialog)
            HelloRouter.register(PBBalanceService.class, "PBBalanceService", PBBalanceServiceImpl.class, true);
            MyLog.i("AtStartup", "RouterTask: HelloRouter register done, host=Atzuche://router.example");
        } catch (Throwable e) {
            // A failure here only logs and startup continues, with the router left unregistered.
            MyLog.e("AtStartup", "RouterTask FAILED: " + Log.getStackTraceString(e));
        }
    }
}
