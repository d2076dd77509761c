package com.Galnelio.publish.v530_publish;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.FrescoUtils;
import com.Galnelio.framework.image_pick.at_camera.AtCameraActivity;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.main_v60.owner.OwnerStart;
import com.Galnelio.publish.v662_publish.PublishNewCarActivity;
import com.Galnelio.start.AppHost;
import com.Galnelio.wallet.WalletHelp;
import com.google.gson.JsonObject;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The owner 13800000003 applies with a car on the legacy page a server link
 * opens (the owner home's banner), then completes the car's description from the car's to-do list.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyPublishTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    /** The owner logged in on a bare screen, for the pages a server link opens. */
    private Activity loggedIn() throws Exception {
        WalletHelp.logIn(host, "13800000003");
        UserMMKV.getInstance().setUserMode(UserMMKV.USER_MODE_OWNER);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The screen a server link names, with its properties as extras. */
    private Activity link(Activity from, String className, String carNo) throws Exception {
        JSONObject props = new JSONObject().put("carNo", carNo);
        OpenAutoLinkTool.doOpenNativeAct(from, new JSONObject().put("className", className).put("propertys", props));
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        Activity act = Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), intent).setup().get();
        host.pass(act, 1500);
        return act;
    }

    /** A user's tap, after the app's double-tap guards (its own and ButterKnife's) have let go. */
    private void tap(Activity act, int id) throws Exception {
        ShadowLooper.idleMainLooper();
        Thread.sleep(400);
        host.click(act.findViewById(id));
    }

    /** The application page filled in with a 沪 plate, an owner, a brand, the given city and the year two before this one, then sent. */
    private Activity apply(Activity apply, String plate, String owner, Intent brand, String cityCode, String cityName) throws Exception {
        tap(apply, R.id.cirlayout1);
        assertTrue(host.tap(apply, "完成"));
        ((EditText) apply.findViewById(R.id.plateNumEd)).setText(plate);
        ((EditText) apply.findViewById(R.id.ownerName)).setText(owner);
        tap(apply, R.id.brandLayout);
        Intent picker = Shadows.shadowOf(apply).getNextStartedActivity();
        Shadows.shadowOf(apply).receiveResult(picker, Activity.RESULT_OK, brand);
        tap(apply, R.id.carCityLayout);
        Intent city = Shadows.shadowOf(apply).getNextStartedActivity();
        Shadows.shadowOf(apply).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("sel_city_code", cityCode)
                .putExtra("sel_city_name", cityName));
        tap(apply, R.id.licenseYearLayout);
        drag(host.dialog().findViewById(R.id.mWheelView), 2);
        assertTrue(host.tap(apply, "确定"));
        tap(apply, R.id.protocolCheck);
        tap(apply, R.id.confirmTv);
        return apply;
    }

    /** A finger drags the wheel up by rows, slowly enough not to fling it. */
    private static void drag(View wheel, int rows) {
        float row = 44 * wheel.getResources().getDisplayMetrics().density, x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= rows * 8; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, x, y - i * row / 8, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + rows * 1600 + 500, MotionEvent.ACTION_UP, x, y - rows * row, 0));
        ShadowLooper.idleMainLooper();
    }

    private static Intent brand(String brandId, String brandName, String typeId, String typeName) {
        return new Intent().putExtra("brand_id", brandId).putExtra("brand_name", brandName)
                .putExtra("type_id", typeId).putExtra("type_name", typeName);
    }

    /**
     * From the start: the owner home's banner opens the application, which keeps the car;
     * the car's card reminds the owner of its to-do list, whose description, once written, is done.
     */
    @Test
    @Config(qualifiers = "h800dp") // a phone tall enough to show the banner and both cards
    public void appliedCarGetsItsDescription() throws Exception {
        OwnerStart owner = new OwnerStart(host);
        Activity main = owner.home("13800000003");
        putOffTip(main);
        host.click(((ViewPager) main.findViewById(R.id.omfBannerVp)).getChildAt(0));
        Activity page = apply(owner.next(main), "D75319", "周婷", brand("21", "丰田", "2101", "卡罗拉"), "310100", "上海");
        Intent next = host.run(page, 3000);

        assertEquals(PublishNewCarActivity.class.getName(), next.getComponent().getClassName());
        JsonObject car = host.server.find("cars", "carNo", next.getStringExtra("carNo"));
        assertEquals("沪D75319", car.get("plateNum").getAsString());
        assertEquals("周婷", car.get("ownerName").getAsString());
        assertEquals("卡罗拉", car.get("typeTxt").getAsString());
        assertEquals("" + (LocalDate.now().getYear() - 2), car.get("licenseYear").getAsString());

        // the owner leaves the wizard the app opens next, and is back on the home
        owner.start(next).finish();
        main = owner.backHome();
        putOffTip(main);
        assertTrue(host.texts(main).toString(), host.tap(main, "车辆资料待完善，请完善后提交审核"));
        ActivityController<v530publisPerfecCarActivity> list = Robolectric.buildActivity(v530publisPerfecCarActivity.class,
                host.run(main, 3000)).setup();
        host.run(list.get(), 3000);
        assertEquals("请填写", ((TextView) list.get().findViewById(R.id.descriptionTv)).getText().toString());
        tap(list.get(), R.id.vehicledescriptionLayout);
        Activity describe = owner.next(list.get());
        list.pause().stop();
        ((EditText) describe.findViewById(R.id.edit)).setText("车况良好，内饰干净，空调制冷快，适合家庭出游。");
        tap(describe, R.id.preservation);
        host.pass(describe, 1500);
        assertTrue(describe.isFinishing());
        // the list reloads as it comes to the front again
        list.restart().resume();
        host.pass(list.get(), 2000);
        assertEquals("已完成", ((TextView) list.get().findViewById(R.id.descriptionTv)).getText().toString());
    }

    /** The owner signs the agreement the home's 去完善 asks for; back on the list, the agreement shows as done. */
    @Test
    public void signedAgreementShowsDone() throws Exception {
        OwnerStart owner = new OwnerStart(host);
        Activity main = owner.home("13800000003");
        assertTrue(host.tap(main, "去完善"));
        ActivityController<PublisPerfecCarSubActivity> steps = Robolectric.buildActivity(PublisPerfecCarSubActivity.class,
                host.run(main, 3000)).setup();
        host.run(steps.get(), 3000);
        assertTrue(host.tap(steps.get(), "去签署"));
        Activity sign = owner.next(steps.get());
        steps.pause().stop();
        // the agreement's web page, as the web view opens it
        WebView web = (WebView) ((ViewGroup) sign.findViewById(R.id.the_webview_layout)).getChildAt(0);
        new URL(Shadows.shadowOf(web).getLastLoadedUrl()).openStream().close();
        sign.finish();
        steps.restart().resume();
        host.pass(steps.get(), 2000);
        assertTrue(host.texts(steps.get()).toString(), host.texts(steps.get()).contains("请签署 车主服务协议"));
        assertTrue(steps.get().findViewById(R.id.protocol_complete).isShown());
        assertFalse(host.texts(steps.get()).contains("去签署"));
    }

    /** The home asks the owner, who has not verified the ID card, to complete the papers (去完善); the owner puts it off with the back key. */
    private void putOffTip(Activity main) {
        Dialog tip = host.dialog(main);
        assertTrue(String.valueOf(host.texts(main)), host.texts(main).contains("请完善车主资料"));
        tip.onBackPressed();
    }

    /** A city without car service: the page says so in a dialog that stays, and no car is kept. */
    @Test
    public void cityWithoutCarServiceStopsTheApplication() throws Exception {
        int cars = host.server.table("cars").size();
        Activity apply = apply(link(loggedIn(), v530publishApplyActivity.class.getName(), ""), "C55555", "陈静",
                brand("12", "大众", "1201", "朗逸"), "510100", "成都");
        assertEquals(null, host.run(apply, 3000));
        assertTrue(host.texts(apply).toString(), host.texts(apply).contains("成都暂未开通车辆上架"));
        assertFalse(Shadows.shadowOf(host.dialog()).isCancelable());
        assertEquals(cars, host.server.table("cars").size());
    }

    /** A car photo is kept under its slot's number, and comes back in the same slot (the 45° view is photo 3). */
    @Test
    public void carPhotoComesBackInItsSlot() throws Exception {
        // the app's start after the privacy consent (its image loader), and the camera granted
        FrescoUtils.initialize(host.app);
        Shadows.shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity from = loggedIn();
        Activity photos = photos(link(from, v530publisPerfecCarActivity.class.getName(), "C1003"));
        File photo = new File(host.app.getCacheDir(), "front45.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        host.click(((RecyclerView) photos.findViewById(R.id.mRecyclerView)).getChildAt(0));
        host.run(photos, 500);
        host.click(ShadowDialog.getLatestDialog().findViewById(R.id.take_new_photo));
        Intent camera = Shadows.shadowOf(photos).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra(AtCameraActivity.CAR_PIC_PATH, photo.getPath()));
        host.pass(photos, 3000);

        JsonObject papers = host.server.find("cars", "carNo", "C1003").getAsJsonObject("papers");
        assertEquals(papers.keySet().toString(), "0", papers.getAsJsonObject("5_3").get("status").getAsString());
        RecyclerView slots = photos(link(from, v530publisPerfecCarActivity.class.getName(), "C1003")).findViewById(R.id.mRecyclerView);
        assertEquals("待审核", ((TextView) slots.getChildAt(0).findViewById(R.id.statusTv)).getText().toString());
        assertEquals("未上传", ((TextView) slots.getChildAt(1).findViewById(R.id.statusTv)).getText().toString());
    }

    private Activity photos(Activity list) throws Exception {
        tap(list, R.id.photoLayout);
        Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
        Activity photos = Robolectric.buildActivity(v530publishCarPicActivity.class, intent).setup().get();
        host.pass(photos, 1500);
        return photos;
    }
}
