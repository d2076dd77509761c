/*
 * Drives HelloAllPay's facade calls end to end against AppHost's in-process server, after setUp
 * stores a log-in in MMKV and HelloLoginInfoHelper and then runs the app's startup. Each test
 * makes one or two facade calls with an Answer as the listener. It then uses await to pump the
 * caller's looper until the Answer holds text. Finally it checks that text and the rows of the
 * server's tables. tearDown stops the host that setUp built.
 */
package com.cytavel.allpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.Galnelio.start.AppHost;
import com.Galnelio.framework.hello.HelloLoginInfoHelper;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.model.bean.LogInBean;
import com.cytavel.allpay.hybirdPay.HBHybirdPayManager;
import com.cytavel.allpay.paycomponent.listener.AggregateResultListener;
import com.cytavel.allpay.paycomponent.listener.CloseCashierDeskCallback;
import com.cytavel.allpay.paycomponent.listener.ThirdPayRequestListener;
import com.cytavel.allpay.paycomponent.model.entity.AllPayCoreModel;
import com.cytavel.allpay.paycomponent.model.entity.CloseCashierModel;
import com.cytavel.allpay.paycomponent.model.entity.OrderInfoBean;
import com.cytavel.allpay.paycomponent.model.entity.PayWithoutUIModel;
import com.cytavel.allpay.sign.OnSignResultListener;
import com.cytavel.allpay.sign.activity.SignHelperActivity;
import com.cytavel.allpay.sign.model.entity.CreateOrderOfZhiMaPayAfterUseBean;
import com.cytavel.allpay.sign.model.entity.SignContractBean;
import com.cytavel.allpay.sign.model.entity.UnSignContractBean;
import com.cytavel.allpay.sign.model.entity.UnSignDetainBean;
import com.cytavel.allpay.sign.model.entity.WxPayScoreConfirmJLModel;
import com.cytavel.nettest.startup.AtStartup;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The cashier's facade calls no app code reaches, each called once as a
 * caller would after a log-in, with the answer its listener gets.
 */
@RunWith(RobolectricTestRunner.class)
public class FacadeCallsTest {

    /**
     * Built anew for each test; it provides the app, the fake server and helpers that advance
     * time, report dialogs and collect started intents.
     */
    private AppHost host;
    /**
     * A plain activity standing in for the business page that passes its context to each facade
     * call.
     */
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // logIn returns two tokens: the first is stored as the app token and the second as the
        // hello token.
        JsonObject user = host.server.user("13800000001");
        String[] tokens = host.server.logIn(user);
        AppMMkvData.getUserMMKV().setloginFlag("true");
        AppMMkvData.getUserMMKV().setToekn(tokens[0]);
        AppMMkvData.getUserMMKV().setMemNo(user.get("memNo").getAsString());
        LogInBean hello = new LogInBean();
        hello.helloToken = tokens[1];
        HelloLoginInfoHelper.save(hello);
        // Startup runs only after the credentials are in place.
        AtStartup.startAfterConsent(host.app);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** What a listener was told: "ok", "ok <url>" or "<code> <message>". */
    private static final class Answer implements AggregateResultListener, OnSignResultListener,
            CloseCashierDeskCallback, ThirdPayRequestListener {
        /**
         * Stays null until a callback fires, and await treats null as "not answered yet"; each
         * callback overwrites it, so only the last answer is kept.
         */
        String text;

        @Override
        public void onSuccess() {
            text = "ok";
        }

        @Override
        public void onSuccess(String url) {
            text = "ok " + url;
        }

        @Override
        public void onFail(int code, String message) {
            // For example, onFail(-1003, "已取消支付") gives "-1003 已取消支付".
            text = code + " " + message;
        }
    }

    /**
     * Advances the caller's looper in 100 ms steps, at most 80 times (8 s of simulated time), and
     * stops as soon as text is set. On timeout it returns the Answer with text still null, and the
     * caller's assertion then fails.
     */
    private Answer await(Answer answer) throws InterruptedException {
        for (int i = 0; i < 80 && answer.text == null; i++) {
            host.pass(caller, 100);
        }
        return answer;
    }

