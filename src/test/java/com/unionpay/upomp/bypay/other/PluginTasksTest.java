/*
 * Drives the UPOMP payment plug-in's screens end to end under Robolectric against a local
 * UpompServer. Each test starts a fresh AppHost and server, registers one order (merchant
 * 898000000000001, order 20261216001, amount 12345), points Utils.serverUrl at the server and
 * reports a connected Wi-Fi network. Every flow starts at SplashActivity with the merchant's XML
 * intent. next() lets the host run the current screen until it starts an activity, checks that
 * activity's class and builds it from that intent, so the helpers chain screen to screen. Fields
 * are filled directly, views are tapped by their visible text, and the shuffled keypad dialog is
 * typed on by finding its buttons by label.
 */
package com.unionpay.upomp.bypay.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.Galnelio.auto.R;
import com.Galnelio.start.AppHost;
import com.unionpay.upomp.bypay.activity.AuthBindCardActivity;
import com.unionpay.upomp.bypay.activity.OnUserBindCardPanActivity;
import com.unionpay.upomp.bypay.activity.OnUserBindCardResultActivity;
import com.unionpay.upomp.bypay.activity.OnUserUserManageActivity;
import com.unionpay.upomp.bypay.activity.PayMainActivity;
import com.unionpay.upomp.bypay.activity.PayResultActivity;
import com.unionpay.upomp.bypay.activity.PayResultLoseActivity;
import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;
import com.unionpay.upomp.bypay.activity.PayUserDebitActivity;
import com.unionpay.upomp.bypay.activity.SplashActivity;
import com.unionpay.upomp.bypay.activity.SupportActivity;
import com.unionpay.upomp.bypay.activity.changePswActivity;
import com.unionpay.upomp.bypay.activity.changeTelActivity;
import com.unionpay.upomp.bypay.util.Utils;
import com.unionpay.upomp.standin.UpompServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

