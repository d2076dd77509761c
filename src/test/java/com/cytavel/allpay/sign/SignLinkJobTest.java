package com.cytavel.allpay.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.Galnelio.framework.hello.HelloLoginInfoHelper;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.model.bean.LogInBean;
import com.Galnelio.start.AppHost;
import com.cytavel.allpay.sign.activity.HBSignCommonReturnActivity;
import com.cytavel.allpay.sign.activity.PaySchemeWebActivity;
import com.cytavel.allpay.sign.activity.PlatformSignUrlActivity;
import com.cytavel.allpay.sign.activity.SignHelperActivity;
import com.cytavel.allpay.sign.model.PFPErrorMsg;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.web_view.js_interface.AtzucheJsInterface;
import com.Galnelio.network.stH5Para;
import com.Galnelio.standin.MagicCubeApi;
import com.cytavel.nettest.web.HbWebActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.cytavel.nettest.startup.AtStartup;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A sign link wakes the app (PlatformSignUrlActivity) for a password-free sign: the
 * balance sign's gateway page (authSignApply) signs and returns to the app through
 * HBSignCommonReturnActivity, where the app finds the contract signed (authSignQuery); an Alipay
 * withholding sign (signNoPwd) goes to Alipay's agreement signing, a ZhiMa one to ZhiMa's page,
 * which returns through HBSignCommonReturnActivity. A balance page's card pays and
 * signs (payWithSign); an H5 page opens the password-free pay manage page through the router.
 */
