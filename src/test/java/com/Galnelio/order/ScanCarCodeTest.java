/*
 * Runs the owner-mode scan page under Robolectric, gives its camera one built-up preview frame
 * that holds a pick-up code, and checks what the page does with it. Before each test, setUp makes
 * a new host and puts the shared user store into owner mode, logged in with a token from that
 * host's server; tearDown stops the host. scan() opens the page, fires its surface callbacks,
 * reaches the camera through the page's mCamera field and pushes the frame. The two tests differ
 * only in whether the code matches what OrderApi.code gives for the order.
 */
package com.Galnelio.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.news_and_order.scan_code.QRCodeUtils;
import com.Galnelio.news_and_order.scan_code.ScanCodeActivity;
import com.Galnelio.standin.OrderApi;
import com.Galnelio.start.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The owner 13800000002's side: scanning the renter's pick-up code of O2002 with the camera. */
@RunWith(RobolectricTestRunner.class)
public class ScanCarCodeTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // The mode, login flag and token live in the shared user store, so they must be set before
        // the page is built; the token is the first element that logIn returns.
        AppMMkvData.getUserMMKV().setUserMode(UserMMKV.USER_MODE_OWNER);
        AppMMkvData.getUserMMKV().setloginFlag("true");
        AppMMkvData.getUserMMKV().setToekn(host.server.logIn(host.server.user("13800000002"))[0]);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Activity scan(String orderNo, String code) throws Exception {
        Intent intent = new Intent(host.app, ScanCodeActivity.class).putExtra("orderNo", orderNo).putExtra("isOwner", true);
        Activity page = Robolectric.buildActivity(ScanCodeActivity.class, intent).setup().get();
        SurfaceView preview = page.findViewById(R.id.scan_preview);
        SurfaceHolder holder = preview.getHolder();
        // The fake holder does not report a surface by itself, so each registered callback is
        // called by hand before the camera field is read.
        for (SurfaceHolder.Callback cb : Shadows.shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        // The page's camera sees the renter's code: a frame whose brightness is the QR code.
        Field cameraField = ScanCodeActivity.class.getDeclaredField("mCamera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(page);
        Camera.Parameters parameters = camera.getParameters();
        // The preview size must match the 240 by 240 bitmap, because the frame below is laid out
        // row by row at that width.
        parameters.setPreviewSize(240, 240);
        camera.setParameters(parameters);
        Bitmap qr = QRCodeUtils.createQRCodeBitmap(code, 240, 240, "UTF-8", "M", "2", Color.BLACK, Color.WHITE, null, 0);
        // This is a YUV 4:2:0 frame size: 57600 brightness bytes plus 28800 colour bytes, 86400 in
        // all. Only the brightness plane is filled, so the colour bytes stay zero.
        byte[] frame = new byte[240 * 240 * 3 / 2];
        for (int i = 0; i < 240 * 240; i++) {
            // i % 240 is the column and i / 240 is the row, so i = 241 reads pixel (1, 1). Black
            // pixels become 0 and all others become 255.
            frame[i] = (byte) (qr.getPixel(i % 240, i / 240) == Color.BLACK ? 0 : 255);
        }
        Shadows.shadowOf(camera).invokePreviewCallback(frame);
        host.run(page, 2000);
        return page;
    }

    /** The owner scans the renter's pick-up code, the server takes it and the page closes. */
    @Test
    public void scanningThePickUpCodeHandsTheCarOver() throws Exception {
        // OrderApi.code gives the right code for the order and the value "1", so the page gets a
        // code that should be accepted.
        Activity page = scan("O2002", OrderApi.code("O2002", "1"));
        assertEquals("交车成功", AppHost.toastText());
        assertTrue(page.isFinishing());
    }

    /** A wrong code is told and the page keeps scanning. */
    @Test
    public void aWrongCodeKeepsScanning() throws Exception {
        // This picks whichever of the two six-character strings differs from the right code, so
        // the wrong-code case can never match by chance.
        Activity page = scan("O2002", "000000".equals(OrderApi.code("O2002", "1")) ? "111111" : "000000");
        assertEquals("取还车码不正确", AppHost.toastText());
        assertFalse(page.isFinishing());
    }
}
