/*
 * Checks the owner's update of C1001's inspection mark from start to finish. setUp logs the owner
 * in and switches to owner mode, and carPage opens the car page. The test follows the tap into the
 * update page, answers the album with a JPEG written to the cache dir, then checks the page text,
 * the server's record and a reloaded car page. The host holds the app and the server for the whole
 * test and is stopped after it.
 */
package com.Galnelio.publish.update_photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.publish.ower_car_details.OwnerCarInfoActivity;
import com.Galnelio.start.AppHost;
import com.Galnelio.wallet.WalletHelp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The owner of C1001 updates its inspection mark from the credentials part of
 * the car's page, with a photo from the album; the new photo waits for the audit.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCarPapersTest {

    /**
     * A new host is built in setUp for each test and stopped in tearDown; every page and server
     * record is reached through it.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // The owner is logged in and put in owner mode before any page is built, so each page
        // starts with that session.
        WalletHelp.logIn(host, "13800000002");
        UserMMKV.getInstance().setUserMode(UserMMKV.USER_MODE_OWNER);
        // Camera and storage permissions are granted up front, for the photo flow the test drives.
        Shadows.shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Each call builds a new car page for C1001 and lets the host run it for 1500 ms before it is
     * read; the final check calls this again so it sees the reloaded status.
     */
    private Activity carPage() throws Exception {
        Intent intent = new Intent(host.app, OwnerCarInfoActivity.class).putExtra("carNo", "C1001");
        Activity car = Robolectric.buildActivity(OwnerCarInfoActivity.class, intent).setup().get();
        host.pass(car, 1500);
        return car;
    }

    private void click(android.view.View view) throws Exception {
        // The 400 ms wait spaces each tap from the previous one, so a guard against quick repeat
        // taps does not swallow it.
        Thread.sleep(400);
        host.click(view);
    }

    /** The inspection mark's new photo is kept, waiting, and the car's page says so. */
    @Test
    public void newInspectionMarkWaitsForTheAudit() throws Exception {
        Activity car = carPage();
        // Before the update the mark has no photo; this is the starting state the final assertion
        // is compared against.
        assertEquals("未上传", ((TextView) car.findViewById(R.id.car_NJBZ_value)).getText().toString());
        click(car.findViewById(R.id.car_NJBZ_layout));
        Intent next = Shadows.shadowOf(car).getNextStartedActivity();
        // Robolectric only records the started intent, so the intent is replayed into a real
        // update page.
        Activity page = Robolectric.buildActivity(V580updateCardActivity.class, next).setup().get();
        host.pass(page, 1500);

        // A 64×40 bitmap compressed as a quality-90 JPEG stands in as the album's photo, handed
        // back through its file Uri.
        File photo = new File(host.app.getCacheDir(), "mark.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // no photo yet: the user taps the photo's empty place
        click(page.findViewById(R.id.updateClickLayout));
        host.run(page, 500);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pick_new_photo));
        ShadowActivity.IntentForResult album = Shadows.shadowOf(page).getNextStartedActivityForResult();
        // Answering the pending album request with RESULT_OK delivers the photo to the page; the
        // 3000 ms pass gives the upload time to reach the server.
        Shadows.shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        host.pass(page, 3000);

        assertEquals("上传成功待审核", ((TextView) page.findViewById(R.id.updateStatus)).getText().toString());
        // The server files the photo under the car's papers at 8_0, with status 0 while it waits
        // and a key naming the stored object.
        JsonObject paper = host.server.find("cars", "carNo", "C1001").getAsJsonObject("papers").getAsJsonObject("8_0");
        assertEquals("0", paper.get("status").getAsString());
        assertNotNull(host.server.object(paper.get("key").getAsString()));
        assertEquals("等待审核", ((TextView) carPage().findViewById(R.id.car_NJBZ_value)).getText().toString());
    }
}
