package com.Galnelio.order;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.auto.wxapi.WXPayEntryActivity;
import com.Galnelio.framework.cache_dir.AtCacheDir;
import com.Galnelio.framework.hello.HelloLoginInfoHelper;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.web_view.js_interface.AtzucheJsInterface;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.app_setting.PdfReaderActivity;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.main_v60.app_setting.card_manage.CardManageActivity;
import com.Galnelio.main_v60.renter.order.OrderSupplementActivity;
import com.Galnelio.model.bean.LogInBean;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.news.bp4_sub.CarLiveLocationForRenterAct;
import com.Galnelio.news_and_order.scan_code.QRCodeUtils;
import com.Galnelio.news_and_order.scan_code.ScanCodeActivity;
import com.Galnelio.standin.OrderApi;
import com.Galnelio.start.AppHost;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.cytavel.nettest.startup.AtStartup;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The trips tab, an order's detail and its change, paying its rent in the cashier (also by WeChat), paying
 * a supplement, payment settings, live car location, pick-up and return codes, virtual
 * number call, contract, settling a cancelled order, long-rent promise and
 * evaluation, for the renter 13800000001: orders O2001 (finished, not evaluated, a supplement
 * of 36.00 unpaid) and O2002 (a long-rent order to be picked up, its rent of 960.00 unpaid), of
 * the owner 13800000002.
 */
@RunWith(RobolectricTestRunner.class)
public class RentOrderJobsTest {