    /**
     * Only the guid is set, which is the field voucher() looks rows up by.
     */
    private static OrderInfoBean order(String guid) {
        OrderInfoBean order = new OrderInfoBean();
        order.setGuid(guid);
        return order;
    }

    private JsonObject voucher(String guid) {
        // find returns the matching row, or null when none matches, which the unsign check relies
        // on.
        return host.server.find("payVouchers", "guid", guid);
    }

    /** payWithoutUI pays the order from the balance; applyForSignAndGrant goes to Alipay, which cancels. */
    @Test
    public void payWithoutUiPaysFromTheBalanceAndSignAndGrantEndsWhereAlipayCancels() throws Exception {
        PayWithoutUIModel model = new PayWithoutUIModel();
        model.setBusinessType("40");
        model.setAmount("36.00");
        model.setChannel("103");
        model.setOrders(Collections.singletonList(order("PV2001S")));
        Answer paid = new Answer();
        // No cashier is shown, so await only pumps the looper until the balance payment answers.
        HelloAllPay.payWithoutUI(caller, model, paid);
        assertEquals("ok", await(paid).text);
        assertEquals("PAID", voucher("PV2001S").get("status").getAsString());
        // 52.50 is what remains of the wallet balance the server seeds for this user after the
        // 36.00 payment.
        assertEquals("52.50", host.server.user("13800000001").get("walletTotal").getAsString());

        Answer granted = new Answer();
        HelloAllPay.applyForSignAndGrant(caller, "40", "alipay", "normal", "960.00",
                Collections.singletonList(order("PV2002")), granted);
        // The cancel comes back as code -1003, and the voucher keeps its UNPAID status.
        assertEquals("-1003 已取消支付", await(granted).text);
        assertEquals("UNPAID", voucher("PV2002").get("status").getAsString());
    }

    /** closeCashierDesk closes the open cashier that pays the named order. */
    @Test
    public void closeCashierDeskClosesTheCashierOfTheOrder() throws Exception {
        AllPayCoreModel model = new AllPayCoreModel();
        model.setBusinessType("40");
        model.setBusinessScene("rent");
        model.setPayMoney("960.00");
        model.setOrderInfoBean(Collections.singletonList(order("PV2002")));
        Answer pay = new Answer();
        HelloAllPay.createAllPay(caller, model, pay);
        // One simulated second lets the cashier open its dialog; the assertion message is
        // pay.text, so any early failure answer shows if no dialog appeared.
        host.pass(caller, 1000);
        assertTrue(pay.text, host.dialog() != null);

        CloseCashierModel close = new CloseCashierModel();
        close.setOrders(Collections.singletonList(order("PV2002")));
        Answer closed = new Answer();
        // Called on INSTANCE rather than statically, this matches the open cashier by the order
        // guid PV2002.
        HelloAllPay.INSTANCE.closeCashierDesk(close, closed);
        assertEquals("ok", await(closed).text);
        assertNull(host.dialog());
    }

    /**
     * A sign goes to Alipay, which cancels, so the contract stays signing; once signed, an unsign
     * ends it; an unsign detain is had with CMB, CUQP and Douyin only, not with Alipay.
     */
    @Test
    public void signUnsignAndDetainAnswerTheCaller() throws Exception {
        SignContractBean sign = new SignContractBean();
        sign.setBusinessType("40");
        sign.setSignChannel("alipay");
        sign.setSceneType("RENT");
        Answer signed = new Answer();
        HelloAllPay.signContractWithoutPassword(caller, sign, signed);
        // host.run pumps the caller for up to 3 s and returns the intent it started; building that
        // intent as SignHelperActivity is what carries the sign on to the channel.
        Robolectric.buildActivity(SignHelperActivity.class, host.run(caller, 3000)).setup();
        assertEquals("-1005 已取消", await(signed).text);
        JsonObject contract = host.server.find("payContracts", "memNo", "100001");
        assertEquals("SIGNING", contract.get("status").getAsString());

        // The server's row is edited in place, so the unsign has a signed contract to end without
        // a real signing.
        contract.addProperty("status", "SIGNED");
        UnSignContractBean unsign = new UnSignContractBean();
        unsign.setSignChannel("alipay");
        unsign.setSceneType("RENT");
        Answer unsigned = new Answer();
        HelloAllPay.unSignContractWithoutPassword(caller, unsign, unsigned);
        assertEquals("ok", await(unsigned).text);
        // A successful unsign removes the contract row, so find returns null.
        assertNull(host.server.find("payContracts", "memNo", "100001"));

        UnSignDetainBean detain = new UnSignDetainBean();
        detain.setSignChannel("alipay");
        Answer detained = new Answer();
        HelloAllPay.startUnSignDetain(caller, detain, detained);
        assertEquals("-1006 暂不支持", await(detained).text);
    }

