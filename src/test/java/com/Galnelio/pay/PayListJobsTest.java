package com.Galnelio.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.main_v60.app_setting.card_manage.CardManageActivity;
import com.Galnelio.pay.exempt.ExemptAccountAuthActivity;
import com.Galnelio.regist.ShellStart;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.start.AppHost;
import com.Galnelio.wallet.BalanceActivity;
import com.Galnelio.wallet.WalletHelp;
import com.Galnelio.widget.SwipeMenuListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Paying through the legacy pay list, and binding the credit card that
 * frees deposits, for the renter 13800000001 (李伟, 88.50 in the wallet), on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PayListJobsTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        WalletHelp.logIn(host, "13800000001");
        // the log-in page keeps the token in the settings too, where the code-pay page reads it
        SPHelp.getInstance().setStirngValue("token", AppMMkvData.getUserMMKV().getToken());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Opens the screen the intent names, once the previous screen started it. */
    private Activity open(Intent intent) throws Exception {
        assertTrue(intent != null);
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        host.pass(activity, 1500);
        return activity;
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * The default top-up package (500, 30 given) is paid by a new debit card: its bank is
     * found from the number, an SMS code goes to the card's phone, and the code pays; the balance
     * grows by 530 and the card is kept for the next top-up.
     */
    @Test
    public void topUpByNewBankCardWithSmsCode() throws Exception {
        Activity balance = open(new Intent(host.app, BalanceActivity.class));
        host.click(balance.findViewById(R.id.czBt));
        Activity methods = open(host.run(balance, 500));
        assertTrue(host.texts(methods).containsAll(Arrays.asList("选择支付方式", "500", "银行卡快捷支付", "银联支付")));
        assertTrue(WalletHelp.tapRow(host, methods, "银行卡快捷支付"));
        host.tap(methods, "确认支付");

        Activity cards = open(host.run(methods, 500));
        type(cards, R.id.edtCardNumber, "6228480012345678903");
        host.tap(cards, "下一步");
        Activity auth = open(host.run(cards, 3000));
        assertEquals(PayDcAccountAuthActivity.class, auth.getClass());
        type(auth, R.id.edtCardPersonName, "李伟");
        type(auth, R.id.edtCardPersonID, "310101199001011234");
        type(auth, R.id.edtCardPhoneNumber, "13900000001");
        host.click(auth.findViewById(R.id.btnAuthCode));
        host.pass(auth, 1500);
        type(auth, R.id.edtCardAuthCode, host.server.lastCode("13900000001"));
        host.click(auth.findViewById(R.id.btnPayComfirm));

        Activity result = open(host.run(auth, 3000));
        assertEquals(BalanceResultActivity.class, result.getClass());
        assertTrue(host.texts(result).toString(), host.texts(result).containsAll(Arrays.asList("500元", "530")));
        assertEquals("618.50", host.server.user("13800000001").get("walletTotal").getAsString());
        assertEquals("622848******8903", host.server.find("payCards", "memNo", "100001").get("storablePan").getAsString());
    }

    /** Without a banner the top-up packages still show, the default one chosen for paying. */
    @Test
    public void topUpPackagesWithoutABanner() throws Exception {
        host.server.path("v42/recharge/Info", r -> host.server.obj("bannerUrl", "", "rechargePackageList", Arrays.asList(
                host.server.obj("packageId", "R2", "payBalance", "500", "payBalanceTxt", "充500元", "totalBalance", "530", "isDefaultPackage", "1"))));
        Activity balance = open(new Intent(host.app, BalanceActivity.class));
        assertTrue(host.texts(balance).toString(), host.texts(balance).containsAll(Arrays.asList("充500元", "530元")));
        host.click(balance.findViewById(R.id.czBt));
        assertTrue(host.texts(open(host.run(balance, 500))).contains("选择支付方式"));
    }

    /**
     * A kept card pays an order's rent as the H5 pay call opens the list: a new code goes to the
     * card's phone; a wrong code pays nothing, the right one pays the rent.
     */
    @Test
    public void keptCardPaysTheRentOnlyWithTheRightCode() throws Exception {
        host.server.table("payCards").add(host.server.obj("memNo", "100001", "pan", "6228480012345678903",
                "storablePan", "622848******8903", "bankId", "ABC", "cardType", "0002", "issuer", "农业银行",
                "phone", "13900000001", "phoneNO", "139****0001"));
        Activity methods = open(new Intent(host.app, PayListEnterActivity.class).putExtra(PayListEnterActivity.BUNDLE_ORDERNO_INPUT, "O2002")
                .putExtra(PayListEnterActivity.AUTO_PAY_TYPE, "pay_type_h5").putExtra(PayListEnterActivity.PERIODNUM, "-1"));
        assertTrue(host.texts(methods).containsAll(Arrays.asList("钱包余额", "960.00")));
        assertTrue(WalletHelp.tapRow(host, methods, "银行卡快捷支付"));
        host.tap(methods, "确认支付");
        Activity cards = open(host.run(methods, 500));
        assertTrue(host.texts(cards).toString(), WalletHelp.tapRow(host, cards, "农业银行 尾号 8903"));
        host.tap(cards, "下一步");
        Activity code = open(host.run(cards, 3000));
        assertEquals(PayAuthCodePayActivity.class, code.getClass());
        host.click(code.findViewById(R.id.btnAuthCode));
        host.pass(code, 1500);
        String sent = host.server.lastCode("13900000001");

        type(code, R.id.edtCardAuthCode, sent.equals("123456") ? "654321" : "123456");
        host.click(code.findViewById(R.id.btnNext));
        host.pass(code, 1500);
        assertTrue(host.texts(code).contains("验证码错误"));
        assertEquals("UNPAID", host.server.find("payVouchers", "guid", "PV2002").get("status").getAsString());
        host.tap(code, "我知道了");

        type(code, R.id.edtCardAuthCode, sent);
        host.pass(code, 2000); // the page takes one pay tap a second, by the wall clock
        host.click(code.findViewById(R.id.btnNext));
        Activity result = open(host.run(code, 3000));
        assertEquals(PayResultActivity.class, result.getClass());
        assertEquals("PAID", host.server.find("payVouchers", "guid", "PV2002").get("status").getAsString());
    }

    /**
     * From the credit card page a card is added: a debit card is refused, a credit card's
     * holder data and SMS code bind it, and the page lists it.
     */
    @Test
    public void creditCardBoundForDepositFreeRentals() throws Exception {
        Activity manage = open(new Intent(host.app, CardManageActivity.class));
        assertTrue(host.tap(manage, "添加信用卡"));
        Activity add = open(host.run(manage, 500));
        type(add, R.id.edtCardNumber, "6228480012345678903");
        host.click(add.findViewById(R.id.btnNext));
        host.pass(add, 1500);
        assertTrue(host.texts(add).contains("免押金仅支持信用卡"));
        host.tap(add, "我知道了");

        type(add, R.id.edtCardNumber, "6258021234567891");
        host.click(add.findViewById(R.id.btnNext));
        Activity auth = open(host.run(add, 3000));
        assertEquals(ExemptAccountAuthActivity.class, auth.getClass());
        type(auth, R.id.edtCardValidDate, "1228");
        type(auth, R.id.edtCardSafeCode, "123");
        type(auth, R.id.edtCardPersonName, "李伟");
        type(auth, R.id.edtCardPersonID, "310101199001011234");
        type(auth, R.id.edtCardPhoneNumber, "13900000001");
        host.click(auth.findViewById(R.id.btnAuthCode));
        host.pass(auth, 1500);
        type(auth, R.id.edtCardAuthCode, host.server.lastCode("13900000001"));
        host.click(auth.findViewById(R.id.x_checkBox));
        host.click(auth.findViewById(R.id.btnPayComfirm));
        host.pass(auth, 1500);
        assertTrue(auth.isFinishing() && add.isFinishing());

        Activity again = open(new Intent(host.app, CardManageActivity.class));
        assertTrue(host.texts(again).toString(), host.texts(again).contains("招商银行"));
    }

    /** A card unbound elsewhere is gone from the list when the page shows again. */
    @Test
    public void cardUnboundElsewhereLeavesTheList() throws Exception {
        host.server.table("exemptCards").add(host.server.obj("memNo", "100001", "id", "CC7002", "issuer", "交通银行",
                "storablePan", "622260******4321", "phone", "13900000001"));
        ActivityController<CardManageActivity> manage = Robolectric.buildActivity(CardManageActivity.class).setup();
        host.pass(manage.get(), 1500);
        assertTrue(host.texts(manage.get()).contains("交通银行"));

        host.server.table("exemptCards").remove(host.server.find("exemptCards", "id", "CC7002"));
        manage.pause().stop().restart().start().resume();
        host.pass(manage.get(), 1500);
        assertFalse(host.texts(manage.get()).contains("交通银行"));
    }

    /** A finger slides the row left across the list, as a user opens a row's slid-out button. */
    private void slideLeft(View list, View row) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float y = at[1] + row.getHeight() / 2f;
        float x = at[0] + row.getWidth() - 20;
        View root = list.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x - step * 40, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x - 400, y, 0));
    }

    /** A finger put down at (x, y) of the window and moved by (dx, dy) in ten steps. */
    private static void drag(View root, float x, float y, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE,
                    x + dx * step / 10, y + dy * step / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** A card row slid a little way springs back; a drag up the page from its foot then leaves the row shut. */
    @Test
    public void dragFromTheFootLeavesTheCardRowShut() throws Exception {
        host.server.table("exemptCards").add(host.server.obj("memNo", "100001", "id", "CC7003", "issuer", "交通银行",
                "storablePan", "622260******4321", "phone", "13900000001"));
        Activity manage = open(new Intent(host.app, CardManageActivity.class));
        View row = manage.findViewById(R.id.item_view);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        drag(row.getRootView(), at[0] + row.getWidth() - 20, at[1] + row.getHeight() / 2f, -35, 0);
        host.pass(manage, 500);
        assertEquals(0, row.getScrollX());

        View foot = manage.findViewById(R.id.layout_add_card);
        foot.getLocationInWindow(at);
        drag(foot.getRootView(), at[0] + 20, at[1] + foot.getHeight() / 2f, 0, -100);
        host.pass(manage, 500);
        assertEquals(0, row.getScrollX());
    }

    /** A card row already open and slid left again stays open. */
    @Test
    public void anOpenCardRowSlidLeftAgainStaysOpen() throws Exception {
        host.server.table("exemptCards").add(host.server.obj("memNo", "100001", "id", "CC7004", "issuer", "交通银行",
                "storablePan", "622260******4321", "phone", "13900000001"));
        Activity manage = open(new Intent(host.app, CardManageActivity.class));
        View row = manage.findViewById(R.id.item_view);
        slideLeft(manage.findViewById(R.id.rv_cards), row);
        host.pass(manage, 500);
        int open = row.getScrollX();
        assertTrue(open > 0);

        int[] at = new int[2];
        row.getLocationInWindow(at);
        drag(row.getRootView(), at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f, -200, 0);
        host.pass(manage, 500);
        assertEquals(open, row.getScrollX());
    }

    /** A second card row slid while the first is open shuts the first, and the shut row is the one reported. */
    @Test
    public void slidingAnotherCardRowReportsTheRowItShut() throws Exception {
        host.server.table("exemptCards").add(host.server.obj("memNo", "100001", "id", "CC7005", "issuer", "交通银行",
                "storablePan", "622260******4321", "phone", "13900000001"));
        host.server.table("exemptCards").add(host.server.obj("memNo", "100001", "id", "CC7006", "issuer", "招商银行",
                "storablePan", "622588******1234", "phone", "13900000001"));
        Activity manage = open(new Intent(host.app, CardManageActivity.class));
        SwipeMenuListView list = manage.findViewById(R.id.rv_cards);
        int[] shut = {-1};
        list.setRightClickListener(new SwipeMenuListView.OnItemRightClickListener() {
            public void onRightClick(int index) { }
            public void onRightCancel(int index) { shut[0] = index; }
            public void onRightScroll(int index) { }
            public void onRightDeleteClick(int index) { }
        });
        View first = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.item_view);
        slideLeft(list, first);
        host.pass(manage, 500);
        slideLeft(list, list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.item_view));
        host.pass(manage, 500);
        assertEquals(0, first.getScrollX());
        assertEquals(0, shut[0]);
    }

    /**
     * From the app's start: the home's entrance opens the pay settings, whose credit card
     * row lists the bound cards; a card slid left shows 解绑, which unbinds it once confirmed.
     */
    @Test
    public void boundCardUnboundFromThePaySettings() throws Exception {
        host.server.table("exemptCards").add(host.server.obj("memNo", "100001", "id", "CC7001", "issuer", "交通银行",
                "storablePan", "622260******4321", "phone", "13900000001"));
        AppMMkvData.getUserMMKV().setToekn("0");
        ShellStart shell = new ShellStart(host);
        Activity main = shell.main();
        shell.logIn(main, "13800000001");
        assertTrue(host.tap(main, "首页"));
        host.run(main, 3000);
        assertTrue(host.texts(main).toString(), host.tap(main, "支付设置"));
        Activity settings = shell.start(host.run(main, 2000));
        assertTrue(host.tap(settings, "信用卡"));
        Activity manage = shell.start(host.run(settings, 1000));
        assertTrue(host.texts(manage).toString(), host.texts(manage).contains("交通银行"));

        slideLeft(manage.findViewById(R.id.rv_cards), manage.findViewById(R.id.item_view));
        host.pass(manage, 500);
        assertTrue(host.tap(manage, "解绑"));
        assertTrue(host.texts(manage).contains("是否确认解绑?"));
        assertTrue(host.tap(manage, "确定"));
        host.pass(manage, 1500);
        assertEquals("解绑成功", WalletHelp.toast());
        assertFalse(host.texts(manage).contains("交通银行"));
        assertNull(host.server.find("exemptCards", "id", "CC7001"));
    }
}
