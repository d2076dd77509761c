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
import com.Galnelio.main_v60.owner.order.NavBarOrderMainActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 74 (the owner's order list, opened from a car), 75 (an order to hand over) and 45 (scanning
 * the pick-up code), for the owner 13800000002 who rents out C1001 (order O2001, finished) and
 * C1002 (O2002, to be picked up).
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerOrderJobsTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        AppMMkvData.getUserMMKV().setUserMode(UserMMKV.USER_MODE_OWNER);
        AppMMkvData.getUserMMKV().setToekn(host.server.logIn(host.server.user("13800000002"))[0]);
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

    /** Job 45: the owner scans the renter's pick-up code, the server takes it and the page closes. */
    @Test
    public void scanningThePickUpCodeHandsTheCarOver() throws Exception {
        Activity page = scan("O2002", OrderApi.code("O2002", "1"));
        assertEquals("交车成功", toast());
        assertTrue(page.isFinishing());
    }

    /** A wrong code is told and the page keeps scanning. */
    @Test
    public void aWrongCodeKeepsScanning() throws Exception {
        Activity page = scan("O2002", "000000".equals(OrderApi.code("O2002", "1")) ? "111111" : "000000");
        assertEquals("取还车码不正确", toast());
        assertFalse(page.isFinishing());
    }
}