    /** getAliUrl answers the order's Alipay URL; an H5 order's pay is taken, then Alipay cancels. */
    @Test
    public void aliUrlAndH5PayAnswerTheCaller() throws Exception {
        Answer url = new Answer();
        HBThirdPayManager.getAliUrl("40", "100001", "O2002", "ALI", url);
        // The URL's prefix depends on the server's base URL, so only the path and query are
        // compared: the order number, the server's amount, and the business type and third code
        // passed in.
        assertTrue(await(url).text, url.text.endsWith("/alipay/pay?out_trade_no=O2002&total_amount=960.00&businessType=40&thirdCode=ALI"));

        HBHybirdPayManager hybird = new HBHybirdPayManager(caller);
        Answer h5 = new Answer();
        hybird.setAggregateResultListener(h5);
        // transactionSn is the serial the server later stores as the sign voucher's
        // orderVoucherNo, and payAliData is the order string handed to Alipay.
        hybird.setPayOrderData("{\"payOrderInfo\": {\"transactionSn\": \"T9001\"}, \"payType\": \"001\","
                + " \"paySource\": \"ALI\", \"payNumbers\": \"12.00\", \"payAliData\": \"out_trade_no=T9001&total_amount=12.00\"}");
        hybird.startPay();
        assertEquals("-1003 已取消支付", await(h5).text);
        // Even though Alipay cancels, the server keeps a signVouchers row for T9001 whose amount
        // comes from payNumbers.
        assertEquals("12.00", host.server.find("signVouchers", "orderVoucherNo", "T9001").get("amount").getAsString());
    }

    /** wxPayScoreConfirmJL opens WeChat's mini program; the user comes back without confirming. */
    @Test
    public void wxPayScoreConfirmAnswersWhenTheUserComesBack() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // A package named com.tencent.mm makes the call see WeChat as installed.
        shadowOf(host.app.getPackageManager()).installPackage(weChat);
        WxPayScoreConfirmJLModel model = new WxPayScoreConfirmJLModel();
        model.setUserName("gh_payscore");
        model.setPath("pages/confirm");
        model.setOrderVoucherNo("OV9001");
        // the business's voucher of the confirmation, which WeChat never completes here
        host.server.table("signVouchers").add(host.server.obj("orderVoucherNo", "OV9001", "memNo", "100001",
                "kind", "WX_PAY_SCORE", "orderStatus", "PROCESSING"));
        Answer confirmed = new Answer();
        HelloAllPay.wxPayScoreConfirmJL(caller, model, confirmed);
        // The pause and resume stand for leaving for WeChat and coming back; the voucher stays
        // PROCESSING, so the answer is the query-timeout message.
        Robolectric.buildActivity(SignHelperActivity.class, host.run(caller, 3000)).setup().pause().resume();
        assertEquals("-1001 确认结果查询超时，建议刷新页面再试", await(confirmed).text);
    }

    /** createOrderOfZhiMaPayAfterUse: the channel takes the order's freeze, so the ZhiMa sign opens on it. */
    @Test
    public void zhiMaPayAfterUseGoesOnToTheSign() throws Exception {
        CreateOrderOfZhiMaPayAfterUseBean order = new CreateOrderOfZhiMaPayAfterUseBean();
        order.setOrderVoucherNo("OV9102");
        order.setOrderAmount("420.00");
        // The Answer is discarded; only the next started activity is checked.
        HelloAllPay.createOrderOfZhiMaPayAfterUse(caller, order, new Answer());
        assertEquals(SignHelperActivity.class.getName(), host.run(caller, 3000).getComponent().getClassName());
    }
}
