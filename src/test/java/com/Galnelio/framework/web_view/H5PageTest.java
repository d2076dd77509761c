/*
 * Opens the app's web-page activity through its own start method: the test catches the started
 * intent, builds the activity from it, then reads what the WebView loaded through Robolectric's
 * shadows. AppHost supplies a local server, and its base URL marks the app's own pages; other
 * hosts stand for outside pages. The two upload tests replace the HTTP service with subclasses
 * that either answer at once or record their arguments, so no network call is made.
 */
package com.Galnelio.framework.web_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.web_view.js_interface.JsDataWebPicUploadTool;
import com.Galnelio.network.stH5Para;
import com.Galnelio.start.AppHost;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An H5 page opens in the app's web view; a page address that is not a web address is refused. The
 * public parameters (token, device, location) and location go to the app's own pages only; a page's
 * picture upload ends when its answer comes in and sends the picture and order it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class H5PageTest {

    /**
     * Created fresh for each test and stopped after it, so each test gets its own server.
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
     * The local host here is a plain activity that only launches the page. Building from the
     * captured intent gives the page the same extras the start method packed.
     */
    private BannerViewTencentActivity open(String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BannerViewTencentActivity.startThisAct(host, new stH5Para("活动", url));
        Intent it = Shadows.shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(BannerViewTencentActivity.class, it).setup().get();
    }

    @Test
    public void pageLoadsInTheWebView() {
        String url = host.server.baseUrl() + "files/splash.png";
        BannerViewTencentActivity act = open(url);
        WebView web = findWebView(act.getWindow().getDecorView());
        // The check uses startsWith, not equals, since the app's own pages may have public
        // parameters appended, as the next tests check.
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith(url));
    }

    @Test
    public void addressThatIsNotWebIsRefused() {
        // An ftp address fails the web-address check: the activity finishes during setup and shows
        // a toast that begins with 网址不正确.
        BannerViewTencentActivity act = open("ftp://127.0.0.1/page");
        assertTrue(act.isFinishing());
        assertTrue(AppHost.toastText().startsWith("网址不正确"));
    }

    @Test
    public void publicParamsGoOnlyToTheAppsOwnPages() throws Exception {
        BannerViewTencentActivity own = open(host.server.baseUrl() + "h5/about.html");
        // Half a second lets the page's queued load run before the URL is read.
        host.pass(own, 500);
        assertTrue(Shadows.shadowOf(findWebView(own.getWindow().getDecorView())).getLastLoadedUrl().contains("&publicToken="));
        BannerViewTencentActivity other = open("https://news.example/page?id=3");
        host.pass(other, 500);
        // An outside address is loaded exactly as given, with no parameters added.
        assertEquals("https://news.example/page?id=3", Shadows.shadowOf(findWebView(other.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void locationGoesOnlyToTheAppsOwnPages() throws Exception {
        BannerViewTencentActivity act = open(host.server.baseUrl() + "h5/about.html");
        host.pass(act, 500);
        WebChromeClient chrome = Shadows.shadowOf(findWebView(act.getWindow().getDecorView())).getWebChromeClient();
        Map<String, Boolean> allowed = new HashMap<>();
        // The callback records each origin's answer; the own server's base URL must be allowed and
        // the outside origin refused.
        chrome.onGeolocationPermissionsShowPrompt(host.server.baseUrl(), (origin, allow, retain) -> allowed.put(origin, allow));
        chrome.onGeolocationPermissionsShowPrompt("https://news.example/", (origin, allow, retain) -> allowed.put(origin, allow));
        assertTrue(allowed.get(host.server.baseUrl()));
        assertFalse(allowed.get("https://news.example/"));
    }

    @Test
    public void pictureUploadEndsWhenItsAnswerComesFirst() throws Exception {
        // This service calls back before postPicForWeb returns, so an upload that only starts
        // waiting after the call would miss the answer and keep waiting.
        AutoHttpService quick = new AutoHttpService(null, host.app) {
            @Override
            public String postPicForWeb(HttpReqAnim.emHttpReqAnim anim, String picPath, HashMap<String, Object> params, boolean checkLogin, List<String> kinds, HttpReqCallback cb) {
                cb.onResponse("https://photos.example/1.jpg"); // answered before the call returns
                return "1";
            }
        };
        JSONArray photos = new JSONArray();
        // doUpload can block, so it runs off the test thread. Making it a daemon keeps a stuck
        // thread from holding the JVM open, and the five-second join limits how long the test
        // waits.
        Thread upload = new Thread(() -> {
            try {
                JsDataWebPicUploadTool.doUpload(quick, Arrays.asList("/sdcard/1.jpg"), photos);
            } catch (InterruptedException e) {
            }
        });
        upload.setDaemon(true);
        upload.start();
        upload.join(5000);
        assertFalse(upload.isAlive());
        // The one uploaded address ends up in the array.
        assertEquals(1, photos.length());
    }

    @Test
    public void ossUploadSendsTheGivenPictureAndOrder() throws Exception {
        List<Object> sent = new ArrayList<>();
        AutoHttpService service = new AutoHttpService(null, host.app) {
            @Override
            public String postPicToOss(HttpReqAnim.emHttpReqAnim anim, String picPath, HashMap<String, Object> params, boolean checkLogin, List<String> kinds, HttpReqCallback cb, OssPostFileSucessCb ok) {
                sent.add(picPath);
                sent.add(params.get("orderNo"));
                return "1";
            }
        };
        JsDataWebPicUploadTool.doUploadOss(service, "file:///sdcard/DCIM/car.jpg", "t", "O2001", null);
        assertEquals(Arrays.asList("/sdcard/DCIM/car.jpg", "O2001"), sent);
    }

    /**
     * Searches the view tree depth-first and returns the first WebView found, or null when there
     * is none.
     */
    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
