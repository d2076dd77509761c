/*
 * Checks the first step of the owner application for member 100003, who has none of its papers
 * yet. Each test launches the steps page through startAct from a bare activity, replays the
 * started intent into a real page, lets the host run it, then taps the ID card back's step. Two
 * tests first replace a server path with one that throws an error reply, to see how the steps page
 * and the back's upload page handle a failure. setUp writes the login into the preferences before
 * any page is built.
 */
package com.Galnelio.publish.v530_publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.standin.StandInServer;
import com.Galnelio.start.AppHost;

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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The owner application's first step: the owner 13800000003, who has not verified the ID card,
 * signed the owner agreement or had the face checked yet, sees what is still to provide and goes
 * on to the back of the card.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerPerfectInfoTest {

    /**
     * A new host per test, stopped in tearDown.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Login is written straight into the preferences: the flag, member number 100003, and as
        // token the first element of the server's login result for that member.
        UserMMKV.getInstance().setloginFlag("true");
        UserMMKV.getInstance().setMemNo("100003");
        UserMMKV.getInstance().setToekn(host.server.logIn(host.server.find("users", "memNo", "100003"))[0]);
        UserMMKV.getInstance().setUserMode(UserMMKV.USER_MODE_OWNER);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Both sides of the ID card wait for their upload, the agreement for its signing and
     * the face check for the owner; the back opens its own page.
     */
    @Test
    public void theMissingIdCardBackOpensItsPage() throws Exception {
        // The bare activity is only a launcher; startAct starts the steps page from it, and the
        // recorded intent is replayed into a real PublisPerfecCarSubActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PublisPerfecCarSubActivity.startAct(from);
        Activity page = Robolectric.buildActivity(PublisPerfecCarSubActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        // The host runs the page for 1500 ms before its texts are collected.
        host.pass(page, 1500);
        List<String> texts = host.texts(page);
        // Each missing step shows its own call to action: upload for the ID card sides, sign for
        // the agreement, verify for the face check.
        assertTrue(texts.toString(), texts.contains("去上传"));
        assertTrue(texts.toString(), texts.contains("去签署"));
        assertTrue(texts.toString(), texts.contains("请验证"));

        // The 400 ms wait spaces this tap from any before it, so a guard against quick repeat taps
        // does not drop it.
        Thread.sleep(400);
        host.click(page.findViewById(R.id.idCardBack_step2));
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        // Only the started intent's class is checked; the back's page itself is not built here.
        assertEquals(PublishIdCardBackActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The list of steps does not come (the server is busy); a tap on a step does nothing. */
    @Test
    public void aStepTappedBeforeTheListCameStaysPut() throws Exception {
        // Every init call now throws a system-error reply, so the page never receives its step
        // list.
        host.server.path("v63/v632/hegui/perfectInfo/init", r -> {
            throw new StandInServer.Reply(StandInServer.SYSTEM_ERROR, "系统繁忙");
        });
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PublisPerfecCarSubActivity.startAct(from);
        Activity page = Robolectric.buildActivity(PublisPerfecCarSubActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        host.pass(page, 1500);

        Thread.sleep(400);
        host.click(page.findViewById(R.id.idCardBack_step2));
        // With no list the tap starts nothing, and the page stays open instead of finishing.
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    /** The server refuses the back's photo; the page says so and a tap takes a new one. */
    @Test
    public void aRefusedIdCardBackCanBeTakenAgain() throws Exception {
        // Camera and storage permissions are granted before the photo flow below.
        Shadows.shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Saving the back now throws a bad-parameter reply, so the upload below is refused.
        host.server.path("v63/v632/hegui/saveMemIdCardBack", r -> {
            throw new StandInServer.Reply(StandInServer.BAD_PARAM, "照片不清晰，请重新上传");
        });
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PublisPerfecCarSubActivity.startAct(from);
        Activity page = Robolectric.buildActivity(PublisPerfecCarSubActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        host.pass(page, 1500);
        Thread.sleep(400);
        host.click(page.findViewById(R.id.idCardBack_step2));
        // The back's page is built from the intent the steps page started after the tap.
        Activity back = Robolectric.buildActivity(PublishIdCardBackActivity.class,
                Shadows.shadowOf(page).getNextStartedActivity()).setup().get();

        // A 64×40 bitmap saved as a quality-90 JPEG in the cache dir is the photo the album
        // returns.
        File photo = new File(host.app.getCacheDir(), "idback.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Thread.sleep(400);
        host.click(back.findViewById(R.id.idcardBackView));
        // The host runs the page for 500 ms so the photo dialog is showing before its pick button
        // is looked up.
        host.run(back, 500);
        host.click(ShadowDialog.getLatestDialog().findViewById(R.id.pick_new_photo));
        ShadowActivity.IntentForResult album = Shadows.shadowOf(back).getNextStartedActivityForResult();
        // The pending album request is answered with RESULT_OK and the photo's file Uri; the 3000
        // ms pass lets the refused upload come back.
        Shadows.shadowOf(back).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        host.pass(back, 3000);

        // After the refusal the status reads 上传失败 and the progress view is GONE.
        assertEquals("上传失败", ((TextView) back.findViewById(R.id.idCardbackstatus)).getText().toString());
        assertEquals(View.GONE, back.findViewById(R.id.idCardbackProb).getVisibility());
    }
}
