package com.Galnelio.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.Galnelio.Account.Income.SubmitSuccessActivity;
import com.Galnelio.Account.Income.WithdrawDepositActivity;
import com.Galnelio.Account.Income.WithdrawalRecordActivity;
import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.main_v60.owner.OwnerStart;
import com.Galnelio.start.AppHost;
import com.Galnelio.v530_owner_carlist.activity.OwnerIncomeOrGpsActivity;
import com.Galnelio.wallet.oc.OwnerAddCouponActivity;
import com.Galnelio.wallet.oc.OwnerCouponOfCarActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A car's income, the owner's income account (withdraw to a bank
 * card, the records) and the coupons an owner issues for a car, on the stand-in server; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerJobsTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        WalletHelp.logIn(host, "13800000002");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        host.run(activity, 3000);
        return activity;
    }

    private Intent next(Activity from) {
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    /** The owner account as reached from the wallet's income row. */
    private Activity ownerAccount() throws Exception {
        Activity wallet = open(new Intent(host.app, MyWallet.class));
        host.click(wallet.findViewById(R.id.profitLayout));
        return open(next(wallet));
    }

    /**
     * The income account as an owner reaches it from the app's start, logged out: the owner's
     * order messages tell of the rent income and open the wallet, whose income row opens the account.
     */
    private Activity accountFromStart() throws Exception {
        Activity wallet = fromMessage("订单消息", "订单O2001的租金收益520.00元已到账，可在钱包的收益账户提现");
        host.click(wallet.findViewById(R.id.profitLayout));
        return new OwnerStart(host).next(wallet);
    }

    /**
     * From the app's start: a withdrawal confirmed by the SMS code (after a wrong one,
     * which changes nothing) leaves the balance less once and shows in the records.
     */
    @Test
    public void withdrawalWithTheSmsCodeIsRecorded() throws Exception {
        Activity account = accountFromStart();
        assertTrue(host.texts(account).contains("1100"));
        assertTrue(host.tap(account, "提现"));
        Intent intent = next(account);
        assertEquals(WithdrawDepositActivity.class.getName(), intent.getComponent().getClassName());

        Activity withdraw = open(intent);
        ((EditText) withdraw.findViewById(R.id.moneyText)).setText("100");
        assertTrue(host.tap(withdraw, "确认提现"));
        Dialog sms = host.dialog();
        assertTrue(host.tap(withdraw, "获取验证码"));
        host.run(withdraw, 2000);
        String code = host.server.lastCode("13800000002");
        ((EditText) sms.findViewById(R.id.edt_verificationcode)).setText(code.equals("000000") ? "111111" : "000000");
        assertTrue(host.tap(withdraw, "确定"));
        assertNull(host.run(withdraw, 3000));
        assertEquals("1100.00", host.server.user("13800000002").get("drawalBalance").getAsString());
        // the code dialog closed on sending: the user reads why and confirms the withdrawal again
        assertTrue(host.texts(withdraw).contains("验证码错误"));
        assertTrue(host.tap(withdraw, "确定"));
        assertTrue(host.tap(withdraw, "确认提现"));
        ((EditText) host.dialog().findViewById(R.id.edt_verificationcode)).setText(code);
        assertTrue(host.tap(withdraw, "确定"));
        assertEquals(SubmitSuccessActivity.class.getName(), host.run(withdraw, 3000).getComponent().getClassName());
        assertEquals("1000.00", host.server.user("13800000002").get("drawalBalance").getAsString());

        Activity again = account;
        assertTrue(host.tap(again, "更多"));
        assertTrue(host.tap(again, "提现记录"));
        intent = next(again);
        assertEquals(WithdrawalRecordActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(host.texts(open(intent)).contains("提现金额100元"));
    }

    /** Records of the kind picked show once their page comes; the list is scrolled meanwhile. */
    @Test
    public void recordsOfTheKindPicked() throws Exception {
        Activity account = ownerAccount();
        assertTrue(host.texts(account).toString(), host.texts(account).contains("新车主补贴"));
        assertTrue(host.tap(account, "全部"));
        // the sheet's option for the withdrawal records
        assertTrue(host.dialog().findViewById(R.id.tixian_text).performClick());
        // the user scrolls the list before the page comes
        AppHost.drag(account.findViewById(R.id.accountlist), -300);
        host.run(account, 3000);
        assertTrue(host.texts(account).contains("仅提现记录"));
        assertFalse(host.texts(account).contains("新车主补贴"));
    }

    /** Below the minimum the withdrawal is not sent: the minimum is shown and no code is asked for. */
    @Test
    public void withdrawalBelowTheMinimumIsNotSent() throws Exception {
        Activity account = ownerAccount();
        host.click(account.findViewById(R.id.tixianButton));
        Activity withdraw = open(next(account));
        ((EditText) withdraw.findViewById(R.id.moneyText)).setText("5");
        host.click(withdraw.findViewById(R.id.sureTixianButton));
        assertEquals("最低提现金额10元", WalletHelp.toast());
        assertNull(host.dialog());
    }

    /** Without a bank card the withdraw button asks for one and opens the card form. */
    @Test
    public void withdrawalWithoutACardAsksForOne() throws Exception {
        host.server.table("bankCards").remove(0);
        Activity account = ownerAccount();
        host.click(account.findViewById(R.id.tixianButton));
        assertTrue(host.texts(account).contains("提现需要您添加一张银行卡"));
        assertTrue(WalletHelp.tapRow(host, account, "添加银行卡"));
        assertEquals("com.Galnelio.Account.Income.OwnerAddCardActivity", next(account).getComponent().getClassName());
    }

    /**
     * From the app's start: a bank card added on the form the account's card list opens
     * is kept for the owner, in the province and city picked.
     */
    @Test
    public void bankCardAddedFromTheCardList() throws Exception {
        Activity account = accountFromStart();
        assertTrue(host.tap(account, "更多"));
        assertTrue(host.tap(account, "银行卡"));
        Activity cards = open(next(account));
        assertTrue(host.tap(cards, "添加银行卡"));
        Activity form = open(next(cards));
        assertTrue(host.texts(form).toString(), host.texts(form).containsAll(Arrays.asList("添加银行卡", "张敏")));
        // a number too short is refused in a dialog the user closes
        ((EditText) form.findViewById(R.id.edtCardNumber)).setText("6217 00");
        assertTrue(host.tap(form, "确认添加"));
        assertEquals(Arrays.asList("请填写正确的银行卡卡号", "确定"), host.texts(form));
        assertTrue(host.tap(form, "确定"));
        ((EditText) form.findViewById(R.id.edtCardNumber)).setText("6217003123456789");
        ((EditText) form.findViewById(R.id.edtKaiHuHang)).setText("杭州西湖支行");
        assertTrue(host.click(form.findViewById(R.id.tvKaiHuShengShiValue)));
        assertTrue(host.tap(form, "确定"));
        assertTrue(host.tap(form, "确认添加"));
        host.run(form, 3000);
        String place = ((TextView) form.findViewById(R.id.tvKaiHuShengShiValue)).getText().toString();
        assertEquals("添加银行卡成功", WalletHelp.toast());
        JsonObject card = host.server.find("bankCards", "cardNo", "6217003123456789");
        assertEquals("张敏", card.get("cardHolder").getAsString());
        assertEquals(place, card.get("province").getAsString() + " " + card.get("city").getAsString());
        assertEquals("杭州西湖支行", card.get("branchBank").getAsString());
    }

    private Activity carCoupons() throws Exception {
        Intent intent = new Intent(host.app, OwnerCouponOfCarActivity.class)
                .putExtra("carNo", "C1001").putExtra("plateNum", "沪A12345").putExtra("carName", "大众 朗逸");
        return open(intent);
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** From the app's start, logged out: the page the owner's message with this text, under this tab of the message centre, opens. */
    private Activity fromMessage(String tab, String text) throws Exception {
        AppMMkvData.getUserMMKV().setToekn("0");
        OwnerStart owner = new OwnerStart(host);
        Activity main = owner.home("13800000002");
        assertTrue(host.tap(main, "我的"));
        host.pass(main, 3000);
        host.click(WalletHelp.shown(main, R.id.msg_red_reminder));
        Activity centre = owner.next(main);
        assertTrue(host.tap(centre, tab));
        Activity messages = owner.next(centre);
        assertTrue(host.texts(messages).toString(), host.tap(messages, text));
        return owner.next(messages);
    }

    /**
     * From the app's start: a notice opens the car's income, which totals its orders'
     * income and lists it by month below the tabs.
     */
    @Test
    public void theCarsIncomeByMonth() throws Exception {
        Activity income = fromMessage("系统通知", "沪A12345的累计收益已更新，可查看每月收益和GPS押金");
        assertEquals(OwnerIncomeOrGpsActivity.class, income.getClass());
        List<String> texts = host.texts(income);
        assertTrue(texts.toString(), texts.contains("780.00"));
        assertTrue(texts.contains("2025-06"));
        assertTrue(texts.contains("260.00元"));
        int[] tabs = new int[2], list = new int[2];
        income.findViewById(R.id.tabLayout).getLocationInWindow(tabs);
        income.findViewById(R.id.mViewPager).getLocationInWindow(list);
        assertTrue(list[1] >= tabs[1] + income.findViewById(R.id.tabLayout).getHeight());
    }

    /** The tick box of the list's row that shows this plate. */
    private static CheckBox rowBox(ListView list, String plate) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (plate.contentEquals(((TextView) row.findViewById(R.id.plateNumTv)).getText())) {
                return row.findViewById(R.id.mCheckBox);
            }
        }
        throw new AssertionError("no row shows " + plate);
    }

    /**
     * From the app's start: the owner's notice opens the car's coupons; a new coupon, for
     * the car and another one the owner ticks, is listed with the car's other coupons.
     */
    @Test
    @Config(qualifiers = "h800dp") // a phone tall enough to list the car's three coupons
    public void ownerIssuesACouponForTheCar() throws Exception {
        Activity list = fromMessage("系统通知", "为沪A12345发放车主优惠券，吸引更多租客预订");
        assertEquals(OwnerCouponOfCarActivity.class, list.getClass());
        assertTrue(host.texts(list).contains("满200元减20元"));
        host.click(list.findViewById(R.id.addCouPonBt));
        Activity form = open(next(list));
        // the car list opens with the page's car ticked, as the server sent; the owner ticks another
        host.click(form.findViewById(R.id.selectCarView));
        Intent choose = next(form);
        Activity cars = open(choose);
        ListView rows = cars.findViewById(R.id.mListView);
        assertTrue(rowBox(rows, "沪A12345").isChecked());
        assertFalse(rowBox(rows, "沪B67890").isChecked());
        host.click(rowBox(rows, "沪B67890"));
        assertTrue(rowBox(rows, "沪A12345").isChecked());
        assertTrue(host.tap(cars, "已选择 2 辆车"));
        Shadows.shadowOf(form).receiveResult(choose, Activity.RESULT_OK, Shadows.shadowOf(cars).getResultIntent());
        ((EditText) form.findViewById(R.id.totalMoneyEd)).setText("30");
        ((EditText) form.findViewById(R.id.lowestMoneyEd)).setText("300");
        ((EditText) form.findViewById(R.id.countNumberEd)).setText("5");
        host.click(form.findViewById(R.id.getNumberLayout));
        assertTrue(WalletHelp.tapRow(host, form, "完成"));
        // The start: the same day next year (the picker opens on this hour, which has begun);
        // the user's taps land apart (the app drops a tap within 400 ms of the last one).
        host.run(form, 2000);
        host.click(form.findViewById(R.id.startTimeLayout));
        List<NumberPicker> wheels = new ArrayList<>();
        collect(host.dialog().getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(wheels.get(0).getValue() + 1);
        assertTrue(host.tap(form, "确定"));
        // The end: the week after the start, as the picker proposes.
        host.run(form, 2000);
        host.click(form.findViewById(R.id.endTimeLayout));
        assertTrue(host.tap(form, "确定"));
        host.run(form, 2000);
        host.click(form.findViewById(R.id.confirmTv));
        host.run(form, 3000);
        assertTrue(form.isFinishing());

        JsonObject batch = host.server.find("ownerCouponBatches", "discount", "30");
        assertEquals("[\"C1001\",\"C1002\"]", batch.get("carNos").toString());
        assertTrue(host.texts(carCoupons()).contains("满300元减30元"));
    }

    /** A closed coupon is opened to renters after the owner confirms. */
    @Test
    public void closedCouponIsActivatedAfterConfirming() throws Exception {
        Activity list = carCoupons();
        assertTrue(WalletHelp.tapRow(host, list, "激活领取"));
        host.run(list, 2000);
        assertTrue(WalletHelp.tapRow(host, list, "激活领取"));
        host.run(list, 3000);
        assertEquals("1", host.server.find("ownerCouponBatches", "batchNo", "B3002").get("activate").getAsString());
    }
}
