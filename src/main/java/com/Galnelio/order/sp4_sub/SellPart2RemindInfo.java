/*
 * Fills the reminder, service-hint, map and return-code sections of a sell-progress screen from
 * one order detail object, and keeps two background refreshes running. setData is the entry point:
 * it builds the reminder rows, picks how the service hints appear, sizes and starts the map when
 * it is shown, and shows the return code. Showing the map starts a Handler loop that fetches the
 * car's live position every 30 seconds and moves a marker. Showing a return code starts a worker
 * thread that polls the code's scan state every half second until one of two result codes reloads
 * the activity. The host calls onPause to end the polling and onDestroy to stop the handler loop.
 */
package com.Galnelio.order.sp4_sub;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.Galnelio.news_and_order.NewOrderStatus;
import com.Galnelio.news_and_order.scan_code.ShowEwmCodeDialog;
import com.Galnelio.order.SellProgress4Activity;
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

public class SellPart2RemindInfo {
    @BindView(R.id.auto_service_more)
    View auto_service_more;
    @BindView(R.id.backcar_barcode_copy)
    View backcar_barcode_copy;
    @BindView(R.id.backcar_barcode_layout)
    View backcar_barcode_layout;
    @BindView(R.id.backcar_barcode_remind)
    TextView backcar_barcode_remind;
    @BindView(R.id.backcar_barcode_value)
    TextView backcar_barcode_value;
    @BindView(R.id.barcode_img)
    ImageView barcode_img;
    @BindView(R.id.barcode_img_layout)
    View barcode_img_layout;
    /**
     * Set by setData. Most methods read it without a null check, so setData must run before the
     * map, the barcode view or the polling is used.
     */
    private OrderDetailsOfOwerParser data;
    @BindView(R.id.order_remind_content_ll)
    LinearLayout order_remind_content_ll;
    @BindView(R.id.order_remind_flag)
    TextView order_remind_flag;
    @BindView(R.id.order_remind_ll)
    RelativeLayout order_remind_ll;
    @BindView(R.id.service_details_layout)
    View service_details_layout;
    @BindView(R.id.service_details_ll)
    View service_details_ll;
    @BindView(R.id.service_map)
    MapView service_map;
    @BindView(R.id.service_map_click)
    View service_map_click;
    @BindView(R.id.service_map_layout)
    View service_map_layout;
    @BindView(R.id.service_map_remind2)
    TextView service_map_remind2;
    @BindView(R.id.service_phone_l)
    View service_phone_l;
    @BindView(R.id.service_remind_txt)
    TextView service_remind_txt;
    private SellProgress4Activity mAct = null;
    /**
     * Set only by onDestroy. The handler checks it so that a message sent after destruction does
     * nothing, such as a late location reply.
     */
    private boolean isDestroy = false;
    private ShowEwmCodeDialog mShowEwmCodeDialog = new ShowEwmCodeDialog();
    /**
     * Generation counter for the scan-polling thread. Each start and each stop increments it, and
     * a thread loops only while its captured value still equals it. It is volatile so the worker
     * thread sees increments made on the UI thread.
     */
    private volatile int mRunScanWatchFlag = 1;
    private Thread mScanWatchThread = null;
    BitmapDescriptor liveCarLocationIcon;
    private Marker locationMarker;
    private AMap mAMap;
    /**
     * A what of 0 is the periodic live-location tick; any other what carries a LatLng to place on
     * the map. Messages run on the thread whose Looper was current when this Handler was created.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (SellPart2RemindInfo.this.isDestroy) {
                return;
            }
            if (msg.what == 0) {
                // Clearing queued 0 messages first keeps a single 30-second cycle, even if initMap
                // sent another 0 while one was still queued.
                SellPart2RemindInfo.this.mHandler.removeMessages(0);
                SellPart2RemindInfo.this.getCarLiveLocation();
                SellPart2RemindInfo.this.mHandler.sendEmptyMessageDelayed(0, 30000L);
                return;
            }
            LatLng latLng = (LatLng) msg.obj;
            SellPart2RemindInfo.this.addMarkersToMap(latLng);
        }
    };
    BitmapDescriptor takeCarIcon;
    private Marker takeCarMarker;
    /**
     * Pick-up point parsed in initMap. It stays null when the order has no address coordinates,
     * and then the map click passes the service coordinates instead.
     */
    private LatLng take_location;

