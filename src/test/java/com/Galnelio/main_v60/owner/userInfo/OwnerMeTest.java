package com.Galnelio.main_v60.owner.userInfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.main_v60.owner.OwnerStart;
import com.Galnelio.start.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The owner's "me" tab, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OwnerMeTest {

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
     * From the app's start: the tab shows the logged-in owner and lists the owner's
     * tools; customer service and the wallet open from it.
     */
    @Test
    public void meTabListsTheToolsAndOpensCustomerService() throws Exception {
        // the owner declined the test build before, so its offer does not cover the tabs
        host.server.find("users", "mobile", "13800000002").addProperty("grayAction", "0");
        OwnerStart owner = new OwnerStart(host);
        Activity main = owner.home("13800000002");
        assertTrue(host.tap(main, "我的"));
        host.pass(main, 3000);
        List<String> texts = host.texts(main);
        assertTrue(texts.toString(), texts.contains("工具与服务"));
        assertTrue(texts.contains("我的钱包"));
        // each tool shows the icon the server sends
        assertEquals(3, icons(main.getWindow().getDecorView()));
        assertTrue(texts.contains("张敏"));
        assertFalse(texts.contains("未登录"));

        // customer service opens in the app's web page
        host.run(main, 2000);
        assertTrue(host.tap(main, "在线客服"));
        Intent next = null;
        for (Intent i; (i = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            next = BannerViewTencentActivity.class.getName().equals(i.getComponent().getClassName()) ? i : next;
        }
        assertEquals(host.server.baseUrl() + "h5/service", next.getStringExtra("redirectUrl"));
        // the wallet opens its balance page
        assertTrue(host.tap(main, "我的钱包"));
        assertNotNull(host.run(main, 3000));
    }

    /** The tools shown with a picture as their icon. */
    private static int icons(View v) {
        int n = v.getId() == butterknife.R.id.icon && v.isShown() && ((ImageView) v).getDrawable() instanceof BitmapDrawable ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += icons(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }
}
