package com.Galnelio.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.main_v60.owner.OwnerStart;
import com.Galnelio.model.bean.NewCouponMemInfoBean;
import com.Galnelio.model.bean.RechargeBean;
import com.Galnelio.start.AppHost;
import com.Galnelio.wallet.rc.GetCouponActivity;
import com.Galnelio.wallet.rc.RenterCouponActivity;
import com.Galnelio.wallet.rc.RenterHistoryCouponActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The wallet, the renter's coupons and gift cards, and coupons that
 * owners issue, on the stand-in server; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        WalletHelp.logIn(host, "13800000001");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Activity open(Class<? extends Activity> screen, Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        host.run(activity, 3000);
        return activity;
    }

    /** Taps the row with this id and opens the screen it starts. */
    private Activity follow(Activity from, int rowId, Class<? extends Activity> expected) throws Exception {
        host.click(from.findViewById(rowId));
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    /**
     * From the app's start: the owner home's message icon opens the message centre, whose
     * income message opens the wallet with the account's balance and coins; its 凹币 row opens the
     * coins, whose 明细 lists how they came under its title bar, a record's title, time and amount
     * together and the rule after the last.
     */
    @Test
    public void ownerReachesTheWalletAndItsCoinsFromTheHome() throws Exception {
        AppMMkvData.getUserMMKV().setToekn("0");
        OwnerStart owner = new OwnerStart(host);
        Activity main = owner.home("13800000002");
        host.click(WalletHelp.shown(main, R.id.float_msg_red_reminder));
        Activity centre = owner.next(main);
        assertTrue(host.tap(centre, "订单消息"));
        Activity messages = owner.next(centre);
        assertTrue(host.tap(messages, "订单O2001的租金收益520.00元已到账，可在钱包的收益账户提现"));
        Activity wallet = owner.next(messages);
        List<String> texts = host.texts(wallet);
        assertTrue(texts.contains("1260.00元"));
        assertTrue(texts.contains("40个"));

        assertTrue(host.tap(wallet, "凹币"));
        Activity coins = owner.next(wallet);
        assertEquals(AtCurrencyActivity.class, coins.getClass());
        assertTrue(host.texts(coins).contains("40"));
        assertTrue(host.tap(coins, "明细"));
        List<String> rows = host.texts(owner.next(coins));
        assertEquals(Arrays.asList("返回", "凹凸币明细", "注册奖励", "2023-11-12 10:00:00", "+30个",
                "出租完成奖励", "2025-01-12 12:00:00", "+10个", "金币可在租车时按比例抵扣租金"), rows);
    }

    /** The wallet's balance row lists the account's balance records. */
    @Test
    public void walletShowsTheAccountAndItsBalanceRecords() throws Exception {
        Activity wallet = open(MyWallet.class, null);
        List<String> texts = host.texts(wallet);
        assertTrue(texts.contains("88.50元"));

        Activity records = follow(wallet, R.id.prepaidbalanceLayout, IncomeDetailsActivity.class);
        List<String> rows = host.texts(records);
        assertTrue(rows.contains("余额充值"));
        assertTrue(rows.contains("-11.50元"));
    }

    /** The coupon list shows the usable coupons; a gift card's code adds its coupon to the list. */
    @Test
    public void giftCardCodeAddsItsCouponToTheList() throws Exception {
        Activity coupons = follow(open(MyWallet.class, null), R.id.couponLayout, RenterCouponActivity.class);
        List<String> texts = host.texts(coupons);
        assertTrue(texts.contains("新用户租车券"));
        assertFalse(texts.contains("冬季关怀券"));

        ((EditText) coupons.findViewById(R.id.editText)).setText("GIFT2025");
        host.click(coupons.findViewById(R.id.exchangeTextView));
        host.run(coupons, 3000);
        assertEquals("兑换成功", WalletHelp.toast());
        assertTrue(host.texts(coupons).contains("礼品卡租车券"));
    }

    /** A gift card's code is used once: a code already redeemed is refused and adds nothing. */
    @Test
    public void redeemedGiftCardIsRefused() throws Exception {
        Activity coupons = open(RenterCouponActivity.class, null);
        ((EditText) coupons.findViewById(R.id.editText)).setText("USED0001");
        host.click(coupons.findViewById(R.id.exchangeTextView));
        host.run(coupons, 3000);
        assertTrue(host.texts(coupons).contains("兑换码已被使用"));
        assertEquals("2", host.server.user("13800000001").get("couponNum").getAsString());
    }

    /** A car's owner coupon is taken once; then its button reads taken. */
    @Test
    public void ownerCouponIsTakenOnce() throws Exception {
        Intent intent = new Intent(host.app, GetCouponActivity.class).putExtra("carNo", "C1001");
        Activity get = open(GetCouponActivity.class, intent);
        assertTrue(host.texts(get).contains("满200元减20元"));
        assertFalse(host.texts(get).contains("满500元减50元"));

        assertTrue(WalletHelp.tapRow(host, get, "立即领取"));
        host.run(get, 3000);
        assertEquals("恭喜您，抢到了", WalletHelp.toast());
        assertTrue(host.texts(get).contains("已领取"));
        assertEquals(1, host.server.all("ownerCoupons", "renterMemNo", "100001").size());
    }

    /** Used and expired coupons are listed apart, each on its own page. */
    @Test
    public void historyListsUsedAndExpiredCoupons() throws Exception {
        Activity history = open(RenterHistoryCouponActivity.class, null);
        assertTrue(host.texts(history).contains("春节出行券"));
        assertTrue(WalletHelp.tapRow(host, history, "已失效"));
        host.run(history, 3000);
        // the next frame ends the pager's slide to the tapped page
        history.findViewById(R.id.orderViewPager).computeScroll();
        host.run(history, 3000);
        List<String> texts = host.texts(history);
        assertTrue(texts.contains("冬季关怀券"));
        assertFalse(texts.contains("春节出行券"));
    }

    /** The names of the rows a list shows, in order. */
    private static List<String> rowNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            names.add(row instanceof RechargeBean ? ((RechargeBean) row).flagTxt : ((NewCouponMemInfoBean) row).disName);
        }
        return names;
    }

    /** Balance records seen past the first page are each listed once after the user comes back. */
    @Test
    public void balanceRecordsAreListedOnceAfterComingBack() throws Exception {
        for (int i = 1; i <= 21; i++) {
            host.server.table("walletLogs").add(host.server.obj("memNo", "100001", "amt", "-1.00",
                    "createTime", "20250201100000", "flag", "2", "flagTxt", "记录" + i, "orderNo", "", "memberType", ""));
        }
        Intent intent = new Intent(host.app, IncomeDetailsActivity.class)
                .putExtra(IncomeDetailsActivity.AUTO_TYPE_FLAG, IncomeDetailsActivity.AUTO_TYPE_WALLDETAIL);
        ActivityController<IncomeDetailsActivity> records = Robolectric.buildActivity(IncomeDetailsActivity.class, intent).setup();
        host.run(records.get(), 3000);
        host.tap(records.get(), "查看更多");
        host.run(records.get(), 3000);
        ListView list = records.get().findViewById(R.id.mListView);
        assertEquals(23, rowNames(list).size());

        records.pause().resume();
        host.run(records.get(), 3000);
        List<String> names = rowNames(list);
        assertEquals(names.toString(), new HashSet<>(names).size(), names.size());
    }

    /** Usable coupons seen past the first page are each listed once after the user comes back. */
    @Test
    public void couponsAreListedOnceAfterComingBack() throws Exception {
        for (int i = 1; i <= 10; i++) {
            host.server.table("coupons").add(host.server.obj("id", "Q" + i, "memNo", "100001", "disName", "测试券" + i,
                    "amount", "10", "description", "租期满1天可用", "startDate", "2025-01-01", "endDate", "2099-12-31", "status", "1"));
        }
        ActivityController<RenterCouponActivity> coupons = Robolectric.buildActivity(RenterCouponActivity.class).setup();
        host.run(coupons.get(), 3000);
        host.tap(coupons.get(), "查看更多");
        host.run(coupons.get(), 3000);
        ListView list = coupons.get().findViewById(R.id.mListView);
        int all = rowNames(list).size();
        assertTrue(all > 10);

        coupons.pause().resume();
        host.run(coupons.get(), 3000);
        List<String> names = rowNames(list);
        assertEquals(names.toString(), new HashSet<>(names).size(), names.size());
    }
}
