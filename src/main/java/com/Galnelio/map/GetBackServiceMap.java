/*
 * Shows a map for one order, with the route between a start and an end coordinate fetched from the
 * server, photo markers at each end and an arrival time, and refreshes it about once a minute.
 * onCreate binds the views and calls init, which sets up the map and the route search and makes
 * the first GetData request. Each response or error schedules message 0 on mHandler, which calls
 * GetData again without a loading animation. updateMapView starts a new route search only when the
 * fetched coordinates change. The search listener then draws the first path, and the marker
 * methods render layouts to bitmaps once their images load; mStartPoint, mEndPoint,
 * mMapDetailParser and mLastRouteDur carry state between these steps.
 */
package com.Galnelio.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.ViewToImageUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.map.overlay.BusRouteOverlay;
import com.Galnelio.map.overlay.DrivingRouteOverlay;
import com.Galnelio.map.overlay.RouteOverlay;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.parser.MapDetailParser;
import com.Galnelio.news.bp4_sub.OrderDetailsOfRentParser;
import com.Galnelio.news_and_order.virtrue_call.VirtruePhoneDialog;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.Galnelio.widget.RoundImageView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetBackServiceMap extends BaseSupportActivity {

    /**
     * Opens the screen for one order; a null or empty orderNo makes init switch GetData to its
     * local sample-data path.
     */
    public static void startThisAct(Activity activity, String orderNo) {
        Intent intent = new Intent();
        intent.putExtra("orderNo", orderNo);
        intent.setClass(activity, GetBackServiceMap.class);
        activity.startActivity(intent);
    }

    /**
     * Static, so the value set by the latest init is shared by every instance; true means GetData
     * skips the network and fills a parser locally.
     */
    public static boolean DEBUG = false;

    private String orderNo;
    @BindView(R.id.left_button)
    View left_button;

    @BindView(R.id.title_back_b)
    TextView title_back_b;

    @BindView(R.id.statusBarView)
    View statusBarView;

    @BindView(R.id.route_map)
    MapView route_map;
    private AMap aMap;

    @BindView(R.id.img_srv_photo)
    ImageView img_srv_photo;
    @BindView(R.id.endTime_HHmm)
    TextView endTime_HHmm;

    @BindView(R.id.phoneCgj)
    View phoneCgj;
    @BindView(R.id.toOnline)
    View toOnline;

    private RouteSearch mRouteSearch;
    private AutoHttpService mAutoHttpService;

    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;
    private MapDetailParser mMapDetailParser;

    /**
     * Duration in seconds of the route last drawn, kept so that a refresh with unchanged points
     * can still recompute the arrival time; 0 means no route has been drawn yet.
     */
    private long mLastRouteDur = 0;
    /**
     * Message 0 is the poll: GetData reschedules it 60000 ms after each response or error, and
     * this handler reruns the request with no loading animation.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                GetData(HttpReqAnim.emHttpReqAnim.HRA_NONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.carinfo_driver_route, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        mAutoHttpService = new AutoHttpService(view);
        ImmersionBarUtils.changeStatusBar(this, statusBarView);
        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {
        title_back_b.setText("取还车服务");
        orderNo = getIntent().getStringExtra("orderNo");
        if (StringUtil.isEmpty(orderNo)) {
            DEBUG = true;
        } else {
            DEBUG = false;
        }
        // The map view must get onCreate before getMap is used below, and it receives the matching
        // lifecycle calls in the overrides at the end of the class.
        route_map.onCreate(savedInstanceState);// 此方法必须重写
        left_button.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });

        if (aMap == null) {
            aMap = route_map.getMap();
        }
        aMap.setMyLocationEnabled(false);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

        aMap.getUiSettings().setRotateGesturesEnabled(true);//设置地图是否可以手势旋转
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // This repeats an earlier setting, and the compass call after it overrides the earlier
        // false, so the compass is shown while the scale and zoom controls stay hidden.
        aMap.getUiSettings().setRotateGesturesEnabled(true);
        aMap.getUiSettings().setCompassEnabled(true);

        try {
            // Results come back asynchronously through this listener; only bus and drive results
            // are handled, and the walk and ride callbacks do nothing.
            mRouteSearch = new RouteSearch(this);
            mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
                    lonBusRouteSearched(busRouteResult, i);
                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                    l_onDriveRouteSearched(driveRouteResult, i);
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first load shows the large loading animation; later polls from mHandler use none.
        GetData(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM);

        //点击打电话
        phoneCgj.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                // mMapDetailParser stays null until the first response or the sample data arrives,
                // so clicks before then do nothing.
                if (mMapDetailParser == null) {
                    return;
                }
                VirtruePhoneDialog dialog = new VirtruePhoneDialog(GetBackServiceMap.this, mAutoHttpService);
                // Wraps the parser's single number entry, with the parser's service title, in a
                // list object, so the dialog is given exactly one number.
                OrderDetailsOfRentParser.HuaweiNumberViewVo data = new OrderDetailsOfRentParser.HuaweiNumberViewVo(null);
                data.title = mMapDetailParser.mHuaweiNumberInfo.gbServiceTitle;
                data.huaweiNumberList.add(mMapDetailParser.mHuaweiNumberInfo);
                // The last argument passes whether the stored user is in renter mode.
                dialog.show(data, orderNo, AppMMkvData.getUserMMKV().isRenterMode());
            }
        });

        //在线客服
        toOnline.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AllH5UrlDefine.toWebViewAct(GetBackServiceMap.this, "在线客服", GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ONLINE_SERVICE_LOGIN_URL), true);
            }
        });
    }

    /**
     * These select which query searchRouteResult builds; any other value builds no query.
     */
    private final int ROUTE_TYPE_BUS = 1;
    private final int ROUTE_TYPE_DRIVE = 2;

    /**
     * Hold the last usable result, whose start and target positions are passed to the overlay.
     */
    private BusRouteResult mBusRouteResult;
    private DriveRouteResult mDriveRouteResult;

    /**
     * Handles a bus result: on code 1000 with a non-empty path list it draws the first path and
     * its markers. On any other code, or with a null result or path list, it falls back to a drive
     * search in mode 0. An empty path list or a null first path ends without the fallback and
     * leaves the map cleared.
     */
    private void lonBusRouteSearched(BusRouteResult result, int errorCode) {
        if (aMap == null) {
            return;
        }
        // Clearing first means a stale route never stays on the map, even when this result cannot
        // be drawn.
        aMap.clear();
        boolean retry = true;
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mBusRouteResult = result;
                    BusPath busPath = mBusRouteResult.getPaths().get(0);
                    if (busPath == null) {
                        return;
                    }
                    aMap.clear();// 清理地图上的所有覆盖物
                    BusRouteOverlay busRouteOverlay = new BusRouteOverlay(
                            getBaseContext(), aMap,
                            busPath, mBusRouteResult.getStartPos(),
                            mBusRouteResult.getTargetPos());

                    busRouteOverlay.removeFromMap();
                    busRouteOverlay.addToMap();
                    busRouteOverlay.zoomToSpan();

                    // The first path's duration in seconds and distance in meters feed the start
                    // marker's text and the arrival time.
                    addStartAndEndMarker(busRouteOverlay, busPath.getDuration(), busPath.getDistance());
                    retry = false;

                } else {
                    retry = false;
                }
            }
        }

        // Example: an error code other than 1000 leaves retry true, so the same two points are
        // searched again as a drive route with mode 0.
        if (retry) {
            searchRouteResult(ROUTE_TYPE_DRIVE, 0);
        }
    }

    /**
     * Draws the first drive path on code 1000. A null result or null path list shows the no_result
     * toast, and any other code shows a toast with that code; an empty path list draws nothing and
     * shows nothing.
     */
    private void l_onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        if (aMap == null) {
            return;
        }
        aMap.clear();
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    if (drivePath == null) {
                        return;
                    }
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            getBaseContext(), aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();

                    // The same marker path as the bus case, so both kinds of route share the label
                    // and timing logic.
                    addStartAndEndMarker(drivingRouteOverlay, drivePath.getDuration(), drivePath.getDistance());
                } else if (result != null && result.getPaths() == null) {
                    ToastUtil.show(R.string.no_result);
                }

            } else {
                ToastUtil.show(R.string.no_result);
            }
        } else {
            ToastUtil.show("路径规划失败:" + errorCode);
        }
    }

    /**
     * Both markers are added only after their images load, so the route lines can appear before
     * the markers.
     */
    private void addStartAndEndMarker(RouteOverlay routeOverlay, long duration, float distance) {
        addStartMarkerView(routeOverlay, duration, distance);
        addEndMarkerView(routeOverlay);
    }

    private void addStartMarkerView(RouteOverlay routeOverlay, long duration, float distance) {
        final RoundImageView cgjPhoto;
        TextView titleTextView;
        TextView contentTextView;
        final boolean useLeftView;
        final View view;
        // The marker's width in pixels, used to tell whether a start marker drawn to the right of
        // the point would run past the screen's right edge.
        int maxWidth1 = CommonUtils.Dp2Px(getBaseContext(), 95);

        // Projects mStartPoint to screen pixels under the current camera; the x position picks
        // which marker layout is inflated.
        Point point = aMap.getProjection().toScreenLocation(AMapUtil.convertToLatLng(mStartPoint));
        MyLog.e("point", "point x =" + point);
        if (null != point) {
            MyLog.e("point", "point x =" + point.x);
            int[] screenHW = CommonUtils.getScreenHW(getBaseContext());
            // Example: if 95 dp converts to 285 px on a 1080 px wide screen, a start point at x
            // 900 gives 1185 > 1080 and the right-side layout is used, while x 700 gives 985 and
            // the left-side layout.
            if (point.x + maxWidth1 > screenHW[0]) {
                useLeftView = false;
                view = getLayoutInflater().inflate(R.layout.map_marker_cgj_right_view, null);
            } else {
                useLeftView = true;
                view = getLayoutInflater().inflate(R.layout.map_marker_cgj_left_view, null);
            }
        } else {
            // A null projection falls back to the left-side layout.
            useLeftView = true;
            view = getLayoutInflater().inflate(R.layout.map_marker_cgj_left_view, null);
        }

        cgjPhoto = view.findViewById(R.id.cgjPhoto);
        titleTextView = view.findViewById(R.id.titleTv);
        contentTextView = view.findViewById(R.id.contentTv);

        if (mMapDetailParser.isNeedTakeBus()) {
            titleTextView.setText("车管家正在取车");
        } else {
            titleTextView.setText("车管家正在送车");
        }

        // Stored so that later refreshes in updateMapView, which skip the route search, can still
        // move the arrival time.
        mLastRouteDur = duration;
        setEndTime_HHmm(duration);
        // progressType picks the label prefix: "2" and "4" each get their own prefix, and every
        // other value, null included, uses the third.
        if ("2".equals(mMapDetailParser.progressType)) {
            setContentTv(contentTextView, "距租客", duration, distance);
        } else if ("4".equals(mMapDetailParser.progressType)) {
            setContentTv(contentTextView, "距车主", duration, distance);
        } else {
            setContentTv(contentTextView, "距车辆", duration, distance);
        }

        // The bitmap is built only inside the image callback, so the start marker is added after
        // the photo loads; its width follows the side chosen above, 194 dp for the left layout and
        // 212 dp for the right.
        GlideUtils.loadImgDrawable(this, mMapDetailParser.stewardImageUrl, new GlideUtils.GlideUtilsCb() {
            @Override
            public void onResourceReady(boolean isImage, Drawable d) {
                cgjPhoto.setImageDrawable(d);

                ViewToImageUtils viewToImageUtils = new ViewToImageUtils();
                int width;
                if (useLeftView) {
                    width = CommonUtils.Dp2Px(getBaseContext(), 194);
                } else {
                    width = CommonUtils.Dp2Px(getBaseContext(), 212);
                }
                int height = CommonUtils.Dp2Px(getBaseContext(), 65);

                // The inflated view is never attached to a window, so it is laid out at a fixed
                // size before being drawn into the bitmap.
                viewToImageUtils.layoutView(view, width, height);
                Bitmap bitmap = viewToImageUtils.loadBitmapFromView(view, width, height);
                BitmapDescriptor startPointBitmap = BitmapDescriptorFactory.fromBitmap(bitmap);
                routeOverlay.addStartMarker(startPointBitmap);
            }
        });

    }

    /**
     * When isNeedTakeBus is true the end marker shows the car image at 63 x 62 dp; otherwise it
     * shows the renter photo when isToRent is true, else the owner photo, at 53 x 62 dp.
     */
    private void addEndMarkerView(RouteOverlay routeOverlay) {
        if (mMapDetailParser.isNeedTakeBus()) {
            final RoundImageView rentPhoto;
            View view = getLayoutInflater().inflate(R.layout.map_marker_car_view, null);
            rentPhoto = view.findViewById(R.id.rentPhoto);

            GlideUtils.loadImgDrawable(this, mMapDetailParser.carImagePath, new GlideUtils.GlideUtilsCb() {
                @Override
                public void onResourceReady(boolean isImage, Drawable d) {
                    rentPhoto.setImageDrawable(d);

                    ViewToImageUtils viewToImageUtils = new ViewToImageUtils();
                    int width = CommonUtils.Dp2Px(getBaseContext(), 63);
                    int height = CommonUtils.Dp2Px(getBaseContext(), 62);

                    viewToImageUtils.layoutView(view, width, height);
                    Bitmap bitmap = viewToImageUtils.loadBitmapFromView(view, width, height);
                    BitmapDescriptor startPointBitmap = BitmapDescriptorFactory.fromBitmap(bitmap);
                    routeOverlay.addEndMarker(startPointBitmap);
                }
            });
        } else {
            final RoundImageView photoImg;
            View view = getLayoutInflater().inflate(R.layout.map_marker_photo_view, null);
            photoImg = view.findViewById(R.id.photoImg);

            GlideUtils.loadImgDrawable(this, mMapDetailParser.isToRent() ? mMapDetailParser.renterImagePath : mMapDetailParser.ownerImagePath, new GlideUtils.GlideUtilsCb() {
                @Override
                public void onResourceReady(boolean isImage, Drawable d) {
                    photoImg.setImageDrawable(d);

                    ViewToImageUtils viewToImageUtils = new ViewToImageUtils();
                    int width = CommonUtils.Dp2Px(getBaseContext(), 53);
                    int height = CommonUtils.Dp2Px(getBaseContext(), 62);

                    viewToImageUtils.layoutView(view, width, height);
                    Bitmap bitmap = viewToImageUtils.loadBitmapFromView(view, width, height);
                    BitmapDescriptor startPointBitmap = BitmapDescriptorFactory.fromBitmap(bitmap);
                    routeOverlay.addEndMarker(startPointBitmap);
                }
            });
        }

    }

    private void setEndTime_HHmm(long duration) {
        // Holds epoch milliseconds: duration counts seconds, so a 600 s route gives an arrival
        // 600000 ms after now, which is then shown as hours and minutes.
        long endTimeSec = System.currentTimeMillis() + duration * 1000;

        String dateHm = DateUtils.getDateHm(DateUtils.transferLongToDate(endTimeSec));
        String msg2 = "预计 " + dateHm + " 到达";
        MySpannableString mySpannableString = new MySpannableString(msg2);
        List<MySpannableString.MyClickableSpan> msgSpanDeleteOrderList = new ArrayList<>();
        int colorAngle = ContextCompat.getColor(getBaseContext(), R.color.color_ff5949);
        // The span is given the time text and the color_ff5949 colour, so that part of the
        // sentence can be styled apart from the surrounding words.
        msgSpanDeleteOrderList.add(new MySpannableString.MyClickableSpan(this, dateHm, null, colorAngle));

        mySpannableString.setText(endTime_HHmm, msgSpanDeleteOrderList);

    }

    /**
     * The label is the prefix followed directly by formartKmMin's text, which begins with a space;
     * the span covers the kilometre and minute part.
     */
    private void setContentTv(TextView contentTextView, String subStr, long duration, float distance) {
        String kmMin = formartKmMin(duration, distance);
        String msg2 = subStr + kmMin;
        MySpannableString mySpannableString = new MySpannableString(msg2);
        List<MySpannableString.MyClickableSpan> msgSpanDeleteOrderList = new ArrayList<>();
        int colorAngle = ContextCompat.getColor(getBaseContext(), R.color.color_ff5949);
        msgSpanDeleteOrderList.add(new MySpannableString.MyClickableSpan(this, kmMin, null, colorAngle));

        mySpannableString.setText(contentTextView, msgSpanDeleteOrderList);
    }

    /**
     * Distance is read as meters and duration as seconds, and minutes use integer division, so
     * they round down; for example, 2340 m and 754 s give " 2.3km 12min".
     */
    private String formartKmMin(long duration, float distance) {
        StringBuilder sb = new StringBuilder();
        sb.append(" ");
        sb.append(new DecimalFormat("0.0").format(distance / 1000));
        sb.append("km");
        sb.append(" ");
        sb.append(duration / 60);
        sb.append("min");
        return sb.toString();
    }


    /**
     * With DEBUG set, builds a parser from null data with a fixed city and progressType and draws
     * it at once; otherwise requests the order's map detail with the order number and the stored
     * user type.
     */
    private void GetData(HttpReqAnim.emHttpReqAnim reqAnim) {
        if (DEBUG) {
            mMapDetailParser = new MapDetailParser(null);
            mMapDetailParser.city = "北京";
            mMapDetailParser.progressType = "1";
            updateMapView();
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("orderNo", orderNo);
            params.put("userType", AppMMkvData.getUserMMKV().getUserType());

            mAutoHttpService.getRequest(
                    reqAnim,
                    "v62/v625/orderCarGbService/mapDetail",
                    params,
                    false,
                    null,
                    new HttpReqCallback() {
                        @Override
                        public void onResponse(String data) {
                            mMapDetailParser = new MapDetailParser(data);
                            if (mMapDetailParser.isSucessed()) {
                                // Drawing touches the map and views, so it is posted to the UI
                                // thread; a response that fails the success check draws nothing
                                // but still schedules the next poll.
                                HandlerUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateMapView();
                                    }
                                });
                            }
                            // Removing any pending message first keeps only one poll queued, even
                            // when the first request or a reload click overlaps a scheduled one.
                            mHandler.removeMessages(0);
                            mHandler.sendEmptyMessageDelayed(0, 1000 * 60 * 1);
                        }

                        @Override
                        public void onErrorResponse() {
                            mHandler.removeMessages(0);
                            mHandler.sendEmptyMessageDelayed(0, 1000 * 60 * 1);
                        }

                        @Override
                        public void onReLoadBtnClick() {
                            // A reload click repeats the request with the same animation type.
                            GetData(reqAnim);
                        }
                    });
        }
    }

    private void updateMapView() {
        // Missing coordinates end the update; when only the end point exists, the camera pans to
        // it without drawing a route.
        LatLonPoint startAddrLatlng = mMapDetailParser.getStartAddrLatlng();
        LatLonPoint endAddrLatlng = mMapDetailParser.getEndAddrLatlng();
        if (null == startAddrLatlng || null == endAddrLatlng) {
            if (null != endAddrLatlng) {
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(AMapUtil.convertToLatLng(endAddrLatlng)));
            }
            return;
        }

        // When AMapUtil.equal reports that both points match the stored ones, no new search runs
        // and only the arrival time is recomputed from the last duration; with mLastRouteDur still
        // 0 nothing changes.
        if (AMapUtil.equal(startAddrLatlng, mStartPoint) &&
                AMapUtil.equal(endAddrLatlng, mEndPoint)) {
            if (mLastRouteDur > 0) {
                setEndTime_HHmm(mLastRouteDur);
            }
            return;
        }

        // The points must be stored before searching, because searchRouteResult reads mStartPoint
        // and mEndPoint and addStartMarkerView later projects mStartPoint.
        mStartPoint = startAddrLatlng;
        mEndPoint = endAddrLatlng;
        // The bus search uses mode 0 and falls back to driving when it fails; the drive search
        // uses mode 4 directly.
        if (mMapDetailParser.isNeedTakeBus()) {
            searchRouteResult(ROUTE_TYPE_BUS, 0);
        } else {
            searchRouteResult(ROUTE_TYPE_DRIVE, 4);
        }

        GlideUtils.loadImg(getBaseContext(), img_srv_photo, mMapDetailParser.stewardImageUrl);

    }


    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType, int mode) {
        // Reads the stored points, so updateMapView must set them first; results arrive later in
        // the listener set up in init.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        } else if (routeType == ROUTE_TYPE_BUS) {// 公交路径规划
            RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, mode,
                    mMapDetailParser.city, 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市，第四个参数表示是否计算夜班车，0表示不计算
            mRouteSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        route_map.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        route_map.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        route_map.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the pending poll stops GetData from running again after the screen is gone.
        mHandler.removeMessages(0);
        route_map.onDestroy();

        if (null != route_map) {
            route_map = null;
        }

        if (null != aMap) {
            aMap = null;
        }

        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return true;
    }
}
