package com.Galnelio.order;

import android.app.Activity;
import android.content.Intent;

import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.map.GetBackServiceMap;
import com.Galnelio.standin.OrderApi;
import com.Galnelio.start.AppHost;
import com.Galnelio.v470_message.activity.NotifyMessageActivity;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The delivery map, for the renter 13800000001 and the order O2002 of the owner 13800000002, its car C1002 in
 * Shanghai and the renter's pick-up / return address at 31.2397, 121.4998.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryMapJobTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        AppMMkvData.getUserMMKV().setToekn(host.server.logIn(host.server.user("13800000001"))[0]);
        AppMMkvData.getUserMMKV().setloginFlag("true");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static LatLng centre(Activity map) {
        return ((MapView) map.findViewById(R.id.route_map)).getMap().getCameraPosition().target;
    }

    /**
     * The order notice opens the delivery map, which centres on the car while the steward
     * fetches it and, once the car is picked up, on the renter's address where he collects it; the
     * steward is called from the bar under it.
     */
    @Test
    public void orderNoticeOpensTheDeliveryMap() throws Exception {
        host.server.table("notices").add(host.server.obj("memNo", "100001", "messageType", "ddxx",
                "title", "车管家已出发", "content", "车管家正在为您取车", "timeDesc", "2024-05-03 08:00", "link", "", "read", "0",
                "nativeProperties", "{\"className\":\"com.Galnelio.map.GetBackServiceMap\",\"propertys\":{\"orderNo\":\"O2002\"}}"));
        Intent intent = new Intent(host.app, NotifyMessageActivity.class)
                .putExtra("msgTitle", "订单消息").putExtra("msgType", "ddxx").putExtra("uiType", "1");
        Activity notices = Robolectric.buildActivity(NotifyMessageActivity.class, intent).setup().get();
        host.run(notices, 3000);
        assertTrue(host.tap(notices, "车管家正在为您取车"));
        Intent next = host.run(notices, 1000);
        assertEquals(GetBackServiceMap.class.getName(), next.getComponent().getClassName());

        Activity map = Robolectric.buildActivity(GetBackServiceMap.class, next).setup().get();
        host.run(map, 2000);
        assertTrue(map.findViewById(R.id.route_map).getHeight() > map.getWindow().getDecorView().getHeight() / 2);
        assertEquals(31.2304, centre(map).latitude, 1e-6);
        assertEquals(121.4737, centre(map).longitude, 1e-6);

        String owner = host.server.logIn(host.server.user("13800000002"))[0];
        URL scan = new URL(host.server.baseUrl() + "v56/validate/getOrReturnCarCode?type=1&orderNo=O2002&token=" + owner
                + "&code=" + OrderApi.code("O2002", "1"));
        try (InputStream in = scan.openStream()) {
            in.readAllBytes();
        }
        // the map reloads its order every minute
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        host.run(map, 2000);
        assertEquals(31.2397, centre(map).latitude, 1e-6);
        assertEquals(121.4998, centre(map).longitude, 1e-6);
        // the steward is called from under the map
        assertTrue(host.tap(map, "联系车管家"));
        assertTrue(host.texts(map).containsAll(Arrays.asList("上海车管家服务中心", "使用 13800000001 拨打")));
    }
}
