/*
 * Drives the accident report for a renter logged in by writing straight into the user MMKV store.
 * A server-style link opens the claim page, which goes on to the new report; the report is filled,
 * its permission and map-pick results are fed back as activity results, and the order's record on
 * the host's server is checked. Reopening the claim list then checks that it leads to the new
 * claim.
 */
package com.Galnelio.order;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import com.Galnelio.auto.R;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.news_and_order.AccidentReportDetailsActivity;
import com.Galnelio.news_and_order.accident_sub.NewAccidentReportActivity;
import com.Galnelio.start.AppHost;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/** The accident report, for the renter 13800000001 and O2002, an order under way. */
@RunWith(RobolectricTestRunner.class)
public class AccidentReportJobTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // A fresh host per test gives each test its own server data; tearDown stops it.
        host = new AppHost();
        // Writing the flag, token and member number skips the log-in screens; the token is the
        // first element that the server's logIn returns.
        JsonObject user = host.server.user("13800000001");
        AppMMkvData.getUserMMKV().setloginFlag("true");
        AppMMkvData.getUserMMKV().setToekn(host.server.logIn(user)[0]);
        AppMMkvData.getUserMMKV().setMemNo(user.get("memNo").getAsString());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * A server link opens the claim page of an order with no claim, which goes on to the new
     * report; the report filed with a phone and a place picked on the map is then the order's
     * one claim, which the claim list opens.
     */
    @Test
    public void aReportFiledFromTheLinkIsListed() throws Exception {
        // A bare Activity serves only as a context to start from; its shadow records the intents
        // it starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The link names the activity class and its extras as JSON, and doOpenNativeAct turns it
        // into an intent.
        OpenAutoLinkTool.doOpenNativeAct(from, new JSONObject("{\"className\":\"" + AccidentReportDetailsActivity.class.getName()
                + "\",\"propertys\":{\"orderNo\":\"O2002\",\"userType\":\"1\"}}"));
        Intent link = Shadows.shadowOf(from).getNextStartedActivity();
        Activity claims = Robolectric.buildActivity(AccidentReportDetailsActivity.class, link).setup().get();
        // O2002 has no claim yet, so within 3000 ms the claim page starts the new report instead
        // of listing claims.
        Intent next = host.run(claims, 3000);
        assertEquals(NewAccidentReportActivity.class.getName(), next.getComponent().getClassName());

        Activity report = Robolectric.buildActivity(NewAccidentReportActivity.class, next).setup().get();
        // A dialog left open would sit over the taps below, so it is dismissed if there is one.
        if (host.dialog() != null) {
            host.dialog().dismiss();
        }
        // the page asks for the location: the user denies it, and not now to the settings
        Intent ask = host.run(report, 500);
        // The permission answer comes back as an activity result that echoes the requested names
        // and denies them.
        Shadows.shadowOf(report).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}));
        host.tap(report, "暂不");
        ((EditText) report.findViewById(R.id.tel_number_val)).setText("13800000001");
        host.tap(report, "选择出事故位置");
        Intent pick = host.run(report, 500);
        // The picker's result carries the extras the report reads: title, city, street address and
        // latitude and longitude as strings.
        Shadows.shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("addr_title", "国贸")
                .putExtra("Addr_content_cityname", "北京市").putExtra("addr_content", "建国门外大街1号")
                .putExtra("addr_lat", "39.909").putExtra("addr_lon", "116.459"));
        host.tap(report, "开始申报");
        host.run(report, 3000);
        // After filing, the page switches to mode_b, and the stored claim's address joins the city
        // and the street address.
        assertEquals(View.VISIBLE, report.findViewById(R.id.mode_b).getVisibility());
        JsonObject claim = host.server.find("orders", "orderNo", "O2002").getAsJsonArray("claims").get(0).getAsJsonObject();
        assertEquals("北京市建国门外大街1号", claim.get("address").getAsString());

        // Reopened for renter type "1" with one claim on the order, the claim list opens that
        // claim, passing its uniqueNo.
        AccidentReportDetailsActivity.startThisAct(from, new AutoHttpService(from.getWindow().getDecorView()), "1", "O2002");
        Intent listed = host.run(from, 3000);
        assertEquals(claim.get("uniqueNo").getAsString(), listed.getStringExtra("uniqueNo"));
    }
}
