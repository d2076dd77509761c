package com.Galnelio.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.hello.HelloLoginInfoHelper;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.app_setting.PdfReaderActivity;
import com.Galnelio.main_v60.app_setting.pay_setting.PaySettingActivity;
import com.Galnelio.main_v60.renter.order.OrderSupplementActivity;
import com.Galnelio.model.bean.LogInBean;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.news.bp4_sub.CarLiveLocationForRenterAct;
import com.Galnelio.standin.OrderApi;
import com.Galnelio.start.AppHost;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.cytavel.nettest.startup.AtStartup;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 36 (the trips tab), 37 (an order's detail), 38 (paying its rent in the cashier), 41 (paying
 * a supplement), 43 (payment settings), 44 (live car location), 45 (pick-up code), 47 (virtual
 * number call), 51 (contract), 52 (settling a cancelled order), 53 (long-rent promise) and 54
 * (evaluation), for the renter 13800000001: orders O2001 (finished, not evaluated, a supplement
 * of 36.00 unpaid) and O2002 (a long-rent order to be picked up, its rent of 960.00 unpaid), of
 * the owner 13800000002.
 */
@RunWith(RobolectricTestRunner.class)
public class RentOrderJobsTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        JsonObject user = host.server.user("13800000001");
        AppMMkvData.getUserMMKV().setloginFlag("true");
        String[] tokens = host.server.logIn(user);
        AppMMkvData.getUserMMKV().setToekn(tokens[0]);
        AppMMkvData.getUserMMKV().setMemNo(user.get("memNo").getAsString());
        LogInBean hello = new LogInBean();
        hello.helloToken = tokens[1];
        hello.helloUserGuid = hello.helloUserNewId = user.get("memNo").getAsString();
        HelloLoginInfoHelper.save(hello);
        // What the app starts once the user consents (the cashier among it), its gateway on the stand-in (AppHost).
        AtStartup.startAfterConsent(host.app);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Activity open(Class<? extends Activity> page, String orderNo) throws Exception {
        Activity activity = Robolectric.buildActivity(page, new Intent(host.app, page).putExtra("orderNo", orderNo)).setup().get();
        host.run(activity, 3000);
        return activity;
    }

    /** Taps the box that shows this text (the text sits in the box that takes the tap). */
    private static void press(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View box = found.get(0);
        while (!box.hasOnClickListeners()) {
            box = (View) box.getParent();
        }
        box.performClick();
    }

    /** The main screen's trips tab, the update prompt put aside. */
    private Activity trips() throws Exception {
        Activity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        host.run(main, 5000);
        if (host.dialog() != null) {
            assertTrue(host.tap(main, "取消"));
        }
        press(main.getWindow().getDecorView(), "行程");
        host.run(main, 3000);
        return main;
    }

    /**
     * Jobs 36 and 54: the trips tab prompts for the evaluation of the finished order (an H5 page)
     * and lists the renter's orders; a row's button opens the order's detail.
     */
    @Test
    public void tripsListTheRentersOrders() throws Exception {
        Activity main = trips();
        assertTrue(host.texts(main).containsAll(Arrays.asList("评价有礼", "大众 朗逸")));
        assertTrue(host.tap(main, "去评价"));
        Intent evaluation = host.run(main, 1000);
        assertEquals(BannerViewTencentActivity.class.getName(), evaluation.getComponent().getClassName());
        assertTrue(evaluation.getStringExtra("redirectUrl").endsWith("/h5/evaluate.html?orderNo=O2001"));

        assertTrue(host.texts(main).contains("大众 朗逸"));
        ((ListView) main.findViewById(R.id.orderListView)).setSelection(1);
        host.run(main, 500);
        assertTrue(host.texts(main).toString(), host.texts(main).contains("特斯拉 Model 3"));
        ((ListView) main.findViewById(R.id.orderListView)).setSelection(0);
        host.run(main, 500);
        assertTrue(host.tap(main, "查看订单"));
        Intent next = host.run(main, 2000);
        assertEquals(BuyProgress4Activity.class.getName(), next.getComponent().getClassName());
    }

    /** Job 51: an order's contract button opens its rental contract in the PDF reader. */
    @Test
    public void contractOpensInThePdfReader() throws Exception {
        Activity main = trips();
        assertTrue(host.tap(main, "取消"));
        assertTrue(host.tap(main, "查看合同"));
        Intent reader = host.run(main, 2000);
        assertEquals(PdfReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("租车合同 O2001", reader.getStringExtra("pdfName"));
        assertEquals(host.server.baseUrl() + "files/contract.pdf", reader.getStringExtra("pdfUrl"));
    }

    /** Job 38: the pay button opens the cashier on the order's voucher; the balance pays it. */
    @Test
    public void detailPaysTheRentInTheCashier() throws Exception {
        host.server.find("orders", "orderNo", "O2002").addProperty("longRentAgreed", true);
        host.server.find("users", "mobile", "13800000001").addProperty("walletTotal", "1000.00");
        Activity detail = open(BuyProgress4Activity.class, "O2002");
        assertTrue(host.tap(detail, "去支付"));
        host.run(detail, 3000);
        List<String> cashier = host.texts(detail);
        assertTrue(cashier.toString(), cashier.containsAll(Arrays.asList("支付宝", "余额", "立即支付¥960")));

        press(host.dialog().getWindow().getDecorView(), "余额");
        press(host.dialog().getWindow().getDecorView(), "立即支付¥960");
        host.run(detail, 3000);
        assertTrue(host.texts(detail).contains("960.00"));
        assertTrue(host.tap(detail, "完成"));
        host.run(detail, 2000);
        assertEquals("PAID", host.server.find("payVouchers", "guid", "PV2002").get("status").getAsString());
        assertEquals("40.00", host.server.user("13800000001").get("walletTotal").getAsString());
        assertFalse(host.texts(detail).contains("去支付"));
    }

    /** Job 41: the supplement page sums the chosen supplements and pays them from the balance. */
    @Test
    public void supplementIsPaidFromTheBalance() throws Exception {
        Activity page = open(OrderSupplementActivity.class, "O2001");
        assertTrue(host.texts(page).contains("36元"));

        assertTrue(host.tap(page, "去支付"));
        host.run(page, 3000);
        assertTrue(host.texts(page).contains("立即支付¥36"));
        press(host.dialog().getWindow().getDecorView(), "余额");
        press(host.dialog().getWindow().getDecorView(), "立即支付¥36");
        host.run(page, 3000);
        assertTrue(host.texts(page).contains("36.00"));
        assertTrue(host.tap(page, "完成"));
        host.run(page, 2000);
        assertEquals("PAID", host.server.find("payVouchers", "guid", "PV2001S").get("status").getAsString());
        assertEquals("52.50", host.server.user("13800000001").get("walletTotal").getAsString());
        assertFalse(host.texts(page).contains("36元"));
    }

    /** Job 44: the live-location map marks where the rented car is (the stand-in: its city's centre). */
    @Test
    public void liveLocationMarksTheRentedCar() throws Exception {
        Intent intent = new Intent(host.app, CarLiveLocationForRenterAct.class).putExtra("orderNo", "O2002")
                .putExtra("takeCarLat", "31.2").putExtra("takeCarLon", "121.4");
        Activity map = Robolectric.buildActivity(CarLiveLocationForRenterAct.class, intent).setup().get();
        host.run(map, 2000);
        Field marker = CarLiveLocationForRenterAct.class.getDeclaredField("locationMarker");
        marker.setAccessible(true);
        LatLng car = ((Marker) marker.get(map)).getPosition();
        assertEquals(31.2304, car.latitude, 1e-6);
        assertEquals(121.4737, car.longitude, 1e-6);
    }

    /** Job 45: the detail shows the pick-up code; once the owner's app scans it, the page says so. */
    @Test
    public void pickUpCodeIsScannedByTheOwner() throws Exception {
        Activity detail = open(BuyProgress4Activity.class, "O2002");
        String code = OrderApi.code("O2002", "1");
        assertTrue(host.texts(detail).contains("取车码：" + code));

        String owner = host.server.logIn(host.server.user("13800000002"))[0];
        URL scan = new URL(host.server.baseUrl() + "v56/validate/getOrReturnCarCode?type=1&orderNo=O2002&token=" + owner + "&code=" + code);
        try (InputStream in = scan.openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("000000"));
        }
        host.run(detail, 2000);
        assertEquals("取车成功！开始旅程吧！", AppHost.toastText());
        assertFalse(host.texts(detail).contains("取车码：" + code));
    }

    /** Job 47: calling the owner from the detail dials the virtual number bound to the order. */
    @Test
    public void callingTheOwnerDialsAVirtualNumber() throws Exception {
        Activity detail = open(BuyProgress4Activity.class, "O2002");
        assertTrue(host.tap(detail, "电话"));
        assertTrue(host.tap(detail, "使用 13800000001 拨打"));
        host.run(detail, 2000);
        assertTrue(host.texts(detail).contains(OrderApi.virtualNumber("O2002", "13800000002")));
    }

    /** Job 43: the payment settings list the pay ways in the user's saved order; the switch is saved. */
    @Test
    public void paySettingsShowTheOrderAndSaveTheSwitch() throws Exception {
        JsonArray order = new JsonArray();
        order.add("101");
        order.add("103");
        order.add("102");
        host.server.find("users", "mobile", "13800000001").add("paySequence", order);
        Activity settings = Robolectric.buildActivity(PaySettingActivity.class).setup().get();
        host.run(settings, 2000);
        List<String> texts = host.texts(settings);
        assertTrue(texts.toString(), texts.indexOf("微信支付") >= 0
                && texts.indexOf("微信支付") < texts.indexOf("余额") && texts.indexOf("余额") < texts.indexOf("支付宝"));

        settings.findViewById(R.id.ck_payment).performClick();
        host.run(settings, 1000);
        assertEquals("1", host.server.user("13800000001").get("paySwitch").getAsString());
    }

    /** Job 52: the owner settles an order the renter cancelled by charging the penalty; once only. */
    @Test
    public void ownerChargesThePenaltyOfACancelledOrder() throws Exception {
        host.server.find("orders", "orderNo", "O2002").addProperty("status", "canceled");
        AppMMkvData.getUserMMKV().setToekn(host.server.logIn(host.server.user("13800000002"))[0]);
        Intent intent = new Intent(host.app, ConfirmRentCanelActivity.class).putExtra("orderNo", "O2002").putExtra("penaltyMoney", "100");
        Activity page = Robolectric.buildActivity(ConfirmRentCanelActivity.class, intent).setup().get();
        press(page.getWindow().getDecorView(), "是，收取100元违约金");
        assertTrue(host.tap(page, "确定"));
        host.run(page, 2000);
        assertEquals("处理成功", AppHost.toastText());
        assertEquals("1", host.server.find("orders", "orderNo", "O2002").get("takePenalty").getAsString());

        Activity again = Robolectric.buildActivity(ConfirmRentCanelActivity.class, intent).setup().get();
        press(again.getWindow().getDecorView(), "否，不收取违约金");
        assertTrue(host.tap(again, "确定"));
        host.run(again, 2000);
        assertTrue(host.texts(again).contains("该订单已处理"));
        assertEquals("1", host.server.find("orders", "orderNo", "O2002").get("takePenalty").getAsString());
    }
}
