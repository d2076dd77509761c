/*
 * Drives the JavaScript bridge end to end. Each test clears HybridControl's static service map and
 * runs the ShellStart start-up again, so services come only from that registration. It then opens
 * an H5 page through WebStarter, builds HbWebActivity from the started intent and calls
 * User.getTokenAndKey through the "AppFunctions" interface. The answer is read from the WebView's
 * last loaded URL. The tests vary the log-in state and the address the page reached.
 */
package com.cytavel.nettest.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.regist.ShellStart;
import com.Galnelio.start.AppHost;
import com.cytavel.bundlelibrary.util.WebStarter;
import com.dalbelio.hybrid.control.HybridControl;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * An H5 page that WebStarter opens in HbWebActivity, after the app's start, asks the bridge's
 * User service, which the start-up registered.
 */
@RunWith(RobolectricTestRunner.class)
public class HbWebBridgeTest {

    /**
     * A new host is made for each test in setUp and stopped in tearDown, so server and app state
     * don't carry from one test to the next.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Starts the app as a new process does (no bridge service known yet), opens the page as
     * WebStarter does and asks User.getTokenAndKey; returns the page's answer.
     */
    private String askUser() throws Exception {
        return askUser(null);
    }

    /** As askUser(), asked by the page at navigatedTo when not null, reached from the opened page. */
    private String askUser(String navigatedTo) throws Exception {
        // SERVICES is static, so it outlives a test within one process. Emptying it makes the
        // services registered by the ShellStart run below the only ones known.
        Field services = HybridControl.class.getDeclaredField("SERVICES");
        services.setAccessible(true);
        ((Map<?, ?>) services.get(null)).clear();
        new ShellStart(host).main();
        WebStarter.create(host.app).url("http://127.0.0.1/h5/me").start();
        Intent page = shadowOf(host.app).getNextStartedActivity();
        // Other activities may be started before the web page, so the started-activity queue is
        // read until the HbWebActivity intent comes up.
        while (!HbWebActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = shadowOf(host.app).getNextStartedActivity();
        }
        HbWebActivity activity = Robolectric.buildActivity(HbWebActivity.class, page).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (navigatedTo != null) {
            // Tells the web view client that a page at navigatedTo started loading, as when the
            // opened page leads the user to another address.
            shadowOf(webView).getWebViewClient().onPageStarted(webView, navigatedTo, null);
        }
        HybridControl bridge = (HybridControl) shadowOf(webView).getJavascriptInterface("AppFunctions");
        bridge.callNative("User", "getTokenAndKey", "{}", "c1");
        // Idling the main looper runs whatever the call queued there, so the answer has reached
        // the web view before it is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void userServiceAnswersTheLoggedInUser() throws Exception {
        JsonObject user = host.server.user("13800000001");
        String token = host.server.logIn(user)[0];
        AppMMkvData.getUserMMKV().setloginFlag("true");
        AppMMkvData.getUserMMKV().setToekn(token);
        AppMMkvData.getUserMMKV().setMemNo(user.get("memNo").getAsString());

        String answer = askUser();
        // The answer must pair the callback id "c1", given to callNative, with a result whose code
        // is 0.
        assertTrue(answer, answer.contains("\"c1\",{\"code\":0"));
        assertTrue(answer, answer.contains("\"token\":\"" + token + "\""));
        assertTrue(answer, answer.contains("\"memNo\":\"100001\""));
        assertTrue(answer, answer.contains("\"isLogin\":true"));
    }

    @Test
    public void userServiceAnswersNoPageOfAnotherSite() throws Exception {
        String token = host.server.logIn(host.server.user("13800000001"))[0];
        AppMMkvData.getUserMMKV().setloginFlag("true");
        AppMMkvData.getUserMMKV().setToekn(token);

        String answer = askUser("https://other.example/page");
        assertFalse(answer, answer.contains(token));
    }

    @Test
    public void userServiceAnswersLoggedOutWithoutToken() throws Exception {
        String answer = askUser();
        assertTrue(answer, answer.contains("\"isLogin\":false"));
        assertTrue(answer, answer.contains("\"token\":\"\""));
    }
}
