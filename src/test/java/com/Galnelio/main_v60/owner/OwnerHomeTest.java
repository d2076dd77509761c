package com.Galnelio.main_v60.owner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.Galnelio.auto.R;
import com.Galnelio.migrate.MigrateH5Urls;
import com.Galnelio.publish.ower_car_details.OwerUpdateCarPicActivity;
import com.Galnelio.publish.ower_car_details.OwnerCarInfoActivity;
import com.Galnelio.publish.ower_car_details.sub_act.UpdateCarInfoV663Activity;
import com.Galnelio.start.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * From the app's start: the owner home lists the owner's own
 * cars; a car's card opens its page, where the owner takes the car down, sees its
 * photos and opens its compulsory insurance.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerHomeTest {

    private OwnerStart owner;

    @Before
    public void setUp() throws Exception {
        owner = new OwnerStart();
    }

    @After
    public void tearDown() {
        owner.stop();
    }

    /**
     * The car park shows the owner's two cars by plate with today's price, and not another
     * owner's car; her settle plan pending, the settle icon floats over it and 上传车辆 opens the plan;
     * its 待审核 tab shows only the car still being published (沪D86420).
     */
    @Test
    @Config(qualifiers = "h800dp") // a phone tall enough to show more than one card
    public void carParkListsTheOwnersCars() throws Exception {
        Activity main = owner.home("13800000002");

        List<String> texts = owner.host.texts(main);
        assertTrue(texts.toString(), texts.contains("沪A12345"));
        assertTrue(texts.contains("沪B67890"));
        assertTrue(texts.contains("260"));
        assertFalse(texts.contains("浙A24680"));
        assertTrue(main.findViewById(R.id.settleFloatLayout).isShown());
        assertTrue(owner.host.tap(main, "上传车辆"));
        assertEquals(MigrateH5Urls.settlePlan(), owner.host.run(main, 2000).getStringExtra("redirectUrl"));

        assertTrue(owner.host.tap(main, "待审核 (1)"));
        owner.host.run(main, 2000);
        texts = owner.host.texts(main);
        assertTrue(texts.toString(), texts.contains("沪D86420"));
        assertFalse(texts.contains("沪A12345"));
        assertFalse(texts.contains("沪B67890"));
    }

    /**
     * A passed car's card opens the car's own page, with its record from its finished
     * orders; its shelf switch takes it down once the owner gives a reason, and lists it again
     * once her settle plan, which it first opens, is settled.
     */
    @Test
    public void aCarsCardOpensItsPage() throws Exception {
        Activity car = carPage("沪A12345");
        assertEquals(OwnerCarInfoActivity.class, car.getClass());
        List<String> texts = owner.host.texts(car);
        assertTrue(texts.toString(), texts.contains("沪A12345"));
        assertTrue(texts.contains("成交 2次"));
        assertTrue(texts.contains("车辆等级 Lv.2"));

        owner.host.click(car.findViewById(R.id.car_publish_more));
        owner.host.run(car, 2000);
        assertTrue(owner.host.tap(car, "下架"));
        owner.host.run(car, 1000);
        // the reason tags take a finger's touch, not a click
        View dialog = owner.host.dialog().getWindow().getDecorView();
        AppHost.press(find(dialog, "车辆维修"));
        assertTrue(owner.host.tap(car, "确认下架"));
        owner.host.run(car, 2000);
        assertEquals("5", owner.host.server.find("cars", "carNo", "C1001").get("status").getAsString());
        assertTrue(owner.host.texts(car).toString(), owner.host.texts(car).contains("车辆已下架，租客无法预订\n下架原因：车辆维修"));

        // her settle plan pending, listing it opens the plan; settled, it is listed again once the
        // owner agrees to the terms the dialog shows
        owner.host.click(car.findViewById(R.id.car_publish_more));
        assertEquals(MigrateH5Urls.settlePlan(), owner.host.run(car, 2000).getStringExtra("redirectUrl"));
        owner.host.server.data("shell").getAsJsonObject("migrated").getAsJsonObject("100002").addProperty("settleStatus", 0);
        owner.host.click(car.findViewById(R.id.car_publish_more));
        owner.host.run(car, 2000);
        owner.host.click(owner.host.dialog().findViewById(R.id.protocolCheck));
        assertTrue(owner.host.tap(car, "确认上架"));
        owner.host.run(car, 2000);
        assertEquals("1", owner.host.server.find("cars", "carNo", "C1001").get("status").getAsString());
    }

    /**
     * The photo page of the owner's Tesla shows its cover photo, passed; a photo from the
     * album for its tail goes to the tail's row.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void aCarsPhotoPageShowsItsPhotos() throws Exception {
        Activity car = carPage("沪B67890");
        assertTrue(owner.host.tap(car, "车辆照片"));
        Activity photos = owner.next(car);
        assertEquals(OwerUpdateCarPicActivity.class, photos.getClass());
        assertTrue(owner.host.texts(photos).toString(), owner.host.texts(photos).contains("正侧面45度 已完成"));

        Shadows.shadowOf(owner.host.app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(owner.host.app.getCacheDir(), "tail.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(owner.host.tap(photos, "车尾照"));
        owner.host.run(photos, 1000);
        assertTrue(owner.host.texts(photos).toString(), owner.host.tap(photos, "从相册选择"));
        Shadows.shadowOf(photos).receiveResult(owner.host.run(photos, 1000), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        owner.host.pass(photos, 3000);
        List<String> texts = owner.host.texts(photos);
        assertEquals(texts.toString(), "已上传", texts.get(texts.indexOf("车尾照") + 1));
    }

    /** The car's address is searched for on the map's search page; the second place found is the one taken. */
    @Test
    @Config(qualifiers = "h800dp")
    public void aCarsAddressIsTakenFromTheSearch() throws Exception {
        Shadows.shadowOf(owner.host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity car = carPage("沪A12345");
        owner.host.click(car.findViewById(R.id.car_addr_layout));
        Activity map = owner.next(car);
        owner.host.click(map.findViewById(R.id.searchView_ll));
        Activity search = owner.next(map);
        ((EditText) search.findViewById(R.id.searchKeyWord)).setText("南京西路");
        owner.host.run(search, 3000);
        assertTrue(owner.host.texts(search).toString(), owner.host.tap(search, "久光百货"));
        assertEquals("久光百货", Shadows.shadowOf(search).getResultIntent().getStringExtra("addr_title"));
    }

    /** The compulsory insurance's page opens from the car's page with its title, its papers' items, its info rows and 办理流程. */
    @Test
    @Config(qualifiers = "h800dp")
    public void compulsoryInsuranceOpensItsPapers() throws Exception {
        Activity car = carPage("沪B67890");
        assertTrue(owner.host.tap(car, "交强险"));
        Activity page = owner.next(car);
        assertEquals(UpdateCarInfoV663Activity.class, page.getClass());
        List<String> texts = owner.host.texts(page);
        assertTrue(texts.toString(), texts.containsAll(List.of("交强险保单", "交强险(正面)", "车牌号", "沪B67890", "查看办理流程")));
    }

    private Activity carPage(String plate) throws Exception {
        Activity main = owner.home("13800000002");
        assertTrue(owner.host.tap(main, plate));
        Activity car = owner.next(main);
        owner.host.pass(car, 2000);
        return car;
    }

    private static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText()) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The owner slides a car's card aside, presses 删除, then 确认删除, and confirms: the
     * car leaves the car park and the owner's cars.
     */
    @Test
    public void aCarSlidAsideIsDeleted() throws Exception {
        Activity main = owner.home("13800000002");
        View root = main.getWindow().getDecorView();
        drag(root, find(root, "沪A12345"), -100);
        owner.host.run(main, 500);
        assertTrue(owner.host.tap(main, "删除"));
        assertTrue(owner.host.tap(main, "确认删除"));
        assertTrue(owner.host.texts(main).toString(), owner.host.texts(main).contains("请确认是否删除本车辆？"));
        assertTrue(owner.host.tap(main, "确认删除"));
        owner.host.run(main, 2000);
        assertFalse(owner.host.texts(main).toString(), owner.host.texts(main).contains("沪A12345"));
        assertNull(owner.host.server.find("cars", "carNo", "C1001"));
    }

    /**
     * A finger drawn dx px to the side from the right of the screen's middle (where the upload
     * button floats) at the height of the view, drifting a little down as a thumb does.
     */
    private static void drag(View root, View from, float dx) {
        int[] at = new int[2];
        root.getLocationInWindow(at);
        Rect seen = new Rect();
        from.getGlobalVisibleRect(seen);
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 11; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float moved = Math.min(step, 10) / 10f;
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    root.getWidth() * 3 / 4f + dx * moved, seen.exactCenterY() - at[1] + 8 * moved, 0));
        }
    }
}
