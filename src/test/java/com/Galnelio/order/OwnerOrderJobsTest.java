package com.Galnelio.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.main_v60.owner.OwnerStart;
import com.Galnelio.main_v60.owner.order.NavBarOrderMainActivity;
import com.Galnelio.news_and_order.photoUpload.SuperUploadPhotosActivity;
import com.Galnelio.news_and_order.scan_code.QRCodeUtils;
import com.Galnelio.news_and_order.scan_code.ScanCodeActivity;
import com.Galnelio.standin.OrderApi;
import com.Galnelio.start.AppHost;
import com.Galnelio.utils.SPHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The owner's order list (opened from a car), an order to hand over, scanning the pick-up code
 * and hand-over photos, for the owner 13800000002 who rents out C1001 (order O2001, finished) and
 * C1002 (O2002, to be picked up).
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerOrderJobsTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    /** The owner logged in, in the owner mode, as the log-in page leaves the app. */
    private void loggedIn() {
        AppMMkvData.getUserMMKV().setUserMode(UserMMKV.USER_MODE_OWNER);
        AppMMkvData.getUserMMKV().setToekn(host.server.logIn(host.server.user("13800000002"))[0]);
        AppMMkvData.getUserMMKV().setloginFlag("true");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Activity openOrders(String carNo) throws Exception {
        // What a car's card does before it opens its finished orders.
        SPHelp.getInstance().setStirngValue("current_order_car_no", carNo);
        Intent intent = new Intent(host.app, NavBarOrderMainActivity.class).putExtra("current_index", 2);
        Activity orders = Robolectric.buildActivity(NavBarOrderMainActivity.class, intent).setup().get();
        host.run(orders, 3000);
        return orders;
    }



    /** Logged out, the page offers the log-in instead of orders. */
    @Test
    public void loggedOutShowsTheLogIn() throws Exception {
        AppMMkvData.getUserMMKV().setUserMode(UserMMKV.USER_MODE_OWNER);
        AppMMkvData.getUserMMKV().setToekn("0");
        Activity orders = openOrders("");
        assertTrue(orders.findViewById(R.id.no_login_show).isShown());
        assertFalse(orders.findViewById(R.id.layout_content).isShown());
    }


    /** The finished tab lists the finished order of any car. */
    @Test
    public void finishedOrdersOfAllCars() throws Exception {
        loggedIn();
        List<String> texts = host.texts(openOrders(""));
        assertTrue(texts.contains("我的订单"));
        assertTrue(texts.toString(), texts.contains("沪A12345"));
        assertFalse(texts.contains("沪B67890"));
    }

    /** The car the card named is picked once the cars arrive, and only its orders are listed. */
    @Test
    public void theCarOfTheCardFiltersTheList() throws Exception {
        loggedIn();
        List<String> texts = host.texts(openOrders("C1002"));
        assertTrue(texts.toString(), texts.contains("沪B67890"));
        assertFalse(texts.contains("沪A12345"));
        assertEquals("", SPHelp.getInstance().getStringValue("current_order_car_no"));
    }


    /**
     * From the app's start: the owner's 订单 tab lists the orders of the owner's
     * cars; the order waiting for the owner opens from its row, and the owner accepts it; a car
     * its renter gave back is confirmed from its row, which closes the change its renter asked for.
     */
    @Test
    @Config(qualifiers = "h800dp") // a phone tall enough to show more than one order
    public void theOrderTabListsTheOrdersAndTheOwnerAcceptsOne() throws Exception {
        // the renter of O2002 gave the car back: the owner scanned the pick-up code, the renter the return code
        String owner = host.server.logIn(host.server.user("13800000002"))[0];
        String renter = host.server.logIn(host.server.user("13800000001"))[0];
        read("v56/validate/getOrReturnCarCode?type=1&orderNo=O2002&token=" + owner + "&code=" + OrderApi.code("O2002", "1"));
        read("v56/validate/getOrReturnCarCode?type=2&orderNo=O2002&token=" + renter + "&code=" + OrderApi.code("O2002", "2"));
        Activity main = new OwnerStart(host).home("13800000002");
        assertTrue(host.tap(main, "订单"));
        host.pass(main, 3000);
        assertTrue(host.texts(main).toString(), host.texts(main).contains("沪B67890"));

        assertTrue(host.tap(main, "订单号 O2005"));
        Activity order = new OwnerStart(host).next(main);
        assertEquals(SellProgress4Activity.class, order.getClass());
        assertTrue(host.tap(order, "接受"));
        host.run(order, 2000);
        assertTrue(host.texts(order).contains("订单接受成功"));
        assertEquals("renting", host.server.find("orders", "orderNo", "O2005").get("status").getAsString());

        // the car of O2002 its renter gave back is confirmed from its row
        order.finish();
        assertTrue(host.texts(main).toString(), host.tap(main, "确认还车"));
        host.run(main, 2000);
        assertTrue(host.texts(main).contains("租金收益960.00"));
        assertTrue(host.tap(main, "确认"));
        host.run(main, 2000);
        assertEquals("finished", host.server.find("orders", "orderNo", "O2002").get("status").getAsString());
        // the rent shown goes to the owner's income account and balance (1100 before)
        assertEquals("2060.00", host.server.user("13800000002").get("drawalBalance").getAsString());
        assertEquals("960", host.server.find("incomeLogs", "orderNo", "O2002").get("amt").getAsString());
        // the change its renter still waited on closed with the order: its page no longer asks for it
        assertTrue(host.tap(main, "订单号 O2002"));
        assertFalse(host.texts(new OwnerStart(host).next(main)).contains("租客申请修改订单，请尽快处理"));
    }

    /**
     * From the app's start: the owner refuses the order that waits; its page says so, and
     * the home's banner does not take it for an order its renter cancelled.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void theOwnerRefusesAnOrder() throws Exception {
        OwnerStart start = new OwnerStart(host);
        Activity main = start.home("13800000002");
        assertTrue(host.tap(main, "订单"));
        host.pass(main, 3000);
        assertTrue(host.tap(main, "订单号 O2005"));
        Activity order = start.next(main);
        assertTrue(host.tap(order, "拒绝"));
        host.run(order, 2000);
        assertTrue(host.tap(order, "确认"));
        host.pass(order, 2000);
        assertTrue(host.texts(order).toString(), host.texts(order).contains("您已拒绝接单，订单已取消"));
        order.finish();
        main = start.backHome();
        assertTrue(host.tap(main, "车辆"));
        host.pass(main, 2000);
        assertFalse(host.texts(main).toString(), String.join("|", host.texts(main)).contains("租客已取消订单O2005"));
    }

    /**
     * From the app's start: the owner's order to be picked up offers 拍照记录车况; its
     * pick-up photos page lists the owner's photo slots.
     */
    @Test
    public void ownerOpensTheHandOverPhotos() throws Exception {
        OwnerStart start = new OwnerStart(host);
        Activity main = start.home("13800000002");
        assertTrue(host.tap(main, "订单"));
        host.pass(main, 3000);
        assertTrue(host.tap(main, "订单号 O2002"));
        Activity order = start.next(main);
        assertTrue(host.tap(order, "拍照记录车况"));
        Activity photos = start.next(order);
        assertTrue(host.tap(photos, "取车照片"));
        Activity upload = start.next(photos);
        assertEquals(SuperUploadPhotosActivity.class, upload.getClass());
        assertTrue(host.texts(upload).toString(), host.texts(upload).containsAll(Arrays.asList("正面照", "仪表盘")));
    }

    private String read(String path) throws Exception {
        try (InputStream in = new URL(host.server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * On a slow network: the owner closes the loading sign and taps 帮助 before the order
     * has come; the page stays.
     */
    @Test
    public void helpBeforeTheOrderHasLoaded() throws Exception {
        loggedIn();
        CountDownLatch slow = OrderHost.slow(host, "v52/trans/detail/owner");
        try {
            Intent intent = new Intent(host.app, SellProgress4Activity.class).putExtra("orderNo", "O2002");
            Activity order = Robolectric.buildActivity(SellProgress4Activity.class, intent).setup().get();
            host.dialog(order).onBackPressed();
            assertTrue(host.tap(order, "帮助"));
            assertFalse(order.isFinishing());
        } finally {
            slow.countDown();
        }
    }

    /** The owner opens an order that waits for its pick-up and goes to scan the renter's code. */
    @Test
    public void anOrderToHandOverOffersTheScan() throws Exception {
        loggedIn();
        Shadows.shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(host.app, SellProgress4Activity.class).putExtra("orderNo", "O2002");
        Activity order = Robolectric.buildActivity(SellProgress4Activity.class, intent).setup().get();
        host.run(order, 3000);
        assertTrue(host.texts(order).toString(), host.texts(order).contains("特斯拉 Model 3"));

        assertTrue(host.tap(order, "扫码交车给租客"));
        Intent next = host.run(order, 2000);
        assertEquals(ScanCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("O2002", next.getStringExtra("orderNo"));
    }

    private Activity scan(String orderNo, String code) throws Exception {
        Intent intent = new Intent(host.app, ScanCodeActivity.class).putExtra("orderNo", orderNo).putExtra("isOwner", true);
        Activity page = Robolectric.buildActivity(ScanCodeActivity.class, intent).setup().get();
        SurfaceView preview = page.findViewById(R.id.scan_preview);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback cb : Shadows.shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        // The page's camera sees the renter's code: a frame whose brightness is the QR code.
        Field cameraField = ScanCodeActivity.class.getDeclaredField("mCamera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(page);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(240, 240);
        camera.setParameters(parameters);
        Bitmap qr = QRCodeUtils.createQRCodeBitmap(code, 240, 240, "UTF-8", "M", "2", Color.BLACK, Color.WHITE, null, 0);
        byte[] frame = new byte[240 * 240 * 3 / 2];
        for (int i = 0; i < 240 * 240; i++) {
            frame[i] = (byte) (qr.getPixel(i % 240, i / 240) == Color.BLACK ? 0 : 255);
        }
        Shadows.shadowOf(camera).invokePreviewCallback(frame);
        host.run(page, 2000);
        return page;
    }

    /** The text of the app's last toast (its own toast view). */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message_val)).getText().toString();
    }


}