@RunWith(RobolectricTestRunner.class)
public class SignLinkJobTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        JsonObject user = host.server.user("13800000001");
        String[] tokens = host.server.logIn(user);
        AppMMkvData.getUserMMKV().setloginFlag("true");
        AppMMkvData.getUserMMKV().setToekn(tokens[0]);
        AppMMkvData.getUserMMKV().setMemNo(user.get("memNo").getAsString());
        LogInBean hello = new LogInBean();
        hello.helloToken = tokens[1];
        HelloLoginInfoHelper.save(hello);
        AtStartup.startAfterConsent(host.app);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void balanceSignLinkSignsThroughTheSignPage() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cytavel://cytavel.com/platform_pay/sign?type=balance&signStr="
                + Uri.encode("{\"actionOrigin\":\"wallet\"}")));
        assertEquals(PlatformSignUrlActivity.class.getName(), host.target(link));
        Activity woken = Robolectric.buildActivity(PlatformSignUrlActivity.class, link).setup().get();
        Activity proxy = Robolectric.buildActivity(SignHelperActivity.class, host.run(woken, 3000)).setup().get();
        PaySchemeWebActivity page = Robolectric.buildActivity(PaySchemeWebActivity.class, host.run(proxy, 1000)).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webLayout)).getChildAt(0);

        // the user signs on the gateway's page, which then goes to its return link
        JsonObject signed;
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            signed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String back = signed.getAsJsonObject("data").get("returnUrl").getAsString();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back));
        Intent returned = host.run(page, 500);
        assertEquals(HBSignCommonReturnActivity.class.getName(), host.target(returned));
        Robolectric.buildActivity(HBSignCommonReturnActivity.class, returned).setup();
        host.pass(proxy, 3000);

        assertEquals("签约成功", toast());
        assertTrue(woken.isFinishing());
    }

    /** A balance sign link whose signStr is not JSON closes the page instead of crashing it. */
    @Test
    public void balanceSignLinkWithoutJsonClosesThePage() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cytavel://cytavel.com/platform_pay/sign?type=balance&signStr=wallet"));
        Activity woken = Robolectric.buildActivity(PlatformSignUrlActivity.class, link).setup().get();

        assertTrue(woken.isFinishing());
    }

    /** A phone link on the sign's web page, on a device with no dialer, leaves the page open. */
    @Test
    public void telLinkWithoutDialerKeepsTheSignPage() throws Exception {
        Intent open = new Intent(host.app, PaySchemeWebActivity.class).putExtra(PaySchemeWebActivity.KEY_WEB_URL, host.server.baseUrl() + "h5/order");
        PaySchemeWebActivity page = Robolectric.buildActivity(PaySchemeWebActivity.class, open).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webLayout)).getChildAt(0);
        shadowOf(host.app).checkActivities(true);

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008888888"));
        assertFalse(page.isFinishing());
    }

    /** An Alipay password-free sign link: Alipay answers cancelled, so the contract stays unsigned. */
    @Test
    public void alipaySignLinkEndsUnsignedWhenAlipayCancels() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cytavel://cytavel.com/platform_pay/sign?type=signAli&signStr="
                + Uri.encode("{\"businessType\":\"40\",\"sceneType\":\"RENT\"}")));
        Activity woken = Robolectric.buildActivity(PlatformSignUrlActivity.class, link).setup().get();
        Activity proxy = Robolectric.buildActivity(SignHelperActivity.class, host.run(woken, 3000)).setup().get();
        host.pass(proxy, 3000);

        assertEquals(PFPErrorMsg.USER_CANCEL.getMessage(), toast());
        assertEquals("SIGNING", host.server.find("payContracts", "memNo", "100001").get("status").getAsString());
    }

    /**
     * A ZhiMa pay-after-use sign link opens ZhiMa's sign page; the user cancels there and comes
     * back through the sign return link, so the contract stays unsigned.
     */
    @Test
    public void zhimaSignLinkComesBackCancelledThroughTheReturnLink() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cytavel://cytavel.com/platform_pay/sign?type=zhimaPl&signStr="
                + Uri.encode("{\"businessType\":\"40\",\"sceneType\":\"RENT\"}")));
        Activity woken = Robolectric.buildActivity(PlatformSignUrlActivity.class, link).setup().get();
        Activity proxy = Robolectric.buildActivity(SignHelperActivity.class, host.run(woken, 3000)).setup().get();
        Intent zhima = host.run(proxy, 2000);
        assertTrue(zhima.getDataString(), zhima.getDataString().startsWith("https://render.alipay.com/"));

        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("cytavel://cytavel.com/zhima/apso/cancel"));
        assertEquals(HBSignCommonReturnActivity.class.getName(), host.target(back));
        Robolectric.buildActivity(HBSignCommonReturnActivity.class, back).setup();
        host.pass(proxy, 3000);

        assertEquals(PFPErrorMsg.USER_CANCEL.getMessage(), toast());
        assertEquals("SIGNING", host.server.find("payContracts", "memNo", "100001").get("status").getAsString());
    }

    /**
     * A card of the balance home pays an order and signs Alipay's password-free pay (the card's
     * payAndSign): the gateway takes the order on that channel, Alipay answers cancelled, so the
     * order stays unpaid.
     */
    @Test
    public void balanceCardPaysAndSignsUnpaidWhenAlipayCancels() throws Exception {
        host.server.data("magicCubeStyles").add("payAndSignCard", JsonParser.parseString("{\"logic\": \"function paySign() {"
                + " wk.payAndSign({params: {signChannel: 'alipay', businessType: '40', amount: data.amount, orders: [{guid: data.voucher}]}}); }\","
                + " \"layout\": {\"node\": \"View\", \"children\": [{\"node\": \"Text\", \"text\": [{\"content\": \"签约并支付\"}],"
                + " \"action\": {\"clickEvent\": \"paySign\"}}]}}"));
        for (JsonElement page : host.server.table("legoPages")) {
            if ("LEGO_TENANT_ALPHAPAY_BALANCE".equals(page.getAsJsonObject().get("pageCode").getAsString())) {
                page.getAsJsonObject().getAsJsonArray("modules").add(JsonParser.parseString("{\"moduleKey\": \"PAY_AND_SIGN\","
                        + " \"moduleType\": 1, \"dslStyle\": \"payAndSignCard\", \"moduleData\": {\"voucher\": \"PV2002\", \"amount\": \"960.00\"}}"));
            }
        }
        Intent home = new Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://router.example/tenant_wallet_balance?fromPage=at_mine"));
        Activity balance = host.open(home, "签约并支付");
        assertTrue(host.texts(balance).toString(), host.tap(balance, "签约并支付"));
        for (int i = 0; i < 40 && host.dialog() != null; i++) {
            host.pass(balance, 100);
        }
        host.pass(balance, 500);

        JsonArray projects = host.server.table("payProjects");
        JsonObject paid = projects.get(projects.size() - 1).getAsJsonObject();
        assertEquals("110", paid.get("channel").getAsString());
        assertEquals("[\"PV2002\"]", paid.get("guids").toString());
        assertEquals("UNPAID", host.server.find("payVouchers", "guid", "PV2002").get("status").getAsString());
    }

    /** An H5 page's native link opens the password-free pay manage page (PFPManageUriHandler) with where it came from. */
    @Test
    public void h5LinkOpensThePasswordFreePayManagePage() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BannerViewTencentActivity.startThisAct(from, new stH5Para("免密支付", host.server.baseUrl() + "h5/order"));
        Activity page = Robolectric.buildActivity(BannerViewTencentActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        host.pass(page, 500);
        WebView web = (WebView) ((ViewGroup) page.findViewById(com.Galnelio.auto.R.id.the_webview_layout)).getChildAt(0);
        ((AtzucheJsInterface) shadowOf(web).getJavascriptInterface("atzuche"))
                .openNewNativePage("atzuche://router.example/pfp_manage?fromPage=order");

        Intent manage = host.run(page, 2000);
        assertEquals(HbWebActivity.class.getName(), manage.getComponent().getClassName());
        assertTrue(manage.getStringExtra("url"), manage.getStringExtra("url").endsWith("/index.html#/pfp_manage?fromPage=order"));
    }

    /** The text of the cashier's last toast (HMUIToast's text view). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }
}
