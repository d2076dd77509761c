package com.cytavel.nettest.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.Galnelio.framework.mmkv.AppMMkvData;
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

/** S19: an H5 page that WebStarter opens in HbWebActivity asks the bridge's User service. */
@RunWith(RobolectricTestRunner.class)
public class HbWebBridgeTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Opens the page as WebStarter does and asks User.getTokenAndKey; returns the page's answer. */
    private String askUser() {
        WebStarter.create(host.app).url("http://127.0.0.1/h5/me").start();
        Intent page = shadowOf(host.app).getNextStartedActivity();
        assertEquals(HbWebActivity.class.getName(), page.getComponent().getClassName());
        HbWebActivity activity = Robolectric.buildActivity(HbWebActivity.class, page).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        HybridControl bridge = (HybridControl) shadowOf(webView).getJavascriptInterface("AppFunctions");
        bridge.callNative("User", "getTokenAndKey", "{}", "c1");
        ShadowLooper.idleMainLooper();
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void userServiceAnswersTheLoggedInUser() {
        JsonObject user = host.server.user("13800000001");
        String token = host.server.logIn(user)[0];
        AppMMkvData.getUserMMKV().setloginFlag("true");
        AppMMkvData.getUserMMKV().setToekn(token);
        AppMMkvData.getUserMMKV().setMemNo(user.get("memNo").getAsString());

        String answer = askUser();
        assertTrue(answer, answer.contains("\"c1\",{\"code\":0"));
        assertTrue(answer, answer.contains("\"token\":\"" + token + "\""));
        assertTrue(answer, answer.contains("\"memNo\":\"100001\""));
        assertTrue(answer, answer.contains("\"isLogin\":true"));
    }

    @Test
    public void userServiceAnswersLoggedOutWithoutToken() {
        String answer = askUser();
        assertTrue(answer, answer.contains("\"isLogin\":false"));
        assertTrue(answer, answer.contains("\"token\":\"\""));
    }
}
