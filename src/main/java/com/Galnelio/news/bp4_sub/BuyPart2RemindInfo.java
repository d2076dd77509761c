/*
 * Fills the pickup and return reminder part of the order progress screen from an
 * OrderDetailsOfRentParser. setData first runs showRemindTextView for the tips block, then sets up
 * the service details text and the optional map, and ends with updateBarCodeView for the pickup
 * code. While a pickup code is shown, a background thread polls a scan endpoint every half second.
 * It reloads the activity's data once one of two result codes comes back. When the map is shown, a
 * Handler loop fetches the car's live location every 30 seconds and places it next to the target
 * point. onDestroy ends both loops, through a generation counter and the isDestroy flag.
 */
package com.Galnelio.news.bp4_sub;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.AppOpsUtils;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.map.AMapUtil;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.parser.IDVerifyTipsParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.stH5Para;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.news_and_order.NewOrderStatus;
import com.Galnelio.news_and_order.scan_code.ShowEwmCodeDialog;
import com.Galnelio.utils.AddContactUtils;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.MapUtils;
import com.Galnelio.utils.NotificationUtils;
import com.Galnelio.utils.StringUtil;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BuyPart2RemindInfo {
    /**
     * Target point on the map. initMap chooses it from the order status, and the map click passes
     * it on to the live location screen.
     */
    private LatLng take_location;
    private com.amap.api.maps.AMap aMap;
    private BuyProgress4Activity mAct;
    private OrderDetailsOfRentParser data;
    /**
     * Marker for the car's live position. It is created on the first location result and only
     * moved after that.
     */
    private Marker locationMarker;
    /**
     * Set by onDestroy so that the Handler ignores any message still queued.
     */
    private boolean isDestroy = false;

    @BindView(R.id.order_remind_ll)
    RelativeLayout order_remind_ll;
    @BindView(R.id.order_remind_content_ll)
    LinearLayout order_remind_content_ll;
    @BindView(R.id.order_remind_flag)
    TextView order_remind_flag;
    @BindView(R.id.getcar_barcode_layout)
    View getcar_barcode_layout;
    @BindView(R.id.getcar_barcode_value)
    TextView getcar_barcode_value;
    @BindView(R.id.getcar_barcode_copy)
    View getcar_barcode_copy;
    @BindView(R.id.getcar_barcode_remind)
    TextView getcar_barcode_remind;
    @BindView(R.id.barcode_img_layout)
    View barcode_img_layout;
    @BindView(R.id.barcode_img)
    ImageView barcode_img;
    @BindView(R.id.service_details_ll)
    View service_details_ll;
    @BindView(R.id.service_details_layout)
    View service_details_layout;
    @BindView(R.id.service_remind_txt)
    TextView service_remind_txt;
    @BindView(R.id.auto_service_more)
    View auto_service_more;
    @BindView(R.id.service_phone_l)
    View service_phone_l;
    @BindView(R.id.service_map_remind2)
    TextView service_map_remind2;
    @BindView(R.id.service_map)
    MapView service_map;
    @BindView(R.id.service_map_click)
    View service_map_click;
    @BindView(R.id.service_map_layout)
    View service_map_layout;


    /**
     * The tips, service details and pickup code sections start hidden. Each setData call then
     * decides which of them to show.
     */
    public BuyPart2RemindInfo(BuyProgress4Activity act, View v) {
        this.mAct = act;
        ButterKnife.bind(this, v);

        order_remind_ll.setVisibility(View.GONE);
        service_details_ll.setVisibility(View.GONE);
        getcar_barcode_layout.setVisibility(View.GONE);
    }

    public void setData(OrderDetailsOfRentParser d) {
        data = d;
        showRemindTextView();

        // True when the content goes into the plain text under the map instead of the clickable
        // details row. That happens when the content is empty, or when it is present but has no
        // serviceUrl.
        boolean isHide1 = false;

        if (StringUtil.isNotEmpty(data.mGetReturnCarProgressVo.content)) {
            if (StringUtil.isNotEmpty(data.mGetReturnCarProgressVo.serviceUrl)) {
                service_details_layout.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // notice is 0 when the notification warning check returns true and 1
                        // otherwise. It is joined to serviceUrl with an ampersand as an extra
                        // query parameter.
                        String notice = "1";
                        if (AppOpsUtils.isNeedShowNotifyWarning(mAct))
                            notice = "0";
                        String serviceUrl = data.mGetReturnCarProgressVo.serviceUrl + "&notice=" + notice;
                        stH5Para para = new stH5Para("取还车信息", serviceUrl, true);
                        BannerViewTencentActivity.startThisAct(mAct, para);
                    }
                });
                auto_service_more.setVisibility(View.VISIBLE);
            } else {
                auto_service_more.setVisibility(View.GONE);
                isHide1 = true;
            }
        } else {
            service_map_remind2.setVisibility(View.GONE);
            service_details_layout.setVisibility(View.GONE);
            isHide1 = true;
        }

        // The phone row is hidden on every call, whatever the content is.
        service_phone_l.setVisibility(View.GONE);
        // In the plain-text case the details row is always hidden. The text under the map is
        // visible only if the content is non-empty.
        if (isHide1) {
            service_map_remind2.setText(data.mGetReturnCarProgressVo.content);
            service_map_remind2.setVisibility(StringUtil.isNotEmpty(data.mGetReturnCarProgressVo.content) ? View.VISIBLE : View.GONE);
            service_details_layout.setVisibility(View.GONE);
        } else {
            service_map_remind2.setVisibility(View.GONE);
            service_remind_txt.setText(data.mGetReturnCarProgressVo.content);
            service_details_layout.setVisibility(View.VISIBLE);
        }

        // Only the exact string 1 shows the map; null, empty or any other value hides it.
        if (StringUtil.isNotEmpty(data.mGetReturnCarProgressVo.showMap) && data.mGetReturnCarProgressVo.showMap.equals("1")) {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) service_map.getLayoutParams();
            // The map height keeps a 345:130 ratio to the window width minus 30dp. For example, a
            // 1080px window at density 3 gives (1080 - 90) * 130 / 345 = 373.04, truncated to
            // 373px.
            l.height = (int) ((CommonUtils.getWindowWidth(mAct) - CommonUtils.Dp2Px(mAct, 30)) * 130f / 345f);
            service_map.setLayoutParams(l);
            service_map_layout.setVisibility(View.VISIBLE);
            // Runs again on every setData that shows the map. That also restarts the live location
            // loop, but the Handler drops a pending poll first, so only one 30-second chain
            // exists.
            initMap();
        } else {
            service_map_layout.setVisibility(View.GONE);
        }

        // The outer section is hidden only when both the details row and the map are gone.
        if (View.GONE == service_details_layout.getVisibility() && View.GONE == service_map_layout.getVisibility())
            service_details_ll.setVisibility(View.GONE);
        else service_details_ll.setVisibility(View.VISIBLE);

        // Runs last, after data has been replaced. Any polling thread it starts reads the new
        // order and pickup code.
        updateBarCodeView();
    }

    private void showRemindTextView() {
        // Cleared first so that repeated setData calls do not pile up old tip rows.
        order_remind_content_ll.removeAllViews();
        if (NewOrderStatus.isOrderCanceledByRenter(data.mOrderStatus)
                || data == null
                || data.mGetReturnCarProgressVo == null
                || (!StringUtil.isNotEmpty(data.mGetReturnCarProgressVo.hints)
                && !data.mGetReturnCarProgressVo.mOrderTips.haveData())) {
            order_remind_ll.setVisibility(View.GONE);
            return;
        }

        // The tips list takes precedence. hints is used only when the list has no data, wrapped in
        // a type 1 tip so that it goes through the same text builder.
        if (data.mGetReturnCarProgressVo.mOrderTips.haveData()) {
            for (int i = 0; i < data.mGetReturnCarProgressVo.mOrderTips.verifyTipsList.size(); i++) {
                order_remind_content_ll.addView(l_createText(data.mGetReturnCarProgressVo.mOrderTips.verifyTipsList.get(i)));
            }
        } else {
            IDVerifyTipsParser.stVerifyTip verifyTips = new IDVerifyTipsParser.stVerifyTip(0, null);
            verifyTips.tipContent = data.mGetReturnCarProgressVo.hints;
            verifyTips.type = "1";
            order_remind_content_ll.addView(l_createText(verifyTips));
        }

        // The flag label and colour come from isCarGetReturnSrv. Value 0 gives one label on a blue
        // background, 1 or 2 give another on green, and anything else, including null, hides the
        // flag.
        if ("0".equals(data.mGetReturnTimeAddrVo.isCarGetReturnSrv)) {
            order_remind_flag.setText("自取自还");
            order_remind_flag.setBackgroundResource(R.drawable.order_remind_flag_blue2_r);
            order_remind_flag.setVisibility(View.VISIBLE);
        } else if ("1".equals(data.mGetReturnTimeAddrVo.isCarGetReturnSrv) || "2".equals(data.mGetReturnTimeAddrVo.isCarGetReturnSrv)) {
            order_remind_flag.setText("取还车服务");
            order_remind_flag.setBackgroundResource(R.drawable.order_remind_flag_green_r);
            order_remind_flag.setVisibility(View.VISIBLE);
        } else {
            order_remind_flag.setVisibility(View.GONE);
        }

        order_remind_ll.setVisibility(View.VISIBLE);
    }

    private TextView l_createText(IDVerifyTipsParser.stVerifyTip verifyTips) {
        TextView child = new TextView(mAct);
        // Each tip fills the width with an 8dp top margin, so stacked tips are spaced apart.
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) lp).topMargin = CommonUtils.Dp2Px(mAct, 8);
        child.setLayoutParams(lp);
        child.setLineSpacing(1.1f, 1.1f);
        child.setTextSize(12);
        child.setTextColor(ContextCompat.getColor(mAct, R.color.color_3c3c5a));

        // A type 2 tip makes clickText an action link in the green colour. Every other type only
        // gets the optional remark highlight.
        if ("2".equals(verifyTips.type)) {
            MySpannableString span = new MySpannableString(verifyTips.tipContent);
            List<MySpannableString.MyClickableSpan> spans = new ArrayList<>();

            int tc = ContextCompat.getColor(mAct, R.color.green_b_v60);
            MySpannableString.MyClickableSpan span1 = new MySpannableString.MyClickableSpan(mAct, verifyTips.clickText, null, tc);
            span1.setOnMyClickableSpanClick(new MySpannableString.MyClickableSpan.MyClickableSpanClick() {
                @Override
                public void onClick() {
                    // clickType 1 opens goUrl in the web view, and 2 syncs contacts through the
                    // activity's HTTP service. Any other value, including null, opens the
                    // notification settings.
                    if ("1".equals(verifyTips.clickType)) {
                        stH5Para h5 = new stH5Para(verifyTips.goUrl);
                        BannerViewTencentActivity.startThisAct(mAct, h5);
                    } else if ("2".equals(verifyTips.clickType)) {
                        AddContactUtils.syncAndWritePhone(mAct, mAct.mAutoHttpService);
                    } else {
                        NotificationUtils.goSetting(mAct);
                    }

                }
            });
            spans.add(span1);

            // The remark part is coloured red-toned like the other branch, but no click handler is
            // attached to it.
            if (StringUtil.isNotEmpty(verifyTips.remark)) {
                tc = ContextCompat.getColor(mAct, R.color.color_255_92_92);
                span1 = new MySpannableString.MyClickableSpan(mAct, verifyTips.remark, null, tc);
                spans.add(span1);
            }

            span.setText(child, spans);
        } else {
            MySpannableString span = new MySpannableString(verifyTips.tipContent);
            List<MySpannableString.MyClickableSpan> spans = new ArrayList<>();
            if (StringUtil.isNotEmpty(verifyTips.remark)) {
                int tc = ContextCompat.getColor(mAct, R.color.color_255_92_92);
                MySpannableString.MyClickableSpan span1 = new MySpannableString.MyClickableSpan(mAct, verifyTips.remark, null, tc);
                spans.add(span1);
            }
            span.setText(child, spans);
        }
        return child;
    }

    private void updateBarCodeView() {
        // An empty or missing pickup code hides the whole section and starts no polling.
        if (StringUtil.isNotEmpty(data.mGetCarQRCodeVO.getCarCode)) {
            getcar_barcode_value.setText("取车码：" + data.mGetCarQRCodeVO.getCarCode);
            getcar_barcode_copy.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // 取车码复制
                    AtLog.w(17, 613, null);

                    ClipboardManager cm = (ClipboardManager) mAct.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the code as plain clipboard text and confirms it with a long toast.
                    cm.setText(data.mGetCarQRCodeVO.getCarCode);
                    ToastUtil.showLong("复制成功");
                }
            });
            getcar_barcode_remind.setText(data.mGetCarQRCodeVO.noticeText);
            // The image path is computed once here. Both the image load and the dialog opened on
            // click use that same value.
            String path = AtzucheReleaseSwitch.checkImgUrl(data.mGetCarQRCodeVO.qrCodePath);

            GlideUtils.loadImg(mAct, barcode_img, path);
            barcode_img_layout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // 点击扫码
                    AtLog.w(17, 614, null);

                    mShowEwmCodeDialog.showDialog(mAct, path);
                }
            });
            getcar_barcode_layout.setVisibility(View.VISIBLE);
            // Runs on every setData that has a code. The counter increment inside
            // startScanWatchThread makes any earlier polling thread exit after its current round.
            startScanWatchThread();
        } else getcar_barcode_layout.setVisibility(View.GONE);
    }

    /**
     * A single dialog instance, so that resetView can hide whichever code dialog is open.
     */
    private ShowEwmCodeDialog mShowEwmCodeDialog = new ShowEwmCodeDialog();
    private void startScanWatchThread(){
        // The counter works as a generation number. Each thread keeps polling only while the
        // counter still equals the value it captured at creation.
        mRunScanWatchFlag++;
        mScanWatchThread = new Thread(new Runnable() {
            // This field initializer runs when the Runnable is built on the calling thread, so it
            // captures the generation just set above.
            int flag = mRunScanWatchFlag;
            @Override
            public void run() {
                // Waits 500ms before the first request, then the loop waits the same amount
                // between requests.
                try { Thread.sleep(500, 0); } catch (Exception e) { e.printStackTrace(); }

                // Stops once stopScanWatchThread or a newer startScanWatchThread has bumped the
                // counter. The order number and code are read from data again each round.
                while (flag == mRunScanWatchFlag) {
                    HashMap<String, Object> mapParams = new HashMap<>();
                    mapParams.put("token", AppMMkvData.getUserMMKV().getToken());
                    mapParams.put("orderNo", data.mTransTimeInfoVo.orderNo);
                    mapParams.put("type", "1");
                    mapParams.put("code", data.mGetCarQRCodeVO.getCarCode);

                    List<String> tagList = new ArrayList<>();
                    tagList.add("all");
                    mAct.mAutoHttpService.getRequestNoThread(HttpReqAnim.emHttpReqAnim.HRA_NONE,
                            "v56/getOrReturnCarCode/getScan", mapParams, true, tagList, new HttpReqCallback() {
                        @Override
                        public void onResponse(String res) {
                            // Drops a response that arrives after this generation has been stopped
                            // or replaced, so a stale thread cannot trigger a reload.
                            if (flag != mRunScanWatchFlag)
                                return;

                            BaseParser p = new BaseParser(res);
                            // 已取车
                            if ("250005".equals(p.resCode) || "250004".equals(p.resCode)) {
                                // The toast, the stop and GetData(true) run on the UI thread. The
                                // counter is bumped before the reload, so this thread ends its
                                // loop.
                                HandlerUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show("取车成功！开始旅程吧！");
                                        stopScanWatchThread();
                                        mAct.GetData(true);
                                    }
                                });
                            }
                        }
                        @Override
                        public void onErrorResponse() {}

                        @Override
                        public void onReLoadBtnClick() {}
                    });

                    try { Thread.sleep(500, 0); } catch (Exception e) { e.printStackTrace(); }
                }
            }
        });
        mScanWatchThread.start();
    }

    /**
     * volatile, so that the polling thread sees increments made on the UI thread.
     */
    private volatile int mRunScanWatchFlag = 1;
    private Thread mScanWatchThread = null;
    /**
     * Stopping only advances the generation. The running thread notices on its next loop check or
     * response, and no interrupt is sent.
     */
    private void stopScanWatchThread(){
        mRunScanWatchFlag++;
        mScanWatchThread = null;
    }





    private BitmapDescriptor takeCarIcon, liveCarLocationIcon;
    private Marker takeCarMarker;

    /**
     * The Handler runs on the thread that constructs this object. what 0 means poll the live
     * location, and any other value carries a LatLng to draw.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (isDestroy)
                return;

            if (msg.what == 0) {
                // Removing queued polls first keeps a single 30-second chain, even when initMap
                // sends another 0 message.
                mHandler.removeMessages(0);

                getCarLiveLocation();
                mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
            } else {
                // For any non-zero message, msg.obj must be a LatLng, which getCarLiveLocation
                // supplies with what 1.
                LatLng loc = (LatLng) msg.obj;
                addMarkersToMap(loc);
            }
        }
    };

    private void getCarLiveLocation() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken(mAct));
        map.put("orderNo", data.mTransTimeInfoVo.orderNo);

        List<String> tagList = new ArrayList<>();
        tagList.add("all");

        mAct.mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE,
                "v50/location/renter/location", map, true, tagList, new HttpReqCallback() {
                    @Override
                    public void onResponse(String res) {
                        BaseParser parser = new BaseParser(res);

                        if (parser.isSucessed()) {
                            String lon = JsonUtil.getValueOfStr(parser.resData, "lon");
                            String lat = JsonUtil.getValueOfStr(parser.resData, "lat");
                            // A response with no lat or no lon leaves the marker where it is. The
                            // next poll still runs, because the Handler re-queues it on its own.
                            if (!StringUtil.isNotEmpty(lat) || !StringUtil.isNotEmpty(lon))
                                return;

                            LatLng markLatLang = newLatLng(lat, lon);
                            Message msg = mHandler.obtainMessage();
                            msg.what = 1;
                            msg.obj = markLatLang;
                            // An undelivered older position is discarded, so only the latest one
                            // is drawn.
                            mHandler.removeMessages(1);
                            mHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onErrorResponse() {

                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }
                });
    }

    /**
     * Double.valueOf throws NumberFormatException on non-numeric text and NullPointerException on
     * null. The callers pass server coordinates unchecked.
     */
    private LatLng newLatLng(String latSt, String lonSt) {
        double lat = Double.valueOf(latSt);
        double lon = Double.valueOf(lonSt);
        return new LatLng(lat, lon);
    }

    private void initMap() {
        // Icons are rebuilt on each call. The map object is fetched only once and then reused.
        takeCarIcon = BitmapDescriptorFactory.fromResource(R.drawable.take_car_new_icon);
        liveCarLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_location_live);
        if (aMap == null) {
            aMap = service_map.getMap();
        }

        // Order status 4 centres on the pickup coordinates; every other status uses the return
        // coordinates.
        if (4 == data.mOrderStatus) {
            take_location = newLatLng(data.mGetReturnTimeAddrVo.srvGetLat, data.mGetReturnTimeAddrVo.srvGetLon);
        } else {
            take_location = newLatLng(data.mGetReturnTimeAddrVo.srvReturnLat, data.mGetReturnTimeAddrVo.srvReturnLon);
        }

        // The previous target marker is removed before a new one is added, so repeated setData
        // calls leave one target marker. locationMarker, once set, is included in the camera move
        // with the same 120 value used in addMarkersToMap.
        if (AMapUtil.checkReady(mAct, aMap)) {
            if (takeCarMarker != null) takeCarMarker.remove();
            takeCarMarker = aMap.addMarker((new MarkerOptions())
                    .position(take_location)
                    .icon(takeCarIcon).draggable(true));

            aMap.setMyLocationEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);

            LatLng carPosition = null;
            if (locationMarker != null) carPosition = locationMarker.getPosition();
            MapUtils.moveMap(aMap, carPosition, take_location, 120);
        }

        // Uses the activity's saved bundle for the MapView lifecycle.
        service_map.onCreate(mAct.mActBundle);
        service_map_click.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Coordinates are passed to CarLiveLocationForRenterAct as strings built by
                // concatenation, for example 30.5 becomes "30.5".
                String lat = "" + take_location.latitude, lon = "" + take_location.longitude;
                CarLiveLocationForRenterAct.startThisAct(mAct, data.mTransTimeInfoVo.orderNo, lat, lon);
            }
        });

        // Starts the location loop right away. Later polls follow every 30 seconds until
        // onDestroy.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * 在地图上添加marker
     */
    public void addMarkersToMap(LatLng latlon) {
        // Only the first position creates the marker; later positions move it, so the map never
        // shows more than one live car marker. The camera then fits both the car and
        // take_location.
        if (locationMarker == null) {
            locationMarker = aMap.addMarker((new MarkerOptions()).position(latlon).icon(liveCarLocationIcon)
                    .draggable(true));
        } else {
            locationMarker.setPosition(latlon);
        }
        MapUtils.moveMap(aMap, latlon, take_location, 120);
    }

    /**
     * Must run when the screen goes away. It ends the polling thread's generation, makes the
     * Handler ignore late messages, and drops both queued message types.
     */
    public void onDestroy() {
        stopScanWatchThread();

        isDestroy = true;
        mHandler.removeMessages(0);
        mHandler.removeMessages(1);
    }


    /**
     * Only hides the pickup code dialog. The polling and the map loop keep running.
     */
    public void resetView() {
        mShowEwmCodeDialog.hideDialog();
    }

}
