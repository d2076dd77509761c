/*
 * Drives the log-in screen under Robolectric through a fresh AppHost per test, whose server
 * records the codes it sends. The two SMS tests share askForACode, which fills the mobile, ticks
 * the terms box and requests a code, then enterCodeAndLogIn, which types a code and presses
 * log-in. The password test goes through the password page instead. Each test then reads the user
 * store to see whether the user is logged in and with which member number, and the host is stopped
 * after every test.
 */
package com.Galnelio.regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.start.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Log in with the SMS code the stand-in server "sent", or with the password; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private static final String MOBILE = "13800000001";

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Activity askForACode() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name)).setText(MOBILE);
        host.run(login, 2000);
        // the user agrees to the terms (the box starts unticked)
        host.click(login.findViewById(R.id.autoProtocolCheckBox));
        // The request must find the button by its text, and the two seconds after it give the
        // server's reply time to arrive before the test reads the code.
        assertTrue(host.tap(login, "获取验证码"));
        host.run(login, 2000);
        return login;
    }

    private void enterCodeAndLogIn(Activity login, String code) throws Exception {
        ((EditText) login.findViewById(R.id.login_pwd)).setText(code);
        host.run(login, 500);
        host.click(login.findViewById(R.id.login_btn));
        // Three seconds of running lets the log-in request finish before the user store is
        // checked.
        host.run(login, 3000);
    }

    @Test
    public void theSentCodeLogsTheUserIn() throws Exception {
        Activity login = askForACode();
        String code = host.server.lastCode(MOBILE);
        assertNotNull(code);

        enterCodeAndLogIn(login, code);

        assertTrue(AppMMkvData.getUserMMKV().isLogin(host.app));
        assertEquals("100001", AppMMkvData.getUserMMKV().getMemNo());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        Activity login = askForACode();
        String code = host.server.lastCode(MOBILE);
        // Picks a code that cannot match: a sent 000000 gives 111111, and any other sent code
        // gives 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";

        enterCodeAndLogIn(login, wrong);

        assertFalse(AppMMkvData.getUserMMKV().isLogin(host.app));
    }

    /** The password page logs the user in with the account's password. */
    @Test
    public void passwordLogsTheUserIn() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        host.run(login, 2000);
        host.click(login.findViewById(R.id.autoProtocolCheckBox));
        assertTrue(host.tap(login, "密码登录"));
        host.run(login, 2000);
        // Takes the first Pass_LoginFragment the activity holds, and get() throws if the tap added
        // none; the name, password and button are then found in that page's view.
        View page = ((LoginActivity) login).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Pass_LoginFragment).findFirst().get().getView();
        ((EditText) page.findViewById(R.id.login_name)).setText(MOBILE);
        ((EditText) page.findViewById(R.id.loginPass)).setText("abc12345");
        host.run(login, 2000);
        host.click(page.findViewById(R.id.login_btn));
        host.run(login, 3000);

        assertEquals("100001", AppMMkvData.getUserMMKV().getMemNo());
        assertTrue(AppMMkvData.getUserMMKV().isLogin(host.app));
    }
}
