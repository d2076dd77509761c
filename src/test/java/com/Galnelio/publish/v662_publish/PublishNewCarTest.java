package com.Galnelio.publish.v662_publish;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.address.MapAddressActivity;
import com.Galnelio.framework.image_pick.at_camera.AtCameraActivity;
import com.Galnelio.model.bean.BrandModels;
import com.Galnelio.model.bean.CarModel;
import com.Galnelio.main_v60.owner.OwnerStart;
import com.Galnelio.publish.v530_publish.V530SelectBrandActivity;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishDataCacheUtils;
import com.Galnelio.publish.v662_publish.sub_pages.widget.PublishCarBxPicActivity;
import com.Galnelio.standin.StandInServer;
import com.Galnelio.start.AppHost;
import com.Galnelio.widget.WheelView;
import com.google.gson.JsonObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * An owner publishes a new car with the five-step wizard; the draft it
 * keeps, the checks step one rests on, and the brand and series list it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishNewCarTest {

    private OwnerStart owner;
    private AppHost host;
    private ActivityController<PublishNewCarActivity> wizard;

    @Before
    public void setUp() throws Exception {
        owner = new OwnerStart();
        host = owner.host;
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * The owner of C1001 and C1002, with C1009 (沪C24680) sent for the audit, logged in from the
     * start, on the home once its car lists show.
     */
    private Activity ownersHome() throws Exception {
        return ownersHome("13800000002", "100002");
    }

    /**
     * The owner of this mobile, with C1009 (沪C24680) sent for the audit, on the home once its car
     * lists show. (Each of the home's three lists shows or hides 上传车辆 by its own cars as it
     * loads; with a car in each the button stays whichever comes last.)
     */
    private Activity ownersHome(String mobile, String memNo) throws Exception {
        host.server.table("cars").add(host.server.obj("carNo", "C1009", "ownerMemNo", memNo, "cityCode", "310100",
                "brandId", "12", "status", "6", "stepPage", "5", "plateNum", "沪C24680", "brandTxt", "大众", "typeTxt", "朗逸",
                "steps", host.server.obj("stepOneResVO", host.server.obj("cityCode", "310100", "brandId", "12"))));
        Activity main = owner.home(mobile);
        host.pass(main, 3000);
        return main;
    }

    /**
     * The wizard as an owner with no settle plan (陈刚, owner of C1021 to C1026) opens it for a new
     * car: the home's 上传车辆 button.
     */
    private PublishNewCarActivity openNewCar() throws Exception {
        Activity main = ownersHome("13800000004", "100004");
        assertTrue(host.texts(main).toString(), host.tap(main, "上传车辆"));
        Intent intent = host.run(main, 3000);
        assertEquals(PublishNewCarActivity.class.getName(), intent.getComponent().getClassName());
        wizard = Robolectric.buildActivity(PublishNewCarActivity.class, intent).setup();
        host.run(wizard.get(), 1000);
        return wizard.get();
    }

    private void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /**
     * Leaving the wizard keeps the draft: it stays in the owner's list under its temporary number,
     * and opening that number shows what was typed.
     */
    @Test
    public void aLeftDraftReopensWithWhatWasTyped() throws Exception {
        PublishNewCarActivity act = openNewCar();
        type(act, R.id.ownerNameTv, "陈刚");
        act.finish();

        List<String> drafts = PublishDataCacheUtils.getAllFakeCarNo();
        assertEquals(1, drafts.size());
        Intent intent = new Intent(host.app, PublishNewCarActivity.class)
                .putExtra("carNo", drafts.get(0)).putExtra("stepPage", -1);
        PublishNewCarActivity again = Robolectric.buildActivity(PublishNewCarActivity.class, intent).setup().get();
        host.run(again, 1000);
        assertEquals("陈刚", ((EditText) again.findViewById(R.id.ownerNameTv)).getText().toString());
    }

    /** A user's tap: the app ignores one within 400 ms (wall clock) of the previous tap. */
    private void tap(View v) throws InterruptedException {
        Thread.sleep(400);
        host.click(v);
    }

    /** Taps the field, and answers the picker it opens as the picker would. */
    private void pick(PublishNewCarActivity act, int id, Intent answer) throws Exception {
        tap(act.findViewById(id));
        Intent picker = host.run(act, 2000);
        assertNotNull(picker);
        // The picker covers the wizard, answers, and the wizard comes back.
        wizard.pause().stop().restart();
        Shadows.shadowOf(act).receiveResult(picker, Activity.RESULT_OK, answer);
        wizard.resume();
        host.run(act, 2000);
    }

    /** Taps the field and confirms its dialog's first choice. */
    private void choose(PublishNewCarActivity act, int id) throws Exception {
        tap(act.findViewById(id));
        host.run(act, 500);
        Dialog d = host.dialog();
        assertNotNull(d);
        tap(d.findViewById(R.id.confirm));
        host.run(act, 2000);
    }

    /** Fills step one: name, plate, city, brand and series, model, licence date. */
    private void fillStepOne(PublishNewCarActivity act, String plate) throws Exception {
        type(act, R.id.ownerNameTv, "陈刚");
        type(act, R.id.plateNumTv, plate);
        pick(act, R.id.dealingsCity_ll, new Intent().putExtra("sel_city_name", "上海市").putExtra("sel_city_code", "310100"));
        pick(act, R.id.brand_ll, new Intent().putExtra("brand_id", "12").putExtra("brand_name", "大众")
                .putExtra("type_id", "1201").putExtra("type_name", "朗逸"));
        choose(act, R.id.model_ll);
        choose(act, R.id.licenseYMD_ll);
    }

    /** Taps the row showing label and rolls its wheel rows down (each a tap below its middle), then 确定. */
    private void roll(Activity act, String label, int wheel, int rows) throws Exception {
        assertTrue(host.texts(act).toString(), host.tap(act, label));
        host.run(act, 500);
        WheelView values = host.dialog().findViewById(wheel);
        for (int i = 0; i < rows; i++) {
            long now = SystemClock.uptimeMillis();
            values.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, values.getHeight() - 1, 0));
            values.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, values.getHeight() - 1, 0));
        }
        assertTrue(host.tap(act, "确定"));
        host.run(act, 1500);
    }

    /** Taps the photo's slot and answers the album with a new photo; its upload comes back. */
    private void upload(ActivityController<? extends Activity> screen, String slot, String name) throws Exception {
        Activity act = screen.get();
        File photo = new File(host.app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(host.texts(act).toString(), host.tap(act, slot));
        host.run(act, 500);
        assertTrue(host.tap(act, "从相册选择"));
        Intent album = host.run(act, 1000);
        screen.pause().stop().restart();
        Shadows.shadowOf(act).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        screen.resume();
        host.pass(act, 3000);
    }

    /**
     * Step one gives the new car its number on the server (the temporary draft leaves
     * the owner's list); step two's mileage, seats, add-ons, modifications, engine and fuel, and
     * step three's photos of licence, inspection mark and compulsory insurance with their expiry
     * dates, are kept on the car, and the wizard goes on to the address page.
     */
    @Test
    public void aNewCarGoesThroughStepsOneToThreeToItsAddressPage() throws Exception {
        PublishNewCarActivity act = openNewCar();
        fillStepOne(act, "沪C13579");
        assertEquals("1.5L 自动", ((TextView) act.findViewById(R.id.modelTv)).getText().toString());
        assertEquals(1, PublishDataCacheUtils.getAllFakeCarNo().size());

        tap(act.findViewById(R.id.nextBtn));
        host.run(act, 2000);

        JsonObject car = host.server.find("cars", "plateNum", "沪C13579");
        assertNotNull(car);
        assertEquals("100004", StandInServer.str(car, "ownerMemNo"));
        assertEquals("1", StandInServer.str(car, "stepPage"));
        assertEquals(StandInServer.str(car, "carNo"), act.getData_Step2().carNo);
        assertEquals(1, act.getCurrentFragmentIndex());
        assertTrue(PublishDataCacheUtils.getAllFakeCarNo().isEmpty());

        // step two: 2-5万公里, 5座, a colour film added, the interior modified, hybrid on 95
        roll(act, "历史里程", R.id.valueWheelView, 2);
        roll(act, "座位数", R.id.valueWheelView, 2);
        host.click(((GridView) act.findViewById(R.id.isJiaZhuangGridview)).getChildAt(1));
        assertTrue(host.tap(act, "改色膜"));
        host.click(((GridView) act.findViewById(R.id.isGaiZhuangGridview)).getChildAt(1));
        assertTrue(host.tap(act, "内饰"));
        type(act, R.id.GaiZhuangInfoText, "换装真皮座椅");
        assertTrue(host.tap(act, "油电混动"));
        assertTrue(host.tap(act, "95(97)号汽油"));
        assertTrue(host.tap(act, "12格"));
        assertTrue(host.tap(act, "下一步"));
        host.run(act, 2000);
        assertEquals(2, act.getCurrentFragmentIndex());

        // step three: the photos from the album (the compulsory insurance on its own page)
        Shadows.shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        upload(wizard, "上传行驶证(正面)", "licence.jpg");
        upload(wizard, "上传年检照片", "mark.jpg");
        assertTrue(host.tap(act, "上传交强险(正面)"));
        Intent page = host.run(act, 1000);
        ActivityController<PublishCarBxPicActivity> insurance = Robolectric.buildActivity(PublishCarBxPicActivity.class, page).setup();
        upload(insurance, "交强险(正面)", "insurance.jpg");
        assertTrue(host.tap(insurance.get(), "返回"));
        wizard.pause().stop().restart();
        Shadows.shadowOf(act).receiveResult(page, Activity.RESULT_OK, Shadows.shadowOf(insurance.get()).getResultIntent());
        wizard.resume();
        host.run(act, 1000);
        // the expiry dates: today's inspection is refused; in two years, and insurance in one
        roll(act, "年检到期日", R.id.year, 0);
        assertEquals("年检将在30天内到期，请更新后上架", ((TextView) act.findViewById(R.id.nianJianYMDErrorTv)).getText().toString());
        roll(act, "年检到期日", R.id.year, 2);
        roll(act, "交强险到期日", R.id.year, 1);
        // the owner's liability and guarantee notes open as sheets that close
        for (String note : new String[]{"车主责任说明", "车主保障说明"}) {
            assertTrue(host.tap(act, note));
            host.run(act, 500);
            assertTrue(host.texts(act).toString(), host.tap(act, "关闭"));
        }
        assertTrue(host.texts(act).toString(), host.tap(act, "下一步"));
        host.run(act, 2000);

        assertEquals(3, act.getCurrentFragmentIndex());
        assertTrue(host.texts(act).toString(), host.texts(act).contains("取还车地址"));
        assertEquals("3", StandInServer.str(car, "stepPage"));
        JsonObject two = car.getAsJsonObject("steps").getAsJsonObject("stepTwoResVO");
        assertEquals("3 5 1 2 1 2 换装真皮座椅 3 2 12", String.join(" ", StandInServer.str(two, "lastMileage"),
                StandInServer.str(two, "seatNum"), StandInServer.str(two, "jiaZhuang"), StandInServer.str(two, "jiaZhuangType"),
                StandInServer.str(two, "gaiZhuang"), StandInServer.str(two, "gaiZhuangType"), StandInServer.str(two, "gaiZhuangInfo"),
                StandInServer.str(two, "engineSource"), StandInServer.str(two, "engineType"), StandInServer.str(two, "oilMeterCalibration")));
        JsonObject three = car.getAsJsonObject("steps").getAsJsonObject("stepThreeResVO");
        DateTimeFormatter ymd = DateTimeFormatter.ofPattern("yyyyMMdd");
        assertEquals(LocalDate.now().plusYears(2).format(ymd), StandInServer.str(three, "inspectExpire"));
        assertEquals(LocalDate.now().plusYears(1).format(ymd), StandInServer.str(three, "insuranceExpire"));
        // licence, inspection mark, compulsory insurance: each photo kept, waiting for the audit
        for (String paper : new String[]{"1_1", "8_0", "2_0"}) {
            JsonObject kept = car.getAsJsonObject("papers").getAsJsonObject(paper);
            assertNotNull(paper, kept);
            assertNotNull(paper, host.server.object(StandInServer.str(kept, "key")));
        }
    }

    /**
     * A plate another car holds is refused: its error shows under the field and Next sends
     * nothing.
     */
    @Test
    public void aPlateAnotherCarHoldsKeepsNextClosed() throws Exception {
        PublishNewCarActivity act = openNewCar();
        fillStepOne(act, "沪A12345");
        assertEquals("该车牌号已上架", ((TextView) act.findViewById(R.id.plateNumErrorTv)).getText().toString());
        int cars = host.server.table("cars").size();

        tap(act.findViewById(R.id.nextBtn));
        host.run(act, 2000);

        assertEquals(cars, host.server.table("cars").size());
        assertEquals(0, act.getCurrentFragmentIndex());
    }

    /** Taps the row of the list whose item shows the name. */
    private static void tapRow(ListView list, String name) throws Exception {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            String shown = item instanceof BrandModels ? ((BrandModels) item).getBrandName()
                    : item instanceof CarModel ? ((CarModel) item).getModelName() : null;
            if (name.equals(shown)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** Step one's brand field opens the brand list; the brand and series picked there come back. */
    @Test
    public void theBrandListGivesBrandAndSeries() throws Exception {
        PublishNewCarActivity act = openNewCar();
        tap(act.findViewById(R.id.brand_ll));
        Intent intent = host.run(act, 2000);
        V530SelectBrandActivity brands = Robolectric.buildActivity(V530SelectBrandActivity.class, intent).setup().get();
        host.pass(brands, 2000);
        tapRow(((StickyListHeadersListView) brands.findViewById(R.id.brandListView)).getWrappedList(), "大众");
        host.pass(brands, 2000);
        tapRow(brands.findViewById(R.id.carTypeListView), "帕萨特");

        Intent picked = Shadows.shadowOf(brands).getResultIntent();
        assertTrue(brands.isFinishing());
        assertEquals("12", picked.getStringExtra("brand_id"));
        assertEquals("1202", picked.getStringExtra("type_id"));
        assertEquals("帕萨特", picked.getStringExtra("type_name"));
    }

    /**
     * A car already sent for the audit opens on the success page, with the prices set for its
     * first rents (from the same brand's cars in its city).
     */
    @Test
    public void aCarSentForTheAuditOpensOnItsSuccessPage() throws Exception {
        // its card on the owner's home opens it
        Activity main = ownersHome();
        assertTrue(host.texts(main).toString(), host.tap(main, "沪C24680"));
        Activity act = owner.next(main);
        assertEquals(PublishNewCarActivity.class, act.getClass());
        host.run(act, 2000);

        assertEquals("平日价 260元；周末价 312元，月租一口价 5720元。",
                ((TextView) act.findViewById(R.id.ct4_price)).getText().toString());
    }

    /** On the success page a video played to the end twice counts as one finished task. */
    @Test
    public void aVideoPlayedTwiceCountsOnce() throws Exception {
        Activity main = ownersHome();
        assertTrue(host.texts(main).toString(), host.tap(main, "沪C24680"));
        Activity act = owner.next(main);
        host.run(act, 2000);
        host.click(act.findViewById(R.id.title1_ll));
        for (int i = 0; i < 2; i++) {
            assertTrue(host.texts(act).toString(), host.tap(act, "如何交车给租客"));
            Intent play = host.run(act, 1000);
            Shadows.shadowOf(act).receiveResult(play, Activity.RESULT_OK, new Intent().putExtra("isFinish", true)
                    .putExtra("videoIndex", play.getIntExtra("videoIndex", -1)).putExtra("videoId", play.getStringExtra("videoId")));
            host.run(act, 1000);
        }
        assertEquals("1/2个任务", ((TextView) act.findViewById(R.id.title1_sub)).getText().toString());
    }

    /**
     * The owner's draft held at step four (沪D86420) opens from its card; the address
     * picked from the places the map page lists around the phone and the photo taken with the
     * camera are kept, the car is sent for the audit and its success page counts the photo.
     */
    @Test
    @Config(qualifiers = "h800dp") // a phone tall enough to show the map above the page's list
    public void aDraftAtTheAddressStepIsSentForTheAudit() throws Exception {
        Shadows.shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the owner's phone is by 静安寺
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.2236);
        here.setLongitude(121.4455);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Activity main = ownersHome();
        assertTrue(host.texts(main).toString(), host.tap(main, "沪D86420"));
        wizard = Robolectric.buildActivity(PublishNewCarActivity.class, host.run(main, 3000)).setup();
        PublishNewCarActivity act = wizard.get();
        host.run(act, 2000);

        // step four: the address field opens the map; 定位 lists the places around the phone, the
        // owner picks one, and the delivery service
        tap(act.findViewById(R.id.carAddressTv));
        Intent open = host.run(act, 2000);
        wizard.pause().stop();
        Activity map = Robolectric.buildActivity(MapAddressActivity.class, open).setup().get();
        host.run(map, 3000);
        assertTrue(host.texts(map).toString(), host.tap(map, "定位"));
        host.run(map, 2000);
        Thread.sleep(400);
        assertTrue(host.texts(map).toString(), host.tap(map, "久光百货"));
        wizard.restart();
        Shadows.shadowOf(act).receiveResult(open, Shadows.shadowOf(map).getResultCode(), Shadows.shadowOf(map).getResultIntent());
        wizard.resume();
        host.run(act, 2000);
        assertEquals("上海市静安区南京西路1618号", ((TextView) act.findViewById(R.id.carAddressTv)).getText().toString());
        assertTrue(host.tap(act, "可以提供上门取送车"));
        Thread.sleep(400);
        assertTrue(host.tap(act, "下一步"));
        host.run(act, 2000);

        // step five: the 45° photo through the camera, the terms, submit
        File photo = new File(host.app.getCacheDir(), "side45.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(host.texts(act).toString(), host.tap(act, "上传车辆正侧面45度照片"));
        host.run(act, 500);
        assertTrue(host.tap(act, "智能拍照"));
        Intent camera = Shadows.shadowOf(act).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(act).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra(AtCameraActivity.CAR_PIC_PATH, photo.getPath()));
        host.pass(act, 2000);
        tap(act.findViewById(R.id.protocolCheck));
        Thread.sleep(400);
        assertTrue(host.tap(act, "提交审核"));
        host.pass(act, 3000);

        JsonObject car = host.server.find("cars", "carNo", "C1012");
        assertEquals("6", StandInServer.str(car, "status"));
        assertEquals("上海市静安区南京西路1618号", StandInServer.str(car, "carAddr"));
        assertEquals("1", StandInServer.str(car, "supportDeliveryService"));
        assertEquals("0", car.getAsJsonObject("papers").getAsJsonObject("5_3").get("status").getAsString());
        List<String> texts = host.texts(act);
        assertTrue(texts.toString(), texts.contains("发布成功"));
        assertTrue(texts.toString(), texts.contains("车辆照片上传 (1/6)"));
    }
}
