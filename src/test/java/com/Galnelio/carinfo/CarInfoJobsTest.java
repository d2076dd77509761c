package com.Galnelio.carinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.Galnelio.Account.NewVerif.DriverPage3VerifActivity;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.confirmb.ConfirmActivity;
import com.Galnelio.carinfo.v591_sub_item.V652RecommendCarVp2Fragment;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.main_v60.renter.collect.CollectActivity;
import com.Galnelio.main_v60.renter.collect.activity.SimilarCarActivity;
import com.Galnelio.model.bean.Account;
import com.Galnelio.model.bean.ConfirmDragInBean;
import com.Galnelio.renter.RenterHost;
import com.Galnelio.start.AppHost;
import com.Galnelio.v470_message.activity.ChatActivity;
import com.Galnelio.v460_calendar.v_calendar.V460_VCalendarActivity;
import com.Galnelio.v470_message.activity.MessageListActivity;
import com.Galnelio.v470_message.event.MessageNumObservable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A car's detail page, sharing it, favourites, the car's coupons, the
 * checks before renting and confirming an order, on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CarInfoJobsTest {

    private RenterHost renter;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        renter = new RenterHost();
        host = renter.host;
    }

    @After
    public void tearDown() {
        renter.stop();
    }

    private void logIn(String mobile, String authResult) {
        JsonObject user = host.server.user(mobile);
        AppMMkvData.getUserMMKV().setloginFlag("true");
        AppMMkvData.getUserMMKV().setToekn(host.server.logIn(user)[0]);
        AppMMkvData.getUserMMKV().setMemNo(user.get("memNo").getAsString());
        Account account = new Account();
        account.authResult = authResult;
        AppMMkvData.getUserMMKV().setAccount(account);
    }

    private Activity openCar(String carNo) throws Exception {
        Intent intent = new Intent(host.app, RentCarInfoActivity.class);
        stCarInfoActBundle.Builder builder = new stCarInfoActBundle.Builder("EX001", carNo);
        builder.setGetBackTime("20300101100000", "20300103100000");
        builder.putExtra(intent);
        Activity detail = Robolectric.buildActivity(RentCarInfoActivity.class, intent).setup().get();
        host.run(detail, 3000);
        return detail;
    }

    /** From the app's start: the renter home, 马上找车, then the list's row of the car named. */
    private Activity carFromTheStart(String name) throws Exception {
        Activity home = renter.home();
        assertTrue(host.tap(home, "马上找车"));
        Activity list = renter.next(home);
        host.run(list, 3000);
        assertTrue(host.texts(list).toString(), renter.tapRow(list, name));
        Activity detail = renter.next(list);
        host.run(detail, 3000);
        return detail;
    }

    /** What the car's page shows as the user scrolls it down, row by row. */
    private List<String> scrolledTexts(Activity detail) throws InterruptedException {
        List<String> texts = new ArrayList<>(host.texts(detail));
        RecyclerView rows = detail.findViewById(R.id.contentRecyclerView);
        for (int row = 0; row < rows.getAdapter().getItemCount(); row++) {
            rows.smoothScrollToPosition(row);
            host.run(detail, 500);
            texts.addAll(host.texts(detail));
        }
        return texts;
    }

    private static boolean startsWith(List<String> texts, String prefix) {
        for (String text : texts) {
            if (text.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the view on screen showing text (a saved car still offered hides its "找相似"). */
    private boolean tapShown(Activity activity, String text) throws InterruptedException {
        Thread.sleep(400);
        return tapShown(activity.getWindow().getDecorView(), text);
    }

    private boolean tapShown(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return host.click(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tapShown(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private JsonArray favorites(String mobile) {
        JsonObject user = host.server.user(mobile);
        return user.has("favorites") ? user.getAsJsonArray("favorites") : new JsonArray();
    }

    /**
     * From the app's start: the car's page shows the car, its day price and its ranking, and
     * scrolling down it its rules, its owner and the city's other cars on offer (not the draft being
     * published); 联系车主 opens the chat with the owner; its price strip opens the calendar with the
     * week-rent discount.
     */
    @Test
    public void carDetailShowsTheCar() throws Exception {
        logIn("13800000001", "3");
        Activity detail = carFromTheStart("特斯拉 Model 3");
        List<String> texts = scrolledTexts(detail);
        assertTrue(texts.toString(), startsWith(texts, "特斯拉 Model 3"));
        assertTrue(texts.contains("日租 480元"));
        assertTrue(texts.contains("/天"));
        assertTrue(texts.contains("上海低价榜第2名"));
        assertTrue(texts.toString(), texts.contains("取车前24小时内"));
        assertTrue(texts.contains("¥5000，取车前冻结，还车后解冻"));
        assertTrue(texts.contains("大众 朗逸"));
        assertFalse(texts.contains("特斯拉 Model Y"));
        assertTrue(texts.contains("张敏"));

        // Back at the top, the user scrolls down to the owner: 联系车主 opens the chat with the owner.
        RecyclerView rows = detail.findViewById(R.id.contentRecyclerView);
        rows.scrollToPosition(0);
        host.run(detail, 500);
        Thread.sleep(400);
        assertTrue(host.tap(detail, "联系车主"));
        assertEquals("100002", host.run(detail, 1000).getStringExtra(ChatActivity.IDENTIFY));

        // The 7-day price strip opens the calendar, its floor line telling the week-rent discount.
        rows.scrollToPosition(0);
        host.run(detail, 500);
        Thread.sleep(400);
        host.click(detail.findViewById(R.id.no_free));
        Activity calendar = renter.next(detail);
        assertTrue(host.texts(calendar).toString(), host.texts(calendar).contains("租满7天享9折，满30天享8折"));
    }

    /** With fewer than six similar cars on offer the car's page still opens and scrolls. */
    @Test
    public void carPageWithFewSimilarCarsScrolls() throws Exception {
        host.server.find("cars", "carNo", "C1025").addProperty("status", "5");
        host.server.find("cars", "carNo", "C1026").addProperty("status", "5");
        List<String> texts = scrolledTexts(openCar("C1002"));
        assertTrue(texts.toString(), startsWith(texts, "特斯拉 Model 3"));
    }


    /** A closed car page no longer hears the unread message count. */
    @Test
    public void closedCarPageStopsHearingTheMessageCount() throws Exception {
        Activity detail = openCar("C1002");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(detail);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(detail);
        assertFalse(MessageNumObservable.getInstance().observerList.contains(detail));
    }

    /** A page of similar cars whose view is built again (detached and attached) still lists its cars. */
    @Test
    public void similarCarsPageBuiltAgainListsItsCars() throws Exception {
        Activity detail = openCar("C1002");
        scrolledTexts(detail);
        Fragment page = recommendPage(((FragmentActivity) detail).getSupportFragmentManager());
        assertNotNull(page);
        page.getParentFragmentManager().beginTransaction().detach(page).commitNow();
        page.getParentFragmentManager().beginTransaction().attach(page).commitNow();
        RecyclerView cars = page.getView().findViewById(R.id.mRecyclerView);
        assertTrue(cars.getAdapter() != null && cars.getAdapter().getItemCount() > 0);
    }

    private static Fragment recommendPage(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            Fragment page = f instanceof V652RecommendCarVp2Fragment ? f : recommendPage(f.getChildFragmentManager());
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    /**
     * From the app's start: the share button on the car's page opens the share panel for that
     * car; a channel shares the picture of the car's card, WeChat friends the car's page.
     */
    @Test
    public void shareButtonOpensTheSharePanel() throws Exception {
        Activity detail = carFromTheStart("特斯拉 Model 3");
        host.click(detail.findViewById(R.id.shareButton_layout));
        host.run(detail, 500);
        assertNotNull(host.dialog());

        assertTrue(host.texts(detail).toString(), host.tap(detail, "朋友圈"));
        host.run(detail, 500);
        Platform.ShareParams shared = ShareSDK.getShared().get(ShareSDK.getShared().size() - 1);
        assertTrue(new File(shared.getImagePath()).length() > 0);

        // WeChat friends get the car's mini program page: its title, path and web page.
        host.click(detail.findViewById(R.id.shareButton_layout));
        host.run(detail, 500);
        assertTrue(renter.tapRow(detail, "微信好友"));
        host.run(detail, 500);
        shared = ShareSDK.getShared().get(ShareSDK.getShared().size() - 1);
        assertEquals("特斯拉 Model 3，日租480元", shared.getTitle());
        assertEquals("pages/car/detail?carNo=C1002", shared.getWxPath());
        assertTrue(shared.getUrl(), shared.getUrl().startsWith(host.server.baseUrl() + "h5/car.html?carNo=C1002"));
    }

    /**
     * From the app's start: the heart on the car's page saves the car; the favourites list
     * shows it and opens its page (no dates) with its rules.
     */
    @Test
    public void favouriteFromTheDetailPageThenListIt() throws Exception {
        logIn("13800000003", "3");
        Activity detail = carFromTheStart("大众 朗逸");
        host.click(detail.findViewById(R.id.collectImageLayout));
        host.run(detail, 1000);
        assertEquals("C1001", favorites("13800000003").get(0).getAsJsonObject().get("carNo").getAsString());

        Activity list = Robolectric.buildActivity(CollectActivity.class).setup().get();
        host.run(list, 2000);
        assertTrue(renter.tapRow(list, "大众 朗逸"));
        List<String> texts = scrolledTexts(renter.next(list));
        assertTrue(texts.toString(), texts.contains("取车前24小时内"));
        assertTrue(texts.contains("¥3000，取车前冻结，还车后解冻"));
    }

    /**
     * Cars no longer offered are listed apart, with cars like them a tap away; clearing
     * them keeps the others.
     */
    @Test
    public void lapsedFavouritesAreListedApartAndCleared() throws Exception {
        logIn("13800000001", "3");
        Activity list = Robolectric.buildActivity(CollectActivity.class).setup().get();
        host.run(list, 2000);
        // The user scrolls down the list to the lapsed cars.
        List<String> texts = new ArrayList<>();
        RecyclerView cars = list.findViewById(R.id.rv_collect);
        for (int row = 0; row < cars.getAdapter().getItemCount(); row++) {
            cars.scrollToPosition(row);
            host.run(list, 200);
            texts.addAll(host.texts(list));
        }
        assertTrue(texts.toString(), texts.contains("特斯拉 Model 3"));
        assertTrue(texts.contains("失效车辆"));
        assertTrue(texts.contains("别克 英朗"));

        assertTrue(tapShown(list, "找相似"));
        Intent similar = host.run(list, 1000);
        Activity similarCars = Robolectric.buildActivity(SimilarCarActivity.class, similar).setup().get();
        host.run(similarCars, 1000);
        assertTrue(host.texts(similarCars).contains("大众"));
        assertTrue(host.texts(similarCars).contains("特斯拉"));

        boolean cleared = false;
        for (int row = 0; row < cars.getAdapter().getItemCount() && !cleared; row++) {
            cars.scrollToPosition(row);
            host.run(list, 200);
            cleared = tapShown(list, "清空失效车辆");
        }
        assertTrue(cleared);
        host.run(list, 1000);
        assertFalse(host.texts(list).contains("别克 英朗"));
        assertEquals(1, favorites("13800000001").size());
    }

    /**
     * In a chat with an owner (no order between them), the car's coupon card opens the car's
     * coupons; the free pick-up coupon can be taken up to its limit, then shows as taken; the owner's
     * coupon for the car is taken too, and 完成 closes the sheet.
     */
    @Test
    public void takeTheCarsCouponUpToItsLimit() throws Exception {
        // 李伟 has asked 王芳, who owns C1003, about her car (standin-data.json "chats").
        logIn("13800000001", "3");
        Activity centre = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        host.run(centre, 3000);
        assertTrue(host.texts(centre).toString(), host.tap(centre, "王芳"));
        Activity chat = Robolectric.buildActivity(ChatActivity.class, host.run(centre, 1000)).setup().get();
        host.run(chat, 2000);
        assertTrue(host.texts(chat).toString(), host.tap(chat, "15元"));
        host.run(chat, 1000);
        assertTrue(host.texts(chat).toString(), host.texts(chat).contains("免取还车费50元"));

        // The user's taps come after the double-tap guard's 400 ms.
        Thread.sleep(400);
        assertTrue(host.tap(chat, "立即领取"));
        host.run(chat, 1000);
        Thread.sleep(400);
        assertTrue(host.tap(chat, "继续领取"));
        host.run(chat, 1000);
        assertEquals(2, host.server.user("13800000001").getAsJsonArray("takenCoupons").size());
        assertTrue(host.texts(chat).contains("已领取"));

        // the owner's own batch for the car (满100元减15元) is offered below it and taken through the owner's path
        assertTrue(host.texts(chat).toString(), host.texts(chat).contains("满100元减15元"));
        Thread.sleep(400);
        assertTrue(host.tap(chat, "立即领取"));
        host.run(chat, 1000);
        assertEquals("B3003", host.server.all("ownerCoupons", "renterMemNo", "100001").get(0).get("batchNo").getAsString());
        assertFalse(host.texts(chat).contains("立即领取"));

        // the sheet's 完成 closes it
        Thread.sleep(400);
        assertTrue(host.tap(chat, "完成"));
        host.run(chat, 1000);
        assertNull(host.dialog());
    }

    /**
     * A renter whose verification failed is stopped at "rent" and sent to verify the
     * driving licence.
     */
    @Test
    public void rentingSendsAFailedVerificationToVerifyAgain() throws Exception {
        logIn("13800000003", "2");
        Activity detail = openCar("C1001");
        assertTrue(host.texts(detail).toString(), host.tap(detail, "去预订"));
        host.run(detail, 1000);
        assertNotNull(host.dialog());
        // The user's second tap comes after the double-tap guard's 400 ms.
        Thread.sleep(400);
        assertTrue(host.tap(detail, "去验证"));
        Intent next = host.run(detail, 1000);
        assertEquals(DriverPage3VerifActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * From the app's start: while the car's page is open another renter places an order over
     * the search's period (10:00 tomorrow to the day after), still waiting for its owner; "rent" is
     * refused and the calendar opens, cleared, to choose again.
     */
    @Test
    public void rentingOverAnotherRentersOrderChoosesAgain() throws Exception {
        logIn("13800000001", "3");
        Activity detail = carFromTheStart("宝马 3系");
        JsonObject order = new JsonObject();
        order.addProperty("carNo", "C1022");
        order.addProperty("status", "toAccept");
        order.addProperty("rentTime", LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + "100000");
        order.addProperty("revertTime", LocalDate.now().plusDays(2).format(DateTimeFormatter.BASIC_ISO_DATE) + "100000");
        host.server.table("orders").add(order);
        assertTrue(host.tap(detail, "去预订"));
        Activity calendar = renter.next(detail);
        assertTrue(calendar instanceof V460_VCalendarActivity);
        assertTrue(host.texts(calendar).toString(), host.texts(calendar).contains("请设置"));
    }

    /**
     * The confirm page prices the chosen days; with the contract ticked, submitting places
     * the order at that price, and its page shows it waiting for the owner.
     */
    @Test
    public void confirmPricesTheDaysAndPlacesTheOrder() throws Exception {
        logIn("13800000001", "3");
        Activity confirm = openConfirm();
        assertTrue(host.texts(confirm).contains("780元"));
        assertTrue(host.texts(confirm).contains("850元"));

        int orders = host.server.table("orders").size();
        Intent next = submit(confirm);
        assertEquals(orders + 1, host.server.table("orders").size());
        JsonObject order = host.server.table("orders").get(orders).getAsJsonObject();
        assertEquals("C1001", order.get("carNo").getAsString());
        assertEquals("100001", order.get("renterMemNo").getAsString());
        // the page's total: the rent, the basic service (3 days at 40), less the user's 50 coupon
        assertEquals("850.00", order.get("amount").getAsString());
        List<String> page = host.texts(renter.start(next));
        assertTrue(page.toString(), page.containsAll(Arrays.asList("待接单", "等待车主接单", "待支付租金 ¥850.00")));
    }

    /** A renter without a verified driving licence is told so, and no order is placed. */
    @Test
    public void submitWithoutVerifiedLicencePlacesNoOrder() throws Exception {
        logIn("13800000003", "0");
        int orders = host.server.table("orders").size();
        Activity confirm = openConfirm();
        submit(confirm);
        assertTrue(host.texts(confirm).contains("请先完成驾驶证认证"));
        assertEquals(orders, host.server.table("orders").size());
    }

    /**
     * An order refused over another renter's order (更换时间) opens the calendar once; the
     * renter who backs out of it stays on the confirm page, which does not open it again.
     */
    @Test
    public void calendarOpenedForARefusedOrderIsNotForcedAgain() throws Exception {
        logIn("13800000001", "3");
        Activity confirm = openConfirm();
        JsonObject order = new JsonObject();
        order.addProperty("carNo", "C1001");
        order.addProperty("status", "toAccept");
        order.addProperty("rentTime", "20300101100000");
        order.addProperty("revertTime", "20300103120000");
        host.server.table("orders").add(order);
        submit(confirm);
        Thread.sleep(400);
        assertTrue(host.texts(confirm).toString(), host.tap(confirm, "更换时间"));
        Intent calendar = host.run(confirm, 3000);
        assertEquals(V460_VCalendarActivity.class.getName(), calendar.getComponent().getClassName());
        // back from the calendar without a choice
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(confirm);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(confirm);
        assertNull(host.run(confirm, 3000));
    }

    /** The confirm page opened by its plain start, without a car, closes instead of crashing. */
    @Test
    public void confirmOpenedWithoutACarCloses() throws Exception {
        Activity confirm = Robolectric.buildActivity(ConfirmActivity.class, new Intent(host.app, ConfirmActivity.class)).setup().get();
        assertTrue(confirm.isFinishing());
    }

    private Activity openConfirm() throws Exception {
        ConfirmDragInBean bean = new ConfirmDragInBean();
        bean.carNo = "C1001";
        bean.carName = "大众";
        bean.carModel = "朗逸";
        bean.sceneCode = "EX001";
        bean.theOrderCityCode = "310100";
        bean.theOrderCityName = "上海";
        bean.defRentTime = "20300101100000";
        bean.defRevertTime = "20300103120000";
        bean.isForceUseDefTime = true;
        Intent intent = new Intent(host.app, ConfirmActivity.class).putExtra("dragInBean", bean);
        Activity confirm = Robolectric.buildActivity(ConfirmActivity.class, intent).setup().get();
        host.run(confirm, 2000);
        return confirm;
    }

    /** Ticks the contract and submits; the page the submit opened, or null. */
    private Intent submit(Activity confirm) throws Exception {
        ((CheckBox) confirm.findViewById(R.id.protocolCheck)).setChecked(true);
        host.click(confirm.findViewById(R.id.confirmBt));
        return host.run(confirm, 2000);
    }
}
