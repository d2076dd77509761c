/*
 * Drives the licence page in Robolectric as a logged-in user: it taps the first picture slot,
 * chooses a new photo in the dialog, answers the picker with a generated PNG holding a QR code,
 * then checks the fields the page fills and that confirming marks the licence verified on the
 * host's server. Each test is preceded by a log-in and permission grant and followed by stopping
 * the host.
 */
package com.Galnelio.Account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.Galnelio.Account.NewVerif.DriverPage3VerifActivity;
import com.Galnelio.auto.R;
import com.Galnelio.start.AppHost;
import com.Galnelio.wallet.WalletHelp;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The electronic licence: its picture is uploaded, read by the server (its QR code names
 * the licence), the page fills in what was read, and the licence is verified.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectronicLicenceTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // The log-in ties the page's requests to this number, whose server record the last
        // assertion reads back.
        WalletHelp.logIn(host, "13800000003");
        Shadows.shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void electronicLicenceIsReadFromItsPictureAndVerified() throws Exception {
        Activity page = Robolectric.buildActivity(DriverPage3VerifActivity.class,
                new Intent(host.app, DriverPage3VerifActivity.class).putExtra("veriftype", "1")).setup().get();
        host.run(page, 3000);
        host.click(page.findViewById(R.id.verif_img1_click));
        host.run(page, 1000);
        host.click(ShadowDialog.getLatestDialog().findViewById(R.id.pick_new_photo));
        // The picker request is kept so that its own intent can be answered with the chosen file
        // below.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(page).getNextStartedActivityForResult();

        // The screenshot the user picks: the licence page with its QR code.
        BitMatrix qr = new QRCodeWriter().encode("DZJZ-7C41E09A", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage shot = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // One pixel per matrix cell: a set module is painted black (0) and an unset one
                // white (0xFFFFFF), so the 300 by 300 image is the QR code itself.
                shot.setRGB(x, y, qr.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // Writing into the app's cache directory gives the file Uri a real file to point at.
        File file = new File(host.app.getCacheDir(), "dzjz.png");
        ImageIO.write(shot, "png", file);
        Shadows.shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        host.pass(page, 4000);
        // These values are what the server returns for the code's text, not the text itself.
        assertEquals("11010519491231002X", ((EditText) page.findViewById(R.id.verif_idcard)).getText().toString());
        assertEquals("2032年01月01日", ((TextView) page.findViewById(R.id.verif_valid_endtime)).getText().toString());

        host.click(page.findViewById(R.id.verif_confirm));
        host.run(page, 3000);
        // A finishing page after confirm, with driLicAuth at "2", is how the other verification
        // tests also recognise a pass.
        assertTrue(page.isFinishing());
        assertEquals("2", host.server.user("13800000003").get("driLicAuth").getAsString());
    }
}
