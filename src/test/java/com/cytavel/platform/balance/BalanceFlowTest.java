/*
 * Walks the balance pages as a user does, on the server inside AppHost. Each test logs a user in
 * and runs the start-up tasks and initializers the pages need. Pages are reached by tapping views
 * by their labels and opening the intents those taps start. Checks read the shown texts and the
 * server's tables, and a HiUBT listener collects the page views that the tracker records.
 */
package com.cytavel.platform.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.Galnelio.auto.R;
import com.Galnelio.framework.hello.HelloLoginInfoHelper;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.LegoInitializerKt;
import com.Galnelio.main_v60.WukongInitializer;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.model.bean.LogInBean;
import com.Galnelio.start.AppHost;
import com.alipay.sdk.app.PayTask;
import com.cytavel.configcenterclient.ConfigCenterManager;
import com.cytavel.hiubt.HiUBT;
import com.cytavel.hiubt.proto.JYUbtPb;
import com.cytavel.nettest.startup.NetTask;
import com.cytavel.nettest.startup.RouterTask;
import com.cytavel.nettest.startup.UbtTask;
import com.cytavel.platform.balance.ubt.BusinessWithdrawMainUbtTrack;
import com.cytavel.platform.balance.ubt.TenantBalanceMainUbtTrack;
import com.cytavel.platform.balance.ubt.TenantWithdrawMainUbtTrack;
import com.cytavel.router.HelloRouter;
import com.cytavel.startup.TaskDispatcher;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A recharge the channel pays, the cashier of a recharge, the user's and
 * the business balance pages, and the withdraw records by status, reached as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceFlowTest {

    /**
     * Router link of the user's balance home. The home helper opens it and waits for the given
     * balance text.
     */
    private static final String TENANT_HOME = "appscheme://router.example/tenant_wallet_balance";

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Log-in comes before start-up. await blocks until the tasks finish, so routing, tracking
        // and payment are set up before a test opens a page.
        logIn("13800000001");
        TaskDispatcher startup = TaskDispatcher.createInstance(host.app, false);
        startup.addTask(new NetTask()).addTask(new RouterTask()).addTask(new UbtTask())
                .addTask(new com.cytavel.nettest.startup.PayTask());
        startup.start();
        startup.await();
        WukongInitializer.init(host.app);
        ConfigCenterManager.firstInit(host.app);
        LegoInitializerKt.legoInit();
    }

    @After
    public void tearDown() throws Exception {
        // Resets the PayTask result status that the paid-recharge test sets, so later tests don't
        // inherit it.
        PayTask.setResultStatus("6001");
        host.stop();
    }

    /**
     * Writes the session as log-in leaves it. The flag, the first token and the member number go
     * into the user MMKV store, and the second token into HelloLoginInfoHelper; both tokens come
     * from the server's logIn for this mobile. Calling it again replaces the session, which is how
     * some tests switch to another user after setUp.
     */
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

    private Activity home(String text) throws Exception {
        return host.open(new Intent(Intent.ACTION_VIEW, Uri.parse(TENANT_HOME)), text);
    }

    /** The recharge page of the balance home, with the cashier open on a recharge of 100.00. */
    private Activity cashierFor100(Activity balance) throws Exception {
        // Taps the recharge entry, opens the recharge page once it shows the 100.00 amount, taps
        // that amount and runs the page for 3 s so the cashier can load.
        assertTrue(host.tap(balance, "充值"));
        Activity recharge = host.open(host.next(balance, 2000), "充值 100.00");
        assertTrue(host.tap(recharge, "充值 100.00"));
        host.run(recharge, 3000);
        return recharge;
    }

    /** Me page → balance → recharge → cashier → Alipay pays → success page; the balance home shows the raised balance. */
    @Test
    public void paidRechargeShowsSuccessAndRaisesTheBalance() throws Exception {
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        main.switchFmPage(emNavTabIndex.PAGE_RENTER_ME);
        host.run(main, 2000);
        if (host.texts(main).contains("立即更新")) {
            // the stand-in offers a newer version once a day: the user puts it off
            assertTrue(host.tap(main, "取消"));
        }
        assertTrue(host.tap(main, "余额"));
        // 88.50 is the first user's starting balance, the same walletTotal the server reports for
        // this mobile.
        Activity balance = host.open(host.run(main, 2000), "88.50");
        Activity recharge = cashierFor100(balance);

        // Makes PayTask report this status, so the cashier goes down the paid path.
        PayTask.setResultStatus("9000");
        assertTrue(host.tap(recharge, "支付宝"));
        assertTrue(host.tap(recharge, "立即支付¥100"));
        // the cashier's paid page, closed with its button
        for (int i = 0; i < 80 && !host.texts(recharge).contains("完成"); i++) {
            host.pass(recharge, 100);
        }
        assertTrue(host.texts(recharge) + " " + host.server.find("payVouchers", "businessType", "recharge"), host.tap(recharge, "完成"));
        Intent done = host.next(recharge, 4000);
        assertNotNull(done);
        Activity success = host.open(done, "充值成功");
        assertTrue(host.texts(success).toString(), host.texts(success).contains("充值金额 100.00"));
        // Recharging 100.00 on 88.50 gives 188.50, read back from a newly opened balance home.
        assertTrue(host.texts(home("188.50")).contains("188.50"));
    }

    /** The cashier of a recharge offers the pay channels but not the balance, though it covers the sum. */
    @Test
    public void rechargeCashierLeavesOutTheBalance() throws Exception {
        // The second user's 1260.00 covers the 100.00 recharge, so leaving out the balance channel
        // cannot come from too low a balance.
        logIn("13800000002");
        Activity recharge = cashierFor100(home("1260.00"));
        assertTrue(host.texts(recharge).toString(), host.texts(recharge).contains("支付宝"));
        assertFalse(host.texts(recharge).toString(), host.texts(recharge).contains("余额"));
    }

    /** The user's balance home shows its cards; its withdraw opens the user's withdraw page with its card. */
    @Test
    public void userBalanceHomeShowsItsCards() throws Exception {
        // A bare activity is the origin, so the router link is followed from outside the balance
        // pages.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HelloRouter.openUrl(from, "appscheme://router.example/wallet_balance/v2");
        Activity home = host.open(host.run(from, 3000), "我的余额");
        assertTrue(host.texts(home).toString(), host.texts(home).containsAll(Arrays.asList("88.50", "余额明细", "提现记录", "充值")));
        assertTrue(host.tap(home, "提现"));
        Activity withdraw = host.open(host.next(home, 2000), "可提现余额");
        assertTrue(host.texts(withdraw).toString(), host.texts(withdraw).containsAll(Arrays.asList("可提现余额 88.50", "到账户名 李伟")));
    }

    /** A business balance home's withdraw opens the business withdraw page, whose withdraw is kept on the business line. */
    @Test
    public void businessWithdrawPageShowsItsCardAndWithdrawsOnTheLine() throws Exception {
        logIn("13800000002");
        // The query gives the business line, operation and identity of this balance. The server
        // lookup by bizLineCode RENT further down checks that the withdraw kept the line.
        Activity home = host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://router.example/business_wallet_balance"
                + "?bizLineCode=RENT&businessOperationCode=OWNER_INCOME&identityType=1&moneyType=1")), "业务余额");
        assertTrue(host.texts(home).toString(), host.tap(home, "提现"));
        Intent page = host.next(home, 2000);
        assertEquals("com.cytavel.platform.balance.activity.BusinessWithdrawMainActivity", page.getComponent().getClassName());
        Activity withdraw = host.open(page, "提现 100.00");
        assertTrue(host.texts(withdraw).toString(), host.texts(withdraw).containsAll(Arrays.asList("可提现余额 1260.00", "到账户名 张敏")));
        assertTrue(host.tap(withdraw, "提现 100.00"));
        host.open(host.next(withdraw, 2000), "提现申请已提交");
        assertEquals("100.00", host.server.find("balanceWithdraws", "bizLineCode", "RENT").get("amount").getAsString());
    }

    /** The page ids of the events the tracker receives from now on. */
    private Set<String> trackedPages() {
        Set<String> pages = ConcurrentHashMap.newKeySet();
        HiUBT.getInstance().addUBTListener(record -> {
            try {
                // A record that doesn't unpack as a TrackModel throws and is skipped. A record
                // without a pageId gives null, which the concurrent set rejects by throwing, so it
                // is skipped too.
                pages.add(record.getInfo().unpack(JYUbtPb.TrackModel.class).getBusinessInfoMap().get("pageId"));
            } catch (Exception ignore) {
            }
        });
        return pages;
    }

    private static void assertTracked(Set<String> pages, String pageId) throws InterruptedException {
        // Polls up to 40 × 50 ms, about 2 s, since events may reach the listener after the page
        // opens. The failure message lists every page id seen.
        for (int i = 0; i < 40 && !pages.contains(pageId); i++) {
            Thread.sleep(50);
        }
        assertTrue(pages.toString(), pages.contains(pageId));
    }

    /** Opening the business withdraw page records its page view. */
    @Test
    public void businessWithdrawPageRecordsItsPageView() throws Exception {
        logIn("13800000002");
        Set<String> pages = trackedPages();
        Activity home = host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://router.example/business_wallet_balance"
                + "?bizLineCode=RENT&businessOperationCode=OWNER_INCOME&identityType=1&moneyType=1")), "业务余额");
        assertTrue(host.tap(home, "提现"));
        host.open(host.next(home, 2000), "提现 100.00");
        assertTracked(pages, BusinessWithdrawMainUbtTrack.PAGE_ID);
    }

    /** Opening the user's balance home and then its withdraw page records both page views. */
    @Test
    public void tenantBalanceAndWithdrawPagesRecordTheirPageViews() throws Exception {
        logIn("13800000002");
        Set<String> pages = trackedPages();
        Activity home = home("1260.00");
        assertTracked(pages, TenantBalanceMainUbtTrack.PAGE_ID);
        assertTrue(host.tap(home, "提现"));
        host.open(host.next(home, 2000), "提现 100.00");
        assertTracked(pages, TenantWithdrawMainUbtTrack.PAGE_ID);
    }

    /** A withdraw stays in progress: the records' in-progress tab lists it, the succeeded tab has none. */
    @Test
    public void withdrawRecordStaysInProgress() throws Exception {
        logIn("13800000002");
        Activity balance = home("1260.00");
        assertTrue(host.tap(balance, "提现"));
        Activity withdraw = host.open(host.next(balance, 2000), "提现 100.00");
        assertTrue(host.tap(withdraw, "提现 100.00"));
        // The withdraw is submitted first, so the records hold an entry for the card ending 0123.
        host.open(host.next(withdraw, 2000), "提现申请已提交");

        assertTrue(host.tap(balance, "提现记录"));
        Activity records = host.open(host.next(balance, 2000), "提现到银行卡(尾号0123)");
        // The succeeded tab must show the empty-list text and no card entry, while the in-progress
        // tab lists the entry with its amount, so the status filter is checked both ways.
        assertTrue(host.tap(records, "提现成功"));
        host.pass(records, 2000);
        assertTrue(host.texts(records).toString(), host.texts(records).contains("暂无提现记录"));
        assertFalse(host.texts(records).toString(), host.texts(records).contains("提现到银行卡(尾号0123)"));
        assertTrue(host.tap(records, "提现中"));
        host.pass(records, 2000);
        assertTrue(host.texts(records).toString(), host.texts(records).containsAll(Arrays.asList("提现到银行卡(尾号0123)", "100.00")));
    }
}