/**
 * The plug-in from its start, the order check and then its tasks, the merchant's intent with an order registered in the
 * stand-in: each screen's fields, the password keypad, the task and the server's answer on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginTasksTest {
    /**
     * Card and mobile pairs; the server's lastCode and boundCard are looked up by mobile, and the
     * debit card's last four digits 3446 appear masked on the debit page.
     */
    static final String DEBIT = "6222020200112233446", DEBIT_MOBILE = "13900000001";
    static final String CREDIT = "6225880212345673", CREDIT_MOBILE = "13900000002";

    AppHost host;
    UpompServer server;
    /**
     * Kept in a field because the credit test later reads the result the splash returns to the
     * merchant.
     */
    SplashActivity splash;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        server = UpompServer.start();
        // Amount 12345 is shown by the plug-in as 123.45, so it is read as hundredths.
        server.addOrder("898000000000001", "20261216001", "20261216090000", "12345");
        // Set before any activity is built, so the splash's order check already goes to this
        // server.
        Utils.serverUrl = server.url();
        ConnectivityManager connectivity = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected Wi-Fi by default; the mobile-network test replaces this before it starts the
        // splash.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        // Stops the server first, then the host.
        server.stop();
        host.stop();
    }

    /** The merchant's app opens the plug-in with its order; the order check opens the pay screen. */
    static Intent merchantIntent(Context context, String orderId) {
        // Merchant id, time and amount match the registered order, so only the order id decides
        // whether the check passes; 20261216999 is not registered.
        return new Intent(context, SplashActivity.class).putExtra("xml", "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<upomp application=\"LanchPay.Req\"><merchantName>Galnelio租车</merchantName>"
                + "<merchantId>898000000000001</merchantId><merchantOrderId>" + orderId + "</merchantOrderId>"
                + "<merchantOrderTime>20261216090000</merchantOrderTime><merchantOrderAmt>12345</merchantOrderAmt></upomp>");
    }

    <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        // Returns the intent the screen started within 10 s, or null; on null the message lists
        // the screen's texts, which shows any error dialog.
        Intent intent = host.run(from, 10000);
        assertNotNull(from.getClass().getSimpleName() + " opened nothing; it shows " + host.texts(from), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so the next screen is ready
        // for input at once.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    PayMainActivity payMain() throws InterruptedException {
        // Order 20261216001 is the one registered in setUp, so the check leads to PayMainActivity.
        splash = Robolectric.buildActivity(SplashActivity.class, merchantIntent(host.app, "20261216001")).setup().get();
        return next(splash, PayMainActivity.class);
    }

    void cardAndMobile(PayMainActivity main, String card, String mobile) {
        PayMainActivity.getPanInput(main).setText(card);
        PayMainActivity.getMobileInput(main).setText(mobile);
    }

    void tap(Activity screen, String text) {
        // Taps the view showing this text; on failure the message lists what the screen shows.
        assertTrue(text + " not in " + host.texts(screen), host.tap(screen, text));
    }

    /** Opens the field's keypad, taps its keys (shuffled; each shows its digit) and confirms. */
    void keypad(Activity screen, int fieldId, String typed) throws InterruptedException {
        // Clicking the field opens its keypad dialog.
        assertTrue(host.click(screen.findViewById(fieldId)));
        keys(screen, typed);
    }

    void keys(Activity screen, String typed) throws InterruptedException {
        // Lets the screen run for 100 ms so the dialog is up before it is looked up.
        host.pass(screen, 100);
        ViewGroup pad = host.dialog().findViewById(R.id.ll_keyboard);
        // The keys are shuffled, so each digit is found by its label, never by position.
        for (char key : typed.toCharArray()) {
            assertTrue("key " + key, host.click(key(pad, String.valueOf(key))));
        }
        // Tapping "确定" confirms what was typed.
        tap(screen, "确定");
    }

    /**
     * Depth-first search: returns the first Button whose text equals the label, or null when no
     * descendant matches.
     */
    private static View key(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return view;
        }
        // The instanceof test is part of the loop condition, so a leaf view never enters the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = key(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    PayUserDebitActivity debitPage() throws InterruptedException {
        PayMainActivity main = payMain();
        cardAndMobile(main, DEBIT, DEBIT_MOBILE);
        tap(main, "下一步");
        return next(main, PayUserDebitActivity.class);
    }

    /**
     * Reaches user management through the debit page, so these tests carry the debit card and
     * mobile.
     */
    OnUserUserManageActivity userManage() throws InterruptedException {
        PayUserDebitActivity debit = debitPage();
        tap(debit, "用户管理");
        return next(debit, OnUserUserManageActivity.class);
    }

    @Test
    public void knownOrderOpensPayScreenWithItsAmount() throws Exception {
        PayMainActivity main = payMain();

        // The splash has finished, and the globals hold the order with its amount in yuan.
        assertTrue(splash.finishedFlag);
        assertEquals("123.45", PayGlobals.orderAmount);
        assertEquals("20261216001", PayGlobals.merchantOrderId);
        assertTrue(Utils.skipSplash);
        assertNull(PayGlobals.responseData);
        List<String> shown = host.texts(main);
        // The pay screen shows the merchant name, order id, formatted amount, the card field and
        // the next button.
        assertTrue(shown.toString(), shown.contains("Galnelio租车") && shown.contains("20261216001")
                && shown.contains("123.45 元") && shown.contains("卡号") && shown.contains("下一步"));
    }

    @Test
    public void aMobileNetworkWithoutExtraInfoStillReachesTheServer() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        payMain();
        assertEquals("123.45", PayGlobals.orderAmount);
    }

    @Test
    public void unknownOrderShowsServerMessageAndStays() throws Exception {
        splash = Robolectric.buildActivity(SplashActivity.class, merchantIntent(host.app, "20261216999")).setup().get();

        // Within 3 s no next screen opens; the splash still finishes and shows the server's
        // message.
        assertNull(host.run(splash, 3000));
        assertTrue(splash.finishedFlag);
        assertTrue(host.texts(splash).contains("订单不存在"));
    }

    @Test
    public void supportLinkOpensTheBanksList() throws Exception {
        PayMainActivity main = payMain();
        tap(main, "查看支持的银行卡");
        // Tapping the support link sets the card type to "1" before the bank list opens.
        assertEquals("1", PayGlobals.cardType);

        SupportActivity support = next(main, SupportActivity.class);
        // 1500 ms lets the bank list load from the server before its texts are read.
        host.pass(support, 1500);
        List<String> shown = host.texts(support);
        assertTrue(shown.toString(), shown.contains("工商银行") && shown.contains("农业银行"));
    }

    @Test
    public void debitPayWithSmsCodeAndPinIsNotPaidAndAShortCardNumberIsRefused() throws Exception {
        PayMainActivity main = payMain();
        // A four-digit card number is refused on the screen itself.
        cardAndMobile(main, "6222", DEBIT_MOBILE);
        tap(main, "下一步");
        host.pass(main, 1500);
        assertTrue(host.texts(main).contains("卡号有误，请核对后重新输入"));
        // After the first dialog is dismissed a second message appears, and the button offered
        // becomes "重新提交".
        tap(main, "OK");
        host.pass(main, 200);
        assertTrue(host.texts(main).contains("卡号或手机号有误，请修改后重新提交"));

        cardAndMobile(main, DEBIT, DEBIT_MOBILE);
        tap(main, "重新提交");
        PayUserDebitActivity debit = next(main, PayUserDebitActivity.class);
        assertTrue(host.texts(debit).contains("工商银行 借记卡 6222****3446"));
        // A code was sent to the mobile when the debit page opened; asking again makes the latest
        // one the one to type.
        String first = server.lastCode(DEBIT_MOBILE);
        tap(debit, "重新获取验证码");
        host.pass(debit, 1500);
        assertEquals(DEBIT_MOBILE, PayUserDebitActivity.getMobileInput(debit).getText().toString());
        assertNotNull(first);
        // Uses the newest code the server sent to this mobile.
        PayUserDebitActivity.getSecondView(debit).setText(server.lastCode(DEBIT_MOBILE));
        keypad(debit, R.id.btn_pin_content_debit, "123456");
        tap(debit, "确认支付");

        PayResultLoseActivity lose = next(debit, PayResultLoseActivity.class);
        List<String> shown = host.texts(lose);
        // Without setPayResult the server answers "未支付|0002", which leads to the failure screen
        // with that text.
        assertTrue(shown.toString(), shown.contains("123.45 元") && shown.contains("支付失败") && shown.contains("未支付|0002"));
    }

    @Test
    public void creditPayWithExpiryAndCvn2IsPaidWhenTheServiceSaysSo() throws Exception {
        // Result "0000" makes the server report the payment as paid.
        server.setPayResult("0000");
        PayMainActivity main = payMain();
        cardAndMobile(main, CREDIT, CREDIT_MOBILE);
        tap(main, "下一步");
        PayUserCreditActivity credit = next(main, PayUserCreditActivity.class);
        PayUserCreditActivity.getExpiryView(credit).setText("1228");
        keypad(credit, R.id.btn_cvn2_content_credit, "321");
        tap(credit, "确认支付");

        PayResultActivity paid = next(credit, PayResultActivity.class);
        assertTrue(host.texts(paid).contains("支付成功"));
        tap(paid, "返回商户");
        // Back at the merchant, the splash returns result code 20 with response XML carrying
        // respCode 0000.
        assertEquals(20, shadowOf(splash).getResultCode());
        assertTrue(shadowOf(splash).getResultIntent().getStringExtra("xml").contains("<respCode>0000</respCode>"));
    }

    @Test
    public void bindCardRefusesAnEmptyPinThenBindsWithTheKeypadsPin() throws Exception {
        OnUserUserManageActivity manage = userManage();
        tap(manage, "绑定银行卡");
        AuthBindCardActivity bind = next(manage, AuthBindCardActivity.class);
        // Binding with the PIN still empty draws error 5309 from the server.
        tap(bind, "绑定");
        host.pass(bind, 1500);
        assertTrue(host.texts(bind).contains("密码错误|5309"));
        tap(bind, "OK");
        host.pass(bind, 200);

        keypad(bind, R.id.btn_pin_content_auth_bind_card, "123456");
        tap(bind, "绑定");
        OnUserBindCardResultActivity bound = next(bind, OnUserBindCardResultActivity.class);
        assertTrue(host.texts(bound).contains("银行卡绑定成功"));
        // The server now holds the debit card as bound to its mobile.
        assertEquals(DEBIT, server.boundCard(DEBIT_MOBILE));
        assertEquals("借记卡", PayGlobals.cardTypeLabel);
    }

    @Test
    public void bindCardPanLooksUpTheCachedCardWhenTheFieldIsLeftEmpty() throws Exception {
        payMain();
        // The card number is cached in PayGlobals while the bind screen's field is left empty.
        PayGlobals.cardNumber = DEBIT;
        OnUserBindCardPanActivity pan = Robolectric.buildActivity(OnUserBindCardPanActivity.class).setup().get();
        // verifyBankInfo with no arguments must fall back on the cached card.
        assertEquals(DEBIT, new BankInfoPanTask(pan).verifyBankInfo(new Integer[0]).getPan());
    }

    @Test
    public void changePhoneWithTheCodeSentToTheCurrentOne() throws Exception {
        OnUserUserManageActivity manage = userManage();
        tap(manage, "修改手机号");
        changeTelActivity tel = next(manage, changeTelActivity.class);
        changeTelActivity.getMobileInput(tel).setText("13900000009");
        // The code was sent to the current mobile, not to the new one typed above.
        changeTelActivity.getCodeInput().setText(server.lastCode(DEBIT_MOBILE));
        changeTelActivity.getNameInput().setText("张三");
        keypad(tel, R.id.btn_login_psw_content_change_tel, "8866");
        tap(tel, "确定");

        OnUserUserManageActivity changed = next(tel, OnUserUserManageActivity.class);
        // Success is shown as a toast before the user management screen returns with the new
        // number.
        assertEquals("手机号修改成功", AppHost.toastText());
        assertTrue(host.texts(changed).contains("13900000009"));
    }

    @Test
    public void changePasswordTakesThreeKeypadsInTurnAndSendsTheMobileItsCode() throws Exception {
        OnUserUserManageActivity manage = userManage();
        tap(manage, "修改密码");
        changePswActivity psw = next(manage, changePswActivity.class);
        keypad(psw, R.id.btn_userpass_old_change_psw, "111111");
        // each confirmed keypad opens the next field's
        keys(psw, "222222");
        keys(psw, "222222");
        // The old password holds the first keypad's digits and the repeated one the last keypad's.
        assertEquals("111111", changePswActivity.getOldPswButton().getText().toString());
        assertEquals("222222", changePswActivity.getRePswButton().getText().toString());
        // After the third keypad, focus moves to the mobile field.
        assertTrue(changePswActivity.getMobileEdit().isFocused());

        changePswActivity.getMobileEdit().setText("13900000007");
        tap(psw, "获取验证码");
        host.pass(psw, 1500);
        assertNotNull(server.lastCode("13900000007"));
        // No keypad dialog is left open after the code request.
        assertNull(host.dialog());
    }
}
