package com.cytavel.platform.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.Galnelio.auto.R;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.start.AppHost;
import com.Galnelio.framework.hello.HelloLoginInfoHelper;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.model.bean.LogInBean;
import com.google.gson.JsonObject;
import com.cytavel.gateway.EnvironmentManger;
import com.cytavel.nettest.startup.NetTask;
import com.cytavel.nettest.startup.PayTask;
import com.cytavel.nettest.startup.RouterTask;
import com.cytavel.router.HelloRouter;
import com.cytavel.startup.TaskDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S4 (JOBS.md): the renter's me page opens the wallet balance through the router, on the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class BalanceJobTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        logIn("13800000001");
        // AtStartup's tasks but the UBT one, which HiUBTTest starts itself (it starts once a process)
        TaskDispatcher startup = TaskDispatcher.createInstance(host.app, false);
        startup.addTask(new NetTask()).addTask(new RouterTask()).addTask(new PayTask());
        startup.start();
        startup.await();
        EnvironmentManger.getInstance().getEnvironmentByBizName("DefaultModule").setApiUrl(host.server.gatewayUrl()).save();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Logs the app in as the stand-in user with this mobile, as the log-in page leaves it (with the SDKs' token). */
    private void logIn(String mobile) {
        JsonObject user = host.server.user(mobile);
        String[] tokens = host.server.logIn(user);
        AppMMkvData.getUserMMKV().setloginFlag("true");
        AppMMkvData.getUserMMKV().setToekn(tokens[0]);
        AppMMkvData.getUserMMKV().setMemNo(user.get("memNo").getAsString());
        LogInBean bean = new LogInBean();
        bean.helloToken = tokens[1];
        HelloLoginInfoHelper.save(bean);
    }

    /** The page the router's intent resolves to. */
    private String target(Intent intent) {
        return host.app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /** The balance entry of the me page reaches the tenant balance home. */
    @Test
    public void mePageBalanceOpensTheBalanceHome() throws Exception {
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        main.switchFmPage(emNavTabIndex.PAGE_RENTER_ME);
        host.run(main, 2000);
        main.findViewById(R.id.yeLayout).performClick();
        assertEquals("com.cytavel.platform.balance.activity.TenantBalanceMainActivity", target(host.run(main, 2000)));
    }

    /** Binding a card goes on to the bank card page with the user's verified name; an unverified user is asked to verify. */
    @Test
    public void bindCardNeedsTheRealName() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HelloRouter.openPath(from, "/pb_bind_bank_card");
        Intent bind = host.run(from, 3000);
        assertEquals("com.cytavel.platform.balance.activity.AddBankAccountActivity", target(bind));
        assertTrue(Uri.parse(bind.getDataString()).getQueryParameter("otherParams").contains("李伟"));

        logIn("13800000003");
        HelloRouter.openPath(from, "/pb_bind_bank_card");
        host.run(from, 3000);
        assertTrue(host.texts(from).contains("请补充您的实名信息"));
    }
}