    private OrderHost order;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        order = new OrderHost();
        host = order.host;
    }

    @After
    public void tearDown() {
        WXAPIFactory.setPayResult(BaseResp.ERR_USER_CANCEL);
        host.stop();
    }

    private String read(String path) throws Exception {
        try (InputStream in = new URL(host.server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The trips tab of the renter 13800000001, the supplement reminder closed. */
    private Activity trips() throws Exception {
        Activity main = order.trips("13800000001");
        assertTrue(host.texts(main).toString(), host.texts(main).contains("您当前有1笔订单待补付"));
        assertTrue(host.tap(main, "关闭"));
        host.run(main, 1000);
        return main;
    }

    /**
     * The trips tab reminds of the unpaid supplement, prompts for the evaluation
     * of the finished order (an H5 page), shows the order under way in its banner and lists the
     * renter's orders with their rental days; a row's button opens the order's detail.
     */
    @Test
    public void tripsListTheRentersOrders() throws Exception {
        Activity main = trips();
        assertTrue(host.texts(main).containsAll(Arrays.asList("评价有礼", "大众 朗逸")));
        assertTrue(host.tap(main, "去评价"));
        Intent evaluation = host.run(main, 1000);
        assertEquals(BannerViewTencentActivity.class.getName(), evaluation.getComponent().getClassName());
        assertTrue(evaluation.getStringExtra("redirectUrl").endsWith("/h5/evaluate.html?orderNo=O2001"));

        List<String> texts = host.texts(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("大众 朗逸", "01/10-01/12·2天·上海", "订单O2002待取车，点击查看  ")));
        // the help card in the corner holds only its button, not the rows
        assertTrue(main.findViewById(R.id.shadow_view).getHeight() < main.findViewById(R.id.orderListView).getHeight() / 4);
        ((ListView) main.findViewById(R.id.orderListView)).setSelection(1);
        host.run(main, 500);
        assertTrue(host.texts(main).toString(), host.texts(main).contains("特斯拉 Model 3"));
        ((ListView) main.findViewById(R.id.orderListView)).setSelection(0);
        host.run(main, 500);
        assertTrue(host.tap(main, "查看订单"));
        Intent next = host.run(main, 2000);
        assertEquals(BuyProgress4Activity.class.getName(), next.getComponent().getClassName());
    }

    /** The detail of the order under way (O2002), opened from the trips banner. */
    private Activity detail() throws Exception {
        Activity main = trips();
        assertTrue(host.tap(main, "取消"));
        assertTrue(host.tap(main, "订单O2002待取车，点击查看  "));
        return order.start(host.run(main, 2000));
    }

    /**
     * The detail shows the owner's answer to the renter's change request until the renter
     * closes it; the change button opens the order's change page.
     */
    @Test
    public void changeRequestAnswerIsClosedAndTheChangeOpens() throws Exception {
        String owner = host.server.logIn(host.server.user("13800000002"))[0];
        assertTrue(read("v36/order/update/confirm/owner?modifyApplicationId=M5001&flag=1&token=" + owner).contains("000000"));
        Activity detail = detail();
        assertTrue(host.tap(detail, "车主已同意您的修改申请"));
        host.run(detail, 1000);
        assertFalse(host.texts(detail).contains("车主已同意您的修改申请"));
        assertTrue(host.server.find("orderModifications", "modifyApplicationId", "M5001").has("renterClosed"));

        assertTrue(host.tap(detail, "修改订单"));
        Intent change = host.run(detail, 2000);
        assertTrue(change.getStringExtra("redirectUrl").endsWith("/h5/modify-order.html?orderNo=O2002"));
    }

    /**
     * The detail of an order that waits for the owner (O2005 of 13800000003) says so; not
     * yet picked up, the renter may cancel it (the cancel page confirms it with the stand-in).
     */
    @Test
    public void waitingOrderSaysItWaitsForTheOwner() throws Exception {
        Activity main = order.trips("13800000003");
        ListView rows = main.findViewById(R.id.orderListView);
        rows.setSelection(2);
        host.run(main, 500);
        ArrayList<View> view = new ArrayList<>();
        rows.getChildAt(2 - rows.getFirstVisiblePosition()).findViewsWithText(view, "查看订单", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(host.click(view.get(0)));
        Activity detail = order.start(host.run(main, 2000));
        List<String> texts = host.texts(detail);
        assertTrue(texts.toString(), texts.contains("等待车主接单"));
        assertFalse(texts.contains("车辆使用中，请按时还车"));
        assertTrue(host.click(detail.findViewById(R.id.fun_more_menu)));
        assertTrue(host.tap(detail, "取消订单"));
        assertTrue(host.run(detail, 1000).getStringExtra("redirectUrl").endsWith("/h5/cancel-order.html?orderNo=O2005"));
        assertTrue(read("v57/trans/cancel?orderNo=O2005&token=" + AppMMkvData.getUserMMKV().getToken()).contains("000000"));
    }

    /**
     * An order's contract button opens its rental contract in the PDF reader, under its
     * title bar; another mails it.
     */
    @Test
    public void contractOpensInThePdfReader() throws Exception {
        Activity main = trips();
        assertTrue(host.tap(main, "取消"));
        assertTrue(host.tap(main, "查看合同"));
        Intent reader = host.run(main, 2000);
        assertEquals(PdfReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("租车合同 O2001", reader.getStringExtra("pdfName"));
        assertEquals(host.server.baseUrl() + "files/contract.pdf", reader.getStringExtra("pdfUrl"));
        Activity pdf = order.start(reader);
        assertTrue(host.texts(pdf).toString(), host.texts(pdf).containsAll(Arrays.asList("返回", "租车合同 O2001", "更多")));
        assertTrue(pdf.findViewById(R.id.pdfView).getHeight() > pdf.getWindow().getDecorView().getHeight() / 2);
        // 更多 opens the sheet of what can be done with the file, each choice worded
        assertTrue(host.tap(pdf, "更多"));
        assertEquals(Arrays.asList("下载", "用其他应用打开", "取消"), host.texts(pdf));
        assertTrue(host.tap(pdf, "取消"));
        assertTrue(host.tap(pdf, "返回"));
        assertTrue(pdf.isFinishing());

        assertTrue(host.tap(main, "合同发邮箱"));
        host.run(main, 500);
        ((EditText) host.dialog().findViewById(R.id.email_value)).setText("renter@example.com");
        assertTrue(host.tap(main, "发送"));
        host.run(main, 2000);
        assertEquals("邮件将在5分钟内发送到您的邮箱，请注意查收", AppHost.toastText());
        assertEquals("[\"renter@example.com\"]", host.server.find("orders", "orderNo", "O2001").get("contractMails").toString());
    }

    /** A contract the server cannot give ends the loading and says so. */
    @Test
    public void contractThatCannotBeLoadedSaysSo() throws Exception {
        Activity pdf = order.start(new Intent(host.app, PdfReaderActivity.class)
                .putExtra("pdfName", "租车合同 O2001").putExtra("pdfUrl", host.server.baseUrl() + "files/missing.pdf"));
        host.pass(pdf, 2000);
        assertEquals("下载失败", AppHost.toastText());
        assertEquals(View.GONE, pdf.findViewById(R.id.http_big_loading).getVisibility());
    }

    /**
     * 下载 in the reader's sheet asks for storage first; once the user allows it, the
     * contract is copied to the phone's download folder.
     */
    @Test
    public void contractIsDownloadedOnceStorageIsAllowed() throws Exception {
        Activity main = trips();
        assertTrue(host.tap(main, "取消"));
        assertTrue(host.tap(main, "查看合同"));
        Activity pdf = order.start(host.run(main, 2000));
        assertTrue(host.tap(pdf, "更多"));
        assertTrue(host.tap(pdf, "下载"));
        host.run(pdf, 500);
        // the user allows storage in the system's request
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(host.app).grantPermissions(storage);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        pdf.getFragmentManager().findFragmentByTag("XXPermissions").onRequestPermissionsResult(0x4850, storage, granted);
        host.run(pdf, 500);
        File saved = new File(AtCacheDir.getPhoneDownloadDir() + "租车合同 O2001.pdf");
        assertTrue(saved.exists());
        assertEquals("已经为您下载到手机目录：" + saved.getPath(), AppHost.toastText());
    }

    /** The pay button opens the cashier on the order's voucher; the balance pays it. */
    @Test
    public void detailPaysTheRentInTheCashier() throws Exception {
        host.server.find("orders", "orderNo", "O2002").addProperty("longRentAgreed", true);
        host.server.find("users", "mobile", "13800000001").addProperty("walletTotal", "1000.00");
        Activity detail = detail();
        assertTrue(host.tap(detail, "去支付"));
        host.run(detail, 3000);
        List<String> cashier = host.texts(detail);
        assertTrue(cashier.toString(), cashier.containsAll(Arrays.asList("支付宝", "余额", "立即支付¥960")));

        assertTrue(host.tap(detail, "余额"));
        assertTrue(host.tap(detail, "立即支付¥960"));
        host.run(detail, 3000);
        assertTrue(host.texts(detail).containsAll(Arrays.asList("支付成功", "960.00")));
        assertTrue(host.tap(detail, "完成"));
        host.run(detail, 2000);
        assertEquals("PAID", host.server.find("payVouchers", "guid", "PV2002").get("status").getAsString());
        assertEquals("40.00", host.server.user("13800000001").get("walletTotal").getAsString());
        assertFalse(host.texts(detail).contains("去支付"));
    }

    /** WeChat pays the rent in the cashier: the user's cancel in WeChat leaves it unpaid, a payment pays it. */
    @Test
    public void detailPaysTheRentByWeChat() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(host.app.getPackageManager()).installPackage(weChat);
        host.server.find("orders", "orderNo", "O2002").addProperty("longRentAgreed", true);
        Activity detail = detail();
        for (int errCode : new int[]{BaseResp.ERR_USER_CANCEL, BaseResp.ERR_OK}) {
            WXAPIFactory.setPayResult(errCode);
            assertTrue(host.tap(detail, "去支付"));
            host.run(detail, 3000);
            assertTrue(host.tap(detail, "微信支付"));
            assertTrue(host.tap(detail, "立即支付¥960"));
            Intent answer = host.run(detail, 1000);
            assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
            Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
            host.run(detail, 3000);
            assertEquals(errCode == 0 ? "PAID" : "UNPAID", host.server.find("payVouchers", "guid", "PV2002").get("status").getAsString());
        }
        assertTrue(host.texts(detail).contains("960.00"));
        assertTrue(host.tap(detail, "完成"));
        host.run(detail, 2000);
        assertFalse(host.texts(detail).contains("去支付"));
    }

    /** A row's supplement button opens the page that sums the supplements and pays them from the balance. */
    @Test
    public void supplementIsPaidFromTheBalance() throws Exception {
        Activity main = trips();
        assertTrue(host.tap(main, "取消"));
        assertTrue(host.tap(main, "去补付"));
        Activity page = order.start(host.run(main, 2000));
        assertTrue(host.texts(page).contains("36元"));

        assertTrue(host.tap(page, "去支付"));
        host.run(page, 3000);
        assertTrue(host.texts(page).contains("立即支付¥36"));
        assertTrue(host.tap(page, "余额"));
        assertTrue(host.tap(page, "立即支付¥36"));
        host.run(page, 3000);
        assertTrue(host.texts(page).contains("36.00"));
        assertTrue(host.tap(page, "完成"));
        host.run(page, 2000);
        assertEquals("PAID", host.server.find("payVouchers", "guid", "PV2001S").get("status").getAsString());
        assertEquals("52.50", host.server.user("13800000001").get("walletTotal").getAsString());
        assertFalse(host.texts(page).contains("36元"));
    }

    /** 全选 on the supplement page clears or selects every order, and the total follows. */
    @Test
    public void selectAllUpdatesTheSupplementTotal() throws Exception {
        Activity main = trips();
        assertTrue(host.tap(main, "取消"));
        assertTrue(host.tap(main, "去补付"));
        Activity page = order.start(host.run(main, 2000));
        // the bar's total, under the list whose rows show their own amounts
        TextView total = ((View) page.findViewById(R.id.confirmBt).getParent()).findViewById(R.id.tv_pay_money);
        assertEquals("36元", total.getText().toString());
        assertTrue(host.tap(page, "全选"));
        host.run(page, 500);
        assertEquals("0元", total.getText().toString());
        assertFalse(((CheckBox) page.findViewById(R.id.cb_select_all)).isChecked());
        assertTrue(host.tap(page, "全选"));
        host.run(page, 500);
        assertEquals("36元", total.getText().toString());
    }

    /**
     * The detail's map of the order under way opens the live-location map, which marks
     * where the rented car is (the stand-in: its city's centre).
     */
    @Test
    public void liveLocationMarksTheRentedCar() throws Exception {
        Activity detail = detail();
        assertTrue(host.click(detail.findViewById(R.id.service_map_click)));
        Intent intent = host.run(detail, 1000);
        assertEquals("31.2397", intent.getStringExtra("takeCarLat"));
        Activity map = order.start(intent);
        host.run(map, 2000);
        assertTrue(map.findViewById(R.id.map).getHeight() > map.getWindow().getDecorView().getHeight() / 2);
        Field marker = CarLiveLocationForRenterAct.class.getDeclaredField("locationMarker");
        marker.setAccessible(true);
        LatLng car = ((Marker) marker.get(map)).getPosition();
        assertEquals(31.2304, car.latitude, 1e-6);
        assertEquals(121.4737, car.longitude, 1e-6);
    }

    /** The detail shows the pick-up code; once the owner's app scans it, the page says so. */
    @Test
    public void pickUpCodeIsScannedByTheOwner() throws Exception {
        Activity detail = detail();
        String code = OrderApi.code("O2002", "1");
        assertTrue(host.texts(detail).contains("取车码：" + code));

        String owner = host.server.logIn(host.server.user("13800000002"))[0];
        assertTrue(read("v56/validate/getOrReturnCarCode?type=1&orderNo=O2002&token=" + owner + "&code=" + code).contains("000000"));
        host.run(detail, 2000);
        assertEquals("取车成功！开始旅程吧！", AppHost.toastText());
        assertFalse(host.texts(detail).contains("取车码：" + code));
    }

    /**
     * The car picked up, the detail of the order under way offers 扫码还车; its
     * scan of the owner's return code, refused when wrong, gives the car back for the owner to confirm.
     */
    @Test
    public void returnCodeIsScannedFromTheDetail() throws Exception {
        String owner = host.server.logIn(host.server.user("13800000002"))[0];
        read("v56/validate/getOrReturnCarCode?type=1&orderNo=O2002&token=" + owner + "&code=" + OrderApi.code("O2002", "1"));
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA);
        Activity main = trips();
        assertTrue(host.tap(main, "取消"));
        assertTrue(host.tap(main, "订单O2002租车中，点击查看  "));
        Activity detail = order.start(host.run(main, 2000));
        assertTrue(host.texts(detail).toString(), host.texts(detail).contains("修改订单"));
        assertTrue(host.tap(detail, "扫码还车"));
        Activity scan = order.start(host.run(detail, 2000));
        String code = OrderApi.code("O2002", "2");
        see(scan, "000000".equals(code) ? "111111" : "000000");
        assertEquals("取还车码不正确", AppHost.toastText());
        assertFalse(scan.isFinishing());
        see(scan, code);
        assertEquals("还车成功", AppHost.toastText());
        assertTrue(scan.isFinishing());
        assertTrue(read("v52/trans/detail/owner?orderNo=O2002&token=" + owner).contains("\"isShowConfirmButton\":\"1\""));
    }

    /** The scan page's camera sees the code: a frame whose brightness is its QR code. */
    private void see(Activity page, String code) throws Exception {
        Field cameraField = ScanCodeActivity.class.getDeclaredField("mCamera");
        cameraField.setAccessible(true);
        if (cameraField.get(page) == null) {
            // the preview's surface comes up: the page opens the camera
            SurfaceView preview = page.findViewById(R.id.scan_preview);
            for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
                cb.surfaceCreated(preview.getHolder());
            }
        }
        Camera camera = (Camera) cameraField.get(page);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(240, 240);
        camera.setParameters(parameters);
        Bitmap qr = QRCodeUtils.createQRCodeBitmap(code, 240, 240, "UTF-8", "M", "2", Color.BLACK, Color.WHITE, null, 0);
        byte[] frame = new byte[240 * 240 * 3 / 2];
        for (int i = 0; i < 240 * 240; i++) {
            frame[i] = (byte) (qr.getPixel(i % 240, i / 240) == Color.BLACK ? 0 : 255);
        }
        shadowOf(camera).invokePreviewCallback(frame);
        host.run(page, 2000);
    }

    /** Calling the owner from the detail dials the virtual number bound to the order. */
    @Test
    public void callingTheOwnerDialsAVirtualNumber() throws Exception {
        Activity detail = detail();
        assertTrue(host.tap(detail, "电话"));
        assertTrue(host.tap(detail, "使用 13800000001 拨打"));
        host.run(detail, 2000);
        assertTrue(host.texts(detail).contains(OrderApi.virtualNumber("O2002", "13800000002")));
    }

    /**
     * The home's entrance opens the payment settings, which list the pay ways in
     * the user's saved order; the switch is saved; the credit card row opens the cards' page.
     */
    @Test
    public void paySettingsShowTheOrderAndSaveTheSwitch() throws Exception {
        JsonArray sequence = new JsonArray();
        sequence.add("101");
        sequence.add("103");
        sequence.add("102");
        host.server.find("users", "mobile", "13800000001").add("paySequence", sequence);
        Activity main = trips();
        assertTrue(host.tap(main, "取消"));
        // The me page hides its two-image banner on every load: the home's entrance opens the settings.
        assertTrue(host.tap(main, "首页"));
        host.run(main, 3000);
        assertTrue(host.tap(main, "支付设置"));
        Activity settings = order.start(host.run(main, 2000));
        List<String> texts = host.texts(settings);
        assertTrue(texts.toString(), texts.indexOf("微信支付") >= 0 && texts.indexOf("微信支付") < texts.indexOf("余额")
                && texts.indexOf("余额") < texts.indexOf("支付宝") && texts.indexOf("支付宝") < texts.indexOf("信用卡"));

        assertTrue(host.click(settings.findViewById(R.id.ck_payment)));
        host.run(settings, 1000);
        assertEquals("1", host.server.user("13800000001").get("paySwitch").getAsString());
        assertTrue(host.tap(settings, "信用卡"));
        assertEquals(CardManageActivity.class.getName(), host.run(settings, 1000).getComponent().getClassName());
    }

    /**
     * The renter cancels the order from its detail (the cancel page, an H5 page under its
     * title bar, confirms it with the stand-in); the owner's banner then opens the settlement,
     * charging the penalty; once only.
     */
    @Test
    public void ownerChargesThePenaltyOfACancelledOrder() throws Exception {
        Activity detail = detail();
        assertTrue(host.click(detail.findViewById(R.id.fun_more_menu)));
        assertTrue(host.tap(detail, "取消订单"));
        Intent cancel = host.run(detail, 1000);
        assertTrue(cancel.getStringExtra("redirectUrl").endsWith("/h5/cancel-order.html?orderNo=O2002"));
        Activity cancelPage = order.start(cancel);
        assertTrue(host.texts(cancelPage).containsAll(Arrays.asList("返回", "取消订单")));
        assertTrue(cancelPage.findViewById(R.id.the_webview_layout).getHeight() > cancelPage.getWindow().getDecorView().getHeight() / 2);
        assertTrue(host.tap(cancelPage, "返回"));
        assertTrue(cancelPage.isFinishing());
        String renter = AppMMkvData.getUserMMKV().getToken();
        assertTrue(read("v57/trans/cancel?orderNo=O2002&token=" + renter).contains("000000"));

        String owner = host.server.logIn(host.server.user("13800000002"))[0];
        AppMMkvData.getUserMMKV().setToekn(owner);
        JsonObject notice = JsonParser.parseString(read("v53/homepage/message/notice?memRole=2&token=" + owner)).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("indexMessageNoticeVO");
        OpenAutoLinkTool.doOpenNativeAct(detail, "", notice.get("nativeProperties").getAsString());
        Intent intent = host.run(detail, 1000);
        Activity page = order.start(intent);
        assertTrue(host.tap(page, "是，收取96元违约金"));
        assertTrue(host.tap(page, "确定"));
        host.run(page, 2000);
        assertEquals("处理成功", AppHost.toastText());
        assertEquals("1", host.server.find("orders", "orderNo", "O2002").get("takePenalty").getAsString());

        Activity again = Robolectric.buildActivity(ConfirmRentCanelActivity.class, intent).setup().get();
        assertTrue(host.tap(again, "否，不收取违约金"));
        assertTrue(host.tap(again, "确定"));
        host.run(again, 2000);
        assertTrue(host.texts(again).contains("该订单已处理"));
        assertEquals("1", host.server.find("orders", "orderNo", "O2002").get("takePenalty").getAsString());
    }

    /**
     * An H5 page (the evaluation page of the trips tab) opens the cashier for
     * the rent of O2002; Alipay answers cancelled (6001) and the cashier stays open for another
     * channel; once the user closes it, the page hears the failure.
     */
    @Test
    public void h5PageHearsTheCashierClosedAfterACancelledAlipay() throws Exception {
        Activity main = trips();
        assertTrue(host.tap(main, "去评价"));
        Activity page = order.start(host.run(main, 1000));
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.the_webview_layout)).getChildAt(0);
        AtzucheJsInterface js = (AtzucheJsInterface) shadowOf(web).getJavascriptInterface("atzuche");
        String pageUrl = shadowOf(web).getLastLoadedUrl();
        js.openPayCashDesk("{\"orderNo\":\"O2002\",\"success\":\"onPaid\",\"fail\":\"onPayFail\"}");
        host.run(page, 3000);
        assertTrue(host.texts(page).toString(), host.texts(page).containsAll(Arrays.asList("支付宝", "立即支付¥960")));
        assertTrue(host.tap(page, "支付宝"));
        assertTrue(host.tap(page, "立即支付¥960"));
        host.pass(page, 3000);
        // the cashier stays open (its loading dialog, now hidden, is the latest one) and the page hears nothing yet
        Dialog cashier = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) cashier = d;
        }
        assertTrue(cashier != null && cashier.findViewById(R.id.standard_close_iv) != null);
        assertEquals(pageUrl, shadowOf(web).getLastLoadedUrl());
        assertTrue(host.click(cashier.findViewById(R.id.standard_close_iv)));
        host.pass(page, 1000);
        assertFalse(cashier.isShowing());
        assertEquals("javascript:onPayFail('{}')", shadowOf(web).getLastLoadedUrl());
    }
}
