package com.Galnelio.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.Galnelio.auto.R;
import com.Galnelio.start.AppHost;
import com.Galnelio.wallet.WalletHelp;
import com.alipay.sdk.app.PayTask;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPPayResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay list's channels: the rent of order O2002 (960, renter 13800000001 with
 * 88.50 in the wallet) as the H5 pay call opens the list, paid by UnionPay's plug-in or by Huabei
 * instalments, or by a new credit card; the stand-in channels answer cancelled unless the test
 * sets another answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PayListChannelsTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        WalletHelp.logIn(host, "13800000001");
    }

    @After
    public void tearDown() {
        UPPayAssistEx.setPayResult("cancel");
        PayTask.setResultStatus("6001");
        host.stop();
    }

    private Activity payList(String periodNum) throws Exception {
        Activity page = Robolectric.buildActivity(PayListEnterActivity.class, new Intent(host.app, PayListEnterActivity.class)
                .putExtra(PayListEnterActivity.BUNDLE_ORDERNO_INPUT, "O2002")
                .putExtra(PayListEnterActivity.AUTO_PAY_TYPE, "pay_type_h5").putExtra(PayListEnterActivity.PERIODNUM, periodNum)).setup().get();
        host.pass(page, 1500);
        return page;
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

    /** Confirms the chosen method; the plug-in's answer comes back to the list as its result. */
    private void payByUnionPay(Activity list) throws Exception {
        host.tap(list, "确认支付");
        Intent plugIn = host.run(list, 3000);
        assertEquals(UPPayResultActivity.class.getName(), plugIn.getComponent().getClassName());
        ShadowActivity answer = shadowOf(Robolectric.buildActivity(UPPayResultActivity.class, plugIn).setup().get());
        shadowOf(list).receiveResult(plugIn, answer.getResultCode(), answer.getResultIntent());
        host.pass(list, 500);
    }

    /** UnionPay: a cancelled plug-in leaves the list open for another try; a paid one closes it as paid. */
    @Test
    public void unionPayCancelledKeepsTheListThenPaidClosesIt() throws Exception {
        Activity list = payList("-1");
        assertTrue(WalletHelp.tapRow(host, list, "银联支付"));
        payByUnionPay(list);
        assertFalse(list.isFinishing());

        UPPayAssistEx.setPayResult("success");
        host.pass(list, 1500);
        payByUnionPay(list);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("O2002", shadowOf(list).getResultIntent().getStringExtra(PayListEnterActivity.RESULT_ORDERNO_KEY));
    }

    /**
     * A new credit card pays the rent on the credit card page: the bank refuses a wrong expiry;
     * with the right one the SMS code pays the rent.
     */
    @Test
    public void newCreditCardPaysTheRentWithItsExpiryAndCode() throws Exception {
        Activity list = payList("-1");
        assertTrue(WalletHelp.tapRow(host, list, "银行卡快捷支付"));
        host.tap(list, "确认支付");
        Activity cards = open(host.run(list, 500));
        type(cards, R.id.edtCardNumber, "6258021234567891");
        host.tap(cards, "下一步");
        Activity auth = open(host.run(cards, 3000));
        assertEquals(PayAccountAuthActivity.class, auth.getClass());
        type(auth, R.id.edtCardValidDate, "1328");
        type(auth, R.id.edtCardSafeCode, "123");
        type(auth, R.id.edtCardPersonName, "李伟");
        type(auth, R.id.edtCardPersonID, "310101199001011234");
        type(auth, R.id.edtCardPhoneNumber, "13900000001");
        host.click(auth.findViewById(R.id.btnAuthCode));
        host.pass(auth, 3000);
        assertTrue(host.texts(auth).toString(), host.texts(auth).contains("请填写正确的有效期和安全码"));
        assertTrue(host.tap(auth, "确定"));

        type(auth, R.id.edtCardValidDate, "1228");
        auth.findViewById(R.id.btnAuthCode).performClick(); // the resend waits out a 60 s countdown on a real thread
        host.pass(auth, 3000);
        type(auth, R.id.edtCardAuthCode, host.server.lastCode("13900000001"));
        host.click(auth.findViewById(R.id.x_checkBox));
        host.click(auth.findViewById(R.id.btnPayComfirm));
        Activity result = open(host.run(auth, 3000));
        assertEquals(PayResultActivity.class, result.getClass());
        assertEquals("PAID", host.server.find("payVouchers", "guid", "PV2002").get("status").getAsString());
    }

    /**
     * Huabei: the periods the H5 page asked for are chosen; each period's repayment is worked out
     * on the rent, and on what is left once the wallet is ticked; Alipay cancelled pays nothing.
     */
    @Test
    public void huabeiInstalmentsFollowTheWalletAndAreCancelledUnpaid() throws Exception {
        Activity list = payList("6");
        assertTrue(host.texts(list).toString(), host.texts(list).containsAll(Arrays.asList("花呗分期", "¥327.36×3期", "¥167.20×6期", "含服务费¥7.20/期")));

        assertTrue(host.tap(list, "钱包余额"));
        host.pass(list, 3000);
        assertTrue(host.texts(list).toString(), host.texts(list).containsAll(Arrays.asList("¥297.18×3期", "¥151.79×6期")));

        host.tap(list, "确认支付");
        host.pass(list, 1500);
        assertEquals("支付失败", WalletHelp.toast());
        assertFalse(list.isFinishing());
        assertEquals("UNPAID", host.server.find("payVouchers", "guid", "PV2002").get("status").getAsString());
    }

    /** The wallet alone pays the rent (960.00) once it holds enough; the list closes as paid. */
    @Test
    public void theWalletAlonePaysTheRent() throws Exception {
        host.server.find("users", "mobile", "13800000001").addProperty("walletTotal", "1000.00");
        Activity list = payList("-1");
        assertTrue(host.tap(list, "钱包余额"));
        host.pass(list, 1500);
        host.tap(list, "确认支付");
        host.pass(list, 1500);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("PAID", host.server.find("payVouchers", "guid", "PV2002").get("status").getAsString());
    }
}
