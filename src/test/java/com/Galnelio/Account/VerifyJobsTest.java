package com.Galnelio.Account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.Galnelio.Account.NewVerif.DriverPage3VerifActivity;
import com.Galnelio.Account.NewVerif.IDCardVerifActivity;
import com.Galnelio.Account.Verif.DriverPhotoActivity;
import com.Galnelio.Account.Verif.IDCardPhotoActivity;
import com.Galnelio.Account.Verif.OrderIdentityVerifActivity;
import com.Galnelio.Account.Verif.StartVerifActivity;
import com.Galnelio.auto.R;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.regist.ShellStart;
import com.Galnelio.start.AppHost;
import com.Galnelio.wallet.WalletHelp;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Verifying the ID card and the driving licence, the legacy
 * start page, and the verification an order waits for, on the stand-in server, for the user who
 * has verified nothing yet; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyJobsTest {

    /** A valid ID number (its last character is the check character). */
    private static final String ID_NO = "11010519491231002X";

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        WalletHelp.logIn(host, "13800000003");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        host.run(activity, 3000);
        return activity;
    }

    private Activity idCardPage() throws Exception {
        return open(new Intent(host.app, IDCardVerifActivity.class).putExtra("veriftype", "1"));
    }

    private String user(String field) {
        return host.server.user("13800000003").get(field).getAsString();
    }

    /** The name and ID number typed in are accepted and the ID card counts as verified. */
    @Test
    public void idCardIsVerifiedFromTheTypedNumber() throws Exception {
        Activity page = idCardPage();
        assertTrue(host.texts(page).contains("身份证认证须知"));
        ((EditText) page.findViewById(R.id.verif_name)).setText("王芳");
        ((EditText) page.findViewById(R.id.verif_number)).setText(ID_NO);
        host.click(page.findViewById(R.id.verif_confirm));
        host.run(page, 3000);
        assertEquals("恭喜您认证通过", WalletHelp.toast());
        assertTrue(page.isFinishing());
        assertEquals("2", user("idCardAuth"));
        assertEquals(ID_NO, user("idNo"));
    }

    /** A number whose check character is wrong is refused with the server's notice. */
    @Test
    public void idNumberWithAWrongCheckCharacterIsRefused() throws Exception {
        Activity page = idCardPage();
        ((EditText) page.findViewById(R.id.verif_name)).setText("王芳");
        ((EditText) page.findViewById(R.id.verif_number)).setText("110105194912310021");
        host.click(page.findViewById(R.id.verif_confirm));
        host.run(page, 3000);
        assertTrue(host.texts(page).contains("身份证号码有误，请核对后重新提交"));
        assertFalse(page.isFinishing());
        assertEquals("0", user("idCardAuth"));
    }

    /** A paper licence with its number, type and dates is accepted. */
    @Test
    public void paperLicenceIsVerified() throws Exception {
        Activity page = open(new Intent(host.app, DriverPage3VerifActivity.class).putExtra("veriftype", "1"));
        ((RadioButton) page.findViewById(R.id.zz_type)).setChecked(true);
        ((EditText) page.findViewById(R.id.verif_idcard)).setText(ID_NO);
        // the user's taps land apart (the app drops a tap within 400 ms of the last one)
        host.click(page.findViewById(R.id.verif_drivertype));
        host.run(page, 2000);
        assertTrue(WalletHelp.tapRow(host, page, "C1"));
        host.run(page, 2000);
        assertTrue(WalletHelp.tapRow(host, page, "确定"));
        // The dates as the date wheels leave them.
        ((TextView) page.findViewById(R.id.verif_firstday)).setText("2010年01月01日");
        ((TextView) page.findViewById(R.id.verif_valid_begintime)).setText("2016年01月01日");
        ((TextView) page.findViewById(R.id.verif_valid_endtime)).setText("2099年01月01日");
        host.run(page, 2000);
        host.click(page.findViewById(R.id.verif_confirm));
        host.run(page, 3000);
        assertTrue(page.isFinishing());
        assertEquals("2", user("driLicAuth"));
    }

    /** The legacy start page sends a user who has verified nothing to the ID card photo. */
    @Test
    public void legacyStartPageBeginsWithTheIdCard() throws Exception {
        Activity start = open(new Intent(host.app, StartVerifActivity.class));
        host.click(start.findViewById(R.id.startverif));
        assertEquals(IDCardPhotoActivity.class.getName(), Shadows.shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    /** Once the ID card has passed, the legacy page goes on to the licence photo by itself. */
    @Test
    public void legacyStartPageSkipsAPassedIdCard() throws Exception {
        host.server.find("users", "memNo", "100003").addProperty("idCardAuth", "2");
        Activity start = Robolectric.buildActivity(StartVerifActivity.class).setup().get();
        Intent next = host.run(start, 3000);
        assertEquals(DriverPhotoActivity.class.getName(), next.getComponent().getClassName());
    }

    /** An order waiting for verification counts down and leads to the ID card page. */
    @Test
    public void orderWaitingForVerificationCountsDown() throws Exception {
        Activity page = open(new Intent(host.app, OrderIdentityVerifActivity.class).putExtra("orderNo", "O2004"));
        List<String> texts = host.texts(page);
        assertTrue(texts.contains("超时未认证，订单将会自动取消"));
        assertTrue(((TextView) page.findViewById(R.id.showCountDown)).getText().toString().matches("00:(30:00|2\\d:\\d\\d)"));
        host.click(page.findViewById(R.id.order_identity_verification_button));
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(IDCardVerifActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("veriftype"));
    }

    /** When the time is up the page says the order was cancelled and offers no cancelling. */
    @Test
    public void orderPastItsTimeShowsCancelled() throws Exception {
        host.server.find("orders", "orderNo", "O2004").addProperty("authRemainSec", "0");
        Activity page = open(new Intent(host.app, OrderIdentityVerifActivity.class).putExtra("orderNo", "O2004"));
        assertTrue(host.texts(page).contains("超时未认证，订单已自动取消"));
        assertEquals("00:00:00", ((TextView) page.findViewById(R.id.showCountDown)).getText().toString());
        assertFalse(page.findViewById(R.id.identity_verification_cancel_layout).isShown());
    }

    /**
     * From the start: the renter (her licence passed) opens her order waiting for the ID
     * check on the trips tab, passes the check from it, and back on the tab the order goes on.
     */
    @Test
    public void orderGoesOnOnceTheRenterIsVerified() throws Exception {
        host.server.find("users", "memNo", "100003").addProperty("driLicAuth", "2");
        ShellStart shell = new ShellStart(host);
        Activity main = shell.main();
        host.tap(main, "行程");
        host.run(main, 3000);
        assertTrue(host.tap(main, "06/10-06/13·3天·上海"));
        // the order's page covers the main screen
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        Activity waiting = shell.start(host.run(main, 2000));
        assertTrue(waiting instanceof OrderIdentityVerifActivity);
        host.click(waiting.findViewById(R.id.order_identity_verification_button));
        Activity idCard = shell.start(host.run(waiting, 2000));
        ((EditText) idCard.findViewById(R.id.verif_name)).setText("李娜");
        ((EditText) idCard.findViewById(R.id.verif_number)).setText(ID_NO);
        host.click(idCard.findViewById(R.id.verif_confirm));
        host.run(idCard, 3000);
        assertTrue(idCard.isFinishing());

        shell.back(main);
        Thread.sleep(400);
        assertTrue(host.tap(main, "06/10-06/13·3天·上海"));
        assertEquals(BuyProgress4Activity.class.getName(), host.run(main, 2000).getComponent().getClassName());
    }
}
