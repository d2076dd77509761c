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
import com.cytavel.nettest.startup.NetTask;
import com.cytavel.nettest.startup.PayTask;
import com.cytavel.nettest.startup.RouterTask;
import com.Galnelio.main_v60.WukongInitializer;
import com.cytavel.nettest.startup.UbtTask;
import com.cytavel.configcenterclient.ConfigCenterManager;
import com.Galnelio.main_v60.LegoInitializerKt;
import com.cytavel.router.HelloRouter;
import com.cytavel.startup.TaskDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The renter's me page opens the wallet balance through the router, on the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class BalanceJobTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        logIn("13800000001");
        // AtStartup's tasks the balance pages need (they track their views through UBT)
        TaskDispatcher startup = TaskDispatcher.createInstance(host.app, false);
        startup.addTask(new NetTask()).addTask(new RouterTask()).addTask(new UbtTask()).addTask(new PayTask());
        startup.start();
        startup.await();
        // the tasks keep the process's first app; the cards' links start from this test's app
        WukongInitializer.init(host.app);
        ConfigCenterManager.firstInit(host.app);
        LegoInitializerKt.legoInit();
    }

    @After
    public void tearDown() throws Exception {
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

    /** The balance entry of the me page reaches the tenant balance home, with the user's balance; its withdraw opens the withdraw page. */
    @Test
    public void mePageBalanceOpensTheBalanceHome() throws Exception {
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        main.switchFmPage(emNavTabIndex.PAGE_RENTER_ME);
        host.run(main, 2000);
        if (host.texts(main).contains("立即更新")) {
            // the stand-in offers a newer version once a day: the user puts it off
            assertTrue(host.tap(main, "取消"));
        }
        assertTrue(host.tap(main, "余额"));
        Intent home = host.run(main, 2000);
        assertEquals("com.cytavel.platform.balance.activity.TenantBalanceMainActivity", host.target(home));

        Activity balance = host.open(home, "88.50");
        assertTrue(host.texts(balance).toString(), host.texts(balance).containsAll(java.util.Arrays.asList("88.50", "余额明细", "充值")));
        assertTrue(host.tap(balance, "提现"));
        Activity withdraw = host.open(host.run(balance, 2000), "可提现余额");
        assertTrue(host.texts(withdraw).toString(), host.texts(withdraw).containsAll(java.util.Arrays.asList("可提现余额 88.50", "到账户名 李伟")));
    }

    /** The withdraw page's add-account link shows the account types the user may add. */
    @Test
    public void withdrawPageOffersTheAccountTypes() throws Exception {
        java.util.HashMap<String, Object> auth = new java.util.HashMap<>(), info = new java.util.HashMap<>();
        auth.put("realName", "李伟");
        info.put("accountBalance", "88.50");
        Activity withdraw = host.open(new Intent(host.app, com.cytavel.platform.balance.activity.TenantWithdrawMainActivity.class)
                .putExtra("authInfo", auth).putExtra("balanceWithdrawInfo", info), "添加提现账户");
        assertTrue(host.tap(withdraw, "添加提现账户"));
        Activity types = host.open(host.next(withdraw, 2000), "银行卡");
        assertTrue(host.texts(types).toString(), host.texts(types).containsAll(java.util.Arrays.asList("银行卡", "支付宝")));
    }

    /** The cashier's withdraw-account dialog, found as a router service, shows the user's bank card. */
    @Test
    public void withdrawAccountDialogShowsTheCard() throws Exception {
        logIn("13800000002");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        java.util.concurrent.atomic.AtomicBoolean opened = new java.util.concurrent.atomic.AtomicBoolean();
        HelloRouter.loadService(com.cytavel.platform.balance.service.PBBalanceService.class).openWAMDialog(from,
                java.util.Collections.singletonMap("fromPage", "cashier"), new com.cytavel.platform.balance.service.callback.WAMCallback() {
                    @Override
                    public void onOpenSuccess() {
                        opened.set(true);
                    }
                });
        for (int i = 0; i < 40 && !opened.get(); i++) {
            host.pass(from, 100);
        }
        assertTrue(host.texts(from).toString(), host.texts(from).contains("提现账户 **** 0123"));
    }

    /** A bill's page shows the bill the gateway finds by its trade number. */
    @Test
    public void billDetailShowsTheBill() throws Exception {
        Activity bill = host.open(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "appscheme://router.example/bill_detail_info/v2?fundTradeNo=100001-20250105120000")), "订单O2001支付");
        assertTrue(host.texts(bill).toString(), host.texts(bill).containsAll(java.util.Arrays.asList("订单O2001支付", "-11.50", "余额 88.50")));
    }

    /** Binding a card goes on to the bank card page with the user's verified name, where the bank is chosen from the list; an unverified user is asked to verify. */
    @Test
    public void bindCardNeedsTheRealName() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HelloRouter.openPath(from, "/pb_bind_bank_card");
        Intent bind = host.run(from, 3000);
        assertEquals("com.cytavel.platform.balance.activity.AddBankAccountActivity", host.target(bind));
        assertTrue(Uri.parse(bind.getDataString()).getQueryParameter("otherParams").contains("李伟"));
        Activity card = host.open(bind, "持卡人 李伟");
        assertTrue(host.tap(card, "选择银行"));
        Activity banks = host.open(host.run(card, 2000), "工商银行");
        assertTrue(host.texts(banks).toString(), host.texts(banks).containsAll(java.util.Arrays.asList("工商银行", "招商银行")));

        logIn("13800000003");
        HelloRouter.openPath(from, "/pb_bind_bank_card");
        host.run(from, 3000);
        assertTrue(host.texts(from).contains("请补充您的实名信息"));
    }

    /**
     * From the balance home: too large a withdraw is refused and changes nothing; a withdraw the
     * balance covers goes to the user's card, lowers the balance and shows in the withdraw records
     * (with its detail) and in the balance records.
     */
    @Test
    public void withdrawLowersTheBalanceAndShowsInTheRecords() throws Exception {
        logIn("13800000002");
        Activity balance = host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://router.example/tenant_wallet_balance")), "1260.00");
        assertTrue(host.tap(balance, "提现"));
        Activity withdraw = host.open(host.run(balance, 2000), "提现 2000.00");
        assertTrue(host.tap(withdraw, "提现 2000.00"));
        Activity refused = host.open(host.next(withdraw, 2000), "提现失败");
        assertTrue(host.texts(refused).toString(), host.texts(refused).contains("提现金额超过可提现余额"));

        assertTrue(host.tap(balance, "提现"));
        withdraw = host.open(host.run(balance, 2000), "提现 100.00");
        assertTrue(host.tap(withdraw, "提现 100.00"));
        Activity done = host.open(host.next(withdraw, 2000), "提现申请已提交");
        assertTrue(host.texts(done).toString(), host.texts(done).contains("提现到银行卡(尾号0123)，1-3个工作日内到账"));

        Activity home = host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://router.example/tenant_wallet_balance")), "1160.00");
        assertTrue(host.texts(home).toString(), host.texts(home).contains("1160.00"));
        assertTrue(host.tap(balance, "提现记录"));
        Activity records = host.open(host.next(balance, 2000), "提现到银行卡(尾号0123)");
        assertTrue(host.texts(records).toString(), host.texts(records).containsAll(java.util.Arrays.asList("100.00", "提现中")));
        assertTrue(host.tap(records, "提现到银行卡(尾号0123)"));
        Activity detail = host.open(host.next(records, 2000), "提现中");
        assertTrue(host.texts(detail).toString(), host.texts(detail).containsAll(java.util.Arrays.asList("100.00", "提现到银行卡(尾号0123)")));

        assertTrue(host.tap(balance, "余额明细"));
        Activity log = host.open(host.next(balance, 2000), "余额提现");
        assertTrue(host.texts(log).toString(), host.texts(log).contains("-100.00"));
    }

    /**
     * The withdraw page's Alipay account type: the account typed is checked, confirmed and added;
     * the withdraw page then offers it beside the card, and a withdraw goes to the one chosen.
     */
    @Test
    public void alipayAccountIsAddedAndWithdrawnTo() throws Exception {
        logIn("13800000002");
        Activity balance = host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://router.example/tenant_wallet_balance")), "1260.00");
        assertTrue(host.tap(balance, "提现"));
        Activity withdraw = host.open(host.next(balance, 2000), "添加提现账户");
        assertTrue(host.tap(withdraw, "添加提现账户"));
        Activity types = host.open(host.next(withdraw, 2000), "支付宝");
        assertTrue(host.tap(types, "支付宝"));
        Activity ali = host.open(host.next(types, 2000), "下一步");
        input(ali.getWindow().getDecorView()).setText("1391234");
        assertTrue(host.tap(ali, "下一步"));
        host.pass(ali, 2000);
        assertTrue(host.texts(ali).toString(), host.texts(ali).contains("请输入正确的支付宝账号（手机号或邮箱）"));
        input(ali.getWindow().getDecorView()).setText("13912345678");
        assertTrue(host.tap(ali, "下一步"));
        Activity confirm = host.open(host.next(ali, 2000), "确认添加");
        assertTrue(host.texts(confirm).toString(), host.texts(confirm).containsAll(java.util.Arrays.asList("支付宝账号 13912345678", "账户名 张敏")));
        assertTrue(host.tap(confirm, "确认添加"));
        host.pass(confirm, 2000);
        assertTrue(confirm.isFinishing() && ali.isFinishing() && types.isFinishing());

        assertTrue(host.tap(balance, "提现"));
        withdraw = host.open(host.next(balance, 2000), "提现到 银行卡(尾号0123)");
        assertTrue(host.tap(withdraw, "更换提现账户"));
        host.pass(withdraw, 1000);
        assertTrue(host.texts(withdraw).toString(), host.texts(withdraw).contains("提现到 支付宝(139****5678)"));
        assertTrue(host.tap(withdraw, "提现 100.00"));
        Activity done = host.open(host.next(withdraw, 2000), "提现申请已提交");
        assertTrue(host.texts(done).toString(), host.texts(done).contains("提现到支付宝(139****5678)，1-3个工作日内到账"));
    }

    private static android.widget.EditText input(android.view.View v) {
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.widget.EditText found = input(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return v instanceof android.widget.EditText ? (android.widget.EditText) v : null;
    }

    /**
     * The records narrowed to one month after the full list showed more rows: the next page of that
     * month goes under that month's head (which the pinned head reads), not under a head of the
     * earlier list.
     */
    @Test
    public void monthRecordsKeepTheirHeadOnTheNextPage() throws Exception {
        for (int i = 0; i < 70; i++) {
            host.server.table("walletLogs").add(host.server.obj("memNo", "100001", "amt", "-1.00", "createTime",
                    String.format("202312%02d%02d0000", 1 + i / 24, i % 24), "flag", "2", "flagTxt", "订单支付", "orderNo", "", "memberType", ""));
        }
        for (int i = 0; i < 60; i++) {
            host.server.table("walletLogs").add(host.server.obj("memNo", "100001", "amt", "-1.00", "createTime",
                    String.format("2024%02d%02d120000", 1 + i / 5, 1 + i % 5), "flag", "2", "flagTxt", "订单支付", "orderNo", "", "memberType", ""));
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        com.cytavel.platform.balance.vm.BalanceDetailListVM vm = new com.cytavel.platform.balance.vm.BalanceDetailListVM(host.app);
        vm.getBalanceRecords(null, null, null, null, null);
        Object all = awaitItems(from, vm, null);
        String december = "" + new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.ROOT).parse("20231201").getTime();
        vm.getBalanceRecords(null, null, null, december, december);
        com.cytavel.platform.balance.vm.BalanceDetailListVM.ItemData month = awaitItems(from, vm, all);
        assertEquals(61, month.getItemList().size());
        vm.loadMore(null, null, null, month.getItemList().get(60), december, december);
        awaitItems(from, vm, month);
        assertEquals(december, vm.getSectionMap().get(61).getHeadData().getMonthTime());
    }

    private com.cytavel.platform.balance.vm.BalanceDetailListVM.ItemData awaitItems(Activity from,
            com.cytavel.platform.balance.vm.BalanceDetailListVM vm, Object before) throws InterruptedException {
        for (int i = 0; i < 40 && vm.getItemLiveData().getValue() == before; i++) {
            host.pass(from, 100);
        }
        return vm.getItemLiveData().getValue();
    }

    /** The balance home's recharge opens the cashier on a recharge of the chosen amount; left unpaid, the balance stays. */
    @Test
    public void rechargeOpensTheCashierForTheAmount() throws Exception {
        Activity balance = host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://router.example/tenant_wallet_balance")), "88.50");
        assertTrue(host.tap(balance, "充值"));
        Activity recharge = host.open(host.next(balance, 2000), "当前余额 88.50");
        assertTrue(host.tap(recharge, "充值 100.00"));
        host.run(recharge, 3000);
        assertTrue(host.texts(recharge).toString(), host.texts(recharge).containsAll(java.util.Arrays.asList("支付宝", "立即支付¥100")));
        assertTrue(host.tap(recharge, "支付宝"));
        assertTrue(host.tap(recharge, "立即支付¥100"));
        host.run(recharge, 3000);
        JsonObject voucher = host.server.find("payVouchers", "businessType", "recharge");
        assertEquals("100.00 UNPAID", voucher.get("amount").getAsString() + " " + voucher.get("status").getAsString());
        assertEquals("88.50", host.server.user("13800000001").get("walletTotal").getAsString());
    }
}
