package com.Galnelio.publish.v662_publish;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.image_pick.at_camera.AtCameraActivity;
import com.Galnelio.model.bean.BrandModels;
import com.Galnelio.model.bean.CarModel;
import com.Galnelio.main_v60.owner.OwnerStart;
import com.Galnelio.publish.v530_publish.V530SelectBrandActivity;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishDataCacheUtils;
import com.Galnelio.standin.StandInServer;
import com.Galnelio.start.AppHost;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 65 and 67 (JOBS.md): an owner publishes a new car with the five-step wizard; the draft it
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
     * start, on the home once its car lists show. (Each of the home's three lists shows or hides
     * 上传车辆 by its own cars as it loads; with a car in each the button stays whichever comes last.)
     */
    private Activity ownersHome() throws Exception {
        host.server.table("cars").add(host.server.obj("carNo", "C1009", "ownerMemNo", "100002", "cityCode", "310100",
                "brandId", "12", "status", "6", "stepPage", "5", "plateNum", "沪C24680", "brandTxt", "大众", "typeTxt", "朗逸",
                "steps", host.server.obj("stepOneResVO", host.server.obj("cityCode", "310100", "brandId", "12"))));
        Activity main = owner.home("13800000002");
        host.pass(main, 3000);
        return main;
    }

    /** The wizard as that owner opens it for a new car: the home's 上传车辆 button. */
    private PublishNewCarActivity openNewCar() throws Exception {
        Activity main = ownersHome();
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
        type(act, R.id.ownerNameTv, "张敏");
        act.finish();

        List<String> drafts = PublishDataCacheUtils.getAllFakeCarNo();
        assertEquals(1, drafts.size());
        Intent intent = new Intent(host.app, PublishNewCarActivity.class)
                .putExtra("carNo", drafts.get(0)).putExtra("stepPage", -1);
        PublishNewCarActivity again = Robolectric.buildActivity(PublishNewCarActivity.class, intent).setup().get();
        host.run(again, 1000);
        assertEquals("张敏", ((EditText) again.findViewById(R.id.ownerNameTv)).getText().toString());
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
        type(act, R.id.ownerNameTv, "张敏");
        type(act, R.id.plateNumTv, plate);
        pick(act, R.id.dealingsCity_ll, new Intent().putExtra("sel_city_name", "上海市").putExtra("sel_city_code", "310100"));
        pick(act, R.id.brand_ll, new Intent().putExtra("brand_id", "12").putExtra("brand_name", "大众")
                .putExtra("type_id", "1201").putExtra("type_name", "朗逸"));
        choose(act, R.id.model_ll);
        choose(act, R.id.licenseYMD_ll);
    }

    /**
     * Job 65: step one, filled and sent with Next, gives the new car its number on the server;
     * the wizard moves to step two and the temporary draft leaves the owner's list.
     */
    @Test
    public void firstStepGivesTheNewCarItsNumberAndOpensStepTwo() throws Exception {
        PublishNewCarActivity act = openNewCar();
        fillStepOne(act, "沪C13579");
        assertEquals("1.5L 自动", ((TextView) act.findViewById(R.id.modelTv)).getText().toString());
        assertEquals(1, PublishDataCacheUtils.getAllFakeCarNo().size());

        tap(act.findViewById(R.id.nextBtn));
        host.run(act, 2000);

        JsonObject car = host.server.find("cars", "plateNum", "沪C13579");
        assertNotNull(car);
        assertEquals("100002", StandInServer.str(car, "ownerMemNo"));
        assertEquals("1", StandInServer.str(car, "stepPage"));
        assertEquals(StandInServer.str(car, "carNo"), act.getData_Step2().carNo);
        assertEquals(1, act.getCurrentFragmentIndex());
        assertTrue(PublishDataCacheUtils.getAllFakeCarNo().isEmpty());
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

    /** Job 67: step one's brand field opens the brand list; the brand and series picked there come back. */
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

    /**
     * Job 65: the owner's draft held at step four (沪D86420) opens from its card; the address
     * picked on the address page and the photo taken with the camera are kept, the car is sent
     * for the audit and its success page counts the photo.
     */
    @Test
    public void aDraftAtTheAddressStepIsSentForTheAudit() throws Exception {
        Shadows.shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = ownersHome();
        assertTrue(host.texts(main).toString(), host.tap(main, "沪D86420"));
        wizard = Robolectric.buildActivity(PublishNewCarActivity.class, host.run(main, 3000)).setup();
        PublishNewCarActivity act = wizard.get();
        host.run(act, 2000);

        // step four: the place the address page hands back, and the delivery service
        pick(act, R.id.carAddressTv, new Intent().putExtra("addr_title", "静安寺")
                .putExtra("addr_content", "上海市静安区南京西路1686号").putExtra("addr_lat", "31.2235").putExtra("addr_lon", "121.4452"));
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
        assertEquals("上海市静安区南京西路1686号", StandInServer.str(car, "carAddr"));
        assertEquals("1", StandInServer.str(car, "supportDeliveryService"));
        assertEquals("0", car.getAsJsonObject("papers").getAsJsonObject("5_3").get("status").getAsString());
        List<String> texts = host.texts(act);
        assertTrue(texts.toString(), texts.contains("发布成功"));
        assertTrue(texts.toString(), texts.contains("车辆照片上传 (1/6)"));
    }
}
