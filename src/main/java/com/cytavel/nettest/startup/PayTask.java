/*
 * Configures and initializes the payment SDK, then the balance SDK, at startup. Both take the
 * Retrofit loaded from FetchManager for the "DefaultModule" biz type. run() calls initPay and then
 * initBalance inside one try, so an error in initPay skips balance setup while startup still
 * continues. Both SDKs get the same release flag, which comes from the environment tag. They also
 * get the same two image callbacks (a synchronous drawable from ImageLoaderManager and an
 * asynchronous Glide load) and a route callback that opens URLs through WebStarter. The payment
 * config also receives a user-info provider.
 */
package com.cytavel.nettest.startup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.Galnelio.widget.MyLog;
import com.bumptech.glide.Glide;
import com.cytavel.allpay.HelloAllPay;
import com.cytavel.allpay.init.AllPayConfig;
import com.cytavel.allpay.init.ILoadIconListener;
import com.cytavel.allpay.init.IRouteCallback;
import com.cytavel.allpay.init.IUserInfo;
import com.cytavel.bundlelibrary.util.WebStarter;
import com.cytavel.dbbundle.accessor.DBAccessor;
import com.cytavel.gateway.EnvironmentManger;
import com.cytavel.gateway.FetchManager;
import com.cytavel.imageloader.ImageLoaderManager;
import com.cytavel.imageloader.ImageRequestStrategy;
import com.cytavel.platform.balance.init.BalanceLoadIconListener;
import com.cytavel.platform.balance.init.BalanceRouteCallback;
import com.cytavel.platform.balance.init.HBBalanceConfig;
import com.cytavel.startup.task.Task;

import java.util.Collections;
import java.util.List;

/**
 * 支付 + 余额 合并初始化 Task。
 *
 * <p><b>依赖</b>：dependsOn NetTask，支付 / 余额 SDK 使用 DefaultModule 的 Retrofit。</p>
 */
public class PayTask extends Task {

    @Override
    public List<Class<? extends Task>> dependsOn() {
        return Collections.<Class<? extends Task>>singletonList(NetTask.class);
    }

    @Override
    public boolean onlyInMainProcess() {
        return false;
    }

    @Override
    public void run() {
        // Catching Throwable keeps any failure, including an Error, inside run(). Because both
        // calls share this one try, an exception in initPay means initBalance is never reached.
        try {
            initPay(mContext);
            initBalance();
            MyLog.i("AtStartup", "PayTask: 支付+余额 init done");
        } catch (Throwable e) {
            MyLog.e("AtStartup", "PayTask FAILED: " + Log.getStackTraceString(e));
        }
    }

    private static void initPay(Context context) {
        AllPayConfig config = new AllPayConfig();
        // Release mode is on only when the tag is exactly "pro". Because equals is called on the
        // literal, a null tag gives false instead of throwing, and "PRO" also gives false.
        String env = EnvironmentManger.getInstance().getEnvTag();
        config.setEnvTag(env);
        config.setReleaseEnv("pro".equals(env));

        // Each getter asks the user DB accessor again on every call instead of caching, so the SDK
        // gets the guid and new id stored at the moment it asks.
        config.setUserInfo(new IUserInfo() {
            @Override
            public String getUserGuid() {
                return DBAccessor.getInstance().getUserDBAccessor().getUserGuid();
            }

            @Override
            public String getUserNewId() {
                return DBAccessor.getInstance().getUserDBAccessor().getUserNewId();
            }
        });

        // getSyncDrawable blocks until ImageLoaderManager returns a drawable built with the
        // default strategy for the URL. loadUrl hands the URL to Glide, which fills the view
        // asynchronously.
        config.setIconListener(new ILoadIconListener() {
            @Override
            public Drawable getSyncDrawable(Context ctx, String url) {
                return ImageLoaderManager.Companion.getSyncDrawable(
                        ImageRequestStrategy.defaultStrategy(url), ctx);
            }

            @Override
            public void loadUrl(Context ctx, String url, ImageView imageView) {
                Glide.with(ctx).load(url).into(imageView);
            }
        });

        // Every page URL the payment SDK asks to open goes through the app's WebStarter.
        config.setRouteCallback(new IRouteCallback() {
            @Override
            public void openPage(Context ctx, String url) {
                WebStarter.create(ctx).url(url).start();
            }
        });

        // 微信 AppId
        config.setWxAppId("YOUR_WX_APP_ID");

        // This is the same biz type key that AtGatewayBizType.DEFAULT registers, so the payment
        // SDK uses the Retrofit built for that gateway environment.
        config.setRetrofit(FetchManager.Companion.getInstance().loadBizType("DefaultModule"));

        // init comes after every setter so the SDK receives a fully populated config.
        HelloAllPay.init(context, config);
    }

    private static void initBalance() {
        // The env tag is read again here instead of being passed from initPay, and the same "pro"
        // rule sets the flag on the shared singleton HBBalanceConfig.INSTANCE.
        String env = EnvironmentManger.getInstance().getEnvTag();
        HBBalanceConfig.INSTANCE.setReleaseEnv("pro".equals(env));

        HBBalanceConfig.INSTANCE.setIconListener(new BalanceLoadIconListener() {
            @Override
            public Drawable getSyncDrawable(Context ctx, String url) {
                return ImageLoaderManager.Companion.getSyncDrawable(
                        ImageRequestStrategy.defaultStrategy(url), ctx);
            }

            @Override
            public void loadUrl(Context ctx, String url, ImageView imageView) {
                Glide.with(ctx).load(url).into(imageView);
            }
        });

        HBBalanceConfig.INSTANCE.setRouteCallback(new BalanceRouteCallback() {
            @Override
            public void openPage(Context ctx, String url) {
                WebStarter.create(ctx).url(url).start();
            }
        });

        // The balance SDK shares the DefaultModule Retrofit with the payment SDK.
        HBBalanceConfig.INSTANCE.setRetrofit(FetchManager.Companion.getInstance().loadBizType("DefaultModule"));
    }
}
