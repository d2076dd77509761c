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
import com.Galnelio.start.AppHost;
import com.Galnelio.wallet.WalletHelp;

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
 * Jobs 9, 10, 11 and 12 (JOBS.md): verifying the ID card and the driving licence, the legacy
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

    /** Job 10: a paper licence with its number, type and dates is accepted. */
    @Test
    public void paperLicenceIsVerified() throws Exception {
        Activity page = open(new Intent(host.app, DriverPage3VerifActivity.class).putExtra("veriftype", "1"));
        ((RadioButton) page.findViewById(R.id.zz_type)).setChecked(true);
        ((EditText) page.findViewById(R.id.verif_idcard)).setText(ID_NO);
        page.findViewById(R.id.verif_drivertype).performClick();
        assertTrue(WalletHelp.tapRow(host, page, "C1"));
        host.dialog().findViewById(R.id.confirm).performClick();
        // The dates as the date wheels leave them.
        ((TextView) page.findViewById(R.id.verif_firstday)).setText("2010年01月01日");
        ((TextView) page.findViewById(R.id.verif_valid_begintime)).setText("2016年01月01日");
        ((TextView) page.findViewById(R.id.verif_valid_endtime)).setText("2099年01月01日");
        page.findViewById(R.id.verif_confirm).performClick();
        host.run(page, 3000);
        assertTrue(page.isFinishing());
        assertEquals("2", user("driLicAuth"));
    }
}