    public SellPart2RemindInfo(SellProgress4Activity act, View view) {
        this.mAct = act;
        ButterKnife.bind(this, view);
        // These sections stay hidden until setData decides.
        this.order_remind_ll.setVisibility(View.GONE);
        this.service_details_ll.setVisibility(View.GONE);
        this.backcar_barcode_layout.setVisibility(View.GONE);
    }

    /**
     * Can be called again with fresh data. Each call rebuilds the reminder rows, reruns initMap
     * when the map is shown, and restarts scan polling when a return code is present.
     */
    public void setData(OrderDetailsOfOwerParser mDataDetailsParser) {
        this.data = mDataDetailsParser;
        showRemindTextView();
        // true when the hints are shown as plain text instead of the clickable service details
        boolean plainHints = true;
        // The clickable details row is used only when mapHints and serviceUrl are both non-empty;
        // every other case leaves plainHints true.
        if (StringUtil.isNotEmpty(this.data.mGetReturnCarProgressInfo.mapHints)) {
            if (StringUtil.isNotEmpty(this.data.mGetReturnCarProgressInfo.serviceUrl)) {
                plainHints = false;
                this.service_details_layout.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        AtLog.w(24, 338, null);
                        stH5Para intent = new stH5Para("", SellPart2RemindInfo.this.data.mGetReturnCarProgressInfo.serviceUrl, true);
                        BannerViewTencentActivity.startThisAct(SellPart2RemindInfo.this.mAct, intent);
                    }
                });
                this.auto_service_more.setVisibility(View.VISIBLE);
            } else {
                this.auto_service_more.setVisibility(View.GONE);
            }
        } else {
            this.service_map_remind2.setVisibility(View.GONE);
            this.service_details_layout.setVisibility(View.GONE);
        }
        // The phone row is hidden whatever the data holds.
        this.service_phone_l.setVisibility(View.GONE);
        // This block sets the final visibility of both hint views and overrides the branches
        // above. For example, mapHints "A" with no serviceUrl shows "A" in service_map_remind2 and
        // hides the details row.
        if (plainHints) {
            this.service_map_remind2.setText(this.data.mGetReturnCarProgressInfo.mapHints);
            this.service_map_remind2.setVisibility(View.VISIBLE);
            this.service_details_layout.setVisibility(View.GONE);
        } else {
            this.service_map_remind2.setVisibility(View.GONE);
            this.service_remind_txt.setText(this.data.mGetReturnCarProgressInfo.mapHints);
            this.service_details_layout.setVisibility(View.VISIBLE);
        }
        // The map is shown only when the progress info asks for it and getCarFlag is true.
        if (this.data.mGetReturnCarProgressInfo.isShowMap && this.data.mGetReturnCarInfo.getCarFlag) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.service_map.getLayoutParams();
            // The height keeps a 130:345 ratio to the window width minus 30dp. For example, a
            // width of 1080 px with 30dp equal to 90 px gives 990 * 130 / 345 = 373 px after the
            // int cast.
            layoutParams.height = (int) (((CommonUtils.getWindowWidth(this.mAct) - CommonUtils.Dp2Px(this.mAct, 30.0f)) * 130.0f) / 345.0f);
            this.service_map.setLayoutParams(layoutParams);
            this.service_map_layout.setVisibility(View.VISIBLE);
            initMap();
        } else {
            this.service_map_layout.setVisibility(View.GONE);
        }
        // The outer container is hidden only when both the details row and the map are hidden, so
        // it never shows as an empty block.
        if (View.GONE == this.service_details_layout.getVisibility() && View.GONE == this.service_map_layout.getVisibility()) {
            this.service_details_ll.setVisibility(View.GONE);
        } else {
            this.service_details_ll.setVisibility(View.VISIBLE);
        }
        updateBarCodeView();
    }

    /**
     * Clears order_remind_content_ll first, so repeated calls don't stack rows. The section is
     * shown only when the owner has not cancelled the order and either a tip list or a hints
     * string is present; every other case hides it.
     */
    private void showRemindTextView() {
        this.order_remind_content_ll.removeAllViews();
        if (!NewOrderStatus.isOrderCanceledByOwer(this.data.mOrderStatus)) {
            OrderDetailsOfOwerParser orderDetailsOfOwerParser = this.data;
            if (orderDetailsOfOwerParser != null && orderDetailsOfOwerParser.mTransStatusProgressInfo != null && this.data.mGetReturnCarProgressInfo != null && (StringUtil.isNotEmpty(this.data.mTransStatusProgressInfo.hints) || this.data.mGetReturnCarProgressInfo.mOrderTips.haveData())) {
                // A non-empty tip list takes priority. The single hints string is used only when
                // the list is empty.
                if (this.data.mGetReturnCarProgressInfo.mOrderTips.haveData()) {
                    for (int i = 0; i < this.data.mGetReturnCarProgressInfo.mOrderTips.verifyTipsList.size(); i++) {
                        this.order_remind_content_ll.addView(l_createText(this.data.mGetReturnCarProgressInfo.mOrderTips.verifyTipsList.get(i)));
                    }
                } else {
                    // The hints string is wrapped as a type "1" tip so that l_createText renders
                    // it without a click span.
                    IDVerifyTipsParser.stVerifyTip ctv = new IDVerifyTipsParser.stVerifyTip(0, null);
                    ctv.tipContent = this.data.mTransStatusProgressInfo.hints;
                    ctv.type = "1";
                    this.order_remind_content_ll.addView(l_createText(ctv));
                }
                // The flag's label and background depend on getCarFlag: the blue background when
                // it is false, the green one when it is true.
                if (!this.data.mGetReturnCarInfo.getCarFlag) {
                    this.order_remind_flag.setText("自取自还");
                    this.order_remind_flag.setBackgroundResource(R.drawable.order_remind_flag_blue2_r);
                    this.order_remind_flag.setVisibility(View.VISIBLE);
                } else {
                    this.order_remind_flag.setText("取还车服务");
                    this.order_remind_flag.setBackgroundResource(R.drawable.order_remind_flag_green_r);
                    this.order_remind_flag.setVisibility(View.VISIBLE);
                }
                this.order_remind_ll.setVisibility(View.VISIBLE);
                return;
            }
        }
        this.order_remind_ll.setVisibility(View.GONE);
    }

    /**
     * Builds one 12sp reminder row with an 8dp top margin. Type "2" tips get a clickable span over
     * clickText, and its action depends on clickType. Every other type gets only the optional
     * remark span. A non-empty remark is added as its own colored span in both cases.
     */
    private TextView l_createText(final IDVerifyTipsParser.stVerifyTip ctv) {
        TextView textView = new TextView(this.mAct);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = CommonUtils.Dp2Px(this.mAct, 8.0f);
        textView.setLayoutParams(layoutParams);
        textView.setLineSpacing(1.1f, 1.1f);
        textView.setTextSize(12.0f);
        textView.setTextColor(ContextCompat.getColor(this.mAct, R.color.color_3c3c5a));
        if ("2".equals(ctv.type)) {
            MySpannableString mServiceTips = new MySpannableString(ctv.tipContent);
            List<MySpannableString.MyClickableSpan> list = new ArrayList<>();
            int blue_b_v60 = ContextCompat.getColor(this.mAct, R.color.blue_b_v60);
            MySpannableString.MyClickableSpan myClickableSpan = new MySpannableString.MyClickableSpan(this.mAct, ctv.clickText, null, blue_b_v60);
            myClickableSpan.setOnMyClickableSpanClick(new MySpannableString.MyClickableSpan.MyClickableSpanClick() {
                @Override
                public void onClick() {
                    // clickType "1" opens goUrl in the web page activity, and "2" syncs the phone
                    // contact through the activity's HTTP service. Any other value, null included,
                    // opens the notification settings.
                    if ("1".equals(ctv.clickType)) {
                        BannerViewTencentActivity.startThisAct(SellPart2RemindInfo.this.mAct, new stH5Para(ctv.goUrl));
                    } else if ("2".equals(ctv.clickType)) {
                        AddContactUtils.syncAndWritePhone(SellPart2RemindInfo.this.mAct, SellPart2RemindInfo.this.mAct.mAutoHttpService);
                    } else {
                        NotificationUtils.goSetting(SellPart2RemindInfo.this.mAct);
                    }
                }
            });
            list.add(myClickableSpan);
            if (StringUtil.isNotEmpty(ctv.remark)) {
                int remarkColor = ContextCompat.getColor(this.mAct, R.color.color_255_92_92);
                MySpannableString.MyClickableSpan remarkSpan = new MySpannableString.MyClickableSpan(this.mAct, ctv.remark, null, remarkColor);
                list.add(remarkSpan);
            }
            mServiceTips.setText(textView, list);
        } else {
            MySpannableString plainTips = new MySpannableString(ctv.tipContent);
            List<MySpannableString.MyClickableSpan> plainSpans = new ArrayList<>();
            if (StringUtil.isNotEmpty(ctv.remark)) {
                int remarkColor = ContextCompat.getColor(this.mAct, R.color.color_255_92_92);
                MySpannableString.MyClickableSpan remarkSpan = new MySpannableString.MyClickableSpan(this.mAct, ctv.remark, null, remarkColor);
                plainSpans.add(remarkSpan);
            }
            plainTips.setText(textView, plainSpans);
        }
        return textView;
    }

    /**
     * The return-code block is shown, and scan polling started, only when returnCarCode is
     * non-empty. An empty code hides the block without stopping a poll that is already running.
     */
    private void updateBarCodeView() {
        if (StringUtil.isNotEmpty(this.data.mReturnCarQRCodeVO.returnCarCode)) {
            this.backcar_barcode_layout.setVisibility(View.VISIBLE);
            this.backcar_barcode_value.setText("还车码：" + this.data.mReturnCarQRCodeVO.returnCarCode);
            this.backcar_barcode_copy.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    AtLog.w(24, 635, null);
                    ClipboardManager cmb = (ClipboardManager) SellPart2RemindInfo.this.mAct.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the raw code, without the label prefix shown in
                    // backcar_barcode_value.
                    cmb.setText(SellPart2RemindInfo.this.data.mReturnCarQRCodeVO.returnCarCode);
                    ToastUtil.showLong("复制成功");
                }
            });
            this.backcar_barcode_remind.setText(this.data.mReturnCarQRCodeVO.noticeText);
            // The checked URL is captured as final, so the inline image and the enlarged dialog
            // use the same address.
            final String imgUrl = AtzucheReleaseSwitch.checkImgUrl(this.data.mReturnCarQRCodeVO.qrCodePath);
            GlideUtils.loadImg(this.mAct, this.barcode_img, imgUrl);
            this.barcode_img_layout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    AtLog.w(24, 636, null);
                    SellPart2RemindInfo.this.mShowEwmCodeDialog.showDialog(SellPart2RemindInfo.this.mAct, imgUrl);
                }
            });
            startScanWatchThread();
            return;
        }
        this.backcar_barcode_layout.setVisibility(View.GONE);
    }

    /**
     * Ends scan polling. Within this class, polling starts again only through the next setData
     * call that carries a return code.
     */
    public void onPause() {
        stopScanWatchThread();
    }

    public void resetView() {
        this.mShowEwmCodeDialog.hideDialog();
    }

    // Polls the scan state of the return-car code until the watch flag changes
    private void startScanWatchThread() {
        // Incrementing before capturing retires any earlier thread. For example, the flag goes
        // from 1 to 2 and this thread runs while it stays 2; a later stop or restart makes it 3,
        // and the old loop exits at its next check.
        this.mRunScanWatchFlag++;
        final int startFlag = this.mRunScanWatchFlag;
        Thread thread = new Thread(new Runnable() {
            int flag = 0;

            @Override
            public void run() {
                this.flag = startFlag;
                try {
                    // Waits half a second before the first request.
                    Thread.sleep(500L, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each pass sends one request and then sleeps 500 ms. The order number and code
                // are read fresh from data on every pass.
                while (this.flag == SellPart2RemindInfo.this.mRunScanWatchFlag) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("token", AppMMkvData.getUserMMKV().getToken());
                    params.put("orderNo", SellPart2RemindInfo.this.data.mTransInfo.orderNo);
                    params.put("type", "2");
                    params.put("code", SellPart2RemindInfo.this.data.mReturnCarQRCodeVO.returnCarCode);
                    List<String> banReqIDList = new ArrayList<>();
                    banReqIDList.add("all");
                    // Sent from this worker thread with no loading animation and with "all" in the
                    // ban list. Errors and reload clicks do nothing, so a failed poll is simply
                    // retried on the next pass.
                    SellPart2RemindInfo.this.mAct.mAutoHttpService.getRequestNoThread(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v56/getOrReturnCarCode/getScan", params, true, banReqIDList, new HttpReqCallback() {
                        @Override
                        public void onErrorResponse() {
                        }

                        @Override
                        public void onResponse(String res) {
                            // A reply can arrive after a stop or restart, so it is dropped unless
                            // its generation is still current.
                            if (flag != SellPart2RemindInfo.this.mRunScanWatchFlag) {
                                return;
                            }
                            final BaseParser parser = new BaseParser(res);
                            // Either of these two result codes ends polling and reloads the
                            // activity's data. Both steps are posted to the UI thread.
                            if ("250005".equals(parser.resCode) || "250004".equals(parser.resCode)) {
                                HandlerUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SellPart2RemindInfo.this.stopScanWatchThread();
                                        SellPart2RemindInfo.this.mAct.GetData(true);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onReLoadBtnClick() {
                        }
                    });
                    try {
                        Thread.sleep(500L, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        this.mScanWatchThread = thread;
        thread.start();
    }

    /**
     * Only bumps the generation; the running thread notices at its next loop check. If the stop
     * comes while a request is being built, that request is still sent.
     */
    private void stopScanWatchThread() {
        this.mRunScanWatchFlag++;
        this.mScanWatchThread = null;
    }

    /**
     * Fetches the car's position by carNo and posts it as a what-1 message. Replies without lat or
     * lng are dropped, and errors are ignored, so the next 30-second tick tries again.
     */
    private void getCarLiveLocation() {
        String token = AppMMkvData.getUserMMKV().getToken(this.mAct);
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("carNo", this.data.mCarBasicInfo.carNo);
        List<String> banReqIDList = new ArrayList<>();
        banReqIDList.add("all");
        this.mAct.mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "carHw/location/owner/get", params, true, banReqIDList, new HttpReqCallback() {
            @Override
            public void onResponse(String res) {
                BaseParser parser = new BaseParser(res);
                if (parser.isSucessed()) {
                    String lng = JsonUtil.getValueOfStr(parser.resData, "lng");
                    String lat = JsonUtil.getValueOfStr(parser.resData, "lat");
                    if (!StringUtil.isNotEmpty(lat) || !StringUtil.isNotEmpty(lng)) {
                        return;
                    }
                    LatLng latLng = SellPart2RemindInfo.this.newLatLng(lat, lng);
                    Message msg = SellPart2RemindInfo.this.mHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = latLng;
                    // Dropping any queued position first means only the newest one is applied.
                    SellPart2RemindInfo.this.mHandler.removeMessages(1);
                    SellPart2RemindInfo.this.mHandler.sendMessage(msg);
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
     * Double.valueOf throws NumberFormatException for non-numeric text and NullPointerException
     * for null.
     */
    private LatLng newLatLng(String lat, String lon) {
        double latD = Double.valueOf(lat).doubleValue();
        double lonD = Double.valueOf(lon).doubleValue();
        return new LatLng(latD, lonD);
    }

    /**
     * Removes and destroys the previous take-car marker on each call, so repeated setData calls
     * leave only one. The AMap is fetched once and reused.
     */
    private void initMap() {
        this.takeCarIcon = BitmapDescriptorFactory.fromResource(R.drawable.take_car_new_icon);
        this.liveCarLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_location_live);
        if (this.mAMap == null) {
            this.mAMap = this.service_map.getMap();
        }
        if (this.takeCarMarker != null) {
            this.takeCarMarker.remove();
            this.takeCarMarker.destroy();
            this.takeCarMarker = null;
        }
        this.take_location = null;
        if (StringUtil.isNotEmpty(this.data.mGetReturnCarProgressInfo.addrLat) && StringUtil.isNotEmpty(this.data.mGetReturnCarProgressInfo.addrLon)) {
            String lat = this.data.mGetReturnCarProgressInfo.addrLat;
            String lon = this.data.mGetReturnCarProgressInfo.addrLon;
            this.take_location = newLatLng(lat, lon);
        }
        // Markers and camera are set only when the map is reported ready. The camera move takes
        // the service point and the pick-up point, with 120 as the last argument.
        if (AMapUtil.checkReady(this.mAct, this.mAMap)) {
            this.mAMap.setMyLocationEnabled(false);
            this.mAMap.getUiSettings().setZoomControlsEnabled(false);
            if (this.take_location != null) {
                MarkerOptions markOptions_shop = new MarkerOptions();
                markOptions_shop.position(this.take_location);
                markOptions_shop.icon(this.takeCarIcon).draggable(true);
                this.takeCarMarker = this.mAMap.addMarker(markOptions_shop);
            }
            LatLng cityLatLng = newLatLng(this.data.mGetReturnCarInfo.srvGetLat, this.data.mGetReturnCarInfo.srvGetLon);
            MapUtils.moveMap(this.mAMap, cityLatLng, this.take_location, 120);
        }
        this.service_map.onCreate(this.mAct.mActBundle);
        // Opens the live-location screen with the pick-up point when it is known, else with the
        // service coordinates, and passes a flag saying which one it got.
        this.service_map_click.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                String addrLat;
                String addrLon;
                AtLog.w(24, 340, null);
                if (SellPart2RemindInfo.this.take_location != null) {
                    addrLat = "" + SellPart2RemindInfo.this.take_location.latitude;
                    addrLon = "" + SellPart2RemindInfo.this.take_location.longitude;
                } else {
                    addrLat = SellPart2RemindInfo.this.data.mGetReturnCarInfo.srvGetLat;
                    addrLon = SellPart2RemindInfo.this.data.mGetReturnCarInfo.srvGetLon;
                }
                CarLiveLocationForOwerAct.startThisAct(SellPart2RemindInfo.this.mAct, SellPart2RemindInfo.this.data.mCarBasicInfo.carNo, addrLat, addrLon, SellPart2RemindInfo.this.take_location != null);
            }
        });
        // Starts the 30-second live-location loop; onDestroy stops it.
        this.mHandler.sendEmptyMessage(0);
    }

    /**
     * Relies on mAMap, which initMap sets before it starts the loop that leads here. The
     * live-location marker is created on the first fix and only moved after that, then the camera
     * is re-centred on the new fix together with the pick-up point.
     */
    public void addMarkersToMap(LatLng latLng) {
        if (this.locationMarker == null) {
            MarkerOptions markOptions_shop = new MarkerOptions();
            markOptions_shop.position(latLng);
            markOptions_shop.icon(this.liveCarLocationIcon).draggable(true);
            this.locationMarker = this.mAMap.addMarker(markOptions_shop);
        } else {
            this.locationMarker.setPosition(latLng);
        }
        LatLng cityLatLng = latLng;
        MapUtils.moveMap(this.mAMap, cityLatLng, this.take_location, 120);
    }

    /**
     * Sets isDestroy before clearing queued messages, so a location reply posted later is ignored.
     * The scan-polling thread is not touched here; onPause ends it.
     */
    public void onDestroy() {
        this.isDestroy = true;
        this.mHandler.removeMessages(0);
        this.mHandler.removeMessages(1);
    }
}
